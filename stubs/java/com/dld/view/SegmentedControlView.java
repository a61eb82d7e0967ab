/*
 * Stand-in for SegmentedControl's SegmentedControlView (com.dld.view), written from the app's
 * calls: a row of equal segments, one per added item, the first selected to begin with. Tapping a
 * segment selects it and calls the listener with the item and its 0-based index. Each segment is
 * a TextView child of this view, in item order, showing the item's name.
 */
package com.dld.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SegmentedControlView extends LinearLayout {

    public interface OnSegItemClickListener {
        void onItemClick(SegmentedControlItem item, int position);
    }

    private static final int ACCENT = 0xFF3F8EF5;

    private final List<SegmentedControlItem> items = new ArrayList<>();
    private OnSegItemClickListener listener;
    private int selected;

    public SegmentedControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItems(List<SegmentedControlItem> newItems) {
        float density = getResources().getDisplayMetrics().density;
        for (SegmentedControlItem item : newItems) {
            final int index = items.size();
            items.add(item);
            TextView segment = new TextView(getContext());
            segment.setText(item.name);
            segment.setGravity(Gravity.CENTER);
            segment.setSingleLine(true);
            segment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = (int) (6 * density);
            segment.setPadding(pad, pad, pad, pad);
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                    if (listener != null) {
                        listener.onItemClick(items.get(index), index);
                    }
                }
            });
            addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        paint();
    }

    public void setOnSegItemClickListener(OnSegItemClickListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        selected = index;
        paint();
    }

    /** The selected segment is filled with the accent colour, the others outlined. */
    private void paint() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            GradientDrawable background = new GradientDrawable();
            background.setStroke((int) Math.max(1, density), ACCENT);
            background.setColor(i == selected ? ACCENT : Color.WHITE);
            segment.setBackground(background);
            segment.setTextColor(i == selected ? Color.WHITE : ACCENT);
            segment.setSelected(i == selected);
        }
    }
}

/*
 * Part of the DropDownMenu stand-in (com.baiiu.filter): a scrolling single-choice list of the rows
 * a SimpleTextAdapter makes; every row is a child view from the start, and tapping one checks it
 * and reports its position.
 */
package com.baiiu.filter.typeview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baiiu.filter.adapter.SimpleTextAdapter;
import com.baiiu.filter.util.UIUtil;

import java.util.Locale;

class FilterList extends ScrollView {

    interface OnPick {
        void onPick(int position);
    }

    /** The reset row above a list: "重置" when the app shows Chinese, else "Reset". */
    static TextView resetRow(Context context) {
        TextView reset = new TextView(context);
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        reset.setText(Locale.CHINESE.getLanguage().equals(locale.getLanguage()) ? "重置" : "Reset");
        reset.setTextColor(0xFFF57C00);
        int dp15 = UIUtil.dp(context, 15);
        reset.setPadding(dp15, dp15, dp15, dp15);
        reset.setBackgroundColor(0xFFFFFFFF);
        return reset;
    }

    private final LinearLayout rows;
    private SimpleTextAdapter<?> adapter;
    private OnPick onPick;
    private int checked = -1;

    FilterList(Context context) {
        super(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void setAdapter(SimpleTextAdapter<?> newAdapter) {
        adapter = newAdapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                fill();
            }
        });
        fill();
    }

    void setOnPick(OnPick listener) {
        onPick = listener;
    }

    /** Checks the row at the position; -1 checks none. */
    void setChecked(int position) {
        checked = position;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row instanceof Checkable) {
                ((Checkable) row).setChecked(i == position);
            }
        }
    }

    int getChecked() {
        return checked;
    }

    private void fill() {
        rows.removeAllViews();
        checked = -1;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View row = adapter.getView(i, null, rows);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setChecked(position);
                    if (onPick != null) {
                        onPick.onPick(position);
                    }
                }
            });
            rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}

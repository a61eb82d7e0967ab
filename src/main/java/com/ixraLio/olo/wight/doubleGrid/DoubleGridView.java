/*
 * Stacks two four-column GridViews in a vertical LinearLayout, each made by addGrid with its own
 * SimpleTextAdapter. setTopGridData and setBottomGridList replace one grid's list each. A tap in
 * either grid goes through the same onFilterDoneListener field, so the listener cannot tell which
 * grid the value came from.
 */
package com.ixraLio.olo.wight.doubleGrid;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.baiiu.filter.adapter.SimpleTextAdapter;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.baiiu.filter.util.UIUtil;
import com.baiiu.filter.view.FilterCheckedTextView;
import com.ixraLio.olo.R;

import java.util.List;

/**
 * A filter of two grids, one above the other. A picked cell is reported to the listener as the
 * chosen value.
 */
public class DoubleGridView extends LinearLayout {

    private OnFilterDoneListener onFilterDoneListener;
    private final SimpleTextAdapter<String> topAdapter;
    private final SimpleTextAdapter<String> bottomAdapter;

    public DoubleGridView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // The order matters: addGrid appends each grid to this layout, so the first call becomes
        // the upper grid.
        topAdapter = addGrid();
        bottomAdapter = addGrid();
    }

    public void setOnFilterDoneListener(OnFilterDoneListener onFilterDoneListener) {
        this.onFilterDoneListener = onFilterDoneListener;
    }

    public void setTopGridData(List<String> list) {
        topAdapter.setList(list);
    }

    public void setBottomGridList(List<String> list) {
        bottomAdapter.setList(list);
    }

    private SimpleTextAdapter<String> addGrid() {
        final Context context = getContext();
        // The adapter starts with no list, and the setters fill it later.
        final SimpleTextAdapter<String> adapter = new SimpleTextAdapter<String>(null, context) {
            @Override
            protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                checkedTextView.setPadding(0, UIUtil.dp(context, 3), 0, UIUtil.dp(context, 3));
                checkedTextView.setGravity(Gravity.CENTER);
                checkedTextView.setBackgroundResource(R.drawable.selector_filter_grid);
            }

            @Override
            public String provideText(String string) {
                return string;
            }
        };
        GridView grid = new GridView(context);
        grid.setNumColumns(4);
        // Keeps at most one cell checked per grid. The two grids track their choices separately.
        grid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The field is read at tap time, so a listener set after construction still
                // applies.
                if (onFilterDoneListener != null) {
                    // Every tap reports position 0 and an empty title, whichever grid it came
                    // from. Only the picked string, taken from this grid's adapter at the tapped
                    // position, changes between calls.
                    onFilterDoneListener.onFilterDone(0, "", adapter.getItem(position));
                }
            }
        });
        addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return adapter;
    }
}

/*
 * Stand-in for the SingelResetListView of the app's modified DropDownMenu (com.baiiu.filter): a
 * reset row above a single-choice list. Picking a row checks it and reports the item; the reset
 * row reports a reset. resetHide hides the reset row, setAdvVisibility shows or hides the list.
 */
package com.baiiu.filter.typeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baiiu.filter.adapter.SimpleTextAdapter;
import com.baiiu.filter.interfaces.OnFilterItemClickListener;
import com.baiiu.filter.interfaces.OnResetItemClickListener;

import java.util.List;

public class SingelResetListView<T> extends LinearLayout {

    private final TextView reset;
    private final FilterList list;
    private SimpleTextAdapter<T> adapter;
    private OnFilterItemClickListener<T> itemClickListener;
    private OnResetItemClickListener resetClickListener;

    public SingelResetListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        reset = FilterList.resetRow(context);
        reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resetClickListener != null) {
                    resetClickListener.onReset();
                }
            }
        });
        addView(reset, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list = new FilterList(context);
        list.setOnPick(new FilterList.OnPick() {
            @Override
            public void onPick(int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(adapter.getItem(position));
                }
            }
        });
        addView(list, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public SingelResetListView<T> adapter(SimpleTextAdapter<T> newAdapter) {
        adapter = newAdapter;
        list.setAdapter(newAdapter);
        return this;
    }

    public SingelResetListView<T> onItemClick(OnFilterItemClickListener<T> listener) {
        itemClickListener = listener;
        return this;
    }

    public SingelResetListView<T> onResetClick(OnResetItemClickListener listener) {
        resetClickListener = listener;
        return this;
    }

    /** Shows or hides the list below the reset row. */
    public SingelResetListView<T> setAdvVisibility(int visibility) {
        list.setVisibility(visibility);
        return this;
    }

    /** Hides the reset row. */
    public void resetHide() {
        reset.setVisibility(GONE);
    }

    /** Unchecks the picked row. */
    public void resetChecked() {
        list.setChecked(-1);
    }

    public void setList(List<T> items, int checkedPosition) {
        adapter.setList(items);
        list.setChecked(checkedPosition);
    }
}

/*
 * Stand-in for the DropDownMenu library's SingleGridView (com.baiiu.filter): a single-choice grid
 * of the adapter's rows, four to a line; picking a cell checks it and reports the item.
 */
package com.baiiu.filter.typeview;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.baiiu.filter.adapter.SimpleTextAdapter;
import com.baiiu.filter.interfaces.OnFilterItemClickListener;

import java.util.List;

public class SingleGridView<T> extends GridView {

    private SimpleTextAdapter<T> adapter;
    private OnFilterItemClickListener<T> itemClickListener;

    public SingleGridView(Context context) {
        super(context);
        setNumColumns(4);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setBackgroundColor(0xFFFFFFFF);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(adapter.getItem(position));
                }
            }
        });
    }

    public SingleGridView<T> adapter(SimpleTextAdapter<T> newAdapter) {
        adapter = newAdapter;
        setAdapter(newAdapter);
        return this;
    }

    public SingleGridView<T> onItemClick(OnFilterItemClickListener<T> listener) {
        itemClickListener = listener;
        return this;
    }

    public void setList(List<T> items, int checkedPosition) {
        adapter.setList(items);
        clearChoices();
        if (checkedPosition >= 0) {
            setItemChecked(checkedPosition, true);
        }
    }
}

package com.ixraLio.olo.main.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraLio.uikit.common.adapter.TViewHolder;

/**
 * A row of SystemMessageAdapter: the message's text.
 */
public class SystemMessageViewHolder extends TViewHolder {

    /** Hears the actions of a row; the rows here offer none. */
    public interface SystemMessageListener {
    }

    private TextView text;
    private SystemMessageListener listener;

    public void setListener(SystemMessageListener listener) {
        this.listener = listener;
    }

    @Override
    protected View inflate(LayoutInflater inflater, ViewGroup parent) {
        text = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        return text;
    }

    @Override
    protected void refresh(Object item) {
        text.setText(String.valueOf(item));
    }
}

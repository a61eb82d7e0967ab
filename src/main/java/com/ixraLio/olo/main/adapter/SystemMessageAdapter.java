/*
 * Extends the shared TAdapter so that each row built for the system-message list gets the given
 * listener attached to its view holder. The rest of the row building is left to TAdapter and its
 * delegate.
 */
package com.ixraLio.olo.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixraLio.olo.main.viewholder.SystemMessageViewHolder;
import com.ixraLio.uikit.common.adapter.TAdapter;
import com.ixraLio.uikit.common.adapter.TAdapterDelegate;

import java.util.List;

/**
 * 系统消息 adapter
 */
public class SystemMessageAdapter extends TAdapter {

    private SystemMessageViewHolder.SystemMessageListener systemMessageListener;

    public SystemMessageAdapter(Context context, List<?> data, TAdapterDelegate viewHolderDelegate, SystemMessageViewHolder.SystemMessageListener systemMessageListener) {
        super(context, data, viewHolderDelegate);
        this.systemMessageListener = systemMessageListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // super.getView is expected to leave a SystemMessageViewHolder as the view's tag. The
        // listener is set again on every call, so recycled rows carry it too. A null listener
        // skips this step.
        if (systemMessageListener != null) {
            ((SystemMessageViewHolder) view.getTag()).setListener(systemMessageListener);
        }

        return view;
    }
}

/*
 * Lists the blacklist read from the IM friend service, one row per account, each with a display
 * name and a remove button. A removal goes to the service asynchronously, and the whole list is
 * then read again from the service whether it worked or not, so rows are never edited locally. The
 * empty label shows whenever the list has no accounts.
 */
package com.ixraLio.olo.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraLio.olo.R;
import com.ixraLio.uikit.api.NimUIKit;
import com.ixraLio.uikit.common.ToastHelper;
import com.ixraLio.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts on the user's blacklist; each can be taken off it.
 */
public class BlackListActivity extends UI {

    /**
     * Backing list for the adapter, which reads it by position; only load changes it.
     */
    private final List<String> accounts = new ArrayList<>();
    private final BlackListAdapter adapter = new BlackListAdapter();
    private View emptyView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BlackListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.black_list_activity);
        setTitle(R.string.im_black_list);
        emptyView = findViewById(R.id.black_empty);
        ((ListView) findViewById(R.id.black_list)).setAdapter(adapter);
        load();
    }

    private void load() {
        // Cleared first, so a reload replaces the rows instead of adding accounts already shown.
        accounts.clear();
        accounts.addAll(NIMClient.getService(FriendService.class).getBlackList());
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(accounts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void remove(String account) {
        NIMClient.getService(FriendService.class).removeFromBlackList(account).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code == ResponseCode.RES_SUCCESS) {
                    ToastHelper.showToast(BlackListActivity.this, R.string.im_black_removed);
                } else {
                    // On failure the numeric response code is put into the update_failed format
                    // string.
                    ToastHelper.showToast(BlackListActivity.this, getString(R.string.update_failed, code));
                }
                // Runs on both branches, so after a failed removal the list is read again and the
                // account is still shown.
                load();
            }
        });
    }

    private class BlackListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return accounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids do not stay with an account across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused. A view is inflated only when none is passed in, and the name and
            // click listener are set again every time, so a reused row does not keep the previous
            // account.
            if (convertView == null) {
                convertView = LayoutInflater.from(BlackListActivity.this).inflate(R.layout.black_list_item, parent, false);
            }
            final String account = accounts.get(position);
            ((TextView) convertView.findViewById(R.id.black_name)).setText(NimUIKit.getUserInfoProvider().getDisplayName(account));
            convertView.findViewById(R.id.black_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove(account);
                }
            });
            return convertView;
        }
    }
}

/*
 * Takes an account typed by the user and asks the UI kit's user-info provider for that user. If
 * the user is found, it opens PersonInfoActivity with the account under "userName"; if not, it
 * shows a not-found toast.
 */
package com.ixraLio.olo.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixraLio.olo.R;
import com.ixraLio.olo.main.activity.PersonInfoActivity;
import com.ixraLio.uikit.api.NimUIKit;
import com.ixraLio.uikit.api.model.SimpleCallback;
import com.ixraLio.uikit.common.ToastHelper;
import com.ixraLio.uikit.common.activity.UI;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Finds a user by account and opens their profile, where the friend request is sent.
 */
public class AddFriendActivity extends UI {

    private EditText accountEdit;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AddFriendActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_friend_activity);
        setTitle(R.string.im_add_friend);
        accountEdit = findViewById(R.id.add_friend_account);
        findViewById(R.id.add_friend_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query();
            }
        });
    }

    private void query() {
        // Surrounding spaces are trimmed, so input made only of spaces counts as empty and no
        // lookup is made.
        String account = accountEdit.getText().toString().trim();
        if (account.isEmpty()) {
            ToastHelper.showToast(this, R.string.im_enter_account);
            return;
        }
        // The lookup is asynchronous, and the account put in the intent comes from the returned
        // info, not from whatever the text field holds when the result arrives.
        NimUIKit.getUserInfoProvider().getUserInfoAsync(account, new SimpleCallback<NimUserInfo>() {
            @Override
            public void onResult(boolean success, NimUserInfo result, int code) {
                // The code argument is not checked, so every failure, whatever its cause, shows
                // the same not-found message.
                if (success) {
                    Intent intent = new Intent(AddFriendActivity.this, PersonInfoActivity.class);
                    intent.putExtra("userName", result.getAccount());
                    startActivity(intent);
                } else {
                    ToastHelper.showToast(AddFriendActivity.this, R.string.im_user_not_found);
                }
            }
        });
    }
}

/*
 * Lets the user pick friends from a multiple-choice list and gives back their accounts. onCreate
 * reads the Option from EXTRA_DATA and lists each friend not in alreadySelectedAccounts. It fills
 * accounts and the shown names side by side, so they match by index. The OK button runs answer,
 * which maps the checked positions back to accounts and either returns them or warns that too many
 * are chosen.
 */
package com.ixraLio.uikit.business.contact.selector.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraLio.uikit.R;
import com.ixraLio.uikit.business.contact.core.item.AbsContactItem;
import com.ixraLio.uikit.business.contact.core.item.ContactItem;
import com.ixraLio.uikit.business.contact.core.item.ItemTypes;
import com.ixraLio.uikit.business.contact.core.provider.ContactDataProvider;
import com.ixraLio.uikit.common.ToastHelper;
import com.ixraLio.uikit.common.activity.UI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the friends to choose from (those already chosen left out); OK answers RESULT_OK with the
 * chosen accounts in RESULT_DATA, at most Option.maxSelectNum of them.
 */
public class ContactSelectActivity extends UI {

    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String RESULT_DATA = "RESULT_DATA";

    /**
     * What the selector offers.
     */
    public static class Option implements Serializable {
        public String title;
        /**
         * With no limit set, the cap is Integer.MAX_VALUE, so any count passes.
         */
        public int maxSelectNum = Integer.MAX_VALUE;
        /** Accounts already chosen (members already in the team): not offered. */
        public ArrayList<String> alreadySelectedAccounts;
    }

    private Option option;
    private ListView listView;
    private final List<String> accounts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_select_activity);
        option = (Option) getIntent().getSerializableExtra(EXTRA_DATA);
        if (option.title != null) {
            setTitle(option.title);
            ((TextView) findViewById(R.id.contact_select_title)).setText(option.title);
        }

        List<String> names = new ArrayList<>();
        // A null query lists all friends, and every row from a FRIEND provider is a ContactItem,
        // so the cast holds.
        for (AbsContactItem item : new ContactDataProvider(ItemTypes.FRIEND).provide(null)) {
            ContactItem contact = (ContactItem) item;
            String account = contact.getContact().getContactId();
            if (option.alreadySelectedAccounts == null || !option.alreadySelectedAccounts.contains(account)) {
                // accounts and names grow together, so list position i stands for accounts.get(i).
                accounts.add(account);
                names.add(contact.getContact().getDisplayName());
            }
        }
        listView = findViewById(R.id.contact_select_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));

        findViewById(R.id.contact_select_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer();
            }
        });
    }

    private void answer() {
        ArrayList<String> selected = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        // The checked positions form a sparse array, so a position that was never touched reads as
        // false.
        for (int i = 0; i < accounts.size(); i++) {
            if (checked.get(i)) {
                selected.add(accounts.get(i));
            }
        }
        // Example: with maxSelectNum 3 and four rows checked, a toast shows and the screen stays
        // open. With three or fewer it finishes with RESULT_OK, even with none checked, which
        // gives an empty list.
        if (selected.size() > option.maxSelectNum) {
            ToastHelper.showToast(this, getString(R.string.im_select_max, option.maxSelectNum));
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(RESULT_DATA, selected));
        finish();
    }
}

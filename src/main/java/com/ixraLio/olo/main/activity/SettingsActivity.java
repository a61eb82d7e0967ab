/*
 * Builds the settings list and acts on taps. loadItems rebuilds all four rows from the mail-alert
 * extra, the notification preference and the stored language, then redraws the list. Both the
 * first load and languageRefresh use it. onItemClick dispatches on a row's id: the notification
 * row flips the preference and the SDK setting, the language row opens the language dialog, and
 * the version row opens VersionActivity. The mail-alert row does nothing when tapped.
 */
package com.ixraLio.olo.main.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.base.BaseActivity;
import com.ixraLio.olo.config.preference.UserPreferences;
import com.ixraLio.olo.main.model.SettingType;
import com.ixraLio.uikit.common.ui.dialog.IChangeLanguageCallback;
import com.ixraLio.uikit.common.util.LangUtils;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.netease.nimlib.sdk.NIMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings, opened from MeFragment with the "mailAlertsStateString" extra (the UserMailAlerts
 * reply: "1" on, "0" off, null before it came). Rows, in the types of SettingType: the mail-alert
 * state (shown only), the notification toggle, the language and the version page.
 */
public class SettingsActivity extends BaseActivity {

    /**
     * Row ids, used by onItemClick and getItemId; they do not depend on a row's position.
     */
    private static final int ITEM_MAIL_ALERTS = 1;
    private static final int ITEM_NOTIFICATION = 2;
    private static final int ITEM_LANGUAGE = 3;
    private static final int ITEM_VERSION = 4;

    private TextView mTvTitle;
    private ListView mListView;
    private SettingsAdapter adapter;
    private List<SettingItem> items = new ArrayList<>();
    /**
     * Kept so that every reload can show the mail-alert state again.
     */
    private String mailAlertsStateString;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mListView = findViewById(R.id.settings_list);
        adapter = new SettingsAdapter();
        // The list stays empty until initData loads the rows.
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        mailAlertsStateString = getIntent().getStringExtra("mailAlertsStateString");
        loadItems();
    }

    @Override
    public void languageRefresh() {
        // The title and every row text are read again from resources in the new language.
        mTvTitle.setText(R.string.settings);
        loadItems();
    }

    private void loadItems() {
        // Clearing first stops each reload from appending a second set of rows.
        items.clear();
        // Any value other than "1" or "0", null included, leaves the detail blank.
        String mailAlerts = "";
        if ("1".equals(mailAlertsStateString)) {
            mailAlerts = getString(R.string.mine_on);
        } else if ("0".equals(mailAlertsStateString)) {
            mailAlerts = getString(R.string.mine_off);
        }
        items.add(new SettingItem(ITEM_MAIL_ALERTS, SettingType.TYPE_DEFAULT, getString(R.string.mine_mail_alerts), mailAlerts));
        SettingItem notification = new SettingItem(ITEM_NOTIFICATION, SettingType.TYPE_TOGGLE, getString(R.string.mine_notification), "");
        // The checked state is read from the preference on every reload, not kept here.
        notification.checked = UserPreferences.getNotificationToggle();
        items.add(notification);
        // The language is named as the language dialog lists it
        String language = PreferenceUtil.getString(LangUtils.SP_USER_LANG, LangUtils.LANGUAGE_SIMPLE_CHINESE);
        items.add(new SettingItem(ITEM_LANGUAGE, SettingType.TYPE_DEFAULT, getString(R.string.mine_language),
                LangUtils.LANGUAGE_ENGLISH.equals(language) ? "English" : "简体中文"));
        items.add(new SettingItem(ITEM_VERSION, SettingType.TYPE_DEFAULT, getString(R.string.mine_version), ""));
        adapter.notifyDataSetChanged();
    }

    private void onItemClick(SettingItem item) {
        switch (item.id) {
            case ITEM_NOTIFICATION:
                // The new value is the opposite of the stored one (stored true gives false). It is
                // saved, passed to the SDK, and then shown by rebuilding the rows.
                boolean on = !UserPreferences.getNotificationToggle();
                UserPreferences.setNotificationToggle(on);
                NIMClient.toggleNotification(on);
                loadItems();
                break;
            case ITEM_LANGUAGE:
                // The chosen language is stored and applied; every open screen is then told
                // (onConfigurationChanged, languageRefresh)
                LangUtils.getInstance().showLanguageSingleAlertDialog(this, new IChangeLanguageCallback() {
                    @Override
                    public void changeLanguage(String language) {
                        // The inner callback is empty, so nothing more happens here once the
                        // change is made.
                        LangUtils.getInstance().changeResLanguage(SettingsActivity.this, language, new IChangeLanguageCallback() {
                            @Override
                            public void changeLanguage(String language) {
                            }
                        });
                    }
                });
                break;
            case ITEM_VERSION:
                // Opens the version page.
                startActivity(new Intent(this, VersionActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * One row: its SettingType decides how it is drawn.
     */
    private static class SettingItem {
        /**
         * One of the ITEM_ constants.
         */
        int id;
        /**
         * A SettingType value that chooses between the toggle and the detail text.
         */
        int type;
        String title;
        String detail;
        /**
         * Used only by toggle rows.
         */
        boolean checked;

        SettingItem(int id, int type, String title, String detail) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.detail = detail;
        }
    }

    private class SettingsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row's fixed id, not its position.
            return items.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A reused row may come from the other type, so each branch below sets both the
            // detail's and the toggle's visibility.
            if (convertView == null) {
                convertView = LayoutInflater.from(SettingsActivity.this).inflate(R.layout.settings_item, parent, false);
            }
            final SettingItem item = items.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.title);
            TextView detail = convertView.findViewById(R.id.tv_detail);
            CompoundButton toggle = convertView.findViewById(R.id.settings_toggle);
            if (item.type == SettingType.TYPE_TOGGLE) {
                detail.setVisibility(View.GONE);
                toggle.setVisibility(View.VISIBLE);
                toggle.setChecked(item.checked);
            } else {
                detail.setVisibility(View.VISIBLE);
                detail.setText(item.detail);
                toggle.setVisibility(View.GONE);
            }
            // A new listener is set on every bind, holding this position's item, so a reused row
            // reports the right item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(item);
                }
            });
            return convertView;
        }
    }
}

/*
 * Hosts the tab pager and routes what arrives from outside to the right place. Results of
 * activities started by the tabs are matched by result code and handed to the agent or book tab
 * fragment. A contact selection creates an advanced team. A notification message in the intent
 * opens its team or one-to-one session. The stored language is applied on creation and on every
 * configuration change, and after a change the tab titles and every TFragment, nested ones
 * included, reload their texts.
 */
package com.ixraLio.olo.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixraLio.olo.R;
import com.ixraLio.olo.main.adapter.MainTabPagerAdapter;
import com.ixraLio.olo.main.fragment.MainTabFragment;
import com.ixraLio.olo.main.model.MainTab;
import com.ixraLio.olo.main.newfragment.AgentFragment;
import com.ixraLio.olo.main.newfragment.BooksListFragment;
import com.ixraLio.olo.session.SessionHelper;
import com.ixraLio.uikit.api.NimUIKit;
import com.ixraLio.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.ixraLio.uikit.common.ToastHelper;
import com.ixraLio.uikit.common.activity.UI;
import com.ixraLio.uikit.common.fragment.TFragment;
import com.ixraLio.uikit.common.util.LangUtils;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimIntent;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The main screen: the four tabs of MainTab in a pager, their titles below. It hands on the
 * results that its tabs start and do not read, and opens the session of a notification it is
 * started with (NimIntent.EXTRA_NOTIFY_CONTENT, one IMMessage).
 */
public class MainActivity extends UI {

    // BooksListFragment's contact selector, started with this activity
    private static final int REQUEST_CODE_ADVANCED = 2;
    // CompanySearchActivity's and ApplyActivity's answers
    private static final int RESULT_SEARCH_COMPANY = 1001;
    private static final int RESULT_APPLY = 3001;

    /**
     * Besides feeding the pager, this is how the tab fragments are reached: adapter.getItem at a
     * MainTab index is cast to that tab's fragment class.
     */
    private MainTabPagerAdapter adapter;

    /**
     * With CLEAR_TOP and SINGLE_TOP, an existing MainActivity is brought to the front, the screens
     * above it are closed, and the intent goes to onNewIntent. A null extras intent just adds
     * nothing.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the inflated layout and the tab titles use the stored
        // locale.
        applyStoredLanguage();
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.main_tab_pager);
        adapter = new MainTabPagerAdapter(getSupportFragmentManager(), this, pager);
        // Keeps as many pages alive on each side of the current one as the adapter's cache count.
        pager.setOffscreenPageLimit(adapter.getCacheCount());
        pager.setAdapter(adapter);
        TabLayout tabs = findViewById(R.id.main_tabs);
        // The tab titles come from the adapter's page titles.
        tabs.setupWithViewPager(pager);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the tab that is already selected is passed to its fragment; plain selection
            // changes need no handling here.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                ((MainTabFragment) adapter.getItem(tab.getPosition())).onCurrentTabClicked();
            }
        });
        // Handles a launch from a notification.
        openNotifiedSession(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see this one.
        setIntent(intent);
        openNotifiedSession(intent);
    }

    private void openNotifiedSession(Intent intent) {
        IMMessage message = (IMMessage) intent.getSerializableExtra(NimIntent.EXTRA_NOTIFY_CONTENT);
        // Without a notification message there is nothing to open.
        if (message == null) {
            return;
        }
        // Team messages open the team session; every other session type opens as one-to-one.
        if (message.getSessionType() == SessionTypeEnum.Team) {
            SessionHelper.startTeamSession(this, message.getSessionId());
        } else {
            SessionHelper.startP2PSession(this, message.getSessionId());
        }
    }

    /**
     * A result a tab fragment started arrives here too, after the fragment has had it, under a
     * request code of the fragment manager's own: those are told apart by their result codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes are checked first. 1001 with data goes to the agent tab and 3001 refreshes
        // the book tab, whatever the request code was; only after those is the request code looked
        // at.
        if (resultCode == RESULT_SEARCH_COMPANY && data != null) {
            ((AgentFragment) adapter.getItem(MainTab.AGENT.tabIndex)).searchCompany(data.getStringExtra("searchCompany"));
        } else if (resultCode == RESULT_APPLY) {
            ((BooksListFragment) adapter.getItem(MainTab.BOOK.tabIndex)).refreshBook();
        } else if (requestCode == REQUEST_CODE_ADVANCED && resultCode == RESULT_OK && data != null) {
            // Only a confirmed selection with data from the contact selector creates a team; a
            // cancel does nothing.
            createAdvancedTeam(data.getStringArrayListExtra(ContactSelectActivity.RESULT_DATA));
        }
    }

    /** An advanced team of the logged-in account and the members, named after them all. */
    private void createAdvancedTeam(ArrayList<String> members) {
        // The owner's display name comes first, then the members in selection order. Example:
        // owner A and members B, C give the name "A, B, C".
        List<String> names = new ArrayList<>();
        names.add(NimUIKit.getUserInfoProvider().getDisplayName(NimUIKit.getAccount()));
        for (String member : members) {
            names.add(NimUIKit.getUserInfoProvider().getDisplayName(member));
        }
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, TextUtils.join(", ", names));
        // The creation is asynchronous; its outcome is reported with a toast on this activity.
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", members)
                .setCallback(new RequestCallback<CreateTeamResult>() {
                    @Override
                    public void onSuccess(CreateTeamResult result) {
                        ToastHelper.showToast(MainActivity.this, R.string.mainscreen_team_created);
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastHelper.showToast(MainActivity.this, String.format(getString(R.string.mainscreen_team_failed), code));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // An exception is reported like a failure with code -1.
                        onFailed(-1);
                    }
                });
    }

    /** The new language: the tabs and the pages they hold reload their texts. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Must come before the two refresh calls, so the titles and texts they reload are read in
        // the stored language.
        applyStoredLanguage();
        adapter.notifyDataSetChanged();
        languageRefresh(getSupportFragmentManager());
    }

    /**
     * This screen's resources, and the application's that the tab titles come from, take the
     * stored language (Settings stores it and changes only its own screen's resources).
     */
    private void applyStoredLanguage() {
        // When nothing is stored, simplified Chinese is used.
        Locale locale = LangUtils.getCurrentLang(PreferenceUtil.getString(LangUtils.SP_USER_LANG, LangUtils.LANGUAGE_SIMPLE_CHINESE));
        for (Resources resources : Arrays.asList(getResources(), getApplicationContext().getResources())) {
            Configuration config = resources.getConfiguration();
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    /**
     * Walks the fragments depth-first through every child fragment manager. Only TFragments are
     * refreshed, but the walk goes through the children of every fragment.
     */
    private static void languageRefresh(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof TFragment) {
                ((TFragment) fragment).languageRefresh();
            }
            languageRefresh(fragment.getChildFragmentManager());
        }
    }
}

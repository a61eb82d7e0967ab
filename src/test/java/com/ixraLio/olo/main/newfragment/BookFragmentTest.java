package com.ixraLio.olo.main.newfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.ixraLio.olo.R;
import com.ixraLio.olo.contact.activity.BlackListActivity;
import com.ixraLio.olo.main.activity.ApplyActivity;
import com.ixraLio.olo.main.activity.TeamListActivity;
import com.ixraLio.olo.testing.Backend;
import com.ixraLio.olo.testing.Lists;
import com.ixraLio.uikit.business.session.activity.SessionActivity;
import com.ixraLio.uikit.common.activity.UI;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.ImApi;

/**
 * The address book. Its tab (BooksListFragment) and the main screen are not in the build yet, so a
 * bare UI activity hosts it the way the tab does: UI.addFragment into a container.
 */
@RunWith(RobolectricTestRunner.class)
public class BookFragmentTest {

    public static class Host extends UI {
    }

    @Rule
    public Backend backend = new Backend();

    private Host host;
    private BookFragment book;

    private void open(String user) {
        backend.login(user);
        host = Robolectric.buildActivity(Host.class).setup().get();
        book = new BookFragment();
        book.setContainerId(android.R.id.content);
        book = (BookFragment) host.addFragment(book);
        Backend.settle();
    }

    @Test
    public void recommendedPersonIgnoredOrAsked() {
        open("kenji.sato");
        assertEquals(View.VISIBLE, view(R.id.id_recommend).getVisibility());
        assertEquals("Li Na", text(R.id.tv_name_recommend));
        assertEquals("Blue Harbor Logistics", text(R.id.tv_company_recommend));

        tap(R.id.tv_ignore);
        assertEquals("Anna Schmidt", text(R.id.tv_name_recommend));
        assertNull(backend.table("FriendApplies").find("FriendUserName", "li.na"));

        tap(R.id.tv_accept);
        JSONObject apply = backend.table("FriendApplies").find("FriendUserName", "anna.schmidt");
        assertEquals("kenji.sato", apply.getString("ApplyUserName"));
        assertEquals("0", apply.getString("ApplyState"));
        assertEquals("Jonas Weber", text(R.id.tv_name_recommend));
    }

    @Test
    public void acceptedRequestBringsTheFriendIntoContacts() {
        open("chen.wei");
        assertEquals("Kenji Sato", text(R.id.tv_name1));
        assertEquals("1", text(R.id.tv_tips));
        assertFalse(rows(R.id.contact_list).contains("Kenji Sato"));

        tap(R.id.id_new_book);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        ApplyActivity requests = Robolectric.buildActivity(ApplyActivity.class, intent).setup().get();
        Backend.settle();
        RecyclerView list = requests.findViewById(R.id.tv_apply);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(Arrays.asList("Kenji Sato", "Sato Trading", "Accept"), texts(row));

        row.findViewById(R.id.tv_accept).performClick();
        Backend.settle();
        assertEquals("Friend added", ShadowToast.getTextOfLatestToast());
        assertEquals(3001, shadowOf(requests).getResultCode());
        assertEquals("1", backend.table("FriendApplies").find("ApplyUserName", "kenji.sato").getString("ApplyState"));
        assertTrue(ImApi.areFriends(backend.server(), "chen.wei", "kenji.sato"));
        row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(Arrays.asList("Kenji Sato", "Sato Trading", "Added"), texts(row));

        // Back on the address book: the host answers 3001 as BooksListFragment.refreshBook does
        book.reloadData();
        book.getFriendValidationList();
        Backend.settle();
        assertTrue(rows(R.id.contact_list).contains("Kenji Sato"));
        assertEquals(View.GONE, view(R.id.tv_tips).getVisibility());
        assertEquals(View.GONE, view(R.id.iv_friend_1).getVisibility());
    }

    @Test
    public void groupsRowsOpenTheirScreens() {
        open("chen.wei");
        page(2);
        RecyclerView rows = (RecyclerView) view(R.id.rc_list);

        Lists.tapRow(rows, "Group");
        assertEquals(Arrays.asList("Blue Harbor Office"), texts(next(TeamListActivity.class).findViewById(R.id.team_list)));
        Lists.tapRow(rows, "Advanced");
        assertEquals(Arrays.asList("Agents Meeting 2024"), texts(next(TeamListActivity.class).findViewById(R.id.team_list)));
        Lists.tapRow(rows, "My computer");
        assertEquals("chen.wei", next(SessionActivity.class).getIntent().getStringExtra(SessionActivity.EXTRA_ACCOUNT));
        Lists.tapRow(rows, "Blacklist");
        next(BlackListActivity.class);
    }

    @Test
    public void teamsPageOpensTheTeamSession() {
        open("chen.wei");
        page(1);
        assertEquals(Arrays.asList("Agents Meeting 2024"), rows(R.id.group_list));

        ((ListView) view(R.id.group_list)).performItemClick(null, 0, 0);
        SessionActivity session = next(SessionActivity.class);
        assertEquals("Agents Meeting 2024", ((TextView) session.findViewById(R.id.session_title)).getText().toString());
    }

    @Test
    public void scannerHandsTheTypedAccountBack() {
        // as the address book's menu and the Me tab start it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setFrameLineColor(R.color.mandarinColor);
        intent.putExtra("zxingConfig", config);
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        ((EditText) scanner.findViewById(android.R.id.edit)).setText("jonas.weber");
        scanner.findViewById(android.R.id.button1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("jonas.weber", shadowOf(scanner).getResultIntent().getStringExtra("codedContent"));
    }

    @Test
    public void openRequestsAreCounted() {
        addApply("jonas.weber", "0", 1717300000000L);
        addApply("li.na", "1", 1717400000000L);
        open("chen.wei");
        // newest first; an accepted request takes no place and is not counted
        assertEquals("Jonas Weber", text(R.id.tv_name1));
        assertEquals("Kenji Sato", text(R.id.tv_name2));
        assertEquals(View.GONE, view(R.id.iv_friend_3).getVisibility());
        assertEquals("2", text(R.id.tv_tips));

        // no request at all: no strip
        open("anna.schmidt");
        assertEquals(View.GONE, view(R.id.id_new_book).getVisibility());
    }

    @Test
    public void cardHiddenWhenNoOneIsLeft() {
        // chen.wei's only person to know: the others are friends, asking or blacklisted
        open("chen.wei");
        assertEquals("Jonas Weber", text(R.id.tv_name_recommend));
        tap(R.id.tv_accept);
        assertEquals(View.GONE, view(R.id.id_recommend).getVisibility());

        // and when the page opens again, no one is recommended
        open("chen.wei");
        assertEquals(View.GONE, view(R.id.id_recommend).getVisibility());
    }

    // ---- helpers

    private void addApply(String from, String state, long time) {
        JSONObject apply = new JSONObject();
        apply.put("ApplyUserId", backend.user(from).getString("Id"));
        apply.put("ApplyUserName", from);
        apply.put("FriendUserId", "1");
        apply.put("FriendUserName", "chen.wei");
        apply.put("ApplyContent", "");
        apply.put("ApplyState", state);
        apply.put("ApplyTime", time);
        backend.table("FriendApplies").add(apply);
    }

    private View view(int id) {
        return host.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void tap(int id) {
        view(id).performClick();
        Backend.settle();
    }

    private void page(int index) {
        ((TabLayout) view(R.id.id_choose02_head)).getTabAt(index).select();
        Backend.settle();
    }

    /** Builds the activity the host started last, which must be of that class. */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Backend.settle();
        return activity;
    }

    /** The texts of all the rows of the list, also those scrolled out of sight. */
    private List<String> rows(int id) {
        ListView list = (ListView) view(id);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            texts.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    /** The texts of the visible TextViews under the view, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}

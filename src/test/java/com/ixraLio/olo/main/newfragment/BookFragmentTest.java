/*
 * Robolectric tests for the address book on the main screen's Contacts tab (BookFragment). The
 * tests cover the recommended-person card, the strip of open friend requests and its
 * ApplyActivity, the contact list, and the teams and groups pages. Each test opens the main screen
 * as some user, taps views through helpers that settle the backend afterwards, and checks both the
 * views and the backend's "FriendApplies" table or IM friendships. Some tests destroy or recreate
 * the activity while replies are still pending, to check that late replies reach the right screen
 * or do no harm.
 */
package com.ixraLio.olo.main.newfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.ixraLio.olo.R;
import com.ixraLio.olo.contact.activity.BlackListActivity;
import com.ixraLio.olo.main.activity.ApplyActivity;
import com.ixraLio.olo.main.activity.MainActivity;
import com.ixraLio.olo.main.activity.TeamListActivity;
import com.ixraLio.olo.testing.Backend;
import com.ixraLio.olo.testing.Lists;
import com.ixraLio.olo.testing.Screens;
import com.ixraLio.uikit.business.session.activity.SessionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.ImApi;

/**
 * The address book, on the main screen's Contacts tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class BookFragmentTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * main and book are set by open(), or set by hand in the lifecycle tests that build
     * MainActivity themselves.
     */
    private MainActivity main;
    private BookFragment book;

    private void open(String user) {
        main = Screens.main(backend, user);
        book = Screens.fragment(main, BookFragment.class);
    }

    @Test
    public void recommendedPersonIgnoredOrAsked() {
        open("kenji.sato");
        // no friends yet
        assertEquals(View.VISIBLE, view(R.id.contact_empty).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.id_recommend).getVisibility());
        assertEquals("Li Na", text(R.id.tv_name_recommend));
        assertEquals("Blue Harbor Logistics", text(R.id.tv_company_recommend));

        tap(R.id.tv_ignore);
        assertEquals("Anna Schmidt", text(R.id.tv_name_recommend));
        // Ignoring moves on to the next person without writing a request.
        assertNull(backend.table("FriendApplies").find("FriendUserName", "li.na"));

        tap(R.id.tv_accept);
        JSONObject apply = backend.table("FriendApplies").find("FriendUserName", "anna.schmidt");
        assertEquals("kenji.sato", apply.getString("ApplyUserName"));
        // Asking writes a request from kenji.sato to Anna in state "0", which is open; the accept
        // test shows that "1" means accepted.
        assertEquals("0", apply.getString("ApplyState"));
        assertEquals("Jonas Weber", text(R.id.tv_name_recommend));
    }

    @Test
    public void acceptedRequestBringsTheFriendIntoContacts() {
        open("chen.wei");
        assertEquals("Kenji Sato", text(R.id.tv_name1));
        // tv_tips counts the open requests to the user; here it is only Kenji's.
        assertEquals("1", text(R.id.tv_tips));
        assertFalse(rows(R.id.contact_list).contains("Kenji Sato"));

        tap(R.id.id_new_book);
        Screens.answer(main, ApplyActivity.class, requests -> {
            RecyclerView list = requests.findViewById(R.id.tv_apply);
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals(Arrays.asList("Kenji Sato", "Sato Trading", "Accept"), Lists.texts(row));

            row.findViewById(R.id.tv_accept).performClick();
            Backend.settle();
            assertEquals("Friend added", ShadowToast.getTextOfLatestToast());
            // After an accept, ApplyActivity sets result code 3001, and the main screen answers
            // that code by loading the address book again.
            assertEquals(3001, shadowOf(requests).getResultCode());
            assertEquals("1", backend.table("FriendApplies").find("ApplyUserName", "kenji.sato").getString("ApplyState"));
            assertTrue(ImApi.areFriends(backend.server(), "chen.wei", "kenji.sato"));
            // The holder is fetched again because the row is rebound with "Added" in place of the
            // button.
            row = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals(Arrays.asList("Kenji Sato", "Sato Trading", "Added"), Lists.texts(row));
            requests.findViewById(R.id.iv_back).performClick();
        });

        // the main screen has the address book load again: the new friend among the contacts
        assertEquals(Arrays.asList("A", "Anna Schmidt", "K", "Kenji Sato", "L", "Li Na", "M", "Maria Lopez"),
                rows(R.id.contact_list));
        assertEquals(View.GONE, view(R.id.tv_tips).getVisibility());
        assertEquals(View.GONE, view(R.id.iv_friend_1).getVisibility());
        ((ListView) view(R.id.contact_list)).performItemClick(null, 3, 3);
        assertEquals("kenji.sato", Screens.started(main, SessionActivity.class).getStringExtra(SessionActivity.EXTRA_ACCOUNT));
    }

    @Test
    public void groupsRowsOpenTheirScreens() {
        open("chen.wei");
        page(2);
        RecyclerView rows = (RecyclerView) view(R.id.rc_list);

        Lists.tapRow(rows, "Group");
        // Screens.next picks up the started TeamListActivity and opens it, so its list can be
        // read.
        assertEquals(Arrays.asList("Blue Harbor Office"), Lists.texts(Screens.next(main, TeamListActivity.class).findViewById(R.id.team_list)));
        // Advanced teams chen.wei is in; the normal one and another's team are not listed
        Lists.tapRow(rows, "Advanced");
        TeamListActivity teams = Screens.next(main, TeamListActivity.class);
        assertEquals(Arrays.asList("Agents Meeting 2024"), Lists.texts(teams.findViewById(R.id.team_list)));
        ((ListView) teams.findViewById(R.id.team_list)).performItemClick(null, 0, 0);
        SessionActivity team = Screens.next(teams, SessionActivity.class);
        assertEquals("Agents Meeting 2024", Screens.text(team, R.id.session_title));
        assertTrue(Lists.texts(team.findViewById(android.R.id.content))
                .containsAll(Arrays.asList("Anna Schmidt", "Hello everyone, see you in Shanghai!")));

        // "My computer" opens a chat with the user's own account.
        Lists.tapRow(rows, "My computer");
        assertEquals("chen.wei", Screens.started(main, SessionActivity.class).getStringExtra(SessionActivity.EXTRA_ACCOUNT));
        Lists.tapRow(rows, "Blacklist");
        Screens.started(main, BlackListActivity.class);
    }

    @Test
    public void teamsPageOpensTheTeamSession() {
        open("chen.wei");
        page(1);
        assertEquals(Arrays.asList("Agents Meeting 2024"), rows(R.id.group_list));

        ((ListView) view(R.id.group_list)).performItemClick(null, 0, 0);
        assertEquals("Agents Meeting 2024", Screens.text(Screens.next(main, SessionActivity.class), R.id.session_title));
    }

    @Test
    public void openRequestsAreCounted() {
        // The requests are added before open(), so the first load includes them. Jonas's open
        // request has the larger ApplyTime, and Li Na's is already accepted ("1").
        addApply("jonas.weber", "0", 1717300000000L);
        addApply("li.na", "1", 1717400000000L);
        open("chen.wei");
        // newest first; an accepted request takes no place and is not counted
        assertEquals("Jonas Weber", text(R.id.tv_name1));
        assertEquals("Kenji Sato", text(R.id.tv_name2));
        // Only two requests are open, so the third avatar slot is hidden, and the count is 2
        // (Jonas and Kenji).
        assertEquals(View.GONE, view(R.id.iv_friend_3).getVisibility());
        assertEquals("2", text(R.id.tv_tips));

        // no request at all: no strip
        open("anna.schmidt");
        // anna.schmidt has no requests to her, so the whole strip is hidden.
        assertEquals(View.GONE, view(R.id.id_new_book).getVisibility());
    }

    @Test
    public void cardHiddenWhenNoOneIsLeft() {
        // chen.wei's only person to know: the others are friends, asking or blacklisted
        open("chen.wei");
        assertEquals("Jonas Weber", text(R.id.tv_name_recommend));
        // Jonas is the only person left to recommend, so once he is asked the card disappears.
        tap(R.id.tv_accept);
        assertEquals(View.GONE, view(R.id.id_recommend).getVisibility());

        // and when the page opens again, no one is recommended
        open("chen.wei");
        // The reload also recommends no one, because Jonas now has an open request.
        assertEquals(View.GONE, view(R.id.id_recommend).getVisibility());
    }

    @Test
    public void leavingBeforeTheRepliesArrive() {
        backend.login("kenji.sato");
        // MainActivity is built by hand, not through Screens.main, so the test holds the
        // controller and can destroy the screen before settling.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.settle();
        main = screen.get();
        book = Screens.fragment(main, BookFragment.class);
        // asked for Li Na, and the Me tab reloads the profile; the main screen is left at once
        view(R.id.tv_accept).performClick();
        Screens.fragment(main, MeFragment.class).refreshPersonInfo();
        screen.pause().stop().destroy();
        // Once the screen is gone, settling delivers the pending replies. The request to Li Na
        // must still be stored under kenji.sato.
        Backend.settle();
        assertEquals("kenji.sato", backend.table("FriendApplies").find("FriendUserName", "li.na").getString("ApplyUserName"));
    }

    @Test
    public void pagesComeBackWhenTheScreenIsRecreated() {
        backend.login("chen.wei");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.settle();
        // recreate() replaces the activity and its fragments, so main and book are looked up again
        // on the new instance.
        screen.recreate();
        Backend.settle();
        main = screen.get();
        book = Screens.fragment(main, BookFragment.class);
        tap(R.id.id_new_book);
        Screens.answer(main, ApplyActivity.class, requests -> {
            RecyclerView list = requests.findViewById(R.id.tv_apply);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_accept).performClick();
            Backend.settle();
            requests.findViewById(R.id.iv_back).performClick();
        });
        // The contacts reload after the accept shows that the recreated fragment is the one that
        // receives the result.
        assertEquals(Arrays.asList("A", "Anna Schmidt", "K", "Kenji Sato", "L", "Li Na", "M", "Maria Lopez"),
                rows(R.id.contact_list));
    }

    // ---- helpers

    private void addApply(String from, String state, long time) {
        // Builds an open or accepted request to chen.wei, whose user id the test takes to be "1".
        // The applicant's Id is read from the backend's user record.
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
        return book.getView().findViewById(id);
    }

    private String text(int id) {
        return Screens.text(book.getView(), id);
    }

    /**
     * Every tap settles the backend, so the next assertion sees the reply.
     */
    private void tap(int id) {
        view(id).performClick();
        Backend.settle();
    }

    private void page(int index) {
        ((TabLayout) view(R.id.id_choose02_head)).getTabAt(index).select();
        Backend.settle();
    }

    private List<String> rows(int id) {
        return Lists.rows((ListView) view(id));
    }
}

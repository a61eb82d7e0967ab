package com.ixraLio.olo.session;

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

import androidx.fragment.app.FragmentActivity;

import com.ixraLio.olo.R;
import com.ixraLio.olo.contact.activity.BlackListActivity;
import com.ixraLio.olo.main.activity.GlobalSearchActivity;
import com.ixraLio.olo.main.activity.TeamListActivity;
import com.ixraLio.olo.testing.Backend;
import com.ixraLio.uikit.api.NimUIKit;
import com.ixraLio.uikit.business.contact.ContactsFragment;
import com.ixraLio.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.ixraLio.uikit.business.session.activity.SessionActivity;
import com.ixraLio.uikit.business.team.helper.TeamHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.ImApi;

@RunWith(RobolectricTestRunner.class)
public class ImTest {

    @Rule
    public Backend backend = new Backend();

    private final Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void messageSentInAPersonsSessionIsListedThere() {
        backend.login("chen.wei");
        SessionHelper.startP2PSession(host, "anna.schmidt");
        SessionActivity session = next(host);
        assertEquals("Anna Schmidt", text(session, R.id.session_title));

        send(session, "See you at booth 12");
        assertTrue(texts(session).containsAll(Arrays.asList("Chen Wei", "See you at booth 12")));
        assertEquals("", text(session, R.id.session_input));
        assertEquals("See you at booth 12", backend.table("Messages").find("To", "anna.schmidt").getString("Content"));
    }

    @Test
    public void teamListOpensTheTeamSession() {
        backend.login("chen.wei");
        TeamListActivity.start(host, 131074);
        TeamListActivity teams = next(host);
        // Advanced teams chen.wei is in; the normal one and another's team are not listed
        assertEquals(Arrays.asList("Agents Meeting 2024"), texts(teams));

        ListView list = teams.findViewById(R.id.team_list);
        list.performItemClick(null, 0, 0);
        SessionActivity session = next(teams);
        assertEquals("Agents Meeting 2024", text(session, R.id.session_title));
        assertTrue(texts(session).containsAll(Arrays.asList("Anna Schmidt", "Hello everyone, see you in Shanghai!")));
    }

    @Test
    public void sessionRules() {
        backend.login("chen.wei");
        SessionHelper.startP2PSession(host, "li.na");
        SessionActivity session = next(host);
        send(session, "   ");
        assertEquals(1, backend.table("Messages").where(row -> "li.na".equals(row.getString("FromAccount"))
                || "li.na".equals(row.getString("To"))).size());

        // A team one is not in: none of its messages, and sending is refused
        SessionHelper.startTeamSession(host, "3");
        session = next(host);
        assertFalse(texts(session).contains("Forum starts at nine."));
        send(session, "Hello?");
        assertEquals("Sending failed (403)", ShadowToast.getTextOfLatestToast());
        assertNull(backend.table("Messages").find("Content", "Hello?"));
    }

    @Test
    public void contactsAreTheFriendsTheBackendHolds() {
        ContactsFragment contacts = new ContactsFragment();
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, contacts).commitNow();
        Backend.settle();
        // No one logged in on the IM side: no contacts
        assertEquals(View.VISIBLE, host.findViewById(R.id.contact_empty).getVisibility());

        backend.login("chen.wei");
        ImApi.befriend(backend.server(), "jonas.weber", "chen.wei");
        contacts.loadData();
        Backend.settle();
        assertEquals(Arrays.asList("A", "Anna Schmidt", "J", "Jonas Weber", "L", "Li Na", "M", "Maria Lopez"),
                texts(host.findViewById(R.id.contact_list)));

        ListView list = host.findViewById(R.id.contact_list);
        list.performItemClick(null, 3, 3);
        assertEquals("jonas.weber", shadowOf(host).getNextStartedActivity().getStringExtra(SessionActivity.EXTRA_ACCOUNT));
    }

    @Test
    public void blacklistedAccountIsTakenOff() {
        backend.login("chen.wei");
        BlackListActivity.start(host);
        BlackListActivity blackList = next(host);
        ListView list = blackList.findViewById(R.id.black_list);
        assertEquals("Tom Baker", text(list.getChildAt(0), R.id.black_name));

        list.getChildAt(0).findViewById(R.id.black_remove).performClick();
        Backend.settle();
        assertEquals(0, list.getChildCount());
        assertEquals(View.VISIBLE, blackList.findViewById(R.id.black_empty).getVisibility());
        assertNull(backend.table("Blacklist").find("UserName", "chen.wei"));
    }

    @Test
    public void globalSearchFindsContactsAndTeams() {
        backend.login("chen.wei");
        GlobalSearchActivity.start(host);
        GlobalSearchActivity search = next(host);
        ((EditText) search.findViewById(R.id.global_search_input)).setText("harbor");
        Backend.settle();
        assertEquals(Arrays.asList("Groups", "Blue Harbor Office"), texts(search.findViewById(R.id.global_search_list)));

        ((EditText) search.findViewById(R.id.global_search_input)).setText("ANNA");
        Backend.settle();
        assertEquals(Arrays.asList("Contacts", "Anna Schmidt"), texts(search.findViewById(R.id.global_search_list)));
        ((ListView) search.findViewById(R.id.global_search_list)).performItemClick(null, 1, 1);
        SessionActivity session = next(search);
        assertEquals("Anna Schmidt", text(session, R.id.session_title));
    }

    @Test
    public void contactSelectorAnswersTheChosenAccounts() {
        backend.login("chen.wei");
        NimUIKit.startContactSelector(host, TeamHelper.getCreateContactSelectOption(null, 3), 2);
        assertEquals(2, shadowOf(host).peekNextStartedActivityForResult().requestCode);
        ContactSelectActivity selector = next(host);
        ListView list = selector.findViewById(R.id.contact_select_list);
        assertEquals(Arrays.asList("Create a group", "Li Na", "Anna Schmidt", "Maria Lopez", "OK"), texts(selector));

        // A team of 3 has room for two besides its creator
        for (int i = 0; i < 3; i++) {
            list.setItemChecked(i, true);
        }
        selector.findViewById(R.id.contact_select_ok).performClick();
        assertEquals("Choose at most 2", ShadowToast.getTextOfLatestToast());
        assertFalse(selector.isFinishing());

        list.setItemChecked(0, false);
        selector.findViewById(R.id.contact_select_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        assertEquals(Arrays.asList("anna.schmidt", "maria.lopez"),
                shadowOf(selector).getResultIntent().getStringArrayListExtra(ContactSelectActivity.RESULT_DATA));
    }

    // ---- helpers

    /** Builds the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            Backend.settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void send(SessionActivity session, String text) {
        ((EditText) session.findViewById(R.id.session_input)).setText(text);
        session.findViewById(R.id.session_send).performClick();
        Backend.settle();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts of the visible TextViews in the activity's content, in order. */
    private static List<String> texts(Activity activity) {
        return texts(activity.findViewById(android.R.id.content));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

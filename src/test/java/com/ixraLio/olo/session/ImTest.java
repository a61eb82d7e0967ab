package com.ixraLio.olo.session;

import static com.ixraLio.olo.testing.Screens.next;
import static com.ixraLio.olo.testing.Screens.text;
import static com.ixraLio.olo.testing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.ixraLio.olo.R;
import com.ixraLio.olo.contact.activity.BlackListActivity;
import com.ixraLio.olo.main.activity.GlobalSearchActivity;
import com.ixraLio.olo.testing.Backend;
import com.ixraLio.olo.testing.Lists;
import com.ixraLio.uikit.api.NimUIKit;
import com.ixraLio.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.ixraLio.uikit.business.session.activity.SessionActivity;
import com.ixraLio.uikit.business.team.helper.TeamHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * JUnit makes a new instance per test method, so every test gets its own host and its own list
     * of started intents.
     */
    private final Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void messageSentInAPersonsSessionIsListedThere() {
        backend.login("chen.wei");
        SessionHelper.startP2PSession(host, "anna.schmidt");
        // next takes the intent the host started last, asserts it targets SessionActivity and
        // builds that screen with it.
        SessionActivity session = next(host, SessionActivity.class);
        assertEquals("Anna Schmidt", text(session, R.id.session_title));

        send(session, "See you at booth 12");
        assertTrue(texts(session).containsAll(Arrays.asList("Chen Wei", "See you at booth 12")));
        // The input box must be emptied once the message is sent.
        assertEquals("", text(session, R.id.session_input));
        assertEquals("See you at booth 12", backend.table("Messages").find("To", "anna.schmidt").getString("Content"));
    }

    @Test
    public void sessionRules() {
        backend.login("chen.wei");
        SessionHelper.startP2PSession(host, "li.na");
        SessionActivity session = next(host, SessionActivity.class);
        send(session, "   ");
        // Rows in either direction count, so a message from li.na counts as well as one to li.na.
        assertEquals(1, backend.table("Messages").where(row -> "li.na".equals(row.getString("FromAccount"))
                || "li.na".equals(row.getString("To"))).size());

        // A team one is not in: none of its messages, and sending is refused
        SessionHelper.startTeamSession(host, "3");
        session = next(host, SessionActivity.class);
        assertFalse(texts(session).contains("Forum starts at nine."));
        send(session, "Hello?");
        // The refusal reaches the user only as a toast carrying the code 403.
        assertEquals("Sending failed (403)", ShadowToast.getTextOfLatestToast());
        assertNull(backend.table("Messages").find("Content", "Hello?"));
    }

    @Test
    public void blacklistedAccountIsTakenOff() {
        backend.login("chen.wei");
        BlackListActivity.start(host);
        BlackListActivity blackList = next(host, BlackListActivity.class);
        ListView list = blackList.findViewById(R.id.black_list);
        assertEquals("Tom Baker", text(list.getChildAt(0), R.id.black_name));

        // Its effect is checked in both places: the list on screen and the Blacklist table.
        list.getChildAt(0).findViewById(R.id.black_remove).performClick();
        Backend.settle();
        assertEquals(0, list.getChildCount());
        assertEquals(View.VISIBLE, blackList.findViewById(R.id.black_empty).getVisibility());
        // The lookup is by UserName alone, so it fails if chen.wei still has any blacklist row,
        // not only the one for Tom Baker.
        assertNull(backend.table("Blacklist").find("UserName", "chen.wei"));
    }

    @Test
    public void globalSearchFindsContactsAndTeams() {
        backend.login("chen.wei");
        GlobalSearchActivity.start(host);
        GlobalSearchActivity search = next(host, GlobalSearchActivity.class);
        type(search, R.id.global_search_input, "harbor");
        Backend.settle();
        // Lists.texts reads visible TextViews depth first, so a section header comes before its
        // matches.
        assertEquals(Arrays.asList("Groups", "Blue Harbor Office"), Lists.texts(search.findViewById(R.id.global_search_list)));

        type(search, R.id.global_search_input, "ANNA");
        Backend.settle();
        assertEquals(Arrays.asList("Contacts", "Anna Schmidt"), Lists.texts(search.findViewById(R.id.global_search_list)));
        ((ListView) search.findViewById(R.id.global_search_list)).performItemClick(null, 1, 1);
        // The search screen, not the host, started the session, so its intents are read.
        SessionActivity session = next(search, SessionActivity.class);
        assertEquals("Anna Schmidt", text(session, R.id.session_title));
    }

    @Test
    public void contactSelectorAnswersTheChosenAccounts() {
        backend.login("chen.wei");
        NimUIKit.startContactSelector(host, TeamHelper.getCreateContactSelectOption(null, 3), 2);
        // peek reads the start for a result without taking it off, so next can still open it.
        assertEquals(2, shadowOf(host).peekNextStartedActivityForResult().requestCode);
        ContactSelectActivity selector = next(host, ContactSelectActivity.class);
        ListView list = selector.findViewById(R.id.contact_select_list);
        // The whole screen's texts are read: the title, the rows, then the OK button.
        assertEquals(Arrays.asList("Create a group", "Li Na", "Anna Schmidt", "Maria Lopez", "OK"), texts(selector));

        // A team of 3 has room for two besides its creator
        for (int i = 0; i < 3; i++) {
            // Positions 0 to 2 check Li Na, Anna Schmidt and Maria Lopez: three against a limit of
            // two.
            list.setItemChecked(i, true);
        }
        selector.findViewById(R.id.contact_select_ok).performClick();
        assertEquals("Choose at most 2", ShadowToast.getTextOfLatestToast());
        // The refusal must leave the selector open, so the choice can be changed.
        assertFalse(selector.isFinishing());

        // Unchecking Li Na leaves Anna Schmidt and Maria Lopez, in list order as the result lists
        // them.
        list.setItemChecked(0, false);
        selector.findViewById(R.id.contact_select_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        assertEquals(Arrays.asList("anna.schmidt", "maria.lopez"),
                shadowOf(selector).getResultIntent().getStringArrayListExtra(ContactSelectActivity.RESULT_DATA));
    }

    // ---- helpers

    private static void send(SessionActivity session, String text) {
        // The text is set directly, with no key events.
        type(session, R.id.session_input, text);
        session.findViewById(R.id.session_send).performClick();
        // Settling lets the send request and its reply finish before the caller's assertions.
        Backend.settle();
    }

    /** The texts the screen shows, in order. */
    private static List<String> texts(Activity screen) {
        // android.R.id.content holds only the screen's own layout, without the window decoration.
        return Lists.texts(screen.findViewById(android.R.id.content));
    }
}

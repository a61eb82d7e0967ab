/*
 * Robolectric tests for the meeting-request screens: the inbox and sent list (InboxList), the
 * request detail (InboxDetailActivity), and the reminder that leads to the inbox. Each test logs a
 * user into the Backend rule, opens a screen, acts on rows, buttons or dialogs, and calls
 * Backend.settle() after each step that reaches the backend, so the assertions that follow see its
 * replies. The checks read both what the screen shows and the "Reservations" table that the
 * backend changes. The helpers find rows by the contact name, so the tests do not depend on row
 * positions.
 */
package com.ixraLio.olo.main.inbox;

import static com.ixraLio.olo.testing.Screens.answerDialog;
import static com.ixraLio.olo.testing.Screens.dialogMessage;
import static com.ixraLio.olo.testing.Screens.started;
import static com.ixraLio.olo.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixraLio.olo.R;
import com.ixraLio.olo.main.newfragment.MessageReminderActivity;
import com.ixraLio.olo.testing.Backend;
import com.ixraLio.olo.testing.Lists;
import com.ixraLio.olo.testing.Screens;
import com.ixraLio.uikit.business.session.activity.SessionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * setup() runs the activity through create, start and resume. The controller is returned so
     * that a test can later pause and stop the same screen.
     */
    private ActivityController<InboxList> open() {
        ActivityController<InboxList> inbox = Robolectric.buildActivity(InboxList.class).setup();
        Backend.settle();
        return inbox;
    }

    /** The rows' names (ContactName up to the job title), each scrolled into view. */
    private static List<String> names(InboxList screen) {
        // The loop runs to the adapter's item count rather than the child count, so rows that are
        // not yet laid out are included.
        List<String> names = new ArrayList<>();
        RecyclerView list = screen.findViewById(R.id.inBoxList);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(name(Lists.rowAt(list, i)));
        }
        return names;
    }

    private static String name(View row) {
        // Keeps the text before the first " (". For example, "Maria Lopez (Manager)" gives "Maria
        // Lopez", and a name without a bracket is returned whole.
        return text(row, R.id.ContactName).split(" \\(")[0];
    }

    /**
     * Returns the first row whose name matches. If no row matches it throws, so the test fails and
     * the message names the missing person.
     */
    private static View row(InboxList screen, String name) {
        RecyclerView list = screen.findViewById(R.id.inBoxList);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Lists.rowAt(list, i);
            if (name.equals(name(row))) {
                return row;
            }
        }
        throw new AssertionError("no request of " + name);
    }

    /**
     * Reads the Status of one reservation. These tests expect 0 while it is unanswered, 1 once
     * agreed, and 3 once deleted or declined.
     */
    private int status(String id) {
        return backend.table("Reservations").find("Id", id).getIntValue("Status");
    }

    @Test
    public void inboxAndSentboxListTheRequestsAndOpenTheChat() {
        backend.login("chen.wei");
        InboxList screen = open().get();
        assertEquals(Arrays.asList("Maria Lopez", "Li Na", "Tom Baker", "Jonas Weber", "Anna Schmidt"), names(screen));
        // an answered request has no actions
        assertNull(row(screen, "Anna Schmidt").findViewById(R.id.agreeBtn));
        // newflagImg marks an unread request: Maria's is already read and Li Na's is not.
        assertEquals(View.INVISIBLE, row(screen, "Maria Lopez").findViewById(R.id.newflagImg).getVisibility());
        assertEquals(View.VISIBLE, row(screen, "Li Na").findViewById(R.id.newflagImg).getVisibility());
        // a row that showed Maria's read request, reused for Li Na's unread one, shows the flag again
        RecyclerView list = screen.findViewById(R.id.inBoxList);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binding the same holder to position 0 and then to 1 checks that binding sets the flag's
        // visibility each time, instead of keeping it from the earlier row.
        RecyclerView.ViewHolder reused = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(reused, 0);
        adapter.bindViewHolder(reused, 1);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.newflagImg).getVisibility());

        // the list is scrolled while the other tab loads
        ((ViewGroup) screen.findViewById(R.id.inboxSegView)).getChildAt(1).performClick();
        // Scrolling before settle makes the reply for the second tab arrive while the list is
        // moved.
        list.scrollBy(0, 2000);
        Backend.settle();
        assertEquals(Arrays.asList("Jonas Weber", "Maria Lopez"), names(screen));
        row(screen, "Jonas Weber").findViewById(R.id.sendmessage).performClick();
        assertEquals("jonas.weber", shadowOf(screen).getNextStartedActivity().getStringExtra(SessionActivity.EXTRA_ACCOUNT));
    }

    @Test
    public void refreshBringsARequestIntoAnEmptyInbox() {
        backend.login("li.na");
        InboxList screen = open().get();
        assertEquals(0, names(screen).size());
        // Chen Wei asks Li Na for a meeting meanwhile
        JSONObject request = (JSONObject) backend.table("Reservations").find("Id", "7").clone();
        request.remove("Id");
        request.put("ReceiverId", "2");
        backend.table("Reservations").add(request);
        // Passing false makes the pull a refresh from the top; in the agent list test, true loads
        // the next page.
        Lists.pull(screen.findViewById(R.id.inboxRefreshLayout), screen.findViewById(R.id.inBoxList), false);
        assertEquals(Arrays.asList("Chen Wei"), names(screen));
    }

    @Test
    public void deleteARequest() {
        backend.login("chen.wei");
        InboxList screen = open().get();
        row(screen, "Jonas Weber").findViewById(R.id.Delete).performClick();
        // Deleting first asks for confirmation. Only the positive button removes the row and sets
        // the status to 3.
        assertEquals("Confirm to delete this appointment?", dialogMessage());
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Maria Lopez", "Li Na", "Tom Baker", "Anna Schmidt"), names(screen));
        assertEquals(3, status("3"));
    }

    @Test
    public void agreeAnswersOkAQuestionOrAMessage() {
        backend.login("chen.wei");
        InboxList screen = open().get();
        // 200: nothing in the way
        row(screen, "Maria Lopez").findViewById(R.id.agreeBtn).performClick();
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Agreed", dialogMessage());
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, status("6"));
        assertNull(row(screen, "Maria Lopez").findViewById(R.id.agreeBtn));

        // 300: Jonas asked for the same time as Tom
        row(screen, "Tom Baker").findViewById(R.id.agreeBtn).performClick();
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        // Agreeing to Tom's request (4) asks a second time because Jonas's request (3) is for the
        // same slot. Confirming sets 4 to agreed and 3 to declined.
        assertEquals("You have 1 other request(s) for 10:00-10:30 on Thu, 15 Oct, which will be declined. Agree to this one?", dialogMessage());
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Agreed", dialogMessage());
        assertEquals(1, status("4"));
        assertEquals(3, status("3"));

        // 700: Chen meets Anna at Li Na's time
        row(screen, "Li Na").findViewById(R.id.agreeBtn).performClick();
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        // Because of the clash the request is not answered, and Li Na's request (5) keeps status
        // 0.
        assertEquals("You are not free at 09:30-10:00 on Thu, 15 Oct.", dialogMessage());
        assertEquals(0, status("5"));
    }

    @Test
    public void leavingTheInboxTabMarksItsRequestsRead() {
        backend.login("chen.wei");
        ActivityController<InboxList> inbox = open();
        ((ViewGroup) inbox.get().findViewById(R.id.inboxSegView)).getChildAt(1).performClick();
        Backend.settle();
        inbox.pause().stop();
        Backend.settle();
        assertEquals(0, backend.table("Reservations").find("Id", "5").getIntValue("IsRead"));

        // A fresh screen opens on the inbox tab, so stopping it marks every received request read.
        inbox = open();
        inbox.pause().stop();
        Backend.settle();
        for (String id : new String[]{"3", "4", "5"}) {
            assertEquals(1, backend.table("Reservations").find("Id", id).getIntValue("IsRead"));
        }
        // Jonas has not read Chen's request to him
        assertEquals(0, backend.table("Reservations").find("Id", "7").getIntValue("IsRead"));
    }

    @Test
    public void detailShowsTheSenderTheirCompanyAndAgrees() {
        backend.login("chen.wei");
        InboxList list = open().get();
        row(list, "Maria Lopez").findViewById(R.id.inboxdetail).performClick();
        // The extras tell the detail screen which reservation to show (id), which tab it came from
        // (segType 0 is the inbox) and the sender's company.
        Intent intent = started(list, InboxDetailActivity.class);
        assertEquals(6, intent.getIntExtra("id", 0));
        assertEquals(0, intent.getIntExtra("segType", -1));
        assertEquals("3", intent.getStringExtra("companyId"));
        InboxDetailActivity detail = Screens.open(InboxDetailActivity.class, intent);
        assertEquals("Maria Lopez", text(detail, R.id.ContactName));
        assertEquals("Pacific Gate Shipping", text(detail, R.id.CompanyName));
        // the résumé is read from each ResultDataList item
        RecyclerView resume = detail.findViewById(R.id.agactive_list);
        assertEquals(1, resume.getAdapter().getItemCount());
        GridView photos = detail.findViewById(R.id.ag_list_images);
        assertEquals(4, photos.getAdapter().getCount());

        detail.findViewById(R.id.sendmessage).performClick();
        assertEquals("maria.lopez", shadowOf(detail).getNextStartedActivity().getStringExtra(SessionActivity.EXTRA_ACCOUNT));

        // agreeing shows "Agreed" and leaves the photos as they are
        Object grid = photos.getAdapter();
        detail.findViewById(R.id.agree).performClick();
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Agreed", dialogMessage());
        // assertSame checks that the grid keeps the same adapter object, so agreeing does not
        // rebuild the photos.
        assertSame(grid, photos.getAdapter());
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        // Closing the "Agreed" message opens the list again and finishes the detail screen.
        started(detail, InboxList.class);
        assertTrue(detail.isFinishing());
        assertEquals(1, status("6"));
    }

    @Test
    public void aRequestReminderGoesToTheInbox() {
        backend.login("chen.wei");
        // The pushed payload has SendDetailedMsgType "2", which the reminder card shows as "Go to
        // Inbox".
        Backend.push("chen.wei", "{\"SendDetailedMsgTitle\":\"New request\",\"SendDetailedMsgContent\":\"Maria Lopez asks to meet you\","
                + "\"SendDetailedMsgType\":\"2\"}");
        MessageReminderActivity reminders = Screens.open(MessageReminderActivity.class, null);
        RecyclerView cards = reminders.findViewById(R.id.card_list);
        TextView go = cards.getChildAt(0).findViewById(R.id.item_descripLabel);
        assertEquals("Go to Inbox", go.getText().toString());
        go.performClick();
        // The start is read from the application's shadow, not from the reminder screen's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InboxList.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void leavingTheDetailBeforeItsReply() {
        backend.login("chen.wei");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InboxDetailActivity.class)
                .putExtra("id", 6).putExtra("segType", 0).putExtra("companyId", "3");
        // the user leaves at once; the replies come to a screen that is gone
        Robolectric.buildActivity(InboxDetailActivity.class, intent).create().start().resume().pause().stop().destroy();
        // There are no assertions: the test passes as long as delivering the replies to the
        // destroyed screen throws nothing.
        Backend.settle();
    }

    @Test
    public void sentRequestDetailHasNoAnswerButtons() {
        backend.login("chen.wei");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InboxDetailActivity.class)
                .putExtra("id", 7).putExtra("segType", 1).putExtra("companyId", "2");
        InboxDetailActivity detail = Screens.open(InboxDetailActivity.class, intent);
        assertEquals("Jonas Weber", text(detail, R.id.ContactName));
        // With segType 1 the request was sent by the user, so the bottom bar with the answer
        // buttons is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.botView).getVisibility());
    }
}

package com.ixraLio.olo.main.attendeesList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.main.activity.AgentDetailActivity;
import com.ixraLio.olo.testing.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttendeesListActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void pagesOfTenLoadMoreAndOpenACompany() {
        backend.login("chen.wei");
        AttendeesListActivity screen = open(null);
        assertEquals(10, list(screen).getAdapter().getItemCount());
        drag(screen, 400, 100);
        assertEquals(13, list(screen).getAdapter().getItemCount());
        drag(screen, 400, 100);
        assertEquals(13, list(screen).getAdapter().getItemCount());
        // another company than the user's own is for booking
        list(screen).scrollToPosition(1);
        Backend.settle();
        list(screen).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(AgentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("companyId"));
        assertEquals("book", detail.getStringExtra("activityType"));
    }

    @Test
    public void advantageFilterKeepsCompaniesOfferingAnyOfThem() {
        backend.login("chen.wei");
        AttendeesListActivity screen = open(null);
        ListView choices = popup(screen, R.id.advfiltertext, R.id.listpopup);
        tick(choices, "Air");
        tick(choices, "Import Declaration");
        button(R.id.confirmlbtn);
        assertEquals("Air,Import Declaration", text(screen, R.id.advfiltertext));
        assertEquals(Arrays.asList("Blue Harbor Logistics", "Pacific Gate Shipping"), names(screen));
        popup(screen, R.id.advfiltertext, R.id.listpopup);
        button(R.id.cancelbtn);
        assertEquals("Advantage", text(screen, R.id.advfiltertext));
        assertEquals(10, list(screen).getAdapter().getItemCount());
    }

    @Test
    public void searchBoxFindsAContactAndRefreshDropsIt() {
        backend.login("chen.wei");
        AttendeesListActivity screen = open(null);
        screen.findViewById(R.id.rl_search).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started.intent).setup().get();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("jonas", true);
        shadowOf(screen).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        Backend.settle();
        assertEquals(Arrays.asList("Nordsee Freight GmbH"), names(screen));
        drag(screen, 100, 400);
        assertEquals(10, list(screen).getAdapter().getItemCount());
    }

    @Test
    public void searchScreenOpensTheListWithItsKey() {
        backend.login("anna.schmidt");
        AttendeesListSearchActivity search = Robolectric.buildActivity(AttendeesListSearchActivity.class).setup().get();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("Pacific", true);
        AttendeesListActivity screen = open(shadowOf(search).getNextStartedActivity());
        assertEquals("Pacific", text(screen, R.id.tv_search));
        assertEquals(Arrays.asList("Pacific Gate Shipping"), names(screen));
        screen.findViewById(R.id.del).performClick();
        Backend.settle();
        assertEquals("Please enter the search content", text(screen, R.id.tv_search));
        assertEquals(10, list(screen).getAdapter().getItemCount());
    }

    @Test
    public void memberAndCountryFilters() {
        backend.login("chen.wei");
        AttendeesListActivity screen = open(null);
        ListView members = popup(screen, R.id.memberfiltertext, R.id.listpopup);
        tick(members, "Non-OLO Member");
        button(R.id.confirmlbtn);
        assertEquals(6, list(screen).getAdapter().getItemCount());
        // both kinds: no membership filter
        tick(popup(screen, R.id.memberfiltertext, R.id.listpopup), "OLO Member");
        button(R.id.confirmlbtn);
        assertEquals(10, list(screen).getAdapter().getItemCount());

        popup(screen, R.id.countryfiltertext, R.id.countrylist);
        ListView continents = (ListView) latest().getContentView().findViewById(R.id.arealist);
        for (int i = 0; i < continents.getCount(); i++) {
            View row = continents.getAdapter().getView(i, null, continents);
            if ("Europe".equals(((TextView) row.findViewById(R.id.areaName)).getText().toString())) {
                continents.performItemClick(row, i, i);
            }
        }
        ListView countries = (ListView) latest().getContentView().findViewById(R.id.countrylist);
        tick(countries, "Germany");
        tick(countries, "France");
        button(R.id.confirmlbtn);
        assertEquals("Germany,France", text(screen, R.id.countryfiltertext));
        assertEquals(Arrays.asList("Nordsee Freight GmbH", "Rhine Valley Transport", "Seine Logistique"), names(screen));
    }

    private static AttendeesListActivity open(Intent intent) {
        if (intent == null) {
            // as MeFragment opens it
            intent = new Intent(RuntimeEnvironment.getApplication(), AttendeesListActivity.class);
        }
        AttendeesListActivity screen = Robolectric.buildActivity(AttendeesListActivity.class, intent).setup().get();
        Backend.settle();
        return screen;
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.attRecyclerview);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The company names the list shows, scrolling through it. */
    private static List<String> names(Activity screen) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list(screen).getAdapter().getItemCount(); i++) {
            list(screen).scrollToPosition(i);
            Backend.settle();
            View row = list(screen).findViewHolderForAdapterPosition(i).itemView;
            names.add(((TextView) row.findViewById(R.id.comNameTextView)).getText().toString());
        }
        return names;
    }

    /** A drag on the list: down (from the top) refreshes, up (at the end) loads more. */
    private static void drag(Activity screen, int from, int to) {
        if (from > to) {
            list(screen).scrollToPosition(list(screen).getAdapter().getItemCount() - 1);
            Backend.settle();
        }
        View layout = screen.findViewById(R.id.attRefreshLayout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, to, 0));
        Backend.settle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the filter tab whose label has that id and answers the popup's list. */
    private static ListView popup(Activity screen, int label, int listId) {
        ((View) screen.findViewById(label).getParent()).performClick();
        return (ListView) latest().getContentView().findViewById(listId);
    }

    private static PopupWindow latest() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void tick(ListView choices, String name) {
        for (int i = 0; i < choices.getCount(); i++) {
            View row = choices.getAdapter().getView(i, null, choices);
            if (name.equals(((TextView) row.findViewById(R.id.AdvName)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no choice " + name);
    }

    private static void button(int id) {
        latest().getContentView().findViewById(id).performClick();
        Backend.settle();
    }
}

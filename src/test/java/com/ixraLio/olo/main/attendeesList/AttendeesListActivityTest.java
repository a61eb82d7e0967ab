/*
 * Exercises the attendee company list against the test backend: opening it, paging, filtering
 * through popups, searching and tapping rows. popup taps a filter tab and returns the list inside
 * the newest popup window, tick clicks one named choice in it, and button confirms or cancels,
 * then waits for the reload. names and Lists.rowAt reach rows by scrolling the RecyclerView, so
 * the checks see rows as the adapter binds them. Each test logs a user in on the backend before it
 * opens the screen.
 */
package com.ixraLio.olo.main.attendeesList;

import static com.ixraLio.olo.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.main.activity.AgentDetailActivity;
import com.ixraLio.olo.testing.Backend;
import com.ixraLio.olo.testing.Lists;
import com.ixraLio.olo.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttendeesListActivityTest {

    /**
     * Gives each test fresh companies, users and continents.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Pages hold ten companies: the first load shows 10, loading more adds the remaining 3, and a
     * further pull adds nothing.
     */
    @Test
    public void pagesOfTenLoadMoreAndOpenACompany() {
        backend.login("chen.wei");
        AttendeesListActivity screen = open();
        assertEquals(10, list(screen).getAdapter().getItemCount());
        pull(screen, true);
        assertEquals(13, list(screen).getAdapter().getItemCount());
        pull(screen, true);
        assertEquals(13, list(screen).getAdapter().getItemCount());
        // another company than the user's own is for booking
        Lists.rowAt(list(screen), 1).performClick();
        // Row 1 belongs to a company other than the user's own, so the detail screen opens for
        // company 2 in booking mode.
        Intent detail = Screens.started(screen, AgentDetailActivity.class);
        assertEquals("2", detail.getStringExtra("companyId"));
        assertEquals("book", detail.getStringExtra("activityType"));
    }

    /**
     * Choosing several advantages keeps companies that offer any one of them; cancelling the popup
     * clears the filter.
     */
    @Test
    public void advantageFilterKeepsCompaniesOfferingAnyOfThem() {
        backend.login("chen.wei");
        AttendeesListActivity screen = open();
        ListView choices = popup(screen, R.id.advfiltertext, R.id.listpopup);
        tick(choices, "Air");
        tick(choices, "Import Declaration");
        button(R.id.confirmlbtn);
        // The tab label shows the chosen names joined by commas.
        assertEquals("Air,Import Declaration", text(screen, R.id.advfiltertext));
        assertEquals(Arrays.asList("Blue Harbor Logistics", "Pacific Gate Shipping"), names(screen));
        popup(screen, R.id.advfiltertext, R.id.listpopup);
        // Cancel resets the label to its default text and reloads all ten companies.
        button(R.id.cancelbtn);
        assertEquals("Advantage", text(screen, R.id.advfiltertext));
        assertEquals(10, list(screen).getAdapter().getItemCount());
    }

    /**
     * A key returned by SearchActivity narrows the list and shows in the header; a pull-to-refresh
     * clears the key and reloads the first page.
     */
    @Test
    public void searchBoxFindsAContactAndRefreshDropsIt() {
        backend.login("chen.wei");
        AttendeesListActivity screen = open();
        screen.findViewById(R.id.rl_search).performClick();
        // Screens.answer lets the started SearchActivity submit a query, and its result comes back
        // to this screen.
        Screens.answer(screen, SearchActivity.class,
                search -> ((SearchView) search.findViewById(R.id.searchView)).setQuery("jonas", true));
        assertEquals(Arrays.asList("Nordsee Freight GmbH"), names(screen));
        assertEquals("jonas", text(screen, R.id.tv_search));
        // The clear button shows while a key is set.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.del).getVisibility());
        // false asks for a refresh, not the next page.
        pull(screen, false);
        assertEquals(10, list(screen).getAdapter().getItemCount());
        assertEquals("Please enter the search content", text(screen, R.id.tv_search));

        // a search without hits, then a refresh
        screen.findViewById(R.id.rl_search).performClick();
        Screens.answer(screen, SearchActivity.class,
                search -> ((SearchView) search.findViewById(R.id.searchView)).setQuery("nobody", true));
        // No company matches the key, so the list stays empty until the refresh.
        assertEquals(0, list(screen).getAdapter().getItemCount());
        pull(screen, false);
        assertEquals(10, list(screen).getAdapter().getItemCount());
    }

    /**
     * Only company 1 gets a logo and a flag, and after row views are reused the other rows must
     * keep the default logo and no flag.
     */
    @Test
    public void recycledRowsShowTheirOwnFlagAndLogo() throws Exception {
        backend.login("chen.wei");
        // The picture is served by the backend, and its URL is written onto company 1's record.
        String url = backend.server().saveFile("logo.png", Files.readAllBytes(Screens.picture("logo.png").toPath()));
        backend.table("Companies").find("Id", "1").put("ComLogo", url);
        backend.table("Companies").find("Id", "1").put("Country_nationalFlag", url);
        AttendeesListActivity screen = open();
        // Compares constant states, because each getDrawable call returns a new Drawable for the
        // same resource.
        Drawable.ConstantState plain = screen.getDrawable(R.drawable.icon_company_logo).getConstantState();
        ImageView logo = Lists.rowAt(list(screen), 0).findViewById(R.id.comLogoImg);
        // Waits until row 0's logo is the downloaded picture instead of the default.
        Screens.await(() -> logo.getDrawable().getConstantState() != plain);
        // Rows from 1 on are reached by scrolling and can reuse views that held row 0.
        for (int i = 1; i < list(screen).getAdapter().getItemCount(); i++) {
            View row = Lists.rowAt(list(screen), i);
            assertNull(((ImageView) row.findViewById(R.id.countryImg)).getDrawable());
            assertSame(plain, ((ImageView) row.findViewById(R.id.comLogoImg)).getDrawable().getConstantState());
        }
    }

    @Test
    public void countryFilterWithoutContinentsOpensNothing() {
        backend.login("chen.wei");
        backend.table("Continents").rows().clear();
        AttendeesListActivity screen = open();
        ((View) screen.findViewById(R.id.countryfiltertext).getParent()).performClick();
        // The country tab, tapped on its label's parent, opens no popup when there are no
        // continents.
        assertNull(latest());
    }

    /**
     * A key submitted on the search screen starts the list with that key; clearing it reloads all
     * companies.
     */
    @Test
    public void searchScreenOpensTheListWithItsKey() {
        backend.login("anna.schmidt");
        AttendeesListSearchActivity search = Screens.open(AttendeesListSearchActivity.class, null);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("Pacific", true);
        // Screens.next returns the list screen that the search screen started.
        AttendeesListActivity screen = Screens.next(search, AttendeesListActivity.class);
        assertEquals("Pacific", text(screen, R.id.tv_search));
        assertEquals(Arrays.asList("Pacific Gate Shipping"), names(screen));
        screen.findViewById(R.id.del).performClick();
        Backend.settle();
        assertEquals("Please enter the search content", text(screen, R.id.tv_search));
        assertEquals(10, list(screen).getAdapter().getItemCount());
    }

    /**
     * Tests the membership filter, where both kinds ticked means no filter, then the country
     * filter reached through a continent.
     */
    @Test
    public void memberAndCountryFilters() {
        backend.login("chen.wei");
        AttendeesListActivity screen = open();
        ListView members = popup(screen, R.id.memberfiltertext, R.id.listpopup);
        tick(members, "Non-OLO Member");
        button(R.id.confirmlbtn);
        // Six of the ten companies are not members.
        assertEquals(6, list(screen).getAdapter().getItemCount());
        // both kinds: no membership filter
        tick(popup(screen, R.id.memberfiltertext, R.id.listpopup), "OLO Member");
        // The reopened popup keeps the earlier tick, so adding "OLO Member" selects both kinds and
        // the list returns to ten.
        button(R.id.confirmlbtn);
        assertEquals(10, list(screen).getAdapter().getItemCount());

        // Opens the country popup; its continent list is read from the newest popup window.
        popup(screen, R.id.countryfiltertext, R.id.countrylist);
        ListView continents = (ListView) latest().getContentView().findViewById(R.id.arealist);
        for (int i = 0; i < continents.getCount(); i++) {
            View row = continents.getAdapter().getView(i, null, continents);
            if ("Europe".equals(text(row, R.id.areaName))) {
                // Clicking Europe fills the country list for that continent.
                continents.performItemClick(row, i, i);
            }
        }
        ListView countries = (ListView) latest().getContentView().findViewById(R.id.countrylist);
        tick(countries, "Germany");
        tick(countries, "France");
        button(R.id.confirmlbtn);
        // The label lists the countries in the order they were ticked.
        assertEquals("Germany,France", text(screen, R.id.countryfiltertext));
        assertEquals(Arrays.asList("Nordsee Freight GmbH", "Rhine Valley Transport", "Seine Logistique"), names(screen));
    }

    /** The list as MeFragment opens it. */
    private static AttendeesListActivity open() {
        // Opened with an explicit intent that carries no extras.
        return Screens.open(AttendeesListActivity.class, new Intent(RuntimeEnvironment.getApplication(), AttendeesListActivity.class));
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.attRecyclerview);
    }

    /** The company names the list shows, scrolling through it. */
    private static List<String> names(Activity screen) {
        List<String> names = new ArrayList<>();
        // Lists.rowAt brings each row into view before its name is read.
        for (int i = 0; i < list(screen).getAdapter().getItemCount(); i++) {
            names.add(text(Lists.rowAt(list(screen), i), R.id.comNameTextView));
        }
        return names;
    }

    private static void pull(Activity screen, boolean more) {
        // true loads the next page and false refreshes, through the refresh layout and the list.
        Lists.pull(screen.findViewById(R.id.attRefreshLayout), list(screen), more);
    }

    /** Taps the filter tab whose label has that id and answers the popup's list. */
    private static ListView popup(Activity screen, int label, int listId) {
        ((View) screen.findViewById(label).getParent()).performClick();
        // The tab's click handling sits on the label's parent, so that view is clicked; the list
        // comes from the newest popup window's content.
        return (ListView) latest().getContentView().findViewById(listId);
    }

    private static PopupWindow latest() {
        // The application's shadow keeps the last PopupWindow shown, or null if none has been
        // shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void tick(ListView choices, String name) {
        for (int i = 0; i < choices.getCount(); i++) {
            // Builds each choice's row view without a view to reuse and clicks the first whose
            // AdvName text matches, so the choice must react to clicks on the row view the adapter
            // returns.
            View row = choices.getAdapter().getView(i, null, choices);
            if (name.equals(text(row, R.id.AdvName))) {
                row.performClick();
                return;
            }
        }
        // A missing choice fails the test instead of passing quietly.
        throw new AssertionError("no choice " + name);
    }

    private static void button(int id) {
        latest().getContentView().findViewById(id).performClick();
        // Waits for the reload that the popup button starts.
        Backend.settle();
    }
}

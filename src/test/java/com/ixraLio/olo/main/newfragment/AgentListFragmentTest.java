/*
 * Robolectric tests for the agent (company) list on the main screen. The tests cover its paging,
 * its drop-down filter tabs for region, exhibition and country, search, the language switch, and
 * reset. Each test first stores a language preference and then opens the main screen as chen.wei
 * through open(). After that, tap() finds a shown text, clicks it and settles the backend, and the
 * assertions read the list through count() for adapter items and names() for the rows laid out on
 * screen. The qualifiers fix Chinese and a tall 360x1000dp screen, so a ten-row page is laid out
 * in full.
 */
package com.ixraLio.olo.main.newfragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.main.activity.AgentDetailActivity;
import com.ixraLio.olo.main.activity.CompanySearchActivity;
import com.ixraLio.olo.main.activity.MainActivity;
import com.ixraLio.olo.testing.Backend;
import com.ixraLio.olo.testing.Lists;
import com.ixraLio.olo.testing.Screens;
import com.ixraLio.uikit.common.util.LangUtils;
import com.ixraLio.uikit.common.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-w360dp-h1000dp")
public class AgentListFragmentTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * main and list are set by open(); every test calls it before using them.
     */
    private MainActivity main;
    private AgentListFragment list;

    @Test
    public void listPagesOnAndRefreshes() {
        open("zh");
        assertEquals(Arrays.asList("地区", "展会", "国家"), tabs());
        // The first page holds ten companies.
        assertEquals(10, count());
        assertEquals("蓝港物流", names().get(0));
        RecyclerView rows = list.getView().findViewById(R.id.tv_item_filter);
        assertEquals("中国 · 上海", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_country)).getText().toString());
        // The first company has two icons in its nested row.
        assertEquals(2, ((RecyclerView) rows.getChildAt(0).findViewById(R.id.rv_icons)).getAdapter().getItemCount());

        // A tap opens the company's detail
        rows.getChildAt(1).performClick();
        Intent intent = Screens.started(main, AgentDetailActivity.class);
        assertEquals("4", intent.getStringExtra("companyId"));
        assertEquals("东星货运", Screens.text(Screens.open(AgentDetailActivity.class, intent), R.id.tv_username));

        View layout = list.getView().findViewById(R.id.agentRefreshLayout);
        // true loads the next page, which adds two companies, and false refreshes back to the ten
        // of the first page.
        Lists.pull(layout, rows, true);
        assertEquals(12, count());
        Lists.pull(layout, rows, false);
        assertEquals(10, count());
    }

    @Test
    public void eachTabNarrowsTheList() {
        open("zh");
        tap("地区");
        tap("上海");
        assertEquals(Arrays.asList("蓝港物流", "东星货运", "金桥货代", "玉龙物流"), names());
        // After a pick, the tab shows the chosen value in place of its title.
        assertEquals("上海", tabs().get(0));

        tap("展会");
        tap("2024 汉堡航运周");
        assertEquals(Arrays.asList("蓝港物流", "北海货运", "太平洋之门航运", "莱茵河谷运输", "橙色三角洲航运"), names());
        // Picking an exhibition puts the region tab back to its title, and the list is no longer
        // limited to Shanghai (北海货运 is not among the Shanghai four).
        assertEquals(Arrays.asList("地区", "2024 汉堡航运周", "国家"), tabs());

        tap("国家");
        // The country filter takes two picks: first a continent, then a country.
        tap("Europe");
        tap("Germany");
        assertEquals(Arrays.asList("北海货运", "莱茵河谷运输"), names());
    }

    @Test
    public void loadMoreWhileAFilterLoadsWaitsForIt() {
        open("zh");
        RecyclerView rows = list.getView().findViewById(R.id.tv_item_filter);
        // Scrolling to the last row makes the following upward drag a load-more request.
        rows.scrollToPosition(9);
        tap("地区");
        // the drag up at the list's end comes before the filtered list
        find(list.getView(), "上海").performClick();
        Lists.drag(list.getView().findViewById(R.id.agentRefreshLayout), true);
        Backend.settle();
        // Only the four Shanghai companies remain, so the load-more did not add unfiltered rows to
        // the list.
        assertEquals(Arrays.asList("蓝港物流", "东星货运", "金桥货代", "玉龙物流"), names());
    }

    @Test
    public void aCompanyWithoutIconsIsListed() throws JSONException {
        open("zh");
        // a page as the server sends it when a company has no icons
        list.httpCallback("/Agency/AgencyList", new JSONObject("{\"Code\":\"200\",\"PageHelper\":{\"PageTotal\":\"1\",\"PageCount\":1},"
                + "\"ResultDataList\":[{\"Id\":\"4\",\"CompanyName\":\"东星货运\",\"Country\":\"中国\",\"UserType\":\"1\","
                + "\"Country_code\":\"CN\",\"Country_nationalFlag\":\"\",\"ComLogo\":\"\",\"Icons\":\"null\"}]}"));
        assertEquals(Arrays.asList("东星货运"), names());
    }

    @Test
    public void searchKeepsTheModeAndMatchesCompanyOrContact() {
        open("zh");
        // "Li Na" is a contact, not a company name, yet it finds her company.
        search("Li Na");
        assertEquals(Arrays.asList("蓝港物流"), names());
        search("nordsee");
        // In the default mode "nordsee" matches nothing. Under the exhibition filter it finds
        // 北海货运, so the search keeps the chosen filter mode.
        assertEquals(0, count());

        tap("展会");
        tap("2024 汉堡航运周");
        search("nordsee");
        assertEquals(Arrays.asList("北海货运"), names());
    }

    @Test
    public void languageSwitchRebuildsTheTabsOnlyOnAChange() {
        open("zh");
        tap("地区");
        tap("上海");
        // as the settings screen changes it
        LangUtils.getInstance().changeResLanguage(main, "en", language -> { });
        Backend.settle();
        // In English the menu has two tabs, the Shanghai pick is dropped, and the full first page
        // is loaded again.
        assertEquals(Arrays.asList("Members", "Region"), tabs());
        assertEquals(10, count());
        assertEquals("Blue Harbor Logistics", names().get(0));
        tap("Region");
        tap("North America");
        tap("Canada");
        assertEquals(Arrays.asList("Maple Leaf Forwarders"), names());

        // The same language again keeps the menu and the list
        LangUtils.getInstance().changeResLanguage(main, "en", language -> { });
        Backend.settle();
        // A second switch to the same language keeps the Canada pick and its single row.
        assertEquals(Arrays.asList("Members", "Canada"), tabs());
        assertEquals(1, count());
    }

    @Test
    public void resetWidensTheListAgain() {
        open("zh");
        tap("地区");
        tap("上海");
        assertEquals(4, count());
        // Tapping the tab that shows the pick opens its menu again, where 重置 clears the filter.
        tap("上海");
        tap("重置");
        assertEquals(Arrays.asList("地区", "展会", "国家"), tabs());
        assertEquals(10, count());

        tap("国家");
        tap("Europe");
        tap("Germany");
        assertEquals(2, count());
        tap("Germany");
        tap("重置");
        assertEquals(10, count());
        assertEquals("蓝港物流", names().get(0));
    }

    private void open(String language) {
        // The language is stored before the main screen is built, so the fragment starts in that
        // language.
        PreferenceUtil.commitString("user_language", language);
        main = Screens.main(backend, "chen.wei");
        list = Screens.fragment(main, AgentListFragment.class);
    }

    /** Searches through the agents tab's search box. */
    private void search(String text) {
        // Search starts from the enclosing AgentFragment's box. The answer callback fills in
        // CompanySearchActivity and presses its search button.
        Screens.fragment(main, AgentFragment.class).getView().findViewById(R.id.rl_search).performClick();
        Screens.answer(main, CompanySearchActivity.class, box -> {
            Screens.type(box, R.id.et_search, text);
            box.findViewById(R.id.bt_search).performClick();
        });
    }

    /** Taps the shown text: a filter tab or a row of the open filter. */
    private void tap(String text) {
        // The view must be visible. If none matches, the test fails and the message names the
        // text.
        TextView view = find(list.getView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " shown");
        }
        view.performClick();
        Backend.settle();
    }

    private static TextView find(View view, String text) {
        // isShown() also requires every ancestor to be visible, so texts inside a closed menu are
        // skipped. The search is depth-first and returns the first match in child order.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the menu's tab row. */
    private List<String> tabs() {
        // Child 0 of the drop-down menu is the tab row, and each of its children is taken to be a
        // TextView.
        ViewGroup row = (ViewGroup) ((ViewGroup) list.getView().findViewById(R.id.dropDownMenu)).getChildAt(0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            texts.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private int count() {
        RecyclerView rows = list.getView().findViewById(R.id.tv_item_filter);
        // The result is 0 before any adapter is set.
        return rows.getAdapter() == null ? 0 : rows.getAdapter().getItemCount();
    }

    /** The company names of the rows on screen. */
    private List<String> names() {
        // Idling the main looper for one second first runs any posted layout work, so the children
        // match the current data.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rows = list.getView().findViewById(R.id.tv_item_filter);
        List<String> names = new ArrayList<>();
        // Only rows laid out as children are read, unlike count(), which reads the adapter.
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_company)).getText().toString());
        }
        return names;
    }

}

package com.ixraLio.olo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.ixraLio.olo.R;
import com.ixraLio.olo.contact.activity.AddFriendActivity;
import com.ixraLio.olo.main.newfragment.AgentFragment;
import com.ixraLio.olo.main.newfragment.BooksListFragment;
import com.ixraLio.olo.main.newfragment.MessageFragment;
import com.ixraLio.olo.main.newfragment.MineFragment;
import com.ixraLio.olo.testing.Backend;
import com.ixraLio.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.ixraLio.uikit.common.util.LangUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen: its four tabs and the results it hands on to them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-w360dp-h1000dp")
public class MainActivityTest {

    @Rule
    public Backend backend = new Backend();

    private MainActivity main;

    @Test
    public void eachTabShowsItsPage() {
        open();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        assertEquals(Arrays.asList("Agents", "Messages", "Contacts", "Me"), texts(tabs));
        assertEquals("Blue Harbor Logistics", companies().get(0));
        assertTrue(texts(page(MessageFragment.class)).contains("The booth plan is ready."));
        assertTrue(rows(R.id.contact_list).containsAll(Arrays.asList("Li Na", "Anna Schmidt", "Maria Lopez")));
        assertTrue(texts(page(MineFragment.class)).contains("Chen Wei"));

        // the pager settling on Me brings the profile up to date
        backend.user("chen.wei").put("ContactName", "Chen Wei Jr");
        tabs.getTabAt(3).select();
        frames();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.main_tab_pager)).getCurrentItem());
        assertTrue(texts(page(MineFragment.class)).contains("Chen Wei Jr"));
    }

    @Test
    public void languageChangeReachesTheTabsAndTheirPages() {
        open();
        // as the settings screen changes it
        LangUtils.getInstance().changeResLanguage(main, "zh", language -> { });
        Backend.settle();
        View agents = page(AgentFragment.class);
        assertEquals("请输入搜索内容", ((TextView) agents.findViewById(R.id.tv_search)).getText().toString());
        assertTrue(texts(agents).containsAll(Arrays.asList("地区", "展会", "国家")));
        assertTrue(texts(page(BooksListFragment.class)).contains("请输入搜索内容"));
        assertTrue(texts(page(MineFragment.class)).containsAll(Arrays.asList("公司信息", "设置")));
    }

    @Test
    public void companySearchAndAcceptedRequestReachTheirTabs() {
        open();
        // the agents tab's search box
        page(AgentFragment.class).findViewById(R.id.rl_search).performClick();
        ShadowActivity.IntentForResult search = shadowOf(main).getNextStartedActivityForResult();
        CompanySearchActivity box = Robolectric.buildActivity(CompanySearchActivity.class, search.intent).setup().get();
        ((EditText) box.findViewById(R.id.et_search)).setText("Li Na");
        box.findViewById(R.id.bt_search).performClick();
        answer(search, box);
        assertEquals(Arrays.asList("Blue Harbor Logistics"), companies());

        // a friend request accepted from the address book
        assertFalse(rows(R.id.contact_list).contains("Kenji Sato"));
        page(BooksListFragment.class).findViewById(R.id.id_new_book).performClick();
        ShadowActivity.IntentForResult requests = shadowOf(main).getNextStartedActivityForResult();
        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class, requests.intent).setup().get();
        Backend.settle();
        RecyclerView list = apply.findViewById(R.id.tv_apply);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_accept).performClick();
        Backend.settle();
        apply.findViewById(R.id.iv_back).performClick();
        answer(requests, apply);
        assertTrue(rows(R.id.contact_list).contains("Kenji Sato"));
        assertEquals(View.GONE, page(BooksListFragment.class).findViewById(R.id.tv_tips).getVisibility());
    }

    @Test
    public void addMenuCreatesAGroupOfTheChosenFriends() {
        open();
        menu(R.id.create_regular_team);
        ShadowActivity.IntentForResult selector = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2, selector.requestCode);
        ContactSelectActivity select = Robolectric.buildActivity(ContactSelectActivity.class, selector.intent).setup().get();
        ListView friends = select.findViewById(R.id.contact_select_list);
        friends.setItemChecked(0, true);
        friends.setItemChecked(1, true);
        select.findViewById(R.id.contact_select_ok).performClick();
        answer(selector, select);

        assertEquals("Group created", ShadowToast.getTextOfLatestToast());
        JSONObject team = backend.table("Teams").find("Name", "Chen Wei, Li Na, Anna Schmidt");
        assertEquals("Advanced", team.getString("Type"));
        assertEquals("chen.wei", team.getString("Owner"));
        assertEquals(Arrays.asList("chen.wei", "li.na", "anna.schmidt"), team.getJSONArray("Members").toJavaList(String.class));
        // the address book's groups page shows it
        assertEquals(Arrays.asList("Agents Meeting 2024", "Chen Wei, Li Na, Anna Schmidt"), rows(R.id.group_list));
    }

    @Test
    public void addressBookSearchesAddsAFriendOrScansACode() {
        open();
        page(BooksListFragment.class).findViewById(R.id.rl_search).performClick();
        assertEquals(GlobalSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        menu(R.id.add_buddy);
        assertEquals(AddFriendActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        menu(R.id.scanqrcode);
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        ((EditText) scanner.findViewById(android.R.id.edit)).setText("jonas.weber");
        scanner.findViewById(android.R.id.button1).performClick();
        answer(scan, scanner);
        Intent person = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("jonas.weber", person.getStringExtra("userName"));
    }

    // ---- helpers

    private void open() {
        backend.login("chen.wei");
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        Backend.settle();
    }

    /** Lets the pager's scroll run out, as the frames a device draws meanwhile do. */
    private void frames() {
        ViewPager pager = main.findViewById(R.id.main_tab_pager);
        for (int frame = 0; frame < 3; frame++) {
            pager.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        Backend.settle();
    }

    /** The view of the tab with that class. */
    private View page(Class<? extends Fragment> tab) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == tab) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** Hands the answer of the started screen back to the main screen, as Android does. */
    private void answer(ShadowActivity.IntentForResult started, Activity answering) {
        assertTrue(answering.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(answering).getResultCode(), shadowOf(answering).getResultIntent());
        Backend.settle();
    }

    /** Taps the address book's add button, then the menu's item. */
    private void menu(int item) {
        page(BooksListFragment.class).findViewById(R.id.iv_add).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItemAtPosition(i)).getItemId() == item) {
                items.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    private List<String> companies() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rows = page(AgentFragment.class).findViewById(R.id.tv_item_filter);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_company)).getText().toString());
        }
        return names;
    }

    /** The texts of all the rows of the list, also those scrolled out of sight. */
    private List<String> rows(int id) {
        ListView list = main.findViewById(id);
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

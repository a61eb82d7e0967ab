/*
 * Robolectric tests of MainActivity, opened for chen.wei through Screens.main under an English,
 * 360 by 1000 dp configuration. Each test reaches a tab's view through page, which asks
 * Screens.fragment for that tab's fragment. It reaches the address book's add menu through menu,
 * which taps the add button and picks a MenuItem from the popup list. Screens.answer drives an
 * activity that main started for a result, and the assertions that follow read what main did with
 * that result. Backend tables then show what was written, such as the new team.
 */
package com.ixraLio.olo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.ixraLio.olo.R;
import com.ixraLio.olo.contact.activity.AddFriendActivity;
import com.ixraLio.olo.main.newfragment.AgentFragment;
import com.ixraLio.olo.main.newfragment.BooksListFragment;
import com.ixraLio.olo.main.newfragment.MeFragment;
import com.ixraLio.olo.main.newfragment.MessageFragment;
import com.ixraLio.olo.main.newfragment.MineFragment;
import com.ixraLio.olo.testing.Backend;
import com.ixraLio.olo.testing.Lists;
import com.ixraLio.olo.testing.Screens;
import com.ixraLio.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The main screen: its four tabs, a new language, and the address book's add menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-w360dp-h1000dp")
public class MainActivityTest {

    /**
     * A new Backend for each test; the Teams table read below belongs to it.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Set by open at the start of each test; the language test replaces it with a second
     * MainActivity.
     */
    private MainActivity main;

    @Test
    public void eachTabShowsItsPage() {
        open();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        // Tab titles in order; under the en qualifier they are English, and the language test
        // later expects them in Chinese.
        assertEquals(Arrays.asList("Agents", "Messages", "Contacts", "Me"), Lists.texts(tabs));
        RecyclerView companies = page(AgentFragment.class).findViewById(R.id.tv_item_filter);
        assertEquals("Blue Harbor Logistics", Screens.text(companies.getChildAt(0), R.id.tv_company));
        assertTrue(Lists.texts(page(MessageFragment.class)).contains("The booth plan is ready."));
        // Lists.rows reads the contact list's row texts; containsAll lets other contacts appear
        // too, in any order.
        assertTrue(Lists.rows(main.findViewById(R.id.contact_list)).containsAll(Arrays.asList("Li Na", "Anna Schmidt", "Maria Lopez")));
        assertTrue(Lists.texts(page(MineFragment.class)).contains("Chen Wei"));
    }

    @Test
    public void languageChosenInSettingsReachesTheMainScreenNowAndAtTheNextStart() {
        open();
        // The settings screen is opened from the Me tab's setting view and read back with
        // Screens.next.
        Screens.fragment(main, MeFragment.class).getView().findViewById(R.id.setting).performClick();
        SettingsActivity settings = Screens.next(main, SettingsActivity.class);
        Lists.tapRow((ListView) settings.findViewById(R.id.settings_list), "Language");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is the choice the test then expects to give the Chinese texts below; the positive
        // button confirms it.
        shadowOf(dialog).clickOnItem(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the change reach the main screen before settings is closed.
        Backend.settle();
        settings.findViewById(R.id.iv_back).performClick();
        assertTrue(settings.isFinishing());

        // The main screen that was already open shows Chinese titles and Chinese tab texts without
        // being reopened.
        assertEquals(Arrays.asList("代理商", "消息", "通讯录", "我的"), Lists.texts(main.findViewById(R.id.main_tabs)));
        View agents = page(AgentFragment.class);
        assertEquals("请输入搜索内容", ((TextView) agents.findViewById(R.id.tv_search)).getText().toString());
        assertTrue(Lists.texts(agents).containsAll(Arrays.asList("地区", "展会", "国家")));
        assertTrue(Lists.texts(page(BooksListFragment.class)).contains("请输入搜索内容"));
        assertTrue(Lists.texts(page(MineFragment.class)).containsAll(Arrays.asList("公司信息", "设置")));

        // a main screen created afterwards, as at the next start
        main = Screens.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // A second MainActivity shows the same titles, so the choice outlives the first screen.
        assertEquals(Arrays.asList("代理商", "消息", "通讯录", "我的"), Lists.texts(main.findViewById(R.id.main_tabs)));
        assertTrue(Lists.texts(page(MineFragment.class)).containsAll(Arrays.asList("公司信息", "设置")));
    }

    @Test
    public void addMenuCreatesAGroupOfTheChosenFriends() {
        open();
        menu(R.id.create_regular_team);
        // create_regular_team starts the contact picker for a result with request code 2.
        assertEquals(2, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        // Checking rows 0 and 1 and tapping OK picks two friends; the lambda runs on the picker
        // and its answer goes back to main.
        Screens.answer(main, ContactSelectActivity.class, select -> {
            ListView friends = select.findViewById(R.id.contact_select_list);
            friends.setItemChecked(0, true);
            friends.setItemChecked(1, true);
            select.findViewById(R.id.contact_select_ok).performClick();
        });

        assertEquals("Group created", ShadowToast.getTextOfLatestToast());
        // The team name joins the owner's name and the two picked friends' names with commas, in
        // that order, and Members keeps the same order, owner first.
        JSONObject team = backend.table("Teams").find("Name", "Chen Wei, Li Na, Anna Schmidt");
        assertEquals("Advanced", team.getString("Type"));
        assertEquals("chen.wei", team.getString("Owner"));
        assertEquals(Arrays.asList("chen.wei", "li.na", "anna.schmidt"), team.getJSONArray("Members").toJavaList(String.class));
        // the address book's groups page shows it
        assertEquals(Arrays.asList("Agents Meeting 2024", "Chen Wei, Li Na, Anna Schmidt"), Lists.rows(main.findViewById(R.id.group_list)));
    }

    @Test
    public void addressBookSearchesAddsAFriendOrScansACode() {
        open();
        // The search bar opens GlobalSearchActivity; started only checks that the intent was sent.
        page(BooksListFragment.class).findViewById(R.id.rl_search).performClick();
        Screens.started(main, GlobalSearchActivity.class);
        menu(R.id.add_buddy);
        Screens.started(main, AddFriendActivity.class);

        menu(R.id.scanqrcode);
        // The scanner answers with the user name typed into its edit field, and main opens that
        // user's profile.
        Screens.answer(main, CaptureActivity.class, scanner -> {
            Screens.type(scanner, android.R.id.edit, "jonas.weber");
            scanner.findViewById(android.R.id.button1).performClick();
        });
        assertEquals("jonas.weber", Screens.started(main, PersonInfoActivity.class).getStringExtra("userName"));
    }

    // ---- helpers

    private void open() {
        main = Screens.main(backend, "chen.wei");
    }

    /** The view of the tab with that class. */
    private View page(Class<? extends Fragment> tab) {
        return Screens.fragment(main, tab).getView();
    }

    /** Taps the address book's add button, then the menu's item. */
    private void menu(int item) {
        // getLatestPopupWindow returns the popup this tap just showed; its content is a ListView
        // whose items are MenuItem objects.
        page(BooksListFragment.class).findViewById(R.id.iv_add).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are matched by id, not by title, so the lookup works in any language.
            if (((MenuItem) items.getItemAtPosition(i)).getItemId() == item) {
                // performItemClick with a null view and id 0 runs the list's item listener for
                // position i.
                items.performItemClick(null, i, 0);
                return;
            }
        }
        // An id that is not in the popup fails the test here.
        throw new AssertionError("no menu item " + item);
    }
}

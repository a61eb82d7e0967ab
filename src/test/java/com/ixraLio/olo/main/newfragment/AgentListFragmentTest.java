package com.ixraLio.olo.main.newfragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.main.activity.AgentDetailActivity;
import com.ixraLio.olo.testing.Backend;
import com.ixraLio.uikit.common.activity.UI;
import com.ixraLio.uikit.common.util.LangUtils;
import com.ixraLio.uikit.common.util.PreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-w360dp-h1000dp")
public class AgentListFragmentTest {

    /** Hosts the list as AgentFragment does in the app (not yet in the build): UI.addFragment. */
    public static class Host extends UI {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Rule
    public Backend backend = new Backend();

    private Host host;
    private AgentListFragment list;

    @Test
    public void listPagesOnAndRefreshes() {
        open("zh");
        assertEquals(Arrays.asList("地区", "展会", "国家"), tabs());
        assertEquals(10, count());
        assertEquals("蓝港物流", names().get(0));
        RecyclerView rows = list.getView().findViewById(R.id.tv_item_filter);
        assertEquals("中国 · 上海", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_country)).getText().toString());
        assertEquals(2, ((RecyclerView) rows.getChildAt(0).findViewById(R.id.rv_icons)).getAdapter().getItemCount());

        // A tap opens the company's detail
        rows.getChildAt(1).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(AgentDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4", intent.getStringExtra("companyId"));
        AgentDetailActivity detail = Robolectric.buildActivity(AgentDetailActivity.class, intent).setup().get();
        Backend.settle();
        assertEquals("东星货运", ((TextView) detail.findViewById(R.id.tv_username)).getText().toString());

        rows.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drag(400, 100);
        assertEquals(12, count());
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drag(100, 400);
        assertEquals(10, count());
    }

    @Test
    public void eachTabNarrowsTheList() {
        open("zh");
        tap("地区");
        tap("上海");
        assertEquals(Arrays.asList("蓝港物流", "东星货运", "金桥货代", "玉龙物流"), names());
        assertEquals("上海", tabs().get(0));

        tap("展会");
        tap("2024 汉堡航运周");
        assertEquals(Arrays.asList("蓝港物流", "北海货运", "太平洋之门航运", "莱茵河谷运输", "橙色三角洲航运"), names());
        assertEquals(Arrays.asList("地区", "2024 汉堡航运周", "国家"), tabs());

        tap("国家");
        tap("Europe");
        tap("Germany");
        assertEquals(Arrays.asList("北海货运", "莱茵河谷运输"), names());
    }

    @Test
    public void searchKeepsTheModeAndMatchesCompanyOrContact() {
        open("zh");
        list.searchAgentListByMemberCompany("Li Na", 1);
        Backend.settle();
        assertEquals(Arrays.asList("蓝港物流"), names());
        list.searchAgentListByMemberCompany("nordsee", 1);
        Backend.settle();
        assertEquals(0, count());

        tap("展会");
        tap("2024 汉堡航运周");
        list.searchAgentListByMemberCompany("nordsee", 1);
        Backend.settle();
        assertEquals(Arrays.asList("北海货运"), names());
    }

    @Test
    public void languageSwitchRebuildsTheTabs() {
        open("zh");
        tap("地区");
        tap("上海");
        LangUtils.getInstance().changeResLanguage(host, "en", language -> list.languageRefresh());
        Backend.settle();
        assertEquals(Arrays.asList("Members", "Region"), tabs());
        assertEquals(10, count());
        assertEquals("Blue Harbor Logistics", names().get(0));
        tap("Region");
        tap("North America");
        tap("Canada");
        assertEquals(Arrays.asList("Maple Leaf Forwarders"), names());
    }

    @Test
    @Config(qualifiers = "en-w360dp-h1000dp")
    public void menuFitsTheLanguageAndIsRebuiltOnlyOnAChange() {
        open("en");
        assertEquals(Arrays.asList("Members", "Region"), tabs());
        tap("Region");
        tap("Europe");
        tap("Germany");
        assertEquals(Arrays.asList("Nordsee Freight GmbH", "Rhine Valley Transport"), names());
        // The same language again keeps the menu and the list
        LangUtils.getInstance().changeResLanguage(host, "en", language -> list.languageRefresh());
        Backend.settle();
        assertEquals(Arrays.asList("Members", "Germany"), tabs());
        assertEquals(2, count());

        LangUtils.getInstance().changeResLanguage(host, "zh", language -> list.languageRefresh());
        Backend.settle();
        assertEquals(Arrays.asList("地区", "展会", "国家"), tabs());
        assertEquals(10, count());
        assertEquals("蓝港物流", names().get(0));
    }

    @Test
    public void resetWidensTheListAgain() {
        open("zh");
        tap("地区");
        tap("上海");
        assertEquals(4, count());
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
        backend.login("chen.wei");
        PreferenceUtil.commitString("user_language", language);
        host = Robolectric.buildActivity(Host.class).setup().get();
        AgentListFragment fragment = new AgentListFragment();
        fragment.setContainerId(android.R.id.content);
        list = (AgentListFragment) host.addFragment(fragment);
        Backend.settle();
    }

    /** Taps the shown text: a filter tab or a row of the open filter. */
    private void tap(String text) {
        TextView view = find(list.getView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " shown");
        }
        view.performClick();
        Backend.settle();
    }

    private static TextView find(View view, String text) {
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
        ViewGroup row = (ViewGroup) ((ViewGroup) list.getView().findViewById(R.id.dropDownMenu)).getChildAt(0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            texts.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private int count() {
        RecyclerView rows = list.getView().findViewById(R.id.tv_item_filter);
        return rows.getAdapter() == null ? 0 : rows.getAdapter().getItemCount();
    }

    /** The company names of the rows on screen. */
    private List<String> names() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rows = list.getView().findViewById(R.id.tv_item_filter);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_company)).getText().toString());
        }
        return names;
    }

    /** A finger drag on the refresh layout from one height to the other. */
    private void drag(float fromY, float toY) {
        View layout = list.getView().findViewById(R.id.agentRefreshLayout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
        Backend.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}

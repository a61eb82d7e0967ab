/*
 * Tests the settings screen, its version page and the card background picker under Robolectric.
 * openSettings passes the mail alert state as an extra, and row reads a row's value by its title
 * from the list's laid-out children. The language test sets "user_language" before opening, then
 * switches through the dialog and checks that the open screen redraws. It also checks that a
 * screen opened later uses the new language.
 */
package com.ixraLio.olo.main.activity;

import static com.ixraLio.olo.testing.Screens.next;
import static com.ixraLio.olo.testing.Screens.open;
import static com.ixraLio.olo.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.ixraLio.olo.R;
import com.ixraLio.olo.config.preference.UserPreferences;
import com.ixraLio.olo.testing.Backend;
import com.ixraLio.olo.testing.Lists;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.ixraLio.uikit.utils.EntityInfoUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * A null state is passed unchanged; the version test then expects an empty mail alerts detail.
     */
    private static SettingsActivity openSettings(String mailAlertsState) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
        intent.putExtra("mailAlertsStateString", mailAlertsState);
        return open(SettingsActivity.class, intent);
    }

    /** The detail (or, for the toggle, "on"/"off") of the row titled so. */
    private static String row(SettingsActivity settings, String title) {
        ListView list = settings.findViewById(R.id.settings_list);
        // Only rows currently laid out as children are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(text(list.getChildAt(i), R.id.tv_name))) {
                CompoundButton toggle = list.getChildAt(i).findViewById(R.id.settings_toggle);
                // A visible toggle wins over the detail text, so a toggle row reads "on" or "off".
                if (toggle.isShown()) {
                    return toggle.isChecked() ? "on" : "off";
                }
                return text(list.getChildAt(i), R.id.tv_detail);
            }
        }
        // A missing title fails the test instead of returning null.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void togglesNotificationsAndSwitchesTheLanguage() {
        // The app took Chinese from the phone at its first start
        PreferenceUtil.commitString("user_language", "zh");
        SettingsActivity settings = openSettings("1");
        ListView list = settings.findViewById(R.id.settings_list);
        // The "1" passed as the mail state shows as the on text.
        assertEquals("开启", row(settings, "邮件提醒"));
        assertEquals("on", row(settings, "消息提醒"));
        assertEquals("简体中文", row(settings, "语言"));

        Lists.tapRow(list, "消息提醒");
        Backend.settle();
        // Tapping the row clears the stored notification toggle as well as the switch.
        assertFalse(UserPreferences.getNotificationToggle());
        assertEquals("off", row(settings, "消息提醒"));

        Lists.tapRow(list, "语言");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is English; the positive button applies the choice.
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle();
        // Both the saved preference and EntityInfoUtils.CURRENT_LANGUAGE change to "en".
        assertEquals("en", PreferenceUtil.getString("user_language", ""));
        assertEquals("en", EntityInfoUtils.CURRENT_LANGUAGE);
        // The same screen now shows English titles, and the notification setting stays off.
        assertEquals("Settings", text(settings, R.id.tv_title));
        assertEquals("On", row(settings, "Mail alerts"));
        assertEquals("off", row(settings, "Message notifications"));
        assertEquals("English", row(settings, "Language"));

        // A screen opened now is in English too
        Lists.tapRow(list, "Version");
        assertEquals("Version", text(next(settings, VersionActivity.class), R.id.tv_title));
    }

    @Test
    public void versionPageShowsTheAppsVersion() {
        SettingsActivity settings = openSettings(null);
        assertEquals("", row(settings, "Mail alerts"));
        Lists.tapRow((ListView) settings.findViewById(R.id.settings_list), "Version");
        VersionActivity version = next(settings, VersionActivity.class);
        WebView page = version.findViewById(R.id.main_view);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The HTML is passed as the message so a failure shows what was loaded.
        assertTrue(html, html.contains("OLO") && html.contains("Version 1.0"));

        version.findViewById(R.id.iv_back).performClick();
        assertTrue(version.isFinishing());
    }

    @Test
    public void cardBackgroundsPageThrough() {
        ChangeBGActivity screen = Robolectric.buildActivity(ChangeBGActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.vp);
        // Two backgrounds exist, and each page shows its own name and company.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("龙傲天   Manager", text(screen, R.id.tv_name));

        pager.setCurrentItem(1);
        assertEquals("Marry Manager", text(screen, R.id.tv_name));
        assertEquals("Sample Company", text(screen, R.id.tv_company));
        pager.setCurrentItem(0);
        assertEquals("示例公司", text(screen, R.id.tv_company));

        // Saving closes the screen.
        screen.findViewById(R.id.tv_save).performClick();
        assertTrue(screen.isFinishing());
    }
}

/*
 * Drives the launcher screen through its start paths under Robolectric. Each test launches
 * WelcomeActivity through the manifest's launch intent, then advances the main looper by whole
 * seconds so its countdown runs, and checks where the screen went. assertMainScreen is the common
 * end check: it consumes the started intents so it can prove the main screen was started exactly
 * once. saveAccount must run before launch, because it seeds the login the splash picks up and
 * marks the privacy popup as agreed. Backend.settle follows steps that reach the server, so
 * replies land before the assertions.
 */
package com.ixraLio.olo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.ixraLio.olo.testing.Backend;
import com.ixraLio.olo.testing.Screens;
import com.ixraLio.uikit.business.session.activity.SessionActivity;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.ixraLio.uikit.utils.EntityInfoUtils;
import com.netease.nimlib.sdk.NimIntent;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The start: the launcher's splash, the privacy popup on the first start, then the main screen,
 * logged in with a saved account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en")
public class WelcomeActivityTest {

    /**
     * A fresh backend for each test, since JUnit applies a rule around every test method; the
     * accounts, tables and server used below come from it.
     */
    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartAgreesToPrivacyAndOpensTheMainScreenLoggedOut() {
        WelcomeActivity welcome = launch(null);
        idle(1);
        Button skip = welcome.findViewById(com.ixraLio.olo.R.id.skipButton);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // After one second of looper time the label still reads "Skip 3"; two more seconds, three
        // in all, end the countdown.
        assertEquals("Skip 3", skip.getText().toString());
        assertEquals("View details >", ((Button) welcome.findViewById(com.ixraLio.olo.R.id.gotoNextButton)).getText().toString());

        // the countdown runs out: the privacy popup
        idle(2);
        // With no saved account and the first-start flag unset, the end of the countdown opens the
        // popup instead of starting a screen.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // button1 is the dialog's positive button; agreeing clears the first-start flag and moves
        // on to the main screen.
        privacy.findViewById(android.R.id.button1).performClick();
        // The flag is read with true as its default, so false here proves the agreement was
        // written.
        assertFalse(PreferenceUtil.getBoolean("isFirst", true));
        assertMainScreen(welcome);
        // No account was saved, so the main screen opens logged out.
        assertFalse(EntityInfoUtils.loginStatus);
    }

    /**
     * A saved account with the popup already agreed lets skip go straight on and log in; a second
     * launch that carries notification messages forwards to the sender's session.
     */
    @Test
    public void savedAccountLogsInAndANotificationOpensItsSession() {
        saveAccount("chen.wei", null);
        WelcomeActivity welcome = launch(null);
        idle(1);
        welcome.findViewById(com.ixraLio.olo.R.id.skipButton).performClick();
        // Lets the login request get its reply before the login state is checked.
        Backend.settle();
        assertMainScreen(welcome);
        assertTrue(EntityInfoUtils.loginStatus);
        assertEquals("Chen Wei", EntityInfoUtils.loginInfo.ContactName);
        // The logged-in Id must match the backend's record for that user.
        assertEquals(backend.user("chen.wei").getString("Id"), EntityInfoUtils.loginInfo.Id);

        // a tapped notification of Li Na's message: the main screen opens her session
        ArrayList<IMMessage> messages = new ArrayList<>();
        messages.add(MessageBuilder.createTextMessage("li.na", SessionTypeEnum.P2P, "The booth plan is ready."));
        // The messages ride in the launch intent under the SDK's notification extra, as a tapped
        // notification delivers them.
        welcome = launch(new Intent().putExtra(NimIntent.EXTRA_NOTIFY_CONTENT, messages));
        // Three seconds let the countdown end without pressing skip.
        idle(3);
        MainActivity main = assertMainScreen(welcome);
        // MainActivity, not the splash, starts SessionActivity for the account that sent the
        // message.
        Intent session = shadowOf(main).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), session.getComponent().getClassName());
        assertEquals("li.na", session.getStringExtra(SessionActivity.EXTRA_ACCOUNT));
    }

    /**
     * Each failed login shows its reason as a toast but still opens the main screen, logged out.
     */
    @Test
    public void failedLoginShowsWhyAndOpensTheMainScreenLoggedOut() {
        // A wrong password stored in the "olo" preferences makes the saved login fail.
        saveAccount("chen.wei", "not-the-password");
        WelcomeActivity welcome = launch(null);
        idle(3);
        Backend.settle();
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        assertMainScreen(welcome);
        assertFalse(EntityInfoUtils.loginStatus);

        // the server knows no language for the account
        saveAccount("chen.wei", null);
        // An empty Language on the server record gives a separate refusal with its own toast text.
        backend.user("chen.wei").put("Language", "");
        welcome = launch(null);
        idle(3);
        Backend.settle();
        assertEquals("语言不匹配", ShadowToast.getTextOfLatestToast());
        assertMainScreen(welcome);
        assertFalse(EntityInfoUtils.loginStatus);

        // the server out of reach
        backend.server().stop();
        // The saved account from the step before is still in place; only the server is now out of
        // reach.
        welcome = launch(null);
        idle(3);
        Backend.settle();
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        assertMainScreen(welcome);
        assertFalse(EntityInfoUtils.loginStatus);
    }

    /**
     * Declining finishes the splash and the popup returns on the next start; once agreed, it is
     * not shown again.
     */
    @Test
    public void decliningPrivacyClosesTheAppAndAgreeingIsAskedOnce() {
        WelcomeActivity welcome = launch(null);
        idle(3);
        // button2 is the negative button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // The first-start flag keeps its default of true after declining.
        assertTrue(PreferenceUtil.getBoolean("isFirst", true));

        // the next start asks again; agreed, the one after goes straight on
        welcome = launch(null);
        idle(3);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertMainScreen(welcome);
        // Kept so the third start can prove that no new dialog was created.
        Dialog agreed = ShadowDialog.getLatestDialog();
        welcome = launch(null);
        idle(1);
        welcome.findViewById(com.ixraLio.olo.R.id.skipButton).performClick();
        // The latest dialog is still the agreed one, so this start showed no popup.
        assertEquals(agreed, ShadowDialog.getLatestDialog());
        assertMainScreen(welcome);
        // skipped, the countdown does not go on a second time
        idle(3);
        // After skip, the countdown's later tick must not start a second main screen.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    // ---- helpers

    /** Starts the launcher of the manifest as Android does, with the extras of its caller. */
    private WelcomeActivity launch(Intent extras) {
        // The package manager resolves the manifest's launcher, so the test also covers that
        // manifest entry.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) {
            // Copies the caller's extras into the launch intent.
            intent.putExtras(extras);
        }
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume and makes the activity visible, which starts the
        // countdown.
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    /** The account saved by an earlier login, and the privacy popup agreed then. */
    private void saveAccount(String user, String password) {
        // Logs the user in on the backend, then loads that login into EntityInfoUtils as the saved
        // account.
        backend.login(user);
        EntityInfoUtils.init();
        if (password != null) {
            // A given password overwrites the saved one, so the next automatic login uses it.
            app.getSharedPreferences("olo", Context.MODE_PRIVATE).edit().putString("password", password).commit();
        }
        // Marks the privacy popup as agreed, so the splash does not show it.
        PreferenceUtil.commitBoolean("isFirst", false);
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock, running the delayed countdown steps that fall due
        // within that many seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The splash has gone on to the main screen, once; that screen, started. */
    private static MainActivity assertMainScreen(WelcomeActivity welcome) {
        // getNextStartedActivity removes the intent it returns, so a second call that returns null
        // proves only one screen was started.
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertTrue(welcome.isFinishing());
        // Opens MainActivity from the captured intent so that tests can check what it starts next.
        return Screens.open(MainActivity.class, intent);
    }
}

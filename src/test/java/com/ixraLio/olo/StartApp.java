package com.ixraLio.olo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixraLio.olo.testing.Backend;
import com.ixraLio.uikit.utils.EntityInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The start command (README; run only by the Maven profile "start", not by the tests): starts the
 * backend stand-in at the address the app's setting names, launches the manifest's launcher as
 * Android would and follows the screens it opens (agreeing to the privacy popup of a first start)
 * until none opens another; then prints the screen showing, its visible texts, and saves a picture
 * of it in target/start-screen.png. With -Daccount=USER (a seed user) that account is saved first,
 * as an earlier login leaves it, so the app starts logged in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        URI address = URI.create(app.getString(R.string.server_url));
        BackendServer server = BackendServer.start(address.getPort());
        try {
            String account = System.getProperty("account", "");
            if (!account.isEmpty()) {
                saveAccount(server.users().find("UserName", account));
            }
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = follow(open(launcher));
            report(screen);
        } finally {
            server.stop();
        }
    }

    /** Saves the account, its password and IM token, as a login does, and starts the app again. */
    private void saveAccount(JSONObject user) {
        if (user == null) {
            throw new IllegalArgumentException("no seed user " + System.getProperty("account"));
        }
        Backend.saveAccount(user.getString("UserName"), user.getString("PassWord"), user.getString("NetEaseIM_Token"));
        say("Saved account: " + user.getString("UserName"));
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        say("Opens " + name);
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    /** Lets the screens run, half a second at a time, until three seconds pass with no new one. */
    private Activity follow(Activity screen) throws ClassNotFoundException {
        int quiet = 0;
        for (int step = 0; step < 120 && quiet < 6; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Backend.settle();
            Dialog popup = ShadowDialog.getLatestDialog();
            if (popup != null && popup.isShowing() && popup.findViewById(android.R.id.button1) != null) {
                say("Popup: " + String.join(" | ", texts(popup.getWindow().getDecorView())));
                say("Taps " + ((TextView) popup.findViewById(android.R.id.button1)).getText());
                popup.findViewById(android.R.id.button1).performClick();
                quiet = 0;
                continue;
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = open(next);
                quiet = 0;
            } else {
                quiet++;
            }
        }
        return screen;
    }

    private void report(Activity screen) {
        say("");
        say("Showing: " + screen.getClass().getName() + (EntityInfoUtils.loginStatus
                ? ", logged in as " + EntityInfoUtils.loginInfo.UserName : ", logged out"));
        say("Visible texts:");
        for (String text : texts(screen.getWindow().getDecorView())) {
            say("  " + text);
        }
        View root = screen.getWindow().getDecorView();
        File file = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            say("Picture: " + file.getAbsolutePath() + " (" + picture.getWidth() + "x" + picture.getHeight() + ")");
        } catch (Throwable e) {
            file.delete();
            say("No picture: Robolectric's native graphics are not available here (" + e + ")");
        }
    }

    /** The texts of the TextViews on screen, in the order of the views; a long one cut short. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString().replace('\n', ' ');
            texts.add(text.length() > 80 ? text.substring(0, 80) + "..." : text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void say(String line) {
        System.out.println(line);
    }
}

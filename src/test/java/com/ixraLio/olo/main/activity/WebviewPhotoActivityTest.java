/*
 * Tests WebviewPhotoActivity's page load and how it handles a file request from its page. The test
 * calls the page's WebChromeClient file chooser directly, with a list as the callback. It then
 * answers the camera permission request with a refusal and checks what the callback received.
 */
package com.ixraLio.olo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixraLio.olo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebviewPhotoActivityTest {

    @Test
    public void loadsThePhotoWallPageUnderItsTitle() {
        // as MeFragment opens the photo wall when it is a web page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewPhotoActivity.class);
        intent.putExtra("webUrl", "https://photos.olo-meeting.example/wall.html");
        intent.putExtra("titleName", "Photo Gallery");
        WebviewPhotoActivity screen = Robolectric.buildActivity(WebviewPhotoActivity.class, intent).setup().get();

        WebView page = screen.findViewById(R.id.webView);
        // a time of day follows, so that no cached copy is shown
        assertTrue(shadowOf(page).getLastLoadedUrl().matches("https://photos\\.olo-meeting\\.example/wall\\.html\\?\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("Photo Gallery", ((TextView) screen.findViewById(R.id.title)).getText().toString());

        // the page's file input asks for a photo; the camera is refused: the page hears no file came
        List<Uri[]> answers = new ArrayList<>();
        // answers::add stands in for the page's callback, and the chooser parameters are null.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, null);
        ShadowActivity.PermissionsRequest ask = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        // The request is answered with the code and permissions it was made with, and refused.
        screen.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The callback runs once with null, so the page is told no file came.
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        screen.findViewById(R.id.left_imbt).performClick();
        assertTrue(screen.isFinishing());
    }
}

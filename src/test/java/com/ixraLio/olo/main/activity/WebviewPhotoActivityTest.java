package com.ixraLio.olo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixraLio.olo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

        screen.findViewById(R.id.left_imbt).performClick();
        assertTrue(screen.isFinishing());
    }
}

/*
 * Tests that WebviewActivity loads the "webUrl" extra under the "titleName" title. It also checks
 * that the back button finishes it with RESULT_CANCELED.
 */
package com.ixraLio.olo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
public class WebviewActivityTest {

    @Test
    public void loadsTheGivenPageUnderItsTitleAndBackCloses() {
        // as MeFragment opens the guide
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class);
        intent.putExtra("webUrl", "https://guide.example/index.html");
        intent.putExtra("titleName", "Guide");
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webview_content);
        // The URL is loaded exactly as given, with nothing added.
        assertEquals("https://guide.example/index.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Guide", ((TextView) activity.findViewById(R.id.webview_title)).getText().toString());

        // WelcomeActivity carries on when the page comes back with RESULT_CANCELED
        activity.findViewById(R.id.webview_back).performClick();
        assertTrue(activity.isFinishing());
        // Back finishes with RESULT_CANCELED; no other result is set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}

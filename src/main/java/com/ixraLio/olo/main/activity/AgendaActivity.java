/*
 * Shows a remote schedule page in a WebView under a custom action bar titled "Agenda". onCreate
 * sets the layout and swaps in the custom bar with its right button hidden. It then sets the
 * WebView to fit the page to its width with pinch zoom, and loads the page with the current time
 * appended as the query string.
 */
package com.ixraLio.olo.main.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ixraLio.olo.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AgendaActivity extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agenda);


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Custom display must be enabled, or the view passed to setCustomView is not shown.
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(LayoutInflater.from(
                    this).inflate(R.layout.actionbar_layout, null));
            TextView textView = findViewById(R.id.title);
            textView.setText("Agenda");
            ImageButton imbt = findViewById(R.id.right_imbt);
            imbt.setVisibility(View.INVISIBLE);
        }


        WebView mWebView = findViewById(R.id.WebView);
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);// 设置出现缩放工具
        // Built-in zoom stays on for pinch gestures while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);

        settings.setSupportZoom(true);
        // Returning true after loadUrl keeps followed links inside this WebView instead of handing
        // them to another app.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The timestamp makes the request URL change each second, e.g. "schedule.html?14:05:09",
        // so two loads a second apart ask for different URLs.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");//设置日期格式
        String date =df.format(new Date());// new Date()为获取当前系统时间
        //完成解析某个链接
        mWebView.loadUrl("https://www.schedule-site.example/Content/appfile/schedule.html?"+date);

    }

    /**
     * Takes a View so it can serve as a click handler; it only closes the screen.
     */
    public void btnBackClick(View view)
    {
        finish();
    }

}

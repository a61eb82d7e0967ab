/*
 * Shows a web page in a WebView with a title bar and a back control. initView configures the view
 * and keeps every link inside it. initData then sets the title and loads the URL from the intent
 * extras, skipping any extra that is missing.
 */
package com.ixraLio.olo.main.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.base.BaseActivity;

/**
 * Shows the web page at the "webUrl" extra, titled with the "titleName" extra (both String).
 * Links open in the same view; the back control closes the screen (RESULT_CANCELED).
 */
public class WebviewActivity extends BaseActivity {

    private WebView mWebView;
    private TextView mTvTitle;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        mTvTitle = findViewById(R.id.webview_title);
        mWebView = findViewById(R.id.webview_content);
        WebSettings settings = mWebView.getSettings();
        // Pages can run JavaScript and use DOM storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The page is laid out at its own viewport width and zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Pinch zoom works without on-screen zoom buttons.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same view; returning true tells the WebView the load is
                // already handled.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.webview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("titleName");
        // Without the extra, the title keeps the layout's text.
        if (title != null) {
            mTvTitle.setText(title);
        }
        String url = getIntent().getStringExtra("webUrl");
        // Without the extra, the view stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }
}

/*
 * Shows the app's name and its installed version name as a small centered HTML page in a WebView.
 * The page is built from string resources, and languageRefresh builds it again, so it follows the
 * current language.
 */
package com.ixraLio.olo.main.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.base.BaseActivity;

/**
 * The version page, opened from the settings: the app's name and its version (the package's
 * versionName), shown in the WebView main_view.
 */
public class VersionActivity extends BaseActivity {

    /**
     * Bound by ButterKnife through the BindView annotation.
     */
    @BindView(R.id.main_view)
    WebView mMainView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_version;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        String version;
        try {
            // The versionName of this app's own package.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version is left empty and the page still shows the name and
            // the label.
            version = "";
        }
        String page = "<html><body style=\"text-align:center\"><h2>" + getString(R.string.app_name) + "</h2><p>"
                + getString(R.string.mine_version) + " " + version + "</p></body></html>";
        // Inline HTML with no base URL and no history URL.
        mMainView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    @Override
    public void languageRefresh() {
        // Rebuilds the page with the strings of the new language.
        initData();
    }
}

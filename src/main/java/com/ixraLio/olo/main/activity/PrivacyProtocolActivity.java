/*
 * Shows a privacy or service policy page in a WebView under a title text. initView configures the
 * WebView and its two clients. initData then picks the page from the saved language, the network
 * state and the intent's "type" extra, and loads it. languageRefresh reruns initData so the title
 * and page follow a language change, and a tv1 click closes the screen.
 */
package com.ixraLio.olo.main.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixraLio.olo.R;
import com.ixraLio.olo.base.BaseActivity;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.ixraLio.uikit.common.util.sys.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PrivacyProtocolActivity extends BaseActivity {
  /**
   * 标题View
   */
  @BindView(R.id.tv2)
  TextView mTvTitle;
  /**
   * 隐私内容
   */
  @BindView(R.id.tv_content)
  TextView mTvContent;
  /**
   * 显示隐私
   */
  @BindView(R.id.wv_privacy_content)
  WebView mWvPrivacyContent;

  /**
   * Holds the intent's "type" extra, read in initData. "Privacy" or "Service" selects a remote
   * page; any other value or null keeps the default choice.
   */
  private String type;

  @Override
  protected int setLayoutId() {
    return R.layout.activity_privacy_protocol;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills the @BindView fields through the matching ViewBinding class; the fields stay null
    // until this runs.
    ButterKnife.bind(this);
  }

  @Override
  protected void initView() {
    mWvPrivacyContent.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    WebSettings webSettings = mWvPrivacyContent.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setDisplayZoomControls(false);
    webSettings.setDomStorageEnabled(true);
    webSettings.setDatabaseEnabled(true);
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    // getDir creates or returns an app-private directory named cache, and that directory becomes
    // the WebView database path.
    String dir = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
    webSettings.setDatabasePath(dir);
    // setMixedContentMode exists only from Lollipop on; compatibility mode lets an https page load
    // some http subresources.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    mWvPrivacyContent.setWebChromeClient(new ChrViewClient());
    mWvPrivacyContent.setWebViewClient(new WViewClient());
  }

  @Override
  protected void initData() {
    mTvTitle.setText(R.string.privacy_protocol);
    // Any saved language other than "en", including the "zh" default, selects the CN pages.
    String languageType = PreferenceUtil.getString("user_language", "zh");
    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");//24小时制
    Date date = new Date();
    // The time is appended as a query string so the page is not served from cache
    String times = format.format(date);
    String str;
    // Without a network the bundled asset copy is shown instead of the remote page. For example,
    // "zh" offline with no type loads PrivacyPolicyCN.html from the assets.
    if (languageType.equals("en")) {
      if (!NetworkUtil.isNetAvailable(this)) {
        str = "file:///android_asset/PrivacyPolicy.html";
      } else {
        str ="https://www.policy-site.example/PrivacyPolicy.html?" + times;
      }
    } else {
      if (!NetworkUtil.isNetAvailable(this)) {
        str = "file:///android_asset/PrivacyPolicyCN.html";
      } else {
        str = "https://www.policy-site.example/PrivacyPolicyCN.html?" + times;
      }
    }
    type = getIntent().getStringExtra("type");
    // These type branches replace str with a remote page even when offline, so the asset fallback
    // applies only to the untyped screen. For "en", both types load the same English page.
    if ("Privacy".equals(type)) {
      mTvTitle.setText(R.string.privacy_New_protocol);
      if (languageType.equals("en")) {
        str ="https://www.policy-site.example/PrivacyPolicy.html?" + times;
      }else{
        str = "https://www.policy-site.example/PrivacyPolicyCN01.html?" + times;
      }

    }
    if ("Service".equals(type)) {
      mTvTitle.setText(R.string.Service_New_protocol);
      if (languageType.equals("en")) {
        str ="https://www.policy-site.example/PrivacyPolicy.html?" + times;
      }else{
        str = "https://www.policy-site.example/ServiceCN01.html?" + times;
      }

    }
    mWvPrivacyContent.loadUrl(str);
  }

  @Override
  protected void initListener() {

  }

  @Override
  public void languageRefresh() {
    initData();
  }

  @OnClick({R.id.tv1})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv1:
        finish();
        break;
      default:
        break;
    }
  }

  /**
   * Returns true only for an https origin whose host matches, ignoring case, the policy host used
   * in initData. A null origin, an http origin or any other host gives false.
   */
  private static boolean isPolicyOrigin(String origin) {
    if (origin == null) {
      return false;
    }
    Uri uri = Uri.parse(origin);
    return "https".equalsIgnoreCase(uri.getScheme())
        && "www.policy-site.example".equalsIgnoreCase(uri.getHost());
  }

  private class WViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Links load into this same WebView instead of leaving the app. Returning true marks the
      // navigation as handled, so the WebView does not load it itself as well.
      if (url != null) {
        view.loadUrl(url);
      }
      return true;
    }
  }

  private class ChrViewClient extends WebChromeClient {
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,FileChooserParams fileChooserParams) {
      // No chooser is shown: the base class answers false, which leaves the file request to the
      // WebView, and it cancels the request.
      return super.onShowFileChooser(webView,filePathCallback,fileChooserParams);
    }
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
    }
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,String capture) {
      openFileChooser(uploadMsg);
    }
    public void openFileChooser(ValueCallback<Uri> uploadFile,String acceptType) {
      openFileChooser(uploadFile);
    }
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,GeolocationPermissions.Callback callback) {
      // Location access is granted only to the policy origin. The false third argument means the
      // answer is not remembered, so each later request asks again.
      callback.invoke(origin,isPolicyOrigin(origin),false);
      super.onGeolocationPermissionsShowPrompt(origin,callback);
    }
  }



}

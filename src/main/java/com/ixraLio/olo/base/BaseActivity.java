/*
 * Provides the shared base for screens. It removes the title bar, locks portrait orientation,
 * inflates the subclass layout into the common root's content frame, binds views with ButterKnife
 * and styles the status bar. It then calls initView, initListener and initData in that order. The
 * locale comes from the "user_language" preference, defaulting to "zh", in attachBaseContext and
 * is rechecked in onResume.
 */
package com.ixraLio.olo.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixraLio.olo.R;
import com.ixraLio.olo.utils.StatusBarUtil;
import com.ixraLio.uikit.common.util.LangUtils;
import com.ixraLio.uikit.common.util.PreferenceUtil;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {
  // views
  protected ImageView mIvBack;
  protected ImageView mIvMenu;
  protected Unbinder mBinder;

  // data
  private Context mContext;
  private LayoutInflater mInflater;
  private ImageView ivRight;
  private TextView mTitle;
  private ImageView ivBack;
  private View top_title;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = this;
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    mInflater = LayoutInflater.from(mContext);
    setContentView(R.layout.root_base_layout_view);
    mInflater = LayoutInflater.from(mContext);
    FrameLayout content = findViewById(R.id.ContentView);
        // A layout id of 0 leaves the content frame empty; setLayoutId is called twice and should
        // return the same value each time.
        if (setLayoutId() != 0) {
            mInflater.inflate(setLayoutId(), content);
        }
    // Binding comes after inflation so ButterKnife finds views from the subclass layout.
    mBinder = ButterKnife.bind(this);

      StatusBarUtil.setRootViewFitsSystemWindows(this, true);
      //设置状态栏透明
      StatusBarUtil.setTranslucentStatus(this);
      // When dark status-bar text cannot be set, the bar falls back to black with alpha 0x55,
      // about one third opaque.
      if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
          StatusBarUtil.setStatusBarColor(this,0x55000000);
      }

    // Subclasses can rely on views existing in initListener and initData, because initView runs
    // first.
    this.initView();
    this.initListener();
    this.initData();
  }




  @Override
  protected void onResume() {
    super.onResume();
      Locale currentLocale = getResources().getConfiguration().locale;
      String language = PreferenceUtil.getString("user_language", "zh");
      // Compares the shown locale with the one for the stored language, so a change of preference
      // is noticed when the screen resumes.
      if (!currentLocale.equals(LangUtils.getCurrentLang(language))) {
          Log.d("LangUtils", this.getClass().getSimpleName() + " 系统：" + currentLocale + " 用户配置：" + language + "--->>>不相等，需要修改");
          LangUtils.getAttachBaseContext(this, PreferenceUtil.getString("user_language", "zh"));
      }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
      // Wraps the base context before anything else, so resources resolve in the stored language
      // from the start.
      super.attachBaseContext(LangUtils.getAttachBaseContext(newBase, PreferenceUtil.getString("user_language", "zh")));
  }

  //语言切换，设置切换后的语言内容
  @Override
  public void onConfigurationChanged(Configuration newconfig) {
      // Runs before super; this version is empty, so subclasses override it to redraw text.
      languageRefresh();
      super.onConfigurationChanged(newconfig);
  }

  public void languageRefresh() {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

  }

  protected void setStatusBarColor(int color) {

  }

  /**
   * abstract methods
   */
  protected abstract int setLayoutId();

  protected abstract void initView();

  protected abstract void initListener();

  protected abstract void initData();

}

/*
 * Binds an AgentDetailActivity's fields to views found by id under a source view, and routes
 * clicks on three of those views to its onViewClicked. The one-argument constructor uses the
 * window's decor view as the source. The two-argument one looks up each required view, casts it
 * where the field is typed, and keeps the three clickable views so their listeners can be removed
 * later. unbind nulls every bound field and clears the listeners, and a second call throws.
 */
package com.ixraLio.olo.main.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraLio.olo.R;
import com.google.android.material.appbar.AppBarLayout;

public class AgentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is detected.
   */
  private AgentDetailActivity target;

  /**
   * These three views are held only so unbind can detach their click listeners.
   */
  private View viewTvContent;

  private View viewTv1;

  private View viewLlStartJob;

  @UiThread
  public AgentDetailActivity_ViewBinding(AgentDetailActivity target) {
    // The whole window is the lookup root, so this must run after the activity's content view is
    // set, or required views are missing and the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentDetailActivity_ViewBinding(final AgentDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // description only appears in that error message.
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    // Fetched untyped first so the same instance can both be cast into the field and receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'mTvContent' and method 'onViewClicked'");
    target.mTvContent = Utils.castView(view, R.id.tv_content, "field 'mTvContent'", TextView.class);
    viewTvContent = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable post has run, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRvImageList = Utils.findRequiredViewAsType(source, R.id.rv_list_images, "field 'mRvImageList'", GridView.class);
    target.mLlPersonalMe = Utils.findRequiredViewAsType(source, R.id.ll_personal_me, "field 'mLlPersonalMe'", RelativeLayout.class);
    target.mLayHeader = Utils.findRequiredViewAsType(source, R.id.lay_header, "field 'mLayHeader'", RelativeLayout.class);
    target.mSystemBarView = Utils.findRequiredView(source, R.id.system_bar_view, "field 'mSystemBarView'");
    view = Utils.findRequiredView(source, R.id.tv1, "field 'mTv1' and method 'onViewClicked'");
    target.mTv1 = Utils.castView(view, R.id.tv1, "field 'mTv1'", TextView.class);
    viewTv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mRvAgent = Utils.findRequiredViewAsType(source, R.id.rv_agent_person_list, "field 'mRvAgent'", RecyclerView.class);
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
    target.mTvHomePage = Utils.findRequiredViewAsType(source, R.id.tv_home_page, "field 'mTvHomePage'", TextView.class);
    target.mTvAdv = Utils.findRequiredViewAsType(source, R.id.tv_adv, "field 'mTvAdv'", TextView.class);
    target.mTvAdvSer = Utils.findRequiredViewAsType(source, R.id.tv_advSer, "field 'mTvAdvSer'", TextView.class);
    // This view has a click handler but no field, so the only reference to it is viewLlStartJob.
    view = Utils.findRequiredView(source, R.id.ll_start_job, "method 'onViewClicked'");
    viewLlStartJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentDetailActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding keeps no reference to the activity afterwards.
    this.target = null;

    target.mIvBg = null;
    target.mTvUsername = null;
    target.mTvContent = null;
    target.mRvImageList = null;
    target.mLlPersonalMe = null;
    target.mLayHeader = null;
    target.mSystemBarView = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mToolbar = null;
    target.mAppbar = null;
    target.mRvAgent = null;
    target.mTvCountry = null;
    target.mTvHomePage = null;
    target.mTvAdv = null;
    target.mTvAdvSer = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    viewTvContent.setOnClickListener(null);
    viewTvContent = null;
    viewTv1.setOnClickListener(null);
    viewTv1 = null;
    viewLlStartJob.setOnClickListener(null);
    viewLlStartJob = null;
  }
}

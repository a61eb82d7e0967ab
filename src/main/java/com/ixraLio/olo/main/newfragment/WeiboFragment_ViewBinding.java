/*
 * Binds views found under a source view into fields of a WeiboFragment, and sends clicks on nine
 * of those views to the fragment's onViewClicked; unbind undoes all of it. The constructor
 * resolves each id under source, casts it and assigns it to the target. For each clickable view it
 * also keeps the view in a private field, so unbind can later detach its listener. unbind may run
 * only once, because it clears target, and a second call throws.
 */
package com.ixraLio.olo.main.newfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraLio.olo.R;

public class WeiboFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, and serves as the flag that tells unbind
   * whether the bindings are still live.
   */
  private WeiboFragment target;

  /**
   * This field and the eight below hold the clickable views only so that unbind can remove their
   * listeners after it has nulled the fragment's own fields.
   */
  private View viewIvTx;

  private View viewTvName;

  private View viewTvAdd;

  private View viewLlTabsTab1;

  private View viewLlTabsTab2;

  private View viewLlCommunityRoot;

  private View viewLlTopViews;

  private View viewHomepageRecyclerView;

  private View viewTvNoThanks;

  public WeiboFragment_ViewBinding(final WeiboFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the field and method in that error. castView likewise fails when the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_tx, "field 'mIvTx' and method 'onViewClicked'");
    target.mIvTx = Utils.castView(view, R.id.iv_tx, "field 'mIvTx'", ImageView.class);
    viewIvTx = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // processed, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view itself, so onViewClicked has to tell the nine
        // views apart by their id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onViewClicked'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views get no listener, so they need no private field; unbind only nulls them on
    // the target.
    target.mLlTopView = Utils.findRequiredViewAsType(source, R.id.ll_top_View, "field 'mLlTopView'", LinearLayout.class);
    target.mTvTabsText1 = Utils.findRequiredViewAsType(source, R.id.tv_tabs_text1, "field 'mTvTabsText1'", TextView.class);
    target.mViewTabsLine1 = Utils.findRequiredView(source, R.id.view_tabs_line1, "field 'mViewTabsLine1'");
    view = Utils.findRequiredView(source, R.id.ll_tabs_tab1, "field 'mLlTabsTab1' and method 'onViewClicked'");
    target.mLlTabsTab1 = Utils.castView(view, R.id.ll_tabs_tab1, "field 'mLlTabsTab1'", LinearLayout.class);
    viewLlTabsTab1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTabsText2 = Utils.findRequiredViewAsType(source, R.id.tv_tabs_text2, "field 'mTvTabsText2'", TextView.class);
    target.mViewTabsLine2 = Utils.findRequiredView(source, R.id.view_tabs_line2, "field 'mViewTabsLine2'");
    view = Utils.findRequiredView(source, R.id.ll_tabs_tab2, "field 'mLlTabsTab2' and method 'onViewClicked'");
    target.mLlTabsTab2 = Utils.castView(view, R.id.ll_tabs_tab2, "field 'mLlTabsTab2'", LinearLayout.class);
    viewLlTabsTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_community_root, "field 'mLlCommunityRoot' and method 'onViewClicked'");
    target.mLlCommunityRoot = Utils.castView(view, R.id.ll_community_root, "field 'mLlCommunityRoot'", LinearLayout.class);
    viewLlCommunityRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_topView is a different id from the ll_top_View bound earlier, and it fills mLlTopViews,
    // not mLlTopView.
    view = Utils.findRequiredView(source, R.id.ll_topView, "field 'mLlTopViews' and method 'onViewClicked'");
    target.mLlTopViews = Utils.castView(view, R.id.ll_topView, "field 'mLlTopViews'", LinearLayout.class);
    viewLlTopViews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_recycler_view, "field 'mHomepageRecyclerView' and method 'onViewClicked'");
    target.mHomepageRecyclerView = Utils.castView(view, R.id.homepage_recycler_view, "field 'mHomepageRecyclerView'", RecyclerView.class);
    viewHomepageRecyclerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_thanks, "field 'mTvNoThanks' and method 'onViewClicked'");
    target.mTvNoThanks = Utils.castView(view, R.id.tv_no_thanks, "field 'mTvNoThanks'", TextView.class);
    viewTvNoThanks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WeiboFragment target = this.target;
    // A second call, or a call after a failed construction left target null, ends here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws, even if a later step of this one fails.
    this.target = null;

    // Fourteen fragment fields are nulled, which covers every field the constructor assigned,
    // including the three bound without a listener.
    target.mIvTx = null;
    target.mTvName = null;
    target.mTvAdd = null;
    target.mLlTopView = null;
    target.mTvTabsText1 = null;
    target.mViewTabsLine1 = null;
    target.mLlTabsTab1 = null;
    target.mTvTabsText2 = null;
    target.mViewTabsLine2 = null;
    target.mLlTabsTab2 = null;
    target.mLlCommunityRoot = null;
    target.mLlTopViews = null;
    target.mHomepageRecyclerView = null;
    target.mTvNoThanks = null;

    // Removing each listener drops the anonymous instance that captured target, so a view that
    // outlives the binding no longer points at the fragment.
    viewIvTx.setOnClickListener(null);
    viewIvTx = null;
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
    viewLlTabsTab1.setOnClickListener(null);
    viewLlTabsTab1 = null;
    viewLlTabsTab2.setOnClickListener(null);
    viewLlTabsTab2 = null;
    viewLlCommunityRoot.setOnClickListener(null);
    viewLlCommunityRoot = null;
    viewLlTopViews.setOnClickListener(null);
    viewLlTopViews = null;
    viewHomepageRecyclerView.setOnClickListener(null);
    viewHomepageRecyclerView = null;
    viewTvNoThanks.setOnClickListener(null);
    viewTvNoThanks = null;
  }
}

/*
 * Connects RecentMsgFragment's view fields to views found by id under source, and routes clicks on
 * rl_search to the fragment's onViewClicked. The constructor must run before the fragment uses
 * those fields. unbind undoes it, nulling each field and detaching the click listener, and may run
 * only once.
 */
package com.ixraLio.olo.main.newfragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraLio.olo.R;

public class RecentMsgFragment_ViewBinding implements Unbinder {
  private RecentMsgFragment target;

  private View rlSearchView;

  public RecentMsgFragment_ViewBinding(final RecentMsgFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNewRecyclerView = Utils.findRequiredViewAsType(source, R.id.NewRecycler_view, "field 'mNewRecyclerView'", RecyclerView.class);
    target.mEmptyBg = Utils.findRequiredViewAsType(source, R.id.emptyBg, "field 'mEmptyBg'", TextView.class);
    target.mMessagesListLayout = Utils.findRequiredViewAsType(source, R.id.messages_list_layout, "field 'mMessagesListLayout'", FrameLayout.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mEmremainddesc = Utils.findRequiredViewAsType(source, R.id.remaind_desc, "field 'mEmremainddesc'", TextView.class);
    target.mremaind_view = Utils.findRequiredView(source, R.id.remaind_view, "field 'mremaind_view'");
    target.mremaind_redview = Utils.findRequiredView(source, R.id.remaind_redview, "field 'mremaind_redview'");
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    // Kept so unbind can detach the listener later.
    rlSearchView = view;
    // The debouncing listener collapses a burst of rapid clicks, so onViewClicked does not run
    // once per tap in that burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RecentMsgFragment target = this.target;
    // target is nulled below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAdd = null;
    target.mRecyclerView = null;
    target.mNewRecyclerView = null;
    target.mEmptyBg = null;
    target.mMessagesListLayout = null;
    target.mTvSearch = null;
    target.mEmremainddesc = null;
    target.mremaind_view = null;
    target.mremaind_redview = null;

    // Removing the listener drops the view's reference to target through the anonymous class.
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}

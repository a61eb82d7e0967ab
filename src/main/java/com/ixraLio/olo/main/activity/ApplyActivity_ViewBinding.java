/*
 * Binds ApplyActivity's five view fields by id from a source view and sends clicks on the back
 * image to onViewClicked. The one-argument constructor uses the window's decor view as the root.
 * unbind nulls the fields, detaches the click listener and throws if called twice.
 */
package com.ixraLio.olo.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraLio.olo.R;

public class ApplyActivity_ViewBinding implements Unbinder {
  private ApplyActivity target;

  private View viewIvBack;

  @UiThread
  public ApplyActivity_ViewBinding(ApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyActivity_ViewBinding(final ApplyActivity target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View first so the same instance is cast into mIvBack and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    // The view with id tv_apply must be a RecyclerView, or this lookup throws.
    target.mRvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'mRvApply'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvLeft = null;
    target.mTvRight = null;
    target.mRvApply = null;

    // viewIvBack is kept only so this listener, which captures target, can be removed.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}

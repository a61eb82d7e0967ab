/*
 * Binds a SelectCommonActivity's view fields and click handlers to views found under a root view,
 * and undoes that binding later. The constructor looks up each required view, casts it to the
 * field's type and stores it on the target. The back image and the select button also get
 * debouncing click listeners that both call the target's onViewClicked. Unbind may run only once,
 * and the target reference shows whether the binding is still live.
 */
package com.ixraLio.olo.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraLio.olo.R;

public class SelectCommonActivity_ViewBinding implements Unbinder {
  private SelectCommonActivity target;

  /**
   * Kept so unbind can detach the listener after the target's fields are cleared.
   */
  private View ivBackView;

  private View btSelectView;

  @UiThread
  public SelectCommonActivity_ViewBinding(SelectCommonActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCommonActivity_ViewBinding(final SelectCommonActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists; the text names the field and method for that error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mRvItemFilter = Utils.findRequiredViewAsType(source, R.id.tv_item_filter, "field 'mRvItemFilter'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_select, "field 'mbtSelect' and method 'onViewClicked'");
    target.mbtSelect = Utils.castView(view, R.id.bt_select, "field 'mbtSelect'", Button.class);
    btSelectView = view;
    // Shares a handler with the back image, so the target must tell the two apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCommonActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvLeft = null;
    target.mTvRight = null;
    target.mRvItemFilter = null;
    target.mbtSelect = null;

    // Detaching the listeners drops the views' references to the anonymous classes that hold the
    // target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btSelectView.setOnClickListener(null);
    btSelectView = null;
  }
}

/*
 * Binds the two views of MoreImageBigActivity, looked up by id in a source view, into the
 * activity's fields. Their clicks go to onViewClicked through debouncing listeners. The
 * one-argument constructor uses the window's decor view as the source. unbind clears the fields
 * and listeners, and a second call throws IllegalStateException.
 */
package com.ixraLio.olo.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraLio.olo.R;

public class MoreImageBigActivity_ViewBinding implements Unbinder {
  private MoreImageBigActivity target;

  private View morellImgView;
  private View morebigImageView;

  public MoreImageBigActivity_ViewBinding(MoreImageBigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreImageBigActivity_ViewBinding(final MoreImageBigActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the text names the field and method
    // for that error.
    view = Utils.findRequiredView(source, R.id.morell_img, "field 'mIvBg' and method 'onViewClicked'");
    target.mIvBg = Utils.castView(view, R.id.morell_img, "field 'mIvBg'", LinearLayout.class);
    morellImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.morebig_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.morebig_image, "field 'mIvImage'", ImageView.class);
    morebigImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreImageBigActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBg = null;
    target.mIvImage = null;

    // Removing the listeners drops their reference to the old target.
    morellImgView.setOnClickListener(null);
    morellImgView = null;
    morebigImageView.setOnClickListener(null);
    morebigImageView = null;
  }
}

/*
 * Connects UserEditActivity's annotated fields and its click handler to the views of its layout.
 * The one-argument constructor uses the window's decor view as the search root, and the
 * two-argument one finds each view by id, casts it to the field's type and, for the five clickable
 * ids, installs a DebouncingOnClickListener that forwards to onViewClicked. unbind reverses all of
 * this and can run only once.
 */
package com.ixraLio.olo.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraLio.olo.R;
import com.ixraLio.uikit.common.ui.imageview.HeadImageView;

public class UserEditActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings are gone and a second unbind throws.
   */
  private UserEditActivity target;

  /**
   * These fields keep the views that received click listeners so unbind can detach exactly those
   * listeners.
   */
  private View view2131297000;

  private View view2131297924;

  private View view2131296493;

  private View view2131296790;

  private View view2131297074;

  public UserEditActivity_ViewBinding(UserEditActivity target) {
    // Searches the whole window, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UserEditActivity_ViewBinding(final UserEditActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method so that a missing view produces a
    // readable error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131297000 = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one step and are not kept in the listener
    // fields.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    view2131297924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_center, "field 'mLlCenter' and method 'onViewClicked'");
    target.mLlCenter = Utils.castView(view, R.id.ll_center, "field 'mLlCenter'", HeadImageView.class);
    view2131297074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_job_position, "field 'mEtJobPosition' and method 'onViewClicked'");
    target.mEtJobPosition = Utils.castView(view, R.id.et_job_position, "field 'mEtJobPosition'", TextView.class);
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'mEtCompany'", EditText.class);
    target.mEtCountyId = Utils.findRequiredViewAsType(source, R.id.et_county_id, "field 'mEtCountyId'", EditText.class);
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'mEtNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'mBtSave' and method 'onViewClicked'");
    target.mBtSave = Utils.castView(view, R.id.bt_save, "field 'mBtSave'", Button.class);
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserEditActivity target = this.target;
    // Guards against a second unbind, which would otherwise null the fields again and call
    // setOnClickListener on views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the activity's views be released once unbinding has finished.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvLeft = null;
    target.mTvRight = null;
    target.mLlCenter = null;
    target.mEtAccount = null;
    target.mEtName = null;
    target.mEtJobPosition = null;
    target.mEtEmail = null;
    target.mEtCompany = null;
    target.mEtCountyId = null;
    target.mEtNumber = null;
    target.mBtSave = null;

    // Each clickable view gets a null listener so it no longer holds a reference back to the
    // activity through the forwarding listener.
    view2131297000.setOnClickListener(null);
    view2131297000 = null;
    view2131297924.setOnClickListener(null);
    view2131297924 = null;
    view2131297074.setOnClickListener(null);
    view2131297074 = null;
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
  }
}

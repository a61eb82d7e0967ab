/*
 * Binds three text fields and two click targets of UserInfoReplenishActivity to views found under
 * a source view, and undoes that binding in unbind. The one-argument constructor uses the window's
 * decor view as that source. The back icon and the save button both call the same onViewClicked,
 * which gets the clicked view so it can tell them apart. unbind may run only once per binding
 * object.
 */
package com.ixraLio.olo.main.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraLio.olo.R;

public class UserInfoReplenishActivity_ViewBinding implements Unbinder {
  private UserInfoReplenishActivity target;

  /**
   * Kept so that unbind can detach the back icon's listener.
   */
  private View view7f0902e8;

  private View view7f0900ed;

  public UserInfoReplenishActivity_ViewBinding(UserInfoReplenishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoReplenishActivity_ViewBinding(final UserInfoReplenishActivity target, View source) {
    this.target = target;

    View view;
    target.mEtCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'mEtCompany'", EditText.class);
    target.mEtCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'mEtCity'", EditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    // The quoted text only goes into the error raised when no view with this id exists under
    // source.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0902e8 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // posted, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onViewClicked'");
    view7f0900ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoReplenishActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCompany = null;
    target.mEtCity = null;
    target.mEtName = null;

    // The anonymous listeners hold target, so they are removed to stop the views from keeping the
    // activity alive.
    view7f0902e8.setOnClickListener(null);
    view7f0902e8 = null;
    view7f0900ed.setOnClickListener(null);
    view7f0900ed = null;
  }
}

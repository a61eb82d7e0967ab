/*
 * Connects UserCompanyInfoReplenishActivity to its layout. It looks up the five EditText fields
 * and both buttons in the given root view, writes the fields into the activity and routes both
 * clicks to onViewClicked. unbind reverses this and can run only once.
 */
package com.ixraLio.olo.main.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraLio.olo.R;

public class UserCompanyInfoReplenishActivity_ViewBinding implements Unbinder {
  private UserCompanyInfoReplenishActivity target;

  private View viewIvBack;
  private View viewBtSave;

  public UserCompanyInfoReplenishActivity_ViewBinding(UserCompanyInfoReplenishActivity target) {
    // Uses the window's decor view as the root, so every view ID is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public UserCompanyInfoReplenishActivity_ViewBinding(final UserCompanyInfoReplenishActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws at once, and the message names the field.
    target.mEtCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'mEtCompany'", EditText.class);
    target.mEtCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'mEtCity'", EditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtCompanyAddress = Utils.findRequiredViewAsType(source, R.id.et_company_address, "field 'mEtCompanyAddress'", EditText.class);
    target.mEtCompanyIntroduce = Utils.findRequiredViewAsType(source, R.id.et_company_introduce, "field 'mEtCompanyIntroduce'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing listener drops clicks that arrive before the previous click has been handled,
    // which helps prevent duplicate save requests from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onViewClicked'");
    viewBtSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserCompanyInfoReplenishActivity target = this.target;
    // A second call fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCompany = null;
    target.mEtCity = null;
    target.mEtName = null;
    target.mEtCompanyAddress = null;
    target.mEtCompanyIntroduce = null;

    // Removes the listeners so the views no longer hold this binding or the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtSave.setOnClickListener(null);
    viewBtSave = null;
  }
}

/*
 * Wires a RegisterActivity to its layout. The constructor finds each view by id, checks its type,
 * and stores it in the activity's field. For the eight clickable ids it also installs a click
 * listener that forwards to onViewClicked and keeps that view, so unbind can later remove the
 * listener. unbind must be called at most once: it drops the target first, then nulls every field
 * and listener.
 */
package com.ixraLio.olo.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraLio.olo.R;
import com.ixraLio.olo.wight.EyeEditText;
import com.ixraLio.uikit.common.ui.widget.ClearableEditTextWithIcon;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and it serves as the guard against a second
   * unbind.
   */
  private RegisterActivity target;

  /**
   * Kept only for views that got a click listener, so unbind can detach those listeners without
   * looking the views up again.
   */
  private View ivBackView;
  private View tvRightView;
  private View etJobPositionView;
  private View tvCountyView;
  private View tvCityView;
  private View btSaveView;
  private View tvUserProtocolView;
  private View tvPrivacyProtocolView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from the description string if the id is absent.
    // The string names both the field and the click method bound to this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before it is stored in mIvBack.
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, then calls
    // doClick. doClick passes the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only need a field, with no click handling, are found and type-checked in one
    // call.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", ClearableEditTextWithIcon.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EyeEditText.class);
    target.mEtPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'mEtPwdAgain'", EyeEditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_job_position, "field 'mEtJobPosition' and method 'onViewClicked'");
    target.mEtJobPosition = Utils.castView(view, R.id.et_job_position, "field 'mEtJobPosition'", TextView.class);
    etJobPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'mEtCompany'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_county, "field 'mTvCounty' and method 'onViewClicked'");
    target.mTvCounty = Utils.castView(view, R.id.tv_county, "field 'mTvCounty'", TextView.class);
    tvCountyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onViewClicked'");
    // The city view is clickable, but it is stored as an EditText to match the field's declared
    // type.
    target.mTvCity = Utils.castView(view, R.id.tv_city, "field 'mTvCity'", EditText.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtCountyId1 = Utils.findRequiredViewAsType(source, R.id.et_county_id, "field 'mEtCountyId1'", EditText.class);
    target.mEtNumber1 = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'mEtNumber1'", EditText.class);
    target.mEtCountyId2 = Utils.findRequiredViewAsType(source, R.id.et_county_id2, "field 'mEtCountyId2'", EditText.class);
    target.mEtCityId1 = Utils.findRequiredViewAsType(source, R.id.et_city_id1, "field 'mEtCityId1'", EditText.class);
    target.mEtNumber2 = Utils.findRequiredViewAsType(source, R.id.et_number2, "field 'mEtNumber2'", EditText.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", ImageView.class);
    // The save button's id is bt_save, while the field is named mBtRegister.
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'mBtRegister' and method 'onViewClicked'");
    target.mBtRegister = Utils.castView(view, R.id.bt_save, "field 'mBtRegister'", Button.class);
    btSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "field 'mTvUserProtocol' and method 'onViewClicked'");
    target.mTvUserProtocol = Utils.castView(view, R.id.tv_user_protocol, "field 'mTvUserProtocol'", TextView.class);
    tvUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_protocol, "field 'mTvPrivacyProtocol' and method 'onViewClicked'");
    target.mTvPrivacyProtocol = Utils.castView(view, R.id.tv_privacy_protocol, "field 'mTvPrivacyProtocol'", TextView.class);
    tvPrivacyProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPrivacyTip = Utils.findRequiredViewAsType(source, R.id.tv_privacy_tip, "field 'mTvPrivacyTip'", TextView.class);
    target.mCbPrivacy = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'mCbPrivacy'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call finds target already null and throws, instead of nulling fields on the wrong
    // object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field in the activity, so the views are no longer referenced through it
    // after unbind.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvLeft = null;
    target.mTvRight = null;
    target.mEtAccount = null;
    target.mEtPwd = null;
    target.mEtPwdAgain = null;
    target.mEtName = null;
    target.mEtJobPosition = null;
    target.mEtEmail = null;
    target.mEtCompany = null;
    target.mTvCounty = null;
    target.mTvCity = null;
    target.mEtCountyId1 = null;
    target.mEtNumber1 = null;
    target.mEtCountyId2 = null;
    target.mEtCityId1 = null;
    target.mEtNumber2 = null;
    target.mTvCard = null;
    target.mBtRegister = null;
    target.mTvUserProtocol = null;
    target.mTvPrivacyProtocol = null;
    target.mTvPrivacyTip = null;
    target.mCbPrivacy = null;

    // Each stored view loses its listener before its reference is dropped, so a later click no
    // longer reaches onViewClicked.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    etJobPositionView.setOnClickListener(null);
    etJobPositionView = null;
    tvCountyView.setOnClickListener(null);
    tvCountyView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    btSaveView.setOnClickListener(null);
    btSaveView = null;
    tvUserProtocolView.setOnClickListener(null);
    tvUserProtocolView = null;
    tvPrivacyProtocolView.setOnClickListener(null);
    tvPrivacyProtocolView = null;
  }
}

/*
 * Connects CreateCompanyActivity to its layout. Each view is found by id in the source view, cast
 * to the type of the field it fills, and assigned to that field on the target. The ten clickable
 * ids also get a DebouncingOnClickListener that forwards the clicked view to onViewClicked. Those
 * views are kept here so unbind can later null every field, detach every listener, and refuse to
 * run a second time.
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

public class CreateCompanyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private CreateCompanyActivity target;

  /**
   * These references exist only so unbind can remove the click listeners it attached; the
   * non-clickable views are not kept here.
   */
  private View mIvBackView;
  private View mTvRightView;
  private View mTvCountyView;
  private View mTvQualificationsView;
  private View mTvMemberCntView;
  private View mTvBranchCntView;
  private View mTvBusinessView;
  private View mTvAreaView;
  private View mTvServiceView;
  private View mBtSaveView;

  public CreateCompanyActivity_ViewBinding(CreateCompanyActivity target) {
    // The window's decor view is used as the search root, so any view in the activity's layout can
    // be found by id.
    this(target, target.getWindow().getDecorView());
  }

  public CreateCompanyActivity_ViewBinding(final CreateCompanyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and the description string names the field
    // and method in that failure.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    mIvBackView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that follows another too closely, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handling are found and cast in a single call, and no extra reference is
    // stored.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    mTvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // castView and findRequiredViewAsType check the view's runtime class against the given class.
    // tv_company_name, tv_county and the other ids must therefore be the widget types named here.
    target.mEtCompany = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mEtCompany'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_county, "field 'mTvCounty' and method 'onViewClicked'");
    target.mTvCounty = Utils.castView(view, R.id.tv_county, "field 'mTvCounty'", TextView.class);
    mTvCountyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'mTvCity'", EditText.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mTvAddress'", EditText.class);
    target.mTvWebsite = Utils.findRequiredViewAsType(source, R.id.et_website, "field 'mTvWebsite'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_qualifications, "field 'mTvQualifications' and method 'onViewClicked'");
    target.mTvQualifications = Utils.castView(view, R.id.tv_qualifications, "field 'mTvQualifications'", TextView.class);
    mTvQualificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_member_cnt, "field 'mTvMemberCnt' and method 'onViewClicked'");
    target.mTvMemberCnt = Utils.castView(view, R.id.tv_member_cnt, "field 'mTvMemberCnt'", TextView.class);
    mTvMemberCntView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_branch_cnt, "field 'mTvBranchCnt' and method 'onViewClicked'");
    target.mTvBranchCnt = Utils.castView(view, R.id.tv_branch_cnt, "field 'mTvBranchCnt'", TextView.class);
    mTvBranchCntView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCreateYear = Utils.findRequiredViewAsType(source, R.id.et_create_year, "field 'mTvCreateYear'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_business, "field 'mTvBusiness' and method 'onViewClicked'");
    target.mTvBusiness = Utils.castView(view, R.id.tv_business, "field 'mTvBusiness'", TextView.class);
    mTvBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'mTvArea' and method 'onViewClicked'");
    target.mTvArea = Utils.castView(view, R.id.tv_area, "field 'mTvArea'", TextView.class);
    mTvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'mTvService' and method 'onViewClicked'");
    target.mTvService = Utils.castView(view, R.id.tv_service, "field 'mTvService'", TextView.class);
    mTvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.et_introduce, "field 'mTvIntroduce'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'mBtSave' and method 'onViewClicked'");
    target.mBtSave = Utils.castView(view, R.id.bt_save, "field 'mBtSave'", Button.class);
    mBtSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreateCompanyActivity target = this.target;
    // A second unbind throws instead of running the clean-up on fields it has already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding no longer holds the activity even
    // though the local copy is still used below.
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvLeft = null;
    target.mTvRight = null;
    target.mEtCompany = null;
    target.mTvCounty = null;
    target.mTvCity = null;
    target.mTvAddress = null;
    target.mTvWebsite = null;
    target.mTvQualifications = null;
    target.mTvMemberCnt = null;
    target.mTvBranchCnt = null;
    target.mTvCreateYear = null;
    target.mTvBusiness = null;
    target.mTvArea = null;
    target.mTvService = null;
    target.mTvIntroduce = null;
    target.mBtSave = null;

    // Detaching the listeners drops each anonymous listener's hold on the activity; only then is
    // each stored view cleared.
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
    mTvRightView.setOnClickListener(null);
    mTvRightView = null;
    mTvCountyView.setOnClickListener(null);
    mTvCountyView = null;
    mTvQualificationsView.setOnClickListener(null);
    mTvQualificationsView = null;
    mTvMemberCntView.setOnClickListener(null);
    mTvMemberCntView = null;
    mTvBranchCntView.setOnClickListener(null);
    mTvBranchCntView = null;
    mTvBusinessView.setOnClickListener(null);
    mTvBusinessView = null;
    mTvAreaView.setOnClickListener(null);
    mTvAreaView = null;
    mTvServiceView.setOnClickListener(null);
    mTvServiceView = null;
    mBtSaveView.setOnClickListener(null);
    mBtSaveView = null;
  }
}

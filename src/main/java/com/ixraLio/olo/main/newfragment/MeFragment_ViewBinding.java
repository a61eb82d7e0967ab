/*
 * Binds ten views of MeFragment into its fields and sends clicks on five of them to
 * target.onViewClicked: tv_info, tv_company_info, scanqrcode, ourFootprintsItem and ll_center. The
 * clickable views are also kept here so unbind can detach their listeners. unbind clears all ten
 * fields and throws if it is called twice.
 */
package com.ixraLio.olo.main.newfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraLio.olo.R;
import com.ixraLio.uikit.common.ui.imageview.HeadImageView;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * These hold only the clickable views, so unbind can remove their listeners.
   */
  private View tvInfoView;
  private View tvCompanyInfoView;
  private View scanQrcodeView;
  private View ourFootprintsItemView;
  private View llCenterView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_info, "field 'mTvInfo' and method 'onViewClicked'");
    target.mTvInfo = Utils.castView(view, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    tvInfoView = view;
    // DebouncingOnClickListener drops rapid repeated clicks. The handler receives the tapped view,
    // so one onViewClicked method can serve all five views by checking the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company_info, "field 'mTvCompanyInfo' and method 'onViewClicked'");
    target.mTvCompanyInfo = Utils.castView(view, R.id.tv_company_info, "field 'mTvCompanyInfo'", TextView.class);
    tvCompanyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The scanqrcode view is stored in the field named mTvSet.
    view = Utils.findRequiredView(source, R.id.scanqrcode, "field 'mTvSet' and method 'onViewClicked'");
    target.mTvSet = Utils.castView(view, R.id.scanqrcode, "field 'mTvSet'", TextView.class);
    scanQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mRlCard = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'mRlCard'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ourFootprintsItem, "field 'mFootprints' and method 'onViewClicked'");
    target.mFootprints = Utils.castView(view, R.id.ourFootprintsItem, "field 'mFootprints'", TextView.class);
    ourFootprintsItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFragmentMe = Utils.findRequiredViewAsType(source, R.id.fragment_me, "field 'mFragmentMe'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_center, "field 'mLlCenter' and method 'onViewClicked'");
    // castView throws if ll_center is not a HeadImageView.
    target.mLlCenter = Utils.castView(view, R.id.ll_center, "field 'mLlCenter'", HeadImageView.class);
    llCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.GLCCentrance = Utils.findRequiredViewAsType(source, R.id.GLCCentrance, "field 'GLCCentrance'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvInfo = null;
    target.mTvCompanyInfo = null;
    target.mTvSet = null;
    target.mTvName = null;
    target.mTvCompany = null;
    target.mRlCard = null;
    target.mFootprints = null;
    target.mFragmentMe = null;
    target.mLlCenter = null;
    target.GLCCentrance = null;

    // Every listener captured the final target, so removing the listeners stops these views from
    // keeping the fragment reachable.
    tvInfoView.setOnClickListener(null);
    tvInfoView = null;
    tvCompanyInfoView.setOnClickListener(null);
    tvCompanyInfoView = null;
    scanQrcodeView.setOnClickListener(null);
    scanQrcodeView = null;
    ourFootprintsItemView.setOnClickListener(null);
    ourFootprintsItemView = null;
    llCenterView.setOnClickListener(null);
    llCenterView = null;
  }
}

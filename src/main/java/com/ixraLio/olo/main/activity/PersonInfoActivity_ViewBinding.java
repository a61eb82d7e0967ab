/*
 * Connects the person-info screen's views to fields of PersonInfoActivity and routes clicks to it.
 * The constructor looks up each view in the given root and stores the typed view in the activity's
 * field. For each clickable view it also keeps its own reference and attaches a debouncing
 * listener that forwards the click to the single onViewClicked method. unbind may run only once;
 * afterwards the activity's view fields are null and every listener is removed.
 */
package com.ixraLio.olo.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraLio.olo.R;
import com.ixraLio.uikit.common.ui.imageview.HeadImageView;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  /**
   * These are this binder's own references to the clickable views. They let unbind detach the
   * listeners after the activity's fields are already cleared.
   */
  private View view2131297000;

  private View view2131297924;

  private View view2131297074;

  private View view2131296487;

  private View view2131297721;

  private View view2131296486;

  private View view2131297863;

  /**
   * The tv_company_introduce view gets no activity field, so this reference is the only handle
   * unbind has on it.
   */
  private View view2131297859;

  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws rather than returning null when the id is missing from the layout. A
    // layout edit that drops any of these ids therefore fails at bind time, not at first use.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131297000 = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap calls
    // onViewClicked once. It passes the clicked view, and onViewClicked must tell the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are only looked up and cast; this binder keeps no reference of
    // its own to them.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    view2131297924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_center, "field 'mLlCenter' and method 'onViewClicked'");
    // The ll_center id must hold a HeadImageView in the layout; castView throws if the view there
    // has another type.
    target.mLlCenter = Utils.castView(view, R.id.ll_center, "field 'mLlCenter'", HeadImageView.class);
    view2131297074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvJobPosition = Utils.findRequiredViewAsType(source, R.id.tv_job_position, "field 'mTvJobPosition'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhone'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mTvcompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvcompany'", TextView.class);
    target.mLlcompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'mLlcompany'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_begin_chat, "field 'mBtBeginChat' and method 'onViewClicked'");
    target.mBtBeginChat = Utils.castView(view, R.id.bt_begin_chat, "field 'mBtBeginChat'", Button.class);
    view2131296487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.team_remove_member, "field 'mBtTeamRemoveMember' and method 'onViewClicked'");
    target.mBtTeamRemoveMember = Utils.castView(view, R.id.team_remove_member, "field 'mBtTeamRemoveMember'", Button.class);
    view2131297721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add_friend, "field 'mBtAddFriend' and method 'onViewClicked'");
    target.mBtAddFriend = Utils.castView(view, R.id.bt_add_friend, "field 'mBtAddFriend'", Button.class);
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complaint, "field 'mTvComplaint' and method 'onViewClicked'");
    target.mTvComplaint = Utils.castView(view, R.id.tv_complaint, "field 'mTvComplaint'", TextView.class);
    view2131297863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is bound only for its click, so no activity field is set and unbind clears just
    // its listener.
    view = Utils.findRequiredView(source, R.id.tv_company_introduce, "method 'onViewClicked'");
    view2131297859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonInfoActivity target = this.target;
    // A second unbind throws; clearing target first is what makes the repeat call detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity, so any code that reads them after
    // unbind sees null.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvLeft = null;
    target.mTvRight = null;
    target.mLlCenter = null;
    target.mTvAccount = null;
    target.mTvName = null;
    target.mTvJobPosition = null;
    target.mTvPhone = null;
    target.mTvEmail = null;
    target.mTvcompany = null;
    target.mLlcompany = null;
    target.mBtBeginChat = null;
    target.mBtTeamRemoveMember = null;
    target.mBtAddFriend = null;
    target.mTvComplaint = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // hold the activity and would otherwise keep it reachable from the views.
    view2131297000.setOnClickListener(null);
    view2131297000 = null;
    view2131297924.setOnClickListener(null);
    view2131297924 = null;
    view2131297074.setOnClickListener(null);
    view2131297074 = null;
    view2131296487.setOnClickListener(null);
    view2131296487 = null;
    view2131297721.setOnClickListener(null);
    view2131297721 = null;
    view2131296486.setOnClickListener(null);
    view2131296486 = null;
    view2131297863.setOnClickListener(null);
    view2131297863 = null;
    view2131297859.setOnClickListener(null);
    view2131297859 = null;
  }
}

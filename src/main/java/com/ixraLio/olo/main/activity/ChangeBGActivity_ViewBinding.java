/*
 * Binds ChangeBGActivity. The constructor looks up nineteen views into the activity's fields and
 * puts a debouncing click listener on seven of them, all of which forward to onViewClicked; that
 * method tells them apart by the clicked view's id. Each clickable view is also kept in a field
 * here so unbind can remove its listener. unbind then sets every field it filled to null and
 * refuses to run twice.
 */
package com.ixraLio.olo.main.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraLio.olo.R;

/**
 * Butter Knife binding for ChangeBGActivity; iv_back, tv_right, tv_bg_01..04 and tv_save send
 * their clicks to onViewClicked.
 */
public class ChangeBGActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a second unbind is detected.
   */
  private ChangeBGActivity target;

  /**
   * The seven clickable views are held here so unbind can clear their listeners without going
   * through the activity's fields.
   */
  private View viewIvBack;
  private View viewTvRight;
  private View viewTvBg01;
  private View viewTvBg02;
  private View viewTvBg03;
  private View viewTvBg04;
  private View viewTvSave;

  @UiThread
  public ChangeBGActivity_ViewBinding(ChangeBGActivity target) {
    // Views are looked up in the activity window's decor view, so the layout must be set before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeBGActivity_ViewBinding(final ChangeBGActivity target, View source) {
    this.target = target;

    View view;
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    // One lookup serves both the field and the listener: the view is found once, cast for the
    // field, and kept uncast for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    // castView throws, naming the field, if the view with this id is not an ImageView.
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
    // after the previous click, so a quick double tap usually reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvChangeBg = Utils.findRequiredViewAsType(source, R.id.tv_change_bg, "field 'mTvChangeBg'", TextView.class);
    // The four background choices, tv_bg_01 to tv_bg_04, share one handler, so onViewClicked must
    // tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_bg_01, "field 'mTvBg01' and method 'onViewClicked'");
    target.mTvBg01 = Utils.castView(view, R.id.tv_bg_01, "field 'mTvBg01'", TextView.class);
    viewTvBg01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bg_02, "field 'mTvBg02' and method 'onViewClicked'");
    target.mTvBg02 = Utils.castView(view, R.id.tv_bg_02, "field 'mTvBg02'", TextView.class);
    viewTvBg02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bg_03, "field 'mTvBg03' and method 'onViewClicked'");
    target.mTvBg03 = Utils.castView(view, R.id.tv_bg_03, "field 'mTvBg03'", TextView.class);
    viewTvBg03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bg_04, "field 'mTvBg04' and method 'onViewClicked'");
    target.mTvBg04 = Utils.castView(view, R.id.tv_bg_04, "field 'mTvBg04'", TextView.class);
    viewTvBg04 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The pager and the card views below are bound as fields only; no listener is added to them
    // here.
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The two dots are bound as plain View, so any view type in the layout is accepted for them.
    target.mDot0 = Utils.findRequiredView(source, R.id.dot_0, "field 'mDot0'");
    target.mDot1 = Utils.findRequiredView(source, R.id.dot_1, "field 'mDot1'");
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mFl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'mFl'", FrameLayout.class);
    target.mRlCard = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'mRlCard'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeBGActivity target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to views of the layout that is being
    // released.
    target.mIvLeft = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTvChangeBg = null;
    target.mTvBg01 = null;
    target.mTvBg02 = null;
    target.mTvBg03 = null;
    target.mTvBg04 = null;
    target.mVp = null;
    target.mTvSave = null;
    target.mDot0 = null;
    target.mDot1 = null;
    target.mTvName = null;
    target.mTvCompany = null;
    target.mTvAddress = null;
    target.mTvEmail = null;
    target.mFl = null;
    target.mRlCard = null;

    // Listeners are removed through the views kept here, because the activity's fields were just
    // set to null.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvBg01.setOnClickListener(null);
    viewTvBg01 = null;
    viewTvBg02.setOnClickListener(null);
    viewTvBg02 = null;
    viewTvBg03.setOnClickListener(null);
    viewTvBg03 = null;
    viewTvBg04.setOnClickListener(null);
    viewTvBg04 = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}

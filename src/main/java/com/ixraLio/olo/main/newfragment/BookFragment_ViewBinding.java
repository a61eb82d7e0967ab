/*
 * Connects BookFragment's view fields to views found in the inflated root, and routes clicks on
 * three of those views to its onViewClicked. The constructor does all the lookups at once, and
 * unbind undoes them. It sets the fields back to null and removes the listeners, and a second
 * unbind throws.
 */
package com.ixraLio.olo.main.newfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraLio.olo.R;
import com.ixraLio.uikit.common.ui.imageview.HeadImageView;
import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the target and the three clickable views so that unbind can detach everything.
 */
public class BookFragment_ViewBinding implements Unbinder {
  private BookFragment target;

  /**
   * Kept only so that unbind can remove their listeners.
   */
  private View mIdNewBookView;
  private View mTvIgnoreView;
  private View mTvAcceptView;

  /**
   * Every lookup is required: an id missing from source, or a view of another type, makes the
   * lookup throw, with the quoted field text in the message.
   */
  public BookFragment_ViewBinding(final BookFragment target, View source) {
    this.target = target;

    View view;
    // The view is stored in a field and also given a listener, so it is looked up once and cast
    // afterwards.
    view = Utils.findRequiredView(source, R.id.id_new_book, "field 'mIdNewBook' and method 'onViewClicked'");
    target.mIdNewBook = Utils.castView(view, R.id.id_new_book, "field 'mIdNewBook'", LinearLayout.class);
    mIdNewBookView = view;
    // Clicks are debounced, so a second click close after the first is dropped before it reaches
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without a click handler use the combined find-and-cast call.
    target.mIdLike = Utils.findRequiredViewAsType(source, R.id.id_like, "field 'mIdLike'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ignore, "field 'mTvIgnore' and method 'onViewClicked'");
    target.mTvIgnore = Utils.castView(view, R.id.tv_ignore, "field 'mTvIgnore'", TextView.class);
    mTvIgnoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvTxRecommend = Utils.findRequiredViewAsType(source, R.id.iv_tx_recommend, "field 'mIvTxRecommend'", HeadImageView.class);
    target.mTvNameRecommend = Utils.findRequiredViewAsType(source, R.id.tv_name_recommend, "field 'mTvNameRecommend'", TextView.class);
    target.mTvCompanyRecommend = Utils.findRequiredViewAsType(source, R.id.tv_company_recommend, "field 'mTvCompanyRecommend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_accept, "field 'mTvAddRecommend' and method 'onViewClicked'");
    target.mTvAddRecommend = Utils.castView(view, R.id.tv_accept, "field 'mTvAddRecommend'", TextView.class);
    mTvAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIdRecommend = Utils.findRequiredViewAsType(source, R.id.id_recommend, "field 'mIdRecommend'", LinearLayout.class);
    target.mIdBooks = Utils.findRequiredViewAsType(source, R.id.id_books, "field 'mIdBooks'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mTvNext'", TextView.class);
    target.mLlTopView = Utils.findRequiredViewAsType(source, R.id.ll_top_View, "field 'mLlTopView'", RelativeLayout.class);
    target.mLlBookNewItem1 = Utils.findRequiredViewAsType(source, R.id.iv_friend_1, "field 'mLlBookNewItem1'", LinearLayout.class);
    target.mLlBookNewItem2 = Utils.findRequiredViewAsType(source, R.id.iv_friend_2, "field 'mLlBookNewItem2'", LinearLayout.class);
    target.mLlBookNewItem3 = Utils.findRequiredViewAsType(source, R.id.iv_friend_3, "field 'mLlBookNewItem3'", LinearLayout.class);
    target.mLlBookNewItem4 = Utils.findRequiredViewAsType(source, R.id.iv_friend_4, "field 'mLlBookNewItem4'", LinearLayout.class);
    target.mIdChoose02Head = Utils.findRequiredViewAsType(source, R.id.id_choose02_head, "field 'mIdChoose02Head'", TabLayout.class);
    target.mVpChoosedata = Utils.findRequiredViewAsType(source, R.id.vp_choosedata, "field 'mVpChoosedata'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BookFragment target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the binding no longer refers to the fragment.
    this.target = null;

    // After this, any use of a bound field in the fragment throws NullPointerException until the
    // view is bound again.
    target.mIdNewBook = null;
    target.mIdLike = null;
    target.mTvIgnore = null;
    target.mIvTxRecommend = null;
    target.mTvNameRecommend = null;
    target.mTvCompanyRecommend = null;
    target.mTvAddRecommend = null;
    target.mIdRecommend = null;
    target.mIdBooks = null;
    target.mTvTips = null;
    target.mTvNext = null;
    target.mLlTopView = null;
    target.mLlBookNewItem1 = null;
    target.mLlBookNewItem2 = null;
    target.mLlBookNewItem3 = null;
    target.mLlBookNewItem4 = null;
    target.mIdChoose02Head = null;
    target.mVpChoosedata = null;

    // Removing the listeners stops the views from referring back to the fragment through the
    // listener objects.
    mIdNewBookView.setOnClickListener(null);
    mIdNewBookView = null;
    mTvIgnoreView.setOnClickListener(null);
    mTvIgnoreView = null;
    mTvAcceptView.setOnClickListener(null);
    mTvAcceptView = null;
  }
}

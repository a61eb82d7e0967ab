/*
 * Binds PersonBookActivity's view fields to the views under a given root and sends clicks on the
 * back, head image and chat views to target.onViewClicked. The one-argument constructor uses the
 * activity's window decor view as that root. unbind nulls every bound field and removes the three
 * click listeners. It may run only once, because a second call finds target already null and
 * throws IllegalStateException.
 */
package com.ixraLio.olo.main.bookorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraLio.olo.R;
import com.ixraLio.uikit.common.ui.imageview.HeadImageView;

public class PersonBookActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is what marks the binding as
   * already released.
   */
  private PersonBookActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the two fields below serve
   * the same purpose.
   */
  private View view7f0906bc;

  private View view7f0906b9;

  private View view7f0902e8;

  public PersonBookActivity_ViewBinding(PersonBookActivity target) {
    // Searches from the decor view, so the activity's layout must already be set, or the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public PersonBookActivity_ViewBinding(final PersonBookActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView throws with this description; castView throws if the
    // view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f0902e8 = view;
    // The debouncing listener skips rapid repeat clicks and passes the clicked view on.
    // onViewClicked must therefore tell iv_back, userHeadImg and userChat apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one call and need no stored reference.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userHeadImg, "field 'userHeadImg' and method 'onViewClicked'");
    target.userHeadImg = Utils.castView(view, R.id.userHeadImg, "field 'userHeadImg'", HeadImageView.class);
    view7f0906bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.comNameTextView = Utils.findRequiredViewAsType(source, R.id.userComNameTextView, "field 'comNameTextView'", TextView.class);
    target.userTextView = Utils.findRequiredViewAsType(source, R.id.userTextView, "field 'userTextView'", TextView.class);
    target.countryTextView = Utils.findRequiredViewAsType(source, R.id.userCountryTextView, "field 'countryTextView'", TextView.class);
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phoneTextView, "field 'phoneTextView'", TextView.class);
    target.emailTextView = Utils.findRequiredViewAsType(source, R.id.emailTextView, "field 'emailTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userChat, "field 'chatImge' and method 'onViewClicked'");
    target.chatImge = Utils.castView(view, R.id.userChat, "field 'chatImge'", ImageView.class);
    view7f0906b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the guard above.
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.userHeadImg = null;
    target.comNameTextView = null;
    target.userTextView = null;
    target.countryTextView = null;
    target.phoneTextView = null;
    target.emailTextView = null;
    target.chatImge = null;

    // Detaching the listeners drops the anonymous classes' references to the activity held by
    // these views.
    view7f0902e8.setOnClickListener(null);
    view7f0902e8 = null;
    view7f0906bc.setOnClickListener(null);
    view7f0906bc = null;
    view7f0906b9.setOnClickListener(null);
    view7f0906b9 = null;
  }
}

/*
 * Binds a SelectCountryActivity's back image, list view, hint image, hint letter and letter index
 * bar to views found under a root view. Only the back image gets a click listener, a debouncing
 * one that calls the target's onViewClicked, and that view is kept so unbind can detach it. Unbind
 * nulls the bound fields and clears the target, so a second call throws.
 */
package com.ixraLio.olo.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraLio.olo.R;
import com.ixraLio.uikit.common.ui.liv.LetterIndexView;

public class SelectCountryActivity_ViewBinding implements Unbinder {
  private SelectCountryActivity target;

  private View ivBackView;

  @UiThread
  public SelectCountryActivity_ViewBinding(SelectCountryActivity target) {
    // Defaults the root to the window's decor view, so the whole layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCountryActivity_ViewBinding(final SelectCountryActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.contact_list_view, "field 'listView'", ListView.class);
    target.imgBackLetter = Utils.findRequiredViewAsType(source, R.id.img_hit_letter, "field 'imgBackLetter'", ImageView.class);
    target.letterHit = Utils.findRequiredViewAsType(source, R.id.tv_hit_letter, "field 'letterHit'", TextView.class);
    // The cast to LetterIndexView throws if the layout holds another view type under this id.
    target.livIndex = Utils.findRequiredViewAsType(source, R.id.liv_index, "field 'livIndex'", LetterIndexView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCountryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.listView = null;
    target.imgBackLetter = null;
    target.letterHit = null;
    target.livIndex = null;

    // Removing the listener drops its reference to the target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

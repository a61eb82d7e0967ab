/*
 * Finds the required WebView under the source view, which defaults to the window's decor view, and
 * stores it in mMainView until unbind clears it.
 */
package com.ixraLio.olo.main.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraLio.olo.R;

public class VersionActivity_ViewBinding implements Unbinder {
  private VersionActivity target;

  public VersionActivity_ViewBinding(VersionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VersionActivity_ViewBinding(VersionActivity target, View source) {
    this.target = target;

    target.mMainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mMainView'", WebView.class);
  }

  @Override
  public void unbind() {
    VersionActivity target = this.target;
    // Throws on a second call, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainView = null;
  }
}

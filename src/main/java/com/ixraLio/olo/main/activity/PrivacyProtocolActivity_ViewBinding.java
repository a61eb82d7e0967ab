/*
 * Binds PrivacyProtocolActivity's title, content and WebView fields from the layout and forwards
 * tv1 clicks to onViewClicked through a debouncing listener. unbind clears those fields and the
 * listener, and it may be called only once.
 */
package com.ixraLio.olo.main.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraLio.olo.R;

public class PrivacyProtocolActivity_ViewBinding implements Unbinder {
  private PrivacyProtocolActivity target;

  /**
   * Kept because tv1 has no activity field; it is the only handle unbind has for detaching the
   * click listener.
   */
  private View view2131297803;

  public PrivacyProtocolActivity_ViewBinding(PrivacyProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyProtocolActivity_ViewBinding(final PrivacyProtocolActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mWvPrivacyContent = Utils.findRequiredViewAsType(source, R.id.wv_privacy_content, "field 'mWvPrivacyContent'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv1, "method 'onViewClicked'");
    view2131297803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyProtocolActivity target = this.target;
    // A second call throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mWvPrivacyContent = null;

    view2131297803.setOnClickListener(null);
    view2131297803 = null;
  }
}

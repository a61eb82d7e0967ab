/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshFooter: the view shown below the content while it
 * is pulled up and while more is loading.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshFooter {

    View getView();

    /** Null when the footer slides in with the content. */
    SpinnerStyle getSpinnerStyle();

    /** How far it is pulled: 0 at rest, 1 at the distance that starts loading. */
    void onMoving(float percent);

    void onStart();

    void onFinish();
}

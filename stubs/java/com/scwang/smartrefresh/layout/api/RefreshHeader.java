/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshHeader: the view shown above the content while it
 * is pulled down and while it refreshes.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    /** How far it is pulled: 0 at rest, 1 at the distance that starts a refresh. */
    void onMoving(float percent);

    void onStart();

    void onFinish();
}

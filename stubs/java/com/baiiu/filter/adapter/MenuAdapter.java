/*
 * Stand-in for the DropDownMenu library's MenuAdapter (com.baiiu.filter): what DropDownMenu asks
 * of the app: the tabs, their titles, the filter view of each tab and the space left below it.
 */
package com.baiiu.filter.adapter;

import android.view.View;
import android.widget.FrameLayout;

public interface MenuAdapter {
    int getMenuCount();

    String getMenuTitle(int position);

    /** Space in pixels kept free below the tab's filter view when it is open. */
    int getBottomMargin(int position);

    /** The filter view of the tab; parentContainer holds the views of the tabs before it. */
    View getView(int position, FrameLayout parentContainer);
}

/*
 * Stand-in for the OnResetItemClickListener of the app's modified DropDownMenu (com.baiiu.filter):
 * the reset row of a filter list was tapped.
 */
package com.baiiu.filter.interfaces;

public interface OnResetItemClickListener {
    void onReset();
}

/*
 * Stand-in for the DropDownMenu library's OnFilterDoneListener (com.baiiu.filter, the app's
 * modified copy): a filter choice is done (tab position, its title, the chosen value), or reset.
 */
package com.baiiu.filter.interfaces;

public interface OnFilterDoneListener {
    void onFilterDone(int position, String positionTitle, String urlValue);

    void onReset();
}

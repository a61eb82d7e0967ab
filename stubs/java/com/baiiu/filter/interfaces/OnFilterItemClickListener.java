/* Stand-in for the DropDownMenu library's OnFilterItemClickListener (com.baiiu.filter): a row was picked. */
package com.baiiu.filter.interfaces;

public interface OnFilterItemClickListener<T> {
    void onItemClick(T item);
}

/*
 * Stand-in for the DropDownMenu library's FilterCheckedTextView (com.baiiu.filter): a row of a
 * filter list whose text turns to the accent colour while it is checked.
 */
package com.baiiu.filter.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.widget.CheckedTextView;

public class FilterCheckedTextView extends CheckedTextView {

    private static final int ACCENT = 0xFFF57C00;
    private static final int TEXT = 0xFF333333;

    public FilterCheckedTextView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{ACCENT, TEXT}));
    }
}

/* Stand-in for the DropDownMenu library's UIUtil (com.baiiu.filter): dp to pixels. */
package com.baiiu.filter.util;

import android.content.Context;

public class UIUtil {

    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

package com.ixraLio.olo.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A strip of tabs over a pager; a tapped tab is reported by its index to an onTabItemClickListener.
 */
public class ZdViewPagerIndicator extends LinearLayout {

    public interface onTabItemClickListener {
        void onItemClick(int position);
    }

    public ZdViewPagerIndicator(Context context) {
        super(context);
    }

    public ZdViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

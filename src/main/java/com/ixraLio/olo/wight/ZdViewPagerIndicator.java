package com.ixraLio.olo.wight;

/**
 * The tab strip over a pager, named here only for its listener: a tapped tab is reported by its
 * index to an onTabItemClickListener. The app shows no such strip.
 */
public class ZdViewPagerIndicator {

    public interface onTabItemClickListener {
        void onItemClick(int position);
    }
}

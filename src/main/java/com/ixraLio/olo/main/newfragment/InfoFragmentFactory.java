package com.ixraLio.olo.main.newfragment;

import androidx.fragment.app.Fragment;

/**
 * The pages of InforMationPagerAdapter, by position. This app has no information page, so each
 * position gets an empty one.
 */
public class InfoFragmentFactory {

    public static Fragment createFragment(int position) {
        return new Fragment();
    }
}

package com.ixraLio.olo.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixraLio.olo.common.ui.viewpager.SlidingTabPagerAdapter;
import com.ixraLio.olo.main.model.MainTab;
import com.ixraLio.uikit.common.fragment.TFragment;

/**
 * A tab of the main screen. Its view starts empty; onCurrent puts the tab's layout (MainTab.layoutId)
 * into it once and then lets the tab set itself up (onInit).
 */
public abstract class MainTabFragment extends TFragment {

    private SlidingTabPagerAdapter adapter;
    private MainTab tabData;
    private boolean loaded;

    public MainTabFragment() {
    }

    /** The pager adapter that holds this tab. */
    public void setState(SlidingTabPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void attachTabData(MainTab tabData) {
        this.tabData = tabData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // a new view gets the layout again
        loaded = false;
    }

    /** Loads the tab's page, the first time after its view is made. */
    public void onCurrent() {
        if (loaded || getView() == null) {
            return;
        }
        loaded = true;
        if (tabData != null) {
            getLayoutInflater().inflate(tabData.layoutId, (ViewGroup) getView());
        }
        onInit();
    }

    protected abstract void onInit();

    /** The tab was tapped while it was showing. */
    public void onCurrentTabClicked() {
    }

    /** The pager has settled on this tab. */
    public void onCurrentScrolled() {
    }
}

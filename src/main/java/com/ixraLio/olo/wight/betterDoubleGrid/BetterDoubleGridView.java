/*
 * Keeps the grid data and the listener in fields until build(), which creates a new DoubleGridView
 * and hands them over. The setters may come in any order, and each returns this so they chain.
 */
package com.ixraLio.olo.wight.betterDoubleGrid;

import android.content.Context;
import android.view.View;

import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.ixraLio.olo.wight.doubleGrid.DoubleGridView;

import java.util.List;

/**
 * Builds a DoubleGridView in one chain: the data of both grids and the listener, then build().
 */
public class BetterDoubleGridView {

    /**
     * Used only by build() to construct the view.
     */
    private final Context mContext;
    private List<String> mTopGridData;
    private List<String> mBottomGridList;
    private OnFilterDoneListener mOnFilterDoneListener;

    public BetterDoubleGridView(Context context) {
        this.mContext = context;
    }

    public BetterDoubleGridView setmTopGridData(List<String> mTopGridData) {
        this.mTopGridData = mTopGridData;
        return this;
    }

    public BetterDoubleGridView setmBottomGridList(List<String> mBottomGridList) {
        this.mBottomGridList = mBottomGridList;
        return this;
    }

    public BetterDoubleGridView setOnFilterDoneListener(OnFilterDoneListener onFilterDoneListener) {
        this.mOnFilterDoneListener = onFilterDoneListener;
        return this;
    }

    /**
     * Each call makes a separate view. Any field left unset is passed on as null.
     */
    public View build() {
        DoubleGridView view = new DoubleGridView(mContext);
        view.setTopGridData(mTopGridData);
        view.setBottomGridList(mBottomGridList);
        view.setOnFilterDoneListener(mOnFilterDoneListener);
        return view;
    }
}

/*
 * Stand-in for the DropDownMenu library's DoubleListView (com.baiiu.filter, with the reset row of
 * the app's modified copy): a reset row above two single-choice lists side by side. Picking a row
 * on the left checks it and shows the right list the listener provides for it; picking a row on
 * the right checks it and reports it with the checked left item.
 */
package com.baiiu.filter.typeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baiiu.filter.adapter.SimpleTextAdapter;
import com.baiiu.filter.interfaces.OnResetItemClickListener;

import java.util.List;

public class DoubleListView<L, R> extends LinearLayout {

    public interface OnLeftItemClickListener<L, R> {
        /** The right-hand rows for the picked left item. */
        List<R> provideRightList(L item, int position);
    }

    public interface OnRightItemClickListener<L, R> {
        void onRightItemClick(L item, R rightItem);
    }

    private final FilterList left;
    private final FilterList right;
    private SimpleTextAdapter<L> leftAdapter;
    private SimpleTextAdapter<R> rightAdapter;
    private OnLeftItemClickListener<L, R> leftListener;
    private OnRightItemClickListener<L, R> rightListener;
    private OnResetItemClickListener resetListener;

    public DoubleListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        TextView reset = FilterList.resetRow(context);
        reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resetListener != null) {
                    resetListener.onReset();
                }
            }
        });
        addView(reset, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout lists = new LinearLayout(context);
        lists.setOrientation(HORIZONTAL);
        left = new FilterList(context);
        right = new FilterList(context);
        lists.addView(left, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        lists.addView(right, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addView(lists, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        left.setOnPick(new FilterList.OnPick() {
            @Override
            public void onPick(int position) {
                L item = leftAdapter.getItem(position);
                List<R> rightList = leftListener == null ? null : leftListener.provideRightList(item, position);
                setRightList(rightList, -1);
            }
        });
        right.setOnPick(new FilterList.OnPick() {
            @Override
            public void onPick(int position) {
                if (rightListener != null && left.getChecked() >= 0) {
                    rightListener.onRightItemClick(leftAdapter.getItem(left.getChecked()), rightAdapter.getItem(position));
                }
            }
        });
    }

    public DoubleListView<L, R> leftAdapter(SimpleTextAdapter<L> adapter) {
        leftAdapter = adapter;
        left.setAdapter(adapter);
        return this;
    }

    public DoubleListView<L, R> rightAdapter(SimpleTextAdapter<R> adapter) {
        rightAdapter = adapter;
        right.setAdapter(adapter);
        return this;
    }

    public DoubleListView<L, R> onLeftItemClickListener(OnLeftItemClickListener<L, R> listener) {
        leftListener = listener;
        return this;
    }

    public DoubleListView<L, R> onRightItemClickListener(OnRightItemClickListener<L, R> listener) {
        rightListener = listener;
        return this;
    }

    public DoubleListView<L, R> onResetClick(OnResetItemClickListener listener) {
        resetListener = listener;
        return this;
    }

    /** Unchecks the picked right-hand row; the left one stays, as it names the rows on the right. */
    public void resetChecked() {
        right.setChecked(-1);
    }

    public void setLeftList(List<L> items, int checkedPosition) {
        leftAdapter.setList(items);
        left.setChecked(checkedPosition);
    }

    public void setRightList(List<R> items, int checkedPosition) {
        rightAdapter.setList(items);
        right.setChecked(checkedPosition);
    }

    public View getLeftListView() {
        return left;
    }
}

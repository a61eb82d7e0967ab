/*
 * Stand-in for the DropDownMenu (com.baiiu.filter) as the app's modified copy is called: a row of
 * tabs (its first child) above the content view given in XML. setMenuAdapter builds one tab per
 * menu entry and asks the adapter for each tab's filter view at once; it may be called again to
 * build the menu afresh. Tapping a tab opens its filter view over the content (leaving the
 * adapter's bottom margin free, over a dim mask that closes it when tapped); tapping it again, or
 * close(), closes it. setPositionIndicatorText changes a tab's text.
 */
package com.baiiu.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenu extends LinearLayout {

    private static final int ACCENT = 0xFFF57C00;
    private static final int TEXT = 0xFF333333;

    private final LinearLayout tabs;
    private final FrameLayout body;
    private final View mask;
    private final FrameLayout panel;
    private final List<View> filterViews = new ArrayList<>();
    private MenuAdapter menuAdapter;
    /** The open tab, or -1. */
    private int open = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabs = new LinearLayout(context);
        tabs.setOrientation(HORIZONTAL);
        tabs.setBackgroundColor(0xFFFFFFFF);
        body = new FrameLayout(context);
        mask = new View(context);
        mask.setBackgroundColor(0x88000000);
        mask.setVisibility(GONE);
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        panel = new FrameLayout(context);
        panel.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The XML child is the content; the tabs go above it, the filter views over it.
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        removeAllViews();
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (content != null) {
            body.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        body.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        body.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenuAdapter(MenuAdapter adapter) {
        close();
        menuAdapter = adapter;
        tabs.removeAllViews();
        panel.removeAllViews();
        filterViews.clear();
        int pad = UIUtil.dp(getContext(), 12);
        for (int i = 0; i < adapter.getMenuCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getMenuTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(TEXT);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (open == position) {
                        close();
                    } else {
                        show(position);
                    }
                }
            });
            tabs.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            View view = adapter.getView(i, panel);
            if (view.getParent() == null) {
                panel.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            view.setVisibility(GONE);
            filterViews.add(view);
        }
    }

    public MenuAdapter getMenuAdapter() {
        return menuAdapter;
    }

    public void setPositionIndicatorText(int position, String text) {
        if (position >= 0 && position < tabs.getChildCount()) {
            ((TextView) tabs.getChildAt(position)).setText(text);
        }
    }

    /** Closes the open filter view, if any. */
    public void close() {
        open = -1;
        panel.setVisibility(GONE);
        mask.setVisibility(GONE);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(TEXT);
        }
    }

    private void show(int position) {
        open = position;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) panel.getLayoutParams();
        lp.bottomMargin = Math.max(0, menuAdapter.getBottomMargin(position));
        panel.setLayoutParams(lp);
        for (int i = 0; i < filterViews.size(); i++) {
            filterViews.get(i).setVisibility(i == position ? VISIBLE : GONE);
            ((TextView) tabs.getChildAt(i)).setTextColor(i == position ? ACCENT : TEXT);
        }
        mask.setVisibility(VISIBLE);
        panel.setVisibility(VISIBLE);
    }
}

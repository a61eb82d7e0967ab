/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), written
 * from the app's calls: a ViewGroup wrapping one content child (from XML). Dragging down while the
 * content is at its top, or up while it is at its end, moves the content; releasing it past the
 * header (or footer) height starts a refresh (or load-more) and calls the listener. The content
 * stays open until finishRefresh / finishLoadMore. Load-more is pulled only once a listener is set.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;

/**
 * Wraps one content child and drives one shared offset. dispatchTouchEvent decides the drag
 * direction once the finger passes the touch slop, and moveTo shifts the content, header and
 * footer by that offset. On release, the refresh or load-more state is set and the listener
 * called, or else the offset animates back to 0. finishLater later resets the state only if that
 * same operation is still running, then animates to 0. Cancelling a running animation before each
 * new drag or animation keeps a single animator writing the offset.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;
    /** The content moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;

    /**
     * With no header set, this stub still triggers at defaultTrigger but shows nothing above the
     * content, whereas the library supplies a default header through its creator.
     */
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private final int touchSlop;
    /** Distance that starts a refresh or load-more when no header or footer is set. */
    private final int defaultTrigger;
    private int state = STATE_NONE;
    /** Positive while the content is pulled down, negative while pulled up. */
    private int offset;
    private ValueAnimator animator;

    private float downY;
    /** 1 dragging down, -1 dragging up, 0 not dragging. */
    private int dragDirection;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTrigger = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        finishLater(STATE_REFRESHING, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        finishLater(STATE_LOADING, delayed);
        return this;
    }

    /** After the delay, ends the refresh or load-more (the state given) if it still runs. */
    private void finishLater(final int running, int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != running) {
                    return;
                }
                state = STATE_NONE;
                if (running == STATE_REFRESHING && header != null) {
                    header.onFinish();
                } else if (running == STATE_LOADING && footer != null) {
                    footer.onFinish();
                }
                animateTo(0);
            }
        }, Math.max(0, delayed));
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        replaceEdge(header == null ? null : header.getView(), newHeader.getView());
        header = newHeader;
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        replaceEdge(footer == null ? null : footer.getView(), newFooter.getView());
        footer = newFooter;
        return this;
    }

    private void replaceEdge(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        addView(view, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The wrapped child: the first one that is neither header nor footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    /** The view inside the content that scrolls, found breadth first; the content itself if none. */
    private View scrollTarget(View content) {
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                    || view instanceof WebView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return content;
    }

    private int headerHeight() {
        return header != null && header.getView().getMeasuredHeight() > 0 ? header.getView().getMeasuredHeight() : defaultTrigger;
    }

    private int footerHeight() {
        return footer != null && footer.getView().getMeasuredHeight() > 0 ? footer.getView().getMeasuredHeight() : defaultTrigger;
    }

    /**
     * Pulls are read from raw touch events only; this stub does not take part in nested scrolling
     * as the library's layout does, so a nested scrolling child never hands it overscroll.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                super.dispatchTouchEvent(ev);
                // Kept, so that the moves that follow reach this layout even over a child that
                // takes no touches.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragDirection == 0 && state == STATE_NONE && content != null) {
                    View target = scrollTarget(content);
                    if (dy > touchSlop && !target.canScrollVertically(-1)) {
                        dragDirection = 1;
                    } else if (dy < -touchSlop && loadMoreListener != null && !target.canScrollVertically(1)) {
                        dragDirection = -1;
                    }
                    if (dragDirection != 0) {
                        if (animator != null) {
                            animator.cancel();
                        }
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragDirection != 0) {
                    int max = 2 * (dragDirection > 0 ? headerHeight() : footerHeight());
                    float pulled = dragDirection > 0 ? Math.max(0, dy) : Math.min(0, dy);
                    moveTo((int) Math.max(-max, Math.min(max, pulled * DRAG_RATE)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    int direction = dragDirection;
                    dragDirection = 0;
                    release(direction, ev.getActionMasked() == MotionEvent.ACTION_UP);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void release(int direction, boolean up) {
        if (direction > 0 && up && offset >= headerHeight()) {
            state = STATE_REFRESHING;
            animateTo(headerHeight());
            if (header != null) {
                header.onStart();
            }
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (direction < 0 && up && -offset >= footerHeight()) {
            state = STATE_LOADING;
            animateTo(-footerHeight());
            if (footer != null) {
                footer.onStart();
            }
            loadMoreListener.onLoadMore(this);
        } else {
            animateTo(0);
        }
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.getView().setTranslationY(Math.max(0, offset));
            header.onMoving(Math.max(0, offset) / (float) headerHeight());
        }
        if (footer != null) {
            View view = footer.getView();
            int pulled = Math.max(0, -offset);
            if (footer.getSpinnerStyle() != null) {
                // Scale: stretched to the space pulled open below the content.
                view.setPivotY(0);
                view.setScaleY(Math.min(1f, pulled / (float) footerHeight()));
            }
            view.setTranslationY(-pulled);
            footer.onMoving(pulled / (float) footerHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = content();
        int width = 0;
        int height = 0;
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width = resolveSize(Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        height = resolveSize(Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        if (header != null) {
            measureEdge(header.getView(), innerWidth);
        }
        if (footer != null) {
            measureEdge(footer.getView(), innerWidth);
        }
    }

    private void measureEdge(View view, int widthSpec) {
        int h = view.getLayoutParams().height;
        view.measure(widthSpec, h > 0 ? MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        View content = content();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            view.layout(left, top - view.getMeasuredHeight(), left + view.getMeasuredWidth(), top);
        }
        if (footer != null) {
            View view = footer.getView();
            view.layout(left, bottom, left + view.getMeasuredWidth(), bottom + view.getMeasuredHeight());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /** The content child from XML gets MarginLayoutParams, as measuring and layout read its margins. */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}

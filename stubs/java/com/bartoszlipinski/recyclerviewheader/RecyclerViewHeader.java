/*
 * Stand-in for RecyclerViewHeader (com.bartoszlipinski.recyclerviewheader), written from the app's
 * calls: a layout placed over the top of a RecyclerView (in XML) that, once attached, acts as the
 * list's header. The list's first row is pushed down by the header's height, and the header moves
 * up with the list as it scrolls.
 */
package com.bartoszlipinski.recyclerviewheader;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerViewHeader extends RelativeLayout {

    /** How far the list has scrolled past its top, as far as the header follows it. */
    private int scrolled;

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Attaches this header to a list with a StaggeredGridLayoutManager. The app passes
     * headerAlreadyAligned true: its layout puts the header on the list's top edge.
     */
    public void attachTo(final RecyclerView recycler, boolean headerAlreadyAligned) {
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int firstRow = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
                if (position != RecyclerView.NO_POSITION && position < firstRow) {
                    outRect.top = getHeight();
                }
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrolled = recyclerView.canScrollVertically(-1) ? scrolled + dy : 0;
                setTranslationY(-scrolled);
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top != oldBottom - oldTop) {
                    recycler.invalidateItemDecorations();
                }
            }
        });
    }
}

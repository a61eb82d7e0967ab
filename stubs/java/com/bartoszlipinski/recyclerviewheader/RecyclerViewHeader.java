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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerViewHeader extends RelativeLayout {

    private RecyclerView recyclerView;
    private boolean alreadyAligned;
    /** How far the list has scrolled past its top, as far as the header follows it. */
    private int scrolled;

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Attaches this header to the list; call it after the list has its layout manager. With
     * headerAlreadyAligned false the header is moved onto the list's top edge (both must share a
     * parent); with true the layout already puts it there.
     */
    public void attachTo(RecyclerView recycler, boolean headerAlreadyAligned) {
        recyclerView = recycler;
        alreadyAligned = headerAlreadyAligned;
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position != RecyclerView.NO_POSITION && position < firstRowCount(parent)) {
                    outRect.top = getHeight();
                }
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrolled = recyclerView.canScrollVertically(-1) ? scrolled + dy : 0;
                place();
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top != oldBottom - oldTop) {
                    recyclerView.invalidateItemDecorations();
                }
                place();
            }
        });
        place();
    }

    /** Items in the list's first row: one per span in a grid, otherwise the first item. */
    private static int firstRowCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getSpanCount();
        }
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getSpanCount();
        }
        return manager instanceof LinearLayoutManager ? 1 : 0;
    }

    private void place() {
        int base = alreadyAligned ? 0 : recyclerView.getTop() - getTop();
        setTranslationY(base - scrolled);
    }
}

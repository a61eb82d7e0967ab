package com.ixraLio.olo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and taps the rows of lists as a user does, scrolling a list to each row in turn.
 */
public class Lists {

    /** The view of the row at the position, the list scrolled to it; null if none shows there. */
    public static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Backend.settle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : row.itemView;
    }

    /** The row whose TextView textId shows the text. */
    public static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            if (row != null && text.equals(Screens.text(row, textId))) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the row whose R.id.tv_name shows the text. */
    public static void tapRow(RecyclerView list, String text) {
        row(list, R.id.tv_name, text).performClick();
    }

    public static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.setSelection(i);
            Backend.settle();
            View row = list.getChildAt(i - list.getFirstVisiblePosition());
            if (row != null && text.equals(Screens.text(row, R.id.tv_name))) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The texts of all the rows of the list, also those scrolled out of sight. */
    public static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            texts.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    /** The texts of the visible TextViews under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * A finger drag on the list's refresh layout: at the list's end upwards, which loads more, or
     * at its top downwards, which refreshes.
     */
    public static void pull(View layout, RecyclerView list, boolean more) {
        list.scrollToPosition(more ? list.getAdapter().getItemCount() - 1 : 0);
        Backend.settle();
        drag(layout, more);
        Backend.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The finger drag of {@link #pull} alone, where the list already is at that end; the reply is not awaited. */
    public static void drag(View layout, boolean more) {
        float from = more ? 400 : 100;
        float to = more ? 100 : 400;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, to, 0));
    }
}

package com.ixraLio.olo.testing;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;

/**
 * Taps the row of a list whose R.id.tv_name shows a text, scrolling the list to each row in turn
 * as a user would.
 */
public class Lists {

    public static void tapRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Backend.settle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && shows(row.itemView, text)) {
                row.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    public static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.setSelection(i);
            Backend.settle();
            View row = list.getChildAt(i - list.getFirstVisiblePosition());
            if (row != null && shows(row, text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean shows(View row, String text) {
        return text.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }
}

package com.ixraLio.uikit.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.Toast;

import com.ixraLio.uikit.R;

/**
 * Caps the length of a field the screens fill in English. A character outside ASCII (such as a
 * Chinese one) counts as two; input beyond the cap is cut and a toast says so.
 */
public class InputLenLimit {

    // The longest text any screen accepts (a company introduction, 900 characters).
    public static final int MAX_LENGTH = 900;

    public static void lengthFilter(final Context context, EditText editText) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int kept = count(dest, 0, dstart) + count(dest, dend, dest.length());
                int i = start;
                while (i < end) {
                    kept += weight(source.charAt(i));
                    if (kept > MAX_LENGTH) {
                        break;
                    }
                    i++;
                }
                if (i == end) {
                    return null; // all of it fits
                }
                Toast.makeText(context, context.getString(R.string.input_len_limit_tip, MAX_LENGTH), Toast.LENGTH_SHORT).show();
                return source.subSequence(start, i);
            }
        };
        editText.setFilters(filters);
    }

    private static int count(CharSequence text, int from, int to) {
        int n = 0;
        for (int i = from; i < to; i++) {
            n += weight(text.charAt(i));
        }
        return n;
    }

    private static int weight(char c) {
        return c < 128 ? 1 : 2;
    }
}

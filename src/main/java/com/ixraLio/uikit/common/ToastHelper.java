/*
 * Each resource-id overload looks up its string through the given context and passes it to the
 * matching text overload. That overload builds the toast and shows it at once. Nothing is kept or
 * cancelled between calls.
 */
package com.ixraLio.uikit.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts from a string resource or a text, short or long.
 */
public class ToastHelper {

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(Context context, int resId) {
        showToastLong(context, context.getString(resId));
    }

    public static void showToastLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}

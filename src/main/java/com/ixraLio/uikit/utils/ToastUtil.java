package com.ixraLio.uikit.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for messages the screens build themselves (server MSG texts, checks).
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

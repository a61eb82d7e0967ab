package com.ixraLio.uikit.utils;

import android.content.Context;

import com.ixraLio.uikit.common.ToastHelper;

/**
 * Short toasts for messages the screens build themselves (server MSG texts, checks): the same as
 * ToastHelper.showToast, under the name some screens call.
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        ToastHelper.showToast(context, msg);
    }
}

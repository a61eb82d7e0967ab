/*
 * Keeps the current progress dialog in one static field. Every show dismisses whatever that field
 * holds, then builds, configures, shows and stores a new dialog. dismissProgressDialog clears the
 * field.
 */
package com.ixraLio.uikit.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * One progress dialog at a time for the whole app: showing a new one closes the old one.
 */
public class DialogMaker {

    private static ProgressDialog progressDialog;

    public static ProgressDialog showProgressDialog(Context context, String message) {
        return showProgressDialog(context, null, message, true, null);
    }

    public static ProgressDialog showProgressDialog(Context context, String title, String message,
                                                    boolean canCancelable, DialogInterface.OnCancelListener listener) {
        // The old dialog is closed even if it was made with a different context.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(canCancelable);
        progressDialog.setOnCancelListener(listener);
        progressDialog.show();
        return progressDialog;
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog had already stopped showing, so a second dismiss call does
        // nothing.
        progressDialog = null;
    }
}

/*
 * createOkCancelDialog sets the title, message and cancelable flag, and wires the positive button
 * to doOkAction and the negative one to doCancelAction of a single listener. It returns the dialog
 * created but not yet shown.
 */
package com.ixraLio.uikit.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds simple confirm dialogs; the caller shows them.
 */
public class EasyAlertDialogHelper {

    /**
     * Each button calls its method with no null check, so the listener passed to
     * createOkCancelDialog must not be null.
     */
    public interface OnDialogActionListener {
        void doCancelAction();

        void doOkAction();
    }

    /**
     * A dialog with an OK and a Cancel button; each tap closes it and calls the listener.
     */
    public static AlertDialog createOkCancelDialog(Context context, CharSequence title, CharSequence message,
                                                   CharSequence okStr, CharSequence cancelStr, boolean cancelable,
                                                   final OnDialogActionListener listener) {
        // When cancelable is true the dialog can be cancelled with the back key. Cancelling that
        // way calls neither listener method, since no cancel listener is set.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.doOkAction();
                    }
                })
                .setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.doCancelAction();
                    }
                })
                .create();
    }
}

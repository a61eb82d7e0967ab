/*
 * Stand-in for XPopup's entry point (com.lxj.xpopup.XPopup), written from the app's calls: a
 * Builder that keeps the popup options and hands out confirm or custom popups, shown as Dialogs.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        /** Popups here are always centred in the screen, so this changes nothing. */
        public Builder isCenterHorizontal(boolean centerHorizontal) {
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            this.dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            this.dismissOnTouchOutside = dismiss;
            return this;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                          CharSequence confirmText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            ConfirmPopupView popup = new ConfirmPopupView(context, title, content, cancelText, confirmText,
                    confirmListener, cancelListener, isHideCancel);
            return (ConfirmPopupView) asCustom(popup);
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setPopupOptions(dismissOnBackPressed, dismissOnTouchOutside);
            return popupView;
        }
    }
}

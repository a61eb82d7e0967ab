/*
 * Stand-in for XPopup's ConfirmPopupView (com.lxj.xpopup), written from the app's calls. It shows
 * the layout given to bindLayout() and fills these views of it (framework ids, so any layout can
 * carry them): @android:id/title (title, hidden when empty), @android:id/message (content),
 * @android:id/button2 (cancel, hidden when asked) and @android:id/button1 (confirm). Cancel and
 * confirm close the popup and call their listener.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {

    private int bindLayoutId;
    private CharSequence title;
    private CharSequence content;
    private CharSequence cancelText;
    private CharSequence confirmText;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    private boolean isHideCancel;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    /** The layout to show; it carries the views named at the top of this file. */
    public ConfirmPopupView bindLayout(int layoutId) {
        bindLayoutId = layoutId;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected void onCreate() {
        TextView titleView = findViewById(android.R.id.title);
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        TextView contentView = findViewById(android.R.id.message);
        if (contentView != null) {
            contentView.setText(content);
        }
        TextView cancelView = findViewById(android.R.id.button2);
        if (cancelView != null) {
            if (!TextUtils.isEmpty(cancelText)) {
                cancelView.setText(cancelText);
            }
            cancelView.setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
            cancelView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
            });
        }
        TextView confirmView = findViewById(android.R.id.button1);
        if (confirmView != null) {
            if (!TextUtils.isEmpty(confirmText)) {
                confirmView.setText(confirmText);
            }
            confirmView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                }
            });
        }
    }
}

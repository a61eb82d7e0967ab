/*
 * CenterPopupView inflates the layout named by getImplLayoutId, and onCreate then fills it by the
 * framework ids title, message, button1 and button2. Both buttons route their taps into choose, so
 * agree and disagree share one path that closes the popup and then reports.
 */
package com.ixraLio.olo.wight;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixraLio.olo.R;
import com.ixraLio.uikit.utils.EntityInfoUtils;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * The privacy consent popup: shows the user privacy policy (EntityInfoUtils.PRIVACY_PROTOCOL) in
 * the confirm layout, closes on agree or disagree and reports the choice.
 */
public class CustomConfirmPopupView extends CenterPopupView {

    public interface CustomPopupOnClickListener {
        /** isConfirm: true when the user agreed, false when they declined. */
        void onClick(boolean isConfirm);
    }

    /**
     * Null until setCustomPopupOnClickListener is called. A tap before that still closes the popup
     * but reports nothing.
     */
    private CustomPopupOnClickListener listener;

    public CustomConfirmPopupView(Context context) {
        super(context);
    }

    public void setCustomPopupOnClickListener(CustomPopupOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must hold TextViews with the ids title, message, button1 and button2,
        // because onCreate finds and casts each of them.
        return R.layout.custom_comfirm_dialog;
    }

    @Override
    protected void onCreate() {
        ((TextView) findViewById(android.R.id.title)).setText(R.string.privacy_consent_title);
        ((TextView) findViewById(android.R.id.message)).setText(EntityInfoUtils.PRIVACY_PROTOCOL);
        TextView disagree = findViewById(android.R.id.button2);
        disagree.setText(R.string.privacy_consent_disagree);
        disagree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(false);
            }
        });
        TextView agree = findViewById(android.R.id.button1);
        agree.setText(R.string.privacy_consent_agree);
        agree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(true);
            }
        });
    }

    /**
     * Dismisses first and only then calls the listener, so the listener runs after this popup has
     * begun closing.
     */
    private void choose(boolean isConfirm) {
        dismiss();
        if (listener != null) {
            listener.onClick(isConfirm);
        }
    }
}

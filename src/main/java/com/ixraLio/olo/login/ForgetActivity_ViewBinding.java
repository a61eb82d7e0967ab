/*
 * Wires ForgetActivity's fields and click handler to the views of its layout, and later undoes
 * that wiring. The constructor finds each view by id under a source view, casts it to the field's
 * type and stores it on the activity. The back, code and confirm views also get a listener that
 * forwards to onViewClicked, and are kept here. unbind may run only once: it nulls the activity's
 * fields, removes the three listeners and drops the kept views.
 */
package com.ixraLio.olo.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraLio.olo.R;
import com.ixraLio.olo.utils.CountdownBt;
import com.ixraLio.olo.wight.EyeEditText;

public class ForgetActivity_ViewBinding implements Unbinder {
    private ForgetActivity target;
    private View mIvBackView;
    private View mBtVerificationView;
    private View mBtnOkView;
    /**
     * Searches from the window's decor view, so any id in the activity's content can be found.
     */
    public ForgetActivity_ViewBinding(ForgetActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is absent, and the text names the field and method for
        // that error. The view is kept so unbind can detach its listener.
        mIvBackView=view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // dispatched, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views without a click handler are looked up and cast in one call.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
        target.mEtVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'mEtVerification'", EditText.class);
        mBtVerificationView=view = Utils.findRequiredView(source, R.id.bt_verification, "field 'mBtVerification' and method 'onViewClicked'");
        target.mBtVerification = Utils.castView(view, R.id.bt_verification, "field 'mBtVerification'", CountdownBt.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", EyeEditText.class);
        target.mEtNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_again, "field 'mEtNewPwdAgain'", EyeEditText.class);
        mBtnOkView=view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onViewClicked'");
        target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetActivity target = this.target;
        // A second call fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity stops holding the layout's views after unbinding.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mIvLeft = null;
        target.mTvRight = null;
        target.mEtEmail = null;
        target.mEtVerification = null;
        target.mBtVerification = null;
        target.mEtNewPwd = null;
        target.mEtNewPwdAgain = null;
        target.mBtnOk = null;

        // Each listener is removed before its view is dropped, so those views no longer call into
        // the activity.
        mIvBackView.setOnClickListener(null);
        mIvBackView=null;
        mBtVerificationView.setOnClickListener(null);
        mBtVerificationView=null;
        mBtnOkView.setOnClickListener(null);
        mBtnOkView=null;
    }
}

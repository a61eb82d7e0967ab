/*
 * The constructor fills the activity's two field references and puts one debouncing listener on
 * each of four views. unbind undoes both steps and may run only once. The clickable views are kept
 * in an array so that unbind can remove their listeners.
 */
package com.ixraLio.olo.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraLio.olo.R;
import com.ixraLio.olo.wight.EyeEditText;

/**
 * Binds LoginActivity's two fields and sends clicks on back, login, register and forgotten
 * password to its single onViewClicked, which switches on the view id.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    private View[] clickViews;

    public LoginActivity_ViewBinding(LoginActivity activity) {
        // With only the activity given, views are looked up in its window's decor view, so
        // setContentView must already have run.
        this(activity, activity.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EyeEditText.class);
        int[] ids = {R.id.iv_back, R.id.btn_login, R.id.tv_register, R.id.tv_forget};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findRequiredView throws when the id is not in source, so a layout missing any of
            // these four views fails at bind time.
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
        }
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtAccount = null;
        target.mEtPwd = null;

        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}

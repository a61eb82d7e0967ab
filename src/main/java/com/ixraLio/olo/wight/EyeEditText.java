package com.ixraLio.olo.wight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A password field with an eye: a tap on the drawable at its right end (given by the layout)
 * shows the password as plain text, a second tap hides it again.
 */
public class EyeEditText extends EditText {

    private boolean shown;

    public EyeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable eye = getCompoundDrawables()[2];
        if (eye != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - eye.getBounds().width()) {
            shown = !shown;
            setTransformationMethod(shown ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            setSelection(length());
            return true;
        }
        return super.onTouchEvent(event);
    }
}

package com.ixraLio.olo.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.ixraLio.olo.R;

/**
 * The "get code" button: once a code is sent it is disabled for a minute and counts the seconds
 * down, then shows its own text again.
 */
public class CountdownBt extends Button {

    private static final long WAIT_MILLIS = 60 * 1000;

    private CharSequence text;
    private CountDownTimer timer;

    public CountdownBt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the countdown; the button stays disabled until it ends. */
    public void setTimeText() {
        if (timer != null) {
            timer.cancel();
        } else {
            text = getText();
        }
        setEnabled(false);
        timer = new CountDownTimer(WAIT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(getContext().getString(R.string.countdown_resend, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(text);
                setEnabled(true);
            }
        };
        timer.start();
    }
}

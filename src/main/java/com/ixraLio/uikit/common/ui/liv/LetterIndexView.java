/*
 * Splits its height into one equal slot per letter. onDraw centres each letter in its slot at 80%
 * of the slot height, capped at 12sp. onTouchEvent maps the touch's Y to a slot index. The hit
 * field holds the index last reported during the current touch, so onHit fires only when the
 * finger enters a new slot, and onCancel fires on up or cancel.
 */
package com.ixraLio.uikit.common.ui.liv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A column of index letters beside a list. Touching or sliding over it reports the letter under
 * the finger; lifting the finger reports the end of the touch.
 */
public class LetterIndexView extends View {

    public interface OnTouchingLetterChangedListener {
        void onHit(String letter);

        void onCancel();
    }

    /**
     * Starts empty, so drawing and touch do nothing until setLetters is called.
     */
    private String[] letters = new String[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12sp converted to pixels once for this display; the letters never grow past it, even on a
     * tall view.
     */
    private final float maxTextSize;
    /**
     * -1 means nothing has been reported in the current touch; a clamped index can never equal it.
     */
    private int hit = -1;
    private OnTouchingLetterChangedListener listener;

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNormalColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        // Example: a height of 260 px with 26 letters gives 10 px slots, so the text is 8 px
        // unless 12sp is smaller.
        float slot = (float) getHeight() / letters.length;
        paint.setTextSize(Math.min(slot * 0.8f, maxTextSize));
        float x = getWidth() / 2f;
        for (int i = 0; i < letters.length; i++) {
            // Ascent is negative and descent positive, so this baseline centres the box from
            // ascent to descent in slot i.
            float y = slot * i + (slot - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(letters[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters the touch is not consumed and is left to the parent.
        if (letters.length == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: 26 letters on a 260 px view and a touch at y=95 give index 9. A touch
                // above the top or below the bottom is clamped to the first or last letter.
                int index = (int) (event.getY() / getHeight() * letters.length);
                index = Math.max(0, Math.min(letters.length - 1, index));
                // Moves that stay within one slot report nothing.
                if (index != hit) {
                    hit = index;
                    if (listener != null) {
                        listener.onHit(letters[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting here makes the next touch report its first letter, even when it is the
                // same letter as before.
                hit = -1;
                if (listener != null) {
                    listener.onCancel();
                }
                return true;
            default:
                // Other actions are consumed as well.
                return true;
        }
    }
}

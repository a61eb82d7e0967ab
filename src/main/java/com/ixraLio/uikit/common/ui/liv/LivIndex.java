package com.ixraLio.uikit.common.ui.liv;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

/**
 * Joins a LetterIndexView to its list: a touched letter is shown large in the tip (over its
 * background image) and the list jumps to the first row under that letter (indexes: letter to
 * position).
 */
public class LivIndex {

    private final LetterIndexView letterIndexView;

    public LivIndex(final ListView listView, LetterIndexView letterIndexView, final TextView tip,
                    final ImageView tipBackground, final Map<String, Integer> indexes) {
        this.letterIndexView = letterIndexView;
        letterIndexView.setOnTouchingLetterChangedListener(new LetterIndexView.OnTouchingLetterChangedListener() {
            @Override
            public void onHit(String letter) {
                tip.setText(letter);
                tip.setVisibility(View.VISIBLE);
                tipBackground.setVisibility(View.VISIBLE);
                Integer position = indexes.get(letter);
                if (position != null) {
                    listView.setSelection(position);
                }
            }

            @Override
            public void onCancel() {
                tip.setVisibility(View.GONE);
                tipBackground.setVisibility(View.GONE);
            }
        });
    }

    public void setLetters(String[] letters) {
        letterIndexView.setLetters(letters);
    }

    /** Shows the letter column. */
    public void show() {
        letterIndexView.setVisibility(View.VISIBLE);
    }
}

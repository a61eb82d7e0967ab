package com.ixraLio.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * An avatar view: an ImageView that loads a picture from its URL.
 */
public class HeadImageView extends ImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the picture at url into this view; a null or empty url clears it.
     */
    public void loadAvatar(String url) {
        Glide.with(getContext()).load(url).apply(new RequestOptions().centerCrop()).into(this);
    }
}

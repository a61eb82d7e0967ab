package com.ixraLio.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixraLio.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * An avatar view: an ImageView that loads a picture from its URL.
 */
public class HeadImageView extends ImageView {

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the picture at url into this view; a null or empty url clears it.
     */
    public void loadAvatar(String url) {
        Glide.with(getContext()).load(url).apply(new RequestOptions().centerCrop()).into(this);
    }

    /**
     * Loads the avatar of the IM account (its user info's avatar); cleared when it has none.
     */
    public void loadBuddyAvatar(String account) {
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(account);
        loadAvatar(info == null ? null : info.getAvatar());
    }
}

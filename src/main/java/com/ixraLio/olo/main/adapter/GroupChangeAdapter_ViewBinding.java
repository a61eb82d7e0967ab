/*
 * Fills the five view fields of a GroupChangeAdapter by looking up each id under the given source
 * view and casting it to the field's type, and clears them again in unbind.
 * Utils.findRequiredViewAsType is Butter Knife's lookup, which throws when a required id is
 * absent.
 */
package com.ixraLio.olo.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraLio.olo.R;

public class GroupChangeAdapter_ViewBinding implements Unbinder {
    private GroupChangeAdapter target;

    public GroupChangeAdapter_ViewBinding(GroupChangeAdapter target, View source) {
        this.target = target;

        target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
        target.mImgSlide = Utils.findRequiredViewAsType(source, R.id.img_slide, "field 'mImgSlide'", ImageView.class);
        target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
        target.mTxtDelete = Utils.findRequiredViewAsType(source, R.id.txt_delete, "field 'mTxtDelete'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupChangeAdapter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes unbinding one-shot: a repeated call hits the check above and
        // throws IllegalStateException.
        this.target = null;

        target.mImgIcon = null;
        target.mTxtName = null;
        target.mImgSlide = null;
        target.mLlItem = null;
        target.mTxtDelete = null;
    }
}

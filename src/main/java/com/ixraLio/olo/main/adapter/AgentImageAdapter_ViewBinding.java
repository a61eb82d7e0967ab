/*
 * Binds an AgentImageAdapter's mIvImage to the iv_image view inside a given source view, and fails
 * if that view is missing or is not an ImageView. unbind clears the field and throws if it is
 * called a second time.
 */
package com.ixraLio.olo.main.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraLio.olo.R;

public class AgentImageAdapter_ViewBinding implements Unbinder
{
    private AgentImageAdapter target;



    public AgentImageAdapter_ViewBinding(AgentImageAdapter target, View source)
    {
        this.target = target;
        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);

    }

    @Override
    public void unbind()
    {
        AgentImageAdapter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvImage = null;
    }
}

/*
 * Turns a RecyclerView's item change animation on or off, acting only when its animator is a
 * SimpleItemAnimator; any other or null animator is left as it is.
 */
package com.ixraLio.uikit.common.ui.recyclerview.util;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class RecyclerViewUtil {

    //设置item是否使用更新动画
    public static void changeItemAnimation(RecyclerView recyclerView, boolean enabled){
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator){
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
            //开启或关闭更新动画
            simpleItemAnimator.setSupportsChangeAnimations(enabled);
        }
    }
}

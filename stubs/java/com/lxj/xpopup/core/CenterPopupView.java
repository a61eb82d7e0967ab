/*
 * Stand-in for XPopup's CenterPopupView (com.lxj.xpopup): a popup shown in the middle of the
 * screen. A subclass returns its layout from getImplLayoutId() and wires its views in onCreate().
 */
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }
}

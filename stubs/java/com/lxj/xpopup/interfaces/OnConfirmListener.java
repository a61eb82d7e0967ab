/* Stand-in for XPopup's OnConfirmListener (com.lxj.xpopup): called when a confirm popup's confirm view is tapped. */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}

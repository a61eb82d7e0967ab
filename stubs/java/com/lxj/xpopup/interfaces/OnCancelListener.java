/* Stand-in for XPopup's OnCancelListener (com.lxj.xpopup): called when a confirm popup's cancel view is tapped. */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}

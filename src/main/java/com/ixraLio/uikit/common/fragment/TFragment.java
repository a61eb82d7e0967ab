package com.ixraLio.uikit.common.fragment;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

/**
 * Base of the UI kit's fragments: the id of the container it is added to (UI.addFragment), view
 * look-up and the soft keyboard.
 */
public abstract class TFragment extends Fragment {

    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    protected <T extends View> T findView(int resId) {
        return getView().findViewById(resId);
    }

    /**
     * Shows the keyboard for the focused view, or hides it.
     */
    protected void showKeyboard(boolean isShow) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (imm == null || focus == null) {
            return;
        }
        if (isShow) {
            imm.showSoftInput(focus, 0);
        } else {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Called when the app's language changes; fragments reload their texts here.
     */
    public void languageRefresh() {
    }
}

/*
 * Offers a static button hook that leaves the button unchanged.
 */
package com.ixraLio.olo.about;

import android.widget.Button;

public class CustomActions {

    public static void customButton(Button btn) {
    }
}

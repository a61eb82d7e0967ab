package com.ixraLio.uikit.common.media.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.ixraLio.uikit.common.media.imagepicker.option.ImagePickerOption;

/**
 * Starts the image picker. Its answer comes to the caller's onActivityResult with RESULT_OK and
 * the picked image (an ArrayList of one GLImage) under EXTRA_RESULT_ITEMS. The picker always picks
 * one image as it is, whatever the option asks.
 */
public class ImagePickerLauncher {

    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    static final String EXTRA_TITLE = "extra_title";

    public static void selectImage(Activity activity, int requestCode, ImagePickerOption option, int titleResId) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(EXTRA_TITLE, activity.getString(titleResId));
        activity.startActivityForResult(intent, requestCode);
    }
}

package com.ixraLio.uikit.common.media.imagepicker.option;

/**
 * The picker's default option: one image, not cropped, no camera.
 */
public class DefaultImagePickerOption extends ImagePickerOption {

    /**
     * A new option with the defaults, for the caller to change.
     */
    public static DefaultImagePickerOption getInstance() {
        return new DefaultImagePickerOption();
    }
}

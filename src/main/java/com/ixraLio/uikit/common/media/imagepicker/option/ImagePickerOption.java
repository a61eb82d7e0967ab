package com.ixraLio.uikit.common.media.imagepicker.option;

/**
 * What a caller asks of the image picker: the kind of file, one or several images (at most
 * selectMax), cropping and a camera. The picker here offers one image as it is, from the files, so
 * it reads none of these. Each setter answers the option, so calls can be chained.
 */
public class ImagePickerOption {

    public enum PickType {
        Image
    }

    public ImagePickerOption setPickType(PickType pickType) {
        return this;
    }

    public ImagePickerOption setMultiMode(boolean multiMode) {
        return this;
    }

    public ImagePickerOption setSelectMax(int selectMax) {
        return this;
    }

    public ImagePickerOption setCrop(boolean crop) {
        return this;
    }

    public ImagePickerOption setShowCamera(boolean showCamera) {
        return this;
    }
}

package com.ixraLio.uikit.common.media.imagepicker.option;

import java.io.Serializable;

/**
 * What the image picker offers: the kind of file, one or several images (at most selectMax),
 * whether the picked image is to be cropped and whether a camera is offered. Each setter answers
 * the option, so calls can be chained.
 */
public class ImagePickerOption implements Serializable {

    public enum PickType {
        Image
    }

    private PickType pickType = PickType.Image;
    private boolean multiMode = false;
    private int selectMax = 1;
    private boolean crop = false;
    private boolean showCamera = false;

    public ImagePickerOption setPickType(PickType pickType) {
        this.pickType = pickType;
        return this;
    }

    public ImagePickerOption setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
        return this;
    }

    public ImagePickerOption setSelectMax(int selectMax) {
        this.selectMax = selectMax;
        return this;
    }

    public ImagePickerOption setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public ImagePickerOption setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public PickType getPickType() {
        return pickType;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public int getSelectMax() {
        return selectMax;
    }

    public boolean isCrop() {
        return crop;
    }

    public boolean isShowCamera() {
        return showCamera;
    }
}

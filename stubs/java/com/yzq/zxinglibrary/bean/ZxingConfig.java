/*
 * Stand-in for zxinglibrary's ZxingConfig (com.yzq.zxinglibrary.bean): the scanner settings the
 * app passes in the "zxingConfig" extra. The stand-in scanner has no camera, beeper or album, so
 * of these it only shows the frame colour (a colour resource id) around its text box.
 */
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

public class ZxingConfig implements Serializable {

    private int frameLineColor;

    public void setPlayBeep(boolean playBeep) {
    }

    public void setShake(boolean shake) {
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
    }

    public void setShowAlbum(boolean showAlbum) {
    }

    public void setReactColor(int reactColor) {
    }

    public void setFrameLineColor(int frameLineColor) {
        this.frameLineColor = frameLineColor;
    }

    public void setScanLineColor(int scanLineColor) {
    }

    public void setFullScreenScan(boolean fullScreenScan) {
    }

    public int getFrameLineColor() {
        return frameLineColor;
    }
}

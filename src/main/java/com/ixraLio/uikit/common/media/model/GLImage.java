package com.ixraLio.uikit.common.media.model;

import java.io.Serializable;

/**
 * An image the picker answers: the path of its file.
 */
public class GLImage implements Serializable {

    private final String path;

    public GLImage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

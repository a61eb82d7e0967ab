/* Stand-in for XXPermissions' Permission (com.hjq.permissions): the permission names the app asks for. */
package com.hjq.permissions;

import android.Manifest;

public final class Permission {

    public static final String CAMERA = Manifest.permission.CAMERA;

    public static final String READ_MEDIA_IMAGES = Manifest.permission.READ_MEDIA_IMAGES;
}

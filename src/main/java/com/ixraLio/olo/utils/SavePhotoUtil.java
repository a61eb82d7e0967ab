package com.ixraLio.olo.utils;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ixraLio.olo.R;
import com.ixraLio.uikit.common.ToastHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Saves a picture into the photo album (Pictures/OLO, through DownloadPhotoUtil) as a JPEG and
 * toasts how it went. From Android 10 on the album takes it with no permission; before that,
 * writing to shared storage needs WRITE_EXTERNAL_STORAGE, which is asked for first.
 */
public class SavePhotoUtil {

    public static void requestPermission(final Activity activity, final Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            save(activity, bitmap);
            return;
        }
        XXPermissions.with(activity).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                save(activity, bitmap);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                ToastHelper.showToast(activity, R.string.save_failed);
            }
        });
    }

    private static void save(Activity activity, Bitmap bitmap) {
        boolean saved = false;
        if (bitmap != null) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            try {
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg) && DownloadPhotoUtil.saveToAlbum(activity,
                        "OLO_" + System.currentTimeMillis() + ".jpg", "image/jpeg", jpeg.toByteArray()) != null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ToastHelper.showToast(activity, saved ? R.string.save_success : R.string.save_failed);
    }
}

package com.ixraLio.olo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ixraLio.olo.R;
import com.ixraLio.uikit.common.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Saves a picture into the photo album (Pictures/OLO) and toasts how it went. From Android 10 on
 * the album takes it through MediaStore with no permission; before that, writing to shared
 * storage needs WRITE_EXTERNAL_STORAGE, which is asked for first.
 */
public class SavePhotoUtil {

    private static final String ALBUM = "OLO";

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
            String name = "OLO_" + System.currentTimeMillis() + ".jpg";
            try {
                saved = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? saveToMediaStore(activity.getContentResolver(), bitmap, name)
                        : saveToFile(activity, bitmap, name);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ToastHelper.showToast(activity, saved ? R.string.save_success : R.string.save_failed);
    }

    private static boolean saveToMediaStore(ContentResolver resolver, Bitmap bitmap, String name) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + ALBUM);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static boolean saveToFile(Activity activity, Bitmap bitmap, String name) throws IOException {
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM);
        if (!album.isDirectory() && !album.mkdirs()) {
            return false;
        }
        File file = new File(album, name);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return false;
            }
        }
        // Lets the album list the new file
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return true;
    }
}

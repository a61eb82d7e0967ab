package com.ixraLio.olo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads photos by their URLs into the photo album (Pictures/OLO), one after another off the
 * main thread, and reports on the main thread whether every one was saved. From Android 10 on the
 * album takes them through MediaStore with no permission; before that, writing to shared storage
 * needs WRITE_EXTERNAL_STORAGE, which requestPermission asks for.
 */
public class DownloadPhotoUtil {

    private static final String ALBUM = "OLO";

    public interface OnDownloadCompleteListener {
        /**
         * savedFilePath is where the last photo went (a content URI from Android 10 on, else a
         * file path), or null when none was saved.
         */
        void onDownloadComplete(boolean success, String savedFilePath);
    }

    public static void requestPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        XXPermissions.with(activity).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // Saving fails then, and the caller shows that
            }
        });
    }

    public static void downloadPhotos(final Activity activity, List<String> urls, final OnDownloadCompleteListener listener) {
        // The caller keeps changing its list as photos are ticked
        final List<String> photos = new ArrayList<>(urls);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = !photos.isEmpty();
                String savedPath = null;
                for (String url : photos) {
                    String path = null;
                    try {
                        path = save(activity, url, download(url));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (path == null) {
                        success = false;
                    } else {
                        savedPath = path;
                    }
                }
                final boolean done = success;
                final String last = savedPath;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadComplete(done, last);
                    }
                });
            }
        }, "DownloadPhotoUtil").start();
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Writes the photo into the album under the name of its URL; answers where it went, or null. */
    private static String save(Activity activity, String url, byte[] data) throws IOException {
        String name = Uri.parse(url).getLastPathSegment();
        name = "OLO_" + System.currentTimeMillis() + "_" + (name == null ? "photo.jpg" : name);
        return saveToAlbum(activity, name, URLConnection.guessContentTypeFromName(name), data);
    }

    /**
     * Writes the picture into the album under the name (type: its MIME type, or null); answers
     * where it went (a content URI from Android 10 on, else a file path), or null. SavePhotoUtil
     * saves through it too.
     */
    static String saveToAlbum(Activity activity, String name, String type, byte[] data) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = activity.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, type == null ? "image/jpeg" : type);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + ALBUM);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null) {
                    return null;
                }
                out.write(data);
            }
            return uri.toString();
        }
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM);
        if (!album.isDirectory() && !album.mkdirs()) {
            return null;
        }
        File file = new File(album, name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        // Lets the album list the new file
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, new String[]{type}, null);
        return file.getAbsolutePath();
    }
}

package com.ixraLio.olo.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a picture from its URL off the main thread and hands it to the callback on the main
 * thread. Nothing is called back when the URL is empty or the picture cannot be had, so the view
 * keeps what it shows.
 */
public class DownImageUtils {

    public interface ImageCallBack {
        void getDrawable(Drawable drawable);
    }

    private final String url;

    public DownImageUtils(String url) {
        this.url = url;
    }

    public void loadImage(final ImageCallBack callBack) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Drawable drawable = download();
                if (drawable == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.getDrawable(drawable);
                    }
                });
            }
        }, "DownImageUtils " + url).start();
    }

    private Drawable download() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            InputStream in = connection.getInputStream();
            try {
                return Drawable.createFromStream(in, url);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

package com.ixraLio.olo.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.ixraLio.olo.R;

/**
 * The app's notifications. notified() makes sure their channel is there (Android 8 and later
 * show a notification only in a channel).
 */
public class NotificationUtils {

    public static final String CHANNEL_ID = "olo";

    private final Context context;

    public NotificationUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public void notified() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT));
    }
}

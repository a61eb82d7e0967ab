/*
 * The NIM stand-in's "cloud": the data the real IM servers would hold, kept in this JVM, and the
 * service objects that NIMClient.getService hands out. deliverCustomNotification is how the
 * backend stand-in (or a test) pushes a custom notification to the observers of this client.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.List;

public class NimCloud {

    private static final List<Observer<CustomNotification>> customNotificationObservers = new ArrayList<>();

    private static final MsgServiceObserve msgServiceObserve = new MsgServiceObserve() {
        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            customNotificationObservers.remove(observer);
            if (register) {
                customNotificationObservers.add(observer);
            }
        }
    };

    /** A client that starts again has none of its observers left. */
    static void startClient() {
        customNotificationObservers.clear();
    }

    @SuppressWarnings("unchecked")
    static <T> T service(Class<T> service) {
        if (service == MsgServiceObserve.class) {
            return (T) msgServiceObserve;
        }
        throw new IllegalArgumentException("no stand-in for " + service.getName());
    }

    /** Delivers the notification to this client when it is addressed to the logged-in account. */
    public static void deliverCustomNotification(CustomNotification notification) {
        if (notification.getSessionId() == null
                || !notification.getSessionId().equalsIgnoreCase(NIMClient.getCurrentAccount())) {
            return;
        }
        if (notification.getTime() == 0) {
            notification.setTime(System.currentTimeMillis());
        }
        for (Observer<CustomNotification> observer : new ArrayList<>(customNotificationObservers)) {
            observer.onEvent(notification);
        }
    }
}

/* Stand-in for the NIM SDK's Observer: called with each event it was registered for. */
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}

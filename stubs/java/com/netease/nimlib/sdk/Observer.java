/* Stand-in for the NIM SDK's Observer: called with each event it was registered for. */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}

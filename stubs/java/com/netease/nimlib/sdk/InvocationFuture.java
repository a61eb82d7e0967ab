/* Stand-in for the NIM SDK's InvocationFuture: a request whose answer comes to the callback. */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}

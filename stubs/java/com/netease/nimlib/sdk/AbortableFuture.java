/* Stand-in for the NIM SDK's AbortableFuture: a request that can be given up; its callback is then not called. */
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}

/*
 * Part of the NIM stand-in: the future its services answer with. The request is done when the
 * service is called; the answer reaches the callback later on the main thread, as the SDK's do,
 * unless the future was aborted first.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

class CloudFuture<T> implements AbortableFuture<T> {

    /** Thrown by a request that the cloud refuses, with the code of the answer. */
    static class Failure extends RuntimeException {
        final int code;

        Failure(int code) {
            super("code " + code);
            this.code = code;
        }
    }

    private final int code;
    private final T result;
    private final Throwable exception;
    private boolean aborted;

    private CloudFuture(int code, T result, Throwable exception) {
        this.code = code;
        this.result = result;
        this.exception = exception;
    }

    static <T> CloudFuture<T> success(T result) {
        return new CloudFuture<>(ResponseCode.RES_SUCCESS, result, null);
    }

    static <T> CloudFuture<T> failed(int code) {
        return new CloudFuture<>(code, null, null);
    }

    static <T> CloudFuture<T> exception(Throwable exception) {
        return new CloudFuture<>(ResponseCode.RES_EXCEPTION, null, exception);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (aborted) {
                    return;
                }
                if (exception != null) {
                    callback.onException(exception);
                } else if (code == ResponseCode.RES_SUCCESS) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }

    @Override
    public boolean abort() {
        aborted = true;
        return true;
    }
}

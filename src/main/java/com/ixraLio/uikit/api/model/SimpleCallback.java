package com.ixraLio.uikit.api.model;

/**
 * Answer of an asynchronous request of the UI kit: whether it succeeded, its result and the
 * response code.
 */
public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}

package com.richox.base;

/** Stand-in for the rewards SDK's result callback (the SDK is not served). */
public interface CommonCallback<T> {
    void onSuccess(T result);

    void onFailed(int code, String msg);
}

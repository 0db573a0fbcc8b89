package com.richox.share;

/** Stand-in for the rewards SDK's share callback. */
public interface ShareCallback<T> {
    void onSuccess(T result);

    void onFailed(int code, String msg);
}

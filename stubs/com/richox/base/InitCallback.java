package com.richox.base;

/** Stand-in for the rewards SDK's init callback. */
public interface InitCallback {
    void onSuccess();

    void onFailed(int code, String msg);
}

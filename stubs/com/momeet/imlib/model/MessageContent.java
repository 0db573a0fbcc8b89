package com.momeet.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the IM SDK's base class of message contents (no registry serves that SDK): the
 * members the app's contents call. It carries no fields of its own, so its part of a parcel is
 * empty.
 */
public abstract class MessageContent implements Parcelable {
    public MessageContent() {
    }

    public MessageContent(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

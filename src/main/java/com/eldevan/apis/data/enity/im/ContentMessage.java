/*
 * Text chat message carried as a parcelable payload, tagged "MO:textMsg" with persisted set to
 * true, holding sender nickname, avatar URL, text and a guide flag. writeToParcel writes the
 * superclass state first and then the four fields, and the Parcel constructor reads them back in
 * the same order.
 */
package com.eldevan.apis.data.enity.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.momeet.imlib.model.MessageContent;

import unnamed.MessageTypeTag;

@MessageTypeTag(value = "MO:textMsg", persisted = true)
public class ContentMessage extends MessageContent implements Parcelable {
    public String nickname;
    public String headimgurl;
    public String content;
    public boolean guide=false;

    public ContentMessage() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.nickname);
        dest.writeString(this.headimgurl);
        dest.writeString(this.content);
        // A boolean travels as one byte, 1 or 0, and the read side treats any nonzero byte as
        // true.
        dest.writeByte((byte) (this.guide ? 1 : 0));
    }

    public ContentMessage(Parcel in) {
        // super(in) must run first so the superclass consumes its part of the parcel before these
        // fields are read, mirroring the write order.
        super(in);
        this.nickname = in.readString();
        this.headimgurl = in.readString();
        this.content = in.readString();
        this.guide = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ContentMessage> CREATOR = new Parcelable.Creator<ContentMessage>() {
        @Override
        public ContentMessage createFromParcel(Parcel source) {
            return new ContentMessage(source);
        }

        @Override
        public ContentMessage[] newArray(int size) {
            return new ContentMessage[size];
        }
    };
}

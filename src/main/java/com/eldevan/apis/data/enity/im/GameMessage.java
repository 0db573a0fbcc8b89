/*
 * Game invitation or result message carried as a parcelable payload, tagged "MO:gameMsg". Unlike
 * the text message tag, this one sets no persisted value. It holds sender details, a title, an
 * integer game type and an image URL, and writes and reads them in the same order after the
 * superclass state.
 */
package com.eldevan.apis.data.enity.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.momeet.imlib.model.MessageContent;

import unnamed.MessageTypeTag;

@MessageTypeTag(value = "MO:gameMsg")
public class GameMessage extends MessageContent implements Parcelable{
    public String nickname;
    public String headimgurl;
    public String title;
    public int gametype;
    public String gameimgurl;

    public GameMessage() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.nickname);
        dest.writeString(this.headimgurl);
        dest.writeString(this.title);
        // gametype sits between strings in the stream, so any field added later must go at the
        // same position in both writeToParcel and the Parcel constructor.
        dest.writeInt(this.gametype);
        dest.writeString(this.gameimgurl);
    }

    public GameMessage(Parcel in) {
        // The superclass reads first, matching the write order.
        super(in);
        this.nickname = in.readString();
        this.headimgurl = in.readString();
        this.title = in.readString();
        this.gametype = in.readInt();
        this.gameimgurl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GameMessage> CREATOR = new Parcelable.Creator<GameMessage>() {
        @Override
        public GameMessage createFromParcel(Parcel source) {
            return new GameMessage(source);
        }

        @Override
        public GameMessage[] newArray(int size) {
            return new GameMessage[size];
        }
    };
}

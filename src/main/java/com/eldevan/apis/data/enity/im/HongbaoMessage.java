/*
 * Hongbao message payload tagged "MO:hongbaoMsg", carrying sender details, a title, an integer
 * type, a validdate long and three flags. It is parcelable: the superclass state goes first, then
 * strings, int, long and three flag bytes, and the Parcel constructor reads them back in exactly
 * that sequence. toString prints every field for logging.
 */
package com.eldevan.apis.data.enity.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.momeet.imlib.model.MessageContent;

import unnamed.MessageTypeTag;

@MessageTypeTag(value = "MO:hongbaoMsg")
public class HongbaoMessage extends MessageContent implements Parcelable {

    /**
     * The six TYPE_ constants, 1 to 6, are the named values for type. The default of 0 matches
     * none of them.
     */
    public static final int TYPE_SYSTEM_HOURLY=1;
    public static final int TYPE_GROUP_BOT=2;
    public static final int TYPE_GAME=3;
    public static final int TYPE_WITHDRAW =4;
    public static final int TYPE_INVITE_STUDENT =5;
    public static final int TYPE_INVITE_STUDENT_STUDENT =6;

    public String nickname;
    public String headimgurl;
    public String title;
    public int type=0;
    /**
     * validdate starts at -1 and is copied through the parcel unchanged.
     */
    public long validdate=-1;
    public boolean received=false;
    public boolean guide=false;
    public boolean hand=false;

    public HongbaoMessage(){
    }

    /**
     * type is an int but is printed in quotes like the strings, so type 3 shows as type='3'.
     */
    @Override
    public String toString() {
        return "HongbaoMessage{" +
                "nickname='" + nickname + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", validdate=" + validdate +
                ", received=" + received +
                ", guide=" + guide +
                ", hand=" + hand +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.nickname);
        dest.writeString(this.headimgurl);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        // writeLong keeps the full 64-bit value, so the default -1 survives the round trip.
        dest.writeLong(this.validdate);
        // The three flags are written as one byte each in the order received, guide, hand. The
        // constructor reads them in that order, so reordering either side would swap flags.
        dest.writeByte((byte) (this.received ? 1 : 0));
        dest.writeByte((byte) (this.guide ? 1 : 0));
        dest.writeByte((byte) (this.hand ? 1 : 0));
    }

    public HongbaoMessage(Parcel in) {
        super(in);
        this.nickname = in.readString();
        this.headimgurl = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.validdate = in.readLong();
        this.received = in.readByte() != 0;
        this.guide = in.readByte() != 0;
        this.hand = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HongbaoMessage> CREATOR = new Parcelable.Creator<HongbaoMessage>() {
        @Override
        public HongbaoMessage createFromParcel(Parcel source) {
            return new HongbaoMessage(source);
        }

        @Override
        public HongbaoMessage[] newArray(int size) {
            return new HongbaoMessage[size];
        }
    };
}

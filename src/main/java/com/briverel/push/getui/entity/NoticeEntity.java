package com.briverel.push.getui.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One push message as the back end sends it (JSON read by PushHelper.getJsonData): bigType is the
 * message list it belongs to, smallType what it is about (100 and 101 are posts, by tid). A stored
 * message (the message screens' rows) also has its createTime.
 */
public class NoticeEntity implements Parcelable {
    public String smallType;
    public String bigType;
    public String title;
    public String content;
    public String tid;
    public String createTime;

    public NoticeEntity() {
    }

    protected NoticeEntity(Parcel in) {
        smallType = in.readString();
        bigType = in.readString();
        title = in.readString();
        content = in.readString();
        tid = in.readString();
        createTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(smallType);
        dest.writeString(bigType);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(tid);
        dest.writeString(createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NoticeEntity> CREATOR = new Creator<NoticeEntity>() {
        @Override
        public NoticeEntity createFromParcel(Parcel in) {
            return new NoticeEntity(in);
        }

        @Override
        public NoticeEntity[] newArray(int size) {
            return new NoticeEntity[size];
        }
    };
}

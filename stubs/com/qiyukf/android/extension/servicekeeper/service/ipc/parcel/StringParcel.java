// Stand-in for Qiyu SDK's com.qiyukf.android.extension.servicekeeper.service.ipc.parcel.StringParcel.
package com.qiyukf.android.extension.servicekeeper.service.ipc.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringParcel implements Parcelable {
    private final String content;

    public StringParcel(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }

    public static final Creator<StringParcel> CREATOR = new Creator<StringParcel>() {
        @Override
        public StringParcel createFromParcel(Parcel source) {
            return new StringParcel(source.readString());
        }

        @Override
        public StringParcel[] newArray(int size) {
            return new StringParcel[size];
        }
    };
}

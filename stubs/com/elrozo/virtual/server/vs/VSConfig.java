// Stand-in for the sandbox engine's VSConfig: one clone's virtual-storage setting.
package com.elrozo.virtual.server.vs;

import android.os.Parcel;
import android.os.Parcelable;

public class VSConfig implements Parcelable {
    public boolean enable;
    public String vsPath;

    public VSConfig() {
    }

    protected VSConfig(Parcel in) {
        enable = in.readByte() != 0;
        vsPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeString(vsPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VSConfig> CREATOR = new Creator<VSConfig>() {
        @Override
        public VSConfig createFromParcel(Parcel in) {
            return new VSConfig(in);
        }

        @Override
        public VSConfig[] newArray(int size) {
            return new VSConfig[size];
        }
    };
}

/*
 * User entry (userkey, name, level, avatar URL) that can be sent in an Android Parcel.
 * writeToParcel writes the four fields in a fixed order, and the Parcel constructor reads them
 * back in that same order. CREATOR calls that constructor when the platform rebuilds an instance.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class GalleryFriendBean implements Parcelable {
    @FieldAlias(name = "userkey")
    private String userkey;
    @FieldAlias(name = "username")
    private String username;
    @FieldAlias(name = "level")
    private int level;
    @FieldAlias(name = "avatar_url")
    private String avatar_url;

    public String getUserkey() {
        return userkey;
    }

    public String getUsername() {
        return username;
    }

    public int getLevel() {
        return level;
    }

    public String getAvatar_url() {
        return avatar_url;
    }


    @Override
    public int describeContents() {
        // Zero says the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order must match the reads in GalleryFriendBean(Parcel): string, string, int,
        // string. Swapping two writes would put values into the wrong fields when the object is
        // rebuilt.
        parcel.writeString(this.userkey);
        parcel.writeString(this.username);
        parcel.writeInt(this.level);
        parcel.writeString(this.avatar_url);
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling, so it must
     * keep that name and stay static.
     */
    public static final Parcelable.Creator<GalleryFriendBean> CREATOR = new Parcelable.Creator<GalleryFriendBean>() {
        @Override
        public GalleryFriendBean[] newArray(int size) {
            return new GalleryFriendBean[size];
        }

        @Override
        public GalleryFriendBean createFromParcel(Parcel in) {
            return new GalleryFriendBean(in);
        }
    };

    /**
     * This is the only constructor, so every instance is built from a Parcel, and the class has no
     * setters.
     */
    public GalleryFriendBean(Parcel in) {
        this.userkey = in.readString();
        this.username = in.readString();
        this.level = in.readInt();
        this.avatar_url = in.readString();
    }

    @Override
    public String toString() {
        return "GalleryFriendBean{" +
                "userkey='" + userkey + '\'' +
                ", username='" + username + '\'' +
                ", level=" + level +
                ", avatar_url='" + avatar_url + '\'' +
                '}';
    }
}

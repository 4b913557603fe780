/*
 * The logged-in seller, kept entirely as strings and made Parcelable so that AppInfos can read it
 * back from storage or a screen can pass it on.
 */
package com.syravel.weex.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The seller that logged in, as the login reply gives it; saved under "login_user".
 */
public class User implements Parcelable {

    public String sellerId;
    public String sellerName;
    public String storeId;
    public String storeName;
    /**
     * "0" 普通商家, "1" 连锁商家, "2" 自营门店, "3" 合作门店.
     */
    public String storeType;
    public String unionId;
    /**
     * "true" or "false".
     */
    public String isBindWechat;
    public String wechatNickName;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a field added to one method
     * but not the other shifts every later value.
     */
    protected User(Parcel in) {
        sellerId = in.readString();
        sellerName = in.readString();
        storeId = in.readString();
        storeName = in.readString();
        storeType = in.readString();
        unionId = in.readString();
        isBindWechat = in.readString();
        wechatNickName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sellerId);
        dest.writeString(sellerName);
        dest.writeString(storeId);
        dest.writeString(storeName);
        dest.writeString(storeType);
        dest.writeString(unionId);
        dest.writeString(isBindWechat);
        dest.writeString(wechatNickName);
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by name to rebuild a User from a Parcel.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}

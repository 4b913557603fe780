/*
 * Two constructors fix loginType for the two ways of logging in again, and the Parcel methods let
 * the value be saved and restored.
 */
package com.syravel.weex.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What logs in again at the start, saved under "user_local": a WeChat unionid (loginType 0) or
 * an account with its MD5 password (loginType 1).
 */
public class UserLocal implements Parcelable {

    public int loginType;
    public String unionid;
    public String account;
    public String pass_word_md5;

    /**
     * The account and password fields stay null on this path.
     */
    public UserLocal(String unionid) {
        this.loginType = 0;
        this.unionid = unionid;
    }

    /**
     * The unionid stays null on this path.
     */
    public UserLocal(String account, String passWordMd5) {
        this.loginType = 1;
        this.account = account;
        this.pass_word_md5 = passWordMd5;
    }

    protected UserLocal(Parcel in) {
        // The int comes first and the three strings follow in writeToParcel's order, nulls
        // included, so either login kind restores its unused fields as null.
        loginType = in.readInt();
        unionid = in.readString();
        account = in.readString();
        pass_word_md5 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(loginType);
        dest.writeString(unionid);
        dest.writeString(account);
        dest.writeString(pass_word_md5);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserLocal> CREATOR = new Creator<UserLocal>() {
        @Override
        public UserLocal createFromParcel(Parcel in) {
            return new UserLocal(in);
        }

        @Override
        public UserLocal[] newArray(int size) {
            return new UserLocal[size];
        }
    };
}

/*
 * A StyleSpan that also carries a user id, userName, userNameWithAt, str_before, str_after and a
 * length, so the span can sit in styled text and still travel through a Parcel. writeToParcel and
 * the Parcel constructor must stay in step: each handles the parent span's data first, then the
 * six fields in one fixed order.
 */
package com.pelneto.mpush.sdk.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.style.StyleSpan;

public  class AtSomebodyModel extends StyleSpan {

    private long userId ;
    private String userName ;
    private String userNameWithAt ;
    private String str_before ;
    private String str_after ;

    private int length ;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNameWithAt() {
        return userNameWithAt;
    }

    public void setUserNameWithAt(String userNameWithAt) {
        this.userNameWithAt = userNameWithAt;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getStr_before() {
        return str_before;
    }

    public void setStr_before(String str_before) {
        this.str_before = str_before;
    }

    public String getStr_after() {
        return str_after;
    }

    public void setStr_after(String str_after) {
        this.str_after = str_after;
    }

    /**
     * style is a Typeface style value handed to StyleSpan, for example Typeface.BOLD.
     */
    public AtSomebodyModel (int style) {
        super(style);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Parcels store values without names, so this order must match the reads in the Parcel
        // constructor exactly; swapping two strings would silently exchange them.
        dest.writeLong(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userNameWithAt);
        dest.writeInt(this.length);
        dest.writeString(this.str_before);
        dest.writeString(this.str_after);
    }

    protected AtSomebodyModel(Parcel in) {
        super(in);
        this.userId = in.readLong();
        this.userName = in.readString();
        this.userNameWithAt = in.readString();
        this.length = in.readInt();
        this.str_before = in.readString();
        this.str_after = in.readString();
    }

    /**
     * Parcelable looks up this static CREATOR to rebuild instances, and it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<AtSomebodyModel> CREATOR = new Parcelable.Creator<AtSomebodyModel>() {
        @Override
        public AtSomebodyModel createFromParcel(Parcel source) {
            return new AtSomebodyModel(source);
        }

        @Override
        public AtSomebodyModel[] newArray(int size) {
            return new AtSomebodyModel[size];
        }
    };
}

/*
 * One coupon that can cross activity boundaries as a Parcel. The write and read sides must handle
 * the same five fields in the same order, because a Parcel stores values by position, not by name.
 */
package com.pridatia.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A coupon usable on the order being paid. Parcelable: the list goes to ChooseCouponsActivity as
 * an extra.
 */
public class CanUseCouponsNumModel implements Parcelable {

    private int id;
    private String money;
    private String min_money;
    /** Epoch seconds as text, for NumUtil.getStrTime(String). */
    private String start_use_time;
    private String end_use_time;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: id, money, min_money,
     * start_use_time, end_use_time. Adding a field means adding it to both methods at the same
     * position, or later values land in the wrong fields.
     */
    protected CanUseCouponsNumModel(Parcel in) {
        id = in.readInt();
        money = in.readString();
        min_money = in.readString();
        start_use_time = in.readString();
        end_use_time = in.readString();
    }

    /**
     * Android rebuilds instances and arrays through this public static field, and it must be named
     * CREATOR.
     */
    public static final Creator<CanUseCouponsNumModel> CREATOR = new Creator<CanUseCouponsNumModel>() {
        @Override
        public CanUseCouponsNumModel createFromParcel(Parcel in) {
            return new CanUseCouponsNumModel(in);
        }

        @Override
        public CanUseCouponsNumModel[] newArray(int size) {
            return new CanUseCouponsNumModel[size];
        }
    };

    /**
     * 0: none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(money);
        dest.writeString(min_money);
        dest.writeString(start_use_time);
        dest.writeString(end_use_time);
    }

    public int getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getMin_money() {
        return min_money;
    }

    public String getStart_use_time() {
        return start_use_time;
    }

    public String getEnd_use_time() {
        return end_use_time;
    }
}

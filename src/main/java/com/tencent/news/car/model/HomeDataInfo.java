/*
 * Parcelable payload for the main page: a return code and message, three Version objects, an Ad
 * and an EntryModel. Its only constructor is protected and reads from a Parcel, and the setters
 * fill in fields afterwards. The constructor reads the seven values in the order writeToParcel
 * writes them, and each nested object goes through writeParcelable and readParcelable with its own
 * class's loader, so a null field comes back null after the round trip.
 */
package com.tencent.news.car.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 好车主页面数据
 *
 */
public class HomeDataInfo implements Parcelable {
    private int retcode = 0;
    private String retmsg = "";
    // 版本信息
    private Version discountVersion = null; //优惠版本
    private Version carMallVersion = null;
    private Version carLoanVersion = null;

    private Ad ad = null;
    private EntryModel entryModel = null;

    /**
     * Order matters: int, string, the three versions, then the ad and the entry model, exactly as
     * written below; reordering either side corrupts every later field.
     */
    protected HomeDataInfo(Parcel in) {
        retcode = in.readInt();
        retmsg = in.readString();
        discountVersion = in.readParcelable(Version.class.getClassLoader());
        carMallVersion = in.readParcelable(Version.class.getClassLoader());
        carLoanVersion = in.readParcelable(Version.class.getClassLoader());
        ad = in.readParcelable(Ad.class.getClassLoader());
        entryModel = in.readParcelable(EntryModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(retcode);
        dest.writeString(retmsg);
        // writeParcelable records the class name before the object's data, and readParcelable uses
        // it with the supplied class loader to find the matching CREATOR; a null object is written
        // as a null marker and read back as null.
        dest.writeParcelable(discountVersion, flags);
        dest.writeParcelable(carMallVersion, flags);
        dest.writeParcelable(carLoanVersion, flags);
        dest.writeParcelable(ad, flags);
        dest.writeParcelable(entryModel, flags);
    }

    public static final Parcelable.Creator<HomeDataInfo> CREATOR = new Parcelable.Creator<HomeDataInfo>() {
        @Override
        public HomeDataInfo createFromParcel(Parcel in) {
            return new HomeDataInfo(in);
        }

        @Override
        public HomeDataInfo[] newArray(int size) {
            return new HomeDataInfo[size];
        }
    };
    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public Version getDiscountVersion() {
        return discountVersion;
    }

    public void setDiscountVersion(Version discountVersion) {
        this.discountVersion = discountVersion;
    }

    public Version getCarMallVersion() {
        return carMallVersion;
    }

    public void setCarMallVersion(Version carMallVersion) {
        this.carMallVersion = carMallVersion;
    }

    public Version getCarLoanVersion() {
        return carLoanVersion;
    }

    public void setCarLoanVersion(Version carLoanVersion) {
        this.carLoanVersion = carLoanVersion;
    }

    public Ad getAd() {
        return ad;
    }

    public void setAd(Ad ad) {
        this.ad = ad;
    }

    public EntryModel getEntryModel() {
        return entryModel;
    }

    public void setEntryModel(EntryModel entryModel) {
        this.entryModel = entryModel;
    }
}

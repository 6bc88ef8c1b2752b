/*
 * Holds a return code and message, a version string, remind and hasDiscount flags, a
 * force-operation mode and an attached Ad. showTips combines these: it can return true only when
 * hasDiscount is true, and then FORCE_SHOW shows, FORCE_UNSHOW hides and SHOW_BY_VERSION follows
 * remind. The Parcel constructor reads fields in the order writeToParcel writes them, with
 * booleans carried as ints.
 */
package com.tencent.news.car.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * model of discount version
 *
 */
public class Version implements Parcelable {
	private static final int FORCE_UNSHOW = 0;
	private static final int SHOW_BY_VERSION = 1;
	private static final int FORCE_SHOW = 2;
	
	int retcode = 0;
	String version = "0";
	boolean remind = false;
	int forceOperation = FORCE_UNSHOW;
	String retMsg = "";
	boolean hasDiscount = false;
	Ad ad;

	public Version(Parcel in) {
		this.retcode = in.readInt();
		this.version = in.readString();
		// Booleans are stored as 1 or 0, and any int other than 1 reads back as false.
		this.remind = in.readInt() == 1;
		this.forceOperation = in.readInt();  
		this.retMsg = in.readString();  
		this.hasDiscount = in.readInt() == 1;  
		this.ad = in.readParcelable(Ad.class.getClassLoader());
	}  
	
	@Override
	public int describeContents() {  
		return 0;  
	}  
	
	@Override
	public void writeToParcel(Parcel out, int flags) {  
		out.writeInt(retcode);
		out.writeString(version);
		out.writeInt(remind ? 1 : 0);
		out.writeInt(forceOperation);
		out.writeString(retMsg);
		out.writeInt(hasDiscount ? 1 : 0);
		out.writeParcelable(ad, flags);
	}

	public static final Parcelable.Creator<Version> CREATOR = new Parcelable.Creator<Version>() {
		@Override
		public Version createFromParcel(Parcel in) {
			return new Version(in);
		}

		@Override
		public Version[] newArray(int size) {
			return new Version[size];
		}
	};

	/**
	 * version stays "0" and forceOperation stays FORCE_UNSHOW, so showTips returns false even when
	 * has is true; ad is set to an empty Ad, so getAd does not return null for objects built here.
	 */
	public Version(boolean has) {
		this.hasDiscount = has;
		this.ad = new Ad();
	}
	
	public boolean hasDiscount() {
		return hasDiscount;
	}
	
	/**
	 * Throws NumberFormatException for a version that is not a whole number.
	 */
	public int getVersion(){
		return Integer.parseInt(version);
	}

	public int getForceOperation() {
		return forceOperation;
	}
	
	public Ad getAd() {
		return ad;
	}
	
	/**
	 * A forceOperation outside 0, 1 and 2 matches no case and leaves show false; for example
	 * hasDiscount true with mode 5 gives false.
	 */
	public boolean showTips(){
		boolean show =  false;
		if (hasDiscount) {
			switch (forceOperation) {
			case FORCE_SHOW:
				show = true;
				break;
			case FORCE_UNSHOW:
				show = false;
				break;
			case SHOW_BY_VERSION:
				show = remind;
				break;
			}
		}
		return show;
	}
	
	public void setRemind(boolean remind){
		this.remind = remind;
	}
	
	public boolean getRemind(){
		return this.remind;
	}
	
	public void setHasDiscount(boolean hasDiscount) {
		this.hasDiscount = hasDiscount;
	}
	
}

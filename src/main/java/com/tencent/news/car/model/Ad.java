/*
 * Carries one ad's picture URL, title, target URL, share text and share picture URL as strings
 * that start out empty, and moves them through a Parcel. The Parcel constructor reads the five
 * strings in the order writeToParcel writes them, so a new field must be added to both at the same
 * position. showAd and canShare both decide on adUrl alone.
 */
package com.tencent.news.car.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 车城
 * 开放平台好车中的广告数据
 */
public class Ad implements Parcelable {
	
	public Ad() {}  
	  
	/**
	 * Reached through CREATOR; each readString here pairs with the writeString at the same
	 * position in writeToParcel, and a mismatch shifts every later field.
	 */
	public Ad(Parcel in) {
		this.adPic = in.readString();  
		this.adTitle = in.readString();  
		this.adUrl = in.readString();  
		this.adShareContent = in.readString();  
		this.adSharePic = in.readString();  
	}  
	
	public static final Parcelable.Creator<Ad> CREATOR = new Parcelable.Creator<Ad>() {
		@Override
		public Ad createFromParcel(Parcel in) {
			return new Ad(in);
		}

		@Override
		public Ad[] newArray(int size) {
			return new Ad[size];
		}
	};
	
	public int describeContents() {  
		return 0;  
	}  
	
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(adPic);
		out.writeString(adTitle);
		out.writeString(adUrl);
		out.writeString(adShareContent);
		out.writeString(adSharePic);
	}

	private String adPic = ""; //图片地址
	private String adTitle = ""; //标题
	private String adUrl = ""; //创意url
	private String adShareContent = ""; //分享内容
	private String adSharePic = ""; //分享图片地址
	
	public void setAdPic(String adPic) {
		this.adPic = adPic;
	}
	public String getAdPic() {
		return adPic;
	}
	
	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}
	public String getAdTitle() {
		return adTitle;
	}
	
	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}
	public String getAdUrl() {
		return adUrl;
	}
	
	public void setAdShareContent(String adShareContent) {
		this.adShareContent = adShareContent;
	}
	public String getAdShareContent() {
		return adShareContent;
	}
	
	public void setAdSharePic(String adSharePic) {
		this.adSharePic = adSharePic;
	}
	public String getAdSharePic() {
		return adSharePic;
	}
	
	/**
	 * TextUtils.isEmpty treats null and "" alike, so an ad from the no-argument constructor, or
	 * one given a null URL through setAdUrl, returns false.
	 */
	public boolean showAd() {
		return !TextUtils.isEmpty(adUrl);
	}
	
	/**
	 * Same test as showAd: share content and share picture are not checked, so an ad with a URL
	 * but empty share fields still returns true.
	 */
	public boolean canShare() {
		return !TextUtils.isEmpty(adUrl);
	}
}

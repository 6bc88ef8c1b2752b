/*
 * Parcelable bundle passed as an Intent extra to CarWebBrowserActivity by CarPageLauncher and the
 * list click listeners; it is built with a URL, then the title and share fields are set on it.
 * Each String getter returns an empty string instead of null, and canShare starts false.
 */
package com.tencent.news.car.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the in-app web browser shows: the URL, its title and what a share sends.
 */
public class WebInfo implements Parcelable {
	private String url;
	private String title;
	private boolean canShare;
	private String shareTitle;
	private String shareContent;
	private String sharePic;

	/**
	 * Only the URL is given here; every other field stays null or false until set.
	 */
	public WebInfo(String url) {
		this.url = url;
	}

	/**
	 * Field order must mirror writeToParcel: url, title, canShare, shareTitle, shareContent,
	 * sharePic. canShare travels as an int, and only 1 reads back as true.
	 */
	WebInfo(Parcel in) {
		this.url = in.readString();
		this.title = in.readString();
		this.canShare = in.readInt() == 1;
		this.shareTitle = in.readString();
		this.shareContent = in.readString();
		this.sharePic = in.readString();
	}

	public String getUrl() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(url);
	}

	public String getTitle() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(title);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isCanShare() {
		return canShare;
	}

	public void setCanShare(boolean canShare) {
		this.canShare = canShare;
	}

	public String getShareTitle() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(shareTitle);
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareContent() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(shareContent);
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getSharePic() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(sharePic);
	}

	public void setSharePic(String sharePic) {
		this.sharePic = sharePic;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(url);
		out.writeString(title);
		// Written as 1 or 0, because the reading constructor compares against 1.
		out.writeInt(canShare ? 1 : 0);
		out.writeString(shareTitle);
		out.writeString(shareContent);
		out.writeString(sharePic);
	}

	public static final Parcelable.Creator<WebInfo> CREATOR = new Parcelable.Creator<WebInfo>() {
		@Override
		public WebInfo createFromParcel(Parcel in) {
			return new WebInfo(in);
		}

		@Override
		public WebInfo[] newArray(int size) {
			return new WebInfo[size];
		}
	};
}

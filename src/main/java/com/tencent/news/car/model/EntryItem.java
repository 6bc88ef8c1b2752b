/*
 * Parcelable value for one home-grid entrance; the String getters return an empty string instead
 * of null, and the Parcel constructor reads the fields in the order writeToParcel writes them.
 */
package com.tencent.news.car.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entrance of the channel's home grid: its name, its icon (a URL, or a local resource id when
 * positive) and the page it opens.
 */
public class EntryItem implements Parcelable {
	private String name;
	private String iconUrl;
	private int resId;
	private String url;

	public EntryItem(String name, String iconUrl, int resId, String url) {
		this.name = name;
		this.iconUrl = iconUrl;
		this.resId = resId;
		this.url = url;
	}

	/**
	 * Read order must match writeToParcel: name, iconUrl, resId, url; a mismatch would shift
	 * values between fields.
	 */
	EntryItem(Parcel in) {
		this.name = in.readString();
		this.iconUrl = in.readString();
		this.resId = in.readInt();
		this.url = in.readString();
	}

	public String getName() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(name);
	}

	public String getIconUrl() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(iconUrl);
	}

	/**
	 * Not null-guarded: 0 when unset, which by the class rule means no local icon.
	 */
	public int getResId() {
		return resId;
	}

	public String getUrl() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(url);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(name);
		out.writeString(iconUrl);
		out.writeInt(resId);
		out.writeString(url);
	}

	public static final Parcelable.Creator<EntryItem> CREATOR = new Parcelable.Creator<EntryItem>() {
		@Override
		public EntryItem createFromParcel(Parcel in) {
			return new EntryItem(in);
		}

		@Override
		public EntryItem[] newArray(int size) {
			return new EntryItem[size];
		}
	};
}

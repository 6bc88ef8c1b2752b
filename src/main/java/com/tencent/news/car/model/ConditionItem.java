package com.tencent.news.car.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choice of a search condition (a level, a country, a config...): the id sent to the server
 * and the name shown.
 */
public class ConditionItem implements Parcelable {
	private String id;
	private String name;

	public ConditionItem(String id, String name) {
		this.id = id;
		this.name = name;
	}

	ConditionItem(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(name);
	}

	public static final Parcelable.Creator<ConditionItem> CREATOR = new Parcelable.Creator<ConditionItem>() {
		@Override
		public ConditionItem createFromParcel(Parcel in) {
			return new ConditionItem(in);
		}

		@Override
		public ConditionItem[] newArray(int size) {
			return new ConditionItem[size];
		}
	};
}

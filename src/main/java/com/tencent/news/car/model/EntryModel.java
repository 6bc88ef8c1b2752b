/*
 * Parcelable holder for the entrance list, which travels as a typed list built through
 * EntryItem.CREATOR.
 */
package com.tencent.news.car.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The entrances the server sends for the channel's home grid.
 */
public class EntryModel implements Parcelable {
	private List<EntryItem> list;

	/**
	 * A null list written by writeTypedList reads back as null, and getList returns it without a
	 * guard.
	 */
	EntryModel(Parcel in) {
		this.list = in.createTypedArrayList(EntryItem.CREATOR);
	}

	public List<EntryItem> getList() {
		return list;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeTypedList(list);
	}

	public static final Parcelable.Creator<EntryModel> CREATOR = new Parcelable.Creator<EntryModel>() {
		@Override
		public EntryModel createFromParcel(Parcel in) {
			return new EntryModel(in);
		}

		@Override
		public EntryModel[] newArray(int size) {
			return new EntryModel[size];
		}
	};
}

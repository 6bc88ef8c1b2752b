/*
 * Groups a name with a list of Car entries and carries both through a Parcel. writeList writes
 * each Car with its class name, and the Parcel constructor rebuilds the list with readArrayList
 * using this class's loader, assigning the untyped ArrayList to List<Car>.
 */
package com.tencent.news.car.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 车城
 * 开放平台好车中的车型 数据 车型数据组，同一车厂
 */
public class Manufacture implements Parcelable {
	private String menuName;
	private List<Car> serialList;

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public List<Car> getSerialList() {
		return serialList;
	}

	public void setSerialList(List<Car> serialList) {
		this.serialList = serialList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public Manufacture() {
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(this.menuName);
		out.writeList(this.serialList);
	}

	Manufacture(Parcel in) {
		this.menuName = in.readString();
		this.serialList = in.readArrayList(Manufacture.class.getClassLoader());
	}

	public static final Creator<Manufacture> CREATOR = new Creator<Manufacture>() {
		@Override
		public Manufacture createFromParcel(Parcel in) {
			return new Manufacture(in);
		}

		@Override
		public Manufacture[] newArray(int size) {
			return new Manufacture[size];
		}
	};

}

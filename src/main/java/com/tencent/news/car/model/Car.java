/*
 * Holds one car series with identifiers, names, price, picture, promotional text, two URLs,
 * counters and four flags, and carries it through a Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order, including the length-prefixed boolean array that
 * packs the four flags. Most string getters pass the stored value through
 * CarStringUtils.nullToEmpty while setters store what they receive unchanged, and the numeric and
 * boolean getters return raw values. The convenience constructors fill only a subset of fields;
 * the rest stay null, zero or false.
 */
package com.tencent.news.car.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车城
 * 开放平台好车中的车型 数据
 */
public class Car implements Parcelable {
	private String serialId;
	private String serialName;
	private String brandId;
	private String brandName;
	private String manuid;
	private String manuName;
	private String producingArea;  // 产地，国产，合资，进口
	private String serialPrice;
	private String serialPic;
	private String level;
	private String structure;
	private String favorableInfo;
	private String activityInfo;
	private String askPriceUrl;
	private String daikuanUrl;
	private float attentionValue;
	private int view;
	private int order;
	private boolean isReduced;
	private boolean isHot;  // 是否为热门
	private boolean isGold;
	private boolean isPromote;
	private int upordown;  // 排名变化：1上升，0不变，其它下降

	public Car() {
	}

	public int getView() {
		return view;
	}

	public void setView(int view) {
		this.view = view;
	}

	public boolean isPromote() {
		return isPromote;
	}

	public void setPromote(boolean isPromote) {
		this.isPromote = isPromote;
	}

	/**
	 * The write order is the wire format that Car(Parcel) reads back: thirteen strings, one float,
	 * two ints, the length-prefixed flag array, the two URLs, and then upordown last.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(serialId);
		out.writeString(serialName);
		out.writeString(brandId);
		out.writeString(brandName);
		out.writeString(manuid);
		out.writeString(manuName);
		out.writeString(producingArea);
		out.writeString(serialPrice);
		out.writeString(serialPic);
		out.writeString(level);
		out.writeString(structure);
		out.writeString(favorableInfo);
		out.writeString(activityInfo);
		out.writeFloat(attentionValue);
		out.writeInt(view);
		out.writeInt(order);
		
		// The four flags travel as one boolean array in the fixed index order isReduced, isHot,
		// isGold, isPromote, and the reader maps the same indices back to the same fields.
		boolean[] options = new boolean[4];
		options[0] = isReduced;
		options[1] = isHot;
		options[2] = isGold;
		options[3] = isPromote;
		// The length goes first because the Parcel constructor allocates its array from this int
		// before calling readBooleanArray.
		out.writeInt(options.length);
		out.writeBooleanArray(options);
		
		out.writeString(askPriceUrl);
		out.writeString(daikuanUrl);
		out.writeInt(upordown);
	}

	/**
	 * Package-private and reached through CREATOR; every read must match the type and position of
	 * the corresponding write, or all later fields are taken from the wrong bytes.
	 */
	Car(Parcel in) {
		this.serialId = in.readString();
		this.serialName = in.readString();
		this.brandId = in.readString();
		this.brandName = in.readString();
		this.manuid = in.readString();
		this.manuName = in.readString();
		this.producingArea = in.readString();
		this.serialPrice = in.readString();
		this.serialPic = in.readString();
		this.level = in.readString();
		this.structure = in.readString();
		this.favorableInfo = in.readString();
		this.activityInfo = in.readString();
		this.attentionValue = in.readFloat();
		this.view = in.readInt();
		this.order = in.readInt();
		
		// Indices 0 to 3 are read back unconditionally, so the stored length must be at least
		// four, which is what writeToParcel writes.
		boolean[] options = new boolean[in.readInt()];
		in.readBooleanArray(options);
		this.isReduced = options[0];
		this.isHot = options[1];
		this.isGold = options[2];
		this.isPromote = options[3];
		
		// askPriceUrl, daikuanUrl and upordown are assigned only here in this class; no
		// constructor or setter touches them, so objects built in code keep null, null and 0.
		this.askPriceUrl = in.readString();
		this.daikuanUrl = in.readString();
		this.upordown = in.readInt();

	}

	public static final Creator<Car> CREATOR = new Creator<Car>() {
		@Override
		public Car createFromParcel(Parcel in) {
			return new Car(in);
		}

		@Override
		public Car[] newArray(int size) {
			return new Car[size];
		}
	};

	/**
	 * Only id and name are set; every getter that uses nullToEmpty receives null for the other
	 * string fields, and flags and counters are false and zero.
	 */
	public Car(String serialId, String serialName) {
		this.serialId = serialId;
		this.serialName = serialName;
	}

	/**
	 * Parameter order is id, name, picture, price, even though price is assigned before picture,
	 * so callers must pass the picture third and the price fourth.
	 */
	public Car(String serialId, String serialName, String pic, String price) {
		this.serialId = serialId;
		this.serialName = serialName;
		this.serialPrice = price;
		this.serialPic = pic;
	}

	/**
	 * Here level comes third and price fourth, unlike the four-argument form where the picture is
	 * third; isPromote, view, order, the URLs and upordown stay at their defaults.
	 */
	public Car(String serialId, String serialName, String level, String price, String serialPic, boolean isReduced, boolean isHot, boolean isGold, String favorableInfo) {
		this.serialId = serialId;
		this.serialName = serialName;
		this.serialPrice = price;
		this.level = level;
		this.serialPic = serialPic;
		this.isReduced = isReduced;
		this.isHot = isHot;
		this.isGold = isGold;
		this.favorableInfo = favorableInfo;
	}

	/**
	 * Fills every descriptive field and three of the flags but leaves view, order, isPromote, the
	 * two URLs and upordown at their defaults.
	 */
	public Car(String serialId, String serialName, String serialPic, String serialPrice, String brandId, String brandName, String manuid, String manuName, String producingArea, String structure, String level,
			boolean isHot, boolean isGold, boolean isReduced, float attentionValue, String activityInfo, String favorableInfo) {
		this.serialId = serialId;
		this.serialName = serialName;
		this.brandId = brandId;
		this.brandName = brandName;
		this.manuid = manuid;
		this.manuName = manuName;
		this.producingArea = producingArea;
		this.serialPrice = serialPrice;
		this.serialPic = serialPic;
		this.level = level;
		this.structure = structure;
		this.favorableInfo = favorableInfo;
		this.activityInfo = activityInfo;
		this.attentionValue = attentionValue;
		this.isReduced = isReduced;
		this.isHot = isHot;
		this.isGold = isGold;
	}

	/**
	 * The same pattern holds for the other string getters except getActivityInfo: the setter
	 * stores null as given and only the getter routes it through nullToEmpty.
	 */
	public String getSerialId() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(serialId);
	}

	public void setSerialId(String serialId) {
		this.serialId = serialId;
	}

	public String getSerialName() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(serialName);
	}

	public void setSerialName(String serialName) {
		this.serialName = serialName;
	}

	public String getBrandId() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(brandId);
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(brandName);
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getSerialPrice() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(serialPrice);
	}

	public void setSerialPrice(String price) {
		this.serialPrice = price;
	}

	public boolean isReduced() {
		return isReduced;
	}

	public void setReduced(boolean isReduced) {
		this.isReduced = isReduced;
	}

	public boolean isHot() {
		return isHot;
	}

	public void setHot(boolean isHot) {
		this.isHot = isHot;
	}

	public boolean isGold() {
		return isGold;
	}

	public void setGold(boolean isGold) {
		this.isGold = isGold;
	}

	public String getLevel() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(level);
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getSerialPic() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(serialPic);
	}

	public void setSerialPic(String serialPic) {
		this.serialPic = serialPic;
	}

	public String getStructure() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(structure);
	}

	public void setStructure(String structure) {
		this.structure = structure;
	}

	public String getFavorableInfo() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(favorableInfo);
	}

	public void setFavorableInfo(String favorableInfo) {
		this.favorableInfo = favorableInfo;
	}

	public float getAttentionValue() {
		return attentionValue;
	}

	public void setAttentionValue(float attentionValue) {
		this.attentionValue = attentionValue;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getManuid() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(manuid);
	}

	public void setManuid(String manuid) {
		this.manuid = manuid;
	}

	public String getProducingArea() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(producingArea);
	}

	public void setProducingArea(String producingArea) {
		this.producingArea = producingArea;
	}

	public String getManuName() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(manuName);
	}

	public void setManuName(String manuName) {
		this.manuName = manuName;
	}

	/**
	 * Returns the field as stored, without the nullToEmpty call the other string getters use.
	 */
	public String getActivityInfo() {
		return activityInfo;
	}

	public void setActivityInfo(String activityInfo) {
		this.activityInfo = activityInfo;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}
	
	public String getAskPriceUrl() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(askPriceUrl);
	}
	
	public String getDaikuanUrl() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(daikuanUrl);
	}

	/**
	 * Returned raw; by the field comment 1 means moved up, 0 unchanged and any other value moved
	 * down, and nothing in this class interprets it.
	 */
	public int getUpordown() {
		return upordown;
	}
}

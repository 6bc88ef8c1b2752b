/*
 * Serializable discount entry with ids, name, picture, level, guide price, discount price,
 * discount amount and a flag, all strings except the flag. Three fields carry Gson SerializedName
 * annotations, so their JSON keys are FName, FSerialPic and FLevel, while the rest use their own
 * field names as keys. Getters return stored values unchanged, so unset fields come back null.
 */
package com.tencent.news.car.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Discount implements Serializable {
	/**
	 * Fixed stream identifier; changing it breaks reading objects serialized before the change.
	 */
	private static final long serialVersionUID = 1L;

	private String sid;
	private String scity_id;

	private String sbrand_id;
	private String sserial_id;
	/**
	 * Gson reads and writes this field under the key FName rather than sserial_name; the two
	 * annotations below do the same for the picture and the level.
	 */
	@SerializedName("FName")
	private String sserial_name;
	@SerializedName("FSerialPic")
	private String sserial_pic;
	@SerializedName("FLevel")
	private String sserial_level;

	/**
	 * The three money values are kept as strings; nothing in this class parses or compares them.
	 */
	private String sguide_price;
	private String sdiscount_price;
	private String sdiscount_amount;

	// 是否显示new标志
	private boolean isNew;

	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getScity_id() {
		return scity_id;
	}
	public void setScity_id(String scity_id) {
		this.scity_id = scity_id;
	}
	public String getSbrand_id() {
		return sbrand_id;
	}
	public void setSbrand_id(String sbrand_id) {
		this.sbrand_id = sbrand_id;
	}
	public String getSserial_id() {
		return sserial_id;
	}
	public void setSserial_id(String sserial_id) {
		this.sserial_id = sserial_id;
	}

	public String getSserial_name() {
		return sserial_name;
	}
	public void setSserial_name(String sserial_name) {
		this.sserial_name = sserial_name;
	}
	public String getSserial_pic() {
		return sserial_pic;
	}
	public void setSserial_pic(String sserial_pic) {
		this.sserial_pic = sserial_pic;
	}
	public String getSserial_level() {
		return sserial_level;
	}
	public void setSserial_level(String splevel) {
		this.sserial_level = splevel;
	}
	public String getSguide_price() {
		return sguide_price;
	}
	public void setSguide_price(String sguide_price) {
		this.sguide_price = sguide_price;
	}
	public String getSdiscount_price() {
		return sdiscount_price;
	}
	public void setSdiscount_price(String sdiscount_price) {
		this.sdiscount_price = sdiscount_price;
	}
	public String getSdiscount_amount() {
		return sdiscount_amount;
	}
	public void setSdiscount_amount(String sdiscount_amount) {
		this.sdiscount_amount = sdiscount_amount;
	}
	
	/**
	 * This class has no setter for isNew, so it is false unless a deserializer such as Gson
	 * assigns the field directly.
	 */
	public boolean isNew() {
		return isNew;
	}

}

/*
 * Serializable city selection holding channel, city id, city name, province id, location and a
 * discount flag. String getters route values through CarStringUtils.nullToEmpty, but isValid
 * checks the raw fields and requires only id, name and province to be non-empty.
 */
package com.tencent.news.car.model;

import android.text.TextUtils;

import java.io.Serializable;

public class CarCity implements Serializable{
	/**
	 * Fixed stream identifier; changing it makes previously serialized CarCity objects fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 2185935751883640277L;
	private String channel;
	private String cityid;
	private String cityname;
	private String provinceid;
	private String location;
	private boolean isDiscount;
	
	public CarCity(){		
	}
	
	/**
	 * Leaves provinceid null, so isValid returns false until setProvinceid supplies a non-empty
	 * value; for example new CarCity("1", "x").isValid() is false.
	 */
	public CarCity(String cityid, String cityname){
		this.cityid = cityid;
		this.cityname = cityname;
	}
	
	public CarCity(String cityid, String cityname, String provinceid){
		this.cityid = cityid;
		this.cityname = cityname;
		this.provinceid = provinceid;
	}
	
	public String getChannel() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(channel);
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getCityid() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(cityid);
	}
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
	public String getCityname() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(cityname);
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	public String getProvinceid() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(provinceid);
	}
	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}
	public boolean isDiscount() {
		return isDiscount;
	}
	
	public void setDiscount(boolean isDiscount) {
		this.isDiscount = isDiscount;
	}

	public String getLocation() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(location);
	}

	public void setLocation(String location) {
		this.location = location;
	} 
	
	/**
	 * channel, location and isDiscount play no part here, so a city without them still counts as
	 * valid.
	 */
	public boolean isValid(){
		return !TextUtils.isEmpty(cityid) 
				&& !TextUtils.isEmpty(cityname)
				&& !TextUtils.isEmpty(provinceid);		
	}
}

/*
 * Filter settings for car search: a maximum price plus ten lists of ConditionItem, one per filter
 * dimension. isValid accepts the settings only when all ten lists are non-null and non-empty, and
 * maxPrice is not checked. writeToParcel writes the int and then the ten lists in a fixed order,
 * and the Parcel constructor reads them back in that same order. sortConfigs rearranges the config
 * list in place.
 */
package com.tencent.news.car.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 好车筛选器配置条件
 * 
 *
 */
public class SearchConfig implements Parcelable {
    /** 价格 */
	private int maxPrice;

    /** 车身级别 */
	private ArrayList<ConditionItem> level;

    /** 国别 */
	private ArrayList<ConditionItem> country;
	
	/** 变速箱 */
	private ArrayList<ConditionItem> transmission;
	
	/** 座位数 */
	private ArrayList<ConditionItem> seatnum;
	
	/** 排量 */
	private ArrayList<ConditionItem> displace;

    /** 燃料 */
	private ArrayList<ConditionItem> fuel;
	
	/** 进气方式 */
	private ArrayList<ConditionItem> inletway;
	
	/** 驱动方式 */
	private ArrayList<ConditionItem> driver;

    /** 配置 */
	private ArrayList<ConditionItem> config;

    /** 价格 */
	private ArrayList<ConditionItem> price;

	public ArrayList<ConditionItem> getTransmission() {
		return transmission;
	}
	public void setTransmission(ArrayList<ConditionItem> transmission) {
		this.transmission = transmission;
	}
	public ArrayList<ConditionItem> getSeatnum() {
		return seatnum;
	}
	public void setSeatnum(ArrayList<ConditionItem> seatnum) {
		this.seatnum = seatnum;
	}
	public ArrayList<ConditionItem> getDisplace() {
		return displace;
	}
	public void setDisplace(ArrayList<ConditionItem> displace) {
		this.displace = displace;
	}
	public ArrayList<ConditionItem> getInletway() {
		return inletway;
	}
	public void setInletway(ArrayList<ConditionItem> inletway) {
		this.inletway = inletway;
	}
	public SearchConfig() {}

	public int getMaxPrice() {
        return maxPrice;
    }
    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }
    public ArrayList<ConditionItem> getLevel() {
        return level;
    }
    public void setLevel(ArrayList<ConditionItem> level) {
        this.level = level;
    }
    public ArrayList<ConditionItem> getCountry() {
        return country;
    }
    public void setCountry(ArrayList<ConditionItem> country) {
        this.country = country;
    }
    public ArrayList<ConditionItem> getFuel() {
        return fuel;
    }
    public void setFuel(ArrayList<ConditionItem> fuel) {
        this.fuel = fuel;
    }
    public ArrayList<ConditionItem> getDriver() {
        return driver;
    }
    public void setDriver(ArrayList<ConditionItem> driver) {
        this.driver = driver;
    }
    public ArrayList<ConditionItem> getConfig() {
        return config;
    }
    public void setConfig(ArrayList<ConditionItem> config) {
        this.config = config;
    }
    public ArrayList<ConditionItem> getPrice() {
        return price;
    }
    public void setPrice(ArrayList<ConditionItem> price) {
        this.price = price;
    }
    
    /**
     * Moves each config item whose name is non-null, does not start with GPS and is longer than
     * four characters to the end of the list; null items, null names, GPS names and short names
     * stay at the front in their original order.
     */
    public void sortConfigs(){
        if(config != null && config.size() > 0){
            ArrayList<ConditionItem> temp = new ArrayList<ConditionItem>();
            // Walking from the last index down means remove(i) shifts only elements already
            // visited, so the indices still to be checked stay valid.
            for(int i = config.size() - 1; i >= 0; i --){
                if (config.get(i) != null
						&& config.get(i).getName() != null
						&& !config.get(i).getName()
								.startsWith("GPS")
						&& config.get(i).getName().length() > 4) {
                    ConditionItem item = config.remove(i);
                    // Items are collected from the back, so they are appended in reverse order:
                    // with names a (3 chars), b (6), c (5), GPS1234 (7), the loop keeps GPS1234,
                    // moves c, moves b, keeps a, giving a, GPS1234, c, b.
                    temp.add(item);
                }
            }
            config.addAll(temp);
        }
    }
    
    /**
     * Stops at the first null or empty list; for example settings whose price list is empty return
     * false even if the other nine are filled.
     */
    public boolean isValid(){
		return this.level != null && this.level.size() > 0 
				&& this.country != null && this.country.size() > 0
				&& this.transmission != null && this.transmission.size() > 0
				&& this.seatnum != null && this.seatnum.size() > 0
				&& this.displace != null && this.displace.size() > 0
				&& this.fuel != null && this.fuel.size() > 0
				&& this.inletway != null && this.inletway.size() > 0
				&& this.driver != null && this.driver.size() > 0
				&& this.config != null && this.config.size() > 0
				&& this.price != null && this.price.size() > 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(maxPrice);
		dest.writeList(level);
		dest.writeList(country);
		dest.writeList(transmission);
		dest.writeList(seatnum);
		dest.writeList(displace);
		dest.writeList(fuel);
		dest.writeList(inletway);
		dest.writeList(driver);
		dest.writeList(config);
		dest.writeList(price);
	}

	SearchConfig(Parcel in) {
		this.maxPrice = in.readInt();  
		// Every list is rebuilt with this class's loader, which readArrayList uses to load each
		// element's class; lists carry no names, so the reads must follow the writeList order
		// exactly.
		this.level = in.readArrayList(SearchConfig.class.getClassLoader());
		this.country = in.readArrayList(SearchConfig.class.getClassLoader());
		this.transmission = in.readArrayList(SearchConfig.class.getClassLoader());
		this.seatnum = in.readArrayList(SearchConfig.class.getClassLoader());
		this.displace = in.readArrayList(SearchConfig.class.getClassLoader());
		this.fuel = in.readArrayList(SearchConfig.class.getClassLoader());
		this.inletway = in.readArrayList(SearchConfig.class.getClassLoader());
		this.driver = in.readArrayList(SearchConfig.class.getClassLoader());
		this.config = in.readArrayList(SearchConfig.class.getClassLoader());
		this.price = in.readArrayList(SearchConfig.class.getClassLoader());
	}

	public static final Parcelable.Creator<SearchConfig> CREATOR = new Parcelable.Creator<SearchConfig>() {
		@Override
		public SearchConfig createFromParcel(Parcel in) {
			return new SearchConfig(in);
		}

		@Override
		public SearchConfig[] newArray(int size) {
			return new SearchConfig[size];
		}
	};
}

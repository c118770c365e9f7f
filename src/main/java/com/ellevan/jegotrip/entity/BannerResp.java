/*
 * Holds one banner entry: an integer sort order plus string image address, tap action and login
 * flag. It implements Serializable, and toString prints every field for logging.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

public class BannerResp implements Serializable {
	private int order;

	private String imageurl;

	private String imageaction;
	
	/**
	 * Stored as a string, not a boolean; nothing here interprets its value.
	 */
	private String islogin;

	public String getIslogin() {
		return islogin;
	}

	public void setIslogin(String islogin) {
		this.islogin = islogin;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getImageaction() {
		return imageaction;
	}

	public void setImageaction(String imageaction) {
		this.imageaction = imageaction;
	}

	/**
	 * Wraps the string fields in single quotes, so a null field prints as 'null'.
	 */
	public String toString() {
		return "BannerResp{" + "order=" + order + ", imageurl='" + imageurl + '\'' + ", imageaction='" + imageaction + '\'' + ", islogin='" + islogin + '\''
				+ '}';
	}
}

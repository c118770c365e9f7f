/*
 * Carries one product's fields as the raw strings read from JSON, renders itself as JSON with
 * Gson, and offers a static integer conversion of a price string.
 */
package com.ellevan.jegotrip.traffic.entity;

import com.google.gson.Gson;

import java.io.Serializable;

public class ProductEntity implements Serializable {
	public String describe;
	public String type;
	public String totalmb;
	public String price;
	public String photo;
	public String unitused;

	public String contentId;
	public String product_id;
	public String product_name;
	public String unitnotused;
	public String sub_type;
	public String country_code;
	public String operatorname;
	public String net_type;
	public String noofday;
	public String flow_type;
	public String currency_code;
	public String sold_out_time;
	public String consumer_user_id;
	public String consumer_use_phone;
	public String net_flow;
	public String content_list;
	public String voice_type;
	public String voice_minute;
	public String support_pay;
	public String sms_code;
	public String support_country;
	public String max_price;
	public String orgin_price;
	public String discount_remark;
	public String net_desc;
	public String pay_desc;
	public String index_desc;
	public String destination_desc;
	public String muti_country;
	public String activityId;   //活动id
	public String miniPrice;
	public String commodityStrategyId;

	public String toString() {
		String jsonStr = new Gson().toJson(this,
				ProductEntity.class);
		return jsonStr;
	}

	/**
	 * Parses the string as an int and divides by 10 twice, which is integer division by 100
	 * truncated toward zero: "1999" gives 19 and "-150" gives -1. Null, empty, decimal input such
	 * as "19.99", or values outside the int range throw; the exception is printed and the method
	 * returns 0.
	 */
	public static int convertToYuan(String price) {
		int result = 0;
		try {
			result = Integer.parseInt(price) / 10/10;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}

/*
 * Holds three request strings and renders them as a JSON object with Gson.
 */
package com.ellevan.jegotrip.traffic.entity;

import com.google.gson.Gson;

import java.io.Serializable;

public class GoogleImsiReq implements Serializable {
	public String mobile;
	public String type;
	public String llbEndTime;
	
	public String toString() {
		String jsonStr = new Gson().toJson(this,
				GoogleImsiReq.class);
		return jsonStr;
	}
}

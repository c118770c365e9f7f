package com.ellevan.jegotrip.traffic.entity;

import f.f.d.q;

import java.io.Serializable;

/**
 * Request fields. toString builds a new q on every call.
 */
public class GoogleImsiReq implements Serializable {
	public String mobile;
	public String type;
	public String llbEndTime;
	
	public String toString() {
		String jsonStr = new q().a(this,
				GoogleImsiReq.class);
		return jsonStr;
	}
}

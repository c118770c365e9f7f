/*
 * Mutable holder pairing a float traffic total with a month label kept as an unparsed String.
 */
package com.ellevan.jegotrip.entity;

public class TrafficMonthlyEntity {
	private float traffic;
	private String month;

	public float getTraffic() {
		return traffic;
	}

	public void setTraffic(float traffic) {
		this.traffic = traffic;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

}

/*
 * Plain holder for flow data: a time label, a total amount, an array of per-part amounts, a
 * year-month label and a day number, each set and read through its own accessor with no checks.
 */
package com.ellevan.jegotrip.entity;

/**
 * 流量信息
 */
public class Flow {
	private String time;
	private float flow;
	private Float[] perFlows;
	private String yearMonth;
	private int date;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public float getFlow() {
		return flow;
	}

	public void setFlow(float flow) {
		this.flow = flow;
	}

	public Float[] getPerFlows() {
		return perFlows;
	}

	public void setPerFlows(Float[] perFlows) {
		this.perFlows = perFlows;
	}

	public String getYearMonth() {
		return yearMonth;
	}

	public void setYearMonth(String yearMonth) {
		this.yearMonth = yearMonth;
	}

	public void setDate(int date) {
		this.date = date;
	}

	public int getDate() {
		return date;
	}
}

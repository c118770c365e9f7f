/*
 * Holds a roaming-usage reply decoded by Gson: a return code and message, a total usage figure, a
 * list of usage rows each tied to a country and a usage date, and a second list of per-country
 * rows without a date. A third nested type is not referenced by any field, so Gson never fills it
 * from this reply; other code builds it, pairing one date with lists of locations and used
 * amounts. All amounts stay strings, so callers must parse them before any arithmetic.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetRoamingDataResponse {

	@SerializedName("msgid")
	private String msgid;

	@SerializedName("retcode")
	private String retcode;

	@SerializedName("retmsg")
	private String retmsg;

	/**
	 * Null when the key is absent, while an empty JSON array gives an empty list, so callers must
	 * handle both cases.
	 */
	@SerializedName("roamdata")
	private List<RoamdataEntity> roamdata;

	@SerializedName("roamstatis")
	private List<RoamstatisEntity> roamstatis;

	/**
	 * Arrives as text; nothing here checks that it equals the sum of the per-row unitused values.
	 */
	@SerializedName("totalunitused")
	private String totalunitused;

	public String getMsgid() {
		return msgid;
	}

	public String getRetcode() {
		return retcode;
	}

	public String getRetmsg() {
		return retmsg;
	}

	public List<RoamdataEntity> getRoamdata() {
		return roamdata;
	}

	public List<RoamstatisEntity> getRoamstatis() {
		return roamstatis;
	}

	public String getTotalunitused() {
		return totalunitused;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}

	public void setRetmsg(String retmsg) {
		this.retmsg = retmsg;
	}

	public void setRoamdata(List<RoamdataEntity> roamdata) {
		this.roamdata = roamdata;
	}

	public void setRoamstatis(List<RoamstatisEntity> roamstatis) {
		this.roamstatis = roamstatis;
	}

	public void setTotalunitused(String totalunitused) {
		this.totalunitused = totalunitused;
	}

	/**
	 * The nested types are static, so Gson can create them without an enclosing
	 * GetRoamingDataResponse instance.
	 */
	public static class RoamdataEntity {
		@SerializedName("countrycode")
		private String countrycode;

		@SerializedName("countryname")
		private String countryname;

		@SerializedName("unitused")
		private String unitused;

		@SerializedName("usagedate")
		private String usagedate;

		public String getCountrycode() {
			return countrycode;
		}

		public String getCountryname() {
			return countryname;
		}

		public String getUnitused() {
			return unitused;
		}

		public String getUsagedate() {
			return usagedate;
		}

		public void setCountrycode(String countrycode) {
			this.countrycode = countrycode;
		}

		public void setCountryname(String countryname) {
			this.countryname = countryname;
		}

		public void setUnitused(String unitused) {
			this.unitused = unitused;
		}

		public void setUsagedate(String usagedate) {
			this.usagedate = usagedate;
		}
	}

	public static class RoamstatisEntity {
		@SerializedName("countrycode")
		private String countrycode;

		@SerializedName("countryname")
		private String countryname;

		@SerializedName("unitused")
		private String unitused;

		public String getCountrycode() {
			return countrycode;
		}

		public String getCountryname() {
			return countryname;
		}

		public String getUnitused() {
			return unitused;
		}

		public void setCountrycode(String countrycode) {
			this.countrycode = countrycode;
		}

		public void setCountryname(String countryname) {
			this.countryname = countryname;
		}

		public void setUnitused(String unitused) {
			this.unitused = unitused;
		}
	}

	public static class FormatedRoamdataEntity {
		private String date;
		private ArrayList<String> locationList;
		private ArrayList<String> usedList;

		public String getDate() {
			return date;
		}

		public ArrayList<String> getLocationList() {
			return locationList;
		}

		public ArrayList<String> getUsedList() {
			return usedList;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setLocationList(ArrayList<String> locationList) {
			this.locationList = locationList;
		}

		public void setUsedList(ArrayList<String> usedList) {
			this.usedList = usedList;
		}
	}
}

package com.ellevan.jegotrip.myaccount.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 国家信息
 */
public class CountryInfo implements Serializable {

	private String countryCname;
	private String countryJack;
	private String telAreaCode;

	public String getCountryCname() {
		return countryCname;
	}

	public String getCountryJack() {
		return countryJack;
	}

	public String getTelAreaCode() {
		return telAreaCode;
	}

	public void setCountryCname(String countryCname) {
		this.countryCname = countryCname;
	}

	public void setCountryJack(String countryJack) {
		this.countryJack = countryJack;
	}

	public void setTelAreaCode(String telAreaCode) {
		this.telAreaCode = telAreaCode;
	}

	@Override
	public String toString() {
		// A new Gson is created on every call. Its toJson is given this object and
		// CountryInfo.class, and its result is returned.
		Gson serializer = new Gson();
		return serializer.toJson(this, CountryInfo.class);
	}

}

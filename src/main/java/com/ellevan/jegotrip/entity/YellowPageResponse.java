/*
 * Parses JSON replies from the yellow-page endpoints into lists of merchant types and of merchants
 * with their phones, and keeps each reply's code and msg next to the list it fills. The three
 * parse methods each own separate fields. parseMerchantTypeResponse fills merchantTypeList,
 * parseOnlinePhonesResponse fills onlinePhoneseList and classifyPhonesList, and
 * parseMerchantSearchResponse fills merchantSearchList. The getters hand out the live lists, which
 * the next parse call clears and refills in place. Missing keys are read with optString and become
 * empty strings rather than errors. Only text that cannot be parsed as a top-level JSON object
 * throws, and that exception is caught.
 */
package com.ellevan.jegotrip.entity;

import android.text.TextUtils;

import com.ellevan.jegotrip.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YellowPageResponse {
	private String	TAG						= "YellowPageResponse";
	/**
	 * Each call keeps its own code and msg pair, so parsing one kind of reply never overwrites
	 * another's status.
	 */
	private String	merchantTypeCode;
	private String	merchantTypeMsg;
	private String	onlinePhonesCode;
	private String	onlinePhonesMsg;
	private String merchantSearchCode;
	private String merchantSearchMsg;
	/**
	 * The lists are created once and never replaced. The parse methods only clear them and add to
	 * them, so a reference taken from a getter stays tied to the latest parse.
	 */
	private List<YellowMerchType>	merchantTypeList		= new ArrayList<YellowMerchType>();
	private List<YellowPagePracticalPhones> onlinePhoneseList = new ArrayList<YellowPagePracticalPhones>();
	private List<YellowPagePracticalPhones> classifyPhonesList = new ArrayList<YellowPagePracticalPhones>();
	private List<YellowPagePracticalPhones> merchantSearchList = new ArrayList<YellowPagePracticalPhones>();
	
	
	public YellowPageResponse(){
	}

	/**
	 * Returns the live list, not a copy. Changes made by the caller, or by the next
	 * parseOnlinePhonesResponse, are shared.
	 */
	public List<YellowPagePracticalPhones> getClassifyPhonesList() {
		return classifyPhonesList;
	}

	public String getMerchantSearchCode() {
		return merchantSearchCode;
	}

	public List<YellowPagePracticalPhones> getMerchantSearchList() {
		return merchantSearchList;
	}

	public String getMerchantSearchMsg() {
		return merchantSearchMsg;
	}

	public String getMerchantTypeCode() {
		return merchantTypeCode;
	}

	public List<YellowMerchType> getMerchantTypeList() {
		return merchantTypeList;
	}

	public String getMerchantTypeMsg() {
		return merchantTypeMsg;
	}

	public String getOnlinePhonesCode() {
		return onlinePhonesCode;
	}

	public String getOnlinePhonesMsg() {
		return onlinePhonesMsg;
	}

	/**
	 * Also a live list. Its name is spelled as it stands, and the getter and field names must stay
	 * matched.
	 */
	public List<YellowPagePracticalPhones> getOnlinePhoneseList() {
		return onlinePhoneseList;
	}

	/**
	 * The list is cleared before anything else, so empty input or malformed JSON leaves it empty.
	 * On empty input merchantSearchCode and merchantSearchMsg keep their previous values; on
	 * malformed JSON they are reset to null.
	 */
	public void parseMerchantSearchResponse(String ret) {
		merchantSearchList.clear();
		try {
			if (TextUtils.isEmpty(ret)) {
				Log.v(TAG, "OnlinePhonesResponse is null");
				return;
			}

			JSONObject jsonObj = new JSONObject(ret);
			// A missing or non-object body is not an error. Code and msg are still read from the
			// top level, and the list stays empty.
			JSONObject body = jsonObj.optJSONObject("body");

			merchantSearchCode = jsonObj.optString("code");
			merchantSearchMsg = jsonObj.optString("msg");
			if (body != null) {
				// Expected shape: body.selectPhoneList.items is an array of merchant objects, each
				// with an optional phones array.
				JSONObject	telOb	= body.optJSONObject("selectPhoneList");
				if(telOb != null){
					JSONArray selectPhoneArray = telOb.optJSONArray("items");
					if (selectPhoneArray != null && selectPhoneArray.length() > 0) {
						for (int i = 0; i < selectPhoneArray.length(); i++) {
							YellowPagePracticalPhones practicalPhones = new YellowPagePracticalPhones();
							// An element that is not an object gives null here and is skipped, so
							// the list can be shorter than the array. For example, [m1, 5, m2]
							// yields two merchants.
							JSONObject selectPhones = selectPhoneArray.optJSONObject(i);
							Log.v(TAG, "selectPhoneArray : " + selectPhones);
							if (selectPhones != null) {
								practicalPhones.setMerchantId(selectPhones.optString("merchantId"));
								practicalPhones.setLogo(selectPhones.optString("logo"));
								practicalPhones.setName(selectPhones.optString("name"));
								practicalPhones.setType(selectPhones.optString("type"));
								practicalPhones.setWebsiteUrl(selectPhones.optString("websiteUrl"));
								practicalPhones.setWebsiteDesc(selectPhones.optString("websiteDesc"));
								practicalPhones.setCountryId(selectPhones.optString("countryId"));
								practicalPhones.setCountryName(selectPhones.optString("countryName"));
								practicalPhones.setProvinceId(selectPhones.optString("provinceId"));
								practicalPhones.setPrivinceName(selectPhones.optString("provinceName"));
								practicalPhones.setCityId(selectPhones.optString("cityId"));
								practicalPhones.setCityName(selectPhones.optString("cityName"));
								practicalPhones.setAreaId(selectPhones.optString("areaId"));
								practicalPhones.setAreaName(selectPhones.optString("areaName"));
								practicalPhones.setLat(selectPhones.optString("lat"));
								practicalPhones.setLon(selectPhones.optString("lon"));
								practicalPhones.setKeys(selectPhones.optString("keys"));
								practicalPhones.setDisplay_nearby_entrance(selectPhones.optString("display_nearby_entrance"));
								practicalPhones.setDisplay_address_book(selectPhones.optString("display_address_book"));
								// Every field, including lat, lon and the display and online
								// flags, is stored as a string. A JSON number comes back as its
								// text form, and a missing key as "".
								practicalPhones.setIs_online(selectPhones.optString("is_online"));
								
								JSONArray phonesArray = selectPhones.optJSONArray("phones");
								// A fresh list is built for each merchant and set even when phones
								// is missing or empty. Each merchant therefore gets an empty list
								// rather than none.
								List<YpsPhone> listPhones = new ArrayList<YpsPhone>();
								if(phonesArray != null && phonesArray.length() >0){
									for (int k = 0; k < phonesArray.length(); k++) {
										YpsPhone ypsPhone = new YpsPhone();
										// Phone elements that are not objects are skipped in the
										// same way, so listPhones keeps only the valid ones, in
										// array order.
										JSONObject phones = phonesArray.optJSONObject(k);
										if(phones != null){
											ypsPhone.setPhoneId(phones.optString("phoneId"));
											ypsPhone.setMerchantId(phones.optString("merchantId"));
											ypsPhone.setNumber(phones.optString("number"));
											ypsPhone.setCountryCode(phones.optString("countryCode"));
											ypsPhone.setNeedLocalCode(phones.optString("needLocalCode"));
											ypsPhone.setDescribe(phones.optString("describe"));
											ypsPhone.setIsOverseasNumber(phones.optString("isOverseasNumber"));
											ypsPhone.setIsFree(phones.optString("isFree"));
											listPhones.add(ypsPhone);
										}
									}
								}
								practicalPhones.setYpsPhoneList(listPhones);
								Log.v(TAG, "practicalPhones : " + practicalPhones);
								// Merchants are added in array order, and skipped elements leave
								// no gap.
								merchantSearchList.add(practicalPhones);
							}

						}
					}
				}
			}
		} catch (JSONException e) {
			merchantSearchCode = null;
			merchantSearchMsg = null;
		}
	}

	/**
	 * Unlike the other two parsers, this one clears its list only after the JSON parses. Empty
	 * input or malformed JSON leaves merchantTypeList, merchantTypeCode and merchantTypeMsg
	 * exactly as the previous call left them.
	 */
	public void parseMerchantTypeResponse(String ret) {
		try {
			if (TextUtils.isEmpty(ret)) {
				Log.v(TAG, "MerchantTypeResponse is null");
				return;
			}

			JSONObject jsonObj = new JSONObject(ret);
			JSONObject body = jsonObj.optJSONObject("body");

			merchantTypeCode = jsonObj.optString("code");
			merchantTypeMsg = jsonObj.optString("msg");
			// Cleared here, after code and msg are read. A parsed reply with no body, or no
			// merchantTypeList, therefore ends with an empty list.
			merchantTypeList.clear();
			YellowMerchType merchantType;
			if (body != null) {
				// Expected shape: body.merchantTypeList is a flat array of type objects with
				// typeId, name, priority, logo and describe.
				JSONArray merchantTypeArray = body.optJSONArray("merchantTypeList");
				if (merchantTypeArray != null && merchantTypeArray.length() > 0) {
					for (int i = 0; i < merchantTypeArray.length(); i++) {
						merchantType = new YellowMerchType();
						JSONObject type = merchantTypeArray.optJSONObject(i);
						// Elements that are not objects are skipped, so the list keeps the array's
						// order minus those entries.
						if (type != null) {
							merchantType.setTypeId(type.optString("typeId"));
							merchantType.setName(type.optString("name"));
							// priority is kept as text. Nothing here sorts by it, so any ordering
							// by priority must parse it first.
							merchantType.setPriority(type.optString("priority"));
							merchantType.setLogo(type.optString("logo"));
							merchantType.setDescribe(type.optString("describe"));
							merchantTypeList.add(merchantType);
						}

					}
				}
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * Both lists are cleared up front, so empty or malformed input leaves both empty.
	 * onlinePhonesCode and onlinePhonesMsg are set only once the JSON parses, and are reset to
	 * null when it is malformed.
	 */
	public void parseOnlinePhonesResponse(String ret) {
		onlinePhoneseList.clear();
		classifyPhonesList.clear();
		try {
			if (TextUtils.isEmpty(ret)) {
				Log.v(TAG, "OnlinePhonesResponse is null");
				return;
			}

			JSONObject jsonObj = new JSONObject(ret);
			JSONObject body = jsonObj.optJSONObject("body");

			// code and msg come from the top level, next to body, not from inside it.
			onlinePhonesCode = jsonObj.optString("code");
			onlinePhonesMsg = jsonObj.optString("msg");
			if (body != null) {
				// body.onlinePhones is a flat array of merchant objects. The classified part below
				// is different: its array sits under an items key.
				JSONArray onlinePhonesArray = body.optJSONArray("onlinePhones");
				if (onlinePhonesArray != null && onlinePhonesArray.length() > 0) {
					for (int i = 0; i < onlinePhonesArray.length(); i++) {
						YellowPagePracticalPhones practicalPhones = new YellowPagePracticalPhones();
						// Null for elements that are not objects. Those are skipped, though the
						// log line still records them.
						JSONObject onlinePhones = onlinePhonesArray.optJSONObject(i);
						Log.v(TAG, "onlinePhonesArray : " + onlinePhones);
						if (onlinePhones != null) {
							practicalPhones.setMerchantId(onlinePhones.optString("merchantId"));
							practicalPhones.setLogo(onlinePhones.optString("logo"));
							practicalPhones.setName(onlinePhones.optString("name"));
							practicalPhones.setType(onlinePhones.optString("type"));
							practicalPhones.setWebsiteUrl(onlinePhones.optString("websiteUrl"));
							practicalPhones.setWebsiteDesc(onlinePhones.optString("websiteDesc"));
							practicalPhones.setCountryId(onlinePhones.optString("countryId"));
							practicalPhones.setCountryName(onlinePhones.optString("countryName"));
							practicalPhones.setProvinceId(onlinePhones.optString("provinceId"));
							practicalPhones.setPrivinceName(onlinePhones.optString("provinceName"));
							practicalPhones.setCityId(onlinePhones.optString("cityId"));
							practicalPhones.setCityName(onlinePhones.optString("cityName"));
							practicalPhones.setAreaId(onlinePhones.optString("areaId"));
							practicalPhones.setAreaName(onlinePhones.optString("areaName"));
							practicalPhones.setLat(onlinePhones.optString("lat"));
							practicalPhones.setLon(onlinePhones.optString("lon"));
							practicalPhones.setKeys(onlinePhones.optString("keys"));
							practicalPhones.setDisplay_nearby_entrance(onlinePhones.optString("display_nearby_entrance"));
							practicalPhones.setDisplay_address_book(onlinePhones.optString("display_address_book"));
							practicalPhones.setIs_online(onlinePhones.optString("is_online"));
							
							// Phones are mapped the same way as in the merchant search: one
							// YpsPhone per object element, with every value as a string.
							JSONArray phonesArray = onlinePhones.optJSONArray("phones");
							List<YpsPhone> listPhones = new ArrayList<YpsPhone>();
							if(phonesArray != null && phonesArray.length() >0){
								for (int k = 0; k < phonesArray.length(); k++) {
									YpsPhone ypsPhone = new YpsPhone();
									JSONObject phones = phonesArray.optJSONObject(k);
									if(phones != null){
										ypsPhone.setPhoneId(phones.optString("phoneId"));
										ypsPhone.setMerchantId(phones.optString("merchantId"));
										ypsPhone.setNumber(phones.optString("number"));
										ypsPhone.setCountryCode(phones.optString("countryCode"));
										ypsPhone.setNeedLocalCode(phones.optString("needLocalCode"));
										ypsPhone.setDescribe(phones.optString("describe"));
										ypsPhone.setIsOverseasNumber(phones.optString("isOverseasNumber"));
										ypsPhone.setIsFree(phones.optString("isFree"));
										listPhones.add(ypsPhone);
									}
								}
							}
							practicalPhones.setYpsPhoneList(listPhones);
							Log.v(TAG, "practicalPhones : " + practicalPhones);
							// Merchants are added in array order, and skipped elements leave no
							// gap.
							onlinePhoneseList.add(practicalPhones);
						}

					}
				}
				// Read separately from onlinePhones, so a reply can fill either list, both or
				// neither. A missing onlinePhones array does not stop this part.
				JSONObject onlineClassify = body.optJSONObject("classifyPhones");
				if(onlineClassify != null){
					// For example, body {"classifyPhones":{"items":[m1,m2]}} yields two entries in
					// classifyPhonesList, as long as both items are objects. A missing items key
					// leaves the list empty.
					JSONArray classifyPhonesArray = body.optJSONObject("classifyPhones").optJSONArray("items");
					Log.v(TAG, "classifyPhonesArray : " + classifyPhonesArray);
					if (classifyPhonesArray != null && classifyPhonesArray.length() > 0) {
						for (int i = 0; i < classifyPhonesArray.length(); i++) {
							YellowPagePracticalPhones practicalPhones = new YellowPagePracticalPhones();
							JSONObject onlinePhones = classifyPhonesArray.optJSONObject(i);
							Log.v(TAG, "classifyPhonesArray : " + onlinePhones);
							if (onlinePhones != null) {
								practicalPhones.setMerchantId(onlinePhones.optString("merchantId"));
								practicalPhones.setLogo(onlinePhones.optString("logo"));
								practicalPhones.setName(onlinePhones.optString("name"));
								practicalPhones.setType(onlinePhones.optString("type"));
								practicalPhones.setWebsiteUrl(onlinePhones.optString("websiteUrl"));
								practicalPhones.setWebsiteDesc(onlinePhones.optString("websiteDesc"));
								practicalPhones.setCountryId(onlinePhones.optString("countryId"));
								practicalPhones.setCountryName(onlinePhones.optString("countryName"));
								practicalPhones.setProvinceId(onlinePhones.optString("provinceId"));
								practicalPhones.setPrivinceName(onlinePhones.optString("provinceName"));
								practicalPhones.setCityId(onlinePhones.optString("cityId"));
								practicalPhones.setCityName(onlinePhones.optString("cityName"));
								practicalPhones.setAreaId(onlinePhones.optString("areaId"));
								practicalPhones.setAreaName(onlinePhones.optString("areaName"));
								practicalPhones.setLat(onlinePhones.optString("lat"));
								practicalPhones.setLon(onlinePhones.optString("lon"));
								practicalPhones.setKeys(onlinePhones.optString("keys"));
								practicalPhones.setDisplay_nearby_entrance(onlinePhones.optString("display_nearby_entrance"));
								practicalPhones.setDisplay_address_book(onlinePhones.optString("display_address_book"));
								practicalPhones.setIs_online(onlinePhones.optString("is_online"));
								
								// Same phone mapping as above. A merchant without phones gets an
								// empty list.
								JSONArray phonesArray = onlinePhones.optJSONArray("phones");
								List<YpsPhone> listPhones = new ArrayList<YpsPhone>();
								if(phonesArray != null && phonesArray.length() >0){
									for (int k = 0; k < phonesArray.length(); k++) {
										YpsPhone ypsPhone = new YpsPhone();
										JSONObject phones = phonesArray.optJSONObject(k);
										if(phones != null){
											ypsPhone.setPhoneId(phones.optString("phoneId"));
											ypsPhone.setMerchantId(phones.optString("merchantId"));
											ypsPhone.setNumber(phones.optString("number"));
											ypsPhone.setCountryCode(phones.optString("countryCode"));
											ypsPhone.setNeedLocalCode(phones.optString("needLocalCode"));
											ypsPhone.setDescribe(phones.optString("describe"));
											ypsPhone.setIsOverseasNumber(phones.optString("isOverseasNumber"));
											ypsPhone.setIsFree(phones.optString("isFree"));
											listPhones.add(ypsPhone);
										}
									}
								}
								practicalPhones.setYpsPhoneList(listPhones);
								
								// Entries keep their items order and never mix with
								// onlinePhoneseList, even when the same merchantId appears in
								// both.
								classifyPhonesList.add(practicalPhones);
							}

						}
					}
				}
				
				
				

			}
		} catch (JSONException e) {
			onlinePhonesCode = null;
			onlinePhonesMsg = null;
		}
	}

}

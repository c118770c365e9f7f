/*
 * Parses two JSON replies about voice call time into plain objects. One is a detail query holding
 * remaining time, coins, and in-use and convertible package lists; the other is an exchange reply
 * describing one exchanged package. Each parser takes the raw response string, reads code and msg
 * from the top level and then the body object. It uses the opt methods, so absent keys become
 * empty strings or nulls rather than errors. Callers run a parser first and then read results
 * through the getters, which return null before any parse.
 */
package com.ellevan.jegotrip.entity;

import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import com.ellevan.jegotrip.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two parsers fill separate fields. The detail query sets code, msg and mCallTimeDetailInfo;
 * the exchange sets exchangeCode, exchangeMsg and mCallTimeVoiceBaseInfo. One instance can
 * therefore hold both results without either overwriting the other.
 */
public class CallTimeDetailResp {

    /**
     * Log tag for the response and per-item debug output.
     */
    private String TAG = "CallTimeDetailResp";

    /**
     * Top-level code from the last detail parse. It is an empty string if the key was absent, and
     * null if no parse has run or the parse returned early.
     */
    private String code;

    private String msg;

    /**
     * Top-level code from the last exchange parse, kept apart from code so that a detail parse
     * does not overwrite it.
     */
    private String exchangeCode;

    private String exchangeMsg;

    public String getExchangeCode() {
        return exchangeCode;
    }

    public String getExchangeMsg() {
        return exchangeMsg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Replaced with a new object by each exchange parse that gets past the JSON syntax check. If
     * body or exchange_product is missing, that object has no fields set.
     */
    private CallTimeVoiceBaseInfo mCallTimeVoiceBaseInfo;

    private CallTimeDetailInfo mCallTimeDetailInfo;


    public CallTimeVoiceBaseInfo getCallTimeVoiceBaseInfo() {
        return mCallTimeVoiceBaseInfo;
    }

    public CallTimeDetailInfo getCallTimeDetailInfo() {
        return mCallTimeDetailInfo;
    }

    public void parseCallTimeDetailResponse(String response) {
        // A null response returns without changing any field, so earlier results stay in place.
        if (response == null) {
            Log.d(TAG, "response is null");
            return;
        }

        Log.d(TAG, "response : " + response);

        try {
            // Malformed JSON throws here, before mCallTimeDetailInfo is replaced, so a previous
            // result survives; the exception is only logged.
            JSONObject json = new JSONObject(response);

            // Created before the body is read, so a valid reply with no body still yields an info
            // object with empty lists.
            mCallTimeDetailInfo = new CallTimeDetailInfo();

            if (json != null) {
                // optString gives an empty string for a missing key, so code is never null after a
                // parse that reaches this line.
                code = json.optString("code");
                msg = json.optString("msg");

                JSONObject body = json.optJSONObject("body");

                if (body != null) {
                    mCallTimeDetailInfo.setRemaining_all(body.optString("remaining_all"));
                    mCallTimeDetailInfo.setTripCoins(body.optString("tripCoins"));

                    // optJSONArray gives null when the key is absent or holds something other than
                    // an array.
                    JSONArray using_list = body.optJSONArray("using_list");
                    JSONArray convertible_list = body.optJSONArray("convertible_list");

                    // An empty using_list array is skipped and keeps the default empty list. The
                    // convertible branch below builds a new empty list instead, and the result is
                    // the same.
                    if (using_list != null && using_list.length() > 0) {
                        List<CallTimeVoiceBaseInfo> list = new ArrayList<CallTimeVoiceBaseInfo>();
                        for (int i = 0; i < using_list.length(); i++) {
                            CallTimeVoiceBaseInfo callTimeVoiceBaseInfo = new CallTimeVoiceBaseInfo();
                            // An element that is not a JSON object gives null and is dropped, so
                            // the list can be shorter than the array; for example [{...}, 5,
                            // {...}] yields two entries.
                            JSONObject useJson = using_list.optJSONObject(i);

                            if (useJson != null) {
                                Log.d(TAG, "useJson : " + useJson.toString());

                                // Copies seventeen string fields per package, and each missing key
                                // becomes an empty string.
                                callTimeVoiceBaseInfo.setCommodity_id(useJson.optString("commodity_id"));
                                callTimeVoiceBaseInfo.setCommodity_name(useJson.optString("commodity_name"));
                                callTimeVoiceBaseInfo.setRegion(useJson.optString("region"));
                                callTimeVoiceBaseInfo.setVoice(useJson.optString("voice"));
                                callTimeVoiceBaseInfo.setUnit(useJson.optString("unit"));
                                callTimeVoiceBaseInfo.setRemaining_time(useJson.optString("remaining_time"));

                                callTimeVoiceBaseInfo.setVoice_remake(useJson.optString("voice_remake"));
                                callTimeVoiceBaseInfo.setEffective_time(useJson.optString("effective_time"));
                                callTimeVoiceBaseInfo.setMoney(useJson.optString("money"));
                                callTimeVoiceBaseInfo.setStart_time(useJson.optString("start_time"));
                                callTimeVoiceBaseInfo.setEnd_time(useJson.optString("end_time"));
                                callTimeVoiceBaseInfo.setStatus(useJson.optString("status"));
                                callTimeVoiceBaseInfo.setCountry_code(useJson.optString("country_code"));

                                callTimeVoiceBaseInfo.setPackage_code(useJson.optString("package_code"));
                                callTimeVoiceBaseInfo.setRemaining_day(useJson.optString("remaining_day"));
                                callTimeVoiceBaseInfo.setAll_day(useJson.optString("all_day"));
                                callTimeVoiceBaseInfo.setPhone(useJson.optString("phone"));

                                Log.d(TAG, "callTimeVoiceBaseInfo : " + callTimeVoiceBaseInfo);

                                list.add(callTimeVoiceBaseInfo);
                            }
                        }

                        mCallTimeDetailInfo.setUsing_list(list);
                    }

                    // Any array, empty or not, replaces the list with a newly built one.
                    if (convertible_list != null) {
                        List<CallTimeVoiceBaseInfo> list = new ArrayList<CallTimeVoiceBaseInfo>();
                        for (int i = 0; i < convertible_list.length(); i++) {
                            CallTimeVoiceBaseInfo callTimeVoiceBaseInfo = new CallTimeVoiceBaseInfo();
                            JSONObject convertibleJson = convertible_list.optJSONObject(i);

                            if (convertibleJson != null) {
                                Log.d(TAG, "convertibleJson : " + convertibleJson.toString());

                                // Same seventeen-field mapping as the in-use loop and the history
                                // parser, so a change to the mapping has to be repeated in all
                                // three places.
                                callTimeVoiceBaseInfo.setCommodity_id(convertibleJson.optString("commodity_id"));
                                callTimeVoiceBaseInfo.setCommodity_name(convertibleJson.optString("commodity_name"));
                                callTimeVoiceBaseInfo.setRegion(convertibleJson.optString("region"));
                                callTimeVoiceBaseInfo.setVoice(convertibleJson.optString("voice"));
                                callTimeVoiceBaseInfo.setUnit(convertibleJson.optString("unit"));
                                callTimeVoiceBaseInfo.setRemaining_time(convertibleJson.optString("remaining_time"));

                                callTimeVoiceBaseInfo.setVoice_remake(convertibleJson.optString("voice_remake"));
                                callTimeVoiceBaseInfo.setEffective_time(convertibleJson.optString("effective_time"));
                                callTimeVoiceBaseInfo.setMoney(convertibleJson.optString("money"));
                                callTimeVoiceBaseInfo.setStart_time(convertibleJson.optString("start_time"));
                                callTimeVoiceBaseInfo.setEnd_time(convertibleJson.optString("end_time"));
                                callTimeVoiceBaseInfo.setStatus(convertibleJson.optString("status"));
                                callTimeVoiceBaseInfo.setCountry_code(convertibleJson.optString("country_code"));

                                callTimeVoiceBaseInfo.setPackage_code(convertibleJson.optString("package_code"));
                                callTimeVoiceBaseInfo.setRemaining_day(convertibleJson.optString("remaining_day"));
                                callTimeVoiceBaseInfo.setAll_day(convertibleJson.optString("all_day"));
                                callTimeVoiceBaseInfo.setPhone(convertibleJson.optString("phone"));

                                Log.d(TAG, "callTimeVoiceBaseInfo : " + callTimeVoiceBaseInfo);

                                list.add(callTimeVoiceBaseInfo);
                            }
                        }

                        mCallTimeDetailInfo.setConvertible_list(list);
                    }
                }
            }
        } catch (JSONException e) {
            // Logged under the literal tag "TAG", not this class's tag value, so search for that
            // tag to find detail parse errors.
            Log.error("TAG", "e : " + e);
        }

    }
    

    /**
     * Same early-return and exception rules as parseCallTimeDetailResponse. Results go to
     * exchangeCode, exchangeMsg and mCallTimeVoiceBaseInfo only.
     */
    public void parseExchangeResponse(String response) {
        // A null response leaves exchangeCode, exchangeMsg and the previous package untouched.
        if (response == null) {
            Log.d(TAG, "response is null");
            return;
        }

        Log.d(TAG, "response : " + response);

        try {
            // Malformed JSON throws before mCallTimeVoiceBaseInfo is replaced, so the earlier
            // exchange result survives.
            JSONObject json = new JSONObject(response);

            mCallTimeVoiceBaseInfo = new CallTimeVoiceBaseInfo();

            if (json != null) {
            	
            	// Stored apart from code and msg, so an exchange parse never alters the detail
            	// query status.
            	exchangeCode = json.optString("code");
                exchangeMsg = json.optString("msg");

                JSONObject body = json.optJSONObject("body");

                if (body != null) {
                	
                	// The value is read from the key exchange_product.
                	JSONObject convertible_product = body.optJSONObject("exchange_product");
                	
                	if (convertible_product!= null) {
                		Log.d(TAG, "convertibleJson : " + convertible_product.toString());
                		
                		// Copies thirteen fields. package_code, remaining_day, all_day and phone,
                		// which the detail parser reads, are not set here.
                		mCallTimeVoiceBaseInfo.setCommodity_id(convertible_product.optString("commodity_id"));
                		mCallTimeVoiceBaseInfo.setCommodity_name(convertible_product.optString("commodity_name"));
                		mCallTimeVoiceBaseInfo.setRegion(convertible_product.optString("region"));
                		mCallTimeVoiceBaseInfo.setVoice(convertible_product.optString("voice"));
                		mCallTimeVoiceBaseInfo.setUnit(convertible_product.optString("unit"));
                		mCallTimeVoiceBaseInfo.setRemaining_time(convertible_product.optString("remaining_time"));
                		
                		mCallTimeVoiceBaseInfo.setVoice_remake(convertible_product.optString("voice_remake"));
                		mCallTimeVoiceBaseInfo.setEffective_time(convertible_product.optString("effective_time"));
                		mCallTimeVoiceBaseInfo.setMoney(convertible_product.optString("money"));
                		mCallTimeVoiceBaseInfo.setStart_time(convertible_product.optString("start_time"));
                		mCallTimeVoiceBaseInfo.setEnd_time(convertible_product.optString("end_time"));
                		mCallTimeVoiceBaseInfo.setStatus(convertible_product.optString("status"));
                		mCallTimeVoiceBaseInfo.setCountry_code(convertible_product.optString("country_code"));

                		Log.d(TAG, "callTimeVoiceBaseInfo : " + mCallTimeVoiceBaseInfo);
                	}

                }
            }
        } catch (JSONException e) {
            // Also logged under the literal tag "TAG" rather than this class's tag.
            Log.error("TAG", "e : " + e);
        }

    }

}

/*
 * Parses two kinds of JSON server replies into fields that callers then read through getters.
 * parsPackageCash turns a coupon reply into valid, invalid and combined coupon lists plus one
 * recommended coupon. parsPackageDetail turns a package reply into a list of PackageDetailInfo
 * with nested content items. The two parsers write separate fields, so they can be called in
 * either order, and each getter shows only what the last parse stored. The coupon getters give a
 * fresh empty list or a new Coupon when nothing was parsed, while getCashList and
 * getPackageDetailInfoList can return null.
 */
package com.ellevan.jegotrip.entity;

import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageDetailResp {

    /**
     * Log tag used by parsPackageDetail; parsPackageCash logs through UIHelper instead.
     */
    private String TAG = "PackageDetailResp";

    /**
     * Filled only by parsPackageDetail and null until a reply with a non-empty body.list arrives;
     * a reply that fails before the list is rebuilt leaves the previous list in place.
     */
    private List<PackageDetailInfo> packageDetailInfoList;
    /**
     * Both result fields are set from the reply's code and msg whenever the JSON parses, including
     * non-zero codes, so callers can check resultCode for "0" before trusting the coupon fields.
     */
    public String resultCode;
    public String resultMsg;
    /**
     * Holds the valid coupons first and then the invalid ones, as the same Coupon objects that sit
     * in UseCashList and UnUseCashList, so a change made through one list shows in the other.
     */
    private List<Coupon> mCashList;
    /**
     * The single recommended coupon, replaced only when the reply carries a recommendCoupons
     * object.
     */
    private Coupon mCoupon;

    /**
     * Valid coupons, each with state "0".
     */
    private List<Coupon> UseCashList;


    /**
     * Invalid coupons, each with state "1".
     */
    private List<Coupon> UnUseCashList;

    /**
     * 优惠券list
     * @return
     */
    public List<Coupon> getCashList() {
        // Unlike the other coupon getters this has no fallback, so it returns null until a "0"
        // reply with a body has been parsed.
        return mCashList;
    }

    public Coupon getCoupon() {
        // The fallback Coupon is not stored, so each call returns a new one and changes made to it
        // are lost.
        if (mCoupon == null) {
            return new Coupon();
        }
        return mCoupon;
    }

    public List<PackageDetailInfo> getPackageDetailInfoList() {
        return packageDetailInfoList;
    }


    public List<Coupon> getUnUseCashList() {
        // The empty fallback list is not stored either; adding to it does not change this object.
        if (UnUseCashList == null) {
            return new ArrayList<>();
        }
        return UnUseCashList;
    }

    public List<Coupon> getUseCashList() {
        if (UseCashList == null) {
            return new ArrayList<>();
        }
        return UseCashList;
    }

    //获取优惠券
    public void parsPackageCash(String response) {

        UIHelper.info("parsPackageCash response: " + response);

        try {
            JSONObject jsonObject = new JSONObject(response);
            // optString yields "" for a missing key, so a reply without a code goes to the default
            // branch.
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            resultCode = code;
            resultMsg = msg;

            // Only code "0" is parsed; any other code keeps every list and the recommended coupon
            // from earlier calls.
            switch (code) {

                case "0":
                    JSONObject body = jsonObject.optJSONObject("body");
                    // A "0" reply without a body object updates only resultCode and resultMsg.
                    if (body != null) {
                        JSONArray validCoupons = body.optJSONArray("validCoupons");
                        JSONArray invalidCoupons = body.optJSONArray("invalidCoupons");
                        JSONObject recommendCoupons = body.optJSONObject("recommendCoupons");

                        // Reset for every body, so a body whose arrays are both missing or empty
                        // still gives a new empty combined list.
                        mCashList = new ArrayList<>();

                        // When validCoupons is missing or empty, UseCashList is not touched and
                        // keeps what an earlier call stored.
                        if (validCoupons != null && validCoupons.length() > 0) {

                            List<Coupon> list = new ArrayList<>();
                            UseCashList = new ArrayList<>();

                            for (int i = 0; i < validCoupons.length(); i++) {

                                Coupon coupon = new Coupon("可使用的优惠券");
                                JSONObject couponJson = validCoupons.optJSONObject(i);

                                coupon.setCouponId(couponJson.optString("couponId"));
                                coupon.setCouponIdentifier(couponJson.optString("couponIdentifier"));
                                coupon.setCouponType(couponJson.optString("couponType"));
                                coupon.setDay(couponJson.optString("day"));
                                coupon.setCouponTypeId(couponJson.optString("couponTypeId"));
                                coupon.setCouponName(couponJson.optString("couponName"));
                                coupon.setCouponContext(couponJson.optString("couponContext"));
                                coupon.setExpirationTime(couponJson.optString("expirationTime"));
                                coupon.setUseLimits(couponJson.optString("useLimits"));
                                coupon.setUseDesc(couponJson.optString("useDesc"));
                                coupon.setValue(couponJson.optString("value"));
                                coupon.setReason(couponJson.optString("reason"));
                                coupon.setTotal(couponJson.optString("total"));
                                coupon.setScene(couponJson.optString("scene"));
                                coupon.setStoreId(couponJson.optString("storeId"));

                                // The identifier list is set only when non-empty; optString turns
                                // each element into text, so [101,"A7"] becomes ["101","A7"].
                                JSONArray couponIdentifierList = couponJson.optJSONArray("couponIdentifierList");
                                if (couponIdentifierList != null && couponIdentifierList.length() > 0) {
                                    List<String> couponIdentifierArray = new ArrayList<>();
                                    for (int j = 0; j < couponIdentifierList.length(); j++) {
                                        String couponIdentifier = couponIdentifierList.optString(j);
                                        couponIdentifierArray.add(couponIdentifier);
                                    }
                                    coupon.setCouponIdentifierList(couponIdentifierArray);
                                }
                                // State "0" marks this group as usable; every coupon built in this
                                // group gets the same constructor string.
                                coupon.setState("0");
                                mCashList.add(coupon);
                                list.add(coupon);
                            }
                            UseCashList = list;
                        }



                        // Same field mapping as the valid group, with a different constructor
                        // string and state "1"; a missing or empty array leaves UnUseCashList as
                        // before.
                        if (invalidCoupons != null && invalidCoupons.length() > 0) {
                            List<Coupon> list = new ArrayList<>();
                            UnUseCashList = new ArrayList<>();
                            for (int i = 0; i < invalidCoupons.length(); i++) {
                                Coupon coupon = new Coupon("不可使用的优惠券");
                                JSONObject couponJson = invalidCoupons.optJSONObject(i);

                                coupon.setCouponId(couponJson.optString("couponId"));
                                coupon.setCouponIdentifier(couponJson.optString("couponIdentifier"));
                                coupon.setCouponType(couponJson.optString("couponType"));
                                coupon.setDay(couponJson.optString("day"));
                                coupon.setCouponTypeId(couponJson.optString("couponTypeId"));
                                coupon.setCouponName(couponJson.optString("couponName"));
                                coupon.setCouponContext(couponJson.optString("couponContext"));
                                coupon.setExpirationTime(couponJson.optString("expirationTime"));
                                coupon.setUseLimits(couponJson.optString("useLimits"));
                                coupon.setUseDesc(couponJson.optString("useDesc"));
                                coupon.setValue(couponJson.optString("value"));
                                coupon.setReason(couponJson.optString("reason"));
                                coupon.setTotal(couponJson.optString("total"));
                                coupon.setScene(couponJson.optString("scene"));
                                coupon.setStoreId(couponJson.optString("storeId"));
                                coupon.setState("1");
                                JSONArray couponIdentifierList = couponJson.optJSONArray("couponIdentifierList");
                                if (couponIdentifierList != null && couponIdentifierList.length() > 0) {
                                    List<String> couponIdentifierArray = new ArrayList<>();
                                    for (int j = 0; j < couponIdentifierList.length(); j++) {
                                        String couponIdentifier = couponIdentifierList.optString(j);
                                        couponIdentifierArray.add(couponIdentifier);
                                    }
                                    coupon.setCouponIdentifierList(couponIdentifierArray);
                                }
                                list.add(coupon);
                                mCashList.add(coupon);
                            }
                            UnUseCashList = list;
                        }





                        // The recommended coupon is a single object, not an array, and it also
                        // reads expirationTimeDesc and valueText, which the list coupons do not.
                        if (recommendCoupons != null) {
                            mCoupon = new Coupon();

                            Coupon coupon = new Coupon();

                            coupon.setCouponId(recommendCoupons.optString("couponId"));
                            coupon.setCouponIdentifier(recommendCoupons.optString("couponIdentifier"));
                            coupon.setCouponType(recommendCoupons.optString("couponType"));
                            coupon.setDay(recommendCoupons.optString("day"));
                            coupon.setCouponTypeId(recommendCoupons.optString("couponTypeId"));
                            coupon.setCouponName(recommendCoupons.optString("couponName"));
                            coupon.setCouponContext(recommendCoupons.optString("couponContext"));
                            coupon.setExpirationTime(recommendCoupons.optString("expirationTime"));
                            coupon.setExpirationTimeDesc(recommendCoupons.optString("expirationTimeDesc"));
                            coupon.setValueText(recommendCoupons.optString("valueText"));
                            coupon.setUseLimits(recommendCoupons.optString("useLimits"));
                            coupon.setUseDesc(recommendCoupons.optString("useDesc"));
                            coupon.setValue(recommendCoupons.optString("value"));
                            coupon.setReason(recommendCoupons.optString("reason"));
                            coupon.setTotal(recommendCoupons.optString("total"));
                            coupon.setScene(recommendCoupons.optString("scene"));
                            coupon.setStoreId(recommendCoupons.optString("storeId"));
                            coupon.setState("0");
                            JSONArray couponIdentifierList = recommendCoupons.optJSONArray("couponIdentifierList");

                            if (couponIdentifierList != null && couponIdentifierList.length() > 0) {
                                List<String> couponIdentifierArray = new ArrayList<>();
                                for (int i = 0; i < couponIdentifierList.length(); i++) {
                                    String couponIdentifier = couponIdentifierList.optString(i);
                                    couponIdentifierArray.add(couponIdentifier);
                                }
                                coupon.setCouponIdentifierList(couponIdentifierArray);
                            }
                            // Without a recommendCoupons object this assignment is skipped and
                            // getCoupon keeps returning the previous coupon.
                            mCoupon = coupon;
                        }
                    }

                    break;

                default:
                    // A non-zero code is only logged with its message; no list is changed.
                    UIHelper.info(" parsPackageCash response:msg " + msg);
                    break;
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor throws JSONException here, because every later read
            // uses opt methods, so malformed text leaves all fields unchanged.
            e.printStackTrace();
        }

    }

    public void parsPackageDetail(String response) {

        Log.d("ztf"," 套餐详情response:====> "+response);

        // An explicit null check, so a null reply is logged and returns before any parsing.
        if (response == null) {
            Log.d(TAG, "response is null!");
            return;
        }

        try {
            // getJSONObject and getJSONArray throw when body or list is missing; the catch below
            // logs it and the previous packageDetailInfoList stays.
            JSONObject jsonObject = new JSONObject(response).getJSONObject("body");
            JSONArray jaArray = jsonObject.getJSONArray("list");
            if (jaArray != null && jaArray.length() > 0) {

                packageDetailInfoList = new ArrayList<>();
                for (int i = 0; i < jaArray.length(); i++) {
                    // The entry is created before the null check, so a non-object element still
                    // adds a PackageDetailInfo with default fields, keeping positions in line with
                    // the reply array.
                    PackageDetailInfo packageDetailInfo = new PackageDetailInfo();
                    JSONObject packageObj = jaArray.optJSONObject(i);
                    if (packageObj != null) {
                        JSONArray contentlists = packageObj.optJSONArray("content_list");
                        packageDetailInfo.setProductId(packageObj.optString("product_id"));
                        packageDetailInfo.setProductName(packageObj.optString("product_name"));
                        packageDetailInfo.setDescribe(packageObj.optString("describe"));
                        // These two values are assigned straight to public fields rather than
                        // through setters.
                        packageDetailInfo.commodityStrategyId=packageObj.optString("commodityStrategyId");
                        packageDetailInfo.activityId = packageObj.optString("activityId");
                        // The price is kept both as the raw text and as a number in the amount
                        // field below.
                        packageDetailInfo.setPrice(packageObj.optString("price"));
                        // A missing or non-numeric price leaves the amount null, since a NaN
                        // amount would make toString throw.
                        double amount = packageObj.optDouble("price");
                        packageDetailInfo.setAmount(Double.isNaN(amount) ? null : amount);
                        packageDetailInfo.setPriceUnit(packageObj.optString("currency_code"));
                        // optInt returns 0 when the key is missing or not numeric, so net_type,
                        // flow_type and type default to 0.
                        packageDetailInfo.setNetType(packageObj.optInt("net_type"));
                        packageDetailInfo.setOperatorName(packageObj.optString("operatorname"));
                        packageDetailInfo.setCountryCode(packageObj.optString("country_code"));
                        packageDetailInfo.setFlowType(packageObj.optInt("flow_type"));
                        packageDetailInfo.setType(packageObj.optInt("type"));
                        packageDetailInfo.setLastTime(packageObj.optString("sold_out_time"));
                        packageDetailInfo.setNetFlowDes(packageObj.optString("net_flow"));
                        packageDetailInfo.setEffectiveDay(packageObj.optString("noofday"));
                        packageDetailInfo.setPhotoUrl(packageObj.optString("photo"));
                        packageDetailInfo.setTotalMB(packageObj.optString("totalmb"));
                        packageDetailInfo.setMax_price(packageObj.optString("max_price"));
                        packageDetailInfo.setSupport_pay(packageObj.optString("support_pay"));
                        packageDetailInfo.setSms_code(packageObj.optString("sms_code"));
                        packageDetailInfo.setVoice_type(packageObj.optString("voice_type"));
                        packageDetailInfo.setVoice_minute(packageObj.optString("voice_minute"));
                        packageDetailInfo.setSupport_country(packageObj.optString("support_country"));


                        // The content list is set only when the array is non-empty; otherwise the
                        // info keeps whatever its default is.
                        if (contentlists != null && contentlists.length() > 0) {

                            List<PackageDetailContentInfo> contentInfoList = new ArrayList<>();
                            for (int y = 0; y < contentlists.length(); y++) {
                                JSONObject contentObj = contentlists.optJSONObject(y);
                                PackageDetailContentInfo contentInfo = new PackageDetailContentInfo();
                                // The "order" value is stored through setInfoOrld.
                                contentInfo.setInfoOrld(contentObj.optString("order"));
                                contentInfo.setInfoTitle(contentObj.optString("title"));
                                contentInfo.setInfoContent(contentObj.optString("content"));
                                contentInfoList.add(contentInfo);
                            }
                            packageDetailInfo.setContentList(contentInfoList);
                        }
                    }
                    packageDetailInfoList.add(packageDetailInfo);
                }
                // get(0) cannot fail here, because each loop pass adds one entry and the array
                // length was checked to be above zero.
                Log.d(TAG, "解析完毕 : " + packageDetailInfoList.get(0));
            }
        } catch (JSONException e) {
            // Logged only; the exception does not reach the caller.
            Log.e(TAG, "e : " + e);
        }
    }
}

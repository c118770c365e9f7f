/*
 * Turns a JSON array of coupon objects into a list of CouponTripVip records whose fields are all
 * strings copied key by key. parseList holds all of the logic, and the coupon adapter in this
 * package reads title and subTitle from its result.
 */
package com.ellevan.jegotrip.ui.equity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * name:权益-优惠券对象
 */
public class CouponTripVip {

    public String couponId;
    public String location;
    public String discountValue;
    public String subTitle;
    public String thumbnail;
    public String image;
    public String getCounts;
    public String title;
    public String usageCount;
    public String distance;
    public String storeId;
    public String useFlag;
    public String isNew;

    /**
     * Returns an empty list for a null array, never null. optString gives an empty string for a
     * missing key, so absent fields do not cause a failure. If an element is not a JSON object,
     * getJSONObject throws, the catch ends the loop, and the list keeps only the coupons parsed
     * before that element. For example, [{...}, 5, {...}] gives one coupon.
     */
    public static List<CouponTripVip> parseList(JSONArray couponArray){
        List<CouponTripVip> coupons = new ArrayList<>();
        if (null != couponArray) {
            try {
                for (int i = 0; i < couponArray.length(); i++) {
                    CouponTripVip coupon = new CouponTripVip();
                    JSONObject object = couponArray.getJSONObject(i);
                    coupon.couponId      = object.optString("couponId");
                    coupon.location      = object.optString("location");
                    coupon.discountValue = object.optString("discountValue");
                    coupon.subTitle      = object.optString("subTitle");
                    coupon.thumbnail     = object.optString("thumbnail");
                    coupon.image         = object.optString("image");
                    coupon.getCounts     = object.optString("getCounts");
                    coupon.title         = object.optString("title");
                    coupon.usageCount    = object.optString("usageCount");
                    coupon.distance      = object.optString("distance");
                    coupon.storeId       = object.optString("storeId");
                    coupon.useFlag       = object.optString("useFlag");
                    // The JSON key here is "new", which differs from the field name.
                    coupon.isNew         = object.optString("new");
                    coupons.add(coupon);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return coupons;
    }
}

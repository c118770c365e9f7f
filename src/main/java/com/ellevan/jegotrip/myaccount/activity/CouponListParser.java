/*
 * Turns the body array of a coupon-list answer into CouponEntity objects, with every field copied
 * as a string. The presenter and both list callbacks call it only after checking that the answer's
 * code is "0".
 */
package com.ellevan.jegotrip.myaccount.activity;

import com.ellevan.jegotrip.entity.CouponEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the coupon list answers (getUserCouponList, getCoupons, getInvalidCoupons): {"code":"0",
 * "msg":..., "body":[{couponId, couponIdentifier, couponType, couponName, ...}]}.
 */
final class CouponListParser {
    /**
     * Holds only a static method, so no instances are made.
     */
    private CouponListParser() {
    }

    /** The coupons of body; an absent or empty body gives an empty list. */
    static List<CouponEntity> parse(JSONObject answer) {
        List<CouponEntity> list = new ArrayList<>();
        // optJSONArray gives null both when body is missing and when it is not an array, e.g. a
        // JSON object or null, and both give an empty list.
        JSONArray body = answer.optJSONArray("body");
        if (body == null) {
            return list;
        }
        for (int i = 0; i < body.length(); i++) {
            // Entries that are not objects are skipped, so the list can be shorter than body.
            JSONObject item = body.optJSONObject(i);
            if (item == null) {
                continue;
            }
            CouponEntity coupon = new CouponEntity();
            // optString gives "" for an absent field, so the setters never receive null; a number
            // is copied as its text, e.g. total 5 becomes "5".
            coupon.setCouponId(item.optString("couponId"));
            coupon.setCouponIdentifier(item.optString("couponIdentifier"));
            coupon.setCouponType(item.optString("couponType"));
            coupon.setCouponName(item.optString("couponName"));
            coupon.setCouponContext(item.optString("couponContext"));
            coupon.setExpirationTime(item.optString("expirationTime"));
            coupon.setUseDesc(item.optString("useDesc"));
            coupon.setUseLimits(item.optString("useLimits"));
            coupon.setTotal(item.optString("total"));
            coupon.setScene(item.optString("scene"));
            coupon.setStoreId(item.optString("storeId"));
            coupon.setExpirationTimeDesc(item.optString("expirationTimeDesc"));
            coupon.setStatus(item.optString("status"));
            coupon.setValue(item.optString("value"));
            coupon.setValueText(item.optString("valueText"));
            coupon.setReason(item.optString("reason"));
            list.add(coupon);
        }
        return list;
    }
}

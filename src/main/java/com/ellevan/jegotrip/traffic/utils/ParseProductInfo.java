/*
 * Turns a JSON response string into a PackageDetailInfo. The response is accepted only when its
 * code reads as "0", as a number or a string, and it carries a body object; otherwise the method
 * returns null. Body fields are copied into the bean, many of them through both a snake_case and a
 * camelCase setter. If the text cannot be parsed as JSON, the exception is caught and the empty
 * bean made before parsing is returned instead of null.
 */
package com.ellevan.jegotrip.traffic.utils;

import com.ellevan.jegotrip.entity.PackageDetailInfo;
import com.ellevan.jegotrip.ui.UIHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseProductInfo {
    public static PackageDetailInfo parseProduct(String result) {
        PackageDetailInfo productBean = null;
        try {
            // Created before parsing so that the catch path returns this empty instance rather
            // than null.
            productBean = new PackageDetailInfo();
            UIHelper.info(" parseProduct " + result);
            JSONObject json = new JSONObject(result);
            // optString does not throw: a missing code gives an empty string, which fails the
            // check and leads to null.
            String code = json.optString("code");
            JSONObject object = json.optJSONObject("body");
            if ("0".equals(code) && object != null) {
                productBean.setDescribe(object.optString("describe"));
                productBean.setCommodityStrategyId(object.optString("commodityStrategyId"));
                // activityId is written straight to the field here and set again through
                // setActivityId at the end of the block.
                productBean.activityId = object.optString("activityId");
                productBean.setType(object.optInt("type"));
                productBean.setTotalmb(object.optString("totalmb"));
                productBean.setTotalMB(object.optString("totalmb"));
                productBean.setPrice(object.optString("price"));
                productBean.setPhoto(object.optString("photo"));
                productBean.setPhotoUrl(object.optString("photo"));
                productBean.setUnitused(object.optString("unitused"));
                productBean.setUnitnotused(object.optString("unitnotused"));
                productBean.setProduct_id(object.optString("product_id"));
                productBean.setProductId(object.optString("product_id"));
                productBean.setProduct_name(object.optString("product_name"));
                productBean.setProductName(object.optString("product_name"));
                productBean.setCountry_code(object.optString("country_code"));
                productBean.setOperatorname(object.optString("operatorname"));
                productBean.setOperatorName(object.optString("operatorname"));
                productBean.setNet_type(object.optString("net_type"));
                // net_type is kept both as text and as an int; a value such as "4G" keeps its text
                // in setNet_type while optInt gives 0 for setNetType.
                productBean.setNetType(object.optInt("net_type"));
                productBean.setNoofday(object.optString("noofday"));
                productBean.setFlow_type(object.optString("flow_type"));
                productBean.setCurrency_code(object.optString("currency_code"));
                productBean.setSold_out_time(object.optString("sold_out_time"));
                productBean.setLastTime(object.optString("sold_out_time"));
                productBean.setConsumer_user_id(object.optString("consumer_user_id"));
                productBean.setConsumer_use_phone(object.optString("consumer_use_phone"));
                productBean.setNet_flow(object.optString("net_flow"));
                productBean.setNetFlowDes(object.optString("net_flow"));
                productBean.setVoice_type(object.optString("voice_type"));
                productBean.setVoice_minute(object.optString("voice_minute"));
                productBean.setSupport_pay(object.optString("support_pay"));
                productBean.setSms_code(object.optString("sms_code"));
                productBean.setSupport_country(object.optString("support_country"));
                productBean.setMax_price(object.optString("max_price"));
                productBean.setOrgin_price(object.optString("orgin_price"));
                productBean.setDiscount_remark(object.optString("discount_remark"));
                productBean.setNet_desc(object.optString("net_desc"));
                productBean.setPay_desc(object.optString("pay_desc"));
                productBean.setIndex_desc(object.optString("index_desc"));
                productBean.setDestination_desc(object.optString("destination_desc"));
                // Keys already read above are read again here with the same setters, which only
                // rewrites the same values. The calls new to this block are setAmount,
                // setPriceUnit, setCountryCode, setFlowType, setEffectiveDay and setActivityId.
                productBean.setProductId(object.optString("product_id"));
                productBean.setProductName(object.optString("product_name"));
                productBean.setPrice(object.optString("price"));
                // A missing or non-numeric price gives an amount of 0.
                productBean.setAmount(object.optDouble("price", 0));
                productBean.setPriceUnit(object.optString("currency_code"));
                productBean.setNetType(object.optInt("net_type"));
                productBean.setOperatorName(object.optString("operatorname"));
                productBean.setCountryCode(object.optString("country_code"));
                productBean.setFlowType(object.optInt("flow_type"));
                productBean.setType(object.optInt("type"));
                productBean.setLastTime(object.optString("sold_out_time"));
                productBean.setNetFlowDes(object.optString("net_flow"));
                productBean.setEffectiveDay(object.optString("noofday"));
                productBean.setPhotoUrl(object.optString("photo"));
                productBean.setTotalMB(object.optString("totalmb"));
                productBean.setMax_price(object.optString("max_price"));
                productBean.setSupport_pay(object.optString("support_pay"));
                productBean.setSms_code(object.optString("sms_code"));
                productBean.setVoice_type(object.optString("voice_type"));
                productBean.setVoice_minute(object.optString("voice_minute"));
                productBean.setSupport_country(object.optString("support_country"));
                productBean.setActivityId(object.optString("activityId"));
            } else {
                // For example, {"code":"1","body":{...}} returns null even though body is present.
                return null;
            }

        } catch (JSONException e) {
            // Only JSONException is caught; the stack trace is printed and execution falls through
            // to return the default bean.
            e.printStackTrace();
        }
        return productBean;
    }
}

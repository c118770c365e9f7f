package com.ellevan.jegotrip.myaccount.activity;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.ellevan.jegotrip.entity.BankCardHisInfo;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reading the payment answers shared by the two pay screens (PayActivity, PayTripOrderActivity):
 * pay channels (body.list) and saved cards (body.cards), each {payType, bank_name, describe,
 * detailColor, imag, commendUse, union_id, card_id}; Alipay's order string (body.orderInfo) and
 * WeChat's prepay fields (body: appid, partnerid, prepayid, package, noncestr, timestamp, sign).
 */
final class PayAnswers {
    /** Handler message that carries Alipay's raw result string. */
    static final int MSG_ALIPAY_RESULT = 1;

    private PayAnswers() {
    }

    static List<BankCardHisInfo> cards(JSONObject answer) {
        List<BankCardHisInfo> list = new ArrayList<>();
        JSONArray body = answer.optJSONArray("body");
        if (body == null) {
            JSONObject obj = answer.optJSONObject("body");
            body = obj == null ? null : obj.optJSONArray("list");
        }
        if (body == null) {
            return list;
        }
        for (int i = 0; i < body.length(); i++) {
            JSONObject item = body.optJSONObject(i);
            if (item == null) {
                continue;
            }
            BankCardHisInfo card = new BankCardHisInfo();
            card.setPayType(item.optInt("payType", item.optInt("pay_type")));
            card.setBank_name(item.optString("bank_name"));
            card.setDescribe(item.optString("describe"));
            card.setDetailColor(item.optString("detailColor"));
            card.setImag(item.optString("imag"));
            card.setCommendUse(item.optString("commendUse"));
            card.setUnion_id(item.optString("union_id"));
            card.setCard_id(item.optString("card_id"));
            list.add(card);
        }
        return list;
    }

    static String alipayOrder(JSONObject answer) {
        JSONObject body = answer.optJSONObject("body");
        if (body == null) {
            return "";
        }
        String orderInfo = body.optString("orderInfo");
        return orderInfo.isEmpty() ? body.optString("pay_param") : orderInfo;
    }

    /** The user's saved bank cards: body.cards (or a plain body list). */
    static List<BankCardHisInfo> savedCards(JSONObject answer) {
        JSONObject body = answer.optJSONObject("body");
        if (body != null) {
            JSONObject wrapped = new JSONObject();
            try {
                wrapped.put("body", body.optJSONArray("cards") == null ? new JSONArray() : body.optJSONArray("cards"));
            } catch (org.json.JSONException e) {
                return new ArrayList<>();
            }
            return cards(wrapped);
        }
        return cards(answer);
    }

    static PayReq wechatRequest(JSONObject answer) {
        JSONObject body = answer.optJSONObject("body");
        if (body == null) {
            return null;
        }
        PayReq req = new PayReq();
        req.appId = body.optString("appid");
        req.partnerId = body.optString("partnerid");
        req.prepayId = body.optString("prepayid");
        req.packageValue = body.optString("package");
        req.nonceStr = body.optString("noncestr");
        req.timeStamp = body.optString("timestamp");
        req.sign = body.optString("sign");
        return req;
    }

    /**
     * Runs Alipay's pay on a worker thread (it blocks) and posts the raw result string to handler
     * as MSG_ALIPAY_RESULT.
     */
    static void payWithAlipay(final Activity activity, final String orderString, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderString, true);
                handler.obtainMessage(MSG_ALIPAY_RESULT, result).sendToTarget();
            }
        }, "alipay").start();
    }
}

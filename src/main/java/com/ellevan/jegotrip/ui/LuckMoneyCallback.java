/*
 * Turns the red-packet query reply into a list of LuckMoney objects plus one RedLuckmoneyShare,
 * then sends them in a broadcast limited to this app's package. Nothing is sent unless code is "0"
 * and activityRedPacketVOs holds at least one entry; errors and malformed JSON are only logged.
 */
package com.ellevan.jegotrip.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ellevan.jegotrip.luckmoney.LuckMoney;
import com.ellevan.jegotrip.luckmoney.LuckMoneyReceiver;
import com.ellevan.jegotrip.luckmoney.RedLuckmoneyShare;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 查询红包(getRedPacketList)的结果: 有红包时发出领到红包的广播, 由 LuckMoneyReceiver 弹出红包列表
 */
public class LuckMoneyCallback extends StringCallback {

    /**
     * Used only as a Context here, for the package name and to send the broadcast.
     */
    private final BottomTabsActivity activity;

    public LuckMoneyCallback(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("query_LuckMoney onError=" + e.getLocalizedMessage());
    }

    @Override
    public void onResponse(String response, int id) {
        UIHelper.info("query_LuckMoney response=" + response);
        try {
            JSONObject json = new JSONObject(response);
            if (!"0".equals(json.optString("code"))) {
                return;
            }
            JSONObject body = json.optJSONObject("body");
            JSONArray items = body != null ? body.optJSONArray("activityRedPacketVOs") : null;
            if (items == null || items.length() == 0) {
                return;
            }
            // The share fields sit at body level and are read once. They are then copied into
            // every packet below, so each LuckMoney carries the same share data that is also sent
            // on its own.
            RedLuckmoneyShare share = new RedLuckmoneyShare();
            share.setShareUrl(body.optString("shareUrl"));
            share.setShareTitle(body.optString("shareTitle"));
            share.setShareDesc(body.optString("shareDesc"));
            share.setShareIcon(body.optString("shareIcon"));
            share.setShareActivityInfoId(body.optString("shareActivityInfoId"));
            ArrayList<LuckMoney> list = new ArrayList<LuckMoney>();
            for (int i = 0; i < items.length(); i++) {
                // Each field is read with optString, so a missing key gives an empty string rather
                // than an exception.
                JSONObject item = items.optJSONObject(i);
                LuckMoney luckMoney = new LuckMoney();
                luckMoney.setUserId(item.optString("userId"));
                luckMoney.setActiveId(item.optString("activeId"));
                luckMoney.setAwardType(item.optString("awardType"));
                luckMoney.setAwardName(item.optString("awardName"));
                luckMoney.setGiftId(item.optString("giftId"));
                luckMoney.setGiftType(item.optString("giftType"));
                luckMoney.setGiftName(item.optString("giftName"));
                luckMoney.setGiftNum(item.optString("giftNum"));
                luckMoney.setPromptUser(item.optString("isPromptUser"));
                luckMoney.setDateTime(item.optString("getDateTime"));
                luckMoney.setNotifyId(item.optString("notifyId"));
                luckMoney.setExecutionName(item.optString("executionName"));
                luckMoney.setCouponType(item.optString("couponType"));
                luckMoney.setAwardDesc(item.optString("awardDesc"));
                // discountNum is set only when the key exists, so packets without it keep the
                // LuckMoney default.
                if (item.has("discountNum")) {
                    luckMoney.setDiscountNum(item.optString("discountNum"));
                }
                luckMoney.setShareUrl(share.getShareUrl());
                luckMoney.setShareTitle(share.getShareTitle());
                luckMoney.setShareDesc(share.getShareDesc());
                luckMoney.setShareIcon(share.getShareIcon());
                list.add(luckMoney);
            }
            Intent intent = new Intent(LuckMoneyReceiver.ACTION_LUCKMONEY);
            // Limiting the intent to this package means only this app's receivers get the packet
            // list.
            intent.setPackage(activity.getPackageName());
            Bundle bundle = new Bundle();
            // Both values are stored as Serializable extras, so LuckMoney and RedLuckmoneyShare
            // have to stay serializable for the receiver to read them back.
            bundle.putSerializable("luckmoney", list);
            bundle.putSerializable("luckmoney_share", share);
            intent.putExtras(bundle);
            activity.sendBroadcast(intent);
        } catch (JSONException e) {
            UIHelper.info("query_LuckMoney bad response");
        }
    }
}

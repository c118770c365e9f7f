package com.ellevan.jegotrip.util;

import com.ellevan.jegotrip.ui.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * The white list check of a number called from a country where calling is forbidden: a white
 * listed number (body.isExist "1") is called at once, any other answer asks for confirmation
 * first.
 */
class WhiteNumQueryCallback extends StringCallback {

    private final QueryPhoneDialUtils utils;
    private final String areaCode;
    private final String phone;

    WhiteNumQueryCallback(QueryPhoneDialUtils utils, String areaCode, String phone) {
        this.utils = utils;
        this.areaCode = areaCode;
        this.phone = phone;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info(QueryPhoneDialUtils.TAG + " queryNumIsWhite onError " + e);
        utils.showCallDialog(areaCode + phone);
    }

    @Override
    public void onResponse(String response, int id) {
        UIHelper.info(QueryPhoneDialUtils.TAG + " queryNumIsWhite " + response);
        boolean white = false;
        try {
            JSONObject object = new JSONObject(response);
            JSONObject body = object.optJSONObject("body");
            white = "0".equals(object.optString("code")) && body != null && "1".equals(body.optString("isExist"));
        } catch (Exception e) {
            UIHelper.info(QueryPhoneDialUtils.TAG + " queryNumIsWhite bad response " + e);
        }
        if (white) {
            utils.startCallingActivity(utils.phoneNum);
        } else {
            utils.showCallDialog(areaCode + phone);
        }
    }
}

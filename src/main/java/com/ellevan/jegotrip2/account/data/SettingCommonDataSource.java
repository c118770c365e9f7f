package com.ellevan.jegotrip2.account.data;

import org.json.JSONObject;

import rx.d_2;

/**
 * setting
 */
public interface SettingCommonDataSource {
    d_2<JSONObject> alterPassword(JSONObject object);

    d_2<JSONObject> alterUsername(JSONObject object);

    d_2<JSONObject> bindEmail(JSONObject object);

    d_2<JSONObject> bindPhone(JSONObject object);

    d_2<JSONObject> getSmsCodeByEmail(JSONObject object);

    d_2<JSONObject> getSmsCodeByPhone(JSONObject object);


}

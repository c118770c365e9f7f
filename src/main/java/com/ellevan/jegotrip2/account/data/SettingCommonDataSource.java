/*
 * Declares six account-setting operations. Each takes a JSON request object and returns an
 * Observable of the raw JSON reply.
 */
package com.ellevan.jegotrip2.account.data;

import org.json.JSONObject;

import rx.Observable;

/**
 * setting
 */
public interface SettingCommonDataSource {
    Observable<JSONObject> alterPassword(JSONObject object);

    Observable<JSONObject> alterUsername(JSONObject object);

    Observable<JSONObject> bindEmail(JSONObject object);

    Observable<JSONObject> bindPhone(JSONObject object);

    Observable<JSONObject> getSmsCodeByEmail(JSONObject object);

    Observable<JSONObject> getSmsCodeByPhone(JSONObject object);


}

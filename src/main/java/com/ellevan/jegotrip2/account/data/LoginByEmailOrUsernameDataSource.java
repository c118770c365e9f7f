/*
 * Login by name and password that emits the server's raw JSON reply.
 */
package com.ellevan.jegotrip2.account.data;

import org.json.JSONObject;

import rx.Observable;

public interface LoginByEmailOrUsernameDataSource {
    Observable<JSONObject> login(String name, String pwd);
}

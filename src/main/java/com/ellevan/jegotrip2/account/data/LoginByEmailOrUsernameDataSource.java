package com.ellevan.jegotrip2.account.data;

import org.json.JSONObject;

import rx.d_2;

public interface LoginByEmailOrUsernameDataSource {
    d_2<JSONObject> login(String name, String pwd);
}

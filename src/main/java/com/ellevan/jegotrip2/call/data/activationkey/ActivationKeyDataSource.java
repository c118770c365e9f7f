package com.ellevan.jegotrip2.call.data.activationkey;

import com.ellevan.jegotrip2.base.util.http.BaseHttpResult;

import m.ia;

//输入激活码
public interface ActivationKeyDataSource {
    /**
     * The repository runs each request on Schedulers.io.
     */
    ia<BaseHttpResult> getApplyURL();

    ia<BaseHttpResult> isActive();
    ia<BaseHttpResult> opencall();
}

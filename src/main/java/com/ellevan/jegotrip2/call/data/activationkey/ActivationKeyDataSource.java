/*
 * Three invitation-code requests, each exposed as an RxJava Observable of the shared
 * BaseHttpResult wrapper.
 */
package com.ellevan.jegotrip2.call.data.activationkey;

import com.ellevan.jegotrip2.base.util.http.BaseHttpResult;

import rx.Observable;

//输入激活码
public interface ActivationKeyDataSource {
    Observable<BaseHttpResult> getApplyURL();

    Observable<BaseHttpResult> isActive();
    Observable<BaseHttpResult> opencall();
}

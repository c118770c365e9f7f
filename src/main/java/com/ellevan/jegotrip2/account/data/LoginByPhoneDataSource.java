package com.ellevan.jegotrip2.account.data;

import com.ellevan.jegotrip.entity.LoginByPhoneRequest;
import com.ellevan.jegotrip.entity.LoginByPhoneResponse;

import rx.Observable;

public interface LoginByPhoneDataSource {

    /**
     * log in a user with a phone
     */
    Observable<LoginByPhoneResponse> getLoginByPhoneResponse(LoginByPhoneRequest mLoginRequestEntity);

}

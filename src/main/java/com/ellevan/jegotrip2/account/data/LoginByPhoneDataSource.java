package com.ellevan.jegotrip2.account.data;

import com.ellevan.jegotrip.entity.LoginByPhoneRequest;
import com.ellevan.jegotrip.entity.LoginByPhoneResponse;

import rx.d_2;

public interface LoginByPhoneDataSource {

    /**
     * log in a user with a phone
     */
    d_2<LoginByPhoneResponse> getLoginByPhoneResponse(LoginByPhoneRequest mLoginRequestEntity);

}

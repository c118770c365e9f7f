package com.ellevan.jegotrip2.account.data;

import com.ellevan.jegotrip.entity.GetValidationCodeRequest;
import com.ellevan.jegotrip.entity.GetValidationCodeResponse;
import com.ellevan.jegotrip.entity.RegisterRequest;
import com.ellevan.jegotrip.entity.RegisterResponse;

import rx.d_2;

public interface RegisterByPhoneDataSource {

    /**
     * register a user with a phone
     */
    d_2<RegisterResponse> getRegisterResponse(RegisterRequest mRegisterRequest);

    /**
     * get a sms validation code
     */
    d_2<GetValidationCodeResponse> getValidationCodeResponse(
            GetValidationCodeRequest mValidateRequest);

}

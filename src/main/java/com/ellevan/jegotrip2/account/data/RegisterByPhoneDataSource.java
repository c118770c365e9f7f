/*
 * Contract for phone registration. One call submits the registration and the other asks the server
 * to send an SMS validation code; each yields its response as an Observable.
 */
package com.ellevan.jegotrip2.account.data;

import com.ellevan.jegotrip.entity.GetValidationCodeRequest;
import com.ellevan.jegotrip.entity.GetValidationCodeResponse;
import com.ellevan.jegotrip.entity.RegisterRequest;
import com.ellevan.jegotrip.entity.RegisterResponse;

import rx.Observable;

public interface RegisterByPhoneDataSource {

    /**
     * register a user with a phone
     */
    Observable<RegisterResponse> getRegisterResponse(RegisterRequest mRegisterRequest);

    /**
     * get a sms validation code
     */
    Observable<GetValidationCodeResponse> getValidationCodeResponse(
            GetValidationCodeRequest mValidateRequest);

}

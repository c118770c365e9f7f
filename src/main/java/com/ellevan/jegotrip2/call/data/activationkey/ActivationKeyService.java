/*
 * Retrofit declarations for three POST requests with no body; each relative path is appended to
 * the repository's base URL, and each response is parsed into BaseHttpResult.
 */
package com.ellevan.jegotrip2.call.data.activationkey;

import com.ellevan.jegotrip2.base.util.http.BaseHttpResult;

import rx.Observable;

import retrofit2.http.POST;

public interface ActivationKeyService {
    @POST("invitationCode/getApplyURL.do")
    Observable<BaseHttpResult> getApplyURL();

    // app/invitationCode/getStatus.do
    @POST("invitationCode/getStatus.do")
    Observable<BaseHttpResult> isActive();
    
    // app/invitationCode/doActivityBossVoice.do
    @POST("invitationCode/doActivityBossVoice.do")
    Observable<BaseHttpResult> opencall();
}

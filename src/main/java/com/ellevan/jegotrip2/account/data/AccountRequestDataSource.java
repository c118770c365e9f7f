package com.ellevan.jegotrip2.account.data;

import com.ellevan.jegotrip.entity.DialCallLengthResponse;
import com.ellevan.jegotrip.entity.GetJegoBossStatusResponse;
import com.ellevan.jegotrip.entity.GetUserInfoResponse;
import com.ellevan.jegotrip.entity.OpenPhoneFunctionResponse;
import com.ellevan.jegotrip.entity.User;

import rx.Observable;

/**
 * Account requests against the server.
 */
public interface AccountRequestDataSource {


    /**
     * errMsg is the fallback error message, used when a failure carries no more specific text.
     */
    Observable<GetUserInfoResponse> getUserInfo(String accountId, String token,String errMsg);


    /**
     *  look up result from remote server
     * @param user       user object
     * @param errMsg      default error message
     */
    Observable<GetJegoBossStatusResponse>  getJegoBossStatus(User user, String errMsg);

    /**
     * The user supplies the account, token and number the query is made for.
     */
    Observable<DialCallLengthResponse> queryDialCallLength(User user, String errMsg);

    /**
     * Only the phone number is passed in; the account comes from elsewhere.
     */
    Observable<OpenPhoneFunctionResponse> openPhoneFunction(String phone, String errMsg);
}

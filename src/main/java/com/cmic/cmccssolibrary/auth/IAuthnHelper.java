package com.cmic.cmccssolibrary.auth;

/**
 * The calls of the carrier sign-on SDK core, which AuthnHelper loads at run time and hands them
 * on to.
 */
public interface IAuthnHelper {

    void init(String appid, String appKey, boolean isOpenAdditionalNetwork);

    void init(String appid, String appKey);

    void getTokenImp(String operatorType, TokenListener listener);

    void umcLoginPre(int loginType, TokenListener listener);

    void sendSMS(String cusMobile, TokenListener listener);

    void getSimInfo(TokenListener listener);

    void getTokenSms(String cusMobile, String smsCode, TokenListener listener);

    void setTimeOut(int interval);

    int getTimeOut();

    void setDebugMode(boolean SET_DEBUG_MODE);

    void clearChache();
}

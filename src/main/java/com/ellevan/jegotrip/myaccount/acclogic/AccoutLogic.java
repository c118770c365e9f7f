/*
 * Builds and posts the app's account, login, verification-code, order, third-party binding and IM
 * group requests, each as a static call that returns at once and reports later through the
 * caller's callback. Most methods turn their arguments into a JSON body with Gson, org.json or
 * string joining, pass the URL through HttpRequestUitls.main and send it with OkHttpUtils.
 * Identity travels in the query string: signed-in calls add getUserToken() or
 * GlobalVariable.HTTP.token, while pre-login calls add GlobalVariable.HTTP.nToken. Several methods
 * fill GlobalVariable.HTTP.token from SysApplication's current user before asking for user info,
 * and some adapt replies to ui.Callback through UiCallbackAnswer or IUserInfoCallback.
 */
package com.ellevan.jegotrip.myaccount.acclogic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.OtherOrderDetail;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.im.entity.EnterGroupParam;
import com.ellevan.jegotrip.im.entity.FetchGroupMembersParam;
import com.ellevan.jegotrip.im.entity.GroupListParam;
import com.ellevan.jegotrip.im.entity.GroupProfileParam;
import com.ellevan.jegotrip.im.entity.InviteFriendParam;
import com.ellevan.jegotrip.im.entity.JoinGroupParam;
import com.ellevan.jegotrip.im.entity.QuitGroupParam;
import com.ellevan.jegotrip.im.entity.RemoveMemberParam;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.model.AlterPhoneReq;
import com.ellevan.jegotrip.myaccount.model.BindEmailReq;
import com.ellevan.jegotrip.myaccount.model.FlowDetailsReq;
import com.ellevan.jegotrip.myaccount.model.GetEmailCodeReq;
import com.ellevan.jegotrip.myaccount.model.GetIDEmailLoad;
import com.ellevan.jegotrip.myaccount.model.GetOnEmailFoundPw;
import com.ellevan.jegotrip.myaccount.model.HttpReq;
import com.ellevan.jegotrip.myaccount.model.InitPasswordReq;
import com.ellevan.jegotrip.myaccount.model.LoadingReq;
import com.ellevan.jegotrip.myaccount.model.LogOutReq;
import com.ellevan.jegotrip.myaccount.model.LoginReq;
import com.ellevan.jegotrip.myaccount.model.OrdeSubSrcReq;
import com.ellevan.jegotrip.myaccount.model.OrderDetailReq;
import com.ellevan.jegotrip.myaccount.model.OrderEmailReq;
import com.ellevan.jegotrip.myaccount.model.OrderListReq;
import com.ellevan.jegotrip.myaccount.model.RegesterReq;
import com.ellevan.jegotrip.myaccount.model.RegistactivityReq;
import com.ellevan.jegotrip.myaccount.model.SetPasswordReq;
import com.ellevan.jegotrip.myaccount.model.SetPwReq;
import com.ellevan.jegotrip.myaccount.model.SetWyxIdReq;
import com.ellevan.jegotrip.myaccount.model.ShareLuckMoneyReq;
import com.ellevan.jegotrip.myaccount.model.SnsLoginReq;
import com.ellevan.jegotrip.myaccount.model.SubReq;
import com.ellevan.jegotrip.myaccount.model.UploadIconReq;
import com.ellevan.jegotrip.myaccount.model.VerificationReq;
import com.ellevan.jegotrip.myaccount.model.VerificationSnsReq;
import com.ellevan.jegotrip.myaccount.model.WuYouCornReq;
import com.ellevan.jegotrip.ui.SnsBean;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.DES;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.apachecommons.HttpRequestUitls;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账号登陆、注册、忘记密码、修改密码等相关逻辑.
 */
public class AccoutLogic {

    /**
     * 以Base64编码的请求体发送请求到基础url.
     *
     * @param context  上下文
     * @param name     名称
     * @param height   高度
     * @param callback 回调 Callback
     */
    public static void postEncodedRequest(Context context, String name, int height, Callback callback) {
        // Only name and height are set on the HttpReq model. It is serialized with Gson, and then
        // the whole JSON text is Base64-encoded, so the server receives Base64 text rather than
        // plain JSON.
        String baseUrl = GlobalVariable.HTTP.baseUrl;
        HttpReq httpReq = new HttpReq();

        httpReq.setName(name);
        httpReq.setHeight(height);

        String param = new Gson().toJson(httpReq);

        try {
            // NO_WRAP keeps the Base64 output on a single line. The DEFAULT flag would insert a
            // line break every 76 characters, which would then become part of the posted body.
            String base64Param = Base64.encodeToString(param.getBytes("UTF-8"), Base64.NO_WRAP);
            String requestUrl = HttpRequestUitls.main(baseUrl);

            // No mediaType is set here, unlike the other posts in this class, so the library's
            // default content type goes out with the Base64 text. The send is asynchronous, and
            // the result arrives only through callback.
            OkHttpUtils.postString().url(requestUrl).content(base64Param).build().execute(callback);
        } catch (UnsupportedEncodingException e) {
            // String.getBytes(String) declares the checked UnsupportedEncodingException, so this
            // catch is required to compile. UTF-8 is a standard charset on every Java platform, so
            // in practice this branch is not reached; if it were, no request would be sent and
            // callback would never run.
            e.printStackTrace();
        }
    }

    /**
     * 登录login.
     *
     * @param context     上下文
     * @param countryCode 国家编码
     * @param mobile      手机号
     * @param password    密码
     * @param loginType   登陆方式
     * @param url         URL地址名.
     * @param callback    回调 Callback
     */
    public static void loginByMobile(Context context, String countryCode, String mobile, String password, String loginType, String url,
                                     Callback callback) {
        // The login body comes from LoadingReq. Only the country code passes through
        // removePlusWord first; mobile, password and login type go in as given. The endpoint is
        // the caller's url rather than a fixed JegoTripApi address.
        LoadingReq loadingReq = new LoadingReq();
        loadingReq.setCountryCode(UIHelper.removePlusWord(countryCode));
        loadingReq.setMobile(mobile);
        loadingReq.setPassword(password);
        loadingReq.setLogintype(loginType);
        String param = new Gson().toJson(loadingReq);

        // This shape repeats through the class: a String body, the media type application/json;
        // charset=utf-8, and execute(callback). execute returns immediately, and the server's
        // reply is delivered later on the callback, never as a return value of this method.
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);

    }

    /**
     * Posts an empty body to the fixed autoLogin path under GlobalVariable.HTTP.baseUrl, with no
     * token or other query parameter added here. The reply goes to a new AutoLoginCallback instead
     * of a caller-supplied one, so callers cannot observe the result through this method.
     */
    public static void autoLogin() {
        String requestUrl = HttpRequestUitls.main(
                GlobalVariable.HTTP.baseUrl + "api/service/user/v1/autoLogin");
        OkHttpUtils.postString()//
                .url(requestUrl)//
                .content("")//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(new AutoLoginCallback());
    }

    /**
     * 获取验证码getVerificationCode.
     *
     * @param context     上下文
     * @param type        验证码类型
     * @param mobile      手机号
     * @param countryCode 国家编码
     * @param url         URL地址名.
     * @param callback    回调 Callback
     */
    public static void getSnsVerificationCode(Context context, String type, String mobile, String countryCode, String url,
                                              Callback callback) {

        // Unlike registerByMobile, verifyMobileCode and the other mobile requests that clean the
        // code with removePlusWord, this method puts the country code into VerificationSnsReq
        // exactly as received.
        VerificationSnsReq verificationSnsReq = new VerificationSnsReq();
        verificationSnsReq.setCountry_code(countryCode);
        verificationSnsReq.setMobile(mobile);
        verificationSnsReq.setType(type);

        String json = new Gson().toJson(verificationSnsReq);
        UIHelper.info("getVerificationCode json= " + json);

        // The try covers only building and sending the request. If anything there throws, the
        // stack trace is printed, no request goes out and callback is never called, so a caller
        // must not assume a reply will always arrive.
        try {
            String requestUrl = HttpRequestUitls.main(url);
            OkHttpUtils.postString()//
                    .url(requestUrl)//
                    .content(json)//
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                    .build()//
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送不带请求体的POST请求.
     *
     * @param context  上下文
     * @param baseUrl  未使用
     * @param url      URL地址名.
     * @param callback 回调 Callback
     */
    public static void postWithoutBody(Context context, String baseUrl, String url, Callback callback) {
        // Sends an empty string body with the JSON media type to the given url. getUserInfo and
        // getUserInfoWithOpenId both route through here, each wrapping its own IUserInfoCallback
        // in a different callback class.
        String requestUrl = HttpRequestUitls.main(url);
        OkHttpUtils.postString()//
                .url(requestUrl)//
                .content("")//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);
    }

    /**
     * 修改密码.
     *
     * @param context     上下文
     * @param oldPassword 原密码
     * @param newPassword 新密码
     * @param url         请求URL.
     * @param callback    回调 Callback
     */
    public static void changePassword(Context context, String oldPassword, String newPassword, String url, Callback callback) {
        // Old and new passwords travel together in one SetPasswordReq. No token is appended by
        // this method; the url is used as given, apart from passing through HttpRequestUitls.main.
        SetPasswordReq setPasswordReq = new SetPasswordReq();

        setPasswordReq.setOld_password(oldPassword);
        setPasswordReq.setNew_password(newPassword);

        String param = new Gson().toJson(setPasswordReq);
        String requestUrl = HttpRequestUitls.main(url);

        OkHttpUtils.postString()//
                .url(requestUrl)//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);
    }

    /**
     * 重置密码.
     *
     * @param context   上下文
     * @param password  密码
     * @param pToken    令牌
     * @param url       URL地址名.
     * @param getJsonCb 回调 Callback
     */
    public static void resetPassword(Context context, String password, String pToken, String url, Callback getJsonCb) {
        // pToken is serialized as p_token beside the new password. loginByAuthCode further down is
        // the method in this class documented as yielding a p_token, so its result is the kind of
        // value this call expects.
        SetPwReq setForgetPasswordReq = new SetPwReq();
        setForgetPasswordReq.setPassword(password);
        setForgetPasswordReq.setP_token(pToken);

        String param = new Gson().toJson(setForgetPasswordReq);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(getJsonCb);
    }

    /**
     * 上传图片.
     *
     * @param context  上下文
     * @param icon     图标
     * @param url      URL地址名.
     * @param callback 回调 Callback
     */
    public static void uploadIcon(Context context, String icon, String url, Callback callback) {
        // icon is sent as a single JSON string field. The ui.Callback overload of uploadIcon near
        // the end of the class calls this method and then copies an icon returned in the reply
        // onto the current user.
        UploadIconReq req = new UploadIconReq();
        req.setIcon(icon);

        String param = new Gson().toJson(req);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build() //
                .execute(callback);
    }

    /**
     * 获取订单邮件.
     *
     * @param context           上下文
     * @param url               URL地址名.
     * @param orderNum          订单号
     * @param email             email地址
     * @param getCommonJsonStrC 回调 Callback
     */
    public static void sendOrderEmail(Context context, String url, String orderNum, String email, Callback getCommonJsonStrC) {
        // The body carries the order number as order_num together with the target email address;
        // the caller's url chooses the endpoint, and no token is added here.
        OrderEmailReq orderEmailReq = new OrderEmailReq();
        orderEmailReq.setOrder_num(orderNum);
        orderEmailReq.setEmail(email);
        String param = new Gson().toJson(orderEmailReq);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(getCommonJsonStrC);
    }

    /**
     * 手机注册.
     *
     * @param context     上下文
     * @param countryCode 国家编码
     * @param mobile      手机
     * @param password    手机密码
     * @param verifyCode  认证码
     * @param url         url
     * @param callback    回调 Callback
     */
    public static void registerByMobile(Context context, String countryCode, String mobile, String password, String verifyCode, String url, Callback callback) {
        // Builds the registration body including verify_code. registerWithCountryName builds the
        // same RegesterReq model without a code but with country_name, and posts to the fixed
        // registerUrl with n_token instead of a caller url.
        RegesterReq regesterReq = new RegesterReq();
        regesterReq.setCountry_code(UIHelper.removePlusWord(countryCode));
        regesterReq.setMobile(mobile);
        regesterReq.setPassword(password);
        regesterReq.setVerify_code(verifyCode);

        String param = new Gson().toJson(regesterReq);

        UIHelper.info("mobile=" + mobile);
        UIHelper.info("verify_code=" + verifyCode);
        UIHelper.info("url=" + url);

        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);

    }

    /**
     * 注册渠道(不带手机号).
     *
     * @param context      上下文
     * @param channelCode  渠道编码
     * @param url          url
     * @param regeCallback 回调 Callback
     */
    public static void registerChannel(Context context, String channelCode, String url,
                                       Callback regeCallback) {
        // Delegates to registerActivity with an empty mobile, so the request carries only the
        // channel code; everything else, including the endpoint and callback handling, is the same
        // as registerActivity.
        registerActivity(context, channelCode, "", url, regeCallback);
    }

    /**
     * 设置用户名.
     *
     * @param context  上下文
     * @param account  用户名
     * @param url      url
     * @param callback 回调 Callback
     */
    public static void setUserName(Context context, String account, String url, Callback callback) {
        // The account string is stored in the model's user_name field before Gson serialization;
        // no token is added, so the url is sent as supplied.
        SetWyxIdReq setWyxIdReq = new SetWyxIdReq();
        setWyxIdReq.setUser_name(account);
        String param = new Gson().toJson(setWyxIdReq);

        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);
    }

    /**
     * 初始化密码.
     *
     * @param password      密码
     * @param verifyCodeStr token
     * @param callback      回调 Callback
     */
    public static void initPassword(String password, String verifyCodeStr, Callback callback) {
        // verifyCodeStr becomes the token query parameter, so this request uses that value rather
        // than the signed-in user's token. For example, a verifyCodeStr of abc gives
        // initPasswordUrl?token=abc before HttpRequestUitls.main is applied.
        String requestUrl = JegoTripApi.initPasswordUrl + "?token=" + verifyCodeStr;

        InitPasswordReq initPasswordReq = new InitPasswordReq();
        initPasswordReq.setPassword(password);
        String param = new Gson().toJson(initPasswordReq);

        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);
    }

    /**
     * 获取sso登录信息.
     *
     * @param ssoToken ssotoken
     * @param callback 回调 Callback
     */
    public static void ssoLogin(String ssoToken, Callback callback) {
        String requestUrl = JegoTripApi.ssoLoginUrl;
        UIHelper.info("requestUrl=" + requestUrl);
        // The body is assembled by string joining: the sso token is placed between quotes, and
        // equipmentType and appType carry the same fixed string values that thirdOneKeyLogin and
        // oneKeyLogin send.
        String params = "{\"sso_token\":\"" + ssoToken + "\",\"equipmentType\":\"1\",\"appType\":\"5\"}";
        UIHelper.info("params=" + params);
        OkHttpUtils.postString().url(HttpRequestUitls.main(requestUrl)).content(params).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * 带国家名称的注册.
     *
     * @param countryCode 国家编码
     * @param countryName 国家名称
     * @param mobile      手机
     * @param password    手机密码
     * @param callback    回调 Callback
     */
    public static void registerWithCountryName(String countryCode, String countryName, String mobile, String password, Callback callback) {
        // The query string is fixed to the pre-login n_token from GlobalVariable.HTTP plus
        // lang=zh_cn. Unlike registerByMobile, no verification code is included in the body, only
        // country code, country name, mobile and password.
        String url = JegoTripApi.registerUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        RegesterReq regesterReq = new RegesterReq();
        regesterReq.setCountry_code(UIHelper.removePlusWord(countryCode));
        regesterReq.setCountry_name(countryName);
        regesterReq.setMobile(mobile);
        regesterReq.setPassword(password);

        String param = new Gson().toJson(regesterReq);

        UIHelper.info("mobile=" + mobile);
        UIHelper.info("url=" + url);

        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);
    }

    /**
     * 邮箱登录.
     *
     * @param context      上下文
     * @param email        邮件地址
     * @param password     邮件密码
     * @param loginType    登陆类型
     * @param url          url
     * @param getJsonStrCb 回调 Callback
     */
    public static void loginByEmail(Context context, String email, String password, String loginType, String url, Callback getJsonStrCb) {
        // Email login sends email, password and login type in a GetIDEmailLoad model; the caller's
        // url chooses the endpoint, and the url is logged before sending.
        GetIDEmailLoad load = new GetIDEmailLoad();
        load.setEmail(email);
        load.setPassword(password);
        load.setLogintype(loginType);
        String param = new Gson().toJson(load);
        UIHelper.info("getIDEmailLoad url = " + url);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(getJsonStrCb);
    }

    /**
     * 发送请求(带token).
     *
     * @param context      上下文
     * @param url          URl地址
     * @param token        token
     * @param getJsonStrCb 回调
     */
    public static void postWithToken(Context context, String url, String token, Callback getJsonStrCb) {
        // The token is sent inside the JSON body through SubReq rather than in the query string,
        // which is how this differs from the user-scoped calls that append token to the URL.
        SubReq subReq = new SubReq();
        subReq.setToken(token);
        String param = new Gson().toJson(subReq);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(getJsonStrCb);
    }

    /**
     * 更新用户昵称.
     *
     * @param nickName nickName
     * @param callback 回调 Callback
     */
    public static void updateNickName(String nickName, Callback callback) {
        // The token comes from getUserToken, so with no signed-in user the URL ends in token= with
        // an empty value. JSONObject.quote both escapes the nickname and supplies its surrounding
        // quotes, so a quote character inside the nickname is escaped instead of ending the JSON
        // string.
        String requestUrl = JegoTripApi.updateUserInfoUrl + "?token=" + getUserToken();
        String params = "{\"nickName\":" + JSONObject.quote(nickName) + "}";

        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content(params)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);


    }

    /**
     * 创建im用户.
     *
     * @param callback 回调 Callback
     */
    public static void createImUser(Callback callback) {
        // Posts an empty body to the IM user creation path under baseUrl; the user is identified
        // only by the token query parameter taken from getUserToken.
        String requestUrl = GlobalVariable.HTTP.baseUrl + "api/service/socialcontact/v1/imuser/create?" + "token=" + getUserToken() + "&lang=zh_cn:";

        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content("")//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);
    }

    /**
     * 获取用户资源.
     *
     * @param callback 回调 Callback
     */
    public static void getUserAssets(Callback callback) {
        // The token is sent twice, once in the query string and once in the SubReq body, both read
        // from getUserToken, so they agree unless the current user changes between the two reads.
        String requestUrl = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/getUserAssets?" + "token=" + getUserToken() + "&lang=zh_cn";
        SubReq subReq = new SubReq();
        subReq.setToken(getUserToken());
        String param = new Gson().toJson(subReq);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build().execute(callback);
    }

    /**
     * 通话转发配置.
     *
     * @param callForwarding 转发ID
     * @param callback       回调 Callback
     */
    public static void csForward(String callForwarding, Callback callback) {
        // callForwarding is placed between literal quotes in a hand-built body with the single key
        // cs_forward. csForwardDefault calls this with "1" and no callback, so nothing in this
        // class observes that result.
        String requestUrl = JegoTripApi.csForwardUrl;
        String params = "{\"cs_forward\":\"" + callForwarding + "\"}";

        OkHttpUtils.postString().url(HttpRequestUitls.main(requestUrl)).content(params).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * 忘记密码.
     *
     * @param context      上下文
     * @param email        邮件地址
     * @param verifyCode   验证码
     * @param url          url路径
     * @param getJsonStrCb 回调 Callback
     */
    public static void resetPasswordByEmail(Context context, String email, String verifyCode, String url, Callback getJsonStrCb) {
        // Email and verification code go out together in GetOnEmailFoundPw; the caller's url
        // chooses the endpoint, and no token is appended.
        GetOnEmailFoundPw getOnEmailFoundPwReq = new GetOnEmailFoundPw();
        getOnEmailFoundPwReq.setEmail(email);
        getOnEmailFoundPwReq.setVerify_code(verifyCode);
        String param = new Gson().toJson(getOnEmailFoundPwReq);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(getJsonStrCb);
    }

    /**
     * 发送邮件验证码.
     *
     * @param context      上下文
     * @param email        邮件地址
     * @param type         验证码类型
     * @param url          url路径
     * @param getJsonStrCb 回调 Callback
     */
    public static void sendEmailCode(Context context, String email, String type, String url, Callback getJsonStrCb) {
        // type is passed through unchecked into GetEmailCodeReq beside the email; it selects the
        // kind of code on the server side, and this method adds nothing to the url.
        GetEmailCodeReq getEmailCodeReq = new GetEmailCodeReq();
        getEmailCodeReq.setEmail(email);
        getEmailCodeReq.setType(type);
        String param = new Gson().toJson(getEmailCodeReq);

        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(getJsonStrCb);
    }

    /**
     * 注册活动.
     *
     * @param context      上下文
     * @param channelCode  渠道编码
     * @param mobile       手机号
     * @param url          url
     * @param regeCallback 回调 Callback
     */
    public static void registerActivity(Context context, String channelCode, String mobile, String url, Callback regeCallback) {
        // channelCode and mobile are the only fields set on RegistactivityReq before
        // serialization. registerChannel reaches this method with an empty mobile.
        RegistactivityReq registActivityReq = new RegistactivityReq();
        registActivityReq.setChannelCode(channelCode);
        registActivityReq.setMobile(mobile);

        String param = new Gson().toJson(registActivityReq);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(regeCallback);
    }

    /**
     * 验证码确认(不带类型).
     *
     * @param countryCode 国家编码
     * @param mobile      手机
     * @param verifyCode  验证码
     * @param authCb      回调 Callback
     */
    public static void verifyMobileCode(String countryCode, String mobile, String verifyCode, Callback authCb) {
        // Passing an empty type makes the five-argument overload skip setType, so the request
        // carries no type value set by this class.
        verifyMobileCode(countryCode, mobile, verifyCode, "", authCb);
    }

    /**
     * 绑定邮箱.
     *
     * @param context    上下文
     * @param email      邮件地址
     * @param verifyCode 验证码
     * @param url        url路径
     * @param commonCall 回调 Callback
     */
    public static void bindEmail(Context context, String email, String verifyCode, String url, Callback commonCall) {
        // Email and verify_code go in one BindEmailReq; the caller's url chooses the endpoint and
        // carries any token it needs.
        BindEmailReq bindEmailReq = new BindEmailReq();
        bindEmailReq.setEmail(email);
        bindEmailReq.setVerify_code(verifyCode);

        String param = new Gson().toJson(bindEmailReq);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(commonCall);
    }

    /**
     * 查询BOSS详情.
     *
     * @param callback 回调 Callback
     */
    public static void queryBossInfo(Callback callback) {
        // With no signed-in user the method returns before building the request, and callback is
        // never called, so callers cannot rely on a reply in that case.
        User user = SysApplication.getInstance().getCurrentUser();
        // 未登陆直接返回
        if (user == null) {
            return;
        }
        String requestUrl = JegoTripApi.queryBossInfoUrl + "?token=" + getUserToken();
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content("")//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);
    }

    /**
     * 获取订单信息.
     *
     * @param context     上下文
     * @param url         URl地址名.
     * @param orderNum    订单号
     * @param getJsonStrC 回调 Callback
     */
    public static void getOrderDetailWithPlatform(Context context, String url, String orderNum, Callback getJsonStrC) {
        // platform_type is fixed to "0" here; getOrderDetail sends the same OrderDetailReq model
        // without setting that field.
        OrderDetailReq orderDetailReq = new OrderDetailReq();
        orderDetailReq.setOrder_num(orderNum);
        orderDetailReq.setPlatform_type("0");
        String param = new Gson().toJson(orderDetailReq);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(getJsonStrC);
    }

    /**
     * 检查手机号是否存在.
     *
     * @param countryCode 国家编码
     * @param mobile      手机号
     * @param commonCall  回调 Callback
     */
    public static void checkMobileExists(String countryCode, String mobile, Callback commonCall) {
        // This endpoint takes camelCase countryCode, while checkMobileRegistered and
        // verifyMobileCode send country_code. The body is joined by hand from the cleaned country
        // code and the mobile.
        String url = JegoTripApi.checkUserExistUrl;
        String param = "{\"countryCode\":\"" + UIHelper.removePlusWord(countryCode) + "\",\"mobile\":\"" + mobile + "\"}";
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(commonCall);
    }

    /**
     * 检查登录状态（token 在 url 里）：服务器回 code "429" 表示已在别处登录或 token 失效
     */
    public static void checkLoginStatus(Context context, String openId, String url, Callback callback) {
        // A null openId is sent as an empty string, so the open_id value is always a JSON string;
        // for example, null gives {"open_id":""}.
        String param = "{\"open_id\":\"" + (openId == null ? "" : openId) + "\"}";
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);
    }

    /**
     * Looks up an order by receipt number: orderNumber is stored as receipt_no in an
     * OtherOrderDetail entity, serialized with Gson and posted to the caller's url.
     */
    public static void getOtherOrderDetail(Context context, String orderNumber, String url, Callback orderDetailCb) {
        OtherOrderDetail orderDetailParam = new OtherOrderDetail();
        orderDetailParam.setReceipt_no(orderNumber);

        String param = new Gson().toJson(orderDetailParam);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(orderDetailCb);
    }

    /**
     * 查询群详情.
     *
     * @param teamId   组ID
     * @param callback 回调 Callback
     */
    public static void queryTeamInfo(String teamId, Callback callback) {
        // teamId travels in a hand-built body {"teamId":"..."} while the user token goes in the
        // query string; both the URL and the team id are logged first.
        String requestUrl = GlobalVariable.HTTP.baseUrl + "api/service/socialcontact/v1/imteam/queryTeamInfo?" + "token=" + getUserToken() + "&lang=zh_cn:";
        UIHelper.info("requestUrl=" + requestUrl);
        UIHelper.info("teamId=" + teamId);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content("{\"teamId\":\"" + teamId + "\"}")//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);

    }

    /*
    获取订单List
     */
    public static void getOrderList(Context context, int start, String url, Callback callback) {
        // Paging is driven by start alone: limit is fixed at 10, and order_status 99, channelId 7
        // and platform_type "0" are sent unchanged on every call.
        OrderListReq orderListReq = new OrderListReq();
        orderListReq.setOrder_status(99);
        orderListReq.setStart(start);
        orderListReq.setLimit(10);
        orderListReq.setChannelId(7);
        orderListReq.setPlatform_type("0");


        String param = new Gson().toJson(orderListReq);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);
    }

    /*
    红包分享
     */
    public static void shareLuckMoney(Context context, String url, Callback callback) {
        // TextUtils.isEmpty is true for both null and "", and in either case the method returns
        // before building a request, so callback is not invoked.
        if (TextUtils.isEmpty(url)) {
            // the main screen calls this with no address at start: there is nothing to post to
            return;
        }

        // The body is whatever Gson produces for a freshly built ShareLuckMoneyReq; no field is
        // set by this method.
        ShareLuckMoneyReq shareLuckMoneyReq = new ShareLuckMoneyReq();
        String param = new Gson().toJson(shareLuckMoneyReq);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);
    }


    /**
     * 检测手机号是否可用.
     *
     * @param mobile  手机号
     * @param commonC 回调 Callback
     */
    public static void checkMobileAvailable(String mobile, Callback commonC) {
        // Only the mobile is sent, with no country code, unlike checkMobileExists and
        // checkMobileRegistered, which both include one.
        String url = JegoTripApi.checkMobileAvailableUrl;
        String param = "{\"mobile\":\"" + mobile + "\"}";
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(commonC);
    }

    /**
     * SNS信息核对.
     *
     * @param req          sns请求信息
     * @param getJsonStrCb 回调 Callback
     */
    public static void snsLogin(SnsLoginReq req, Callback getJsonStrCb) {
        // A null request returns silently without any request and without calling the callback.
        if (req == null) {
            return;
        }
        String param = new Gson().toJson(req);

        // The query string uses the pre-login n_token from GlobalVariable.HTTP, not a user token,
        // followed by lang=zh_cn.
        String requestUrl = JegoTripApi.snsLoginUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        UIHelper.info("requestUrl=" + requestUrl);
        UIHelper.info("params=" + req.toString());

        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(getJsonStrCb);

    }

    /**
     * 查询手机注册.
     *
     * @param callingCode 手机号码呼叫编码
     * @param mobile      手机号
     * @param callback    回调 Callback
     */
    public static void checkMobileRegistered(String callingCode, String mobile, Callback callback) {
        try {
            // JSONObject.put declares the checked JSONException, so the whole send sits in the
            // try. If anything throws, the request is not sent and callback is never invoked.
            String url = JegoTripApi.checkIsRegisterUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("country_code", UIHelper.removePlusWord(callingCode));
            jsonObject.put("mobile", mobile);
            String param = jsonObject.toString();
            OkHttpUtils.postString()//
                    .url(HttpRequestUitls.main(url))//
                    .content(param)//
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                    .build()//
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取订单信息(不带平台类型).
     *
     * @param context  上下文
     * @param url      URl地址名.
     * @param orderNum 订单号
     * @param callback 回调 Callback
     */
    public static void getOrderDetail(Context context, String url, String orderNum, Callback callback) {
        // Same request as getOrderDetailWithPlatform minus the platform_type setter, so whatever
        // the model holds for that field by default is what Gson serializes.
        OrderDetailReq orderDetailReq = new OrderDetailReq();
        orderDetailReq.setOrder_num(orderNum);
        String param = new Gson().toJson(orderDetailReq);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);
    }

    /**
     * 使用当前token获取用户信息.
     *
     * @param context           上下文
     * @param openId            openId
     * @param iUserInfoCallback 用户信息回调
     */
    public static void getUserInfo(Context context, String openId, IUserInfoCallback iUserInfoCallback) {
        // Unlike getUserInfoWithOpenId, the token here comes from SysApplication.getmToken rather
        // than GlobalVariable.HTTP.token, so the two methods can query with different tokens if
        // those two stores disagree.
        String url = JegoTripApi.getUserInfoUrl + "?lang=zh_cn&token=" + SysApplication.getInstance().getmToken();
        UIHelper.info("getUserInfo requestUrl=" + url);
        // The reply is interpreted by a UserInfoCallback wrapping the caller's IUserInfoCallback,
        // not passed back raw.
        postWithoutBody(context, openId, url, new UserInfoCallback(iUserInfoCallback));
    }

    /**
     * 下载短信验证码(不带第三方类型).
     *
     * @param context  上下文
     * @param countryCode 国家代码
     * @param mobile   手机号
     * @param type     验证码类型
     * @param url      url
     * @param callback 回调 Callback
     */
    public static void sendSmsCode(Context context, String countryCode, String mobile, String type, String url, Callback callback) {
        // Delegates with an empty thirdType, so sendThirdPartySmsCode leaves the third_type key
        // out of the body.
        sendThirdPartySmsCode(context, countryCode, mobile, type, url, "", callback);
    }

    /**
     * 查询日流量详情, url为空时跳转登录.
     *
     * @param context  上下文
     * @param req      请求信息
     * @param callback 回调 Callback
     */
    public static void getDayRoaming(Context context, FlowDetailsReq req, Callback callback) {
        // Both URL and body come from the request object's build methods. They are logged before
        // the empty-URL check, so even the login redirect case leaves a log line.
        String requestUrl = req.buildUrl();
        String param = req.buildContent();
        Log.d("AccoutLogic", "getDayRoaming url = " + requestUrl + " , content = " + param);
        // An empty URL sends the user to the login screen instead of making a request, and
        // callback is not called in that case.
        if (TextUtils.isEmpty(requestUrl)) {
            UIHelper.login(context);
            return;
        }
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);
    }

    /**
     * 已登录时补全token并刷新用户数据.
     *
     * @param context 上下文
     */
    public static void refreshUserData(Context context) {
        // Without a signed-in user nothing happens. Otherwise an empty GlobalVariable.HTTP.token
        // is backfilled from that user's token before CmiLogic.refresh runs; a token that is
        // already set is kept even if it differs from the user's.
        if (SysApplication.getInstance().getCurrentUser() == null) {
            return;
        }
        if (TextUtils.isEmpty(GlobalVariable.HTTP.token)) {
            User user = SysApplication.getInstance().getCurrentUser();
            if (user != null) {
                GlobalVariable.HTTP.token = user.getToken();
            }
        }
        CmiLogic.refresh();
    }

    /**
     * 记录用户同意协议.
     *
     * @param callback 回调 Callback
     */
    public static void agreementAgreeRecord(Callback callback) {
        // Empty-body post with the user token in the query string. recordAgreementAgree reaches
        // signProtocolUrl through HttpRequestUitls.withToken instead of appending the token
        // itself.
        String requestUrl = JegoTripApi.agreementAgreeRecordUrl + "?token=" + getUserToken();
        UIHelper.info("agreementAgreeRecord requestUrl=" + requestUrl);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content("")//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);
    }

    /**
     * 修改手机号.
     *
     * @param context     上下文
     * @param countryCode 国家编码
     * @param mobile      手机号
     * @param verifyCode  验证码
     * @param url         url
     * @param submitC     回调 Callback
     */
    public static void alterPhone(Context context, String countryCode, String mobile, String verifyCode, String url, Callback submitC) {
        // The country code is stored as received here, without removePlusWord, alongside the new
        // mobile and its verification code.
        AlterPhoneReq alterPhoneReq = new AlterPhoneReq();
        alterPhoneReq.setCountry_code(countryCode);
        alterPhoneReq.setMobile(mobile);
        alterPhoneReq.setVerify_code(verifyCode);

        String param = new Gson().toJson(alterPhoneReq);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(submitC);

    }

    /**
     * 验证码确认.
     *
     * @param countryCode 国家编码
     * @param mobile      手机号码
     * @param verifyCode  验证码
     * @param type        类型
     * @param callback    回调 Callback
     */
    public static void verifyMobileCode(String countryCode, String mobile, String verifyCode, String type, Callback callback) {
        // The country code is cleaned with removePlusWord, and type is set only when non-empty;
        // for example, type "" or null leaves the field unset on the model.
        VerificationReq verificationReq = new VerificationReq();
        verificationReq.setCountry_code(UIHelper.removePlusWord(countryCode));
        verificationReq.setMobile(mobile);
        verificationReq.setVerify_code(verifyCode);
        if (!TextUtils.isEmpty(type)) {
            verificationReq.setType(type);
        }
        String param = new Gson().toJson(verificationReq);

        // Uses the fixed checkVerifyCodeUrl with the pre-login n_token; unlike many methods here,
        // no url argument is taken.
        String url = JegoTripApi.checkVerifyCodeUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";

        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);
    }

    /**
     * 今天还能给这个号码发几次验证码.
     *
     * @param countryCode 国家编码
     * @param mobile      手机号
     * @param callback    回调 Callback
     */
    public static void getCodeNumber(String countryCode, String mobile, Callback callback) {
        // JSONObject.quote escapes each value and wraps it in quotes, so country code and mobile
        // stay valid JSON strings whatever characters they contain.
        String param = "{\"country_code\":" + JSONObject.quote(UIHelper.removePlusWord(countryCode))
                + ",\"mobile\":" + JSONObject.quote(mobile) + "}";
        String url = JegoTripApi.getCodeNumberUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);
    }

    /**
     * 手机号 + 短信验证码校验, 通过时返回登录凭证 p_token.
     *
     * @param countryCode 国家编码
     * @param mobile      手机号
     * @param verifyCode  验证码
     * @param type        验证码类型
     * @param callback    回调 Callback
     */
    public static void loginByAuthCode(String countryCode, String mobile, String verifyCode, String type, Callback callback) {
        // Unlike verifyMobileCode, type is set unconditionally, and the request goes to
        // phoneCodeLoginUrl with the pre-login n_token.
        VerificationReq verificationReq = new VerificationReq();
        verificationReq.setCountry_code(UIHelper.removePlusWord(countryCode));
        verificationReq.setMobile(mobile);
        verificationReq.setVerify_code(verifyCode);
        verificationReq.setType(type);
        String param = new Gson().toJson(verificationReq);
        String url = JegoTripApi.phoneCodeLoginUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);
    }

    /**
     * 查询手机号是否已有账号.
     *
     * @param countryCode 国家编码
     * @param mobile      手机号
     * @param callback    回调 Callback
     */
    public static void getUserByPhone(String countryCode, String mobile, Callback callback) {
        // Same body shape as getCodeNumber, built the same way with JSONObject.quote, but posted
        // to getUserByPhoneUrl.
        String param = "{\"country_code\":" + JSONObject.quote(UIHelper.removePlusWord(countryCode))
                + ",\"mobile\":" + JSONObject.quote(mobile) + "}";
        String url = JegoTripApi.getUserByPhoneUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);
    }

    /**
     * 提交反馈.
     *
     * @param context     上下文
     * @param url         URL地址名.
     * @param orderNum    订单号
     * @param reason      原因
     * @param describ     描述
     * @param jsonStrCall 回调 Callback
     */
    public static void submitOrderFeedback(Context context, String url, String orderNum, int reason, String describ, Callback jsonStrCall) {
        // reason is an int and is serialized as a JSON number, while the order number and
        // description are strings.
        OrdeSubSrcReq subSrcReq = new OrdeSubSrcReq();
        subSrcReq.setOrder_num(orderNum);
        subSrcReq.setReason(reason);
        subSrcReq.setDescrib(describ);
        String param = new Gson().toJson(subSrcReq);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(jsonStrCall);
    }


    /**
     * 根据IM的AccId,删除用户.
     *
     * @param imAcccId 用户ID
     * @param callback 回调 Callback
     */
    public static void deleteUserById(String imAcccId, Callback callback) {
        // imAcccId is placed in a hand-built {"id":"..."} body, and the token from getUserToken
        // goes in the query string.
        String requestUrl = JegoTripApi.deleteUserUrl + "?token=" + getUserToken();
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content("{\"id\":\"" + imAcccId + "\"}")//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);

    }

    /**
     * 账号登出.
     *
     * @param context     上下文
     * @param url         url路径
     * @param jsonStrCall 回调 Callback
     */
    public static void logOut(Context context, String url, Callback jsonStrCall) {
        // The body is the Gson form of a new LogOutReq with nothing set by this method; the
        // caller's url decides the endpoint.
        LogOutReq logOutReq = new LogOutReq();
        String param = new Gson().toJson(logOutReq);

        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(jsonStrCall);

    }

    /**
     * 更新昵称和用户图片.
     *
     * @param token    token
     * @param nickName 昵称
     * @param icon     图片
     * @param callback 回调 Callback
     */
    public static void updateNickAndIcon(String token, String nickName, String icon, Callback callback) {
        // The token is a parameter here rather than getUserToken. The nickname goes through
        // JSONObject.quote, while the icon is placed between literal quotes.
        String requestUrl = JegoTripApi.updateUserInfoUrl + "?token=" + token;


        String params = "{" + "\"nickName\":" + JSONObject.quote(nickName) + ",\"icon\":\"" + icon + "\"" + "}";
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content(params)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);
    }

    /**
     * 发送无忧币请求.
     *
     * @param commonReq 通用信息
     * @param callback  回调 Callback
     */
    public static void postWuYouCorn(WuYouCornReq commonReq, StringCallback callback) {
        // A null request sends nothing and the StringCallback is never invoked; otherwise URL and
        // body both come from the request's own build methods.
        if (commonReq != null) {
            String requestUrl = commonReq.buildUrl();
            String param = commonReq.buildContent();
            OkHttpUtils.postString()//
                    .url(HttpRequestUitls.main(requestUrl))//
                    .content(param)//
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                    .build()//
                    .execute(callback);
        }
    }

    /*
    获取USER_TOKEN
     */
    public static String getUserToken() {
        // Returns the current user's token, or "" when nobody is signed in; every URL built as
        // ...?token= + getUserToken() then carries an empty token, for example in queryGroupList
        // or joinGroup.
        String token = "";
        if (SysApplication.getInstance().getCurrentUser() != null) {
            token = SysApplication.getInstance().getCurrentUser().getToken();
        }
        return token;
    }

    /**
     * Queries IM groups for a destination and IM account: accid and destinationId go into a
     * GroupListParam body, the user token into the query string, and both fields plus the URL are
     * logged before sending.
     */
    public static void queryGroupList(String destinationId, String accid, Callback callback) {
        String requestUrl = GlobalVariable.HTTP.baseUrl + "api/service/socialcontact/v1/imteam/query?token=" + getUserToken() + "&lang=zh_cn:";

        GroupListParam params = new GroupListParam();
        params.setAccid(accid);
        params.setDestinationId(destinationId);
        String param = new Gson().toJson(params);
        UIHelper.info("param.accid=" + params.getAccid());
        UIHelper.info("param.destinationId=" + params.getDestinationId());

        UIHelper.info("requestUrl=" + requestUrl);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);
    }

    /**
     * 登录.
     *
     * @param req      登录请求
     * @param callback 回调 Callback
     */
    public static void login(LoginReq req, Callback callback) {
        // A null request returns without any request and without calling the callback.
        if (req == null) {
            return;
        }
        String param = new Gson().toJson(req);
        // The login body is the Gson form of the whole LoginReq, posted to loginUrl with the
        // pre-login n_token.
        String requestUrl = JegoTripApi.loginUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        UIHelper.info("requestUrl=" + requestUrl);
        UIHelper.info("params=" + param);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);
    }

    /**
     * SNS登陆，获得验证码.
     *
     * @param countryCode  国家编码
     * @param mobile       手机号
     * @param type         验证码类型
     * @param authCallback 回调 Callback
     */
    public static void getAuthCodeForSns(String countryCode, String mobile, String type, Callback authCallback) {
        // As in getSnsVerificationCode, the country code is not cleaned; this variant posts to the
        // fixed snsAuthCodeUrl with n_token instead of a caller url.
        VerificationSnsReq verificationSnsReq = new VerificationSnsReq();
        verificationSnsReq.setCountry_code(countryCode);
        verificationSnsReq.setMobile(mobile);
        verificationSnsReq.setType(type);
        String json = new Gson().toJson(verificationSnsReq);
        UIHelper.info("getAuthCodeForSns json= " + json);
        String requestUrl = JegoTripApi.snsAuthCodeUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";

        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content(json)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(authCallback);
    }

    //if token is null, user token will be used
    public static void autoLoginWithToken(Context context) {
        // Only an empty token is replaced, and only when a user is signed in; with neither a token
        // nor a user, the request below still runs with whatever GlobalVariable.HTTP.token holds.
        if (TextUtils.isEmpty(GlobalVariable.HTTP.token)) {
            User user = SysApplication.getInstance().getCurrentUser();
            if (user != null) {
                GlobalVariable.HTTP.token = user.getToken();
            }
        }

        // This must follow the backfill, because getUserInfoWithOpenId reads
        // GlobalVariable.HTTP.token when it builds its URL; the reply goes to a new
        // LoginTokenCallback rather than to a caller.
        getUserInfoWithOpenId(context, GlobalVariable.HTTP.openId, new LoginTokenCallback());
    }

    /**
     * Reloads the logged-in user's profile (level, VIP dates, names, avatar) with the current
     * session, e.g. after a purchase changed it, and tells the screens (OnUserInfoUpdateEvent).
     * Nothing happens when nobody is logged in.
     */
    public static void loadSessionToken(Context context) {
        User user = SysApplication.getInstance().getCurrentUser();
        // A null context also ends the call before any request, in addition to the missing-user
        // case.
        if (user == null || context == null) {
            return;
        }
        // Same backfill as autoLoginWithToken, done before getUserInfoWithOpenId reads the token;
        // user is known non-null at this point.
        if (TextUtils.isEmpty(GlobalVariable.HTTP.token)) {
            GlobalVariable.HTTP.token = user.getToken();
        }
        getUserInfoWithOpenId(context, user.getOpen_id(), new IUserInfoCallback() {
            @Override
            public void response(int code, Object data) {
                // Only a CODE_OK reply posts the update event on the default EventBus; any other
                // code is dropped with no notice to the caller.
                if (code == CODE_OK) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new com.ellevan.jegotrip.entity.OnUserInfoUpdateEvent());
                }
            }
        });
    }

    public static void getUserInfoWithOpenId(Context context, String openId, IUserInfoCallback iUserInfoCallback) {
        // The token is read from GlobalVariable.HTTP.token at call time, so callers need to fill
        // it first; autoLoginWithToken and loadSessionToken both do that backfill before calling
        // here.
        String url = JegoTripApi.getUserInfoUrl + "?lang=zh_cn&token=" + GlobalVariable.HTTP.token;
        UIHelper.info("openId=" + openId);
        UIHelper.info("getUserInfo requestUrl=" + url);
        postWithoutBody(context, openId, url, new OpenIdUserInfoCallback(iUserInfoCallback));
    }


    /**
     * Posts the Gson form of the third-party account request to bindThirdPartyUrl with the user
     * token in the query string. A null request sends nothing, and callback is then never invoked.
     */
    public static void bindThirdPartyAccount(SnsLoginReq snsLoginReq, Callback callback) {
        if (null != snsLoginReq) {
            String param = new Gson().toJson(snsLoginReq);
            String url = JegoTripApi.bindThirdPartyUrl + "?token=" + getUserToken();

            OkHttpUtils.postString()//
                    .url(HttpRequestUitls.main(url))//
                    .content(param)//
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                    .build()//
                    .execute(callback);

        }

    }

    /**
     * 绑定第三方账号(设置页), 成功时回调当前用户.
     *
     * @param snsLoginReq 第三方账号信息
     * @param callback    回调
     */
    public static void bindSns(SnsLoginReq snsLoginReq, com.ellevan.jegotrip.ui.Callback<User> callback) {
        // The response body is not read: the value handed on is SysApplication's current user
        // object, unchanged by this method.
        bindThirdPartyAccount(snsLoginReq, new UiCallbackAnswer<User>(callback) {
            @Override
            User value(JSONObject body) {
                return SysApplication.getInstance().getCurrentUser();
            }
        });
    }

    /**
     * 查询已绑定的第三方账号, 按类型("1"微信, "3"QQ, "4"微博)回调.
     *
     * @param callback 回调
     */
    public static void querySnsInfo(com.ellevan.jegotrip.ui.Callback<HashMap<String, SnsBean>> callback) {
        // The body is the empty JSON object {}; the user is identified by the token in the query
        // string.
        String url = JegoTripApi.getThirdUserInfoUrl + "?lang=zh_cn&token=" + getUserToken();
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content("{}")//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(new UiCallbackAnswer<HashMap<String, SnsBean>>(callback) {
                    @Override
                    HashMap<String, SnsBean> value(JSONObject body) {
                        // Each element of list is parsed into a SnsBean and stored under its type,
                        // so a later entry with the same type replaces an earlier one. For
                        // example, entries of types "1" and "3" yield a map with those two keys.
                        HashMap<String, SnsBean> result = new HashMap<String, SnsBean>();
                        JSONArray list = body.optJSONArray("list");
                        // The list != null test sits in the loop condition, so a reply without a
                        // list array skips the loop and an empty map is returned.
                        for (int i = 0; list != null && i < list.length(); i++) {
                            SnsBean bean = new Gson().fromJson(list.optJSONObject(i).toString(), SnsBean.class);
                            result.put(bean.getType(), bean);
                        }
                        return result;
                    }
                });
    }

    /**
     * 解绑第三方账号, 成功时回调当前用户.
     *
     * @param openId   第三方账号的 open id
     * @param callback 回调
     */
    public static void unbindSns(String openId, com.ellevan.jegotrip.ui.Callback<User> callback) {
        // openId is escaped and quoted with JSONObject.quote. As with bindSns, the reply body is
        // ignored and the current user is returned.
        String url = JegoTripApi.delThirdUserInfoUrl + "?lang=zh_cn&token=" + getUserToken();
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(url))//
                .content("{\"openId\":" + JSONObject.quote(openId) + "}")//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(new UiCallbackAnswer<User>(callback) {
                    @Override
                    User value(JSONObject body) {
                        return SysApplication.getInstance().getCurrentUser();
                    }
                });
    }

    /**
     * 用当前会话取用户资料, 成功时回调资料.
     *
     * @param context  上下文
     * @param openId   openId
     * @param callback 回调
     */
    public static void queryUserInfo(Context context, String openId, final com.ellevan.jegotrip.ui.Callback<User> callback) {
        // Adapts the int-code IUserInfoCallback to ui.Callback: on CODE_OK, data is passed on as a
        // User; any other code becomes onError, with the exception's message when data is an
        // Exception and an empty message otherwise.
        getUserInfoWithOpenId(context, openId, new IUserInfoCallback() {
            @Override
            public void response(int code, Object data) {
                if (code == CODE_OK) {
                    // The cast takes for granted that data is a User whenever the code is CODE_OK;
                    // another type there would throw a ClassCastException.
                    callback.onSuccess((User) data);
                } else {
                    callback.onError(code, data instanceof Exception ? ((Exception) data).getMessage() : "");
                }
            }
        });
    }

    /**
     * 上传头像(Base64), 成功时回调换了新头像的当前用户.
     *
     * @param context  上下文
     * @param icon     图片(Base64)
     * @param url      URL地址名.
     * @param callback 回调
     */
    public static void uploadIcon(Context context, String icon, String url, com.ellevan.jegotrip.ui.Callback<User> callback) {
        // UiCallbackAnswer is accepted as an okhttp Callback by bindThirdPartyAccount, so this
        // call resolves to the four-argument Callback overload of uploadIcon rather than to
        // itself.
        uploadIcon(context, icon, url, new UiCallbackAnswer<User>(callback) {
            @Override
            User value(JSONObject body) {
                User user = SysApplication.getInstance().getCurrentUser();
                // Only a non-empty icon in the reply replaces the in-memory user's icon; an empty
                // one leaves it as it was, and a null current user is returned as null.
                if (user != null && !TextUtils.isEmpty(body.optString("icon"))) {
                    user.setIcon(body.optString("icon"));
                }
                return user;
            }
        });
    }



    /**
     * 加群.
     *
     * @param param    joinGroup参数
     * @param callback 回调 Callback
     */
    public static void joinGroup(JoinGroupParam param, Callback callback) {
        // param is serialized whole with Gson; the token in the query string is the only identity
        // carried by the URL.
        String requestUrl = GlobalVariable.HTTP.baseUrl + "api/service/socialcontact/v1/imteam/join?" + "token=" + getUserToken() + "&lang=zh_cn:";
        String params = new Gson().toJson(param);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content(params)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build().execute(callback);
    }

    /**
     * 退群.
     *
     * @param params   quitGroup参数
     * @param callback 回调 Callback
     */
    public static void quitGroup(QuitGroupParam params, Callback callback) {
        // 退群接口
        String requestUrl = GlobalVariable.HTTP.baseUrl + "api/service/socialcontact/v1/imteam/leave?" + "token=" + getUserToken() + "&lang=zh_cn:";
        // Same pattern as joinGroup, posted to the leave path under the same socialcontact imteam
        // base.
        String param = new Gson().toJson(params);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);
    }

    /**
     * 入群.
     *
     * @param params          enterGroup参数
     * @param enterOrBackCall 回调 Callback
     */
    public static void enterGroup(EnterGroupParam params, Callback enterOrBackCall) {
        // Same pattern again, with the enter path; the whole EnterGroupParam becomes the body.
        String requestUrl = GlobalVariable.HTTP.baseUrl + "api/service/socialcontact/v1/imteam/enter?" + "token=" + getUserToken() + "&lang=zh_cn:";
        String param = new Gson().toJson(params);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(enterOrBackCall);
    }

    /**
     * 更新群信息.
     *
     * @param params   updateGroupProfile参数
     * @param callback 回调 Callback
     */
    public static void updateGroupProfile(GroupProfileParam params, Callback callback) {
        // Same pattern with the update path; the URL and the serialized profile are logged before
        // sending.
        String requestUrl = GlobalVariable.HTTP.baseUrl + "api/service/socialcontact/v1/imteam/update?" + "token=" + getUserToken() + "&lang=zh_cn:";
        String param = new Gson().toJson(params);
        UIHelper.info("requestUrl=" + requestUrl);
        UIHelper.info("json=" + param);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);


    }

    /**
     * 更新文件至服务端.
     *
     * @param imageFile 图片文件
     * @param callback  回调 Callback
     */
    public static void uploadFile(File imageFile, Callback callback) {
        // The user token and lang are appended to the upload path exactly as in the group calls
        // above.
        String serverUrl = GlobalVariable.HTTP.baseUrl + "api/service/socialcontact/v1/upload/updateFile?" + "token=" + getUserToken() + "&lang=zh_cn:";
        UIHelper.info("uploadFile serverUrl=" + serverUrl);
        // A multipart POST: the file is attached under the part name file with the fixed filename
        // file.png, whatever the source file is called. connTimeOut(30*1000) sets a 30000 ms
        // connect timeout for this call.
        OkHttpUtils.post()//
                .addFile("file", "file.png", imageFile)//
                .url(HttpRequestUitls.main(serverUrl))//
                .build()//
                .connTimeOut(30*1000)
                .execute(callback);
    }

    /**
     * 拉取群成员信息.
     *
     * @param params   拉取组成员信息
     * @param callback 回调 Callback
     */
    public static void fetchGroupMembers(FetchGroupMembersParam params, Callback callback) {
        // Members are fetched with the Gson form of FetchGroupMembersParam, and the URL and JSON
        // are logged first.
        String requestUrl = GlobalVariable.HTTP.baseUrl + "api/service/socialcontact/v1/imteam/members?" + "token=" + getUserToken() + "&lang=zh_cn:";
        String param = new Gson().toJson(params);

        UIHelper.info("requestUrl=" + requestUrl);
        UIHelper.info("json=" + param);


        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build().execute(callback);
    }

    /**
     * 群成员搜索.
     *
     * @param keyword  搜索关键字
     * @param teamId   团队Id
     * @param pageNo   页码
     * @param limit    未使用
     * @param callback 回调 Callback
     */
    public static void findUserInGroup(String keyword, String teamId, int pageNo, int limit, Callback callback) {
        String requestUrl = GlobalVariable.HTTP.baseUrl + "api/service/socialcontact/v1/imteam/findUserByNickNameOrMobile?" + "token=" + getUserToken() + "&lang=zh_cn:";
        UIHelper.info("requestUrl=" + requestUrl);
        UIHelper.info("teamId=" + teamId + ", searchKey=" + keyword);
        // pageNo is written between quotes, so pageNum goes out as a string; for example, pageNo 2
        // gives "pageNum":"2". The keyword goes through JSONObject.quote, while teamId is placed
        // between literal quotes.
        String params = "{" + "\"teamId\":\"" + teamId + "\"," + "\"searchKey\":" + JSONObject.quote(keyword) + "," + "\"pageNum\":\"" + pageNo + "\"" + "}";
        UIHelper.info("content=" + params);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content(params)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build().execute(callback);
    }

    /**
     * 邀请朋友.
     *
     * @param params   邀请朋友参数
     * @param callback 回调 Callback
     */
    public static void batchInviteFriends(InviteFriendParam params, Callback callback) {
        // Invites go to the batchJoin path with the whole InviteFriendParam as the body.
        String requestUrl = GlobalVariable.HTTP.baseUrl + "api/service/socialcontact/v1/imteam/batchJoin?" + "token=" + getUserToken() + "&lang=zh_cn:";
        UIHelper.info("batchInviteFriends requestUrl=" + requestUrl);
        String param = new Gson().toJson(params);
        UIHelper.info("param=" + param);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build().execute(callback);

    }

    /**
     * 踢出群成员.
     *
     * @param params   踢出群成员参数
     * @param callback 回调 Callback
     */
    public static void batchRemoveMembers(RemoveMemberParam params, Callback callback) {
        // Removals go to the batchLeave path with the whole RemoveMemberParam as the body.
        String requestUrl = GlobalVariable.HTTP.baseUrl + "api/service/socialcontact/v1/imteam/batchLeave?" + "token=" + getUserToken() + "&lang=zh_cn:";
        UIHelper.info("batchDeleteMember requestUrl=" + requestUrl);
        String param = new Gson().toJson(params);
        UIHelper.info("param=" + param);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build().execute(callback);
    }

    /**
     * 提交反馈.
     *
     * @param callback 回调 Callback
     */
    public static void commitFeedback(Callback callback) {
        // Empty-body post to the feedback commit path; only the token and lang in the query string
        // accompany it.
        String requestUrl = GlobalVariable.HTTP.baseUrl + "api/service/socialcontact/v1/imfeedback/commit?" + "token=" + getUserToken() + "&lang=zh_cn:";
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content("")//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build().execute(callback);

    }

    /**
     * 查询号码的VOIP配置(如呼叫转移状态 cs_forward).
     *
     * @param countryCode 国家编码
     * @param mobile      手机号
     * @param callback    回调 Callback
     */
    public static void getVoipProfile(String countryCode, String mobile, Callback callback) {
        // Posted to voipProfileUrl as given, with no token or n_token appended here; both values
        // are escaped by JSONObject.quote.
        String param = "{\"countryCode\":" + JSONObject.quote(UIHelper.removePlusWord(countryCode))
                + ",\"mobile\":" + JSONObject.quote(mobile) + "}";
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(JegoTripApi.voipProfileUrl))//
                .content(param)//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);
    }

    /**
     * 关闭通话转发.
     *
     * @param countryCode    国家代码
     * @param mobile         手机号
     * @param commonCallback 回调 Callback
     */
    public static void closeVoipForward(String countryCode, String mobile, Callback commonCallback) {
        String requestUrl = JegoTripApi.closeVoipForwardUrl;

        // The JSONObject is created outside the try, so if put throws, the request still goes out
        // with whichever fields were set before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("countryCode", UIHelper.removePlusWord(countryCode));
        } catch (Exception e) {
            e.printStackTrace();
        }

        UIHelper.info("closeVoipForward requestUrl" + requestUrl);
        UIHelper.info("closeVoipForward jsonObject" + jsonObject.toString());

        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content(jsonObject.toString())//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(commonCallback);
    }

    /**
     * 设置默认.
     */
    public static void csForwardDefault() {
        // call forward set as default
        csForward("1", null);
    }


    /**
     * 下载短信验证码.
     *
     * @param context     上下文
     * @param countryCode 国家代码
     * @param mobile      手机号
     * @param type        验证码类型
     * @param url         url
     * @param thirdType   第三方类型
     * @param callback    回调 Callback
     */
    public static void sendThirdPartySmsCode(Context context, String countryCode, String mobile, String type, String url, String thirdType, Callback callback) {
        /*
         * 根据国家代码、手机号码、时间戳、验证码类型以及签名获取验证码
         */
        try {
            // The timestamp is read once, so the signed text and the timeStamp field carry the
            // same value.
            Long timeStamp = System.currentTimeMillis();
            // The sign is the DES.encrypt output, upper-cased, of a string listing country_code,
            // mobile, sign_key, timeStamp and type in that order; any change to those pieces or
            // their order yields a different sign.
            String sign = DES.encrypt("country_code=" + UIHelper.removePlusWord(countryCode) + "&mobile=" + mobile + "&sign_key=" + GlobalVariable.CONFIGURL.signkey + "&&timeStamp=" + timeStamp + "&type=" + type).toUpperCase();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("country_code", UIHelper.removePlusWord(countryCode));
            jsonObject.put("mobile", mobile);
            jsonObject.put("timeStamp", "" + timeStamp);
            jsonObject.put("sign", sign);
            jsonObject.put("type", type);
            // third_type is added only for a non-empty thirdType; sendSmsCode passes "" to leave
            // it out.
            if (!TextUtils.isEmpty(thirdType)) {
                jsonObject.put("third_type", thirdType);
            }
            String param = jsonObject.toString();

            OkHttpUtils.postString()//
                    .url(HttpRequestUitls.main(url))//
                    .content(param)//
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                    .build()//
                    .execute(callback);
        } catch (Exception e) {
            // Any failure while signing or building the body lands here; the request is then not
            // sent and callback is never invoked.
            e.printStackTrace();
        }
    }


    /**
     * 记录用户同意协议(签署协议).
     *
     * @param sc 监听
     */
    public static void recordAgreementAgree(StringCallback sc) {
        // The URL passes through HttpRequestUitls.withToken and then HttpRequestUitls.main, in
        // that order; the body is empty.
        String requestUrl = HttpRequestUitls.withToken(JegoTripApi.signProtocolUrl);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content("")//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(sc);
    }

    /**
     * 查询足迹标签.
     *
     * @param context 上下文
     * @param sc      监听
     */
    public static void queryFootTag(Context context, StringCallback sc) {//足迹
        // The body is the literal text queryFootTag, and this call sets a 10 * 1000 = 10000 ms
        // connect timeout.
        String requestUrl = JegoTripApi.queryFootTagUrl;
        UIHelper.info("queryFootTag url = " + requestUrl);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content("queryFootTag")//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .connTimeOut(10 * 1000)//
                .execute(sc);
    }

    /**
     * 第三方登录 .
     *
     * @param ssoToken sso token
     * @param openid   ID openid
     * @param type     类型
     * @param sc       监听
     */
    public static void thirdOneKeyLogin(String ssoToken, String openid, String type, StringCallback sc) {
        String requestUrl = JegoTripApi.thirdOneKeyLoginUrl;
        // As in closeVoipForward, a failing put still lets the request go out with the fields set
        // so far. The fixed equipmentType and appType values match those in ssoLogin and
        // oneKeyLogin.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sso_token", ssoToken);
            jsonObject.put("open_id", openid);
            jsonObject.put("type", type);
            jsonObject.put("equipmentType", "1");
            jsonObject.put("appType", "5");
        } catch (Exception e) {
            e.printStackTrace();
        }
        UIHelper.info("thirdOneKeyLogin requestUrl" + requestUrl);
        UIHelper.info("thirdOneKeyLogin jsonObject" + jsonObject.toString());
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content(jsonObject.toString())//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(sc);
    }

    /**
     * 一键登录 .
     *
     * @param ssoToken sso token
     * @param sc       监听
     */
    public static void oneKeyLogin(String ssoToken, StringCallback sc) {
        // oneKeyLogin wraps its fixed URL with HttpRequestUitls.withToken, while thirdOneKeyLogin
        // uses its URL directly; both then go through main.
        String requestUrl = HttpRequestUitls.withToken(JegoTripApi.oneKeyLoginUrl);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sso_token", ssoToken);
            jsonObject.put("equipmentType", "1");
            jsonObject.put("appType", "5");
        } catch (Exception e) {
            e.printStackTrace();
        }
        UIHelper.info("oneKeyLogin requestUrl" + requestUrl);
        UIHelper.info("oneKeyLogin jsonObject" + jsonObject.toString());
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content(jsonObject.toString())//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(sc);
    }

    /**
     * 检查是否为新版Boss.
     *
     * @param mobile   手机号
     * @param callback 回调 Callback
     */
    public static void checkBossUpdate(String mobile, Callback callback) {

        // The token goes in the query string and the mobile in a hand-built body. This path is
        // under api/product rather than api/service, unlike the other baseUrl calls here.
        String requestUrl = GlobalVariable.HTTP.baseUrl + "api/product/v3/checkBossUpdate?" + "token=" + getUserToken() + "&lang=zh_cn:";
        UIHelper.info("requestUrl=" + requestUrl);
        UIHelper.info("mobile=" + mobile);
        OkHttpUtils.postString()//
                .url(HttpRequestUitls.main(requestUrl))//
                .content("{\"mobile\":\"" + mobile + "\"}")//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(callback);
    }
}

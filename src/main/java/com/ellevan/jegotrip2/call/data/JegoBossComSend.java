/*
 * Wraps a Retrofit service for the voip endpoints and turns each call into an RxJava Observable
 * that subscribes on the io scheduler. Calls whose responses carry a typed body pass through
 * mapHandler, which unwraps the body on code 0 and throws otherwise, so subscribers get either the
 * entity or an error. The untyped calls return the raw BaseHttpResult. The service is built from
 * baseUrl at construction and rebuilt by setBaseUrl. saveUserInfo is separate: it copies a
 * user-info response into the current user.
 */
package com.ellevan.jegotrip2.call.data;

import android.content.Context;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip2.account.data.model.MyResponseError;
import com.ellevan.jegotrip2.account.data.model.userbean.GetUserInfoResEntity;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.base.util.http.BaseHttpResult;
import com.ellevan.jegotrip2.base.util.http.CustomInterceptor;
import com.ellevan.jegotrip2.base.util.http.RetrofitClient;
import com.ellevan.jegotrip2.call.data.jegobossbean.AndroidGuideReqEntity;
import com.ellevan.jegotrip2.call.data.jegobossbean.AndroidGuideResEntity;
import com.ellevan.jegotrip2.call.data.jegobossbean.FeedBackJegobossReqEntity;
import com.ellevan.jegotrip2.call.data.jegobossbean.GetProfileResEntity;
import com.ellevan.jegotrip2.call.data.jegobossbean.GetWhiteBlackListResEntity;
import com.ellevan.jegotrip2.call.data.jegobossbean.LeftListReqEntity;
import com.ellevan.jegotrip2.call.data.jegobossbean.LeftListResEntity;
import com.ellevan.jegotrip2.call.data.jegobossbean.LeftReqEntity;
import com.ellevan.jegotrip2.call.data.jegobossbean.LeftResEntity;
import com.ellevan.jegotrip2.call.data.jegobossbean.ProfileReqEntity;
import com.ellevan.jegotrip2.call.data.jegobossbean.ProfileResEntity;
import com.ellevan.jegotrip2.call.data.jegobossbean.SetVoipReqEntity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 与Jego Boss Server的业务处理类， 可以在这里处理所有与Call相关的业务
 */
public class JegoBossComSend {

    /** Builds the Retrofit service with JSON headers */
    public JegoBossComSend(Context context){
        // context must be assigned before buildService runs, because the client builder is created
        // from it.
        this.context = context;
        // Field initializers run before this body, although they are declared below, so the
        // service is built with the baseUrl value held at construction.
        buildService();
    }

    /** Builds the service on the current baseUrl */
    private void buildService(){
        // Both JSON headers are attached to every request this service makes.
        Map<String , String> headerMap = new HashMap<>() ;
        headerMap.put("Content-type",  "application/json");
        headerMap.put("Accept",  "application/json");
        // The service is replaced rather than changed, so Observables already created from the old
        // instance keep the old URL.
        service = (ApiService)((new RetrofitClient.Builder(context))
                .connectTimeout(8)
                .baseUrl(baseUrl)
                .addHeader(headerMap)
                .addLog(true)
                .addInterceptor(new CustomInterceptor()).build()).create(ApiService.class);
    }

    //set baseURL
    private String baseUrl = GlobalVariable.HTTP.baseUrl;

    private Context context;

    /** Builds the service again on the new URL */
    public void setBaseUrl(String baseUrl) {
        // Assigning the field alone would change nothing, because the built Retrofit client
        // captured the old value.
        this.baseUrl = baseUrl;
        buildService();
    }

    //网络请求接口
    private ApiService service;

    public Observable<BaseHttpResult> createJegobossUser(){
        // No mapHandler is applied here. The raw result reaches the subscriber even when its code
        // is nonzero, so callers must check getCode themselves.
        return service.createJegobossUser().subscribeOn(Schedulers.io());
    }

    public Observable<ProfileResEntity> profile(ProfileReqEntity req){
        return service.profile(req).map(this.<ProfileResEntity>mapHandler()).subscribeOn(Schedulers.io());
    }

    public Observable<BaseHttpResult> setVoip(SetVoipReqEntity req){
        return service.setVoip(req).subscribeOn(Schedulers.io());
    }

    public Observable<AndroidGuideResEntity> androidGuide(AndroidGuideReqEntity req){
        return service.androidGuide(req).map(this.<AndroidGuideResEntity>mapHandler()).subscribeOn(Schedulers.io());
    }

    public Observable<LeftListResEntity> leftList(LeftListReqEntity req){
        return service.leftList(req).map(this.<LeftListResEntity>mapHandler()).subscribeOn(Schedulers.io());
    }

    public Observable<LeftResEntity> left(LeftReqEntity req){
        // doOnNext only sees results that mapHandler let through, so a failed response leaves the
        // stored country code unchanged. The code is stored before the subscriber receives the
        // entity.
        return service.left(req).map(this.<LeftResEntity>mapHandler()).doOnNext(new Action1<LeftResEntity>() {
            @Override
            public void call(LeftResEntity leftResEntity) {
                GlobalVariable.JEGOBOSS.setCurrent_country_code(leftResEntity.getCurrent_country());
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<GetProfileResEntity> getProfile(){
        return service.getProfile().map(this.<GetProfileResEntity>mapHandler()).subscribeOn(Schedulers.io());
    }

    public Observable<GetWhiteBlackListResEntity> getWhiteBlackList(){
        return service.getWhiteBlackList().map(this.<GetWhiteBlackListResEntity>mapHandler()).subscribeOn(Schedulers.io());
    }

    public Observable<BaseHttpResult> feedback(FeedBackJegobossReqEntity req){
        return service.feedback(req).subscribeOn(Schedulers.io());
    }

    public void saveUserInfo(GetUserInfoResEntity m) {
        // With no current user, a new User is filled instead. Either way, the token and expiry
        // come from global HTTP state rather than from the response, and the receive time is
        // stamped with the current time.
        User user = SysApplication.getInstance().getCurrentUser();
        if (user == null)
            user = new User();

        user.setEmail(m.getEmail());
        user.setIcon(m.getIcon());
        user.setMobile(m.getMobile());
        user.setToken(GlobalVariable.HTTP.token);
        user.setUsername(m.getUser_name());
        user.setExpire(GlobalVariable.HTTP.tokenExpire);
        user.setToken_receive_time(DateFormatUtil.getCurrentTimeSlash());
        user.setCountry_code(m.getCountry_code());
        user.setAccountid(m.getOpen_id());
        user.setIs_update_name(m.getIs_update_name());
        user.cache();

        SysApplication.getInstance().setUser(user, SysApplication.applicationContext);
    }

    /**
     * Paths are relative to baseUrl. Every endpoint is a POST, even those without a request body,
     * and typed responses wrap their entity in BaseHttpResult.
     */
    public interface ApiService {
        @POST("api/service/voip/v1/createJegobossUser")
        Observable<BaseHttpResult> createJegobossUser();

        @POST("api/service/voip/v1/profile")
        Observable<BaseHttpResult<ProfileResEntity>> profile(@Body ProfileReqEntity req);

        @POST("api/service/voip/v1/setVoip")
        Observable<BaseHttpResult> setVoip(@Body SetVoipReqEntity req);

        @POST("api/service/voip/v1/androidGuide")
        Observable<BaseHttpResult<AndroidGuideResEntity>> androidGuide(@Body AndroidGuideReqEntity req);

        @POST("api/service/voip/v1/leftList")
        Observable<BaseHttpResult<LeftListResEntity>> leftList(@Body LeftListReqEntity req);

        @POST("api/service/voip/v1/left")
        Observable<BaseHttpResult<LeftResEntity>> left(@Body LeftReqEntity req);

        @POST("api/service/voip/v1/getProfile")
        Observable<BaseHttpResult<GetProfileResEntity>> getProfile();

        @POST("api/service/voip/v1/getWhiteBlackList")
        Observable<BaseHttpResult<GetWhiteBlackListResEntity>> getWhiteBlackList();

        @POST("api/service/voip/v1/feedback")
        Observable<BaseHttpResult> feedback(@Body FeedBackJegobossReqEntity req);
    }

    /**
     * Example: a result with code 0 yields getBody(), while code 5 with message m throws
     * MyResponseError("5", m), which RxJava delivers to onError. A code 0 result with a null body
     * passes null downstream.
     */
    private <T> Func1<BaseHttpResult<T>, T> mapHandler(){
        return new Func1<BaseHttpResult<T>, T>() {
            @Override
            public T call(BaseHttpResult<T> result) {
                switch (result.getCode()){
                    case 0:
                        return result.getBody();
                    default:
                        throw new MyResponseError(""+result.getCode() , result.getMsg());
                }
            }
        };
    }
}

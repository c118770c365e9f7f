/*
 * Wraps two JSON POST endpoints in a Retrofit service and turns their enveloped replies into plain
 * result streams. The constructor and setBaseUrl both rebuild the service, so requests go to
 * whichever base URL was set last. Each call unwraps the reply through mapHandler, which passes on
 * the body only for code 0. A successful device sync stores its n_token in
 * GlobalVariable.HTTP.nToken, where other requests read it.
 */
package com.ellevan.jegotrip2.account.data;

import android.content.Context;

import com.ellevan.jegotrip2.account.data.model.MyResponseError;
import com.ellevan.jegotrip2.account.data.model.userbean.UpdateConfigFileReqEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.UpdateConfigFileResEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.UploadDeviceReqEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.UploadDeviceResEntity;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.base.util.http.BaseHttpResult;
import com.ellevan.jegotrip2.base.util.http.CustomInterceptor;
import com.ellevan.jegotrip2.base.util.http.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.schedulers.Schedulers;

public class DeviceComSend {

    /**
     * Starts from the global default and changes only through setBaseUrl.
     */
    private String baseUrl = GlobalVariable.HTTP.baseUrl;

    private ApiService service;

    private Context context;

    public DeviceComSend(Context context) {

        this.context = context;

        buildService();
    }

    /**
     * 更新地址
     */
    public void setBaseUrl(String url) {
        // The service is bound to the URL it was built with, so this assignment alone would leave
        // requests going to the old host; buildService must follow it.
        this.baseUrl = url;

        buildService();
    }

    private void buildService() {
        // Every request from the rebuilt client carries these JSON headers.
        Map<String, String> header = new HashMap<>();
        header.put("Content-type", "application/json");
        header.put("Accept", "application/json");

        RetrofitClient client = new RetrofitClient.Builder(context)
                .connectTimeout(8).baseUrl(baseUrl).addHeader(header)
                .addInterceptor(new CustomInterceptor()).addLog(true).build();

        // Replaces the previous service. Observables already obtained from the old one still
        // target its URL.
        service = client.create(ApiService.class);
    }

    /**
     * 同步设备信息
     */
    public Observable<UploadDeviceResEntity> uploadDeviceInfo(UploadDeviceReqEntity body) {

        // Runs the request on the io scheduler. doOnNext sits after map, so the token is saved
        // only for a code-0 reply, and an error code skips the save.
        return service.uploadDeviceInfo(body)
                .map(mapHandler())
                .doOnNext(new Action1<UploadDeviceResEntity>() {
                    @Override
                    public void call(UploadDeviceResEntity uploadDeviceResEntity) {
                        GlobalVariable.HTTP.nToken = uploadDeviceResEntity.getN_token();
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 查询配置文件下载地址
     */
    public Observable<UpdateConfigFileResEntity> updateConfigFile(UpdateConfigFileReqEntity body) {

        // Takes the token from the request body rather than the global, and the language from
        // GlobalVariable.HTTP.lang. With no subscribeOn here, the call runs on whatever scheduler
        // the subscriber supplies.
        return service.updateConfigFile(body.getN_token(), GlobalVariable.HTTP.lang, body).map(mapHandler());
    }

    public interface ApiService {
        @POST("api/device/v1/sync")
        Observable<BaseHttpResult<UploadDeviceResEntity>> uploadDeviceInfo(@Body UploadDeviceReqEntity body);

        @POST("api/config/v1/download")
        Observable<BaseHttpResult<UpdateConfigFileResEntity>> updateConfigFile(@Query("n_token") String token, @Query("lang") String lang, @Body UpdateConfigFileReqEntity body);
    }

    /**
     * Unwraps the server envelope. Code 0 yields the body; any other code, for example 5, is
     * thrown as MyResponseError("5", msg), and map turns that throw into onError.
     */
    private <T> Func1<BaseHttpResult<T>, T> mapHandler() {
        return new Func1<BaseHttpResult<T>, T>() {
            @Override
            public T call(BaseHttpResult<T> httpResult) {
                switch (httpResult.getCode()) {
                    case 0:
                        return httpResult.getBody();
                    default:
                        throw new MyResponseError(httpResult.getCode() + "", httpResult.getMsg());
                }
            }
        };
    }
}

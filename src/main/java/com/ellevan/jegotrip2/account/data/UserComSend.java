/*
 * Wraps the user-account HTTP endpoints as RxJava Observables and keeps the app's login state in
 * step with their results. The constructor builds a Retrofit-backed UserService once, and
 * setBaseUrl can rebuild it. Each public method calls one endpoint, and most run the response
 * envelope through a mapper: code 0 passes the body or the envelope on, and any other code becomes
 * a MyResponseError in onError. Login and registration also write the token, expiry and open id
 * into the static GlobalVariable.HTTP fields and cache a User through SysApplication. getUserInfo
 * and editUsername then refresh that cached user, with getUserInfo reading back the token fields
 * that login stored.
 */
package com.ellevan.jegotrip2.account.data;

import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip2.account.data.model.MyResponseError;
import com.ellevan.jegotrip2.account.data.model.userbean.BindEmailReqEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.BindPhoneReqEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.EditPasswordReqEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.EditUserAvatarReqEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.EditUserAvatarResEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.EditUsernameReqEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.GetCodeByEmailReqEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.GetCodeByPhoneReqEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.GetUserInfoResEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.LoginByEmailReqEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.LoginByEmailResEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.LoginByPhoneReqEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.LoginByPhoneResEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.RegisterByPhoneReqEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.RegisterByPhoneResEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.SetPasswordReqEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.VerifyCodeByEmailReqEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.VerifyCodeByEmailResEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.VerifyCodeByPhoneReqEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.VerifyCodeByPhoneResEntity;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.base.util.http.BaseHttpResult;
import com.ellevan.jegotrip2.base.util.http.CustomInterceptor;
import com.ellevan.jegotrip2.base.util.http.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.schedulers.Schedulers;

/**
 * Every public method applies subscribeOn(Schedulers.io()) and no observeOn, so mappers and side
 * effects run on an io thread, and subscribers must move to the main thread themselves before
 * touching views.
 */
public class UserComSend {

    /**
     * Replaced each time buildService runs. Observables already returned by earlier calls keep the
     * proxy they were created from.
     */
    private UserService service;
    /**
     * The service is built from this in the constructor, and again by setBaseUrl.
     */
    private String baseUrl = GlobalVariable.HTTP.baseUrl;

    /**
     * Kept for the life of this object so that setBaseUrl can rebuild the client with the same
     * context.
     */
    private Context context;

    /**
     * The service is built here, before any request method can run, so those methods use the field
     * without a null check.
     */
    public UserComSend(Context context) {
        this.context = context;
        buildService();
    }

    /**
     * Every request gets JSON Content-type and Accept headers, so the request entities are sent as
     * JSON bodies.
     */
    private void buildService() {
        Map<String, String> head = new HashMap<>();
        head.put("Content-type", "application/json");
        head.put("Accept", "application/json");
        // Passes 30 * 1000 = 30000 as the connect timeout and reads baseUrl at this moment, so a
        // later change to the field has no effect until buildService runs again.
        service = new RetrofitClient.Builder(context)
                // 服务器域名
                .connectTimeout(30 * 1000)
                .baseUrl(baseUrl)
                .addHeader(head)
                // 设置Log打印
                .addLog(true).addInterceptor(new CustomInterceptor())
                // 创建retrofit
                .build().create(UserService.class);

    }


    /**
     * Unwraps the envelope for endpoints with a typed body. For example, code 0 returns getBody(),
     * while code 1001 with msg "x" throws MyResponseError("1001", "x"). RxJava turns that throw
     * inside map into onError.
     */
    private <T> Func1<BaseHttpResult<T>, T> mapHandler() {
        Func1<BaseHttpResult<T>, T> mapper = new Func1<BaseHttpResult<T>, T>() {
            @Override
            public T call(BaseHttpResult<T> baseHttpResult) {
                // Any non-zero code counts as failure, negative ones included.
                if (baseHttpResult.getCode() != 0) {
                    throw new MyResponseError(baseHttpResult.getCode() + "", baseHttpResult.getMsg());
                } else {
                    return baseHttpResult.getBody();
                }
            }

        };
        return mapper;
    }

    /**
     * Runs the same code check but passes the whole envelope on. It is used for endpoints declared
     * with a raw BaseHttpResult, so subscribers can still read msg on success.
     */
    private Func1<BaseHttpResult, BaseHttpResult> mapHandlerBase() {
        Func1<BaseHttpResult, BaseHttpResult> mapper = new Func1<BaseHttpResult, BaseHttpResult>() {
            @Override
            public BaseHttpResult call(BaseHttpResult baseHttpResult) {
                if (baseHttpResult.getCode() != 0) {
                    throw new MyResponseError(baseHttpResult.getCode()+"", baseHttpResult.getMsg());
                } else {
                    return baseHttpResult;
                }
            }
        };
        return mapper;
    }


    /**
     * 用户手机登录
     */
    public Observable<LoginByPhoneResEntity> loginByPhone(LoginByPhoneReqEntity loginReqEntity) {
        // Uses its own mapper instead of mapHandler because it needs the body's token, expiry and
        // ids for side effects before returning the body.
        Observable<LoginByPhoneResEntity> observable = service.loginByPhone(loginReqEntity).map(new Func1<BaseHttpResult<LoginByPhoneResEntity>, LoginByPhoneResEntity>() {
            @Override
            public LoginByPhoneResEntity call(BaseHttpResult<LoginByPhoneResEntity> baseReturn) {
                // On failure nothing is written, so the global token and the cached user keep
                // their earlier values.
                if (baseReturn.getCode() != 0) {
                    throw new MyResponseError(baseReturn.getCode()+"", baseReturn.getMsg());
                } else {
                    // The globals are set before saveUserInfoByLogin runs, and it receives
                    // GlobalVariable.HTTP.token and openId just after they are assigned. A null
                    // body throws NullPointerException here, which also reaches onError.
                    GlobalVariable.HTTP.token = baseReturn.getBody().getToken();
                    int expire = 3600;
                    try {
                        // The expiry arrives as a string. For example, "7200" gives 7200, while
                        // null or "abc" makes parseInt throw, and the 3600 default stays.
                        expire = Integer.parseInt(baseReturn.getBody().getExpireration());
                    } catch (Exception e) {
                    }
                    GlobalVariable.HTTP.tokenExpire = expire;
                    GlobalVariable.HTTP.openId = baseReturn.getBody().getOpen_id();
                    saveUserInfoByLogin(GlobalVariable.HTTP.token, expire, baseReturn.getBody().getUser_id(),
                            GlobalVariable.HTTP.openId);
                    return baseReturn.getBody();
                }
            }
        }).subscribeOn(Schedulers.io());
        return observable;

    }

    /**
     * 保存用户信息
     */
    public void saveUserInfoByLogin(String token, int expire, String user_id, String open_id) {
        // Reuses the cached user so that fields not set here, such as email or icon, survive a new
        // login. It creates a blank User only when none is cached.
        User user = SysApplication.getInstance().getCurrentUser();
        if (user == null) {
            user = new User();
        }
        user.setToken(token);
        user.setExpire(expire);
        // Stamps the time the token was received, to go with the expire value.
        user.setToken_receive_time(DateFormatUtil.getCurrentTimeSlash());
        // registerByPhone passes null here, so the account id is set to null after a registration.
        user.setAccountid(user_id);
        user.setOpen_id(open_id);
        // The user is cached and then handed to SysApplication, so both the stored copy and the
        // in-memory current user carry the new token.
        user.cache();
        SysApplication.getInstance().setUser(user, SysApplication.applicationContext);
    }

    /**
     * 用户登出
     */
    public Observable<BaseHttpResult> logout() {
        // Has no mapper, so a non-zero code reaches onNext as a normal envelope, and no global or
        // cached login state is cleared here.
        return service.logout().subscribeOn(Schedulers.io());
    }

    /**
     * 通过手机注册账号
     */
    public Observable<RegisterByPhoneResEntity> registerByPhone(RegisterByPhoneReqEntity loginReqEntity) {
        // mapHandler turns a non-zero code into onError first. doOnNext therefore runs its side
        // effects only for a successful registration, and before the subscriber's onNext.
        return service.registerByPhone(loginReqEntity).map(mapHandler()).doOnNext(new Action1<RegisterByPhoneResEntity>() {
            @Override
            public void call(RegisterByPhoneResEntity entity) {

                GlobalVariable.HTTP.token = entity.getToken();
                // As in the login methods, a null or non-numeric expiration falls back to 3600.
                int expire = 3600;
                try {
                    expire = Integer.parseInt(entity.getExpireration());
                } catch (Exception e) {
                }
                GlobalVariable.HTTP.tokenExpire = expire;
                GlobalVariable.HTTP.openId = entity.getOpen_id();
                // The response is not read for a user id, so null is passed and the account id is
                // overwritten with null.
                saveUserInfoByLogin(GlobalVariable.HTTP.token, GlobalVariable.HTTP.tokenExpire, null, GlobalVariable.HTTP.openId);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取手机验证码
     */
    public Observable<BaseHttpResult> getCodeByPhone(GetCodeByPhoneReqEntity getCodeByPhoneReqEntity) {
        // subscribeOn is placed before map here, which still runs the mapper on the io thread,
        // because no observeOn follows.
        return service.getCodeByPhone(getCodeByPhoneReqEntity).subscribeOn(Schedulers.io()).map(mapHandlerBase());
    }

    /**
     * 校验手机验证码
     */
    public Observable<VerifyCodeByPhoneResEntity> verifyCodeByPhone(VerifyCodeByPhoneReqEntity verifyCodeByPhoneReqEntity) {
        // Returns the typed verification body, so a failed check arrives as MyResponseError rather
        // than as a value.
        return service.verifyCodeByPhone(verifyCodeByPhoneReqEntity).subscribeOn(Schedulers.io()).map(mapHandler());
    }

    /**
     * 设置登录密码
     */
    public Observable<BaseHttpResult> setPassword(SetPasswordReqEntity setPasswordReqEntity) {
        // The subscriber gets the success envelope, and a non-zero code arrives as
        // MyResponseError.
        return service.setPassword(setPasswordReqEntity).subscribeOn(Schedulers.io()).map(mapHandlerBase());
    }


    /**
     * 用户邮箱登录
     */
    public Observable<LoginByEmailResEntity> loginByEmail(LoginByEmailReqEntity loginByEmailReqEntity) {
        // Repeats the phone-login steps, with the same 3600 fallback and the same global fields.
        // Both logins leave state in the same shape for getUserInfo and saveUserInfo.
        Observable<LoginByEmailResEntity> observable = service.loginByEmail(loginByEmailReqEntity).map(new Func1<BaseHttpResult<LoginByEmailResEntity>,  LoginByEmailResEntity>() {
            @Override
            public  LoginByEmailResEntity call(BaseHttpResult<LoginByEmailResEntity> baseReturn) {
                if (baseReturn.getCode() != 0) {
                    throw new MyResponseError(baseReturn.getCode() + "", baseReturn.getMsg());
                } else {
                    GlobalVariable.HTTP.token = baseReturn.getBody().getToken();
                    int expire = 3600;
                    try {
                        expire = Integer.parseInt(baseReturn.getBody().getExpireration());
                    } catch (Exception e) {
                    }
                    GlobalVariable.HTTP.tokenExpire = expire;
                    GlobalVariable.HTTP.openId = baseReturn.getBody().getOpen_id();
                    saveUserInfoByLogin(GlobalVariable.HTTP.token, expire, baseReturn.getBody().getUser_id(),
                            GlobalVariable.HTTP.openId);
                    return baseReturn.getBody();
                }
            }
        }).subscribeOn(Schedulers.io());
        return observable;

    }

    /**
     * 发送邮箱验证-验证激活-绑定邮箱
     */
    public Observable<BaseHttpResult> bindEmail(BindEmailReqEntity bindEmailReqEntity) {
        // Only checks the envelope code. It stores nothing locally.
        return service.bindEmail(bindEmailReqEntity).subscribeOn(Schedulers.io()).map(mapHandlerBase());
    }

    /**
     * 邮箱验证信息校验
     */
    public Observable<VerifyCodeByEmailResEntity> verifyCodeByEmail(VerifyCodeByEmailReqEntity verifyCodeByEmailReqEntity) {
        // Typed result, unwrapped by mapHandler, and a failure arrives as MyResponseError.
        return service.verifyCodeByEmail(verifyCodeByEmailReqEntity).subscribeOn(Schedulers.io()).map(mapHandler());
    }

    /**
     * 获取邮箱验证码
     */
    public Observable<BaseHttpResult> getCodeByEmail(GetCodeByEmailReqEntity getCodeByEmailReqEntity) {
        // Uses the same envelope check as getCodeByPhone.
        return service.getCodeByEmail(getCodeByEmailReqEntity).subscribeOn(Schedulers.io()).map(mapHandlerBase());
    }

    /**
     * 修改密码
     */
    public Observable<BaseHttpResult> editPassword(EditPasswordReqEntity editPasswordReqEntity) {
        // Changes the password on the server only, and the token and cached user are left as they
        // are.
        return service.editPassword(editPasswordReqEntity).subscribeOn(Schedulers.io()).map(mapHandlerBase());
    }

    /**
     * 绑定手机号
     */
    public Observable<BaseHttpResult> bindPhone(BindPhoneReqEntity bindPhoneReqEntity) {
        // map is placed before subscribeOn here, which gives the same threading as the other
        // methods.
        return service.bindPhone(bindPhoneReqEntity).map(mapHandlerBase()).subscribeOn(Schedulers.io());
    }

    /**
     * 获取用户信息 并保存信息
     */
    public Observable<GetUserInfoResEntity> getUserInfo() {
        // On success the body is saved to the cached user before being emitted, so the cache is
        // already current when onNext runs.
        return service.getUserInfo().map(new Func1<BaseHttpResult<GetUserInfoResEntity>, GetUserInfoResEntity>() {
            @Override
            public GetUserInfoResEntity call(BaseHttpResult<GetUserInfoResEntity> getUserInfoResponBodyBaseHttpResult) {
                if (getUserInfoResponBodyBaseHttpResult.getCode() != 0) {
                    // Appending "" means a null msg becomes the text "null" in the error.
                    throw new MyResponseError(getUserInfoResponBodyBaseHttpResult.getCode() + "", getUserInfoResponBodyBaseHttpResult.getMsg() + "");
                } else {
                    saveUserInfo(getUserInfoResponBodyBaseHttpResult.getBody());
                    return getUserInfoResponBodyBaseHttpResult.getBody();
                }
            }
        }).subscribeOn(Schedulers.io());


    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(GetUserInfoResEntity body) {
        // The token and expiry come from GlobalVariable.HTTP, not from the body, so they hold
        // whatever the last login or registration stored. The receive time is reset to now even
        // though the token is unchanged.
        User user = SysApplication.getInstance().getCurrentUser();
        if (user == null) {
            user = new User();
        }
        user.setEmail(body.getEmail());
        user.setIcon(body.getIcon());
        user.setMobile(body.getMobile());
        user.setToken(GlobalVariable.HTTP.token);
        user.setUsername(body.getUser_name());
        user.setExpire(GlobalVariable.HTTP.tokenExpire);
        user.setToken_receive_time(DateFormatUtil.getCurrentTimeSlash());
        user.setCountry_code(body.getCountry_code());
        // A null user id leaves the previous account id in place. This keeps the id stored at
        // login, or the null set by registration.
        if (body.getUser_id() != null) {
            user.setAccountid(body.getUser_id());
        }
        user.setIs_update_name(body.getIs_update_name());
        // The global open id is always overwritten, even with null or "", but the cached user's
        // open id changes only for a non-empty value. The two can therefore differ afterwards.
        GlobalVariable.HTTP.openId = body.getOpen_id();
        if (!TextUtils.isEmpty(GlobalVariable.HTTP.openId)) {
            user.setOpen_id(GlobalVariable.HTTP.openId);
        }
        // As in saveUserInfoByLogin, the user is cached and then set as current.
        user.cache();
        SysApplication.getInstance().setUser(user, SysApplication.applicationContext);
    }

    /**
     * 设置个人头像
     */
    public Observable<EditUserAvatarResEntity> editUserAvatar(EditUserAvatarReqEntity editUserAvatarReqEntity) {
        // Returns the server's response entity, and the cached user's icon is not updated here.
        return service.editUserAvatar(editUserAvatarReqEntity).subscribeOn(Schedulers.io()).map(mapHandler());
    }

    /**
     * 设置昵称
     */
    public Observable<BaseHttpResult> editUsername(final EditUsernameReqEntity req) {
        // req is final so the doOnNext callback can read the requested name. That callback runs
        // only after mapHandlerBase has let a code-0 response through.
        return service.editUsername(req).subscribeOn(Schedulers.io()).map(mapHandlerBase()).doOnNext(new Action1<BaseHttpResult>() {
            @Override
            public void call(BaseHttpResult baseHttpResult) {
                User user = SysApplication.getInstance().getCurrentUser();
                // getCurrentUser must return a user here. A null makes this throw inside doOnNext, and
                // the stream ends in onError although the server accepted the new name.
                user.setUsername(req.getUser_name());
                // Marks the name as already changed by setting the flag to "1". Only cache() is
                // called, and setUser is not called again.
                user.setIs_update_name("1");
                user.cache();
            }
        });
    }


    /**
     * Rebuilds the service immediately. Later calls use the new URL, while Observables obtained
     * earlier keep using the old one.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        buildService();
    }

    /**
     * 提供接口配置
     */
    public interface UserService {

        /**
         * 用户手机登录
         */
        @POST("api/user/v1/phoneLogin")
        Observable<BaseHttpResult<LoginByPhoneResEntity>> loginByPhone(@Body LoginByPhoneReqEntity loginReqEntity);

        /**
         * 通过手机注册账号
         */
        @POST("api/user/v1/phoneRegist")
        Observable<BaseHttpResult<RegisterByPhoneResEntity>> registerByPhone(@Body RegisterByPhoneReqEntity loginReqEntity);

        /**
         * 获取手机验证码
         */
        @POST("api/user/v1/getCode")
        Observable<BaseHttpResult> getCodeByPhone(@Body GetCodeByPhoneReqEntity getCodeByPhoneReqEntity);

        /**
         * 校验手机验证码
         */
        @POST("api/user/v1/verifyCodeByPhone")
        Observable<BaseHttpResult<VerifyCodeByPhoneResEntity>> verifyCodeByPhone(@Body VerifyCodeByPhoneReqEntity verifyCodeByPhoneReqEntity);

        /**
         * 设置登录密码
         */
        @POST("api/user/v1/setPassword")
        Observable<BaseHttpResult> setPassword(@Body SetPasswordReqEntity setPasswordReqEntity);

        /**
         * 用户登出
         */
        @POST("api/service/user/v1/logout")
        Observable<BaseHttpResult> logout();


        /**
         * 用户邮箱登录
         */
        @POST("api/user/v1/emailLogin")
        Observable<BaseHttpResult<LoginByEmailResEntity>> loginByEmail(@Body LoginByEmailReqEntity loginByEmailReqEntity);

        /**
         * 获取邮箱验证码
         */
        @POST("api/user/v1/getCodeByEmail")
        Observable<BaseHttpResult> getCodeByEmail(@Body GetCodeByEmailReqEntity getCodeByEmailReqEntity);

        /**
         * 邮箱验证信息校验
         */
        @POST("api/user/v1/verifyCodeByEmail")
        Observable<BaseHttpResult<VerifyCodeByEmailResEntity>> verifyCodeByEmail(@Body VerifyCodeByEmailReqEntity verifyCodeByEmailReqEntity);

        /**
         * 发送邮箱验证-验证激活-绑定邮箱
         */
        @POST("api/service/user/v1/activeEmail")
        Observable<BaseHttpResult> bindEmail(@Body BindEmailReqEntity bindEmailReqEntity);

        /**
         * 获取用户信息
         */
        @POST("api/service/user/v1/getUser")
        Observable<BaseHttpResult<GetUserInfoResEntity>> getUserInfo();

        /**
         * 设置头像
         */
        @POST("api/service/user/v1/uploadIcon")
        Observable<BaseHttpResult<EditUserAvatarResEntity>> editUserAvatar(@Body EditUserAvatarReqEntity editUserAvatarReqEntity);

        /**
         * 设置昵称
         */
        @POST("api/service/user/v1/updateUser")
        Observable<BaseHttpResult> editUsername(@Body EditUsernameReqEntity editUsernameReqEntity);

        /**
         * 修改密码
         */
        @POST("api/service/user/v1/updatePassword")
        Observable<BaseHttpResult> editPassword(@Body EditPasswordReqEntity editPasswordReqEntity);

        /**
         * 绑定手机号
         */
        @POST("api/service/user/v1/bindPhone")
        Observable<BaseHttpResult> bindPhone(@Body BindPhoneReqEntity bindPhoneReqEntity);

    }


}

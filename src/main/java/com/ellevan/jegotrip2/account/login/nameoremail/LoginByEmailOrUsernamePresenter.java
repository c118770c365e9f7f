/*
 * Presenter that performs the email-or-username login and reports progress, messages and
 * navigation back to the View. The activity's button calls _login, which follows the
 * GlobalVariable.useNewHttpApi flag. When the flag is set, loginByEmailNew3 chains the login
 * request, a user-info fetch and an update of the app-wide current user, then sends the view to
 * the account tab. Otherwise _login posts a Base64-encoded JSON request and shows the decoded
 * reply as a message. Subscriptions from login and loginByEmailNew3 sit in one
 * CompositeSubscription, which unsubscribe clears when the activity is destroyed.
 */
package com.ellevan.jegotrip2.account.login.nameoremail;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.LoginByUsernameRequest;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.helpdesk.HelpDeskHelper;
import com.ellevan.jegotrip.httptask.QueryOttOrClearingHouseTask;
import com.ellevan.jegotrip.util.DES;
import com.ellevan.jegotrip2.account.data.LoginByEmailOrUsernameRepository;
import com.ellevan.jegotrip2.account.data.UserComSend;
import com.ellevan.jegotrip2.account.data.model.HttpOnErrorSubscribe;
import com.ellevan.jegotrip2.account.data.model.LoginByEmailOrUsernameResponse;
import com.ellevan.jegotrip2.account.data.model.userbean.GetUserInfoResEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.LoginByEmailReqEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.LoginByEmailResEntity;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.base.util.http.BaseSubscriber;
import com.ellevan.jegotrip2.base.util.http.RetrofitClient;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Login Presenter
 */
public class LoginByEmailOrUsernamePresenter implements LoginByEmailOrUsernameContract.Presenter {
    public static final String TAG = "LoginPresenter";
    @NonNull
    private final LoginByEmailOrUsernameContract.View mView;
    @NonNull
    private final LoginByEmailOrUsernameRepository mRepository;
    /**
     * Holds in-flight login work so that it can be cancelled as a group.
     */
    @NonNull
    private CompositeSubscription mSubscriptions;

    public LoginByEmailOrUsernamePresenter(@NonNull LoginByEmailOrUsernameContract.View loginView) {
        mView = loginView;
        // The repository is a shared singleton, not created per presenter.
        mRepository = LoginByEmailOrUsernameRepository.getInstance();
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear rather than unsubscribe, so the same CompositeSubscription still accepts new
        // subscriptions afterwards.
        mSubscriptions.clear();

    }

    @Override
    public void _login(String loginName, String password) {
        Context context = SysApplication.applicationContext;
        // With the new HTTP API flag on, the whole request is delegated and the legacy path below
        // is skipped.
        if (GlobalVariable.useNewHttpApi) {
            loginByEmailNew3(loginName, password);
            return;
        }
        // Stays empty if building the JSON throws, because that exception is swallowed; the post
        // below still runs with it.
        String data = "";
        try {
            // The password is DES-encrypted before serialization, the device type joins the build
            // model and SDK version, and login type "2" is the same value loginByEmailNew3 sends
            // with its email comment.
            LoginByUsernameRequest requestEntity = new LoginByUsernameRequest();
            requestEntity.setApp_type("0");
            requestEntity.setMsgid("10011007");
            requestEntity.setUsername(loginName);
            requestEntity.setPassword(DES.encrypt(password));
            requestEntity.setDevice_type(Build.MODEL + "/android" + Build.VERSION.SDK);
            requestEntity.setSoftware_version("1.0.0");
            requestEntity.setDevice_id("xxxxxxxx");
            requestEntity.setLogintype("2");

            data = new GsonBuilder().create()
                    .toJson(requestEntity);

        } catch (Exception e) {
        }
        try {
            Map<String, String> params = new HashMap<String, String>();
            Map<String, String> header = new HashMap<String, String>();
            header.put("Content-type", "application/json");
            header.put("Accept", "application/json");

            RetrofitClient retrofitClient = new RetrofitClient.Builder(context)
                    .connectTimeout(8)
                    .baseUrl("https://api-test.example/app/")
                    .addHeader(header)
                    .addLog(true)
                    .build();

            // The JSON is Base64-encoded without line wraps and sent as the body; the reply is
            // read as Base64 too and decoded before being shown as a message.
            retrofitClient.post("normalLogin.do", new String(Base64.encode(data.getBytes(), Base64.NO_WRAP)), new BaseSubscriber<ResponseBody>(context) {
                @Override
                public void onNext(ResponseBody responseBody) {
                    Toast.makeText(context, "next", Toast.LENGTH_SHORT).show();
                    try {
                        // responseBody.bytes reads the whole body and can throw IOException, which
                        // is only logged, so no message is shown in that case.
                        String result = new String(responseBody.bytes());
                        String decoded = new String(Base64.decode(result, Base64.NO_WRAP));
                        mView.showCustomToast(decoded);
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            });

        } catch (Exception e) {
            Log.e("LOGIN_DEBUG", "login by name ========");
            ThrowableExtension.printStackTrace(e);
            Log.e("LOGIN_DEBUG", "login by name ========");
        }
    }

    @Override
    public void login(String loginName, String password) {
        // Cancels any previous login before starting a new one, so repeated taps leave at most one
        // login chain in the set.
        mSubscriptions.clear();
        // Repository work runs on the io scheduler, and callbacks return on the main thread, where
        // the view can be touched.
        Subscription subscription = mRepository.login(loginName, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog is shown before the request starts; onCompleted or
                        // onError hides it.
                        mView.setLoadingIndicator(true);
                    }

                    @Override
                    public void onCompleted() {
                        Log.e(TAG, "onCompleted");
                        mView.setLoadingIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setLoadingIndicator(false);
                        // For errors caused by a VolleyError, the HTTP response body, when
                        // present, is logged as UTF-8 text; other errors are logged with toString
                        // only. No message reaches the user in either case.
                        Throwable cause = e.getCause();
                        if (cause instanceof VolleyError) {
                            VolleyError error = (VolleyError) cause;
                            if (error.networkResponse != null && error.networkResponse.data != null) {
                                Log.e(TAG, new String(error.networkResponse.data, Charset.forName("UTF-8")));
                            }
                            Log.e(TAG, error.toString());
                        } else {
                            Log.e(TAG, e.toString());
                        }
                    }

                    @Override
                    public void onNext(JSONObject json) {
                        Log.e(TAG, "onNext " + json.toString());
                        mView.showCustomToast(json.toString());
                        GsonBuilder gson = new GsonBuilder();
                        // The JSON is turned back into a string and parsed with Gson into the
                        // response model, which the view then copies.
                        LoginByEmailOrUsernameResponse response = gson.create().fromJson(json.toString(),
                                LoginByEmailOrUsernameResponse.class);
                        mView.setLoginByEmailOrUsernameResponse(response);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void gotoRegister() {
        mView.showRegister();
    }

    @Override
    public void loginByPhone() {
        mView.showLoginByPhone();
    }

    private void loginByEmailNew3(String loginName, String password) {
        LoginByEmailReqEntity requestEntity = new LoginByEmailReqEntity();
        // Encrypted once and kept final so that the later step can store the same encrypted value
        // in the cached user.
        final String pwdEncode = DES.encrypt(password);
        requestEntity.setEmail(loginName);
        requestEntity.setPassword(pwdEncode);
        requestEntity.setLogintype("2");                //email 2

        UserComSend userComSend = new UserComSend(SysApplication.applicationContext);
        // The steps run in sequence, and the user-info request starts only after loginByEmail
        // emits. Neither flatMap reads the entity it receives; the later step works on
        // SysApplication's current user.
        Subscription subscription = userComSend.loginByEmail(requestEntity)
                .flatMap(new Func1<LoginByEmailResEntity, Observable<GetUserInfoResEntity>>() {
                    @Override
                    public Observable<GetUserInfoResEntity> call(LoginByEmailResEntity responseEntity) {
                        return userComSend.getUserInfo();
                    }
                })
                .flatMap(new Func1<GetUserInfoResEntity, Observable<?>>() {
                    @Override
                    public Observable<?> call(GetUserInfoResEntity responseEntity) {
                        // Marks the app-wide user as login type 2, clears the international code,
                        // stores the encrypted password, caches the user and sets the app's
                        // logged-in flag before the help desk login.
                        User user = SysApplication.getInstance().getCurrentUser();
                        user.setLogin_type(2);
                        user.setInternational_code("");
                        user.setPassword(pwdEncode);
                        user.cache();
                        SysApplication.getInstance().setIsLogin(true);
                        SysApplication.getInstance().setUser(user, SysApplication.applicationContext);
                        HelpDeskHelper.getInstance().login(true, null);

                        // QueryOttOrClearingHouseTask runs only when the user has a non-empty
                        // mobile number.
                        if (user != null && !TextUtils.isEmpty(user.getMobile())) {
                            new QueryOttOrClearingHouseTask(SysApplication.applicationContext, user)
                                    .execute();
                        }

                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnErrorSubscribe<Object>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.setLoadingIndicator(true);
                    }

                    @Override
                    public void onCompleted() {
                        Log.e(TAG, "onCompleted");
                        mView.setLoadingIndicator(false);
                        // Navigation to the account tab happens only on completion, after the
                        // loading dialog is hidden; onError leaves the user on this screen.
                        mView.gotoAccountTab();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base class's handling runs first, then the loading dialog is hidden.
                        super.onError(e);
                        mView.setLoadingIndicator(false);
                    }

                    @Override
                    public void showErrorMsg(String errorMsg) {
                        super.showErrorMsg(errorMsg);
                        // After the base class handles it, the message is also shown to the user
                        // through the view's message dialog.
                        mView.showCustomToast(errorMsg);
                    }
                });
        // Added to the composite so that unsubscribe cancels this chain; unlike login, existing
        // subscriptions are not cleared first.
        mSubscriptions.add(subscription);

    }
}

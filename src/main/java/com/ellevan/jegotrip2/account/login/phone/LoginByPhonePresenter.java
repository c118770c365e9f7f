/*
 * Handles the phone login logic for the view. It validates the input, checks the network, then
 * runs the login as an RxJava chain on one of two backends chosen by GlobalVariable.useNewHttpApi.
 * It stores the resulting User in SysApplication and drives the view through progress, error
 * toasts and the switch to the account tab. The old path chains login, user info and an optional
 * boss-status request, passing accountId, token and expire between steps through fields. Login
 * subscriptions go into mSubscriptions, so unsubscribe cancels them. It also handles the
 * invitation result, a prefilled mobile number and a "finish" broadcast that closes the view.
 */
package com.ellevan.jegotrip2.account.login.phone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.DialCallLengthResponse;
import com.ellevan.jegotrip.entity.GetJegoBossStatusResponse;
import com.ellevan.jegotrip.entity.GetUserInfoResponse;
import com.ellevan.jegotrip.entity.LoginByPhoneRequest;
import com.ellevan.jegotrip.entity.LoginByPhoneResponse;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.helpdesk.HelpDeskHelper;
import com.ellevan.jegotrip.httptask.QueryOttOrClearingHouseTask;
import com.ellevan.jegotrip.util.DES;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.ValidationUtil;
import com.ellevan.jegotrip.util.VoiceCallActivateCtrl;
import com.ellevan.jegotrip2.account.data.AccountRequestRemoteDataSource;
import com.ellevan.jegotrip2.account.data.LoginByPhoneRemoteDataSource;
import com.ellevan.jegotrip2.account.data.UserComSend;
import com.ellevan.jegotrip2.account.data.model.HttpOnErrorSubscribe;
import com.ellevan.jegotrip2.account.data.model.MyResponseError;
import com.ellevan.jegotrip2.account.data.model.userbean.GetUserInfoResEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.LoginByPhoneReqEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.LoginByPhoneResEntity;
import com.ellevan.jegotrip2.base.GlobalVariable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginByPhonePresenter implements LoginByPhoneContract.Presenter {

    @Nullable
    private String mTaskId;

    @NonNull
    private final LoginByPhoneContract.View mView;

    /**
     * Holds each login subscription so that unsubscribe() can cancel requests still in flight. The
     * dial-call-length query is not added here.
     */
    @NonNull
    private CompositeSubscription mSubscriptions;

    String TAG = LoginByPhonePresenter.class.getSimpleName();

    /**
     * accountId, token and expire are written by loginOld's first flatMap step and read by
     * saveUserInfo in the next step, carrying the login response into the stored User.
     */
    String accountId;
    String token;
    int expire;

    public LoginByPhonePresenter(Context context, LoginByPhoneContract.View addTaskView) {
        this.mView = addTaskView;
        this.mSubscriptions = new CompositeSubscription();

        // The view's presenter reference is set before this constructor returns.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.clear();
    }

    @Override
    public void onLoginClick(String phone, String pwd, String countryCode) {

        // validate shows its own toast when it fails, so nothing else happens here on false.
        if (validate(phone,pwd)) {
            // Without network there is no point in logging in, so just notify the user.
            if (!mView.isNetConnected()) {
                mView.showToast(R.string.cannot_connect_network);
                return;
            } 

            // The global flag picks the backend. Both paths show progress, store the user and, on
            // completion, go to the account tab.
            if (GlobalVariable.useNewHttpApi){
                loginNew(phone, pwd, countryCode);
            } else{
                loginOld(phone, pwd, countryCode);
            }
        }
    }

    private void loginNew(final String name, String pwd, final String countryCode) {

        LoginByPhoneReqEntity loginByPhoneReqEntity = new LoginByPhoneReqEntity();
        // The password is DES-encrypted once, and that same encrypted value goes into the request
        // and into the cached User.
        final String pwdEncode = DES.encrypt(pwd);
        loginByPhoneReqEntity.setPassword(pwdEncode);
        loginByPhoneReqEntity.setLogintype("2");
        // The mobile number is sent as typed; validate checked only its trimmed form. loginOld, by
        // contrast, trims it before sending.
        loginByPhoneReqEntity.setMobile(name);

        final String errorMsg = SysApplication.applicationContext.getString(R.string.login_error);

        final UserComSend userComSend;
        userComSend = new UserComSend(mView.getContext(false));
        // Chain: the login request, then user info from the same UserComSend, then the local user
        // update. The login response itself is not read here.
        Subscription subscription = userComSend.loginByPhone(loginByPhoneReqEntity)
                .flatMap(new Func1<LoginByPhoneResEntity, Observable<GetUserInfoResEntity>>() {
                    @Override
                    public Observable<GetUserInfoResEntity> call(LoginByPhoneResEntity loginByPhoneResEntity) {
                        return userComSend.getUserInfo();
                    }
                })
                .flatMap(new Func1<GetUserInfoResEntity, Observable<?>>() {
                    @Override
                    public Observable<?> call(GetUserInfoResEntity getUserInfoResEntity) {
                        // Reuses the current user if there is one, else builds a new User, then
                        // sets login type 1, the encrypted password and the country code before
                        // caching it. The OTT query runs only when the user has a mobile number.
                        User u = SysApplication.getInstance().getCurrentUser();
                        if (null == u) {
                            u = new User();
                        }
                        u.setLogin_type(1);
                        u.setPassword(pwdEncode);
                        u.setInternational_code(countryCode);
                        u.cache();
                        SysApplication.getInstance().setIsLogin(true);
                        SysApplication.getInstance().setUser(u, SysApplication.applicationContext);
                        HelpDeskHelper.getInstance().login(true, null);
                        if (u != null && !TextUtils.isEmpty(u.getMobile())) {
                            new QueryOttOrClearingHouseTask(SysApplication.applicationContext, u).execute();
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnErrorSubscribe<Object>() {
                    @Override
                    public void onStart() {
                        mView.showLoginProgress();
                    }

                    @Override
                    public void onCompleted() {
                        // Success order: start the dial-call-length query, hide the progress
                        // dialog, then switch tab, which also finishes the activity.
                        queryDialCallLength();
                        mView.dismissLoginProgress();
                        mView.gotoAccountTab();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoginProgress();
                        // Only a response code of "429" triggers SysApplication.reLogin. Any other
                        // error just hides the progress dialog.
                        if (e instanceof MyResponseError) {
                            MyResponseError error = (MyResponseError) e;
                            if (!TextUtils.isEmpty(error.getResonseCode())) {
                                if (error.getResonseCode().equals("429")) {
                                    SysApplication.getInstance().reLogin(mView.getContext(false));
                                }
                            }
                        }
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        // Also shows the message as a toast.
                        super.showErrorMsg(msg);
                        mView.showToast(msg);
                    }
                });

        mSubscriptions.add(subscription);
    }


    private void loginOld(String name, String pwd, final String countryCode) {
        String versionCode = mView.getAppVersionName(SysApplication.getSysApplicationContet());

        final String pwdEncode = DES.encrypt(pwd);

        LoginByPhoneRequest loginRequest = new LoginByPhoneRequest();
        loginRequest.setApp_type("0");
        loginRequest.setPhone(name.trim());
        loginRequest.setMsgid("10011004");
        loginRequest.setPassword(pwdEncode);
        // Model plus "/android" plus the SDK string, e.g. model "Pixel" on SDK "23" gives
        // "Pixel/android23".
        String mode = Build.MODEL + "/android" + Build.VERSION.SDK;
        loginRequest.setDevice_type(mode);
        // Drops the first character of the upper-cased version name, e.g. "V2.1.0" gives "2.1.0".
        loginRequest.setSoftware_version(versionCode.substring(1,
                versionCode.length()));
        loginRequest.setDevice_id(mView.getPhoneDeviceId());
        loginRequest.setLogintype("2");

        final String errorMsg = SysApplication.applicationContext.getString(R.string.login_error);

        Subscription subscription = LoginByPhoneRemoteDataSource.getInstance().getLoginByPhoneResponse(loginRequest)
                .flatMap(new Func1<LoginByPhoneResponse, Observable<GetUserInfoResponse>>() {
                    @Override
                    public Observable<GetUserInfoResponse> call(LoginByPhoneResponse response) {
                        // format response data, to prepare parameters for getUserInfo
                        // and cache for next getJegoBoss.
                        accountId = response.getAccountid();
                        token = response.getToken();
                        expire = response.getExpire();

                        // The account ID and token from the login response are passed to the
                        // user-info request.
                        return AccountRequestRemoteDataSource.getInstance().
                                getUserInfo(accountId, token, errorMsg);
                    }
                }).flatMap(new Func1<GetUserInfoResponse, Observable<GetJegoBossStatusResponse>>() {
                    @Override
                    public Observable<GetJegoBossStatusResponse> call(GetUserInfoResponse getUserInfoResponse) {
                        // prepare related data for getJegoBoss.
                        User u = saveUserInfo(getUserInfoResponse, countryCode, pwdEncode);
                        // The boss-status request runs only when voice calling is open. Otherwise
                        // an empty response keeps the chain going to the same onCompleted.
                        if (VoiceCallActivateCtrl.getInstance().isOpenVoice()) {
                            return AccountRequestRemoteDataSource.getInstance().getJegoBossStatus(u, errorMsg);
                        }
                        return Observable.just(new GetJegoBossStatusResponse());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnErrorSubscribe<GetJegoBossStatusResponse>() {
                    @Override
                    public void onStart() {
                        mView.showLoginProgress();
                    }

                    @Override
                    public void onCompleted() {
                        queryDialCallLength();
                        mView.dismissLoginProgress();
                        mView.gotoAccountTab();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoginProgress();
                        if (e instanceof MyResponseError) {
                            MyResponseError error = (MyResponseError) e;
                            if (!TextUtils.isEmpty(error.getResonseCode())) {
                                if (error.getResonseCode().equals("429")) {
                                    SysApplication.getInstance().reLogin(mView.getContext(false));
                                }
                            }
                        }
                    }

                    @Override
                    public void showErrorMsg(String msg) {
                        super.showErrorMsg(msg);
                        mView.showToast(msg);
                    }
                });

        mSubscriptions.add(subscription);
    }

    /**
     * Fire-and-forget: it reads the user stored just before and requests the call length with an
     * empty second argument. The empty subscriber ignores the result, and since the subscription
     * is not tracked, unsubscribe cannot cancel it.
     */
    private void queryDialCallLength() {
        User user = SysApplication.getInstance().getCurrentUser();
        AccountRequestRemoteDataSource.getInstance().queryDialCallLength(user, "")
                .subscribe(new HttpOnErrorSubscribe<DialCallLengthResponse>() {
                });
    }

    @Override
    public void onGotoRegisterClick() {
        // Registration started from the title bar passes an empty invitation code.
        mView.gotoLoginRegisterByPhone("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. 1007 matches the request code used by
        // gotoInvitation, and any other code does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1007:
                    String invitationCode = data.getStringExtra("invitation_code");
                    mView.gotoLoginRegisterByPhone(invitationCode);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void registerRecvFinish(Context context) {
        // Each call creates a new receiver. The field keeps only the latest one, which is the one
        // unregisterRecvFinish removes.
        finishBroadCast = new FinishBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(FinishBroadCast.ACTIONNAME);
        context.registerReceiver(finishBroadCast, filter);
    }

    @Override
    public void unregisterRecvFinish(Context context) {
        // Does nothing if registerRecvFinish never ran.
        if (finishBroadCast != null) {
            context.unregisterReceiver(finishBroadCast);
        }
    }

    @Override
    public void iniData(Intent intent) {
        try {
            // With no extras, getExtras returns null and the resulting exception is swallowed,
            // leaving the phone field empty. An empty "mobile" value leaves it empty too.
            Bundle extras = intent.getExtras();
            String mobile = extras.getString("mobile");
            if (!TextUtils.isEmpty(mobile)) {
                mView.setTexPhone(mobile);
            }
        } catch (Exception e) {
        }
    }

    private boolean validate(String phoneNum, String pwd) {
        // Checks run in order and stop at the first failure, each with its own toast: phone format
        // on the trimmed number, empty password, fewer than 6 characters, then any space. E.g.
        // "abc12" fails on length, while "abc 123" passes length but fails the space check.
        if (!ValidationUtil.isValidPhone(phoneNum.trim())) {// 国际手机号验证
            mView.showToast(R.string.phone_format_mismatch);
            return false;
        }

        if (TextUtils.isEmpty(pwd)) {
            mView.showToast(R.string.password_is_blank);
            return false;
        }

        if (pwd.length() < 6) {
            mView.showToast(R.string.password_format_mismatch);
            return false;
        }

        if (pwd.contains(" ")) {
            mView.showToast(R.string.text_pw_countain_space);
            return false;
        }

        return true;
    }

    FinishBroadCast finishBroadCast;

    public class FinishBroadCast extends BroadcastReceiver {
        /**
         * The action this receiver is registered for; a broadcast with it closes the login view.
         */
        public static final String ACTIONNAME = "finish";

        @Override
        public void onReceive(Context context, Intent intent) {
            // subscribeOn(mainThread) schedules finishUI as a separate task on the main thread
            // instead of calling it inside onReceive.
            Observable.just("")
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            if (mView != null) {
                                mView.finishUI();
                            }
                        }
                    });
        }
    }

    private User saveUserInfo(GetUserInfoResponse getUserInfoResponse, String international_code, String password) {
        User u = null;
        // Starts from the current user only when the app reports a login. Otherwise a fresh User
        // is filled.
        if (SysApplication.getInstance().isLogin())
            u = SysApplication.getInstance().getCurrentUser();
        if (null == u) {
            u = new User();
        }
        u.setAccountid(getUserInfoResponse.getAccountid());
        u.setEmail(getUserInfoResponse.getEmail());
        u.setIcon(getUserInfoResponse.getIcon());
        u.setLevel(getUserInfoResponse.getLevel());
        u.setMobile(getUserInfoResponse.getMobile());
        u.setRoam_flow(getUserInfoResponse.getRoam_flow());
        u.setScore(getUserInfoResponse.getScore());
        u.setSina_name(getUserInfoResponse.getSina_name());
        // token and expire come from the fields set by the login step, not from the user-info
        // response. token_receive_time records when they were stored.
        u.setToken(token);
        u.setUsername(getUserInfoResponse.getUsername());
        u.setWixin_name(getUserInfoResponse.getWixin_name());
        u.setInternational_code(international_code);
        u.setPassword(password);
        u.setExpire(expire);
        u.setToken_receive_time(DateFormatUtil.getCurrentTime());
        u.setLogin_type(1);
        u.setIs_update_name(getUserInfoResponse.getIsupdatename());
        u.setUsrBossVoice(getUserInfoResponse.getUsr_boss_voice());
        u.setCountry_code(getUserInfoResponse.getCountry_code());
        u.setUserIPLimit(getUserInfoResponse.getUserIPLimit());
        u.setUserCallLimit(getUserInfoResponse.getUserCallLimit());
        SysApplication.getInstance().setUser(u, mView.getContext(false));
        SysApplication.getInstance().setIsLogin(true);
        // u.cache() runs right here, as the argument to just, on the thread running this chain;
        // the Observable built around it is not subscribed.
        Observable.just(Boolean.valueOf(u.cache())).subscribeOn(Schedulers.io());
        HelpDeskHelper.getInstance().login(true, null);
        if (u != null && !TextUtils.isEmpty(u.getMobile())) {
            // The task gets the application context rather than the activity.
            new QueryOttOrClearingHouseTask(mView.getContext(true), u).execute();
        }

        return u;
    }
}

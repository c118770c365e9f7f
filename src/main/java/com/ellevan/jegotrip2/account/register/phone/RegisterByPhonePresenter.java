/*
 * Runs the register-by-phone screen. It checks the form, asks the server for an SMS verification
 * code and then runs a 60-second countdown. It registers through one of two HTTP APIs, chosen by
 * GlobalVariable.useNewHttpApi, and stores the fetched user info as the logged-in user. On the old
 * API with voice calling enabled, it also fetches a status response, and initViewByScenarios uses
 * that response to pick the next screen. Requests are chained Rx observables that end in
 * subscribers which update the view on the main thread. Their subscriptions are kept in one
 * composite so unsubscribe can drop them. The token and expire fields set early in a chain are
 * read later by saveUserInfo.
 */
package com.ellevan.jegotrip2.account.register.phone;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.GetJegoBossStatusResponse;
import com.ellevan.jegotrip.entity.GetUserInfoResponse;
import com.ellevan.jegotrip.entity.GetValidationCodeRequest;
import com.ellevan.jegotrip.entity.RegisterRequest;
import com.ellevan.jegotrip.entity.RegisterResponse;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.helpdesk.HelpDeskHelper;
import com.ellevan.jegotrip.httptask.QueryOttOrClearingHouseTask;
import com.ellevan.jegotrip.util.DES;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.util.ValidationUtil;
import com.ellevan.jegotrip.util.VoiceCallActivateCtrl;
import com.ellevan.jegotrip2.account.data.AccountRequestRemoteDataSource;
import com.ellevan.jegotrip2.account.data.RegisterByPhoneRemoteDataSource;
import com.ellevan.jegotrip2.account.data.UserComSend;
import com.ellevan.jegotrip2.account.data.model.HttpOnErrorSubscribe;
import com.ellevan.jegotrip2.account.data.model.MyResponseError;
import com.ellevan.jegotrip2.account.data.model.userbean.GetCodeByPhoneReqEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.GetUserInfoResEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.RegisterByPhoneReqEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.RegisterByPhoneResEntity;
import com.ellevan.jegotrip2.base.GlobalVariable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the contract presenter; the view calls in through onRegisterClick,
 * onGetVerificationCodeClick, openPhoneFunction and the subscribe/unsubscribe pair.
 */
public class RegisterByPhonePresenter implements RegisterByPhoneContract.Presenter {
    private final RegisterByPhoneContract.View mView;
    /**
     * One subscriber shared by every fire-and-forget call after registration; it ignores items and
     * sends the user to the account tab whether the call completes or fails.
     */
    private Subscriber mEmptySubscriber;
    /**
     * Holds the register and verification-code subscriptions; unsubscribe uses clear(), which
     * keeps the composite usable for later adds.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Read only by the old register request; iniData sets it to an empty string.
     */
    private String mInvitationCode;
    /**
     * Created lazily on the first successful code request and reused afterwards.
     */
    private RegisterByPhonePresenter.VerifyCountDownTimer mVerifyCountDownTimer;
    /**
     * expire and token come from the old register response and are read by saveUserInfo, so they
     * must be assigned earlier in the same chain.
     */
    private int expire;
    private String token;
    /**
     * Assigned only on the old path with voice enabled; registerEnd treats null as "go straight to
     * the account tab".
     */
    private GetJegoBossStatusResponse jegoBossStatusRes;

    public RegisterByPhonePresenter(final RegisterByPhoneContract.View mView) {
        this.mEmptySubscriber = new Subscriber() {
            public void onCompleted() {
                RegisterByPhonePresenter.this.mView.gotoAccountTab();
            }

            public void onError(Throwable throwable) {
                RegisterByPhonePresenter.this.mView.gotoAccountTab();
            }

            public void onNext(Object o) {
            }
        };
        this.mView = mView;
        this.mSubscriptions = new CompositeSubscription();
    }

    public void subscribe() {
    }

    /**
     * Drops pending requests so their callbacks stop reaching the view, and stops the countdown so
     * no further ticks arrive.
     */
    public void unsubscribe() {
        this.mSubscriptions.clear();
        if (this.mVerifyCountDownTimer != null) {
            this.mVerifyCountDownTimer.cancel();
        }
    }

    /**
     * The intent is not read; the invitation code is always reset to empty.
     */
    public void iniData(Intent intent) {
        this.mInvitationCode = "";
    }

    /**
     * Validation shows its own toast on failure, so nothing else runs. The network check comes
     * before either API is chosen.
     */
    public void onRegisterClick(String phoneNumber, String password, String verifyCode, boolean isCheck) {
        if (this.validateUserInput(phoneNumber, password, verifyCode, isCheck)) {
            if (!this.mView.isNetConnected()) {
                this.mView.showNetDisConnected();
            } else if (GlobalVariable.useNewHttpApi) {
                this.registerNew(phoneNumber, password, verifyCode);
            } else {
                this.registerOld(phoneNumber, password, verifyCode);
            }
        }
    }

    /**
     * Chains register, then user info, then local caching. The last step returns an empty
     * observable, so the subscriber sees onCompleted with no items. A failure at any step skips
     * the rest and reaches onError.
     */
    private void registerNew(final String phoneNumber, String password, String verifyCode) {
        RegisterByPhoneReqEntity reqEntity = new RegisterByPhoneReqEntity();
        final String countryCode = this.mView.getCountryCode();
        // The password is encrypted once and the same value goes into both the request and the
        // cached user.
        String passwordDes = DES.encryptPassword(password);
        reqEntity.setCountry_code(countryCode);
        reqEntity.setPassword(passwordDes);
        reqEntity.setMobile(phoneNumber);
        reqEntity.setVerify_code(verifyCode);
        UserComSend mUserComSend = new UserComSend(this.mView.getContext(false));
        // The register response body is not read; only its success triggers the user-info fetch.
        Observable tempRegisterResult = mUserComSend.registerByPhone(reqEntity).flatMap(new Func1<RegisterByPhoneResEntity, Observable<GetUserInfoResEntity>>() {
            public Observable<GetUserInfoResEntity> call(RegisterByPhoneResEntity registerByPhoneResEntity) {
                return mUserComSend.getUserInfo();
            }
        }).flatMap(new Func1<GetUserInfoResEntity, Observable<Void>>() {
            public Observable<Void> call(GetUserInfoResEntity getUserInfoResEntity) {
                // Reuses the current user if there is one; only country code, password and login
                // type are written here, not the fetched user-info fields.
                User user = SysApplication.getInstance().getCurrentUser();
                if (user == null) {
                    user = new User();
                }

                user.setInternational_code(countryCode);
                user.setPassword(passwordDes);
                user.setLogin_type(1);
                user.cache();
                // The background query task starts only when the cached user already has a mobile
                // number.
                if (!TextUtils.isEmpty(user.getMobile())) {
                    QueryOttOrClearingHouseTask task = new QueryOttOrClearingHouseTask(RegisterByPhonePresenter.this.mView.getContext(true), user);
                    task.execute(new Void[0]);
                }

                SysApplication.getInstance().setUser(user, RegisterByPhonePresenter.this.mView.getContext(false));
                SysApplication.getInstance().setIsLogin(true);
                // This path never assigns jegoBossStatusRes, so registerEnd goes to the account
                // tab unless an earlier old-path registration left it set.
                return Observable.empty();
            }
        });
        this.registerEnd(tempRegisterResult);
    }

    /**
     * Builds the old-style request, registers, stores the token and expire, and fetches user info.
     * It then either saves the user directly or saves it and fetches the voice status.
     */
    private void registerOld(final String phoneNumber, String password, String verifyCode) {
        final String countryCode = this.mView.getCountryCode();
        final String passwordDes = DES.encryptPassword(password);
        RegisterRequest request = new RegisterRequest();
        request.setApp_type("0");
        request.setPhone(phoneNumber);
        request.setCountry_code(this.mView.getCountryCode());
        request.setMsgid("10011001");
        request.setPassword(passwordDes);
        request.setVerify_code(verifyCode);
        request.setDevice_type(this.mView.getPhoneModel());
        request.setSoftware_version(this.mView.getSdkVersion());
        request.setDevice_id(this.mView.getPhoneDeviceId());
        request.setLogintype("2");
        request.setInvitation_code(this.mInvitationCode);
        // The error text is resolved once and passed to each later request in the chain.
        final String error = SysApplication.applicationContext.getString(R.string.register_error_try);
        // The first step copies expire and token into fields before asking for user info, because
        // saveUserInfo later reads those fields instead of the response.
        Observable tempRegisterResult = RegisterByPhoneRemoteDataSource.getInstance().getRegisterResponse(request).flatMap(new Func1<RegisterResponse, Observable<GetUserInfoResponse>>() {
            public Observable<GetUserInfoResponse> call(RegisterResponse registerResponse) {
                RegisterByPhonePresenter.this.expire = registerResponse.getExpire();
                RegisterByPhonePresenter.this.token = registerResponse.getToken();
                return AccountRequestRemoteDataSource.getInstance()
                        .getUserInfo(registerResponse.getAccountid(), registerResponse.getToken(), error);
            }
        });

        // With voice calling on, the saved user is passed to a status request; otherwise the chain
        // ends after saveUserInfo with the user-info item.
        if (VoiceCallActivateCtrl.getInstance().isOpenVoice()) {
            // Switches the following steps to the io scheduler, so saveUserInfo and the status
            // request run off the main thread on this path.
            tempRegisterResult = tempRegisterResult.observeOn(Schedulers.io())
                    .flatMap(new Func1<GetUserInfoResponse, Observable<GetJegoBossStatusResponse>>() {
                        public Observable<GetJegoBossStatusResponse> call(GetUserInfoResponse getUserInfoResponse) {
                            User user = RegisterByPhonePresenter.this.saveUserInfo(getUserInfoResponse, countryCode, passwordDes);
                            return AccountRequestRemoteDataSource.getInstance().getJegoBossStatus(user, error);
                        }
                    })
                    .doOnNext(new Action1<GetJegoBossStatusResponse>() {
                        public void call(GetJegoBossStatusResponse getJegoBossStatusResponse) {
                            RegisterByPhonePresenter.this.jegoBossStatusRes = getJegoBossStatusResponse;
                        }
                    });
        } else {
            tempRegisterResult = tempRegisterResult.doOnNext(new Action1<GetUserInfoResponse>() {
                public void call(GetUserInfoResponse getUserInfoResponse) {
                    RegisterByPhonePresenter.this.saveUserInfo(getUserInfoResponse, countryCode, passwordDes);
                }
            });
        }

        this.registerEnd(tempRegisterResult);
    }

    /**
     * Common ending for both register paths. It shows progress on start, and on completion either
     * goes to the account tab or hands the stored status to initViewByScenarios.
     */
    private void registerEnd(Observable registerResult) {
        // Moves every callback below onto the main thread, since each one touches the view.
        Subscription subscription = registerResult.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnErrorSubscribe() {
                    public void onStart() {
                        RegisterByPhonePresenter.this.mView.showRegisterProgerss();
                    }

                    public void onCompleted() {
                        RegisterByPhonePresenter.this.mView.dismissRegisterProgerss();
                        if (RegisterByPhonePresenter.this.jegoBossStatusRes == null) {
                            RegisterByPhonePresenter.this.mView.gotoAccountTab();
                        } else {
                            RegisterByPhonePresenter.this.initViewByScenarios(RegisterByPhonePresenter.this.jegoBossStatusRes);
                        }
                    }

                    // Runs the base error handling first, then hides progress. Only a
                    // MyResponseError whose code equals "429" triggers reLogin; other errors leave
                    // the user on this screen.
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        RegisterByPhonePresenter.this.mView.dismissRegisterProgerss();
                        if (throwable instanceof MyResponseError) {
                            MyResponseError temp = (MyResponseError) throwable;
                            if ((!TextUtils.isEmpty(temp.getResonseCode())) && "429".equals(temp.getResonseCode())) {
                                SysApplication.getInstance().reLogin(RegisterByPhonePresenter.this.mView.getContext(false));
                            }
                        }
                    }

                    // Adds a toast on top of the base class's message handling.
                    public void showErrorMsg(String msg) {
                        super.showErrorMsg(msg);
                        RegisterByPhonePresenter.this.mView.showToast(msg);
                    }
                });
        this.mSubscriptions.add(subscription);
    }

    /**
     * Merges the fetched profile into the current user when logged in, or into a new one
     * otherwise. It takes the token and expire from the fields, marks the session logged in,
     * caches the user, initialises the help desk, and returns the user for the status request.
     */
    private User saveUserInfo(GetUserInfoResponse result, String countryCode, String password) {
        User user = null;
        if (SysApplication.getInstance().isLogin()) {
            user = SysApplication.getInstance().getCurrentUser();
        }

        if (user == null) {
            user = new User();
        }

        user.setAccountid(result.getAccountid());
        user.setEmail(result.getEmail());
        user.setIcon(result.getIcon());
        user.setLevel(result.getLevel());
        user.setMobile(result.getMobile());
        user.setRoam_flow(result.getRoam_flow());
        user.setScore(result.getScore());
        user.setSina_name(result.getSina_name());
        // The token comes from the field set by the register step, not from the user-info
        // response.
        user.setToken(this.token);
        user.setUsername(result.getUsername());
        user.setWixin_name(result.getWixin_name());
        user.setInternational_code(countryCode);
        user.setPassword(password);
        user.setExpire(this.expire);
        user.setToken_receive_time(DateFormatUtil.getCurrentTime());
        user.setLogin_type(1);
        user.setIs_update_name(result.getIsupdatename());
        user.setUsrBossVoice(result.getUsr_boss_voice());
        user.setCountry_code(result.getCountry_code());
        user.setUserIPLimit(result.getUserIPLimit());
        user.setUserCallLimit(result.getUserCallLimit());
        SysApplication.getInstance().setUser(user, this.mView.getContext(false));
        SysApplication.getInstance().setIsLogin(true);
        Boolean res = user.cache();
        Observable.just(res).subscribeOn(Schedulers.io());
        HelpDeskHelper.getInstance().init(true, null);
        // As in registerNew, the background query task runs only when a mobile number is present.
        if ((user != null) && (!TextUtils.isEmpty(user.getMobile()))) {
            QueryOttOrClearingHouseTask task = new QueryOttOrClearingHouseTask(this.mView.getContext(true), user);
            task.execute(new Void[0]);
        }

        return user;
    }

    /**
     * Picks the next step from the status response. A null response, a retcode other than "0", or
     * a null is_jegotrip or voicecode shows a failure toast. With is_jegotrip "1" and voicecode
     * "0", a blank voicemsg opens the phone function and a non-blank one shows a dialog. Voicecode
     * "1" shows the cannot-open dialog. Any other value, and is_jegotrip "2", queries the dial
     * call length. Example: retcode "0", is_jegotrip "1", voicecode "0", voicemsg "" leads to
     * openPhoneFunction.
     */
    private void initViewByScenarios(GetJegoBossStatusResponse res) {
        String className = RegisterByPhonePresenter.class.getSimpleName();
        if ((res == null) || (!res.getRetcode().equals("0")) || (res.getIs_jegotrip() == null) || (res.getVoicecode() == null)) {
            this.mView.showCustomToast(R.string.get_can_dial_status_fail);
        } else if (res.getIs_jegotrip().equals("1")) {
            if (res.getVoicecode().equals("0")) {
                if (StringUtils.isBlank(res.getVoicemsg())) {
                    this.openPhoneFunction();
                } else {
                    this.mView.showDialogForWriteOffJegoScenario();
                }
            } else if (res.getVoicecode().equals("1")) {
                this.mView.showDialogForCannotOpenPhoneFunctionScenario();
            } else {
                Log.e(className, "IllegalStateException => jegoBossStatus.getVoicecode().equals(0 or 1)");
                Log.e(className, "IllegalStateException => jegoBossStatus.getIs_jegotrip().equals(1 or 2)");
                // The result is ignored; mEmptySubscriber sends the user to the account tab
                // whether the query succeeds or fails.
                AccountRequestRemoteDataSource.getInstance()
                        .queryDialCallLength(SysApplication.getInstance().getCurrentUser(), "").observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this.mEmptySubscriber);
            }
        } else if (res.getIs_jegotrip().equals("2")) {
            AccountRequestRemoteDataSource.getInstance()
                    .queryDialCallLength(SysApplication.getInstance().getCurrentUser(), "").observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this.mEmptySubscriber);
        } else {
            Log.e(className, "IllegalStateException => jegoBossStatus.getIs_jegotrip().equals(1 or 2)");
            AccountRequestRemoteDataSource.getInstance()
                    .queryDialCallLength(SysApplication.getInstance().getCurrentUser(), "").observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this.mEmptySubscriber);
        }
    }

    /**
     * Sends the current user's mobile, or an empty string when no user is set, and ends on the
     * account tab through mEmptySubscriber.
     */
    public void openPhoneFunction() {
        User userInfo = SysApplication.getInstance().getCurrentUser();
        AccountRequestRemoteDataSource.getInstance()
                .openPhoneFunction(userInfo == null ? "" : userInfo.getMobile(), "").observeOn(AndroidSchedulers.mainThread())
                .subscribe(this.mEmptySubscriber);
    }

    /**
     * Checks for empty input before format, so an empty field gets the empty-input message, not
     * the bad-phone one.
     */
    public void onGetVerificationCodeClick(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            this.mView.showEmptyInput();
        } else if (!ValidationUtil.isValidPhone(phoneNumber)) {
            this.mView.showErrorPhone();
        } else {
            this.getVerificationCode(phoneNumber);
        }
    }

    /**
     * Signs the request by digesting a query-style string and upper-casing the digest. For
     * example, country "86", mobile "123" and timestamp 1000 give
     * "country_code=86&mobile=123&sign_key=<key>&&timeStamp=1000&type=2". The same timestamp and
     * type go into the request fields, so any change to the string format or field values changes
     * the signature.
     */
    private void getVerificationCodeNew(String phoneNumber) {
        GetCodeByPhoneReqEntity reqEntity = new GetCodeByPhoneReqEntity();
        long timeStamp = System.currentTimeMillis();
        String countryCode = this.mView.getCountryCode();
        String strToSign = "country_code=" + countryCode + "&mobile=" + phoneNumber + "&sign_key=" + GlobalVariable.CONFIGURL.signkey
                + "&&timeStamp=" + timeStamp + "&type=2";
        String str = DES.digest(strToSign).toUpperCase();
        reqEntity.setCountry_code(countryCode);
        reqEntity.setMobile(phoneNumber);
        reqEntity.setType("2");
        reqEntity.setSign(str);
        reqEntity.setTimeStamp("" + timeStamp);
        this.getVerificationCodeEnd((new UserComSend(this.mView.getContext(false))).getCodeByPhone(reqEntity));
    }

    /**
     * The network check runs first. Only the old path trims the phone number; the new path sends
     * it as typed.
     */
    private void getVerificationCode(String phoneNumber) {
        String countryCode = this.mView.getCountryCode();
        if (!this.mView.isNetConnected()) {
            this.mView.showNetDisConnected();
        } else if (GlobalVariable.useNewHttpApi) {
            this.getVerificationCodeNew(phoneNumber);
        } else {
            GetValidationCodeRequest request = new GetValidationCodeRequest();
            request.setApp_type("0");
            request.setPhone(phoneNumber.trim());
            request.setCountry_code(countryCode);
            request.setMsgid("10011001");
            request.setPassword(DES.encryptPassword(""));
            this.getVerificationCodeEnd(RegisterByPhoneRemoteDataSource.getInstance().getValidationCodeResponse(request));
        }
    }

    /**
     * Shared by both code APIs. It shows a waiting dialog, and on an error message shows a toast
     * and hides the dialog. On success it toasts, starts the countdown and moves focus to the code
     * field.
     */
    private void getVerificationCodeEnd(Observable tempResult) {
        this.mSubscriptions.add(tempResult.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnErrorSubscribe() {
                    public void onStart() {
                        super.onStart();
                        RegisterByPhonePresenter.this.mView.showDialogWaiting();
                    }

                    public void showErrorMsg(String msg) {
                        super.showErrorMsg(msg);
                        RegisterByPhonePresenter.this.mView.showToast(msg);
                        RegisterByPhonePresenter.this.mView.dismissDialogWaiting();
                    }

                    public void onCompleted() {
                        RegisterByPhonePresenter.this.mView.showToast(R.string.getcode_suc);
                        RegisterByPhonePresenter.this.mView.dismissDialogWaiting();
                        // A single timer of 60000 ms ticking every 1000 ms is created once, and
                        // start() is called again for each later request.
                        if (RegisterByPhonePresenter.this.mVerifyCountDownTimer == null) {
                            RegisterByPhonePresenter.this.mVerifyCountDownTimer = RegisterByPhonePresenter.this
                                    .new VerifyCountDownTimer(60000L, 1000L);
                        }

                        RegisterByPhonePresenter.this.mVerifyCountDownTimer.start();
                        RegisterByPhonePresenter.this.mView.getVerificationCodeFocus();
                    }
                }));
    }

    /**
     * Checks run in a fixed order and the first failure picks the toast, so only one message is
     * shown. For example, a valid phone and code with password "abc12" (5 characters) stops at the
     * length check. "abc 123" passes the length check but fails the space check. The agreement
     * checkbox is checked last. stringID stays 0 only when result is true, so the toast never gets
     * 0.
     */
    private boolean validateUserInput(String phoneNumber, String password, String verifyCode, boolean isCheck) {
        boolean result = false;
        int stringID = 0;
        if (!ValidationUtil.isValidPhone(phoneNumber)) {
            stringID = R.string.phone_format_mismatch;
        } else if (StringUtils.isBlank(verifyCode)) {
            stringID = R.string.verify_code_is_blank;
        } else if (!ValidationUtil.isValidVerifyCode(verifyCode)) {
            stringID = R.string.verify_code_format_mismatch;
        } else if (TextUtils.isEmpty(password)) {
            stringID = R.string.password_is_blank;
        } else if (password.length() < 6) {
            stringID = R.string.password_format_mismatch;
        } else if (password.contains(" ")) {
            stringID = R.string.text_pw_countain_space;
        } else if (!isCheck) {
            stringID = R.string.agreement;
        } else {
            result = true;
        }

        if (!result) {
            this.mView.showCustomToast(stringID);
        }

        return result;
    }

    /**
     * Forwards each tick and the finish to the view. With the 60000/1000 arguments used above, the
     * view gets roughly one tick per second for a minute and then the finish call.
     */
    private class VerifyCountDownTimer extends CountDownTimer {
        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onFinish() {
            RegisterByPhonePresenter.this.mView.getVerificationCodeFinish();
        }

        public void onTick(long millisUntilFinished) {
            RegisterByPhonePresenter.this.mView.getVerificationCodeTick(millisUntilFinished);
        }
    }
}

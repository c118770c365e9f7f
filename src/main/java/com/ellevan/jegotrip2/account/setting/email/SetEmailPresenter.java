/*
 * Validates the email and code input, then sends either the request for a code or the bind
 * request. GlobalVariable.useNewHttpApi picks the typed request entities or the older JSON
 * requests. Each request is added to mSubscriptions and observed on the main thread, so its
 * callbacks can update the View directly. A successful code request starts a 60-second countdown
 * that drives the resend button. A successful bind stores the email on the cached user and then
 * opens the password screen or returns success. unsubscribe ends the pending requests and the
 * countdown.
 */
package com.ellevan.jegotrip2.account.setting.email;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.RequestData;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.ValidationUtil;
import com.ellevan.jegotrip2.account.data.SettingCommonRemoteDataSource;
import com.ellevan.jegotrip2.account.data.UserComSend;
import com.ellevan.jegotrip2.account.data.model.HttpOnErrorSubscribe;
import com.ellevan.jegotrip2.account.data.model.MyResponseError;
import com.ellevan.jegotrip2.account.data.model.userbean.BindEmailReqEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.GetCodeByEmailReqEntity;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.base.util.http.BaseHttpResult;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 设置邮箱Persenter
 */
public class SetEmailPresenter implements SetEmailContract.Presenter {
    private final SetEmailContract.View mView;
    /**
     * Holds every request this presenter starts. clear() unsubscribes them but leaves the
     * composite usable, unlike unsubscribe().
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Read once at construction. A successful bind writes the new email to this object and caches
     * it.
     */
    private User user;
    /**
     * Stays null until the first code request completes, then the same timer is reused.
     */
    private VerifyCountDownTimer mVerifyCountDownTimer;

    public SetEmailPresenter(SetEmailContract.View view) {
        mView = view;
        mSubscriptions = new CompositeSubscription();
        user = SysApplication.getInstance().getCurrentUser();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mSubscriptions.clear();
        // The timer may never have been created if no code was ever sent.
        if (mVerifyCountDownTimer != null) {
            mVerifyCountDownTimer.cancel();
        }
    }

    @Override
    public void onGetVerificationCodeClick(String mail) {
        // The checks run in this order: empty, then ValidationUtil.isEmail, then network. The first
        // failure shows a toast and returns, so no request starts and no dialog opens. Offline
        // users still see input errors first.
        if (TextUtils.isEmpty(mail)) {
            mView.showToast(R.string.text_email_null);
            return;
        }
        if (!ValidationUtil.isEmail(mail)) {
            mView.showToast(R.string.toast_input_email_error);
            return;
        }
        if (!mView.isNetConnected()) {
            mView.showToast(R.string.cannot_connect_network);
            return;
        }

        // The flag is read on each click, so both request paths get the same validated input.
        if (GlobalVariable.useNewHttpApi) {
            getValicodeNew3(mail);
        } else {
            getValicode(mail);
        }
    }

    /**
     * 新接口发送验证码
     *
     * @param mail
     */
    private void getValicodeNew3(final String mail) {
        UserComSend userComSend = new UserComSend(SysApplication.applicationContext);
        GetCodeByEmailReqEntity bindEmailReqEntity = new GetCodeByEmailReqEntity();
        bindEmailReqEntity.setEmail(mail);
        bindEmailReqEntity.setType("0");
        // onStart runs when subscribe is called, here on the click's main thread, so the waiting
        // dialog appears at once. observeOn moves the later callbacks to the main thread.
        mSubscriptions.add(userComSend.getCodeByEmail(bindEmailReqEntity).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpOnErrorSubscribe<BaseHttpResult>() {
            @Override
            public void onStart() {
                super.onStart();
                mView.showDialogGetSmsCode();
            }

            @Override
            public void onCompleted() {
                // One timer of 60000 ms with 1000 ms ticks, so the button counts down from 59 to 0
                // and then re-enables. Later successes restart the same instance.
                if (mVerifyCountDownTimer == null) {
                    mVerifyCountDownTimer = new VerifyCountDownTimer(60000, 1000);
                }
                mVerifyCountDownTimer.start();
                mView.showToast(R.string.toast_emailvalidecode_sended);
                // Rx delivers onCompleted or onError but never both, so reaching here means the
                // server accepted the request.
                mView.dismissDialogGetSmsCode();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On error the dialog closes, and because the timer never starts, the code button
                // stays enabled for a retry.
                mView.dismissDialogGetSmsCode();
            }

            @Override
            public void showErrorMsg(String msg) {
                super.showErrorMsg(msg);
                // Every message given to showErrorMsg becomes a short toast on the screen.
                mView.showToast(msg);
            }
        }));
    }

    private void getValicode(String mail) {
        // The older path sends JSON built from the mail and a fixed string argument, with the same
        // callback behaviour as the newer path.
        JSONObject jsonObject = RequestData.buildEmailRequest(mail, "10011012");
        mSubscriptions.add(SettingCommonRemoteDataSource.getInstance().getSmsCodeByEmail(jsonObject).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpOnErrorSubscribe<JSONObject>() {
            @Override
            public void onStart() {
                super.onStart();
                mView.showDialogGetSmsCode();
            }

            @Override
            public void onCompleted() {
                if (mVerifyCountDownTimer == null) {
                    mVerifyCountDownTimer = new VerifyCountDownTimer(60000, 1000);
                }
                mVerifyCountDownTimer.start();
                mView.showToast(R.string.toast_emailvalidecode_sended);
                mView.dismissDialogGetSmsCode();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.dismissDialogGetSmsCode();
            }

            @Override
            public void showErrorMsg(String msg) {
                super.showErrorMsg(msg);
                mView.showToast(msg);
            }
        }));
    }

    @Override
    public void onFinishClick(final String mail, String valiteCode) {
        // The checks run in this order: empty mail, ValidationUtil.isEmail, empty code,
        // ValidationUtil.isValidVerifyCode, then network. Each failure shows its own toast and stops before any
        // request.
        if (TextUtils.isEmpty(mail)) {
            mView.showToast(R.string.text_email_null);
            return;
        }
        if (!ValidationUtil.isEmail(mail)) {
            mView.showToast(R.string.toast_input_email_error);
            return;
        }
        if (TextUtils.isEmpty(valiteCode)) {
            mView.showToast(R.string.text_validcode_null);
            return;
        } else if (!ValidationUtil.isValidVerifyCode(valiteCode)) {
            mView.showToast(R.string.verify_code_format_mismatch);
            return;
        }
        if (!mView.isNetConnected()) {
            mView.showToast(R.string.cannot_connect_network);
            return;
        }

        if (GlobalVariable.useNewHttpApi) {
            saveNew3(mail, valiteCode);
        } else {
            save(mail, valiteCode);
        }
    }

    /**
     * 保存邮箱
     *
     * @param mail
     * @param valiteCode
     */
    private void saveNew3(final String mail, String valiteCode) {
        UserComSend userComSend = new UserComSend(SysApplication.applicationContext);
        BindEmailReqEntity bindEmailReqEntity = new BindEmailReqEntity();
        bindEmailReqEntity.setEmail(mail);
        bindEmailReqEntity.setVerify_code(valiteCode);
        mSubscriptions.add(userComSend.bindEmail(bindEmailReqEntity).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpOnErrorSubscribe<BaseHttpResult>() {
            @Override
            public void onStart() {
                super.onStart();
                mView.showDialogBindEmail();
            }

            @Override
            public void onCompleted() {
                // The dialog is closed first, then the email is saved on the user and cached
                // before navigating. A user with an empty or null password goes to the password
                // screen; any other user returns RESULT_OK.
                mView.dismissDialogBindEmail();
                mView.showToast(R.string.toast_bind_sucess);
                user.setEmail(mail);
                user.cache();
                if (TextUtils.isEmpty(user.getPassword())) {
                    mView.gotoSetPassword();
                } else {
                    mView.setResultSuc();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.dismissDialogBindEmail();
                // Only a MyResponseError whose response code is exactly "429" triggers a re-login,
                // started from the screen context. Other errors only close the dialog and show
                // whatever message arrives.
                if (e instanceof MyResponseError) {
                    MyResponseError baseHttpResultException = (MyResponseError) e;
                    // The isEmpty test runs first, so equals is never called on a null code.
                    if (!TextUtils.isEmpty(baseHttpResultException.getResonseCode()) && baseHttpResultException.getResonseCode().equals("429")) {
                        SysApplication.getInstance().reLogin(mView.getContext(false));
                    }
                }

            }

            @Override
            public void showErrorMsg(String msg) {
                super.showErrorMsg(msg);
                mView.showToast(msg);
            }
        }));
    }

    /**
     * 保存邮箱
     *
     * @param mail
     * @param valiteCode
     */
    private void save(final String mail, String valiteCode) {
        // The older bind request also takes the cached user, besides the mail and code.
        JSONObject jsonObject = RequestData.buildBindEmailRequest(user, mail, valiteCode);
        mSubscriptions.add(SettingCommonRemoteDataSource.getInstance().bindEmail(jsonObject).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpOnErrorSubscribe<JSONObject>() {
            @Override
            public void onStart() {
                super.onStart();
                mView.showDialogBindEmail();
            }

            @Override
            public void onCompleted() {
                mView.dismissDialogBindEmail();
                mView.showToast(R.string.toast_bind_sucess);
                user.setEmail(mail);
                user.cache();
                if (TextUtils.isEmpty(user.getPassword())) {
                    mView.gotoSetPassword();
                } else {
                    mView.setResultSuc();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.dismissDialogBindEmail();
                // Same handling as the newer path: a "429" response code re-logs in, and anything
                // else only closes the dialog.
                if (e instanceof MyResponseError) {
                    MyResponseError baseHttpResultException = (MyResponseError) e;
                    if (!TextUtils.isEmpty(baseHttpResultException.getResonseCode()) && baseHttpResultException.getResonseCode().equals("429")) {
                        SysApplication.getInstance().reLogin(mView.getContext(false));
                    }
                }

            }

            @Override
            public void showErrorMsg(String msg) {
                super.showErrorMsg(msg);
                mView.showToast(msg);
            }
        }));
    }

    /**
     * A non-static inner class, so it can reach mView. It just forwards each tick and the finish
     * to the view, which formats the seconds and resets the button.
     */
    private class VerifyCountDownTimer extends CountDownTimer {
        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mView.getVerificationCodeFinish();

        }

        @Override
        public void onTick(long millisUntilFinished) {
            mView.getVerificationCodeTick(millisUntilFinished);

        }
    }
}

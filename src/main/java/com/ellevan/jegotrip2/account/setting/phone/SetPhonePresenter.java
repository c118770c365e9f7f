/*
 * Validates phone-binding input from the view and sends two kinds of request: one asks the server
 * to text a verification code, and the other binds the phone using that code. For each step,
 * GlobalVariable.useNewHttpApi chooses between a signed request through UserComSend and a JSON
 * request through SettingCommonRemoteDataSource. Every request subscription goes into one
 * CompositeSubscription, and the resend countdown is a single reused timer; unsubscribe clears
 * both. A successful bind updates and caches the User read at construction. It then sends the view
 * either to password setup or back to its caller with success.
 */
package com.ellevan.jegotrip2.account.setting.phone;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.RequestData;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.DES;
import com.ellevan.jegotrip.util.ValidationUtil;
import com.ellevan.jegotrip2.account.data.SettingCommonRemoteDataSource;
import com.ellevan.jegotrip2.account.data.UserComSend;
import com.ellevan.jegotrip2.account.data.model.HttpOnErrorSubscribe;
import com.ellevan.jegotrip2.account.data.model.MyResponseError;
import com.ellevan.jegotrip2.account.data.model.userbean.BindPhoneReqEntity;
import com.ellevan.jegotrip2.account.data.model.userbean.GetCodeByPhoneReqEntity;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.base.util.http.BaseHttpResult;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 设置手机
 */

public class SetPhonePresenter implements SetPhoneContract.Presenter {

    /**
     * Network and timer callbacks call this view after the request or countdown started, until
     * unsubscribe cancels them.
     */
    private final SetPhoneContract.View mView;

    /**
     * Holds every in-flight request; clearing it in unsubscribe drops their pending callbacks.
     */
    private CompositeSubscription mSubscriptions;


    /**
     * The current user, taken once at construction; a successful bind writes the new mobile into
     * this same object.
     */
    private User user;
    /**
     * Created lazily on the first successful code request and reused by every later one.
     */
    private VerifyCountDownTimer mVerifyCountDownTimer;

    public SetPhonePresenter(SetPhoneContract.View mView) {
        this.mView = mView;
        mSubscriptions = new CompositeSubscription();

        user = SysApplication.getInstance().getCurrentUser();
    }

    /**
     * Nothing to start here; requests begin only from the click handlers.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mSubscriptions.clear();
        if (mVerifyCountDownTimer != null) {
            mVerifyCountDownTimer.cancel();
        }
    }

    @Override
    public void onGetVerificationCodeClick(String phoneStr, String mCountryCode) {
        // The checks run in order and stop at the first failure, which shows one toast: empty
        // phone, then bad format, then no network. Only input that passes all three leads to a
        // request.
        if (TextUtils.isEmpty(phoneStr)) {
			mView.showToast(R.string.text_phone_null);
		} else if (!ValidationUtil.isValidPhone(phoneStr)) {
			mView.showToast(R.string.toast_input_phone_error);
		} else if (!mView.isNetConnected()) {
			mView.showToast(R.string.cannot_connect_network);
		} else {
			// The flag picks the request path, and both paths drive the same view callbacks.
			if (GlobalVariable.useNewHttpApi) {
                getValiCodeNew3(phoneStr, mCountryCode);
            } else {
                getValiCode(phoneStr, mCountryCode);
            }
		}
    }


    private void getValiCodeNew3(String phoneStr, String mCountryCode) {
        UserComSend request = new UserComSend(SysApplication.applicationContext);
        GetCodeByPhoneReqEntity param = new GetCodeByPhoneReqEntity();
        // The same millisecond reading goes into both the signature and the request body, so the
        // two values match.
        Long timeStamp = System.currentTimeMillis();
        // The signature covers country code (without "+"), mobile, sign key, timestamp and type
        // "2". Changing any value or the order changes the digest, which is upper-cased.
        String sign = DES.encrypt("country_code=" + UIHelper.removePlusWord(mCountryCode) + "&mobile=" + phoneStr + "&sign_key="
		            + GlobalVariable.CONFIGURL.signkey
		            + "&&timeStamp=" +timeStamp
		            + "&type="+"2").toUpperCase();
        // The body carries the country code without its plus sign, the same value that was signed
        // above.
        param.setCountry_code(UIHelper.removePlusWord(mCountryCode));
        param.setMobile(phoneStr);
        // The type sent here must stay equal to the type inside the signed string.
        param.setType("2");
        param.setSign(sign);
        param.setTimeStamp(timeStamp + "");

        mSubscriptions.add(request.getCodeByPhone(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnErrorSubscribe<BaseHttpResult>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart runs at subscription time, so the waiting dialog appears before
                        // the response arrives.
                        mView.showDialogGetSmsCode();
                    }

                    @Override
                    public void onCompleted() {
                        // On success, the countdown runs 60,000 ms with a tick every 1,000 ms,
                        // which gives 60 updates that keep the get-code button disabled.
                        if (mVerifyCountDownTimer == null) {
                            mVerifyCountDownTimer = new VerifyCountDownTimer(60 * 1000,
                                    1000);
                        }
                        mVerifyCountDownTimer.start();
                        mView.showToast(R.string.send_validation_code);
                        mView.dismissDialogGetSmsCode();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure only closes the dialog and starts no countdown, so the user
                        // can ask for a code again at once.
                        mView.dismissDialogGetSmsCode();
                    }

                    @Override
                    public void showErrorMsg(String error_info) {
                        super.showErrorMsg(error_info);
                        // Error text handed to this hook by the base subscriber is shown to the
                        // user unchanged.
                        mView.showToast(error_info);
                    }
                }));
    }

    private void getValiCode(String phoneStr, String mCountryCode) {
        // Legacy path: RequestData builds the JSON body from the country code, the phone and the
        // fixed argument shown.
        JSONObject json = RequestData.buildPhoneRequest(mCountryCode, phoneStr, "10011011");
        mSubscriptions.add(SettingCommonRemoteDataSource.getInstance().getSmsCodeByPhone(json)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnErrorSubscribe<JSONObject>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showDialogGetSmsCode();
                    }

                    @Override
                    public void onCompleted() {
                        // Same success handling as the signed path, so the button behaves
                        // identically on both paths.
                        if (mVerifyCountDownTimer == null) {
                            mVerifyCountDownTimer = new VerifyCountDownTimer(60 * 1000,
                                    1000);
                        }
                        mVerifyCountDownTimer.start();
                        mView.showToast(R.string.send_validation_code);
                        mView.dismissDialogGetSmsCode();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissDialogGetSmsCode();
                    }

                    @Override
                    public void showErrorMsg(String error_info) {
                        super.showErrorMsg(error_info);
                        mView.showToast(error_info);
                    }
                }));
    }

    @Override
    public void onFinishClick(String phoneStr, String codeStr, String mCountryCode) {
        // Same ordered checks as for the code request, with empty code and code format added
        // between the phone and network checks. Each check stops at the first failure with its own
        // toast.
        if (TextUtils.isEmpty(phoneStr)) {
			mView.showToast(R.string.text_phone_null);
		} else if (!ValidationUtil.isValidPhone(phoneStr)) {
			mView.showToast(R.string.toast_input_phone_error);
		} else if (TextUtils.isEmpty(codeStr)) {
			mView.showToast(R.string.text_validcode_null);
		} else if (!ValidationUtil.isValidVerifyCode(codeStr)) {
			mView.showToast(R.string.verify_code_format_mismatch);
		} else if (!mView.isNetConnected()) {
			mView.showToast(R.string.cannot_connect_network);
		} else {
			if (GlobalVariable.useNewHttpApi) {
                bindPhoneNew3(phoneStr, codeStr, mCountryCode);
            } else {
                bindPhone(phoneStr, codeStr, mCountryCode);
            }
		}
    }

    private void bindPhoneNew3(final String phoneStr, String codeStr, String mCountryCode) {
        BindPhoneReqEntity param = new BindPhoneReqEntity();
        param.setMobile(phoneStr);
        param.setVerify_code(codeStr);
        UserComSend request = new UserComSend(SysApplication.applicationContext);
        mSubscriptions.add(request.bindPhone(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnErrorSubscribe<BaseHttpResult>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The bind uses the second waiting dialog, which is separate from the
                        // SMS-code dialog.
                        mView.showDialogBindEmail();
                    }

                    @Override
                    public void onCompleted() {
                        mView.dismissDialogBindEmail();
                        mView.showToast(R.string.toast_bind_sucess);
                        // The held user receives the new number and is cached only after the
                        // request completes without error.
                        user.setMobile(phoneStr);
                        user.cache();
                        // A user with no stored password is sent to set one; otherwise the screen
                        // returns success to its caller.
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
                        // Only a MyResponseError carries a response code, so any other error just
                        // closes the dialog after the base handling.
                        if (e instanceof MyResponseError) {
                            MyResponseError responseError = (MyResponseError) e;
                            if (!TextUtils.isEmpty(responseError.getResonseCode()) && responseError
                                    .getResonseCode().equals("429")) {//token失效
                                // Re-login is started with the activity context rather than the
                                // application context.
                                SysApplication.getInstance().reLogin(mView.getContext(false));
                            }
                        }
                    }

                    @Override
                    public void showErrorMsg(String error_info) {
                        super.showErrorMsg(error_info);
                        mView.showToast(error_info);

                    }
                }));
    }

    private void bindPhone(final String phoneStr, String codeStr, String mCountryCode) {
        // This body is built from the user read again from SysApplication, while the success path
        // updates the user held since construction.
        JSONObject json = RequestData.buildBindPhoneRequest(SysApplication.getInstance().getCurrentUser(), mCountryCode, phoneStr, codeStr);

        mSubscriptions.add(SettingCommonRemoteDataSource.getInstance().bindPhone(json)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnErrorSubscribe<JSONObject>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showDialogBindEmail();
                    }

                    @Override
                    public void onCompleted() {
                        // The dialog closes first, so it is gone before the screen finishes or
                        // navigates.
                        mView.dismissDialogBindEmail();
                        mView.showToast(R.string.toast_bind_sucess);
                        user.setMobile(phoneStr);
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
                        // Same failure handling as the signed bind path: close the dialog, then
                        // check for the response code.
                        mView.dismissDialogBindEmail();
                        if (e instanceof MyResponseError) {
                            MyResponseError responseError = (MyResponseError) e;
                            if (!TextUtils.isEmpty(responseError.getResonseCode()) && responseError
                                    .getResonseCode().equals("429")) {//token失效
                                SysApplication.getInstance().reLogin(mView.getContext(false));
                            }
                        }
                    }

                    @Override
                    public void showErrorMsg(String error_info) {
                        super.showErrorMsg(error_info);
                        mView.showToast(error_info);

                    }
                }));
    }

    /**
     * Counts down the resend wait and forwards each tick and the end to the view. It is
     * constructed inside onCompleted, which observeOn puts on the main thread, so its callbacks
     * run there and can update views.
     */
    private class VerifyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    倒计时的时长
         * @param countDownInterval 间隔时间
         */
        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the get-code button through the view.
            mView.getVerificationCodeFinish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Passes the remaining milliseconds to the view, which shows them as whole seconds.
            mView.getVerificationCodeTick(millisUntilFinished);
        }
    }


}

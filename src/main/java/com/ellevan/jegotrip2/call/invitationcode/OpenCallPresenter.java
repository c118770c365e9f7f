/*
 * Checks the entered activation code and submits it through VoiceCallActivateCtrl, reporting
 * progress and results back to the view. It also builds, caches and opens the URL of the apply
 * page. The constructor registers itself with the view at once. Each network callback first
 * dismisses the waiting dialog, then shows success or an error.
 */
package com.ellevan.jegotrip2.call.invitationcode;

import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.util.VoiceCallActivateCtrl;
import com.ellevan.jegotrip.util.VolleyUtils;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.call.JegoPhoneFragment;

import rx.subscriptions.CompositeSubscription;

public class OpenCallPresenter implements OpenCallContract.Presenter {
    private final OpenCallContract.View mView;

    /** 配置的申请开通地址 */
    private String mUrlForApply;

    private CompositeSubscription mSubscriptions;

    Context context;
    public OpenCallPresenter(OpenCallContract.View view, Context context){
        mView = view;
        // Hands itself to the view during construction, so the view can forward clicks as soon as
        // this constructor finishes.
        mView.setPresenter(this);
        this.context = context;

        mSubscriptions = new CompositeSubscription();
    }
    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.clear();
    }

    @Override
    public void clickOpenCall(String activationKey) {
        if (TextUtils.isEmpty(activationKey)) {//提示输入激活码
            mView.showToast(SysApplication.applicationContext.getString(R.string.open_call_code_must));
        } else if ( !activationKey.matches("[A-Za-z0-9]+$")){
            mView.showToast(SysApplication.applicationContext.getString(R.string.open_call_code_error));
        } else {
            mView.showDialogWaiting();
            VoiceCallActivateCtrl.getInstance().activateInvitation(activationKey,SysApplication.getInstance().getCurrentUser(), new VolleyUtils.VolleyListener() {
                @Override
                public void onSuccess(Object obj) {
                    // Clears a static flag held by JegoPhoneFragment before the success handling
                    // runs.
                    JegoPhoneFragment.IS_NEED_CLICK_OPEN = false;
                    mView.dismissDialogWaiting();
                    mView.showActivateCodeSuc();
                }

                @Override
                public void onFailed(Object obj) {
                    mView.dismissDialogWaiting();
                    try{
                        // The failure object is used as the message text. If it is not a String,
                        // the cast throws, and the generic unknown-error text is shown instead.
                        String errMsg = (String)obj;
                        mView.showDialogOpenError(errMsg);
                    }catch (Exception e){
                        mView.showDialogOpenError(SysApplication.applicationContext.getString(R.string.http_error_unknow));
                    }
                }
            });
        }
    }

    @Override
    public void clickApplyOpenCall() {
        //已生成过申请地址时直接跳转
        if(!TextUtils.isEmpty(mUrlForApply)){
            //传递网址 跳转
            mView.gotoApplyWeb(mUrlForApply);
        }else{
            //获取配置文件中的vsUrl进行跳转
            String vsUrl = GlobalVariable.CONFIGURL.vsUrl;

            // If the config has no vsUrl, the click does nothing and no URL is cached, so the next
            // click tries the config again.
            if(!TextUtils.isEmpty(vsUrl)){
                //取自动登录时，后台缓存userinfo信息
                vsUrl = vsUrl.replace("COUNTRYCODE", SysApplication.getInstance().getCurrentUser().getCountry_code());
                // Fills the placeholders with the current user's data. For example,
                // "a?c=COUNTRYCODE&p=PHONE" with country code 86 and mobile 123456 becomes
                // "a?c=86&p=123456".
                vsUrl = vsUrl.replace("PHONE", SysApplication.getInstance().getCurrentUser().getMobile());
                // Adds the page base URL in front and caches the result. Later clicks reuse it
                // without reading the config or the user again.
                mUrlForApply = JegoTripApi.PAGE_BASE_URL + vsUrl;
                mView.gotoApplyWeb(mUrlForApply);
            }
        }
    }
}

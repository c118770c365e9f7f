/*
 * Presenter behind the call screen that sends requests through static helpers and reports the
 * outcomes by toasts or view callbacks. openPhoneFunction only toasts the result of the
 * account-creation request. queryJegoBossState reads the profile from the current user once the
 * network call returns, then calls exactly one view callback when a view is attached. mView is
 * kept for the presenter's whole lifetime.
 */
package com.ellevan.jegotrip2.call;

import android.widget.Toast;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.repository.JegoBossStatusRepository;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.VoiceCallActivateCtrl;
import com.ellevan.jegotrip.util.VolleyUtils;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.base.util.http.BaseHttpResult;
import com.ellevan.jegotrip2.call.data.CallPermissionRepository;
import com.ellevan.jegotrip2.call.data.jegobossbean.ProfileResEntity;

public class CallPresenter implements CallContract.Presenter {

    private CallContract.View mView;

    public CallPresenter(CallContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void openPhoneFunction() {
        CallPermissionRepository.createJegobossUser(new VolleyUtils.VolleyListener() {
            @Override
            public void onSuccess(Object jResult) {
                // The listener hands back an Object, so this cast assumes the repository delivers
                // a BaseHttpResult. Code 0 means success, and any other code is shown inside the
                // toast.
                BaseHttpResult result = (BaseHttpResult) jResult;
                if (result.getCode() == 0) {
                    Toast.makeText(SysApplication.applicationContext, "自动开户申请成功", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(SysApplication.applicationContext, "自动开户申请失败! err_code : " + result.getCode(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(Object jResult) {
                Toast.makeText(SysApplication.applicationContext, "网络异常(自动开户)", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void queryJegoBossState() {
        // The success path never reads jResult. It takes the profile from the current user, so it
        // only works if the helper stores the profile there before calling onSuccess.
        VolleyUtils.getJegoBossStatusWithProfile(SysApplication.applicationContext, new VolleyUtils.VolleyListener() {
            @Override
            public void onSuccess(Object jResult) {
                //获取用户开通电话的状态资料
                ProfileResEntity profileResEntity = SysApplication.getInstance().getCurrentUser().getProfileResEntity();
                UIHelper.info("BottomTabsActivity  getJegoBossStatusResponse : " + JegoBossStatusRepository.instance().getJegoBossStatusResponse());
                UIHelper.info("BottomTabsActivity  profileResEntity : " + profileResEntity);
                // A null profile raises a toast. The flow continues and the view gets the failure
                // callback instead of the success callback.
                if (profileResEntity == null)
                    Toast.makeText(SysApplication.applicationContext, "获取用户开通电话状态失败！", Toast.LENGTH_SHORT).show();

                UIHelper.info("BottomTabsActivity  mView : " + (mView != null));

                //语音通话开通电话逻辑控制
                VoiceCallActivateCtrl.getInstance().checkVoiceCallSwitch();
                // With a view and a profile, the view gets success. With a view but no profile, it
                // gets failure. With no view, no callback is made, yet the voice-call switch check
                // above has still run.
                if (mView != null && profileResEntity != null)
                    mView.queryJegoBossStateSuccess(profileResEntity);
                else if (mView != null)
                    mView.queryJegoBossStateFailed();
            }

            @Override
            public void onFailed(Object jResult) {
                // A network failure skips the voice-call switch check and shows no toast, so only
                // an attached view learns of it.
                if (mView != null)
                    mView.queryJegoBossStateFailed();
            }
        });
    }

    @Override
    public void LoginToRCS() {
        if (GlobalVariable.useNewHttpApiForJegoBoss) {
        }
    }
}

/*
 * A singleton that tracks whether voice calling is on and reacts to call events. openVoiceCall
 * loads contacts when permission allows and marks voice as open. closeVoiceCall clears that flag
 * and unregisters the invitation and login receivers through CallClient. initRCSReceiver registers
 * two VoIP receivers. The incoming-call receiver wakes and unlocks the screen and opens
 * CallingActivity, unless the user's dial profile or do-not-disturb state blocks it. The
 * login-status receiver waits a growing delay, then queries the VoIP status and logs in to the RCS
 * platform again. requestRefreshToken asks the server to extend a token and sends one follow-up
 * request when the reply is empty or unsuccessful.
 */
package com.ellevan.jegotrip2.call;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.PowerManager;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.entity.UserCallAssetsEntity;
import com.ellevan.jegotrip.callmodular.functionUtil.PhoneDisturbState;
import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;
import com.ellevan.jegotrip.callmodular.cyvabex.receiver.CallInvitationReceiver;
import com.ellevan.jegotrip.callmodular.cyvabex.receiver.LoginStatusChangedReceiver;
import com.ellevan.jegotrip.contact.JegoPhones;
import com.ellevan.jegotrip.entity.DialProFileInfo;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.ui.CallingActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.ContactsHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.ellevan.jegotrip2.call.logic.CallLogic;
import com.ellevan.jegotrip2.call.model.VoipStatus;
import com.zhy.http.okhttp.callback.StringCallback;

import jonathanfinerty.once.Once;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音通话激活控制
 *
 *
 */
public class VoiceCallActivateCtrl {

    public static boolean testHttpCodeActivateSuc = true;
    public static boolean testHttpCodeActivateFail = false;

    public static boolean testWaitOpen = false;

    private static String TAG = "VoiceCallActivateCtrl";
    private static VoiceCallActivateCtrl instance;
    /**
     * 是否开启语聊
     */
    private volatile boolean isOpenVoice = false;

    /**
     * Only stored and read back through setIsNewApplyVoice and getNewApplyVoice; nothing else in
     * this class reads it.
     */
    private boolean isNewApplyVoice = false;

    private ContentObserver mContactsObserver;

    private VoiceCallActivateCtrl() {
    }

    public static void showLog(String log) {
        UIHelper.info(TAG + "   " + log);
    }

    /**
     * 通讯录  查询老板电话 开通条件 的 emitter Tag
     *
     * @return
     */
    public String getTagQueryJegobossUserLimit() {
        // The tag carries the account id, so a Once done mark set for one user does not apply to
        // another. With no current user, one shared tag is used.
        User mUser = SysApplication.getInstance().getCurrentUser();
        if (mUser == null) {
            return "queryJegoBossStatus";
        } else {
            return "queryJegoBossStatus" + mUser.getAccountid();
        }
    }

    public void clearTagQueryJegoBossUserLimit() {
        // Clears the Once done mark under the current user's tag, so a later check of that tag
        // reads it as not done.
        Once.clearDone(getTagQueryJegobossUserLimit());
    }

    /**
     * Synchronized, so that concurrent first calls cannot create two controllers.
     */
    public static synchronized VoiceCallActivateCtrl getInstance() {
        if (instance == null) {
            instance = new VoiceCallActivateCtrl();
        }

        return instance;
    }

    public synchronized void openVoiceCall() {
        UIHelper.info("openVoiceCall() isOpenVoice : " + isOpenVoice);
        // Repeated calls do nothing while voice is open, so contacts are loaded once per open.
        if (isOpenVoice) {
            return;
        } else {
            //获取权限才进行读取联系人显示
            if (PermissionGroupUtil.hasContactsPermissions(SysApplication.getContextObject())) {
                // Without contacts permission the flag is still set; only the contact loading is
                // skipped.
                ContactsHelper.getInstance().loadContacts();
            }
            isOpenVoice = true;
        }
    }

    public synchronized void closeVoiceCall() {
        Log.debug(TAG, "closeVoiceCall()   isOpenVoice : " + isOpenVoice);
        // Mirrors openVoiceCall: only an open state is closed, so a second call does nothing.
        if (!isOpenVoice) {
            return;
        }
        isOpenVoice = false;
        Context mContext = SysApplication.applicationContext;
        // Each of these CallClient methods removes both the VoIP and the RCS receiver of its kind.
        CallClient.getInstance().unRegistCallInvitationReceiver(mContext);
        CallClient.getInstance().unRegistLoginStatusChangedReceiver(mContext);
    }

    public boolean isOpenVoice() {
        return isOpenVoice;
    }

    public void userLogout(String tag) {
        // Only the per-user Once tag is cleared. Voice state and receivers are left as they are,
        // and the tag argument is not read.
        Log.debug(TAG, "userLogout  closeVoiceCall()  ");
        clearTagQueryJegoBossUserLimit();
    }

    public void setIsNewApplyVoice(boolean isNewApplyVoice) {
        this.isNewApplyVoice = isNewApplyVoice;
    }

    public boolean getNewApplyVoice() {
        return isNewApplyVoice;
    }

    public void initRCSReceiver() {
        Context mContext = SysApplication.applicationContext;
        CallClient.getInstance().registCallInvitationReceiver(mContext, new CallInvitationReceiver.OnReceiveListener() {
            @Override
            public void onReceive(Context mContext, String sessionId) {
                UIHelper.info(TAG + " initRCSReceiver registCallInvitationReceiver ");
                // inKeyguardRestrictedInputMode is true while the lock screen is up. In that case
                // the keyguard is lifted and the screen woken, so the call screen can be seen.
                boolean windowUp = ((KeyguardManager) mContext.getSystemService(Context
                        .KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
                ;
                UIHelper.info(TAG + " initRCSReceiver flag " + windowUp);
                if (windowUp) {
                    KeyguardManager km = ((KeyguardManager) mContext.getSystemService(Context
                            .KEYGUARD_SERVICE));
                    KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
                    kl.disableKeyguard();
                    // Keeps the lock in a static field of CallingActivity, so it outlives this
                    // listener.
                    CallingActivity.keyguardLock = kl;
                    PowerManager pm = ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE));
                    // Acquiring with ACQUIRE_CAUSES_WAKEUP turns the screen on. The lock is
                    // released straight away, so it only serves to wake the device.
                    PowerManager
                            .WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager
                            .ACQUIRE_CAUSES_WAKEUP, "bright");
                    wl.acquire();   //点亮屏幕
                    wl.release();   //释放
                }
                DialProFileInfo dialProFileInfo = LocalSharedPrefsUtil.getDialProFileInfo(mContext);
                // && binds tighter than ||. So the call is dropped when a profile exists and its
                // allow_mt_voice is not 1, or when do-not-disturb is on whatever the profile says.
                // A null profile alone lets the call through.
                if (dialProFileInfo != null && 1 != dialProFileInfo.getAllow_mt_voice()
                        || PhoneDisturbState.isPhoneDisturb(mContext)) {
                    // No calling screen opens to re-enable the keyguard disabled above.
                    CallingActivity.reenableKeyguard();
                    return;

                } else {
                    JegoPhones contactPhoneInfo = new JegoPhones();
                    contactPhoneInfo.setContactId(-2L);
                    // The session id is kept in SysApplication.callSessionId as well as passed in
                    // the intent extras.
                    SysApplication.callSessionId = sessionId;
                    Intent intent = new Intent(mContext, CallingActivity.class);
                    intent.putExtra("session_id", sessionId);
                    intent.putExtra("is_outgoing_call", false);
                    intent.putExtra("contact_phone_profile", contactPhoneInfo);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity may be started from a
                    // context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    // The token refresh starts after the call screen is launched, and its result
                    // is not awaited.
                    VoiceCallActivateCtrl.this.requestRefreshToken();
                }


            }
        });

        CallClient.getInstance().registLoginStatusChangedReceiver(mContext, new LoginStatusChangedReceiver
                .OnReceiveListener() {
            @Override
            public void onReceive(final Context context) {
                UIHelper.info(TAG + " initRCSReceiver registLoginStatusChangedReceiver ");
                // The delay comes from the attempt count: with rcs_login_time at 0 it waits 1 s,
                // and at 3 it waits 26 s. The timer result is delivered on the main thread.
                Observable.timer(CallUtils.getDelayTimeForRcsLoginTime(CallUtils.rcs_login_time), TimeUnit.MILLISECONDS).observeOn
                        (AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                // If no app user is logged in, nothing is attempted. If the engine
                                // is already in CallStatus.LOGIN_STATUS_CONNECTED, nothing is
                                // needed.
                                if (!SysApplication.getInstance().isLogin()) {
                                    return;
                                }
                                if (CyvabexManager.getInstance().client.getState() == CallStatus.LOGIN_STATUS_CONNECTED) {
                                    return;
                                }
                                CallLogic.queryOpenVoipStatus(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        // A failed query counts as an attempt. Login is retried
                                        // only while the counter, after this increment, is below
                                        // 6, so counts 1 to 5 retry and 6 stops.
                                        CallUtils.rcs_login_time++;
                                        if (CallUtils.rcs_login_time < 6) {
                                            SysApplication.getInstance().loginToRCSPlatform();
                                        }
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        // A response also counts as an attempt, so the delay
                                        // before the next check grows either way.
                                        CallUtils.rcs_login_time++;
                                        if (!TextUtils.isEmpty(response)) {
                                            try {
                                                JSONObject json = new JSONObject(response);
                                                String code = json.optString("code");
                                                if ("0".equals(code)) {
                                                    //请求成功
                                                    JSONObject jsonBody = json.optJSONObject("body");
                                                    if (jsonBody != null) {
                                                        VoipStatus info = new VoipStatus();
                                                        info.sip_password = jsonBody.optString("sip_password");
                                                        info.status = jsonBody.optString("status");
                                                        // Login is retried only when status is "0" and a SIP
                                                        // password came back. The status is still saved, and
                                                        // UserCallAssetsEntity is built from the body,
                                                        // whatever the status.
                                                        if ("0".equals(info.status)
                                                                && !TextUtils.isEmpty
                                                                (info.sip_password)) {
                                                            SysApplication.getInstance().loginToRCSPlatform();
                                                        }
                                                        LocalSharedPrefsUtil
                                                                .setVoipStatus(context, info);

                                                        new UserCallAssetsEntity(context, jsonBody.toString(),
                                                                2222);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });

                            }
                        });
            }
        });
    }

    public void requestRefreshToken() {
        CallLogic.requestDelayToeknValidity(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info("requestDelayToeknValidity e " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                UIHelper.info("requestDelayToeknValidity response " + response);
                // An empty reply triggers exactly one more request, whose result is ignored; there
                // is no loop.
                if (TextUtils.isEmpty(response)) {
                    CallLogic.requestDelayToeknValidity(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                        }
                    });
                    return;
                }
                try {
                    JSONObject ret = new JSONObject(response);
                    // A reply whose code is not "0" gets the same single follow-up. A reply that
                    // is not valid JSON is only printed.
                    if (!"0".equals(ret.optString("code"))) {
                        CallLogic.requestDelayToeknValidity(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) {
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

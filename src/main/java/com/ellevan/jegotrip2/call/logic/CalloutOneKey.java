/*
 * Starts an outgoing call from one tap, choosing a path by whether a user is signed in. A
 * signed-in user whose stored VoIP status is open with a password dials at once through the
 * dial-query helper. Otherwise the code asks the server to open the phone function and polls its
 * status behind the opening dialog until it opens, fails or runs out of retries. With no signed-in
 * user, only numbers the helper accepts for free dialing go on: a free account is logged in or
 * requested, and local login-status broadcasts drive delayed re-logins before dialing. One shared
 * instance keeps the counters, flags, dialogs and handlers across calls.
 */
package com.ellevan.jegotrip2.call.logic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.entity.UserCallAssetsEntity;
import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;
import com.ellevan.jegotrip.dialog.UpdateCheckDialog;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.ellevan.jegotrip.util.PhoneNumUtils;
import com.ellevan.jegotrip.util.QueryPhoneDialUtils;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip2.base.util.common.PermissionUtils;
import com.ellevan.jegotrip2.call.CallStatus;
import com.ellevan.jegotrip2.call.dialog.OpeningPhoneDialog;
import com.ellevan.jegotrip2.call.model.CallUserInfo;
import com.ellevan.jegotrip2.call.model.VoipStatus;
import com.netease.nim.uikit.common.ui.dialog.WaitingDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class CalloutOneKey implements UpdateCheckDialog.UpdateCheckListener {

    /**
     * Shared instance; getInstance creates it once, then only rewrites its number, activity,
     * helper and waiting dialog.
     */
    private static CalloutOneKey mCalloutOneKey;
    private String TAG = "CalloutOneKey";
    boolean isRegister = false;
    /**
     * Re-login attempts made since the last callout or successful connection; the receiver stops
     * retrying once this reaches 3.
     */
    int loginTimes = 0;
    /**
     * Set by the receiver on a connected status, so a later free-account callout can dial at once
     * instead of logging in again.
     */
    boolean isLoginRcs = false;
    /**
     * Credentials that runnable logs in with. The signed-in open path replaces it with an empty
     * object, so runnable falls back to the platform login. In free-account mode the receiver
     * reloads it from the helper.
     */
    CallUserInfo userInfo = new CallUserInfo();
    /**
     * Set once the receiver gives up, so a late connected broadcast only closes the waiting dialog
     * and does not dial; callout clears it.
     */
    boolean isTimeOut = false;
    WaitingDialog progressDialog;
    private String dialNum;
    private Activity mContext;
    private QueryPhoneDialUtils mQueryPhoneDialUtils;

    Handler handlerPostDelayed = new Handler();
    /**
     * Re-login step posted 3000 ms after each non-connected broadcast. Each run counts one
     * attempt, whichever login it makes.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            UIHelper.info(TAG + "  重复登陆 runnable" + userInfo);
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getPassword())) {
                CyvabexManager.getInstance().loginUnLoginApp(userInfo);
            } else {
                SysApplication.getInstance().loginToRCSPlatform();
            }
            loginTimes++;
        }
    };
    private OpeningPhoneDialog openingPhoneDialog;
    private boolean isApplyFreeAccount = false;
    /**
     * Recreated by the open path of callout after pending runnables are removed from the old one;
     * both the poll and the reopen runnables are posted here.
     */
    private Handler timeHandle;
    private int timeDelate = 5000; // 每次轮询延长5秒，最多轮询5次
    /**
     * Shared by status polls and reopen requests, so both kinds together count toward the same
     * limit of five.
     */
    private int times = 0;// 轮询次数

    public CalloutOneKey(String dialNum, Activity mContext) {
        this.dialNum = dialNum;
        this.mContext = mContext;
        mQueryPhoneDialUtils = new QueryPhoneDialUtils(mContext);
        progressDialog = new WaitingDialog(mContext);
    }


    /**
     * Counters, flags, handlers and the opening dialog from an earlier call are kept, so a second
     * call continues with the same state but the new number and activity.
     */
    public static CalloutOneKey getInstance(String dialNum, Activity mContext) {
        if (mCalloutOneKey == null) {
            mCalloutOneKey = new CalloutOneKey(dialNum, mContext);
        } else {
            mCalloutOneKey.dialNum = dialNum;
            mCalloutOneKey.mContext = mContext;
            mCalloutOneKey.mQueryPhoneDialUtils = new QueryPhoneDialUtils(mContext);
            mCalloutOneKey.progressDialog = new WaitingDialog(mContext);
        }
        return mCalloutOneKey;
    }


    /**
     * Runs one status query each time a poll delay ends.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            getVoipStatusByDialog();
            UIHelper.info(TAG + " 开户状态查询 timeDelate = " + timeDelate);
        }
    };

    /**
     * Sends a fresh open request when the last status showed the switch off.
     */
    private Runnable openRunnable = new Runnable() {
        @Override
        public void run() {
            openPhoneFunction();
        }
    };

    /**
     * Resets the retry count and delay so a later attempt starts again at 5000 ms. It relies on
     * openingPhoneDialog having been built by callout.
     */
    private void showOpenFailed() {
        times = 0;
        timeDelate = 5000;
        if (openingPhoneDialog.isShowing()) {
            openingPhoneDialog.dismiss();
        }
        ToastUtil.show(mContext, "电话初始化失败，请稍后再试");
    }

    /**
     * Queries the server for the VoIP open status and branches on the reply. A network error or an
     * empty body closes the dialog with a toast.
     */
    private void getVoipStatusByDialog() {
        CallLogic.queryOpenVoipStatus(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info(TAG + " getVoipStatusByDialog() Exception= " + e);
                if (openingPhoneDialog.isShowing()) {
                    openingPhoneDialog.dismiss();
                }
                ToastUtil.show(mContext, "电话初始化失败，请稍后再试");
            }

            @Override
            public void onResponse(String response, int id) {
                UIHelper.info(TAG + " getVoipStatusByDialog()  response= " + response);
                if (TextUtils.isEmpty(response)) {
                    if (openingPhoneDialog.isShowing()) {
                        openingPhoneDialog.dismiss();
                    }
                    ToastUtil.show(mContext, "电话初始化失败，请稍后再试");
                    return;
                }

                try {
                    JSONObject obj = new JSONObject(response);
                    // Only code "0" is handled. Any other code, or a body without "body", ends the
                    // query with a toast and a dismiss. Status "0" means the phone function is
                    // open, "1" means it failed, "2" means it is still initializing, and "3" or
                    // "-1" means the switch is off.
                    if ("0".equals(obj.optString("code"))) {
                        JSONObject jsonObject = obj.optJSONObject("body");
                        if (jsonObject != null) {
                            VoipStatus status = new VoipStatus();
                            status.sip_password = jsonObject.optString("sip_password");
                            status.status = jsonObject.optString("status");
                            // Stored before branching on the status, so later callouts read the
                            // newest status and password for their quick path.
                            LocalSharedPrefsUtil.setVoipStatus(mContext, status);
                            new UserCallAssetsEntity(mContext, jsonObject.toString(), 2222);
                            if ("0".equals(status.status)) {
                                BottomTabsActivity.queryProfile(mContext);
                                BottomTabsActivity.getShowCallPhoneInfo(mContext);
                                // Stops any queued poll or reopen once the function is open.
                                timeHandle.removeCallbacks(timeRunnable);
                                timeHandle.removeCallbacks(openRunnable);
                                times = 0;
                                timeDelate = 5000;
                                if (openingPhoneDialog.isShowing()) {
                                    openingPhoneDialog.dismiss();
                                }
                                // The platform login runs only when a sip password came back;
                                // without one the dialog still closes, but no login starts.
                                if ("0".equals(status.status) && !TextUtils.isEmpty(status.sip_password)) {//开机成功
                                    SysApplication.getInstance().loginToRCSPlatform();
                                }
                                LocalSharedPrefsUtil.setVoipStatus(mContext, status);
                                new UserCallAssetsEntity(mContext, jsonObject.toString(), 2222);
                            } else if ("1".equals(status.status)) {//失败
                                showOpenFailed();
                            } else if ("2".equals(status.status)) {//初始化中
                                if (!openingPhoneDialog.isShowing()) {
                                    openingPhoneDialog.show();
                                    openingPhoneDialog.setWindow(openingPhoneDialog);
                                }
                                // Example: from 5000 the successive delays are 10000, 15000,
                                // 20000, 25000 and 30000 ms, because the sum is stored before each
                                // post. A sixth "initializing" reply finds times at 5 and fails.
                                if (times < 5) {
                                    times++;
                                    // Each "initializing" reply raises times and posts the next
                                    // poll 5000 ms later than the last one. After five polls the
                                    // attempt ends with a toast.
                                    timeHandle.postDelayed(timeRunnable, timeDelate = timeDelate + 5000);
                                } else {
                                    showOpenFailed();
                                }
                                UIHelper.info(TAG + " getVoipStatusByDialog()  times = " + times);
                            } else if ("3".equals(status.status) || "-1".equals(status.status)) {//打开开关
                                // Asks for the function to be opened again after a delay. Its
                                // response triggers another status query, so this repeats at most
                                // five times while the switch stays off.
                                if (times < 5) {
                                    times++;
                                    timeHandle.postDelayed(openRunnable, timeDelate = timeDelate + 5000);
                                } else {
                                    showOpenFailed();
                                    return;
                                }
                                // The dialog is shown after the reopen is posted, so it stays up
                                // while that delay runs.
                                if (!openingPhoneDialog.isShowing()) {
                                    openingPhoneDialog.show();
                                    openingPhoneDialog.setWindow(openingPhoneDialog);
                                }
                            }
                        } else {
                            showOpenFailed();
                        }
                    } else {
                        showOpenFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showOpenFailed();
                }
            }
        });

    }

    private boolean hasPhoneAudioPermission() {
        return EasyPermissions.hasPermissions(mContext, PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
    }

    /**
     * isRegister keeps a second callout from registering the same receiver twice.
     */
    private void register() {
        UIHelper.info(TAG + "  register() " + isRegister);
        if (!isRegister) {
            isRegister = true;
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mLoginStatusChangedReceiver, new IntentFilter("login.STATUS_CHANGED"));
        }
    }

    private void requestPhoneAudioPermissons() {
        EasyPermissions.requestPermissions(mContext, 10010, PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
    }

    /**
     * Clearing the flag lets a later callout register the receiver again.
     */
    private void unRegister() {
        UIHelper.info(TAG + "  unRegister() ");
        if (mLoginStatusChangedReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mLoginStatusChangedReceiver);
            isRegister = false;
        }
    }

    /**
     * Drives the login flow from status broadcasts. On a connected status it dials and
     * unregisters. On any other status it schedules runnable until three re-logins have run.
     * Example: failures with loginTimes 0, 1 and 2 each post a retry. A fourth failure, with
     * loginTimes 3, unregisters and shows the disconnect toast.
     */
    private BroadcastReceiver mLoginStatusChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            int status = intent.getIntExtra("new_status", -1);
            intent.getIntExtra("reason", -1);
            UIHelper.info(TAG + " mLoginStatusChangedReceiver ====> status =" + status);
            UIHelper.info(TAG + " mLoginStatusChangedReceiver ====> loginTimes =" + loginTimes);
            UIHelper.info(TAG + "  loginTimes " + loginTimes);
            // In free-account mode the receiver reloads credentials from the helper, so a retry
            // logs in the account the helper now holds.
            if (isApplyFreeAccount) {
                userInfo = mQueryPhoneDialUtils.getCallUserInfo();
            }
            UIHelper.info(TAG + " mLoginStatusChangedReceiver ====> userInfo =" + userInfo);

            if (status != CallStatus.LOGIN_STATUS_CONNECTED) {
                isLoginRcs = false;
                // Removing before posting keeps at most one retry pending.
                handlerPostDelayed.removeCallbacks(runnable);
                if (loginTimes < 3) {
                    handlerPostDelayed.postDelayed(runnable, 3000);
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    unRegister();
                    isTimeOut = true;
                    ToastUtil.show(mContext, mContext.getString(R.string.disconnect_rcs_try_after));
                }

            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                handlerPostDelayed.removeCallbacks(runnable);
                isLoginRcs = true;
                loginTimes = 0;
                if (isTimeOut) {
                    return;
                }
                // Signed-in callouts dial through the profile query, which needs the phone and
                // audio permissions. Free-account callouts dial through the free-account query.
                if (!isApplyFreeAccount) {
                    if (hasPhoneAudioPermission()) {
                        mQueryPhoneDialUtils.queryDialProFile(mContext, dialNum,"");
                    } else {
                        requestPhoneAudioPermissons();
                    }
                } else {
                    mQueryPhoneDialUtils.queryDialFreeAccount(mContext, dialNum);
                }
                unRegister();

            }
        }
    };

    /**
     * Entry point. RECORD_AUDIO is checked on its own first and, if missing, only a toast is
     * shown. If the phone and audio permission group is missing, it is requested instead of
     * dialing.
     */
    public void callout() {
        if (!PermissionUtils.selfPermissionGranted(mContext, Manifest.permission.RECORD_AUDIO)) {
            ToastUtil.show(mContext, mContext.getString(R.string.permission_record_audio_denied));
            return;
        }
        isTimeOut = false;
        if (hasPhoneAudioPermission()) {
            // The number is normalized before the free-number check and every query, so they all
            // see the same form.
            dialNum = PhoneNumUtils.normalizePhoneNumber(dialNum);
            if (SysApplication.getInstance().getCurrentUser() != null) {// 自己的账户
                VoipStatus voipStatus = LocalSharedPrefsUtil.getVoipStatus(mContext);
                isApplyFreeAccount = false;
                // Quick path: an open status with a sip password dials without contacting the open
                // service.
                if (voipStatus != null && "0".equals(voipStatus.status) && !TextUtils.isEmpty(voipStatus.sip_password)) {
                    if (hasPhoneAudioPermission()) {
                        mQueryPhoneDialUtils.queryDialProFile(mContext, dialNum,"");
                    } else {
                        requestPhoneAudioPermissons();
                    }
                } else {
                    // Open path: clears the retry count and credentials and listens for login
                    // status before asking the server to open the phone function.
                    loginTimes = 0;
                    userInfo = new CallUserInfo();
                    register();
                    if (openingPhoneDialog == null) {
                        openingPhoneDialog = new OpeningPhoneDialog(mContext);
                    }
                    if (!openingPhoneDialog.isShowing()) {
                        openingPhoneDialog.show();
                        openingPhoneDialog.setWindow(openingPhoneDialog);
                    }
                    // Pending polls and reopens on the old handler are removed first, so they
                    // cannot run next to the new attempt.
                    if (timeHandle != null) {
                        timeHandle.removeCallbacks(timeRunnable);
                        timeHandle.removeCallbacks(openRunnable);
                    }
                    times = 0;
                    timeDelate = 5000;
                    timeHandle = new Handler();
                    openPhoneFunction();
                }
            } else {
                // Without a signed-in user, only numbers the helper accepts for free dialing go
                // on. Any other number opens the login screen.
                if (!mQueryPhoneDialUtils.isFreeLoginNumber(dialNum)) {
                    UIHelper.login(mContext);
                    return;
                }
                CyvabexManager.getInstance().start();
                register();
                loginTimes = 0;
                // If the helper already holds a username, that account is logged in, or dialed at
                // once when already connected. Otherwise a free account is requested, and its
                // login result arrives through the receiver.
                if (mQueryPhoneDialUtils.getCallUserInfo() != null && !TextUtils.isEmpty(mQueryPhoneDialUtils.getCallUserInfo().getUsername())) {
                    if (isLoginRcs) {
                        mQueryPhoneDialUtils.queryDialFreeAccount(mContext, dialNum);
                        unRegister();
                        return;
                    }
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    CyvabexManager.getInstance().loginUnLoginApp(mQueryPhoneDialUtils.getCallUserInfo());
                } else {

                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    mQueryPhoneDialUtils.requestFreeAccount(dialNum);
                }
                // Set after the request so the receiver takes the free-account branch when the
                // login result arrives.
                isApplyFreeAccount = true;
            }
        } else {
            requestPhoneAudioPermissons();
        }
    }

    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
    }

    /**
     * Opens the system dialer with the number filled in, which does not place the call itself.
     * Without the permission group, the permissions are requested and the prompt stays open.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void sureOrder(Dialog dialog) {
        if (hasPhoneAudioPermission()) {
            dialog.dismiss();
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + dialNum));
            mContext.startActivity(intent);
        } else {
            requestPhoneAudioPermissons();
        }
    }

    /**
     * Opens the phone function on the server and then checks its status again; it is called by
     * callout and by openRunnable.
     */
    public void openPhoneFunction() {
        // The response body is ignored, and any reply leads to a fresh status query. An error
        // ends the attempt with a toast.
        CallLogic.openPhoneFunctionToJegoBoss(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info(TAG + "  openPhoneFunction e" + e);
                showOpenFailed();
            }

            @Override
            public void onResponse(String response, int id) {
                getVoipStatusByDialog();
            }
        });
    }
}

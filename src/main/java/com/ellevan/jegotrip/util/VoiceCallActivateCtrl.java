/*
 * Keeps a per-account activation timestamp in shared preferences and uses it to decide when to
 * rerun activation and whether the RCS voice-call feature should be on or off. Activation goes
 * through activate, which queries invitation status (or short-circuits on the static flags) and,
 * on failure, posts a call-forward setting; results come back through VolleyUtils listeners.
 * Opening voice calling initialises messaging, registers a contacts observer and four RCS
 * broadcast receivers, then logs into the RCS platform; closing unregisters them and logs out. The
 * isOpenVoice flag, set and cleared inside the synchronized open and close methods, stops either
 * one from repeating its work.
 */
package com.ellevan.jegotrip.util;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.contact.JegoPhones;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.BaseHttpResBean;
import com.ellevan.jegotrip.entity.GetJegoBossStatusResponse;
import com.ellevan.jegotrip.entity.GetUserInfoResponse;
import com.ellevan.jegotrip.entity.InvitationCodeGetApplyUrlResBean;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.repository.JegoBossStatusRepository;
import com.ellevan.jegotrip.ui.CallingActivity;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.call.CallClient;
import com.ellevan.jegotrip2.call.CallUtils;
import com.ellevan.jegotrip2.call.receiver.CallInvitationReceiver;
import com.ellevan.jegotrip2.call.receiver.LoginStatusChangedReceiver;
import com.ellevan.jegotrip2.call.receiver.NetStatusChangedReceiver;
import com.ellevan.jegotrip2.call.receiver.RcsMissCallReceiver;
import com.huawei.rcs.RCSService;
import com.huawei.rcs.call.CaasCallCfg;
import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.hme.HmeAudio;
import com.huawei.rcs.hme.HmeVideo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.message.MessagingApi;
import com.huawei.rcs.stg.NatStgHelper;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.tls.DefaultTlsHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import jonathanfinerty.once.Once;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Process-wide single instance reached through getInstance; methods that call back through
 * getInstance() reach this same object.
 */
public class VoiceCallActivateCtrl {
    private static VoiceCallActivateCtrl instance;
    private static String TAG = VoiceCallActivateCtrl.class.getSimpleName();

    private VoiceCallActivateCtrl() {
    }

    /**
     * Lazily creates the instance; synchronized so two threads calling at once cannot each create
     * one.
     */
    public static synchronized VoiceCallActivateCtrl getInstance() {
        if (instance == null) {
            instance = new VoiceCallActivateCtrl();
        }
        return instance;
    }

    /**
     * 激活状态有效期时间间隔
     */
    private final long checkIntervalMs = 1000 * 60 * 5;
    /**
     * Prefix of the per-account preference key; statusKey appends the account id to it.
     */
    private String keyPrefix = "is_code_activate_";

    /**
     * True between a successful openVoiceCall and the next closeVoiceCall; volatile so
     * isOpenVoice() sees the latest value without taking the lock held by the open and close
     * methods.
     */
    private volatile boolean isOpenVoice = false;

    public static void log(String text) {
        Log.d(TAG, text);
    }

    /**
     * When true, queryInvitationStatus reports success without any network request, so activate
     * marks the account activated at once; it starts true and, being public and non-final, can be
     * changed from outside.
     */
    public static boolean skipCheck = true;


    public static boolean activationNotified = false;

    /**
     * When true, queryInvitationStatus fails at once, so activate posts the call-forward setting;
     * activateInvitation consumes it by resetting it to false and succeeding without a request. It
     * is checked before skipCheck.
     */
    public static boolean pendingInvitation = false;

    public static boolean returnedFromCallPage = false;

    /**
     * 检查激活码是否需要重新激活
     */
    public void checkActivate(final VolleyUtils.VolleyListener listener) {
        // An account with no stored time always goes to activate. One whose stored time falls on
        // an earlier date is cleared and reactivated; otherwise the listener gets success with an
        // empty string and no request is made. isNewDay writes the current time before markExpired
        // clears it, so on that path the key ends up removed. If an activation is already in
        // flight, activate drops the call and the listener is never called.
        Log.d(TAG, "isCodeActivate : " + VoiceCallActivateCtrl.getInstance().isCodeActivated());

        if (VoiceCallActivateCtrl.getInstance().isCodeActivated()) {
            if (VoiceCallActivateCtrl.getInstance().isNewDay()) {
                VoiceCallActivateCtrl.getInstance().markExpired();
                activate(listener);
            } else if (listener != null) {
                listener.onSuccess("");
            }
        } else {
            activate(listener);
        }
    }

    /**
     * 检查激活码是否需要重新激活
     */
    private void checkSwitch(final VolleyUtils.VolleyListener listener) {
        // Uses the same date test as checkActivate. An account with no stored time is reported as
        // a failure with a null error instead of being activated, so checkVoiceCallSwitch closes
        // voice calling rather than starting a request.
        if (VoiceCallActivateCtrl.getInstance().isCodeActivated()) {
            if (VoiceCallActivateCtrl.getInstance().isNewDay()) {
                VoiceCallActivateCtrl.getInstance().markExpired();
                activate(listener);
            } else if (listener != null) {
                listener.onSuccess("");
            }
        } else {
            if (listener != null) {
                listener.onFailed(null);
            }
        }
    }

    /**
     * 清除激活状态后重新检查激活码
     */
    public void forceActivate(VolleyUtils.VolleyListener listener) {
        // Clears the Once record and the stored time first, so activate always queries again. If
        // an activate call is already in flight, this one returns without calling the listener.
        VoiceCallActivateCtrl.getInstance().cancelJegoBossQuery();
        VoiceCallActivateCtrl.getInstance().markExpired();
        activate(listener);
    }

    /**
     * 初始化 RCS SDK
     */
    public void initBase() {
        // Sets up the RCS SDK components and applies fixed configuration values, including the
        // base address and port from GlobalVariable.JEGOBOSS. It then starts RCSService and logs
        // the SDK version and build time.
        Log.d("000000000", "initBase");
        Context applicationContext = SysApplication.applicationContext;
        String baseip = GlobalVariable.JEGOBOSS.baseIp;
        String baseport = GlobalVariable.JEGOBOSS.basePort;
        LoginApi.init(applicationContext, "V1.2.88.21-02230000");
        LogApi.init(applicationContext);
        HmeAudio.setup(applicationContext);
        HmeVideo.setup(applicationContext);
        ContactApi.init(applicationContext);
        CallApi.init(applicationContext);
        CallApi.setCustomCfg("UseSysCallLog", "no");
        CallApi.setConfig(5, 65535, "2");
        CallApi.setConfig(73, 65535, "1");
        SysApi.loadTls(new DefaultTlsHelper());
        SysApi.loadStg(new NatStgHelper());
        LoginApi.setConfig(76, 2147483647, "5");
        LoginApi.setConfig(1, 2147483647, baseip);
        LoginApi.setConfig(2, 2147483647, baseport);
        CaasCallCfg.setUint(54, 1);
        applicationContext.getApplicationContext().startService(new Intent(applicationContext,
                RCSService.class));

        Log.d(TAG, "hw_sdk_version:" + SysApi.getSDKVersion());
        Log.d(TAG, "hw_sdk_build_time:" + SysApi.getSDKBuildTime());
    }

    /**
     * 初始化短信 sdk
     */
    public void initMessaging() {
        // Re-initialises LoginApi and LogApi along with MessagingApi. openVoiceCall calls this on
        // each first open, and checkContactPermissions calls it whenever READ_SMS is granted, so
        // it can run more than once.
        Context applicationContext = SysApplication.applicationContext;
        LoginApi.init(applicationContext, "V1.2.88.21-02230000");
        LogApi.init(applicationContext);
        MessagingApi.init(applicationContext);
        MessagingApi.setConfig(200, 2147483647, "0");
    }

    /**
     * 初始化联系人 sdk
     */
    public void initContacts() {
        // Called from checkContactPermissions and registerContactObserver, so ContactApi can be
        // initialised several times.
        ContactApi.init(SysApplication.applicationContext);
    }

    /**
     * 检查语音呼叫开关
     */
    public void checkVoiceCallSwitch() {
        // Runs checkSwitch. When the account has an activation time from the current date, the
        // cached JegoBoss status decides between opening and closing; when it has none, voice
        // calling is closed.
        checkSwitch(new VolleyUtils.VolleyListener() {
            @Override
            public void onSuccess(Object response) {
                checkJegobossStatus();
            }

            @Override
            public void onFailed(Object error) {
                log("checkVoiceCallSwitch  closeVoiceCall()  ");
                closeVoiceCall();
            }
        });
    }

    /**
     * 检测 JegoBoss 状态
     */
    void checkJegobossStatus() {
        // Acts only on a cached response with retcode "0": create_status "0" opens voice calling
        // and any other value closes it. A missing response or a non-zero retcode leaves the
        // current state unchanged. The boolean from checkContactPermissions is not used here; the
        // call only initialises the SDK parts whose permission is granted.
        GetJegoBossStatusResponse bossStatusResponse = JegoBossStatusRepository.instance().getJegoBossStatusResponse();
        if (bossStatusResponse != null) {
            String retCode = bossStatusResponse.getRetcode();
            if ("0".equals(retCode)) {
                String create_status = bossStatusResponse.getCreate_status();
                if ("0".equals(create_status)) {
                    checkContactPermissions();
                    openVoiceCall();
                } else {
                    log("checkJegobossStatus  closeVoiceCall()  ");
                    closeVoiceCall();
                }
            }
        }
    }

    /**
     * 检测手机权限
     */
    public boolean checkContactPermissions() {
        // Checks each permission on its own: ContactApi is initialised when READ_CONTACTS is
        // granted, and messaging when READ_SMS is granted. Returns true if either permission is
        // held and false only when both are missing.
        Context context = SysApplication.applicationContext;
        boolean contactsPermission = com.ellevan.jegotrip2.base.util.common.PermissionUtils.selfPermissionGranted(context, Manifest.permission.READ_CONTACTS);
        if (contactsPermission) {
            VoiceCallActivateCtrl.getInstance().initContacts();
        }
        boolean smsPermission = com.ellevan.jegotrip2.base.util.common.PermissionUtils.selfPermissionGranted(context, Manifest.permission.READ_SMS);
        if (smsPermission) {
            VoiceCallActivateCtrl.getInstance().initMessaging();
        }
        return (contactsPermission || smsPermission);
    }

    /**
     * Open voice call feature, need stop it when app logout.
     */
    public synchronized void openVoiceCall() {
        // When already open, this only starts a new RCS login if SysApplication reports none, so
        // repeated calls are cheap. On the first call the flag is set before any setup. Setup then
        // runs in this order: messaging, contacts observer, CallClient, receivers, login.
        log("openVoiceCall() isOpenVoice : " + isOpenVoice);
        if (isOpenVoice) {
            if (!SysApplication.isLoginRCS) {
                SysApplication.getInstance().loginToRCSPlatform();
            }
        } else {
            isOpenVoice = true;
            Context context = SysApplication.applicationContext;
            VoiceCallActivateCtrl.getInstance().initMessaging();
            registerContactObserver(context);
            CallClient.getInstance().init(context);
            initRcsReceivers();
            SysApplication.getInstance().loginToRCSPlatform();
            Log.d(TAG, "openVoiceCall,api.curUser:" + LoginApi.getCurUserName() + ",lastUser:" + LoginApi.getLastUserName());
        }
    }

    /**
     * Close voice call feature, need run it when app logout.
     */
    public synchronized void closeVoiceCall() {
        // Does nothing unless open. Unregisters the four RCS receivers and the contacts observer,
        // logs out of RCS, and clears the saved password of the last RCS user when that name is
        // non-empty.
        log("closeVoiceCall()   isOpenVoice : " + isOpenVoice);
        if (isOpenVoice) {
            isOpenVoice = false;
            Context context = SysApplication.applicationContext;
            CallClient.getInstance().unRegistRcsMissCallReceiver(context);
            CallClient.getInstance().unRegistCallInvitationReceiver(context);
            CallClient.getInstance().unRegistLoginStatusChangedReceiver(context);
            CallClient.getInstance().unRegistNetStatusChangedReceiver(context);
            unregisterContactObserver(context);
            CallClient.getInstance().logOut();
            if (!TextUtils.isEmpty(LoginApi.getLastUserName())) {
                LoginApi.cleanUserPassword(LoginApi.getLastUserName());
            }
            Log.d(TAG, "closeVoiceCall,api.curUser:" + LoginApi.getCurUserName() + ",lastUser:" + LoginApi.getLastUserName());
        }
    }

    /**
     * Return voice call open/close status.
     */
    public boolean isOpenVoice() {
        // Unsynchronized read of the volatile flag; it can change right after returning if open or
        // close runs on another thread.
        return isOpenVoice;
    }

    /**
     * Created on the first registration and kept after unregistering, so the same observer is
     * registered again on the next open.
     */
    private ContentObserver contactObserver;

    /**
     * Register to observe contact changed event.
     *
     * @param context
     */
    private void registerContactObserver(final Context context) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, and onChange callbacks are delivered there. The observer watches the contacts
        // URI including its descendants. After registering, ContactApi is initialised and a
        // contacts sync runs in the background.
        if (contactObserver == null) {
            contactObserver = new ContentObserver(new Handler()) {
                // Each change schedules its own 3-second timer, so a burst of changes leads to one
                // upload attempt per change. Each upload happens only if the app is logged in when
                // its timer fires on the main thread.
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    Log.d(TAG, "Contacts Database changed: " + selfChange);
                    Observable.timer(3, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    Log.d(TAG, "Contacts changed!!!");
                                    if (SysApplication.getInstance().isLogin()) {
                                        ContactsHelper.getInstance().uploadContacts();
                                    }
                                }
                            });
                }

                // The framework's default two-argument onChange calls the one-argument form, so
                // this super call is what reaches the upload timer above.
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    super.onChange(selfChange, uri);
                    Log.d(TAG, "Contacts Database Changed: " + selfChange + " ,uri=" + uri.toString());
                }
            };
        }

        context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactObserver);
        Log.d("**********ROAM**********", "ContactApi.initBase ");
        VoiceCallActivateCtrl.getInstance().initContacts();
        // syncContacts and then resyncContacts run on an io thread, in that order.
        Observable.just(0).subscribeOn(Schedulers.io()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer ignored) {
                ContactsHelper.getInstance().syncContacts();
                ContactsHelper.getInstance().resyncContacts();
            }
        });

    }

    /**
     * Unregister to observe contact changed event.
     *
     * @param context
     */
    private void unregisterContactObserver(Context context) {
        // Skips when no observer was ever created; the observer reference is kept for reuse.
        if (contactObserver != null) {
            context.getContentResolver().unregisterContentObserver(contactObserver);
        }
    }

    /**
     * Registers four listeners with CallClient. Incoming call invitations open CallingActivity;
     * login-status changes retry the RCS login after a delay; network changes retry the login at
     * once; missed calls rebroadcast an unread notice. closeVoiceCall unregisters all four.
     */
    public void initRcsReceivers() {
        Context context = SysApplication.applicationContext;
        CallClient.getInstance().registCallInvitationReceiver(context, new CallInvitationReceiver.OnReceiveListener() {
            @Override
            public void onReceive(Context context, long sessionId) {
                Log.d(TAG, "initRCSReceiver registCallInvitationReceiver ");
                // When the keyguard is up, it is disabled and the screen is woken before the
                // calling screen starts; the calling screen re-enables it when it goes away. The
                // wake lock is released right after acquiring; ACQUIRE_CAUSES_WAKEUP takes effect
                // at acquire time.
                boolean keyguardLocked = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
                Log.d(TAG, "initRCSReceiver flag " + keyguardLocked);
                if (keyguardLocked) {
                    KeyguardManager.KeyguardLock keyguardLock = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("unLock");
                    keyguardLock.disableKeyguard();
                    CallingActivity.keyguardLock = keyguardLock;
                    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    PowerManager.WakeLock wakeLock = powerManager.newWakeLock((PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP), "bright");
                    wakeLock.acquire();
                    wakeLock.release();
                }
                JegoPhones contactPhoneProfile = new JegoPhones();
                contactPhoneProfile.setContactId(-2l);
                // The extras tell CallingActivity this is an incoming call for the given session.
                // NEW_TASK is required when starting an activity from a context that is not an
                // Activity, as a receiver's is.
                Intent incomingIntent = new Intent(context, CallingActivity.class);
                incomingIntent.putExtra("session_id", sessionId);
                incomingIntent.putExtra("is_outgoing_call", false);
                incomingIntent.putExtra("contact_phone_profile", contactPhoneProfile);
                incomingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(incomingIntent);
            }
        });

        CallClient.getInstance().registLoginStatusChangedReceiver(context, new LoginStatusChangedReceiver.OnReceiveListener() {
            @Override
            public void onReceive(final Context context) {
                Log.d(TAG, "initRCSReceiver registLoginStatusChangedReceiver ");
                // The delay comes from getDelayTimeForRcsLoginTime applied to the current
                // CallUtils.rcs_login_time. The retry runs only if the app user is logged in, a
                // current user exists and CallClient's login status is not 1.
                Observable.timer(CallUtils.getDelayTimeForRcsLoginTime(CallUtils.rcs_login_time), TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() != null && CallClient.getInstance().getLoginStatus() != 1) {
                            // Refreshes the account's RCS voice details before logging in again;
                            // both outcomes add one to rcs_login_time, which feeds the next delay.
                            VolleyUtils.queryUserInfo(new VolleyUtils.VolleyListener() {
                                @Override
                                public void onSuccess(Object response) {
                                    CallUtils.rcs_login_time += 1;
                                    GetUserInfoResponse.UsrBossVoice usrBossVoice = (GetUserInfoResponse.UsrBossVoice) response;
                                    // The user is read again after the query returns, so a logout
                                    // in the meantime skips the update and the login.
                                    User user = SysApplication.getInstance().getCurrentUser();
                                    if (user != null) {
                                        user.setUsrBossVoice(usrBossVoice);
                                        SysApplication.getInstance().loginToRCSPlatform();
                                        // Observable.just takes an already computed value, so
                                        // user.cache() runs on the calling thread when this line
                                        // executes.
                                        Observable.just(user.cache()).subscribeOn(Schedulers.io());
                                    }
                                }

                                @Override
                                public void onFailed(Object error) {
                                    // Failures stop retrying once the counter reaches 6. For
                                    // example, from 4 a failure makes it 5 and logs in again; the
                                    // next failure makes it 6 and stops. The success path
                                    // increments too but always logs in.
                                    CallUtils.rcs_login_time += 1;

                                    if (CallUtils.rcs_login_time < 6) {
                                        SysApplication.getInstance().loginToRCSPlatform();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
        CallClient.getInstance().registNetStatusChangedReceiver(context, new NetStatusChangedReceiver.OnReceiveListener() {
            @Override
            public void onReceive(Context context) {
                // Any network change triggers a fresh RCS login attempt.
                SysApplication.getInstance().loginToRCSPlatform();
            }
        });
        CallClient.getInstance().registRcsMissCallReceiver(context, new RcsMissCallReceiver.OnReceiveListener() {
            @Override
            public void onReceive(Context context) {
                // Forwards the missed-call event as an app-wide broadcast with a fixed action
                // string.
                context.sendBroadcast(new Intent("RcsCallUnreadingBroadcast"));
            }
        });
    }

    /**
     * Guards activate against overlap: it is set before the query and cleared only after the
     * caller's listener has returned.
     */
    private boolean isRequesting;

    /**
     * A call made while another is in flight returns immediately, and its listener is never
     * called. On success the current time is stored, making isCodeActivated true. On failure the
     * listener is told first, then the call-forward setting is posted.
     */
    private void activate(final VolleyUtils.VolleyListener listener) {
        if (isRequesting) {
            return;
        }

        isRequesting = true;
        User user = SysApplication.getInstance().getCurrentUser();

        queryInvitationStatus(user, new VolleyUtils.VolleyListener() {
            @Override
            public void onSuccess(Object response) {
                VoiceCallActivateCtrl.getInstance().markActivated();
                if (listener != null) {
                    listener.onSuccess(response);
                }
                isRequesting = false;
            }

            @Override
            public void onFailed(Object error) {
                if (listener != null) {
                    listener.onFailed(error);
                }
                //激活失败时提交在线转接设置
                VoiceCallActivateCtrl.getInstance().postCallForwardSetting();
                isRequesting = false;
            }
        });
    }

    /**
     * 提交在线转接设置，开启免费接听
     */
    private void postCallForwardSetting() {
        // Runs only with a network available, a logged-in user, and UsrBossVoice whose
        // active_bindingnum_status is not "1". On retcode "0" the cached voice object is set to
        // "1" with answer_nodata "0" and the user is re-cached, so later calls return early.
        // Retcode "429" triggers reLogin, and network errors are ignored.
        final Context context = SysApplication.applicationContext;
        if (SysApplication.getNetUtil().isNetworkAvailable()) {
            final User user = SysApplication.getInstance().getCurrentUser();
            if (user == null) {
                Log.e(TAG, "user 信息为空！");
                return;
            }
            final GetUserInfoResponse.UsrBossVoice voice = user.getUsrBossVoice();
            if (voice == null) {
                Log.e(TAG, "UsrBossVoice信息为空！");
                return;
            } else if ("1".equals(voice.getActive_bindingnum_status())) {
                Log.d(TAG, "免费接听已关闭");
                return;
            }
            String url = JegoTripApi.CALL_FORWARD_SETTING_URL;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("accountid", user.getAccountid());
                jsonObject.put("msgid", "10015001");
                jsonObject.put("token", user.getToken());
                jsonObject.put("country_code", user.getCountry_code());
                jsonObject.put("phone", user.getMobile());
                jsonObject.put("bindingtype", "1");
                jsonObject.put("answer_nodata", "0");
                Log.d("**********ROAM**********", "jegoboss 在线转接设置");
                Log.d(TAG, "Posting to:" + url);
                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        parseResponse(response);
                    }

                    public void parseResponse(JSONObject obj) {
                        Log.d("**********ROAM**********", "jegoboss 在线转接设置结果: " + obj);
                        Log.d(TAG, obj + "");
                        if (obj != null) {
                            // optString returns an empty string for a missing retcode, so the
                            // equals checks never see null.
                            String retcode = obj.optString("retcode");
                            if (retcode.equals("0")) {
                                voice.setActive_bindingnum_status("1");
                                voice.setAnswer_nodata("0");
                                user.setUsrBossVoice(voice);
                                user.cache();
                            } else if (retcode.equals("429")) {
                                SysApplication.getInstance().reLogin(context);
                            }
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
                // The request is only queued; results arrive on the Volley listeners above, after
                // this method has returned.
                SysApplication.getRequestQueue().add(jsonObjReq);

            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }

        }
    }

    /**
     * Short-circuits in this order: a pending invitation fails with an empty string, skipCheck
     * succeeds with an empty string, and a null user fails with null. Only after these checks is
     * the status request posted.
     */
    private void queryInvitationStatus(final User user, final VolleyUtils.VolleyListener listener) {
        if (pendingInvitation) {
            if (listener != null) {
                listener.onFailed("");
            }
            return;
        }

        if (skipCheck) {
            if (listener != null) {
                listener.onSuccess("");
            }
            return;
        }

        if (user == null) {
            if (listener != null) {
                listener.onFailed(null);
            }
            return;
        }

        try {
            String url = GlobalVariable.HTTP.baseUrl + "app/invitationCode/getStatus.do";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgid", "10015003");
            jsonObject.put("accountid", user.getAccountid());
            jsonObject.put("token", user.getToken());
            jsonObject.put("country_code", user.getCountry_code());
            jsonObject.put("phone", user.getMobile());

            Log.d(TAG, "Posting to:" + url);
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    parseResponse(response);
                }

                public void parseResponse(JSONObject obj) {
                    Log.d(TAG, obj + "");
                    try {
                        BaseHttpResBean responseData = BaseHttpResBean.fromJson(obj.toString());
                        // Retcode "0" succeeds with the parsed bean. "496" clears the stored time
                        // and then fails with the server message. "429" starts reLogin and fails
                        // with an empty string. Any other code fails with the message. A parse
                        // failure, including a null retcode, fails with the client-error string.
                        if (responseData.getRetcode().equals("0")) {
                            if (listener != null) {
                                listener.onSuccess(responseData);
                            }
                        } else {
                            if (responseData.getRetcode().equals("496")) {
                                VoiceCallActivateCtrl.getInstance().markExpired();
                            } else if (responseData.getRetcode().equals("429")) {
                                SysApplication.getInstance().reLogin(SysApplication.applicationContext);
                                if (listener != null) {
                                    listener.onFailed("");
                                }
                                return;
                            }
                            if (listener != null) {
                                listener.onFailed(responseData.getRetmsg());
                            }
                        }
                    } catch (Exception e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        if (listener != null) {
                            listener.onFailed(SysApplication.applicationContext.getString(R.string.http_error_unknow_client));
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (listener != null) {
                        // Transport-level failures, such as timeouts or HTTP errors, are reported
                        // with the generic unknown-error string.
                        listener.onFailed(SysApplication.applicationContext.getString(R.string.http_error_unknow));
                    }
                }
            }
            );
            SysApplication.getRequestQueue().add(jsonObjReq);

        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            if (listener != null) {
                listener.onFailed(SysApplication.applicationContext.getString(R.string.http_error_unknow_client));
            }
        }
    }

    /**
     * 邀请码激活
     */
    public void activateInvitation(String invitationCode, User user, final VolleyUtils.VolleyListener listener) {
        // A pending invitation is consumed here: the flag is cleared and the listener succeeds
        // without the code being sent.
        if (pendingInvitation) {
            pendingInvitation = false;
            if (listener != null) {
                listener.onSuccess("");
            }
            return;
        }

        if (user == null) {
            if (listener != null) {
                listener.onFailed(null);
            }
            return;
        }
        String token = user.getToken();
        String path = GlobalVariable.HTTP.baseUrl + "api/service/voip/v1/activeUseInvitation?lang=zh_cn";
        // The token goes in the query string of the request URL; only the path without it is
        // logged.
        String url = path + "&token=" + token;
        Log.d(TAG, "url = " + path);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("invitation_code", invitationCode);
            Log.d(TAG, "Posting to:" + path);
            Log.d(TAG, jsonObject + "");

            CmiLogic.postJson(url, jsonObject.toString(), new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    if (listener != null) {
                        listener.onFailed(null);
                    }
                    Log.d(TAG, "e : " + e);
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        Log.d(TAG, "response : " + response);
                        JSONObject obj = new JSONObject(response);
                        if (obj != null) {
                            // This response uses integer code and msg fields instead of the
                            // retcode used by the other requests. A missing code reads as 0
                            // through optInt and so counts as success.
                            int retcode = obj.optInt("code");
                            String retMsg = obj.optString("msg");
                            if (retcode == 0) {
                                if (listener != null) {
                                    listener.onSuccess(response);
                                }
                            } else if (retcode == 429) {
                                if (listener != null) {
                                    listener.onFailed(null);
                                }
                                SysApplication.getInstance().reLogin(SysApplication.applicationContext);
                            } else {
                                if (listener != null) {
                                    listener.onFailed(retMsg);
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onFailed(null);
                            }
                        }
                    } catch (JSONException e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        if (listener != null) {
                            listener.onFailed(null);
                        }
                    }
                }
            });
        } catch (JSONException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            if (listener != null) {
                listener.onFailed(null);
            }
        }
    }

    /**
     * 获取邀请码申请链接（网页Url）
     */
    public void fetchApplyUrl(User user, final VolleyUtils.VolleyListener listener) {
        // A null user fails with null. Otherwise the request carries the account id and token, and
        // the phone and country code are kept to fill in the returned URL.
        if (user == null) {
            if (listener != null) {
                listener.onFailed(null);
            }
            return;
        }

        String url = GlobalVariable.HTTP.baseUrl + "app/invitationCode/getApplyURL.do";
        try {
            final String phone = user.getMobile();
            final String countryCode = user.getCountry_code();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgid", "10015005");
            jsonObject.put("accountid", user.getAccountid());
            jsonObject.put("token", user.getToken());
            Log.d(TAG, "Posting to:" + url);
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    parseResponse(response);
                }

                public void parseResponse(JSONObject obj) {
                    Log.d(TAG, obj + "");
                    InvitationCodeGetApplyUrlResBean responseData = null;
                    try {
                        responseData = InvitationCodeGetApplyUrlResBean.fromJson(obj.toString());
                        if (responseData.getRetcode().equals("0")) {

                            // Placeholders are filled first, then the server base is applied. For
                            // a returned url "h5/apply?cc=COUNTRYCODE&m=PHONE" with country code
                            // "86" and phone "100", the result is baseUrl +
                            // "h5/apply?cc=86&m=100". A url containing "serverIp" has that text
                            // replaced with baseUrl instead of being prefixed.
                            String nativeUrl = responseData.getUrl();
                            nativeUrl = nativeUrl.replace("COUNTRYCODE", countryCode);
                            nativeUrl = nativeUrl.replace("PHONE", phone);

                            if (nativeUrl.contains("serverIp")) {
                                nativeUrl = nativeUrl.replace("serverIp", GlobalVariable.HTTP.baseUrl);
                            } else {
                                nativeUrl = GlobalVariable.HTTP.baseUrl + nativeUrl;
                            }

                            responseData.setUrl(nativeUrl);
                            if (listener != null) {
                                listener.onSuccess(responseData);
                            }
                            return;
                        } else {
                            // A non-zero code leaves the branch and reaches the onFailed call
                            // below with the parsed bean; 429 also starts reLogin first.
                            if (responseData.getRetcode().equals("429")) {
                                SysApplication.getInstance().reLogin(SysApplication.applicationContext);
                            }
                        }

                    } catch (Exception e) {
                        // Any exception, for example from a null url or a null retcode, falls
                        // through to onFailed with whatever bean was parsed, which may be null.
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                    if (listener != null) {
                        listener.onFailed(responseData);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (listener != null) {
                        listener.onFailed(null);
                    }
                }
            }
            );
            SysApplication.getRequestQueue().add(jsonObjReq);

        } catch (JSONException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            if (listener != null) {
                listener.onFailed(null);
            }
        }
    }


    /**
     * 用户登出时关闭语音呼叫并清除激活状态
     */
    public void userLogout(String type) {
        // Order matters: markExpired builds its key from the current user, so it clears that
        // account's time only while the user is still set; otherwise it clears the key used when
        // no user is logged in.
        log("userLogout  closeVoiceCall()  ");
        VoiceCallActivateCtrl.getInstance().cancelJegoBossQuery();
        VoiceCallActivateCtrl.getInstance().closeVoiceCall();
        VoiceCallActivateCtrl.getInstance().markExpired();
    }


    /**
     * 是否存在激活时间
     */
    public boolean isCodeActivated() {
        // True when any time is stored under the current key, whatever its age or date.
        return readStoredTime() != null;
    }

    /**
     * 激活的验证码超过5分钟有效期，需要重新激活
     */
    public boolean isCodeExpired() {
        // A missing or unparsable stored value counts as 0, so the code is treated as expired. For
        // example, stored 1,000,000 with now at 1,200,000 gives 200,000 ms, which is under the
        // 300,000 ms window, so the code is not expired.
        long nowMs = System.currentTimeMillis();
        long existingMs = 0;
        try {
            existingMs = Long.valueOf(readStoredTime());
        } catch (Exception e) {
        }
        long intervalMs = nowMs - existingMs;
        return (intervalMs >= checkIntervalMs);
    }

    /**
     * 激活的验证码剩余的时间
     */
    public long remainingCodeTime() {
        // Uses the same parse rule. With stored 1,000,000 and now 1,200,000, the result is 300,000
        // − 200,000 = 100,000 ms. Any time past the window returns 0 rather than a negative value.
        long nowMs = System.currentTimeMillis();
        long existingMs = 0;
        try {
            existingMs = Long.valueOf(readStoredTime());
        } catch (Exception e) {
        }
        long intervalMs = checkIntervalMs - (nowMs - existingMs);
        return (intervalMs >= 0) ? intervalMs : 0;
    }

    /**
     * 将文件中的时间设置成当前时间
     */
    public void markActivated() {
        // Stores the current time in milliseconds, as a string, under the current user's key.
        saveCheckTime(false);
    }

    /**
     * 将文件中的时间删除，这样isCodeActivated()就返回false，就会走重新绑定
     */
    public void markExpired() {
        // Writing null acts as remove, so the key is deleted and readStoredTime returns null
        // afterwards.
        saveCheckTime(true);
    }

    /**
     * Per-account key, such as is_code_activate_42 for account id "42". With no user it is the
     * bare prefix, which every logged-out state shares.
     */
    private String statusKey() {
        User user = SysApplication.getInstance().getCurrentUser();
        if (user == null) {
            return keyPrefix;
        }
        return keyPrefix + user.getAccountid();
    }

    /**
     * The key is per account, with a fixed fallback when no user is logged in; cancelJegoBossQuery
     * passes it to Once.clearDone.
     */
    public String jegoBossStatusKey() {
        User user = SysApplication.getInstance().getCurrentUser();
        if (user == null) {
            return "queryJegoBossStatus";
        }
        return "queryJegoBossStatus" + user.getAccountid();
    }

    /**
     * Clears Once's record for the current account's tag, so a later Once check on that tag
     * reports it as not done.
     */
    public void cancelJegoBossQuery() {
        Once.clearDone(jegoBossStatusKey());
    }

    /**
     * MODE_MULTI_PROCESS makes getSharedPreferences reload the file, so values written by another
     * process are seen. Returns null when no time is stored.
     */
    private String readStoredTime() {
        // 读取当前用户的激活时间
        Context context = SysApplication.applicationContext;
        SharedPreferences sp = context.getSharedPreferences("check_data", Context.MODE_MULTI_PROCESS);
        String stored = sp.getString(statusKey(), null);
        return stored;
    }

    /**
     * commit writes synchronously, so the next readStoredTime sees the change.
     */
    private void saveCheckTime(boolean clear) {
        final String nowMs;
        if (clear) {
            nowMs = null;
        } else {
            nowMs = String.valueOf(System.currentTimeMillis());
        }
        Context context = SysApplication.applicationContext;
        SharedPreferences sp = context.getSharedPreferences("check_data", Context.MODE_MULTI_PROCESS);
        final String key = statusKey();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, nowMs);
        editor.commit();
    }

    /**
     * Compares calendar dates from DateFormatUtil, not elapsed time, so a time stored at 23:59 and
     * checked at 00:01 counts as a new day. A missing value stays null after the failed parse and
     * also counts as new. When it returns true it has already stored the current time, so two
     * calls in a row return true only the first time.
     */
    private boolean isNewDay() {
        long nowMs = System.currentTimeMillis();
        String nowDate = DateFormatUtil.formatDate(nowMs);

        String existingTime = readStoredTime();
        try {
            existingTime = DateFormatUtil.formatDate(Long.valueOf(existingTime));
        } catch (Exception e) {
        }

        if (!nowDate.equals(existingTime)) {
            saveCheckTime(false);
            return true;
        }
        return false;
    }

}

/*
 * Main screen of the app: a five-tab bottom bar built on a fragment tab host, plus the startup
 * work that runs once the app opens. onCreate builds the tabs and picks a push channel from the
 * phone's ROM (Huawei, Xiaomi or FCM). It also reports device info, registers IM observers and
 * EventBus, reads the launch intent and builds a React Native instance manager. Tabs change
 * through several routes that share selectTabIndex and the static tab host: taps on tab views,
 * TabSelectReceiver broadcasts, EventBus events and IM notification intents. Everything registered
 * in onCreate is released in onDestroy, and the React managers follow the pause, resume and
 * back-key calls.
 */
package com.ellevan.jegotrip.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.Constants;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.functionUtil.FCMPushUtil;
import com.ellevan.jegotrip.callmodular.cyvabex.RomUtil;
import com.ellevan.jegotrip.dialog.NewUpdateCheckDialog;
import com.ellevan.jegotrip.dialog.PushMsgSwitchDialog;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.ChangeDestinationEvent;
import com.ellevan.jegotrip.entity.ConfigEntity;
import com.ellevan.jegotrip.entity.FootTagBean;
import com.ellevan.jegotrip.entity.FreshDbDataEntity;
import com.ellevan.jegotrip.entity.GetCardAdv;
import com.ellevan.jegotrip.entity.GetDataVersionRequest;
import com.ellevan.jegotrip.entity.GetDataVersionResponse;
import com.ellevan.jegotrip.entity.KickoutByOtherClientEvent;
import com.ellevan.jegotrip.entity.LoginSuccessEvent;
import com.ellevan.jegotrip.entity.OnUserInfoUpdateEvent;
import com.ellevan.jegotrip.entity.QueryRedPackageEvent;
import com.ellevan.jegotrip.entity.TabIndexChangeEvent;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.fragment.NewLifeFragment;
import com.ellevan.jegotrip.fragment.PIFragment;
import com.ellevan.jegotrip.homepage.JourneyFragment;
import com.ellevan.jegotrip.homepage.view.BadgeHomePageView;
import com.ellevan.jegotrip.im.config.IMCache;
import com.ellevan.jegotrip.im.config.UserPreferences;
import com.ellevan.jegotrip.im.entity.ChatRoomMessageArrivedEvent;
import com.ellevan.jegotrip.im.reminder.ReminderManager;
import com.ellevan.jegotrip.im.session.SessionHelper;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.myaccount.fragment.NewMyAccountFragment;
import com.ellevan.jegotrip.recevier.TabSelectReceiver;
import com.ellevan.jegotrip.rn.MyReactPackage;
import com.ellevan.jegotrip.rn.RefreshRnPageBean;
import com.ellevan.jegotrip.rn.StartRnEntity;
import com.ellevan.jegotrip.service.UpdateLocalDBService;
import com.ellevan.jegotrip.traffic.TrafficHomeFragment;
import com.ellevan.jegotrip.ui.login2.VerifyCountDownTimer;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DeepLinkSslogin;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.util.DeviceUtil;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.ScreenActivityManager;
import com.ellevan.jegotrip.util.ScreenCapture;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UnReadMessageManager;
import com.ellevan.jegotrip.util.VolleyUtils;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.call.logic.CallLogic;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;
import com.flyco.tablayout.widget.MsgView;
import com.horcrux.svg.SvgPackage;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.microsoft.codepush.react.CodePush;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.media.picker.model.PickerContract;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.sys.Preferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * Acts as the tab-select listener, the update-dialog listener, the Huawei client callbacks and the
 * React Native back handler, so outside code drives this activity through these interfaces as well
 * as through EventBus.
 */
public class BottomTabsActivity extends BaseActionBarActivity implements
        TabSelectReceiver.tabSelectHandler, NewUpdateCheckDialog.UpdateCheckListener,
        HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener, DefaultHardwareBackBtnHandler {
    public static final String TAG = "BottomTabsActivity";
    BadgeHomePageView mTrafficBv;
    BadgeHomePageView mFlowTrafficBv;
    TextView mTrafficText;
    TextView mMyText;
    BadgeHomePageView mMyBv;
    TextView mFlowTrafficText;
    BadgeHomePageView mLifeBv;
    TextView mLifeText;
    TextView mPhoneTextt;
    MsgView reddotViewTrafficImag;
    MsgView reddotViewFlowTrafficImg;
    MsgView reddotViewLifeImag;
    MsgView reddotViewMyImg;
    private MsgView reddotViewPhoneImg;
    /**
     * Static, so getCurrentTabHost and other static callers see the host of the most recently
     * created instance, which may be a different instance from the one handling an event.
     */
    static MyFragmentTabHost mTabHost;
    private LayoutInflater layoutInflater;
    private BadgeHomePageView mPhoneBv;
    /**
     * Tab ids passed to newTabSpec; their order in mTabIdArray must match the order the tabs are
     * added.
     */
    public static final String TRAFFIC = "tab_traffic";
    public static final String FLOW = "tab_flow";
    public static final String LIFE = "tab_life";
    public static final String PHONE = "tab_phone";
    public static final String ACCOUNT = "tab_account";
    /**
     * Tab positions: traffic 0, life 1, flow 2, phone 3, account 4. They are public and non-final,
     * so onCreate sets them again. They index fragmentArray, mTabIdArray and mTextviewArray, and
     * they must match the order createTabView adds tabs, because setCurrentTab works by position.
     */
    public static int TAB_TRAFFIC = 0;
    public static int TAB_LIFE = 1;
    public static int TAB_FLOW = 2;
    public static int TAB_PHONE = 3;
    public static int TAB_ACCOUNT = 4;
    /**
     * Handler for the delayed tasks (refresh, red packet query); it holds the activity only
     * weakly.
     */
    private ActivityHandler mHandler = new ActivityHandler(this);
    Context mContext;
    /**
     * Keys into LocalSharedPrefsUtil's data cache, one per tab, holding the last foot-tag label
     * the user saw there. setFootTag compares incoming labels against them.
     */
    private static final String LABEL_MTRAFFIC_CACHE = "label_bottomactivity_mTraffic_cache";
    private static final String LABEL_MFLOWTRAFFIC_CACHE = "label_bottomactivity_mmFlowTraffic_cache";
    private static final String LABEL_MLIFE_CACHE = "label_bottomactivity_mLife_cache";
    private static final String LABEL_MPHONE_CACHE = "label_bottomactivity_mmPhone_cache";
    private static final String LABEL_MMMY_CACHE = "label_bottomactivity_mMy_cache";
    /**
     * Sentinel label value: when a tab's tag carries this label, setFootTag shows a plain red dot
     * (or only raises the flag) instead of badge text.
     */
    private static final String LABEL_NULL_CACHE = "label_null_cache";
    /**
     * Fragment class per tab position; index i must describe the same tab as mTabIdArray[i] and
     * mTextviewArray[i].
     */
    private Class[] fragmentArray = new Class[]{JourneyFragment.class,
            NewLifeFragment.class, TrafficHomeFragment.class, PIFragment.class,
            NewMyAccountFragment.class};
    private String[] mTabIdArray = new String[]{TRAFFIC, LIFE, FLOW, PHONE,
            ACCOUNT};
    private int[] mTextviewArray = new int[]{R.string.tab_traffic,
            R.string.tab_destination, R.string.flow_tab, R.string.tab_phone,
            R.string.tab_account};
    /**
     * Set true near the end of onCreate's try block and false at the start of onDestroy.
     */
    private boolean viewAlive = false;
    private String versionName = "";
    /**
     * Last requested tab position, written by setTabItemChecked and toPhonePage. onKeyDown and
     * showBottomTabbar read it to give the life tab its special handling.
     */
    private int selectTabIndex = 0;
    /**
     * Custom React package; it is added to mReactInstanceManager, and its React context carries
     * the events that sendRefreshDataToRnLiftPage emits.
     */
    private MyReactPackage mReactPackage = new MyReactPackage();
    private ReactInstanceManager mReactInstanceManager;
    /**
     * Foot-tag entries read by footTag and getFootTagByTagType; while empty, footTag does nothing
     * and the lookup returns "".
     */
    List<FootTagBean> footTagBeanList = new ArrayList<>();
    /**
     * Per-tab flags set true by setFootTag when a badge or dot is raised for that tab; toPhonePage
     * clears mPhoneFlag after caching the phone label.
     */
    Boolean mTrafficFlag = false;
    Boolean mFlowTrafficFlag = false;
    private Boolean mPhoneFlag = false;
    Boolean mLifeFlag = false;
    Boolean mMyFlag = false;
    /**
     * JSON field names used for each entry built by createJsonArray.
     */
    private final String TAG_KEY = "key";
    private final String TAG_VALUE = "value";
    /**
     * Xiaomi push credentials, passed to MiPushClient.registerPush and put into the JSON given to
     * the rich-push core in initRichPush.
     */
    private static final String APP_ID = "YOUR_XIAOMI_APP_ID";
    private static final String APP_KEY = "YOUR_XIAOMI_APP_KEY";
    /**
     * Timing for the double-press back gesture, shared by liftToBack and onKeyDown. With
     * secondTime 10000 and a press at 11500, spaceTime is 1500 (not over 2000), so the second
     * action runs. Because both methods update the same fields, a press handled by one counts
     * toward the other.
     */
    private long firstTime;
    private long secondTime;
    private long spaceTime;
    /**
     * Static handle to the latest created instance, assigned in onCreate.
     */
    public static BottomTabsActivity mActivity;
    /**
     * baseVersion and helpVersion go to UpdateLocalDBService in beginService. The two local values
     * are read from shared preferences in reportDeviceInfoAndCheckUpgrade.
     */
    String baseVersion;
    String helpVersion;
    String localBaseVersion;
    String localHelpVersion;
    /**
     * Kick-out dialog created by kickoutByOtherClient; kept in a field so initDataAfterLogin can
     * dismiss it once the user logs in again.
     */
    private UmengPushDialog umengPushDialog;
    private BroadcastReceiver msgIncomingReceiver;
    /**
     * Set true by toPhonePage when the phone tab is opened from its own tab path.
     */
    public static boolean CLICK_PHONE;
    /**
     * Local-broadcast receiver for "unregist_push", registered at the end of onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver unregistPush = new UnregistPushReceiver(this);

    /**
     * The NIM observers are kept in fields because the same instances must be passed with
     * register=false in onDestroy to remove them.
     */
    private Observer<List<IMMessage>> messageReceiverObserver = new MessageReceiverObserver(this);

    private TeamDataChangedObserver teamDataChangedObserver = new TeamChangedObserver(this);

    private Observer<Integer> sysMsgUnreadCountChangedObserver = new SysMsgUnreadObserver(this);

    /**
     * Builds a "cityscene" refresh payload from the current location, with lat/lon turned into
     * strings by concatenation, and emits it to JavaScript as the "refreshRnPage" device event in
     * Gson JSON form. If the React context is not created yet, nothing is sent. Any emit error is
     * only printed.
     */
    final void sendRefreshDataToRnLiftPage() {
        RefreshRnPageBean refreshRnPageBean = new RefreshRnPageBean();
        StartRnEntity startRnEntity = new StartRnEntity();
        startRnEntity.setLat(SysApplication.getInstance().getCurrentLatitude() + "");
        startRnEntity.setLon(SysApplication.getInstance().getCurrentLongitude() + "");
        startRnEntity.setCountryName(SysApplication.getInstance().getCurrentCountry());
        startRnEntity.setCityName(SysApplication.getInstance().getCurrentCity());
        refreshRnPageBean.setName("cityscene");
        refreshRnPageBean.setStartRnEntity(startRnEntity);
        if (mReactPackage.getReactContext() != null) {
            try {
                mReactPackage.getReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("refreshRnPage", new com.google.gson.Gson().toJson(refreshRnPageBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    int isfore;
    static final int REQUEST_HMS_RESOLVE_ERROR = 1000;
    HuaweiApiClient mHuaweiApiClient;

    /**
     * Only for teams the user does not own (isMyTeam false): the preference keyed
     * "<account>_<teamId>", for example "u1_42", is cleared to "" when it holds "true". Other
     * values are left alone.
     */
    final void resetAccountmentTipsFlag(Team team) {
        if (!team.isMyTeam()) {
            String tag = NimUIKit.getAccount() + "_" + team.getId();
            if ("true".equals(Preferences.getString(tag))) {
                Preferences.saveString(tag, "");
            }
        }
    }

    /**
     * Stores the IM account id and token through the IM config Preferences.
     */
    final void saveLoginInfo(String accid, String token) {
        com.ellevan.jegotrip.im.config.Preferences.saveUserAccount(accid);
        com.ellevan.jegotrip.im.config.Preferences.saveUserToken(token);
    }

    /**
     * Logs the account but masks the token, then starts the NIM login; NimLoginCallback receives
     * the result.
     */
    final void loginIM(final String imaccount, final String imtoken) {
        UIHelper.info("im login..");
        UIHelper.info("loginIM.accid=" + imaccount);
        UIHelper.info("loginIM.token=***");
        NimUIKit.login(new LoginInfo(imaccount, imtoken), new NimLoginCallback(this));
    }

    /**
     * Reads the total unread IM count. If it is above zero, unread code 1 is marked through
     * UnReadMessageManager; otherwise that code is cleared. onResume calls this just before
     * checkPhoneReddotViewVisible so the phone dot reflects the new state.
     */
    private void updateIMMsgUnReadStatus() {
        int imUnreadcount = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        UIHelper.info("totalIMMsgUnreadCount=" + imUnreadcount);
        if (imUnreadcount > 0) {
            UnReadMessageManager.markUnread(this, 1);
        } else {
            UnReadMessageManager.clearUnread(this, 1);
        }
    }

    /**
     * React Native calls this when JavaScript does not handle a back press. It must call super
     * directly, because this class's onBackPressed forwards to React and would send the press
     * straight back.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Hands the Xiaomi id and key to the rich-push core as JSON. A JSONException is only printed,
     * so init still runs with whatever fields were put. Both callers check phone-state permission
     * first, and this can run again after a later permission grant.
     */
    private void initRichPush() {
        JSONObject o = new JSONObject();

        try {
            o.put("xiaomiId", APP_ID);
            o.put("xiaomiKey", APP_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cn.evledex.richpush.PushCore.getInstance().init(this, o);
    }

    /**
     * Startup sequence. Most steps sit in one try block: if any of them throws, the rest of that
     * block is skipped and the message goes to the log and Umeng. EventBus registration, IM
     * observer setup, intent parsing, the React manager, permission prompts and the push receiver
     * always run after it.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_bottom_tabs);
            SysApplication.setmActivity(this);
            // Static positions and arrays are reassigned here so every new instance starts from
            // the same tab layout, even if the public statics were changed.
            TAB_TRAFFIC = 0;
            TAB_LIFE = 1;
            TAB_FLOW = 2;
            TAB_PHONE = 3;
            TAB_ACCOUNT = 4;
            fragmentArray = new Class[]{JourneyFragment.class,
                    NewLifeFragment.class, TrafficHomeFragment.class,
                    PIFragment.class, NewMyAccountFragment.class};
            mTabIdArray = new String[]{TRAFFIC, LIFE, FLOW, PHONE,
                    ACCOUNT};
            mTextviewArray = new int[]{R.string.tab_traffic,
                    R.string.tab_destination, R.string.flow_tab, R.string.tab_phone,
                    R.string.tab_account};
            // mContext must be set before initView, because createTabView registers its message
            // receiver through mContext.
            mContext = this;
            mActivity = this;
            initView();
            long l = System.currentTimeMillis();

            if (SysApplication.getInstance().getCurrentUser() != null) {
                AccoutLogic.shareLuckMoney(mContext, "",
                        new LocalAccountCallback(this));
            }

            // Version check. If no version is stored, or the stored one equals the installed one,
            // the current version is saved. Otherwise the guide views are reset; for example
            // stored "5.0.0" and installed "5.1.0" resets them and leaves the stored value
            // unchanged. If package info is null, "5.1.0" is used as the installed version.
            String versionLocal = LocalSharedPrefsUtil.getVersionName(mContext);
            String version = AboutActivity.getPackageInfo(mContext) == null ? "5.1.0"
                    : AboutActivity.getPackageInfo(mContext).versionName;
            if (TextUtils.isEmpty(versionLocal) || version.equals(versionLocal)) {
                LocalSharedPrefsUtil.setVersionName(mContext);
            } else {
                LocalSharedPrefsUtil.resetGuideViews(mContext);
            }

            // One push channel per device: EMUI connects a Huawei client, whose onConnected then
            // fetches the token. MIUI registers with Xiaomi only when shouldInit confirms the main
            // process. Every other ROM asks FCM for a token.
            if (RomUtil.isEmui()) {
                // connect with Huawei Push API
                UIHelper.info("HUAWEIClient.registerPush");
                mHuaweiApiClient = new HuaweiApiClient.Builder(this)
                        .addApi(HuaweiPush.PUSH_API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build();
                mHuaweiApiClient.connect(this);
            } else if (RomUtil.isMiui()) {
                UIHelper.info("BottomTabsActivity MiPushClient.registerPush");
                // start business logic
                if (shouldInit()) {
                    MiPushClient.registerPush(this, APP_ID, APP_KEY);
                }
                // switch (on/off) logger
                Logger.setLogger(this, new MiPushLogger(this));
            }else{
                FCMPushUtil.getToken();
            }

            // Starts location updates before the device report and the other queries that follow.
            SysApplication.getInstance().startLocation();
            reportDeviceInfoAndCheckUpgrade();
            viewAlive = true;
            getIpAndReport();

            doQueryLuckMoneyAction();
            SysApplication.getInstance().addActivity(this);
            TabSelectReceiver.mListeners.add(this);
            queryFootTag();
            requstCountryCode();
            queryPhoneSettingList();
            // Logged-in users get a one-time bypass of re-login and a VoIP status query;
            // logged-out users get the alias "out" set, and any Throwable from that is ignored.
            if (SysApplication.getInstance().isLogin()) {
                SysApplication.getInstance().setBypassReLoginOnce(true);
                queryVoipStatus();
            } else {
                try {
                    SysApplication.getInstance().setAlias("out", "JEGO_TRIP");
                } catch (Throwable e) {
                }

            }
            ScreenCapture.getInstance(this).registerObservers();
            getPhoneGuideInfo();

            // Records the newer base IP when it is set, otherwise the regular one, as the first
            // entry in the stored IP list.
            if (!TextUtils.isEmpty(GlobalVariable.JEGOBOSS.baseNewIp)) {
                setSharepre(GlobalVariable.JEGOBOSS.baseNewIp);
            } else {
                setSharepre(GlobalVariable.JEGOBOSS.baseIp);
            }

        } catch (Exception ex) {
            Log.error(TAG, "onCreate error:\n" + ex.getMessage());
            MobclickAgent.reportError(this, ex.getMessage());
        }

        // Registered outside the try block so the @Subscribe handlers work even if earlier setup
        // failed; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        intiIMConfig();
        onParseIntent();

        // A second React instance owned by this activity, next to the application's
        // ReactNativeHost. It loads the CodePush bundle file with developer support off and starts
        // in the RESUMED state. onPause, onResume and onBackPressed forward to it.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setCurrentActivity(this)
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath("index.android")
                .addPackage(new MainReactPackage())
                .addPackage(mReactPackage)
                .addPackage(new SvgPackage())
                .addPackage(SysApplication.codePush)
                .setJSBundleFile(CodePush.getJSBundleFile())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();

        // Location permissions are requested with code 10011; showRationaleAfterDenied does not
        // list that code, so denying it shows no settings dialog.
        if (!hasPhoneLocationPermission()) {
            requestPhoneLocationPermissions();
        }

        // The push-switch dialog appears only when notifications are off and it has not been shown
        // before; the shown flag is stored right after.
        if (!DeepLinkUtil.isNotifySwitchOpen(mContext) && LocalSharedPrefsUtil.isFirstPopPush(this)) {
            new PushMsgSwitchDialog(mContext).show();
            LocalSharedPrefsUtil.setFirstPopPushShown(this);
        }

        if (PermissionGroupUtil.hasPhoneStatePermissions(this)) {
            initRichPush();
        }
        SysApplication.isAppStart = true;
        // Registered last in onCreate and removed in onDestroy through the same
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this).registerReceiver(unregistPush, new IntentFilter("unregist_push"));
    }

    /**
     * Returns true only if the running process list has an entry with this process's pid whose
     * name equals the package name, meaning this is the main app process. Xiaomi registration runs
     * only in that case.
     */
    final boolean shouldInit() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        UIHelper.info("BottomTabsActivity shouldInit() myPid : " + myPid);
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private void onParseIntent() {
        UIHelper.info("onParseIntent...");
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // opened from an IM notification
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            UIHelper.info("has EXTRA_NOTIFY_CONTENT Extra.");
            ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent
                    .getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (messages != null) {
                UIHelper.info("extra notify content, messages.size=" + messages.size());
                setTabItemChecked(TAB_PHONE);
                // With more than one message no session is chosen, since they may belong to
                // different conversations; the user stays on the phone tab.
                if (messages.size() == 1) {
                    IMMessage message = messages.get(0);
                    switch (message.getSessionType()) {
                        case P2P:
                            SessionHelper.startP2PSession(this, message.getSessionId());
                            break;
                        case Team:
                            SessionHelper.startTeamSession(this, message.getSessionId());
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        if (intent.hasExtra("message")) {
            // getExtras is non-null here because hasExtra returned true.
            String message = intent.getExtras().getString("message");
            // The explicit component makes the broadcast reach only MixAllPushMessageReceiver in
            // this package; the source extra names SysApplication.
            Intent offlineIntent = new Intent("com.archermind.offlinereceiver.FORE_OFFLINE");
            offlineIntent.putExtra("tab_change_source", SysApplication.class.getName());
            offlineIntent.putExtra("message", message);
            offlineIntent.setComponent(new ComponentName("com.ellevan.jegotrip",
                    "com.ellevan.jegotrip.recevier.MixAllPushMessageReceiver"));
            sendBroadcast(offlineIntent);
        } else {
            // single sign-on via deep link
            Uri uri = intent.getData();
            // The deep-link branch runs only when there is no "message" extra; a URI with another
            // scheme, or none, is ignored.
            if (uri != null && "jegotrip".equals(uri.getScheme())) {
                String token = uri.getQueryParameter("token");
                if (!TextUtils.isEmpty(token)) {
                    DeepLinkSslogin.getInstance(this).ssoLogin(token);
                } else {
                    UIHelper.info("sso login token is null");
                }
            }
        }
    }

    /**
     * Rewrites the "hw_ips" array inside the JSON stored under "testUrl" in the "configUrl"
     * preferences. The entries are the given ip, then two fixed addresses. If "testUrl" is
     * missing, the "" default fails to parse, the JSONException is caught and nothing is written.
     * commit writes synchronously on the calling thread.
     */
    public void setSharepre(String ip) {
        SharedPreferences sp = mContext.getSharedPreferences("configUrl", MODE_PRIVATE);
        if (sp != null) {
            try {
                String share = sp.getString("testUrl", "");
                JSONObject json = new JSONObject(share);
                List<String[]> ips = new ArrayList<>();
                ips.add(new String[]{"当前配置", ip});
                UIHelper.info(" setSharepre " + ip);
                ips.add(new String[]{"正式环境", "203.0.113.10"});
                ips.add(new String[]{"测试环境", "203.0.113.11"});
                json.put("hw_ips", createJsonArray(ips));
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("testUrl", json.toString());
                editor.commit();
            } catch (JSONException e) {
                UIHelper.info(" setSharepre e= " + e);
                e.printStackTrace();
            }
        }
    }

    private JSONArray createJsonArray(List<String[]> tags) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < tags.size(); i++) {
            JSONObject object = new JSONObject();
            object.put(TAG_KEY, tags.get(i)[0]);
            object.put(TAG_VALUE, tags.get(i)[1]);
            array.put(object);
        }
        return array;
    }

    /**
     * Restarts location, then posts RefreshLiftPageTask on mHandler one second later.
     */
    final void refreshLiftRnPage() {
        SysApplication.getInstance().startLocation();
        mHandler.postDelayed(new RefreshLiftPageTask(this), 1 * 1000);
    }

    /**
     * Does nothing when logged out. Otherwise it builds the red-packet list URL from the base URL,
     * the current user's token and a fixed zh_cn language, and queries it.
     */
    final void doQueryLuckMoneyAction() {
        UIHelper.info("doQueryLuckMoneyAction");
        if (SysApplication.getInstance().isLogin()) {
            String url = GlobalVariable.HTTP.baseUrl
                    + "api/service/notify/v1/getRedPacketList?token="
                    + SysApplication.getInstance().getCurrentUser().getToken()
                    + "&lang=zh_cn";
            query_LuckMoney(this, url);
        }
    }

    private void requstCountryCode() {
        VolleyUtils.requestCountryList();
    }

    private void getPhoneGuideInfo() {
        UIHelper.info("getPhoneGuideInfo");
        CallLogic.getPhoneGuideInfoSetting(new PhoneGuideInfoCallback(this));
    }

    private void queryFootTag() {
        AccoutLogic.queryFootTag(this, new FootTagCallback(this));
    }

    private void agreementAgreeRecord() {
        AccoutLogic.recordAgreementAgree(new AgreementRecordCallback(this));
    }

    private void query_LuckMoney(Context context, String url) {
        UIHelper.info("query_LuckMoney");
        CmiLogic.queryLuckMoney(context, url, new LuckMoneyCallback(this));
    }

    /**
     * Runs the IP query only while "report_ip_flag" in the "report_ip" preferences is empty; any
     * non-empty value stops it.
     */
    private void getIpAndReport() {
        SharedPreferences pref = getSharedPreferences("report_ip", MODE_PRIVATE);
        if (!(TextUtils.isEmpty(pref.getString("report_ip_flag", "")))) {
            return;
        }
        CmiLogic.queryMyIp(new IpReportCallback(this));
    }

    /**
     * The forbidden-dial list and the free-login list are requested independently, each with its
     * own callback.
     */
    private void queryPhoneSettingList() {
        CallLogic.queryForbidDialList(new ForbidDialListCallback(this));
        CallLogic.queryFreeLoginList(new FreeLoginListCallback(this));

    }

    /**
     * Called once from onCreate. It watches for IM login sync completion, registers the message
     * and system-message observers, then reads the system-message unread count synchronously.
     */
    private void intiIMConfig() {
        boolean syncCompleted = LoginSyncDataStatusObserver.getInstance().observeSyncDataCompletedEvent(new SyncDataCompletedObserver(this));
        UIHelper.info("observeSyncDataCompletedEvent syncCompleted=" + syncCompleted);
        registerMsgUnreadInfoObserver(true);
        registerSystemMessageObservers(true);
        requestSystemMessageUnreadCount();
    }


    /**
     * Applies the saved notification toggle and status-bar config to NIM. If no config is saved,
     * the one from IMCache is used and persisted. Posting a new UnReadMessageManager then triggers
     * onEvent, which refreshes the phone red dot.
     */
    final void initNotificationConfig() {
        UIHelper.info("BottomTabs initNotificationConfig...");

        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        if (statusBarNotificationConfig == null) {
            UIHelper.info("BottomTabs statusBarNotificationConfig is null");
            statusBarNotificationConfig = IMCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        UIHelper.info("BottomTabs updateStatusBarNotificationConfig");
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
        EventBus.getDefault().post(new UnReadMessageManager());
    }


    /**
     * Starts IM user setup only when a server-side user exists; ImConfigCallback receives the
     * result. It is called after login and from onResume when NIM reports UNLOGIN.
     */
    private void initIMConfig() {
        UIHelper.info("initIMConfig...");
        User chatUser = SysApplication.getInstance().getCurrentUser();
        if (chatUser == null) {
            UIHelper.info("initIMConfig abort, pls do server login first");
            return;
        }
        // 进行SDK登陆
        AccoutLogic.createImUser(new ImConfigCallback(this));
    }

    /**
     * Queues another red-packet query three seconds later on the calling thread's looper.
     */
    private void queryRedPacketList() {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {

            @Override
            public void run() {
                doQueryLuckMoneyAction();
            }
        }, 3000);
    }

    public void queryVoipStatus() {
        CallLogic.queryOpenVoipStatus(new VoipStatusCallback(this));
    }

    /**
     * true registers and false removes the unread-count and team-change observers; onDestroy uses
     * false with the same field instances.
     */
    private void registerSystemMessageObservers(boolean register) {
        NIMClient.getService(SystemMessageObserver.class).observeUnreadCountChange(sysMsgUnreadCountChangedObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataChangedObserver, register);
    }

    private void registerMsgUnreadInfoObserver(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageReceiverObserver, register);
    }

    /**
     * The Block variant returns the count synchronously, so this runs on the calling thread before
     * the contact reminder is updated.
     */
    private void requestSystemMessageUnreadCount() {
        int unread = NIMClient.getService(SystemMessageService.class).querySystemMessageUnreadCountBlock();
        UIHelper.info("IM SystemMessageService systemMessageUnreadCount=" + unread);
        ReminderManager.getInstance().updateContactUnreadNum(unread);
    }

    /**
     * The server version is parsed as an int, with empty read as 0. which 1 shows the forced
     * dialog with no cancel label. which 2 shows the optional dialog only if the version is above
     * the ignored one: with ignored 300, "301" shows it and "300" does not. Any other which does
     * nothing. The isFinishing checks keep dialogs off a closing window.
     */
    final void showAppUpgradeDialog(int which, GetDataVersionResponse data) {
        int newApkVersion = Integer.parseInt(TextUtils.isEmpty(data.getVersion()) ? "0" : data.getVersion());
        String ota_url = data.getOta_url();
        if (which == 1) {
            AliDatasTatisticsUtil.sendClickEvent("update", AliDatasTatisticsUtil.doType, "update#forceupdate", AliDatasTatisticsUtil.defaultPara);
            String content = data.getContent();
            Dialog dialog = new NewUpdateCheckDialog(this, which, ota_url, newApkVersion,
                    getString(R.string.update_force_title), "", content,
                    getString(R.string.update_update_immediately), "", this);
            if (!isFinishing()) {
                dialog.show();
            }
        } else if (which == 2 && newApkVersion > LocalSharedPrefsUtil.getIgnoreApkVersion(this)) {
            AliDatasTatisticsUtil.sendClickEvent("update", AliDatasTatisticsUtil.doType, "update#notforceupdate", AliDatasTatisticsUtil.defaultPara);

            String content = data.getContent();
            Dialog dialog = new NewUpdateCheckDialog(this, which, ota_url, newApkVersion,
                    getString(R.string.update_title), "", content,
                    getString(R.string.update_update_immediately),
                    getString(R.string.update_igore_this_version), this);
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * setup must run before createTabView adds tabs, because the host needs the fragment manager
     * and content container first.
     */
    private void initView() {
        layoutInflater = LayoutInflater.from(this);

        mTabHost = (MyFragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(),
                R.id.real_tab_content);
        mTabHost.getTabWidget().setDividerDrawable(null);

        createTabView();
    }

    /**
     * Builds one indicator per tab from the same layout and adds them in position order: traffic,
     * life, flow, phone, account. Traffic starts selected, with pink text and its "one" icon; the
     * others use tab_text and "two" icons. Each indicator gets its own click listener. The life
     * tab also receives location arguments.
     */
    private void createTabView() {
        View dynaView1 = layoutInflater.inflate(R.layout.tab_item_bottom, null);
        mTrafficText = ((TextView) dynaView1.findViewById(R.id.tab_title));
        mTrafficText.setTextColor(getResources().getColor(R.color.pink_red));
        reddotViewTrafficImag = (MsgView) dynaView1.findViewById(R.id.img_reddot3);
        mTrafficBv = (BadgeHomePageView) dynaView1.findViewById(R.id.bdv_label);
        mTrafficText.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.tab_journeyone, 0, 0);
        mTrafficText.setText(mTextviewArray[TAB_TRAFFIC]);
        mTabHost.addTab(mTabHost.newTabSpec(mTabIdArray[TAB_TRAFFIC])
                .setIndicator(dynaView1), fragmentArray[TAB_TRAFFIC], null);
        dynaView1.setOnClickListener(new JourneyTabClickListener(this));

        View dynaView3 = layoutInflater.inflate(R.layout.tab_item_bottom, null);
        reddotViewLifeImag = (MsgView) dynaView3.findViewById(R.id.img_reddot3);
        mLifeText = ((TextView) dynaView3.findViewById(R.id.tab_title));
        mLifeBv = (BadgeHomePageView) dynaView3.findViewById(R.id.bdv_label);
        mLifeText.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.tab_destinationtwo, 0, 0);
        mLifeText.setTextColor(getResources().getColor(R.color.tab_text));
        mLifeText.setText(mTextviewArray[TAB_LIFE]);
        // 向首页传递所在城市信息
        JSONObject jsonM = new JSONObject();
        try {
            jsonM.put("lat",
                    SysApplication.getInstance().getCurrentLatitude());
            jsonM.put("lon",
                    SysApplication.getInstance().getCurrentLongitude());
            jsonM.put("countryName",
                    SysApplication.getInstance().getCurrentCountry());
            jsonM.put("cityName", SysApplication.getInstance().getCurrentCity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Bundle b = new Bundle();
        b.putString("funType", "cityscene");
        b.putString("funParas", jsonM.toString());
        mTabHost.addTab(mTabHost.newTabSpec(mTabIdArray[TAB_LIFE])
                .setIndicator(dynaView3), fragmentArray[TAB_LIFE], b);
        dynaView3.setOnClickListener(new LifeTabClickListener(this));

        View dynaView2 = layoutInflater.inflate(R.layout.tab_item_bottom, null);
        reddotViewFlowTrafficImg = (MsgView) dynaView2.findViewById(R.id.img_reddot3);
        mFlowTrafficText = ((TextView) dynaView2.findViewById(R.id.tab_title));
        mFlowTrafficBv = (BadgeHomePageView) dynaView2.findViewById(R.id.bdv_label);
        mFlowTrafficText.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.tab_traffictwo_new, 0, 0);
        mFlowTrafficText.setTextColor(getResources().getColor(R.color.tab_text));
        mFlowTrafficText.setText(mTextviewArray[TAB_FLOW]);
        mTabHost.addTab(mTabHost.newTabSpec(mTabIdArray[TAB_FLOW])
                .setIndicator(dynaView2), fragmentArray[TAB_FLOW], null);
        dynaView2.setOnClickListener(new FlowTabClickListener(this));

        View dynaView4 = layoutInflater.inflate(R.layout.tab_item_bottom, null);
        RelativeLayout relativeLayout4 = (RelativeLayout) dynaView4.findViewById(R.id.imageLayout);
        reddotViewPhoneImg = (MsgView) dynaView4.findViewById(R.id.img_reddot3);
        mPhoneTextt = ((TextView) dynaView4.findViewById(R.id.tab_title));
        mPhoneBv = (BadgeHomePageView) dynaView4.findViewById(R.id.bdv_label);
        mPhoneTextt.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.tab_new_phoen_two, 0, 0);
        mPhoneTextt.setTextColor(getResources().getColor(R.color.tab_text));
        mPhoneTextt.setText(mTextviewArray[TAB_PHONE]);
        mTabHost.addTab(mTabHost.newTabSpec(mTabIdArray[TAB_PHONE])
                .setIndicator(dynaView4), fragmentArray[TAB_PHONE], null);
        dynaView4.setOnClickListener(new PhoneTabClickListener(this));

        View dynaView5 = layoutInflater.inflate(R.layout.tab_item_bottom, null);
        reddotViewMyImg = (MsgView) dynaView5.findViewById(R.id.img_reddot3);
        mMyText = ((TextView) dynaView5.findViewById(R.id.tab_title));
        mMyBv = (BadgeHomePageView) dynaView5.findViewById(R.id.bdv_label);
        mMyText.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.tab_metwo, 0, 0);
        mMyText.setTextColor(getResources().getColor(R.color.tab_text));
        mMyText.setText(mTextviewArray[TAB_ACCOUNT]);
        mTabHost.addTab(mTabHost.newTabSpec(mTabIdArray[TAB_ACCOUNT])
                .setIndicator(dynaView5), fragmentArray[TAB_ACCOUNT], null);
        dynaView5.setOnClickListener(new AccountTabClickListener(this));

        // lastTabIndex must match the tab actually shown at start; toPhonePage is the only other
        // writer.
        mTabHost.setCurrentTab(TAB_TRAFFIC);
        lastTabIndex = TAB_TRAFFIC;
        // The null check keeps the incoming-message receiver from being registered twice;
        // onDestroy unregisters it and sets the field back to null.
        if (msgIncomingReceiver == null) {
            msgIncomingReceiver = new MsgIncomingReceiver(this);
            LocalBroadcastManager.getInstance(mContext).registerReceiver(
                    msgIncomingReceiver, new IntentFilter(
                            "EVENT_MESSAGE_INCOMING"));
        }

    }

    private void setTag(BadgeHomePageView badgeView, RelativeLayout layout, String text) {
        badgeView.setTargetView(layout);
        badgeView.setBackground(12, Color.parseColor("#EE4A57"));
        badgeView.setText(text);
        badgeView.setTextSize(9.0f);
        badgeView.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Applies only entries whose isRemind is "1"; null entries are skipped.
     */
    final void footTag() {
        for (FootTagBean ftb : footTagBeanList) {
            if (ftb != null && "1".equals(ftb.getIsRemind())) {
                setFootTag(ftb);
            }
        }
    }

    /**
     * Tag types "300" to "304" drive the traffic, life, flow, phone and account tabs. A sentinel
     * label with a non-sentinel cache shows that tab's red dot; for phone and account it only sets
     * the flag. Otherwise a label different from the cached one becomes badge text: cached "NEW"
     * and label "HOT" shows "HOT". A label equal to the cache, sentinel included, changes nothing.
     */
    private void setFootTag(FootTagBean bean) {
        String tagType = bean.getTagType();
        String label = bean.getLabel();
        if ("300".equals(tagType)) {
            String footTag = LocalSharedPrefsUtil
                    .getDataCache(this, LABEL_MTRAFFIC_CACHE);
            if (LABEL_NULL_CACHE.equals(label)
                    && !LABEL_NULL_CACHE.equals(footTag)) {
                mTrafficFlag = true;
                reddotViewTrafficImag.setVisibility(View.VISIBLE);
            } else if (!label.equals(footTag)) {
                mTrafficFlag = true;
                mTrafficBv.setText(label);
            }
        } else if ("301".equals(tagType)) {
            String footTag = LocalSharedPrefsUtil
                    .getDataCache(this, LABEL_MLIFE_CACHE);
            if (LABEL_NULL_CACHE.equals(label)
                    && !LABEL_NULL_CACHE.equals(footTag)) {
                mLifeFlag = true;
                reddotViewLifeImag.setVisibility(View.VISIBLE);
            } else if (!label.equals(footTag)) {
                mLifeFlag = true;
                mLifeBv.setText(label);
            }
        } else if ("302".equals(tagType)) {
            String footTag = LocalSharedPrefsUtil.getDataCache(this,
                    LABEL_MFLOWTRAFFIC_CACHE);
            if (LABEL_NULL_CACHE.equals(label)
                    && !LABEL_NULL_CACHE.equals(footTag)) {
                mFlowTrafficFlag = true;
                reddotViewFlowTrafficImg.setVisibility(View.VISIBLE);
            } else if (!label.equals(footTag)) {
                mFlowTrafficFlag = true;
                mFlowTrafficBv.setText(label);
            }
        } else if ("303".equals(tagType)) {
            String footTag = LocalSharedPrefsUtil
                    .getDataCache(this, LABEL_MPHONE_CACHE);
            if (LABEL_NULL_CACHE.equals(label)
                    && !LABEL_NULL_CACHE.equals(footTag)) {
                mPhoneFlag = true;
            } else if (!label.equals(footTag)) {
                mPhoneFlag = true;
                mPhoneBv.setText(label);
            }
        } else if ("304".equals(tagType)) {
            String footTag = LocalSharedPrefsUtil
                    .getDataCache(this, LABEL_MMMY_CACHE);
            if (LABEL_NULL_CACHE.equals(label)
                    && !LABEL_NULL_CACHE.equals(footTag)) {
                mMyFlag = true;
            } else if (!label.equals(footTag)) {
                mMyFlag = true;
                mMyBv.setText(label);
            }
        }
    }

    /**
     * Returns the label of the first non-null entry with this tag type, or "" if none matches;
     * toPhonePage caches it for "303".
     */
    final String getFootTagByTagType(String tagType) {
        for (FootTagBean ftb : footTagBeanList) {
            if (ftb != null && tagType.equals(ftb.getTagType())) {
                return ftb.getLabel();
            }
        }
        return "";
    }

    /**
     * Called by TabSelectReceiver broadcasts and directly by changeDestination. Requests from
     * ForceOffService or a failed relogin are ignored. Any exception, such as a missing source
     * extra leaving source null, is reported to Umeng instead of crashing.
     */
    @Override
    public void onTabSelect(Intent intent) {
        try {
            String source = intent.getExtras().getString("tab_change_source");
            int tabIndex = intent.getExtras().getInt("tab_index");
            final boolean register = intent.getExtras().getBoolean("register");

            if (source.equals("com.ellevan.jegotrip.service.ForceOffService")
                    || source.equals("sysapplication_relogin_failure")) {
                return;
            }
            setTabItemChecked(tabIndex);
        } catch (Exception ex) {
            MobclickAgent.reportError(this, ex.getMessage());
        }
    }

    /**
     * Stores the index, shows that tab's fragment, and gives its indicator the "one" icon and pink
     * text while the others get "two" icons and tab_text. The phone tab goes through
     * broadCastReceiveSkip. An index matching no tab only updates selectTabIndex.
     */
    private void setTabItemChecked(int tabIndex) {
        setSelectTabIndex(tabIndex);
        if (tabIndex == TAB_ACCOUNT) {
            mTrafficText.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.tab_journeytwo, 0, 0);
            mLifeText.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.tab_destinationtwo, 0, 0);
            mFlowTrafficText.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.tab_traffictwo_new, 0, 0);
            mPhoneTextt.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.tab_new_phoen_two, 0, 0);
            mMyText.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.tab_meone, 0, 0);

            mLifeText.setTextColor(getResources().getColor(R.color.tab_text));
            mFlowTrafficText.setTextColor(getResources().getColor(R.color.tab_text));
            mPhoneTextt.setTextColor(getResources().getColor(R.color.tab_text));
            mMyText.setTextColor(getResources().getColor(R.color.pink_red));
            getCurrentTabHost().setCurrentTab(TAB_ACCOUNT);
        } else if (tabIndex == TAB_TRAFFIC) {
            getCurrentTabHost().setCurrentTab(TAB_TRAFFIC);
            mTrafficText.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.tab_journeyone, 0, 0);
            mLifeText.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.tab_destinationtwo, 0, 0);
            mFlowTrafficText.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.drawable.tab_traffictwo_new, 0, 0);
            mPhoneTextt.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.tab_new_phoen_two, 0, 0);
            mMyText.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.drawable.tab_metwo, 0, 0);

            mLifeText.setTextColor(getResources().getColor(R.color.tab_text));
            mTrafficText.setTextColor(getResources().getColor(R.color.pink_red));
            mPhoneTextt.setTextColor(getResources().getColor(R.color.tab_text));
            mMyText.setTextColor(getResources().getColor(R.color.tab_text));
            mFlowTrafficText.setTextColor(getResources().getColor(R.color.tab_text));
        } else if (tabIndex == TAB_LIFE) {
            getCurrentTabHost().setCurrentTab(TAB_LIFE);
            mTrafficText.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.tab_journeytwo, 0, 0);
            mLifeText.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.tab_destinationone, 0, 0);
            mFlowTrafficText.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.tab_traffictwo_new, 0, 0);
            mPhoneTextt.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.tab_new_phoen_two, 0, 0);
            mMyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_metwo, 0, 0);
            mLifeText.setTextColor(getResources().getColor(R.color.pink_red));
            mTrafficText.setTextColor(getResources().getColor(R.color.tab_text));
            mPhoneTextt.setTextColor(getResources().getColor(R.color.tab_text));
            mMyText.setTextColor(getResources().getColor(R.color.tab_text));
            mFlowTrafficText.setTextColor(getResources().getColor(R.color.tab_text));
        } else if (tabIndex == TAB_PHONE) {
            broadCastReceiveSkip();
        } else if (tabIndex == TAB_FLOW) {
            getCurrentTabHost().setCurrentTab(TAB_FLOW);
            mTrafficText.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.tab_journeytwo, 0, 0);
            mLifeText.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.tab_destinationtwo, 0, 0);
            mFlowTrafficText.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.tab_trafficone_new, 0, 0);
            mPhoneTextt.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.tab_new_phoen_two, 0, 0);
            mMyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_metwo, 0, 0);

            mLifeText.setTextColor(getResources().getColor(R.color.tab_text));
            mTrafficText.setTextColor(getResources().getColor(R.color.tab_text));
            mPhoneTextt.setTextColor(getResources().getColor(R.color.tab_text));
            mMyText.setTextColor(getResources().getColor(R.color.tab_text));
            mFlowTrafficText.setTextColor(getResources().getColor(R.color.pink_red));
        }
    }

    /**
     * Phone-tab styling used for the broadcast and event paths. Unlike toPhonePage, it does not
     * set CLICK_PHONE, lastTabIndex or the phone badge cache.
     */
    private void broadCastReceiveSkip() {
        getCurrentTabHost().setCurrentTab(TAB_PHONE);
        mTrafficText.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.tab_journeytwo, 0, 0);
        mLifeText.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.tab_destinationtwo, 0, 0);
        mFlowTrafficText.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.tab_traffictwo_new, 0, 0);
        mPhoneTextt.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.tab_new_phoen_one, 0, 0);
        mMyText.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.tab_metwo, 0, 0);
        mLifeText.setTextColor(getResources().getColor(R.color.tab_text));
        mTrafficText.setTextColor(getResources().getColor(R.color.tab_text));
        mPhoneTextt.setTextColor(getResources().getColor(R.color.pink_red));
        mMyText.setTextColor(getResources().getColor(R.color.tab_text));
        mFlowTrafficText.setTextColor(getResources().getColor(R.color.tab_text));
    }


    /**
     * Static with a WeakReference, so messages and delayed tasks queued on it do not hold the
     * activity strongly through the handler.
     */
    static class ActivityHandler extends Handler {
        WeakReference<BottomTabsActivity> activityRef;

        ActivityHandler(BottomTabsActivity activity) {
            activityRef = new WeakReference<BottomTabsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BottomTabsActivity activity = activityRef.get();
            super.handleMessage(msg);
        }
    }

    /**
     * When logged out the phone dot is hidden; otherwise it is visible exactly when
     * UnReadMessageManager reports any unread entry.
     */
    final void checkPhoneReddotViewVisible() {
        User user = SysApplication.getInstance().getCurrentUser();
        if (null != user) {
            boolean hasUnread = UnReadMessageManager.hasAnyUnread(this);
            UIHelper.info(" setPhoneReddotViewVisible visible= " + UnReadMessageManager.hasAnyUnread(mContext));
            reddotViewPhoneImg.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
        } else {
            reddotViewPhoneImg.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdate(OnUserInfoUpdateEvent event) {
        UIHelper.info("BottomTabsActivity OnUserInfoUpdate...");
    }

    /**
     * Posted by initNotificationConfig and any other poster of an UnReadMessageManager instance;
     * it only refreshes the phone dot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnReadMessageManager event) throws IOException {
        checkPhoneReddotViewVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddCardAdv(GetCardAdv event) {
        UIHelper.info(" onEventAddCardAdv ");
        addCardAdv();
    }

    /**
     * Picks a deep link from the current user. Country code "86" or "+86" with operator "46000"
     * gives "AIMLaunchCMCC"; the same codes with another operator give "AIMLaunchOtherCarrier".
     * Any other country code gives "AIMLaunchAbroad", and no user gives "AIMLaunchNotLogin".
     */
    private void addCardAdv() {
        if (SysApplication.getInstance().getCurrentUser() != null) {
            User user = SysApplication.getInstance().getCurrentUser();
            String countryCode = user.getCountry_code();
            if ("86".equals(countryCode) || "+86".equals(countryCode)) {
                if ("46000".equals(user.getOperator())) {
                    DeepLinkUtil.handleDeepLink(this, "AIMLaunchCMCC");
                } else {
                    DeepLinkUtil.handleDeepLink(this, "AIMLaunchOtherCarrier");
                }
            } else {
                DeepLinkUtil.handleDeepLink(this, "AIMLaunchAbroad");
            }
        } else {
            DeepLinkUtil.handleDeepLink(this, "AIMLaunchNotLogin");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabIndexChangeEvent(TabIndexChangeEvent event) {
        setTabItemChecked(event.index);
    }

    /**
     * Counts messages not sent by the current IM account. With three messages and one from self
     * the count is 2, so unread code 64 is marked. A null or empty list clears code 64. A list
     * holding only the user's own messages leaves it as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatRoomMessageReceived(ChatRoomMessageArrivedEvent event) {
        UIHelper.info("BottomTabsActivity onChatRoomMessageReceived");
        List<ChatRoomMessage> msgList = event.chatRoomMessages;
        if (msgList != null && msgList.size() > 0) {
            int msgCount = 0;
            for (ChatRoomMessage msg : event.chatRoomMessages) {
                if (!msg.getFromAccount().equals(IMCache.getAccount())) {
                    msgCount++;
                }
            }
            if (msgCount > 0) {
                UnReadMessageManager.markUnread(this, 64);
            }
        } else {
            UnReadMessageManager.clearUnread(this, 64);
        }
        checkPhoneReddotViewVisible();
    }


    /**
     * Post-login sequence. It dismisses the kick-out dialog, resets the SMS countdown, starts IM
     * setup and switches tab unless the index is -1. It then queries red packets now or after
     * performDelay ms, refreshes VoIP and profile, logs the rich-push core in with the user's
     * mobile number, and runs PostLoginTask after five seconds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initDataAfterLogin(LoginSuccessEvent event) {
        if (umengPushDialog != null) {
            umengPushDialog.dismiss();
        }
        CmiLogic.updateAboardPush();
        SysApplication.requestCouponDelay = true;
        UIHelper.info("initDataAfterLogin");
        // The countdown lasts send_sms_countdown seconds in milliseconds with one-second ticks; a
        // setting of 60 gives 60000 ms.
        VerifyCountDownTimer verifyCountDownTimer = VerifyCountDownTimer
                .getInstance(GlobalVariable.CONFIGURL.send_sms_countdown * 1000, 1 * 1000);
        verifyCountDownTimer.reset();

        initIMConfig();
        int tabIndex = event.bottomTabItemIndex;
        if (-1 != tabIndex) {
            setTabItemChecked(tabIndex);
        }

        if (event.queryRedPackageAction) {
            if (event.performDelay > 0) {
                UIHelper.info("initDataAfterLogin delay " + event.performDelay
                        + " millis performed doQueryLuckMoneyAction");
                mHandler.postDelayed(new DelayedLuckMoneyTask(this),
                        event.performDelay);
            } else {
                doQueryLuckMoneyAction();
            }
        }
        queryVoipStatus();
        queryProfile(mContext);
        // Reads the current user without a null check, so it relies on a user being set when
        // LoginSuccessEvent is posted.
        cn.evledex.richpush.PushCore.getInstance().login(SysApplication.getInstance().getCurrentUser().getMobile(),
                (cn.evledex.richpush.LoginListener) null);
        Handler handler = new Handler();
        handler.postDelayed(new PostLoginTask(this), 5 * 1000);
    }

    /**
     * Closes the other screens, then builds a TAB_SELECT intent for the life tab and passes it
     * straight to onTabSelect. The component is set, but the intent is never broadcast, so only
     * this instance reacts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeDestination(ChangeDestinationEvent ev) {
        ScreenActivityManager.getInstance().finishOthers(this);
        Intent broadCastIntent = new Intent(
                "android.intent.action.TAB_SELECT");
        broadCastIntent.putExtra("tab_change_source",
                JourneyFragment.class.getName());
        broadCastIntent.putExtra("tab_index", TAB_LIFE);
        ComponentName component = new ComponentName("com.ellevan.jegotrip",
                "com.ellevan.jegotrip.recevier.TabSelectReceiver");

        broadCastIntent.setComponent(component);
        onTabSelect(broadCastIntent);
    }

    /**
     * A first press, or one more than two seconds after the last, shows a toast. A second press
     * within two seconds sends a HOME intent, so the task goes to the background instead of
     * finishing.
     */
    public void liftToBack() {
        firstTime = System.currentTimeMillis();
        spaceTime = firstTime - secondTime;
        secondTime = firstTime;
        try {
            if (spaceTime > 2000) {
                ToastUtil.showToast(this,
                        "再按一次回到主屏幕");
            } else {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPickImageHandler(int requestCode, Intent intent) {
        if (intent == null) {
            Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return;
        }

        boolean fromLocal = intent.getBooleanExtra("from_local", false);
        UIHelper.info("~~from local=" + fromLocal);

        if (fromLocal) {
            List<PhotoInfo> photos = PickerContract.getPhotos(intent);
            if (photos == null) {
                Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
                return;
            }
            String content = "";
            for (PhotoInfo photo : photos) {
                if (requestCode == 106) {
                    String path = photo.getCompressPath();
                    if (TextUtils.isEmpty(path))
                        path = photo.getAbsolutePath();
                    content += "file://" + path + ",";
                } else {
                    content += "file://" + photo.getCompressPath() + ",";
                }
            }
            content = content.substring(0, content.length() - 1);
            UIHelper.info("~~content=" + content);
            SysApplication.getInstance().getCallback().invoke(content);
        } else {
            String path = intent.getStringExtra("file_path");
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
                return;
            }
            File file = new File(path);
            final File rotateBmp = ImageUtil.getScaledImageFileWithMD5(file, "image/jpeg");
            // The original file is deleted before the null check, so after a failed scale only the
            // error toast remains.
            AttachmentStore.delete(path);
            if (rotateBmp == null) {
                Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG)
                        .show();
                return;
            } else {
                String content = "file://" + rotateBmp.getPath();
                UIHelper.info("~~content=" + content);
                SysApplication.getInstance().getCallback().invoke(content);
            }
        }
    }

    /**
     * Codes 104, 105 and 106 reach the image handler only with RESULT_OK. Code 10 on API 23+ shows
     * a toast with the overlay permission state. Code 110 goes to onLocalContact whatever the
     * result code; a null intent there fails inside its try and rejects the promise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == 105
                || requestCode == 104
                || requestCode == 106)
                && resultCode == Activity.RESULT_OK) {
            UIHelper.info("~~ on Pick Image Callback");
            onPickImageHandler(requestCode, data);
        }

        if (requestCode == 10 && android.os.Build.VERSION.SDK_INT >= 23) {
            Settings.canDrawOverlays(this);
            Toast.makeText(this, "权限  " + Settings.canDrawOverlays(this),
                    Toast.LENGTH_SHORT).show();
        }
        if (requestCode == 110){
            onLocalContact(data);
        }
    }

    /**
     * Resolves the app-level promise with the picked contact's "name" and the first phone number
     * as "mobile". If a cursor is empty, the map simply lacks those keys. Any exception rejects
     * the promise. finally closes both cursors whichever way it ends.
     */
    private void onLocalContact(Intent data){
        Cursor cursor = null;
        Cursor contactCursor = null;
        try {
            Uri uri = data.getData();
            ContentResolver cr = getContentResolver();
            contactCursor = cr.query(uri, null, null, null, null);
            WritableMap contactMap = new WritableNativeMap();
            if (contactCursor != null && contactCursor.moveToFirst()) {
                String name = contactCursor.getString(contactCursor
                        .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                contactMap.putString("name", name);
                // 取得联系人ID
                String contactId = contactCursor.getString(contactCursor
                        .getColumnIndex(ContactsContract.Contacts._ID));
                // Phone numbers are in a separate table, looked up by the contact id read from the
                // first query.
                cursor = cr.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                                + contactId, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String num = cursor.getString(cursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.NUMBER));
                    contactMap.putString("mobile", num);
                }
            }
            SysApplication.getInstance().getPromise().resolve(contactMap);
        } catch (Exception e) {
            e.printStackTrace();
            SysApplication.getInstance().getPromise().reject(e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (contactCursor != null) {
                try {
                    contactCursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * setIntent must come first, because onParseIntent reads getIntent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
        onParseIntent();
    }

    public MyReactPackage getReactPackage() {
        return mReactPackage;
    }

    public int getSelectTabIndex() {
        return selectTabIndex;
    }

    public void setSelectTabIndex(int index) {
        selectTabIndex = index;
    }

    /**
     * Compares the uppercased version name with the stored novice name. An empty stored name runs
     * NoticePopTask after one second. A different name, for example current "5.2.0" against stored
     * "5.1.0", runs ForceUpdatePopTask. An equal name does nothing. Exceptions are only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void popDialog(ConfigEntity event) {
        try {
            versionName = UIHelper.getVersionName(mContext).toUpperCase();
            if (!TextUtils.isEmpty(LocalSharedPrefsUtil.getNoviceFirstName(
                    this))) {
                String noticeCache = LocalSharedPrefsUtil
                        .getNoviceFirstName(this);
                if (versionName.equals(noticeCache)) {
                } else {
                    Handler handler = new Handler();
                    handler.postDelayed(new ForceUpdatePopTask(this, event), 1000);
                }
            } else {
                Handler handler = new Handler();
                handler.postDelayed(new NoticePopTask(this, event), 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes the onCreate registrations: activity list, tab listener, EventBus and both local
     * receivers. The NIM observers are removed after super.onDestroy with the same instances.
     */
    @Override
    protected void onDestroy() {
        viewAlive = false;
        SysApplication.getInstance().removeActivity(this);
        TabSelectReceiver.mListeners.remove(this);
        EventBus.getDefault().unregister(this);
        if (msgIncomingReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
                    msgIncomingReceiver);
            msgIncomingReceiver = null;
        }
        if (unregistPush != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
                    unregistPush);
        }
        super.onDestroy();
        registerMsgUnreadInfoObserver(false);
        registerSystemMessageObservers(false);
    }

    /**
     * Back clears Constants.extraStringOne. On the life tab with the bar hidden it goes to
     * onBackPressed, which forwards to React. Otherwise two presses within 2000 ms finish the
     * activity. The method returns false for every key and never calls super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Constants.extraStringOne = "";
            if (getSelectTabIndex() == TAB_LIFE && mTabHost.getVisibility() != View.VISIBLE) {
                onBackPressed();
            } else {
                firstTime = System.currentTimeMillis();
                spaceTime = firstTime - secondTime;
                secondTime = firstTime;
                if (spaceTime > 2000) {
                    ToastUtil.showToast(this, "再按一次退出应用");
                } else {
                    finish();
                }
            }
        }
        return false;
    }

    /**
     * Sets window alpha to 0.6 to dim or 1 to restore, then applies the params so the change takes
     * effect.
     */
    public void bgToDim(boolean isDim) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (isDim == true) {
            // 暗化背景亮度
            params.alpha = 0.6f;
        } else {
            params.alpha = 1f;
        }

        getWindow().setAttributes(params);
    }

    /**
     * Update-dialog confirm. An empty url only dismisses. Otherwise it logs the click for forced
     * (1) or optional (2) updates and opens a browser chooser on the url. For a forced update it
     * then exits the app.
     */
    @Override
    public void sureOrder(Dialog dialog, String url, int which) {
        dialog.dismiss();
        if (!TextUtils.isEmpty(url)) {
            if (1 == which) {
                AliDatasTatisticsUtil.sendClickEvent("update", AliDatasTatisticsUtil.doType, "update#forceupdate#now", AliDatasTatisticsUtil.defaultPara);
            } else if (2 == which) {
                AliDatasTatisticsUtil.sendClickEvent("update", AliDatasTatisticsUtil.doType, "update#notforceupdate#now", AliDatasTatisticsUtil.defaultPara);
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
            if (1 == which) {
                SysApplication.getInstance().exit();
            }
        }
    }

    /**
     * Stores the dismissed version as ignored, so showAppUpgradeDialog skips optional updates at
     * or below it.
     */
    @Override
    public void cancelOrder(Dialog dialog, int version) {
        dialog.dismiss();
        AliDatasTatisticsUtil.sendClickEvent("update", AliDatasTatisticsUtil.doType, "update#notforceupdate#ignore", AliDatasTatisticsUtil.defaultPara);
        LocalSharedPrefsUtil.setIgnoreApkVersion(this, version);
    }


    /**
     * Ends the same indexing action that onStart began, then stores the uppercased version name as
     * the logout version.
     */
    @Override
    public void onStop() {
        com.google.firebase.appindexing.FirebaseUserActions.getInstance().end(getAction());
        super.onStop();
        LocalSharedPrefsUtil.setLoginOutVersionName(mContext, UIHelper.getVersionName(mContext).toUpperCase());
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.google.firebase.appindexing.FirebaseUserActions.getInstance().start(getAction());
    }

    /**
     * Builds a new view Action each call; onStart and onStop each build their own one with the
     * same title and URL.
     */
    public com.google.firebase.appindexing.Action getAction() {
        return com.google.firebase.appindexing.builders.Actions.newView("BottomTabs Page", "http://[ENTER-YOUR-URL-HERE]");
    }

    /**
     * Pauses the application-level React host only if it already has an instance, so none is
     * created here, then pauses this activity's own manager.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (((SysApplication) getApplication()).getReactNativeHost().hasInstance()) {
            ((SysApplication) getApplication()).getReactNativeHost().getReactInstanceManager().onHostPause(this);
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    /**
     * Clears login-success values "1" and "4" back to "0" and runs HzhdDelayTask one second after
     * every resume. A pending share flag or a return from hzhd queues a red-packet query and
     * resets its flag. For a logged-in user it refreshes IM unread state and the phone dot, and
     * starts IM setup again if NIM is UNLOGIN. Both React managers resume with this activity as
     * back handler.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!TextUtils.isEmpty(SysApplication.getInstance().getLoginSuc())
                && "1".equals(SysApplication.getInstance().getLoginSuc())) {
            UIHelper.info("trigger hzhd after login");
            SysApplication.getInstance().setLoginSuc("0");
        }
        if (!TextUtils.isEmpty(SysApplication.getInstance().getLoginSuc())
                && "4".equals(SysApplication.getInstance().getLoginSuc())) {
            UIHelper.info("trigger hzhd after register");
            SysApplication.getInstance().setLoginSuc("0");
        }
        Handler h = new Handler();
        h.postDelayed(new HzhdDelayTask(this), 1000);
        if (!TextUtils.isEmpty(SysApplication.getInstance().getShareInt())
                && "1".equals(SysApplication.getInstance().getShareInt())) {
            queryRedPacketList();
            SysApplication.getInstance().setShareInt("0");
        }
        if (SysApplication.backFromHzhd) {
            queryRedPacketList();
            SysApplication.backFromHzhd = false;
        }
        if (SysApplication.getInstance().getCurrentUser() != null) {
            updateIMMsgUnReadStatus();
            checkPhoneReddotViewVisible();
            final StatusCode status = NIMClient.getStatus();
            UIHelper.info("BottomTabsActivity IM status=" + status);
            if (status == StatusCode.UNLOGIN) {
                initIMConfig();
            }
        }
        if (((SysApplication) getApplication()).getReactNativeHost().hasInstance()) {
            ((SysApplication) getApplication()).getReactNativeHost().getReactInstanceManager().onHostResume(this, this);
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void dismissProgress() {
        hideProgressDialog();
    }

    /**
     * EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied on
     * this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Runs on any grant, whatever the request code. It starts the DB service once storage is held
     * and starts rich push once phone-state permissions are held.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (hasStoragePermissions()) {
            beginService();
        }

        if (PermissionGroupUtil.hasPhoneStatePermissions(this)) {
            initRichPush();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        showRationaleAfterDenied(requestCode, perms);
    }

    /**
     * Only codes 10002, 10003, 10009 and 10010 can lead to the settings dialog; other denials,
     * such as 10011, are ignored.
     */
    private void showRationaleAfterDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 10003 ||
                requestCode == 10009 ||
                requestCode == 10002 ||
                requestCode == 10010
        ) {
            popDialog(getString(R.string.not_have_some_permission), perms);
        }
    }

    /**
     * With storage permission it starts UpdateLocalDBService with baseVersion and helpVersion,
     * which may still be null. Without it, it requests storage with code 10009, and a later grant
     * comes back here through onPermissionsGranted.
     */
    final void beginService() {
        if (hasStoragePermissions()) {
            Intent intent = new Intent(this, UpdateLocalDBService.class);
            Bundle b = new Bundle();
            b.putString("baseVersion", this.baseVersion);
            b.putString("helpVersion", this.helpVersion);
            intent.putExtras(b);
            startService(intent);
        } else {
            requestStoragePermissions();
        }
    }

    /**
     * Each permission check tests one PermissionGroupUtil group through EasyPermissions, which is
     * true only if every permission in the group is granted.
     */
    private boolean hasStoragePermissions() {
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, PermissionGroupUtil.STORAGE_PERMISSIONS);
    }

    private boolean hasPhoneLocationPermission() {
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, PermissionGroupUtil.PHONE_LOCATION_STORAGE_PERMISSIONS);
    }

    private boolean hasPhonePermission() {
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
    }


    private void requestStoragePermissions() {
        pub.devrel.easypermissions.EasyPermissions.requestPermissions(this,
                10009,
                PermissionGroupUtil.STORAGE_PERMISSIONS);
    }

    private void requestPhoneLocationPermissions() {
        pub.devrel.easypermissions.EasyPermissions.requestPermissions(this,
                10011,
                PermissionGroupUtil.PHONE_LOCATION_STORAGE_PERMISSIONS);
    }

    /**
     * Sends device, version, channel, push-token and user details; UpgradeCheckCallback handles
     * the reply. Line breaks are stripped from the device token. Any exception, including a null
     * token, is printed and no report is sent.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void reportDeviceInfoAndCheckUpgrade() {
        try {
            localBaseVersion = LocalSharedPrefsUtil.getBaseDataVersion(mContext);
            localHelpVersion = LocalSharedPrefsUtil.getHelpDataVersion(mContext);
            GetDataVersionRequest request = new GetDataVersionRequest();
            request.setApp_version(UIHelper.getVersionName(this));
            request.setApp_version_code(UIHelper.getVersionCode(this));
            request.setDevice_id(DeviceUtil.getDeviceId(mContext));
            // 取手机的imei编号
            request.setImei(DeviceUtil.getPhoneDeviceId(mContext));
            request.setDevice_type(android.os.Build.MODEL);
            request.setOs_type("0");
            request.setOs_version("android" + android.os.Build.VERSION.RELEASE);
            request.setChannel_id(DeviceUtil.getChannel(this, "UMENG_CHANNEL"));
            String deviceToken = cn.evledex.richpush.PushCore.getInstance().getDeviceToken()
            .replaceAll("\r\n|\r|\n", "");
            request.setDevice_token(deviceToken);
            request.setUserId(SysApplication.getInstance().getCurrentUserId());
            CmiLogic.reportDeviceInfoAndCheckUpgrade(request, new UpgradeCheckCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    /**
     * Shows the app-settings dialog only when a permission in the list is permanently denied;
     * otherwise nothing is shown.
     */
    private void popDialog(String rationale, @NonNull List<String> perms) {
        if (pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale(rationale).build().show();
        }
    }

    // 华为推送授权成功后，返回结果。
    @Override
    public void onConnected() {
        // The token request happens only after the Huawei client connects.
        Log.info(TAG, "HuaweiApiClient 连接成功");
        getTokenAsyn();
    }

    // 华为推送授权失败后，返回结果。
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Only user-resolvable errors are handled, by posting HuaweiConnectionFailedTask with the
        // error code to the main looper; other failures are dropped.
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(result.getErrorCode())) {
            final int errorCode = result.getErrorCode();
            new Handler(getMainLooper()).post(new HuaweiConnectionFailedTask(this, errorCode));
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    //异步接口获取push token
    private void getTokenAsyn() {
        // 判断HuaweiApiClient是否处于连接状态
        if (!mHuaweiApiClient.isConnected()) {
            Log.info(TAG, "获取token失败，原因：HuaweiApiClient未连接");
            mHuaweiApiClient.connect(this);
            return;
        }
        Log.info(TAG, "异步接口获取push token");
        HuaweiPush.HuaweiPushApi.getToken(mHuaweiApiClient).setResultCallback(new HuaweiTokenCallback(this));
    }

    /**
     * Closes the other screens and shows the kick-out dialog, stored so a later login can dismiss
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void kickoutByOtherClient(KickoutByOtherClientEvent event) {
        ScreenActivityManager.getInstance().finishOthers(BottomTabsActivity.this);
        umengPushDialog = new UmengPushDialog(mContext, new KickoutDialogListener(this), mContext.getString(R.string.outline_worn),
                mContext.getString(R.string.force_off2), mContext.getString(R.string.relogin), mContext.getString(R.string.i_see));
        umengPushDialog.show();
    }

    /**
     * Every back press goes to React; if the manager is null the press does nothing. React passes
     * unhandled presses to invokeDefaultOnBackPressed.
     */
    @Override
    public void onBackPressed() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryRedPackage(QueryRedPackageEvent event) {
        doQueryLuckMoneyAction();
    }

    /**
     * Acts only when the requested visibility differs from the tab host's current state and the
     * life tab is selected; BottomTabbarShowTask runs on the UI thread. Exceptions are ignored.
     */
    public void showBottomTabbar(Boolean isShow) {
        try {
            if (mTabHost != null) {
                if (isShow != Boolean.valueOf(mTabHost.getVisibility() == View.VISIBLE)) {
                    if (getSelectTabIndex() == TAB_LIFE) {
                        runOnUiThread(new BottomTabbarShowTask(this, isShow));
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    public static MyFragmentTabHost getCurrentTabHost() {
        return mTabHost;
    }

    /**
     * These static helpers pass the given context into their callbacks, so they work without an
     * activity instance.
     */
    public static void getCallStatus(Context mContext) {
        CallLogic.queryCallStatus(new CallStatusCallback(mContext));
    }

    /**
     * Queries the dial profile for a logged-in user; otherwise it shows a login-retry toast.
     */
    public static void queryProfile(Context context) {
        if (SysApplication.getInstance().getCurrentUser() != null) {
            CallLogic.queryDialProfile(new DialProfileCallback(context));
        } else {
            ToastUtil.showToast(context, context.getString(R.string.login_retry));
        }

    }

    public static void getShowCallPhoneInfo(Context mContext) {
        CallLogic.queryShowPhoneInfo(new ShowPhoneInfoCallback(mContext));
    }

    /**
     * Full phone-tab selection: sets CLICK_PHONE, the index, styling, the visible tab and
     * lastTabIndex, and records the click. If a phone badge was pending, the current "303" label
     * is cached so the same label is not raised again. The badge view is then hidden and released,
     * and the flag cleared.
     */
    final void toPhonePage() {
        CLICK_PHONE = true;
        setSelectTabIndex(TAB_PHONE);
        mTrafficText.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.tab_journeytwo, 0, 0);
        mLifeText.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.tab_destinationtwo, 0, 0);
        mFlowTrafficText.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.tab_traffictwo_new, 0, 0);
        mPhoneTextt.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.tab_new_phoen_one, 0, 0);
        mMyText.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.tab_metwo, 0, 0);
        mLifeText.setTextColor(getResources().getColor(R.color.tab_text));
        mTrafficText.setTextColor(getResources().getColor(R.color.tab_text));
        mPhoneTextt.setTextColor(getResources().getColor(R.color.pink_red));
        mMyText.setTextColor(getResources().getColor(R.color.tab_text));
        mFlowTrafficText.setTextColor(getResources().getColor(R.color.tab_text));
        mTabHost.setCurrentTab(TAB_PHONE);
        lastTabIndex = TAB_PHONE;
        RecordEventForMob.recordTabBarClick("phone", getApplicationContext());
        if (mPhoneFlag) {
            LocalSharedPrefsUtil.setDataCache(mContext,
                    LABEL_MPHONE_CACHE, getFootTagByTagType("303"));
            if (mPhoneBv != null) {
                mPhoneBv.setVisibility(View.GONE);
                mPhoneBv = null;
            }
            mPhoneFlag = false;
        }
    }

    /**
     * Last tab shown through createTabView or toPhonePage.
     */
    int lastTabIndex = 0;

    /**
     * Reads the first clipboard item's text and, if it is non-empty, hands it to DeepLinkUtil as a
     * deep link.
     */
    final void toSkip() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = cm.getPrimaryClip();
        if (cd != null) {
            if (cd != null) {
                if (cd.getItemAt(0) != null) {
                    if (cd.getItemAt(0).getText() != null) {
                        String skipContent = cd.getItemAt(0).getText().toString();
                        if (!TextUtils.isEmpty(skipContent)) {
                            DeepLinkUtil.handleDeepLink(BottomTabsActivity.this, skipContent);
                        }

                    }
                }
            }
        }
    }

    /**
     * Starts the local DB update again, or asks for storage permission first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void freshDbData(FreshDbDataEntity event) {
        beginService();
    }

}

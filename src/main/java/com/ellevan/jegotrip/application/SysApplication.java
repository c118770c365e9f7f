/*
 * Serves as the process-wide hub: onCreate sets up shared services in order and restores the last
 * logged-in user. Pages then read and change the session, page stacks, location, request queue and
 * cached responses kept here. setUser copies the user's token, expiry, open id and user id into
 * the global HTTP settings, so restoreUser and setUserInfo also change what requests send, and
 * logOut empties both. getInstance and applicationContext hold values only after onCreate has run.
 */
package com.ellevan.jegotrip.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ellevan.jegotrip.entity.AccountEntity;
import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;
import com.ellevan.jegotrip.entity.ConfigEntity;
import com.ellevan.jegotrip.entity.GetCouponsResponse;
import com.ellevan.jegotrip.entity.GetOrderResponse;
import com.ellevan.jegotrip.entity.ProductListResponse;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.UnregReasonResponse;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.im.NIMInitManager;
import com.ellevan.jegotrip.im.config.Preferences;
import com.ellevan.jegotrip.im.helper.ChatRoomSessionHelper;
import com.ellevan.jegotrip.im.helper.LogoutHelper;
import com.ellevan.jegotrip.im.session.SessionHelper;
import com.ellevan.jegotrip.rn.MyReactPackage;
import com.ellevan.jegotrip.util.Base64Utils;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.ellevan.jegotrip.util.ScreenActivityManager;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.call.model.VoipStatus;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.shell.MainReactPackage;
import com.google.gson.Gson;
import com.horcrux.svg.SvgPackage;
import com.microsoft.codepush.react.CodePush;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 应用入口: 保存登录用户和会话、页面栈、网络请求队列、定位信息和各页面共用的缓存.
 */
public class SysApplication extends Application implements ReactApplication {

    /**
     * The login flag lives in its own private preferences file so it survives restarts;
     * restoreUser reads it and setIsLogin writes it.
     */
    private static final String PREFS_LOGIN = "sys_login";
    private static final String KEY_IS_LOGIN = "is_login";

    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    private static SysApplication instance;

    public static Context applicationContext;

    /**
     * 渠道号
     */
    public static String channel = "";

    // 登录状态
    public static boolean isLoginOutAPP = false;
    public static boolean requestCouponDelay = false;
    public static boolean backFromHzhd = false;
    public static boolean isAppStart = false;

    // 电话业务状态
    public static boolean isLoginRCS = false;
    public static int callConnnectState;
    public static String callSessionId;
    public static String idiograph;
    private static long registerTime;
    private long jcRegisterTime;

    // 页面记录
    public static String curActivityName;
    public static String preActivityName;
    public static Class<?> backActivityName;
    public static boolean isCheckLogTab = false;
    private static Activity mActivity;

    // 我的页面红点
    public static SharedPreferences redDotsharedPreferences;
    public static SharedPreferences.Editor redDotEditor;

    // React Native: 热更新包和 RN 页面回传结果用的回调
    public static CodePush codePush;
    /**
     * Holds the latest callback from a React Native call that opened a native picker, until the
     * page that finishes the pick delivers the result; a newer call replaces it.
     */
    private Callback callback;
    private Promise promise;

    /**
     * Both are created on first use by the synchronized getters below and then shared by the whole
     * process.
     */
    private static RequestQueue requestQueue;
    private static NetUtil netUtil;
    /**
     * One Gson instance for the whole app, handed out by getGson.
     */
    private final Gson gson = new Gson();

    private User user;
    private boolean isLogin;
    /**
     * When true, the next reLogin returns without logging out and clears this flag, so it takes
     * effect for one call only.
     */
    private boolean bypassReLoginOnce;
    private String loginSuc;
    private String shareInt;
    private String pushAlias;

    // 定位
    private Double currentLatitude;
    private Double currentLongitude;
    private String currentCountry;
    private String currentCity;
    private String currentCountryCode;
    private AMapLocation aMapLocation;
    private AMapLocationClient locationClient;
    private RoamingCountryEntity roamingCountryEntity;

    // 内存缓存
    public boolean needRefreshFlowDetail = false;
    private boolean query;
    private ProductListResponse popularListResponse;
    private ProductListResponse productListResponse;
    private GetOrderResponse orderResponseOfCache;
    private GetCouponsResponse getCouponsResponse;
    private GetCouponsResponse getInvalidCouponsResponse;
    private UnregReasonResponse unregReasonResponse;
    private Object phoneFeedBackQuestionRespon;
    private String feedBackContacts;
    private JSONObject image_haspackages;
    private JSONObject image_nopackages;
    private JSONObject activatedOttdata;
    private JSONObject clearHousedata;

    /**
     * 返回首页时关闭的页面
     */
    private final List<Activity> goBackActivityList = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so the static getters that read applicationContext work during
        // every step that follows.
        instance = this;
        applicationContext = getApplicationContext();
        // Registered here, before any page is created, so ScreenActivityManager receives the
        // lifecycle callbacks of every page that exit later finishes.
        registerActivityLifecycleCallbacks(ScreenActivityManager.getInstance());
        jonathanfinerty.once.Once.initialise(this);
        // The connectivity receiver is registered on the application and stays registered for the
        // life of the process.
        registerReceiver(new com.ellevan.jegotrip.recevier.NetStatusChangedReceiver(),
                new android.content.IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        GlobalVariable.loadUrlConfig(this);
        // 图片加载: 各页面直接用 ImageLoader.getInstance()
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
                com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
        // The user is restored before the IM setup, so the session values in GlobalVariable.HTTP
        // are already filled when the steps below run.
        restoreUser();
        // IM: 启动 SDK 和 UI 组件, 有保存的 IM 帐号时自动登录; 接上应用的服务, 会话和聊天室的消息显示方式
        NIMInitManager.getInstance().init(this);
        NimUIKit.setJegotripServiceProvider(new JegotripServiceImpl());
        SessionHelper.init();
        ChatRoomSessionHelper.init();
        // 没有热更新部署密钥: 只用包内的 bundle
        codePush = new CodePush("", this, false);
    }

    public static SysApplication getInstance() {
        return instance;
    }

    public static Context getContextObject() {
        return applicationContext;
    }

    public static Context getSysApplicationContet() {
        return applicationContext;
    }

    /**
     * 启动时读回上次登录的用户
     */
    private void restoreUser() {
        User cached = User.restore(this);
        boolean loggedIn = getSharedPreferences(PREFS_LOGIN, MODE_PRIVATE).getBoolean(KEY_IS_LOGIN, false);
        if (cached != null) {
            setUser(cached);
        }
        // Logged in needs both the saved flag and a cached user. A flag left true with no cached
        // user starts logged out. A cached user without the flag is installed for its token but
        // still counts as logged out.
        isLogin = loggedIn && cached != null;
    }

    // ---------------------------------------------------------------- 用户和会话

    public User getCurrentUser() {
        return user;
    }

    public User getLoginUser() {
        return user;
    }

    public User getUserInfo() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        // Each global HTTP value is overwritten only when the user carries it, so a user without a
        // token leaves the previous token and expiry in place. A null user changes nothing there.
        if (user != null) {
            if (!TextUtils.isEmpty(user.getToken())) {
                GlobalVariable.HTTP.token = user.getToken();
                GlobalVariable.HTTP.tokenExpire = user.getExpire();
            }
            if (!TextUtils.isEmpty(user.getOpen_id())) {
                GlobalVariable.HTTP.openId = user.getOpen_id();
            }
            if (!TextUtils.isEmpty(user.getUid())) {
                GlobalVariable.HTTP.userid = user.getUid();
            }
        }
    }

    /**
     * The context is ignored; this behaves exactly like setUser(User).
     */
    public void setUser(User user, Context context) {
        setUser(user);
    }

    /**
     * 用服务端返回的用户资料替换当前用户, 资料中没有的会话信息沿用当前用户的
     */
    public void setUserInfo(User info) {
        if (info == null) {
            return;
        }
        // When info has no token, the current token, expiry and receive time are carried over
        // together, so isExpired keeps judging the same token with its own timing.
        if (user != null) {
            if (TextUtils.isEmpty(info.getToken())) {
                info.setToken(user.getToken());
                info.setExpire(user.getExpire());
                info.setToken_receive_time(user.getToken_receive_time());
            }
            if (TextUtils.isEmpty(info.getOpen_id())) {
                info.setOpen_id(user.getOpen_id());
            }
            if (info.getUsrBossVoice() == null) {
                info.setUsrBossVoice(user.getUsrBossVoice());
            }
            if (info.getProfileResEntity() == null) {
                info.setProfileResEntity(user.getProfileResEntity());
            }
        }
        // The merged user is installed and then cached, so the next start restores it. A null info
        // returns early and leaves the current user untouched.
        setUser(info);
        info.cache();
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
        // commit writes synchronously, so the flag is on disk before the caller continues, for
        // example before reLogin opens the login page.
        getSharedPreferences(PREFS_LOGIN, MODE_PRIVATE).edit().putBoolean(KEY_IS_LOGIN, isLogin).commit();
    }

    /**
     * token 是否已过期: 领取时间加有效期(秒)早于当前时间
     */
    public boolean isExpired() {
        if (user == null || TextUtils.isEmpty(user.getToken())) {
            return true;
        }
        // Without a positive expiry or a receive time, the token is treated as still valid.
        if (user.getExpire() <= 0 || TextUtils.isEmpty(user.getToken_receive_time())) {
            return false;
        }
        Date received = parseTime(user.getToken_receive_time());
        // A receive time that matches neither pattern also counts as valid.
        if (received == null) {
            return false;
        }
        // Expiry is in seconds. A token received at 10:00:00 with expire 7200 has its limit at
        // 12:00:00 local time, and it counts as expired only once the clock passes that point.
        return received.getTime() + user.getExpire() * 1000L < System.currentTimeMillis();
    }

    private static Date parseTime(String time) {
        // The patterns are tried in order; the first one that parses wins, and null means neither
        // did. A new formatter is built each time, so no formatter state is shared between calls.
        // parse reads only a leading match, so text after the seconds is ignored.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(time);
            } catch (ParseException e) {
                // 尝试下一种格式
            }
        }
        return null;
    }

    /**
     * 启动时接口返回的登录失效只忽略一次
     */
    public void setBypassReLoginOnce(boolean bypass) {
        this.bypassReLoginOnce = bypass;
    }

    /**
     * 登录失效: 清除会话并打开登录页
     */
    public void reLogin(Context context) {
        // A pending bypass swallows exactly this one call and is then cleared, so the next reLogin
        // logs out normally.
        if (bypassReLoginOnce) {
            bypassReLoginOnce = false;
            return;
        }
        // The session is cleared before the login page opens, so that page starts with no user and
        // an empty global token.
        logOut(context);
        // Listeners for this action are asked to switch tab, with the reason given in
        // tab_change_source.
        Intent tabIntent = new Intent("android.intent.action.TAB_SELECT");
        tabIntent.putExtra("tab_change_source", "sysapplication_relogin_failure");
        sendBroadcast(tabIntent);
        Intent intent = new Intent();
        intent.setClassName(this, "com.ellevan.jegotrip.ui.login2.LoginActivity");
        // NEW_TASK is needed because the start goes through the application context rather than a
        // page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 退出登录: 清除内存和本地保存的用户及会话
     */
    public void logOut(Context context) {
        // 退出 IM, 下次启动不再自动登录
        LogoutHelper.logout();
        Preferences.saveUserToken("");
        user = null;
        // setIsLogin writes the false flag and User.clearCache drops the saved user, so the next
        // launch's restoreUser starts logged out.
        setIsLogin(false);
        User.clearCache(this);
        isLoginRCS = false;
        // The global HTTP session is emptied here directly, because setUser(null) would leave it
        // unchanged.
        GlobalVariable.HTTP.token = "";
        GlobalVariable.HTTP.openId = "";
        GlobalVariable.HTTP.userid = "";
        GlobalVariable.HTTP.tokenExpire = 0;
        // Only user-specific caches are dropped; product lists and the other caches stay for the
        // next user.
        orderResponseOfCache = null;
        getCouponsResponse = null;
        getInvalidCouponsResponse = null;
        activatedOttdata = null;
        clearHousedata = null;
        // 通知"我的"页等回到未登录状态
        EventBus.getDefault().post(new AccountEntity());
    }

    public String getLoginSuc() {
        return loginSuc;
    }

    /**
     * "1" 登录成功, "4" 注册成功, "0" 已处理
     */
    public void setLoginSuc(String loginSuc) {
        this.loginSuc = loginSuc;
    }

    public String getShareInt() {
        return shareInt;
    }

    public void setShareInt(String shareInt) {
        this.shareInt = shareInt;
    }

    public String getmToken() {
        // Uses the user's token when it is present and falls back to the global HTTP token when
        // there is no user or the user's token is empty.
        return user != null && !TextUtils.isEmpty(user.getToken()) ? user.getToken() : GlobalVariable.HTTP.token;
    }

    public String getMobilePhone() {
        return user != null && user.getMobile() != null ? user.getMobile() : "";
    }

    public String getCurrentUserId() {
        if (user == null) {
            return "";
        }
        // The uid wins; without one the account id is used, and "" when both are missing.
        return !TextUtils.isEmpty(user.getUid()) ? user.getUid()
                : (user.getAccountid() != null ? user.getAccountid() : "");
    }

    /**
     * 用户手机号的国家码, 不带 "+", 默认 86
     */
    public String getmCountryCode() {
        String code = user != null ? user.getCountry_code() : null;
        if (TextUtils.isEmpty(code)) {
            return "86";
        }
        // For example, "+81" gives "81", "44" stays "44", and a missing user or empty code gives
        // "86".
        return code.startsWith("+") ? code.substring(1) : code;
    }

    /**
     * 带 "+" 的国家码, 如 "+86"
     */
    public String getPhoneCountryCode() {
        return "+" + getmCountryCode();
    }

    /**
     * 带国家码的本机号码
     */
    public String getAreaCodeMobileNum() {
        // For example, code 86 with mobile 12345 gives "+8612345"; with no user the result is just
        // "+86".
        return getPhoneCountryCode() + getMobilePhone();
    }

    /**
     * 会员等级: 2 月卡, 3 年卡, 6 季卡, 其他为普通会员
     */
    public int getLevelMember() {
        // Without a user the level is 1.
        return user != null ? user.getLevelId() : 1;
    }

    public boolean isVipMember() {
        int level = getLevelMember();
        return level == 2 || level == 3 || level == 6;
    }

    /**
     * 服务端配置的会员功能开关
     */
    public static boolean isVipFunctionSwitchOpen() {
        // A new ConfigEntity is built from the application context on each call. Anything other
        // than "1", including null, reads as off.
        return "1".equals(new ConfigEntity(applicationContext).getVipFunctionSwitchState());
    }

    /**
     * 首单标志, "1" 表示尚未下过首单
     */
    public String getGmFirstOrder() {
        // A missing user and an empty value both default to "1".
        return user != null && !TextUtils.isEmpty(user.getGm_first_order()) ? user.getGm_first_order() : "1";
    }

    public String getLboFirstOrder() {
        return user != null && !TextUtils.isEmpty(user.getLbo_first_order()) ? user.getLbo_first_order() : "1";
    }

    // ---------------------------------------------------------------- 推送别名

    /**
     * 推送别名, 由推送模块注册到推送服务
     */
    public void setAlias(String alias, String type) {
        this.pushAlias = alias;
        cn.evledex.richpush.PushCore.getInstance().setAlias(this, alias, type, null);
    }

    public void deleteAlias(String alias, String type) {
        // The stored alias is forgotten only when the deleted alias matches it; the delete request
        // is sent either way.
        if (alias != null && alias.equals(pushAlias)) {
            pushAlias = null;
        }
        cn.evledex.richpush.PushCore.getInstance().deleteAlias(this, alias, type);
    }

    // ---------------------------------------------------------------- React Native

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // Developer support is off, so the host never loads bundles from a development server.
            return false;
        }

        @Override
        protected String getJSBundleFile() {
            // CodePush chooses which JS bundle runs: a downloaded update when it holds one,
            // otherwise the bundle shipped with the app.
            return CodePush.getJSBundleFile();
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // codePush is assigned in onCreate, and getPackages runs only when the host first
            // builds its React instance; that first build therefore has to happen after onCreate.
            return Arrays.<ReactPackage>asList(new MainReactPackage(), new MyReactPackage(),
                    new SvgPackage(), codePush);
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    /**
     * RN 选图片/拍照时交给原生的 JS 回调, 选好后由页面回传
     */
    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * RN 选联系人时交给原生的 Promise, 选好后由页面回传
     */
    public Promise getPromise() {
        return promise;
    }

    public void setPromise(Promise promise) {
        this.promise = promise;
    }

    // ---------------------------------------------------------------- 电话业务

    /**
     * 登录语音平台(RCS), 需要电话业务账号的 SIP 密码
     */
    public void loginToRCSPlatform() {
        // The SIP password comes first from the locally stored voice status and then from the
        // user's voice account. With no user or no password, nothing is sent.
        VoipStatus voipStatus = LocalSharedPrefsUtil.getVoipStatus(this);
        String sipPassword = voipStatus != null ? voipStatus.sip_password : null;
        if (TextUtils.isEmpty(sipPassword) && user != null && user.getUsrBossVoice() != null) {
            sipPassword = user.getUsrBossVoice().getSipPassword();
        }
        if (user == null || TextUtils.isEmpty(sipPassword)) {
            return;
        }
        String password = "";
        try {
            // The stored value is decoded through Base64Utils.decrypt. If that throws, a warning
            // is logged and the login goes ahead with an empty password.
            password = Base64Utils.decrypt(sipPassword);
        } catch (Exception e) {
            android.util.Log.w("SysApplication", "loginToRCSPlatform: sip password not readable", e);
        }
        // The account name is the mobile number prefixed with the "+" country code, the same
        // string getAreaCodeMobileNum builds.
        CyvabexManager.getInstance().login(getPhoneCountryCode() + getMobilePhone(), password);
    }

    public void setJcRegisterTime(long time) {
        this.jcRegisterTime = time;
    }

    public static void setRegisterTime(long time) {
        registerTime = time;
    }

    /**
     * 是否为受限地区(IP)的用户
     */
    public boolean isIpLimit() {
        // Only the exact value "1" marks the user as limited.
        return user != null && "1".equals(user.getUserIPLimit());
    }

    /**
     * 外呼时长限制(分钟), "0" 表示不限
     */
    public String getOutGoingLimitDuration() {
        String limit = user != null ? user.getUserCallLimit() : null;
        // Anything empty or not all digits reads as "0". For example, "30" stays "30", while "-5"
        // or "30m" become "0".
        if (TextUtils.isEmpty(limit) || !TextUtils.isDigitsOnly(limit)) {
            return "0";
        }
        return limit;
    }

    public boolean isDurationTimeLimit() {
        // Since the limit string holds only digits, the parsed value is never negative. "0" means
        // no limit, and anything above it is a limit.
        return Integer.parseInt(getOutGoingLimitDuration()) > 0;
    }

    /**
     * 从平台重新获取用户的通话限制
     */
    public void getDurLimitStausFromPlatform() {
        // A user with a token is needed; otherwise no request is sent.
        if (user == null || TextUtils.isEmpty(user.getToken())) {
            return;
        }
        String url = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/getUser?lang="
                + GlobalVariable.HTTP.lang + "&token=" + user.getToken();
        // The POST body is an empty JSON object; language and token travel in the query string.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject body = response.optJSONObject("body");
                        // The user changes only when code is "0", a body exists and a user is
                        // still set when the reply arrives. After a logOut in between, user is
                        // null and the result is dropped.
                        if (!"0".equals(response.optString("code")) || body == null || user == null) {
                            return;
                        }
                        user.setUserIPLimit(body.optString("userIPLimit"));
                        user.setUserCallLimit(body.optString("userCallLimit"));
                        // The new limits are cached with the user, so they survive a restart.
                        user.cache();
                    }
                }, null);
        getRequestQueue().add(request);
    }

    // ---------------------------------------------------------------- 页面栈

    public void addActivity(Activity activity) {
        ScreenActivityManager.getInstance().addActivity(activity);
    }

    public void removeActivity(Activity activity) {
        ScreenActivityManager.getInstance().removeActivity(activity);
    }

    public void addGoBackActivity(Activity activity) {
        // Adding the same page twice has no effect, so goToHomePage finishes each page once.
        if (!goBackActivityList.contains(activity)) {
            goBackActivityList.add(activity);
        }
    }

    public void removeGoBackActivity(Activity activity) {
        goBackActivityList.remove(activity);
    }

    /**
     * 关闭中间页面, 回到首页
     */
    public void goToHomePage() {
        // The list is copied and cleared before any page is finished, so any removeGoBackActivity
        // call made while pages close does not disturb the loop.
        List<Activity> activities = new ArrayList<Activity>(goBackActivityList);
        goBackActivityList.clear();
        for (Activity activity : activities) {
            // Pages that are already finishing are skipped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void setmActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * 关闭所有页面, 退出应用
     */
    public void exit() {
        // The go-back list is cleared too, so it holds no page that finishAll closes.
        goBackActivityList.clear();
        ScreenActivityManager.getInstance().finishAll();
        mActivity = null;
    }

    public void exitApp() {
        exit();
    }

    public static void runBackground(Runnable runnable) {
        // Each call starts a new plain thread; there is no pooling or limit.
        new Thread(runnable).start();
    }

    // ---------------------------------------------------------------- 定位

    /**
     * 开始定位, 由定位模块更新当前位置
     */
    public void startLocation() {
        // The client and its listener are created once; later calls restart location on the same
        // client.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // The latest result is kept even on failure, so getaMapLocation shows the last
                    // error, while coordinates and place names change only on success.
                    aMapLocation = location;
                    if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                        return;
                    }
                    currentLatitude = location.getLatitude();
                    currentLongitude = location.getLongitude();
                    // An empty country or city keeps the previous value, so a fix without a city
                    // leaves the last known city in place.
                    if (!TextUtils.isEmpty(location.getCountry())) {
                        currentCountry = location.getCountry();
                    }
                    if (!TextUtils.isEmpty(location.getCity())) {
                        currentCity = location.getCity();
                    }
                }
            });
        }
        locationClient.startLocation();
    }

    public AMapLocation getaMapLocation() {
        return aMapLocation;
    }

    public Double getCurrentLatitude() {
        return currentLatitude;
    }

    public void setCurrentLatitude(Double currentLatitude) {
        this.currentLatitude = currentLatitude;
    }

    public Double getCurrentLongitude() {
        return currentLongitude;
    }

    public void setCurrentLongitude(Double currentLongitude) {
        this.currentLongitude = currentLongitude;
    }

    public String getCurrentCountry() {
        return currentCountry;
    }

    public void setCurrentCountry(String currentCountry) {
        this.currentCountry = currentCountry;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getCurrentCountryCode() {
        return currentCountryCode;
    }

    public void setCurrentCountryCode(String currentCountryCode) {
        this.currentCountryCode = currentCountryCode;
    }

    public RoamingCountryEntity getRoamingCountryEntity() {
        return roamingCountryEntity;
    }

    public void setRoamingCountryEntity(RoamingCountryEntity roamingCountryEntity) {
        this.roamingCountryEntity = roamingCountryEntity;
    }

    // ---------------------------------------------------------------- 网络

    public static synchronized RequestQueue getRequestQueue() {
        // The queue is built on first use from applicationContext, so this must not be called
        // before onCreate. The method is synchronized so that concurrent first calls build only
        // one queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(applicationContext);
        }
        return requestQueue;
    }

    public Gson getGson() {
        return gson;
    }

    public static synchronized NetUtil getNetUtil() {
        if (netUtil == null) {
            netUtil = new NetUtil(applicationContext);
        }
        return netUtil;
    }

    // ---------------------------------------------------------------- 缓存文件

    /**
     * 缓存目录, 以 "/" 结尾
     */
    public String getJegoTripCacheDir() {
        // Ends with the separator, so the cache-file getters below can append bare file names.
        return getCacheDir().getAbsolutePath() + File.separator;
    }

    /**
     * 基础数据(base.zip)解压在 files 目录下
     */
    public String getCountryCodeListPath() {
        return getFilesDir().getAbsolutePath() + File.separator + "country_code_list.json";
    }

    public String getCountryPricePath() {
        return getFilesDir().getAbsolutePath() + File.separator + "country_price.json";
    }

    public String getCountryMultiBoundlePath() {
        return getFilesDir().getAbsolutePath() + File.separator + "country_multi_boundle.json";
    }

    public String getPopularListCacheFilePath() {
        return getJegoTripCacheDir() + "popular_list.dat";
    }

    public String getProductListCacheFilePath() {
        return getJegoTripCacheDir() + "product_list.dat";
    }

    public String getFlowWorldCacheFilePath() {
        return getJegoTripCacheDir() + "flow_world.dat";
    }

    public String getImageHasPackageFilePath() {
        return getJegoTripCacheDir() + "image_has_package.dat";
    }

    public String getImageNoPackageFilePath() {
        return getJegoTripCacheDir() + "image_no_package.dat";
    }

    public String getCouponListCacheFilePath() {
        return getJegoTripCacheDir() + "coupon_list.dat";
    }

    public String getInvalidCouponListCacheFilePath() {
        return getJegoTripCacheDir() + "invalid_coupon_list.dat";
    }

    /**
     * 下载的帮助页面目录
     */
    public static String getExternalHelperHtmlFilePath(Context context) {
        // The path lies inside the app's private files directory and ends with a separator, so the
        // image-folder getter appends img/ directly.
        return context.getFilesDir().getAbsolutePath() + File.separator + "helpList" + File.separator;
    }

    public static String getExternalHelperImgFloderPath(Context context) {
        return getExternalHelperHtmlFilePath(context) + "img" + File.separator;
    }

    /**
     * 电子账单下载目录
     */
    public static String getBillsFilePath(Context context) {
        // The folder is created on demand; the path is returned whether or not mkdirs succeeds.
        File dir = new File(context.getFilesDir(), "bills");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    // ---------------------------------------------------------------- 内存缓存

    public void setQuery(boolean query) {
        this.query = query;
    }

    public ProductListResponse getPopularListResponse() {
        return popularListResponse;
    }

    public void setPopularListResponse(ProductListResponse popularListResponse) {
        this.popularListResponse = popularListResponse;
    }

    public ProductListResponse getProductListResponse() {
        return productListResponse;
    }

    public void setProductListResponse(ProductListResponse productListResponse) {
        this.productListResponse = productListResponse;
    }

    public GetOrderResponse getOrderResponseOfCache() {
        return orderResponseOfCache;
    }

    public GetCouponsResponse getGetCouponsResponse() {
        return getCouponsResponse;
    }

    public void setGetCouponsResponse(GetCouponsResponse getCouponsResponse) {
        this.getCouponsResponse = getCouponsResponse;
    }

    public GetCouponsResponse getGetInvalidCouponsResponse() {
        return getInvalidCouponsResponse;
    }

    public void setGetInvalidCouponsResponse(GetCouponsResponse getInvalidCouponsResponse) {
        this.getInvalidCouponsResponse = getInvalidCouponsResponse;
    }

    public UnregReasonResponse getUnregReasonResponse() {
        return unregReasonResponse;
    }

    public void setUnregReasonResponse(UnregReasonResponse unregReasonResponse) {
        this.unregReasonResponse = unregReasonResponse;
    }

    @SuppressWarnings("unchecked")
    public <T> T getPhoneFeedBackQuestionRespon() {
        return (T) phoneFeedBackQuestionRespon;
    }

    public void setPhoneFeedBackQuestionRespon(Object phoneFeedBackQuestionRespon) {
        this.phoneFeedBackQuestionRespon = phoneFeedBackQuestionRespon;
    }

    public String getFeedBackContacts() {
        return feedBackContacts;
    }

    public void setFeedBackContacts(String feedBackContacts) {
        this.feedBackContacts = feedBackContacts;
    }

    public void setImage_haspackages(JSONObject image_haspackages) {
        this.image_haspackages = image_haspackages;
    }

    public void setImage_nopackages(JSONObject image_nopackages) {
        this.image_nopackages = image_nopackages;
    }

    public void setActivatedOttdata(JSONObject activatedOttdata) {
        this.activatedOttdata = activatedOttdata;
    }

    public void setClearHousedata(JSONObject clearHousedata) {
        this.clearHousedata = clearHousedata;
    }
}

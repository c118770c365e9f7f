/*
 * Android screen that signs a user in with a user name or email plus a password, then loads their
 * profile and voice-call data before sending them to the account tab. Clicks go through onClick;
 * the login button runs validate and then login, whose success handler stores the session token,
 * open id, user id and expiry in GlobalVariable.HTTP and starts getUserInfo and getJegoBossStatus
 * side by side. getUserInfo builds and saves the User; getJegoBossStatus may chain queryCallLength
 * and getLeftList. Several of these completion paths call gotoAccountTab, which broadcasts a tab
 * switch and finishes the screen, so it can run more than once for one login. The viewAlive flag,
 * cleared in onDestroy, is checked before callbacks touch the loading dialog or most toasts.
 */
package com.ellevan.jegotrip.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import com.ellevan.jegotrip.entity.DialCallLengthResponse;
import com.ellevan.jegotrip.entity.GetJegoBossStatusResponse;
import com.ellevan.jegotrip.entity.GetUserInfoRequest;
import com.ellevan.jegotrip.entity.LoginByUsernameRequest;
import com.ellevan.jegotrip.entity.RefreshFlag;
import com.ellevan.jegotrip.entity.SinaRequest;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.entity.WeiboResponse;
import com.ellevan.jegotrip.fragment.NewTrafficAssistantFragment;
import com.ellevan.jegotrip.helpdesk.HelpDeskHelper;
import com.ellevan.jegotrip.httptask.QueryOttOrClearingHouseTask;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.luckmoney.InputManagerUtil;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.myaccount.model.LoginInfor;
import com.ellevan.jegotrip.repository.JegoBossStatusRepository;
import com.ellevan.jegotrip.util.ContactsHelper;
import com.ellevan.jegotrip.util.DES;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.util.ValidationUtil;
import com.ellevan.jegotrip.util.VoiceCallActivateCtrl;
import com.ellevan.jegotrip.util.VolleyUtils;
import com.ellevan.jegotrip.view.ForgotPwDialog;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.DeviceConfig;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 账号密码登录页面
 */
public class LoginByUserNameActivity extends BaseActionBarActivity implements View.OnClickListener {
    private static final String TAG = "LoginByUserNameActivity";
    private static final int REGISTER = 5005;
    private EditText mUserName;

    private TextView mForgetPassword;
    private EditText mPassword;
    private TextView mLogin;
    private TextView mPhoneLogin;
    private TextView mGoRegister;
    private LinearLayout mLoginByWechat;
    private LinearLayout mLoginByWeibo;
    private Context mContext;



    private LoginByUsernameRequest mLoginRequestEntity;
    private WeiboResponse mWeiboResponse;
    /**
     * Holds the "msg" text of the last login response, used for the error toast when the code is
     * not "0".
     */
    private String mMsg;
    /**
     * mToken, mExpireration, mOpen_id and mUser_id are copied from the login response body and
     * then pushed into GlobalVariable.HTTP.
     */
    private String mToken;
    private int mExpireration;
    private String mOpen_id;
    private Gson mGson;
    private GetUserInfoRequest mGetUserInfoRequestEntity;
    /**
     * Reused by getUserInfo: it takes the current application user when one is logged in,
     * otherwise a new User is created.
     */
    private User mUser;
    private SinaRequest mRegisterRequestEntity;
    private String mUserInfoResponseMsg;
    /**
     * Created in onCreate and created again on each validate call.
     */
    private NetUtil mNetUtil;
    private String mUser_id;
    /**
     * Network callbacks can arrive after the screen is destroyed; they check this flag before
     * dismissing the loading dialog or showing custom toasts.
     */
    private boolean viewAlive = true;
    private FinishBroadCast finishBroadCast;
    /**
     * Any message sent to this handler finishes the activity; FinishBroadCast is its only sender
     * here, so a "finish" broadcast closes the screen on the main looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };

    /**
     * The layout must be set before the toolbar and views are looked up, and initViews must run
     * before setOnClickListeners because the listeners are attached to the views it finds. The
     * receiver registered at the end is unregistered in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_username_new);
        // Registers this screen with the application's activity list.
        SysApplication.getInstance().addActivity(this);
        //设置自定义baractionbar 的样式
        Toolbar toolbar = (Toolbar) findViewById(R.id.login_username_main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);//设置actionbar标题不显示
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.close_2x);//设置h左上角的返回为叉叉
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //显示左上角的返回按钮，对应id为android.R.id.home
        mContext = this;
        mNetUtil = new NetUtil(mContext);
        viewAlive = true;
        initViews();
        setOnClickListeners();
        finishBroadCast = new FinishBroadCast();
        // Matches broadcasts whose action is the plain string "finish".
        IntentFilter intentFilter = new IntentFilter(FinishBroadCast.ACTIONNAME);
        registerReceiver(finishBroadCast, intentFilter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                InputManagerUtil.hideKeyboard(mContext, mUserName);
                InputManagerUtil.hideKeyboard(mContext, mPassword);
                if (SysApplication.getInstance().getCurrentUser() != null) {
                    ContactsHelper.getInstance().clear();
                    // Logout removes the push alias tied to the account id, resets the traffic
                    // assistant flags to "3" and posts RefreshFlag so listening screens redraw.
                    SysApplication.getInstance().deleteAlias(SysApplication.getInstance().getCurrentUser().getAccountid(), "JEGO_TRIP");
                    SysApplication.getInstance().logOut(DeviceConfig.context);
                    NewTrafficAssistantFragment.viewFlag = "3";
                    NewTrafficAssistantFragment.openStatus = "3";
                    EventBus.getDefault().post(new RefreshFlag());
                }
                startActivity(new Intent(this, BottomTabsActivity.class));
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    private void initViews() {
        mUserName = (EditText) findViewById(R.id.input_username);
        mForgetPassword = (TextView) findViewById(R.id.forget_password);
        mPassword = (EditText) findViewById(R.id.input_password);
        mLogin = (TextView) findViewById(R.id.login);
        mPhoneLogin = (TextView) findViewById(R.id.phone_number_login);
        mGoRegister = (TextView) findViewById(R.id.login_username_toolbar_title);
        mLoginByWechat = (LinearLayout) findViewById(R.id.wechat_login);
        mLoginByWeibo = (LinearLayout) findViewById(R.id.weibo_login);

        // Prefills the last saved user name from the "wyx_share" preferences under key "username";
        // nothing is filled when it is missing or empty.
        String username = getSharedPreferences("wyx_share", Context.MODE_PRIVATE).getString("username", null);
        if (!TextUtils.isEmpty(username)) {
            mUserName.setText(username);
            // Puts the cursor after the last character, e.g. "alice" gives selection index 5.
            mUserName.setSelection(username.length());
        }
    }

    /**
     * All six clickable views share this activity as listener; onClick tells them apart by view
     * id.
     */
    private void setOnClickListeners() {
        mForgetPassword.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mPhoneLogin.setOnClickListener(this);
        mGoRegister.setOnClickListener(this);
        mLoginByWechat.setOnClickListener(this);
        mLoginByWeibo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_username_toolbar_title://去注册
                RecordEventForMob.recordEvent("login_by_username_goto_register", mNetUtil, mContext);
                // Opens registration through an implicit intent action instead of a class
                // reference.
                startActivity(new Intent("action.com.cmi.jegotrip.REGISTER_BY_PHONE"));
                finish();
                break;
            case R.id.forget_password://忘记密码
                RecordEventForMob.recordEvent("login_by_username_forget_password", mNetUtil, mContext);
                new ForgotPwDialog(this).show();
                break;
            case R.id.login://login
                RecordEventForMob.recordEvent("login_by_username_login", mNetUtil, mContext);
                InputManagerUtil.hideKeyboard(mContext, mUserName);
                InputManagerUtil.hideKeyboard(mContext, mPassword);
                if(validate()){
                    login();
                }
                break;
            case R.id.phone_number_login://去到登录页面，用手机号码登录
                RecordEventForMob.recordEvent("login_by_username_goto_login_home", mNetUtil, mContext);
                UIHelper.login(mContext);
                finish();
                break;
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and returns false:
     * network, empty name, name format, empty password, length, spaces. The user name is trimmed
     * but the password is not, so "12345" fails on length (5 < 6) while "pass word" passes length
     * and fails on the space check.
     */
    private boolean validate() {
        mNetUtil = new NetUtil(mContext);
        if (!mNetUtil.isNetworkAvailable()) {
            getCustomToast(getString(R.string.cannot_connect_network)).show();
            return false;
        } else if (TextUtils.isEmpty(mUserName.getText().toString().trim())) {
            getCustomToast(getString(R.string.username_empty)).show();
            return false;
        } else if ((!ValidationUtil.isUserName(mUserName.getText().toString().trim())) && (!ValidationUtil.isEmail(mUserName.getText().toString().trim()))) {
            getCustomToast(getString(R.string.username_email_format_mismatch)).show();
            return false;
        } else if (TextUtils.isEmpty(mPassword.getText().toString())) {
            getCustomToast(getString(R.string.password_is_blank)).show();
            return false;
        } else if (mPassword.getText().toString().length() < 6) {
            getCustomToast(getString(R.string.password_format_mismatch)).show();
            return false;
        } else if (mPassword.getText().toString().contains(" ")) {
            getCustomToast(getString(R.string.text_pw_countain_space)).show();
            return false;
        }
        return true;
    }



    //okhttp请求登录
    private void login() {
        try {
            // Network is checked again here, through the application-wide NetUtil rather than this
            // screen's instance.
            if (!SysApplication.getNetUtil().isNetworkAvailable()) {
                Toast.makeText(mContext, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
                return;
            } else {
                getLoadingDialog("正在登录").show();
            }
            String loginUrl = JegoTripApi.LOGIN_BY_ACCOUNT_URL;
            // Declared final so the anonymous callback can use it when filling LoginInfor.
            final String username=mUserName.getText().toString().trim();
            AccoutLogic.loginByEmail(LoginByUserNameActivity.this,username,
                    DES.encrypt(mPassword.getText().toString()),
                    "2", loginUrl, new StringCallback() {
                        @Override
                        public void onError(Call request, Exception e, int id) {
                            Log.d("xyz"," onError====> ");
                            if(viewAlive){
                                getLoadingDialog("正在登录").dismiss();
                            }
                            if (e != null && e instanceof NoConnectionError) {
                                Toast.makeText(mContext, getString(R.string.cannot_connect_network), Toast.LENGTH_SHORT).show();
                            } else {
                                if (viewAlive) {
                                    getCustomToast("登录出错，请重试").show();
                                }
                            }
                            Log.e(TAG, "sorry,Error" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            handleLoginResponse(response,id);
                        }

                        // A null body is only logged. Otherwise the JSON "code" picks the path:
                        // "0" stores the session and starts the follow-up requests, anything else
                        // dismisses the dialog and shows the server message. A parse failure is
                        // only printed.
                        public void handleLoginResponse(String response, int id) {
                            Log.d("xyz"," response====> ");
                            if (response == null) {
                                Log.e(TAG, "sorry,loginByPhone return null");
                                return;
                            } else {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // optString gives "" when "code" is absent, so such a response
                                    // takes the default (error) branch.
                                    final String code = jsonObject.optString("code");
                                    mMsg = jsonObject.optString("msg");
                                    switch (code) {
                                        case "0":
                                            Toast.makeText(LoginByUserNameActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();
                                            // The success data lives under "body"; the response is
                                            // parsed again to read it.
                                            jsonObject = new JSONObject(response).optJSONObject("body");
                                            mOpen_id = jsonObject.optString("open_id");
                                            mToken = jsonObject.optString("token");
                                            mExpireration = jsonObject.optInt("expireration");
                                            mUser_id = jsonObject.optString("user_id");
                                            LoginInfor login = new LoginInfor(LoginByUserNameActivity.this);
                                            login.setLoginType("2");
                                            login.setAccount(username);
                                            // Unlike the request, LoginInfor is given the password
                                            // as typed, not encrypted.
                                            login.setPassword(mPassword.getText().toString());
                                            //将token、expire、userid、openid存储在全局中
                                            GlobalVariable.HTTP.token = mToken;
                                            // getUserInfo reads the token from here to build its
                                            // URL and copies all four values into the User, so
                                            // these assignments must happen before it is called.
                                            GlobalVariable.HTTP.openId = mOpen_id;
                                            GlobalVariable.HTTP.userid = mUser_id;
                                            GlobalVariable.HTTP.tokenExpire = mExpireration;
                                            //请求用户信息
                                            getUserInfo(mOpen_id);
                                            // Both requests start at once without waiting for each
                                            // other; the loading dialog stays up until one of
                                            // their completion paths dismisses it.
                                            getJegoBossStatus();
                                            break;
                                        default:
                                            if(viewAlive){
                                                getLoadingDialog("正在登录").dismiss();
                                            }
                                            // An empty server message falls back to the predefined
                                            // generic error string.
                                            if (StringUtils.isEmpty(mMsg)) {
                                                if(viewAlive){
                                                    getCustomToast(getString(R.string.unpredefined_error)).show();
                                                }
                                                Log.e(TAG, "sorry,loginByPhone return Error Code " + mMsg + "." + getString(R.string.unpredefined_error));
                                            } else {
                                                if(viewAlive){
                                                    getCustomToast(mMsg).show();
                                                }
                                                Log.e(TAG, "sorry,loginByPhone return Error Code " + mMsg + "." + mMsg);
                                            }
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
            );


        } catch (Exception e) {
            // Reached when building or sending the request throws, not for server-reported errors.
            if(viewAlive){
                getLoadingDialog("正在登录").dismiss();
            }
            Log.e("xyz", "okhhtp error: " + e.getMessage());
            MobclickAgent.reportError(this, e.getMessage());
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Posts with the open id and a URL carrying the session token from GlobalVariable.HTTP. On
     * code "0" it fills the User, marks the app logged in and moves to the account tab; on other
     * codes it shows the server message or a generic error.
     */
    private void getUserInfo(String openID) {
        try {
            final String url = JegoTripApi.GET_USER_INFO_URL+"?lang=zh_cn&token=" + GlobalVariable.HTTP.token;
            Log.d("xyz"," ====> ");
            AccoutLogic.postWithoutBody(LoginByUserNameActivity.this,openID,
                    url,
                    new StringCallback() {
                        @Override
                        public void onError(Call request, Exception e, int id) {
                            if (e != null && e instanceof NoConnectionError) {
                                Toast.makeText(mContext, getString(R.string.cannot_connect_network), Toast.LENGTH_SHORT).show();
                            } else {
                                getCustomToast("获取用户资讯出错，请重试").show();
                            }
                            Log.e(TAG, "sorry,Error" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            handleUserInfoResponse(response,id);
                        }
                        public void handleUserInfoResponse(String response, int id) {
                            Log.d("xyz"," getUserInfoRequest: response====> "+response);
                            if (response == null) {
                                Log.e(TAG, "sorry, get user info return null");
                                return;
                            }
                            // If parsing fails the object stays null and the handler returns
                            // without any toast.
                            JSONObject getUserInfoResponse = null;
                            try {
                                getUserInfoResponse = new JSONObject(response);
                                mUserInfoResponseMsg = getUserInfoResponse.optString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (getUserInfoResponse == null) {
                                return;
                            }
                            JSONObject body = getUserInfoResponse.optJSONObject("body");
                            if (body == null) {
                                // A missing body is replaced by an empty object, so every field
                                // below reads as "" instead of failing.
                                body = new JSONObject();
                            }
                            String mobile = body.optString("mobile");
                            String email = body.optString("email");
                            String icon = body.optString("icon");
                            String openid = body.optString("open_id");
                            String country_code = body.optString("country_code");
                            String username = body.optString("user_name");
                            String is_update_name = body.optString("is_update_name");
                            String areacode = body.optString("area_code");
                            String area = body.optString("area");

                            switch (getUserInfoResponse.optString("code")) {
                                case "0":
                                    // Starting from the current user keeps any fields this
                                    // response does not carry; the session fields are then
                                    // overwritten from the globals.
                                    if (SysApplication.getInstance().isLogin()) {
                                        mUser = SysApplication.getInstance().getCurrentUser();
                                    }
                                    if (mUser == null) {
                                        mUser = new User();
                                    }
                                    mUser.setMobile(mobile);
                                    mUser.setEmail(email);
                                    mUser.setIcon(icon);
                                    mUser.setCountry_code(country_code);
                                    mUser.setUsername(username);
                                    mUser.setIs_update_name(is_update_name);
                                    mUser.setArea_code(areacode);
                                    mUser.setArea(area);
                                    mUser.setToken(GlobalVariable.HTTP.token);
                                    mUser.setOpen_id(GlobalVariable.HTTP.openId);
                                    mUser.setExpire(GlobalVariable.HTTP.tokenExpire);
                                    mUser.setUid(GlobalVariable.HTTP.userid);
                                    SysApplication.getInstance().setUser(mUser, mContext);
                                    //设置全局登录状态
                                    SysApplication.getInstance().setIsLogin(true);
                                    //缓存用户信息
                                    Observable.just(mUser.cache()).subscribeOn(Schedulers.io());
                                    HelpDeskHelper.getInstance().login(true,null);

                                    SysApplication.getInstance().setLoginSuc("1");
                                    NewTrafficAssistantFragment.viewFlag = "2";
                                    EventBus.getDefault().post(new RefreshFlag());
                                    // gotoAccountTab calls finish(), but the method keeps running,
                                    // so the OTT query below still starts; it is given the
                                    // application context, not this activity.
                                    gotoAccountTab();

                                    // The OTT or clearing-house query needs a mobile number, so
                                    // users without one skip it.
                                    if (mUser != null && !TextUtils.isEmpty(mUser.getMobile())) {
                                        // 调取ott套餐查询接口
                                        QueryOttOrClearingHouseTask mQueryTask = new QueryOttOrClearingHouseTask(
                                                getApplicationContext(), mUser);
                                        mQueryTask.execute();
                                    }
                                    break;
                                default:
                                    if (StringUtils.isEmpty(mUserInfoResponseMsg)) {
                                        getCustomToast(getString(R.string.unpredefined_error)).show();
                                        Log.e(TAG, "sorry,get user info return Error Code " + mUserInfoResponseMsg + "." + getString(R.string.unpredefined_error));
                                    } else {
                                        getCustomToast(mUserInfoResponseMsg).show();
                                        Log.e(TAG, "sorry,get user info return Error Code " + mUserInfoResponseMsg + "." + mUserInfoResponseMsg);
                                    }
                                    break;
                            }
                        }
                    }

            );
        } catch (Exception e) {
            if(viewAlive){
                getLoadingDialog("正在登录").dismiss();
            }
            MobclickAgent.reportError(this, e.getMessage());
        }
    }


    /**
     * On success, only a response with both need_invitation and create_status equal to "0" is
     * stored in the repository and followed by queryCallLength and getLeftList("2"); any other
     * status does nothing more here. On failure the dialog is dismissed and the account tab
     * opened.
     */
    public void getJegoBossStatus() {
        Log.d(TAG,"getJegoBossStatus()");
        VolleyUtils.getJegoBossStatus(mContext, new VolleyUtils.VolleyListener() {

            @Override
            public void onSuccess(Object response) {
                GetJegoBossStatusResponse getJegoBossStatusResponse = (GetJegoBossStatusResponse) response;
                // Comparing with "0".equals keeps null getter values from throwing.
                if(getJegoBossStatusResponse != null && "0".equals(getJegoBossStatusResponse.getNeed_invitation()) && "0".equals(getJegoBossStatusResponse.getCreate_status())){
                    JegoBossStatusRepository.instance().setJegoBossStatusResponse(getJegoBossStatusResponse);
                    queryCallLength();
                    getLeftList("2");
                }
            }

            @Override
            public void onFailed(Object errorResponse) {
                if(viewAlive){
                    getLoadingDialog("正在登录").dismiss();
                }
                gotoAccountTab();
            }
        });
    }

    /**
     * On success, copies the five call-time fields onto the current user, caches it, dismisses the
     * dialog and opens the account tab; when there is no current user, nothing happens on success.
     * Failure dismisses and opens the tab.
     */
    private void queryCallLength() {
        Log.d(TAG,"queryCallLength()");
        VolleyUtils.queryCallLength(new VolleyUtils.VolleyListener() {

            @Override
            public void onSuccess(Object response) {
                DialCallLengthResponse res = (DialCallLengthResponse) response;
                User user = SysApplication.getInstance().getCurrentUser();
                if (user != null) {
                    user.setCall_length(res.getCall_length());
                    user.setInit_length(res.getInit_length());
                    user.setOrder_init_length(res.getOrder_init_length());
                    user.setRemaining_order_length(res.getRemaining_order_length());
                    user.setOrder_expire_time(res.getOrder_expire_time());
                    Observable.just(user.cache()).subscribeOn(Schedulers.io());
                    if(viewAlive){
                        getLoadingDialog("正在登录").dismiss();
                    }
                    gotoAccountTab();
                }
            }

            @Override
            public void onFailed(Object errorResponse) {
                if(viewAlive){
                    getLoadingDialog("正在登录").dismiss();
                }
                gotoAccountTab();
            }
        });
    }

    /**
     * Fetches the user's remaining call packages with the current user's token, or an empty token
     * if no user is set. Errors, an empty response and bad JSON are ignored without any message.
     */
    private void getLeftList(String lockFlag) {
        Log.d(TAG,"getLeftList()");
        User user = SysApplication.getInstance().getCurrentUser();
        String token = "";
        if (user != null) {
            token = user.getToken();
        }

        // With token "abc" the URL becomes LEFT_LIST_URL followed by "?token=abc&lang=zh_cn".
        String url = JegoTripApi.LEFT_LIST_URL +"?token="+token+"&lang=zh_cn";
        Log.d(TAG, " getLeftList() : " + JegoTripApi.LEFT_LIST_URL);
        CmiLogic.fetchLeftList(url, lockFlag, new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                handleLeftListResponse(response,id);
            }
            private void handleLeftListResponse(String response, int id) {
                Log.d(TAG, " getLeftList() : " + response);
                if (!TextUtils.isEmpty(response)) {
                    JSONObject srcJSONObject;
                    try {
                        srcJSONObject = new JSONObject(response);
                        JSONObject useJSONObject = srcJSONObject.optJSONObject("body");
                        if (useJSONObject != null) {
                            JSONArray useJson = useJSONObject.optJSONArray("voip_list");
                            // A missing or empty "voip_list" leaves stored data unchanged.
                            if (useJson != null && useJson.length() > 0) {
                                List<CallTimeVoiceBaseInfo> useList = new ArrayList<>();
                                for (int index = 0; index < useJson.length(); index++) {
                                    CallTimeVoiceBaseInfo callTimeVoiceBaseInfo = new CallTimeVoiceBaseInfo();
                                    JSONObject useItem = useJson.optJSONObject(index);
                                    // optJSONObject returns null for entries that are not objects,
                                    // so those are skipped: an array of three with one string
                                    // gives a list of two.
                                    if (useItem != null) {
                                        Log.d(TAG, "useJson : " + useItem.toString());
                                        callTimeVoiceBaseInfo.setCommodity_id(useItem.optString("commodity_id"));
                                        callTimeVoiceBaseInfo.setCommodity_name(useItem.optString("commodity_name"));
                                        callTimeVoiceBaseInfo.setRegion(useItem.optString("region"));
                                        callTimeVoiceBaseInfo.setVoice(useItem.optString("voice"));
                                        callTimeVoiceBaseInfo.setUnit(useItem.optString("unit"));
                                        callTimeVoiceBaseInfo.setRemaining_time(useItem.optString("remaining_time"));
                                        callTimeVoiceBaseInfo.setVoice_remake(useItem.optString("voice_remake"));
                                        callTimeVoiceBaseInfo.setEffective_time(useItem.optString("effective_time"));
                                        callTimeVoiceBaseInfo.setMoney(useItem.optString("money"));
                                        callTimeVoiceBaseInfo.setStart_time(useItem.optString("start_time"));
                                        callTimeVoiceBaseInfo.setEnd_time(useItem.optString("end_time"));
                                        callTimeVoiceBaseInfo.setRelease_date(useItem.optString("release_date"));
                                        callTimeVoiceBaseInfo.setStatus(useItem.optString("status"));
                                        callTimeVoiceBaseInfo.setCountry_code(useItem.optString("country_code"));
                                        callTimeVoiceBaseInfo.setPackage_code(useItem.optString("package_code"));
                                        callTimeVoiceBaseInfo.setRemaining_day(useItem.optString("remaining_day"));
                                        callTimeVoiceBaseInfo.setAll_day(useItem.optString("all_day"));
                                        callTimeVoiceBaseInfo.setPhone(useItem.optString("phone"));
                                        Log.d(TAG, "callTimeVoiceBaseInfo : " + callTimeVoiceBaseInfo);
                                        useList.add(callTimeVoiceBaseInfo);
                                    }
                                }
                                // Only flag "2" saves the list, both to shared preferences and
                                // onto the current user; the only call in this class passes "2".
                                if ("2".equals(lockFlag)) {
                                    LocalSharedPrefsUtil.setLeftListCallOut(mContext, useList);
                                    User user = SysApplication.getInstance().getCurrentUser();
                                    if (user != null) {
                                        user.setCallOutShowList(useList);
                                    }
                                }
                            } else {
                                if ("2".equals(lockFlag)) {

                                }
                            }
                        } else {

                        }
                    } catch (JSONException e) {

                    }
                }
            }
        });
    }

    /**
     * Asks the bottom tabs screen, through a TAB_SELECT broadcast, to show the account tab,
     * tagging this class as source and "login_suc" under "hdhz", then returns RESULT_OK and
     * finishes.
     */
    public void gotoAccountTab() {
        Intent intent = new Intent("android.intent.action.TAB_SELECT");
        intent.putExtra("tab_change_source", LoginByUserNameActivity.class.getName());
        intent.putExtra("tab_index", BottomTabsActivity.TAB_ACCOUNT);
        intent.putExtra("hdhz", "login_suc");
        sendBroadcast(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case 1007:
                    String inviteCode=data.getStringExtra("invitation_code");
                    Intent register=new Intent("action.com.cmi.jegotrip.REGISTER_BY_PHONE");
                    register.putExtra("invitation_code",inviteCode);
                    startActivity(register);
                    finish();
                    break;
            }
        }
    }

    /**
     * viewAlive is cleared before anything else so callbacks arriving during teardown skip the
     * dialog and toasts; the receiver from onCreate is unregistered here.
     */
    @Override
    protected void onDestroy() {
        viewAlive = false;
        if(finishBroadCast != null){
            unregisterReceiver(finishBroadCast);
        }
        super.onDestroy();
    }

    /**
     * Any broadcast with action "finish" closes this screen; it only posts a message so the finish
     * happens through mHandler on the main looper.
     */
    public class FinishBroadCast extends BroadcastReceiver {
        public final static String ACTIONNAME = "finish";

        @Override
        public void onReceive(Context context, Intent intent) {
            Message message = mHandler.obtainMessage();
            message.what = 0;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Forces voice-call activation, then rechecks the status through getJegoBossStatus; on failure
     * it dismisses the dialog and opens the account tab.
     */
    private void switchJegoboss(){
        VoiceCallActivateCtrl.getInstance().forceActivate(new VolleyUtils.VolleyListener() {
            @Override
            public void onSuccess(Object response) {
                getJegoBossStatus();
            }
            @Override
            public void onFailed(Object errorResponse) {
                if(viewAlive){
                    getLoadingDialog("正在登录").dismiss();
                }
                gotoAccountTab();
            }
        });
    }
}

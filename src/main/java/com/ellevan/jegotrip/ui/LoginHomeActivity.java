/*
 * Runs the phone-number-and-password sign-in screen: initView fills the number field from the
 * launch intent or from the saved "wyx_share" preferences, validate checks the input, and login
 * posts the DES-encrypted password before getUserInfo turns the returned session into a stored
 * User. When the profile call returns code "0", the screen routes onward by its intent extras and
 * starts the red-packet query and getJegoBossStatus, which may go on to queryCallLength and
 * getLeftList. Session values pass through GlobalVariable.HTTP and SysApplication's current user.
 * viewAlive, cleared in onDestroy, stops late callbacks from dismissing the loading dialog.
 * Closing or backing out logs out any current user and opens BottomTabsActivity, and a "finish"
 * broadcast closes the screen through mHandler.
 */
package com.ellevan.jegotrip.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.ellevan.jegotrip.entity.LoginByPhoneRequest;
import com.ellevan.jegotrip.entity.PageRefreshBean;
import com.ellevan.jegotrip.entity.RefreshFlag;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.fragment.NewTrafficAssistantFragment;
import com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil;
import com.ellevan.jegotrip.helpdesk.HelpDeskHelper;
import com.ellevan.jegotrip.httptask.QueryOttOrClearingHouseTask;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.luckmoney.InputManagerUtil;
import com.ellevan.jegotrip.luckmoney.LuckMoney;
import com.ellevan.jegotrip.luckmoney.RedLuckmoneyShare;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.repository.JegoBossStatusRepository;
import com.ellevan.jegotrip.util.ContactsHelper;
import com.ellevan.jegotrip.util.DES;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.util.ValidationUtil;
import com.ellevan.jegotrip.util.VoiceCallActivateCtrl;
import com.ellevan.jegotrip.util.VolleyUtils;
import com.ellevan.jegotrip.view.ForgotPwDialog;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.pelnovik.hezisdk.HzSDK;
import com.umeng.socialize.utils.DeviceConfig;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

public class LoginHomeActivity extends BaseActionBarActivity implements View.OnClickListener {
    private static final String TAG = "LoginHomeActivity";
    /**
     * Request code that onActivityResult matches for a country-pick result; the COUNTRY branch
     * reads the "country" parcelable from the result extras.
     */
    private static final int COUNTRY = 1001;
    private static final int LOGIN_BY_PHONE = 5001;
    private static final int LOGIN_BY_USERNAME = 5002;
    private static final int REGISTER=5005;

    /**
     * Created in onCreate and dismissed in onStop if it is showing; the login flow itself shows
     * and dismisses the dialog returned by getLoadingDialog instead.
     */
    private ProgressDialog mDialog;
    /**
     * Number field whose text may contain spaces, which validate strips; its isTel flag decides
     * whether initView moves the cursor past the formatted text.
     */
    private com.ellevan.jegotrip.view.SpaceEdittext phoneNumberView;
    private EditText pwdNumberView;
    private TextView loginView;
    private TextView register;
    private TextView forgetPWD;
    private LoginByPhoneRequest mLoginRequestEntity;
    private GetUserInfoRequest mGetUserInfoRequestEntity;
    private LinearLayout loginByWechat;
    private LinearLayout loginByWeibo;
    private TextView userNameEamilLogin;
    private TextView countryCode;

    private Gson mGson;
    private User mUser;
    private NetUtil mNetUtil;
    /**
     * mToken, mOpen_id, mUser_id and mExpireration hold the session from a successful login
     * response and are copied straight into GlobalVariable.HTTP, which getUserInfo then reads.
     */
    private String mToken;
    private String mOpen_id;
    private String mUser_id;
    private int mExpireration;
    private Context mContext;
    /**
     * Server "msg" of the latest login response; handleResponse resets it to null first, so an
     * earlier response's message is never shown for a later one.
     */
    private String mMsg;
    /**
     * Server "msg" of the user-info response, shown by the default branch of getUserInfo's code
     * switch.
     */
    private String mUserInfoResponseMsg;
    /**
     * telphone is the trimmed field text, and finalphone is the same text with every space
     * removed; validate sets both, and login and getUserInfo send finalphone.
     */
    private String telphone;
    private String finalphone;
    private FinishBroadCast finishBroadCast;
    private TextView bindCountrySel;
    /**
     * Set true in onCreate and false in onDestroy; callbacks check it before dismissing the
     * loading dialog, so a response that arrives after the screen is destroyed skips the
     * dismissal.
     */
    private boolean viewAlive = true;
    //软件盘处理
    private InputMethodManager mInputMethodManager;
    private ImageView mClose_number;
    private ImageView mClose_password;

    /**
     * Builds the screen, looks up the views, wires the listeners and registers the finish
     * receiver; the login chain starts only when the user taps the login button.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_home_new);

        SysApplication.getInstance().addActivity(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.login_home_main_toolbar);
        setSupportActionBar(toolbar);
        // The home-as-up slot shows a close icon, and a tap on it reaches onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.close_2x);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mDialog = new ProgressDialog(this);

        mContext = this;
        mNetUtil = new NetUtil(mContext);

        viewAlive = true;
        // initView must run before initData and setOnclicks, because both of those call methods on
        // fields that initView fills with findViewById; with any other order they would throw
        // NullPointerException.
        initView();
        initData();
        setOnclicks();
        // Clears the stored left-list calls. After a successful login, getLeftList("2") writes a
        // fresh list back through setLeftListCallOut.
        LocalSharedPrefsUtil.clearLeftListCalls(mContext);
        // The receiver is registered here and unregistered in onDestroy; any broadcast with action
        // "finish" closes this screen through mHandler.
        finishBroadCast = new FinishBroadCast();
        IntentFilter myfilter = new IntentFilter(FinishBroadCast.ACTIONNAME);
        registerReceiver(finishBroadCast, myfilter);

    }

    private void initData() {
        phoneNumberView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon tracks the text: typing the first character shows it, and
                // deleting the last one hides it. The length is not trimmed, so a lone space also
                // shows the icon.
                if(s.toString().length()>=1){
                    mClose_number.setVisibility(View.VISIBLE);
                }else {
                    mClose_number.setVisibility(View.GONE);
                }
            }
        });
        pwdNumberView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length()>=1){
                    mClose_password.setVisibility(View.VISIBLE);
                }else {
                    mClose_password.setVisibility(View.GONE);
                }
            }
        });
        phoneNumberView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the clear icon even when the field has text, so the icon
                // appears only beside the focused field.
                if(!hasFocus){
                    mClose_number.setVisibility(View.GONE);

                }else {
                    Log.d("ztf", " 获得焦点hasFocus: "+hasFocus);
                    // Focus brings the icon back only for non-blank text; the trim means a field
                    // that holds only spaces gains focus without showing the clear icon.
                    if(phoneNumberView.getText().toString().trim().length()>=1){
                        mClose_number.setVisibility(View.VISIBLE);

                    }


                }
            }
        });
        pwdNumberView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same focus rule as for the number field: the clear icon is hidden on blur and
                // shown on focus only when the trimmed password is not empty.
                if(!hasFocus){
                    mClose_password.setVisibility(View.GONE);
                }else {

                    if(pwdNumberView.getText().toString().trim().length()>=1){
                        mClose_password.setVisibility(View.VISIBLE);

                    }
                }
            }
        });

    }

    /**
     * Handles the toolbar close button, reports the close events, and then performs the same
     * teardown of a current user that onBackPressed performs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                UMTimesUtil.reportPageView(this,"PV-点击关闭");

                HWXUtil.reportHwxEvent(this,"Login","E_LOGIN","PV-Login-Close");
                UMTimesUtil.reportEvent(this, "E_LOGIN", "UV-点击关闭");



                InputManagerUtil.hideKeyboard(mContext, phoneNumberView);
                InputManagerUtil.hideKeyboard(mContext, pwdNumberView);

             // A current user at this point is torn down: the contacts cache is cleared, the alias
             // for the account id under "JEGO_TRIP" is deleted, the user is logged out, both
             // NewTrafficAssistantFragment flags are reset to "3", and RefreshFlag is posted so
             // subscribers redraw the logged-out state.
             if (SysApplication.getInstance().getCurrentUser()!=null){
                ContactsHelper.getInstance().clear();
                SysApplication.getInstance().deleteAlias(
                        SysApplication.getInstance().getCurrentUser().getAccountid(),
                        "JEGO_TRIP");
                SysApplication.getInstance().logOut(DeviceConfig.context);
                NewTrafficAssistantFragment.viewFlag = "3";
                NewTrafficAssistantFragment.openStatus = "3";
                EventBus.getDefault().post(new RefreshFlag());
            }

            // The mere presence of an "isFinish" extra, whatever its value, makes the close button
            // just close this screen. Without it, BottomTabsActivity is started and this screen is
            // not finished here.
            if (getIntent().getStringExtra("isFinish")!=null){
                this.finish();
            }else {
                Log.d("zzff", " 跳到Bottom1111====> ");

                startActivity(new Intent(this, BottomTabsActivity.class));

            }

                // Returning true consumes the home tap, so the superclass never handles it.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Unlike the close button, back never reads the "isFinish" extra: it always logs out any
     * current user and starts BottomTabsActivity.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; the logout and the start of
        // BottomTabsActivity below still run, because finishing only takes effect after this
        // method returns.
        super.onBackPressed();
        if (SysApplication.getInstance().getCurrentUser()!=null){
            ContactsHelper.getInstance().clear();
            SysApplication.getInstance().deleteAlias(
                    SysApplication.getInstance().getCurrentUser().getAccountid(),
                    "JEGO_TRIP");
            SysApplication.getInstance().logOut(DeviceConfig.context);
            NewTrafficAssistantFragment.viewFlag = "3";
            NewTrafficAssistantFragment.openStatus = "3";
            EventBus.getDefault().post(new RefreshFlag());
        }
        Log.d("zzff", " 跳到Bottom222====> ");

        startActivity(new Intent(this, BottomTabsActivity.class));
        Log.d("ztf", " ====>执行返回 ");
    }

    /**
     * Starts BottomTabsActivity without finishing this screen. It is reached after a successful
     * profile load when the intent carries neither "isFinish" nor "action", and from
     * switchJegoboss when activation fails.
     */
    public void gotoAccountTab() {
            Log.d("zzff", " 跳到Bottom333====> ");
            Intent intent = new Intent(this, BottomTabsActivity.class);
            startActivity(intent);
    }

    /**
     * Dispatches the clicks of every view wired in setOnclicks by view id; each branch reports its
     * analytics event before acting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_to_login: //点击登录按钮

                UMTimesUtil.reportPageView(this,"PV-点击登录");

                HWXUtil.reportHwxEvent(this,"Login","E_LOGIN","PV-Login-Login");
                UMTimesUtil.reportEvent(this, "E_LOGIN", "UV-点击登录");


                InputManagerUtil.hideKeyboard(mContext, phoneNumberView);
                InputManagerUtil.hideKeyboard(mContext, pwdNumberView);


                // validate shows the toast for the first check that fails, so login runs only on
                // fully accepted input.
                if (validate()) {
                    login();
                }
                break;
            case R.id.go_to_register:  //点击去注册按钮

                UMTimesUtil.reportPageView(this,"PV-点击去注册");

                HWXUtil.reportHwxEvent(this,"Login","E_LOGIN","PV-Login-Register");
                UMTimesUtil.reportEvent(this, "E_LOGIN", "UV-点击去注册");

                // Registration is opened by its intent action, and this screen finishes so it does
                // not stay beneath the registration screen.
                Intent intent = new Intent("action.com.cmi.jegotrip.REGISTER_BY_PHONE");
                startActivity(intent);
                finish();

                break;
            case R.id.close_number:

                // Clearing the text also fires the watcher, which hides the icon; the explicit
                // GONE gives the same result.
                phoneNumberView.setText(null);
                mClose_number.setVisibility(View.GONE);
                break;
            case R.id.close_password:
                pwdNumberView.setText(null);
                mClose_password.setVisibility(View.GONE);
                break;

            case R.id.username_email_login:  //点击无忧行ID登录

                UMTimesUtil.reportPageView(this,"PV-点击无忧行ID登录");

                HWXUtil.reportHwxEvent(this,"Login","E_LOGIN","PV-Login-ID");
                UMTimesUtil.reportEvent(this, "E_LOGIN", "UV-点击无忧行ID登录");

                startActivity(new Intent("action.com.cmi.jegotrip.LOGIN_BY_USERNAME"));
                finish();
                break;

            case R.id.forget_pwd:   //忘记密码

                UMTimesUtil.reportPageView(this,"PV-点击忘记密码");

                HWXUtil.reportHwxEvent(this,"Login","E_LOGIN","PV-Login-Forget");
                UMTimesUtil.reportEvent(this, "E_LOGIN", "UV-点击忘记密码");

                // The forgot-password flow opens as a dialog over this screen, so no activity
                // result comes back here.
                ForgotPwDialog forgotPwDialog = new ForgotPwDialog(this);
                forgotPwDialog.show();
                break;
        }

    }

    /**
     * Looks up the views, settles focus and the keyboard, and pre-fills the number from the intent
     * and then from preferences.
     */
    private void initView() {
        phoneNumberView = (com.ellevan.jegotrip.view.SpaceEdittext) findViewById(R.id.login_phone_number);
        pwdNumberView = (EditText) findViewById(R.id.login_pwd);
        loginView = (TextView) findViewById(R.id.go_to_login);
        register = (TextView) findViewById(R.id.go_to_register);
        forgetPWD = (TextView) findViewById(R.id.forget_pwd);

        loginByWechat = (LinearLayout) findViewById(R.id.login_by_wechat);
        loginByWeibo = (LinearLayout) findViewById(R.id.login_by_weibo);
        userNameEamilLogin = (TextView) findViewById(R.id.username_email_login);
        mInputMethodManager = (InputMethodManager) getSystemService(
                LoginHomeActivity.this.INPUT_METHOD_SERVICE);
        mClose_number = (ImageView) findViewById(R.id.close_number);
        mClose_password = (ImageView) findViewById(R.id.close_password);
        // If the number field already has focus, the soft keyboard is hidden 200 ms later through
        // the field's window token; otherwise the field only asks for focus. onResume repeats this
        // logic on every resume.
        if (phoneNumberView.hasFocus()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "phoneNumberView.postDelayed");
                    mInputMethodManager.hideSoftInputFromWindow(phoneNumberView.getWindowToken(), 0);
                }
            }, 200);
        } else {
            phoneNumberView.requestFocus();
        }
        // getExtras returns null when the screen is started without extras, so bundle.getString
        // throws NullPointerException; the empty catch swallows it and skips the intent pre-fill.
        try {
            Bundle bundle = getIntent().getExtras();
            String phone = bundle.getString("mobile");
            if (!TextUtils.isEmpty(phone)) {
                phoneNumberView.setText(phone);
                mClose_number.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

        // The number saved by the last successful login in getUserInfo is applied after the
        // intent's "mobile", so when both exist the saved one wins.
        SharedPreferences share = getSharedPreferences("wyx_share", Context.MODE_PRIVATE);
        String mobile = share.getString("mobile", null);
        if (!TextUtils.isEmpty(mobile)) {
            phoneNumberView.setText(mobile);
            mClose_number.setVisibility(View.VISIBLE);
            // In tel mode an 11-character number puts the cursor at position 13 (11 + 2). This
            // needs the field's displayed text to be at least two characters longer than the
            // stored number; otherwise setSelection throws IndexOutOfBoundsException.
            if (phoneNumberView.isTel && mobile.length() == 11) {
                phoneNumberView.setSelection(mobile.length() + 2);
            }
        }
    }

    /**
     * Every listener is this activity, so each tap goes to onClick, which dispatches by view id.
     */
    private void setOnclicks() {
        loginView.setOnClickListener(this);
        register.setOnClickListener(this);
        forgetPWD.setOnClickListener(this);
        loginByWechat.setOnClickListener(this);
        loginByWeibo.setOnClickListener(this);
        userNameEamilLogin.setOnClickListener(this);
        mClose_number.setOnClickListener(this);
        mClose_password.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, and a null data Intent is then never read.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case COUNTRY:
                    RoamingCountryEntity roamingCountryEntity = data.getExtras().getParcelable("country");
                    if (roamingCountryEntity != null) {

                    }
                    break;
                // A result for request code 1007 carries an "invitation_code" extra, which is
                // passed on to the registration screen before this one finishes.
                case 1007:
                    String invitationCode= data.getStringExtra("invitation_code");
                    Intent intent = new Intent("action.com.cmi.jegotrip.REGISTER_BY_PHONE");
                    intent.putExtra("invitation_code",invitationCode);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false:
     * network, empty number, number format, empty password, password shorter than 6, then a space
     * inside the password. For example, "138 0013 8000" becomes "13800138000" before the format
     * check. When offline, only the network message appears, whatever was typed.
     */
    private boolean validate() {
        telphone = phoneNumberView.getText().toString().trim();
        finalphone = telphone.toString().replace(" ", "");

        // A new NetUtil is built on each call and replaces the one created in onCreate.
        mNetUtil = new NetUtil(mContext);
        if (!mNetUtil.isConnected()) {
            Toast.makeText(this, getString(R.string.cannot_connect_network), Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(finalphone)) {
            Toast.makeText(this, getString(R.string.phone_format_empty), Toast.LENGTH_SHORT).show();
            return false;

        } else if (!ValidationUtil.isPhoneNumber(finalphone)) {
            Toast.makeText(this, getString(R.string.phone_format_mismatch), Toast.LENGTH_SHORT).show();
            return false;
        }
        // The password is checked untrimmed, so "abcdef " passes the length check and then fails
        // the space check, while "12345" fails the length check.
        if (TextUtils.isEmpty(pwdNumberView.getText().toString())) {
            ToastUtil.show(this, getString(R.string.password_is_blank));
            return false;
        } else if (pwdNumberView.getText().toString().length() < 6) {
            Toast.makeText(this, getString(R.string.password_format_mismatch), Toast.LENGTH_SHORT).show();
            return false;

        } else if (pwdNumberView.getText().toString().contains(" ")) {
            ToastUtil.show(this, getString(R.string.text_pw_countain_space));
            return false;
        }


        return true;
    }

    /**
     * Logs in with the number and password that validate() accepted, under +86 (the screen offers
     * no other country). On code "0" the session goes to GlobalVariable.HTTP and getUserInfo
     * finishes the login; otherwise the server's "msg" is shown.
     */
    private void login() {
        // The dialog opened here stays up on success; it is left for the getUserInfo chain to
        // dismiss, and the error paths below dismiss it themselves.
        getLoadingDialog("正在登录").show();
        // The login URL carries the current nToken from GlobalVariable.HTTP and a fixed zh_cn
        // language.
        String url = JegoTripApi.LOGIN_BY_PHONE_URL + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        // Only the DES-encrypted password is sent, never the raw text, and the number is always
        // sent under +86.
        AccoutLogic.loginByMobile(this, "+86", finalphone, DES.encrypt(pwdNumberView.getText().toString()), "2", url,
                new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The failure toast is shown even when the screen is gone; only the
                        // dismissal is guarded by viewAlive.
                        if (viewAlive) {
                            getLoadingDialog("正在登录").dismiss();
                        }
                        ToastUtil.show(LoginHomeActivity.this, getString(R.string.login_failed_without_symbol));
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((String) response, id);
                    }

                    public void handleResponse(String response, int id) {
                        mMsg = null;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            mMsg = jsonObject.optString("msg");
                            JSONObject body = jsonObject.optJSONObject("body");
                            // Success needs code "0" and a "body" object. A "0" response with no
                            // body falls through to the error toast with the server's msg.
                            if ("0".equals(jsonObject.optString("code")) && body != null) {
                                mToken = body.optString("token");
                                mOpen_id = body.optString("open_id");
                                mUser_id = body.optString("user_id");
                                mExpireration = body.optInt("expireration");
                                // The session must reach GlobalVariable.HTTP before getUserInfo
                                // runs, because getUserInfo reads the token from there and does
                                // nothing when it is empty.
                                GlobalVariable.HTTP.token = mToken;
                                GlobalVariable.HTTP.openId = mOpen_id;
                                GlobalVariable.HTTP.userid = mUser_id;
                                GlobalVariable.HTTP.tokenExpire = mExpireration;
                                // The return skips the dismissal and error toast below, so the
                                // dialog stays open while the profile is fetched.
                                getUserInfo(finalphone);
                                return;
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged; control falls through to the
                            // dismissal and the generic error toast, since mMsg is still null.
                            ThrowableExtension.printStackTrace(e);
                        }
                        if (viewAlive) {
                            getLoadingDialog("正在登录").dismiss();
                        }
                        // An empty or missing server message falls back to the predefined error
                        // string.
                        ToastUtil.show(LoginHomeActivity.this,
                                StringUtils.isEmpty(mMsg) ? getString(R.string.unpredefined_error) : mMsg);
                    }
                });
    }

    /**
     * Fetches the profile with the session token, builds and stores the logged-in User, routes
     * onward by the intent extras, and starts the follow-up queries. With an empty token it sends
     * nothing and returns.
     */
    private void getUserInfo(final String loginName) {
        if (!TextUtils.isEmpty(GlobalVariable.HTTP.token)) {

            String url=JegoTripApi.USER_INFO+"?lang=zh_cn&token=" + GlobalVariable.HTTP.token;
            Log.d("ztf", " ====> ");
            AccoutLogic.postWithoutBody(this,  loginName, url,
                    new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (viewAlive) {
                                getLoadingDialog("正在登录").dismiss();
                            }
                            // NoConnectionError is Volley's no-connection error and gets the
                            // network message; any other exception gets the generic retry toast.
                            if (e != null && e instanceof NoConnectionError) {
                                Toast.makeText(mContext, getString(R.string.cannot_connect_network), Toast.LENGTH_SHORT).show();
                            } else {
                                ToastUtil.show(LoginHomeActivity.this, "获取用户资讯出错，请重试");
                            }
                            Log.e(TAG, "sorry,Error" + e);

                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            handleResponse((String) response, id);
                        }

                        public void handleResponse(String response, int id) {
                            Log.d("ztff"," getUserInfoRequest: response====> "+response);

                            // A null response returns without a toast or a dismissal.
                            if (response == null) {
                                Log.e(TAG, "sorry, get user info return null");
                                return;
                            }
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                mUserInfoResponseMsg = jsonObject.optString("msg");
                            } catch (JSONException e) {
                                ThrowableExtension.printStackTrace(e);
                                return;
                            }
                            // The code switch runs only when a body object is present, so a
                            // response without a body, whatever its code, changes nothing on
                            // screen.
                            JSONObject body = jsonObject.optJSONObject("body");
                            if (body != null) {
                                String mobile = body.optString("mobile");
                                String email = body.optString("email");
                                String icon = body.optString("icon");
                                String open_id = body.optString("open_id");
                                String country_code = body.optString("country_code");
                                String username = body.optString("user_name");
                                String isNameUpdate = body.optString("is_update_name");
                                String areaCode = body.optString("area_code");
                                String area = body.optString("area");
                                String autograph=body.optString("autograph");
                                String homePage=body.optString("homePage");
                                String backgroundUrl=body.optString("backgroundUrl");
                                String sex=body.optString("sex");

                                switch (jsonObject.optString("code")) {
                                    case "0":
                                        // A user who is already logged in is updated in place,
                                        // which keeps fields this response lacks, such as call
                                        // lengths. Otherwise the mUser field is reused if set, or
                                        // a new User is created.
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
                                        mUser.setIs_update_name(isNameUpdate);
                                        mUser.setArea_code(areaCode);
                                        mUser.setArea(area);
                                        mUser.setHomePage(homePage);
                                        mUser.setBackgroundUrl(backgroundUrl);
                                        mUser.setSex(sex);
                                        mUser.setAutograph(autograph);

                                        // The session fields come from GlobalVariable.HTTP, as
                                        // written by login. The user id fills both the uid and the
                                        // account id, and onBackPressed later uses the account id
                                        // to delete the alias.
                                        mUser.setToken(GlobalVariable.HTTP.token);
                                        mUser.setOpen_id(GlobalVariable.HTTP.openId);
                                        mUser.setExpire(GlobalVariable.HTTP.tokenExpire);
                                        mUser.setUid(GlobalVariable.HTTP.userid);
                                        mUser.setAccountid(GlobalVariable.HTTP.userid);

                                        Log.d("ztf", " Token====> ");
                                        // setUser and setIsLogin run before the events and routing
                                        // below, so subscribers and the next screen see the
                                        // logged-in user.
                                        SysApplication.getInstance().setUser(mUser, mContext);
                                        SysApplication.getInstance().setIsLogin(true);
                                        // mUser.cache() runs right here on the calling thread,
                                        // because it is evaluated as the argument to just().
                                        Observable.just(mUser.cache()).subscribeOn(Schedulers.io());



                                        HelpDeskHelper.getInstance().login(true, null);

                                        SysApplication.getInstance().setLoginSuc("1");

                                        // A viewFlag of "2" marks the logged-in state, which the
                                        // logout paths in this class reset to "3".
                                        NewTrafficAssistantFragment.viewFlag = "2";

                                        // RefreshFlag and PageRefreshBean are posted after the
                                        // user is stored, so EventBus subscribers read the new
                                        // state.
                                        EventBus.getDefault().post(new RefreshFlag());
                                        EventBus.getDefault().post(new PageRefreshBean());
                                        // Routing order: an "isFinish" extra closes this screen;
                                        // otherwise a non-null "action" extra starts that intent
                                        // action and leaves this screen open; otherwise
                                        // gotoAccountTab runs.
                                        Intent intentSkip = getIntent();
                                        if (intentSkip.getStringExtra("isFinish") != null) {
                                            finish();
                                        } else if (intentSkip.getStringExtra("action") != null) {
                                            startActivity(new Intent(intentSkip.getStringExtra("action")));

                                        } else {
                                            Log.d("zzff", " Bottom1====> ");

                                            gotoAccountTab();
                                        }

                                        // The task runs only for a user with a mobile number and
                                        // is given the application context rather than this
                                        // activity.
                                        if (mUser != null && !TextUtils.isEmpty(mUser.getMobile())) {

                                            new QueryOttOrClearingHouseTask(getApplicationContext(), mUser).execute(
                                                    new Void[]{});
                                        }
                                        // Mobile and username are saved only when both are
                                        // non-empty; initView reads "mobile" back to pre-fill the
                                        // field on the next visit. commit writes synchronously on
                                        // this thread.
                                        if (mUser != null && !TextUtils.isEmpty(mUser.getMobile())
                                                && !TextUtils.isEmpty(mUser.getUsername())) {
                                            SharedPreferences.Editor editor = getSharedPreferences("wyx_share",
                                                    Context.MODE_PRIVATE).edit();
                                            editor.putString("mobile", mUser.getMobile());
                                            editor.putString("username", mUser.getUsername());
                                            editor.commit();
                                        }

                                        //查询-红包
                                        if (SysApplication.getInstance().getCurrentUser() != null
                                                && SysApplication.getInstance().isLogin()) {
                                            // The red-packet URL is built from baseUrl and the
                                            // stored user's token; getJegoBossStatus starts
                                            // alongside that query, and neither waits for the
                                            // other.
                                            String urlLuckmoney=GlobalVariable.HTTP.baseUrl + "api/service/notify/v1/getRedPacketList?"+"token="
                                                    +SysApplication.getInstance().getCurrentUser().getToken()+"&lang=zh_cn";
                                            query_LuckMoney(LoginHomeActivity.this,urlLuckmoney);
                                            getJegoBossStatus();
                                        }

                                        break;
                                    // Code "9999" opens MaintenanceActivity and leaves this screen
                                    // as it is.
                                    case "9999":
                                        Intent intent = new Intent(mContext, MaintenanceActivity.class);
                                        mContext.startActivity(intent);
                                        break;
                                    // Code "429" hands off to SysApplication.reLogin with no toast
                                    // shown here.
                                    case "429":
                                        SysApplication.getInstance().reLogin(mContext);
                                        break;
                                    default:
                                        // Other codes show the server's msg, or the predefined
                                        // error text when msg is empty; both cases log the code
                                        // message.
                                        if (StringUtils.isEmpty(mUserInfoResponseMsg)) {
                                            ToastUtil.show(LoginHomeActivity.this, getString(R.string.unpredefined_error));
                                            Log.e(TAG, "sorry,get user info return Error Code " + mUserInfoResponseMsg + "." + getString(R.string.unpredefined_error));
                                        } else {
                                            ToastUtil.show(LoginHomeActivity.this, mUserInfoResponseMsg);
                                            Log.e(TAG, "sorry,get user info return Error Code " + mUserInfoResponseMsg + "." + mUserInfoResponseMsg);
                                        }
                                        break;
                                }

                            }
                        }


                    });
        }
    }

    /**
     * 查询-红包
     */
    private void query_LuckMoney(Context context,String url) {
        // Network errors are ignored, and only code "0" with a non-empty activityRedPacketVOs
        // array leads to a broadcast.
        CmiLogic.postUrl(context, url, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((String) response, id);
                    }

                    public void handleResponse(String response, int id) {
                        android.util.Log.d("ztf", " response查询红包:登录成功====> " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("msg");

                            switch (code) {
                                case "0"://成功
                                    JSONObject body = jsonObject.optJSONObject(
                                            "body");
                                    // The share object takes its fields from the top level of the
                                    // response, while each LuckMoney below takes its share fields
                                    // from the body object.
                                    RedLuckmoneyShare mLuckmoneyshare = new RedLuckmoneyShare();
                                    mLuckmoneyshare.setShareUrl(jsonObject.optString("shareUrl"));
                                    mLuckmoneyshare.setShareTitle(jsonObject.optString("shareTitle"));
                                    mLuckmoneyshare.setShareDesc(jsonObject.optString("shareDesc"));
                                    mLuckmoneyshare.setShareIcon(jsonObject.optString("shareIcon"));
                                    mLuckmoneyshare.setShareActivityInfoId(jsonObject.optString("shareActivityInfoId"));
                                    if (body != null) {
                                        JSONArray activityRedPacketVOs = body.optJSONArray("activityRedPacketVOs");

                                        if (activityRedPacketVOs != null && activityRedPacketVOs.length() == 0
                                                && activityRedPacketVOs == null) {
                                            return;
                                        }
                                        // Each array entry becomes one LuckMoney, so an array of 3
                                        // packets becomes a list of 3 objects, all marked not
                                        // shown.
                                        if (activityRedPacketVOs != null && activityRedPacketVOs.length() > 0) {

                                            List<LuckMoney> mList = new ArrayList<>();
                                            for (int i = 0; i < activityRedPacketVOs.length(); i++) {
                                                LuckMoney mLuckMoney = new LuckMoney();
                                                JSONObject redPacket = activityRedPacketVOs.optJSONObject(i);
                                                mLuckMoney.setUserId(redPacket.optString("userId"));
                                                mLuckMoney.setActiveId(redPacket.optString("activeId"));
                                                mLuckMoney.setAwardType(redPacket.optString("awardType"));
                                                mLuckMoney.setAwardName(redPacket.optString("awardName"));
                                                mLuckMoney.setGiftId(redPacket.optString("giftId"));
                                                mLuckMoney.setGiftType(redPacket.optString("giftType"));
                                                mLuckMoney.setGiftName(redPacket.optString("giftName"));
                                                mLuckMoney.setGiftNum(redPacket.optString("giftNum"));
                                                mLuckMoney.setPromptUser(redPacket.optString("isPromptUser"));
                                                mLuckMoney.setDateTime(redPacket.optString("getDateTime"));
                                                mLuckMoney.setNotifyId(redPacket.optString("notifyId"));
                                                mLuckMoney.setExecutionName(redPacket.optString("executionName"));
                                                // discountNum is set only when the key is present,
                                                // so a missing key leaves LuckMoney's own default
                                                // instead of the empty string optString would
                                                // return.
                                                if (redPacket.has("discountNum")) {
                                                    mLuckMoney.setDiscountNum(redPacket.optString("discountNum"));
                                                }
                                                mLuckMoney.setShown(false);

                                                mLuckMoney.setShareUrl(body.optString("shareUrl"));
                                                mLuckMoney.setShareTitle(body.optString("shareTitle"));
                                                mLuckMoney.setShareDesc(body.optString("shareDesc"));
                                                mLuckMoney.setShareIcon(body.optString("shareIcon"));

                                                mList.add(mLuckMoney);
                                            }
                                            if(mList != null && mList.size() == 0)
                                                return;

                                            // Receivers of this action get the list under
                                            // "luckmoney" and the share data under
                                            // "luckmoney_share"; the cast succeeds because
                                            // ArrayList implements Serializable.
                                            Intent mIntent = new Intent("com.ellevan.jegotrip.LUCKMONEY");
                                            Bundle mBundle = new Bundle();
                                            mBundle.putSerializable("luckmoney", (Serializable) mList);
                                            mBundle.putSerializable("luckmoney_share", mLuckmoneyshare);
                                            mIntent.putExtras(mBundle);
                                            sendBroadcast(mIntent);
                                            Log.d("ztf", " mList====> "+mList.toString());

                                        }
                                    }
                                    break;

                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged, and no broadcast is sent.
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                });
    }

    /**
     * Asks for the assistant status. Only when need_invitation and create_status are both "0" is
     * the response stored in JegoBossStatusRepository and followed by queryCallLength and
     * getLeftList("2"); otherwise onSuccess does nothing.
     */
    public void getJegoBossStatus() {
        Log.d(TAG, "getJegoBossStatus()");
        VolleyUtils.getJegoBossStatus(mContext, new VolleyUtils.VolleyListener() {

            @Override
            public void onSuccess(Object object) {
                GetJegoBossStatusResponse getJegoBossStatusResponse =
                        (GetJegoBossStatusResponse) object;
                if (getJegoBossStatusResponse != null && "0".equals(getJegoBossStatusResponse.getNeed_invitation())
                        && "0".equals(getJegoBossStatusResponse.getCreate_status())) {
                    JegoBossStatusRepository.instance().setJegoBossStatusResponse(getJegoBossStatusResponse);
                    queryCallLength();
                    getLeftList("2");
                }
            }

            @Override
            public void onFailed(Object object) {
                // A failed status request is where the loading dialog gets dismissed.
                if (viewAlive) {
                    getLoadingDialog("正在登录").dismiss();
                }
                Log.d("zzff", " Bottom2====> ");
            }
        });
    }

    /**
     * Copies the five call-length values from the response into the current user and caches that
     * user; the dialog is dismissed on failure, or on success when a current user exists.
     */
    private void queryCallLength() {
        Log.d(TAG, "queryCallLength()");
        VolleyUtils.queryCallLength(

                new VolleyUtils.VolleyListener() {
                    @Override
                    public void onSuccess(Object object) {
                        DialCallLengthResponse dialCallLengthResponse =
                                (DialCallLengthResponse) object;
                        User user = SysApplication.getInstance().getCurrentUser();
                        if (user != null) {
                            user.setCall_length(dialCallLengthResponse.getCall_length());
                            user.setInit_length(dialCallLengthResponse.getInit_length());
                            user.setOrder_init_length(dialCallLengthResponse.getOrder_init_length());
                            user.setRemaining_order_length(dialCallLengthResponse.getRemaining_order_length());
                            user.setOrder_expire_time(dialCallLengthResponse.getOrder_expire_time());
                            Observable.just(user.cache()).subscribeOn(Schedulers.io());
                            if (viewAlive) {
                                getLoadingDialog("正在登录").dismiss();
                            }
                            Log.d("zzff", " Bottom3====> ");
                        }
                    }

                    @Override
                    public void onFailed(Object object) {
                        if (viewAlive) {
                            getLoadingDialog("正在登录").dismiss();
                        }
                        Log.d("zzff", " Bottom4====> ");
                    }
                });
    }

    /**
     * 获取左侧列表数据
     */
    private void getLeftList(String type) {
        Log.d(TAG, "getLeftList()");
        // With no current user the token stays "", and the request still goes out with an empty
        // token.
        String token = "";
        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            token = user.getToken();
        }
        String url = JegoTripApi.VOIP_LIST + "?token=" + token + "&lang=zh_cn";

        Log.d(TAG, " getLeftList() : " + JegoTripApi.VOIP_LIST);
        // type is passed to fetchLeftList and checked again in the response; only "2" stores the
        // parsed list.
        CmiLogic.fetchLeftList(url, type, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            public void handleResponse(String response, int id) {
                Log.d(TAG, " getLeftList() : " + response);
                // Empty responses, missing bodies, empty arrays and JSON errors all leave the
                // stored list unchanged.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject body = jsonObject.optJSONObject("body");
                        if (body != null) {
                            JSONArray jsonArray = body.optJSONArray("voip_list");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                List<CallTimeVoiceBaseInfo> list = new ArrayList<CallTimeVoiceBaseInfo>();
                                for (int b = 0; b < jsonArray.length(); b++) {
                                    CallTimeVoiceBaseInfo callTimeVoiceBaseInfo =
                                            new CallTimeVoiceBaseInfo();
                                    JSONObject useJson = jsonArray.optJSONObject(b);
                                    // Null array entries are skipped, so the list can be shorter
                                    // than voip_list.
                                    if (useJson != null) {
                                        Log.d(TAG, "useJson : " + useJson.toString());
                                        callTimeVoiceBaseInfo.setCommodity_id(
                                                useJson.optString("commodity_id"));
                                        callTimeVoiceBaseInfo.setCommodity_name(
                                                useJson.optString("commodity_name"));
                                        callTimeVoiceBaseInfo.setRegion(
                                                useJson.optString("region"));
                                        callTimeVoiceBaseInfo.setVoice(
                                                useJson.optString("voice"));
                                        callTimeVoiceBaseInfo.setUnit(
                                                useJson.optString("unit"));
                                        callTimeVoiceBaseInfo.setRemaining_time(
                                                useJson.optString("remaining_time"));
                                        callTimeVoiceBaseInfo.setVoice_remake(
                                                useJson.optString("voice_remake"));
                                        callTimeVoiceBaseInfo.setEffective_time(
                                                useJson.optString("effective_time"));
                                        callTimeVoiceBaseInfo.setMoney(
                                                useJson.optString("money"));
                                        callTimeVoiceBaseInfo.setStart_time(
                                                useJson.optString("start_time"));
                                        callTimeVoiceBaseInfo.setEnd_time(
                                                useJson.optString("end_time"));
                                        callTimeVoiceBaseInfo.setRelease_date(
                                                useJson.optString("release_date"));
                                        callTimeVoiceBaseInfo.setStatus(
                                                useJson.optString("status"));
                                        callTimeVoiceBaseInfo.setCountry_code(
                                                useJson.optString("country_code"));
                                        callTimeVoiceBaseInfo.setPackage_code(
                                                useJson.optString("package_code"));
                                        callTimeVoiceBaseInfo.setRemaining_day(
                                                useJson.optString("remaining_day"));
                                        callTimeVoiceBaseInfo.setAll_day(
                                                useJson.optString("all_day"));
                                        callTimeVoiceBaseInfo.setPhone(
                                                useJson.optString("phone"));

                                        Log.d(TAG, "callTimeVoiceBaseInfo : " + callTimeVoiceBaseInfo);
                                        list.add(callTimeVoiceBaseInfo);
                                    }
                                }
                                // For type "2" the same list goes to shared preferences (cleared
                                // in onCreate) and onto the current user, if there is one.
                                if ("2".equals(type)) {
                                    LocalSharedPrefsUtil.setLeftListCallOut(mContext,
                                            list);
                                    User user = SysApplication.getInstance().getCurrentUser();
                                    if (user != null) {
                                        user.setCallOutShowList(list);
                                    }
                                }

                            } else {
                                if ("2".equals(type)) {
                                }
                            }
                        } else {
                            if ("2".equals(type)) {
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        });
    }

    /**
     * Stores the user and marks the login, and only then broadcasts the tab switch to the account
     * tab, so receivers already see the logged-in state.
     */
    private void saveUserinfo(User srcUser) {
        // srcUser.cache() runs at once on the calling thread, because it is evaluated as the
        // argument to just().
        Observable.just(srcUser.cache()).subscribeOn(Schedulers.io());
        SysApplication.getInstance().setUser(srcUser, mContext);
        SysApplication.getInstance().setIsLogin(true);

        Intent intent = new Intent("android.intent.action.TAB_SELECT");
        intent.putExtra("tab_change_source", LoginHomeActivity.class.getName());
        intent.putExtra("tab_index", BottomTabsActivity.TAB_ACCOUNT);
        sendBroadcast(intent);
        // RESULT_OK is set before finish so that a caller that started this screen for a result
        // receives it.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Settles focus and the keyboard on every resume, in the same way as initView, then tells
     * HzSDK that the screen resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (phoneNumberView.hasFocus()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "phoneNumberView.postDelayed");
                    mInputMethodManager.hideSoftInputFromWindow(phoneNumberView.getWindowToken(), 0);
                }
            }, 200);
        } else {
            phoneNumberView.requestFocus();
        }
        HzSDK.getInstance().onActivityResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        HzSDK.getInstance().onActivityPause(this);

    }

    /**
     * viewAlive is cleared before anything else, so callbacks that land later skip the dialog
     * dismissal. The receiver registered in onCreate is unregistered after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        HzSDK.getInstance().stopShow();
        viewAlive = false;
        super.onDestroy();
        if (finishBroadCast != null) {

            this.unregisterReceiver(finishBroadCast);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // mDialog is closed in onStop so that no dialog is left attached to a window that is no
        // longer visible.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 助手模式激活
     *
     * @method switchJegoboss
     */
    @SuppressWarnings("unused")
    private void switchJegoboss() {
        // On success the assistant status is queried again; on failure the dialog is dismissed and
        // the account tab opens, without the follow-up queries.
        VoiceCallActivateCtrl.getInstance().forceActivate(
                new VolleyUtils.VolleyListener() {
                    @Override
                    public void onSuccess(Object object) {
                        getJegoBossStatus();
                    }

                    @Override
                    public void onFailed(Object object) {
                        if (viewAlive) {
                            getLoadingDialog("正在登录").dismiss();
                        }
                        Log.d("zzff", " Bottom5====> ");

                        gotoAccountTab();
                    }
                }
        );
    }

    /**
     * 广播接收登录页面  发送的广播
     */
    public class FinishBroadCast extends BroadcastReceiver {
        /**
         * Action string that onCreate's IntentFilter matches; any sender using "finish" closes
         * this screen.
         */
        public static final String ACTIONNAME = "finish";

        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive posts a message instead of finishing directly, so finish runs in a later
            // pass of the handler's looper.
            Message msg = mHandler.obtainMessage();
            msg.what = 0;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Created during field initialization on the thread that builds the activity, so it binds to
     * that thread's looper. It ignores msg.what and finishes the screen on any message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginHomeActivity.this.finish();
        }
    };


}

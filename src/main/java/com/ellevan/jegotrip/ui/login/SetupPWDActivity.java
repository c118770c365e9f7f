/*
 * Password-setting screen with two flows, chosen by whether a phone number arrives in the intent.
 * With a phone, it registers that phone with the typed password, logs in with the same encrypted
 * password, fetches the user profile and then opens the nickname screen. Without a phone, it sets
 * an initial password for the account identified by the passed token. Input must be 6–20
 * characters after trimming and is DES-encrypted before any request. Network callbacks hide the
 * progress dialog, show toasts and close this screen, plus earlier login screens through
 * ScreenActivityManager.
 */
package com.ellevan.jegotrip.ui.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.LoginSuccessEvent;
import com.ellevan.jegotrip.entity.PageRefreshBean;
import com.ellevan.jegotrip.entity.RefreshFlag;
import com.ellevan.jegotrip.fragment.NewTrafficAssistantFragment;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.myaccount.acclogic.IUserInfoCallback;
import com.ellevan.jegotrip.myaccount.bean.RegiterActInfo;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DES;
import com.ellevan.jegotrip.util.ScreenActivityManager;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SetupPWDActivity extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * Intent extra keys that readIntentExtras reads in onCreate. Whether EXTRA_PHONE is non-empty
     * decides between the register flow and the set-password flow throughout the class.
     */
    public static final String EXTRA_TOKEN = "extra_token";
    public static final String EXTRA_PHONE = "extra_phone";
    public static final String EXTRA_COUNTRY = "extra_country";
    public static final String EXTRA_INVITECODE = "extra_invitecode";

    public static final String EXTRA_REGITER_ACTINFO = "extra_regiter_actInfo";

    /**
     * Starts false, so the first tap on the abc_status icon reveals the password and the next tap
     * masks it again.
     */
    protected boolean passwordVisible;
    private ImageView backView;
    private EditText passwordEditText;
    private ImageView clearView;
    private ImageView toggleView;
    private Button okButton;

    /**
     * These "" defaults are overwritten in readIntentExtras, and getStringExtra returns null for
     * an absent extra. Every flow check uses TextUtils.isEmpty, which treats null and "" alike, so
     * a missing phone still selects the set-password flow.
     */
    private String token = "";
    private String phone = "";
    private String country = "";
    private String password = "";
    private String inviteCode = "";

    /**
     * Forwarded unchanged to SetNicknameActivity after a successful registration and login; it is
     * null when the caller sent no such extra.
     */
    private RegiterActInfo registerActInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and listeners are wired before the extras are read; none of the listeners depend
        // on the extras until the user acts.
        setContentView(R.layout.activity_setup_password);
        initViews();
        readIntentExtras();
    }

    private void initViews() {

        backView = (ImageView) this.findViewById(R.id.view_back);
        final LinearLayout inputPasswordLayout = (LinearLayout) this.findViewById(R.id.input_password_layout);
        passwordEditText = (EditText) this.findViewById(R.id.password_edittext);
        // Swaps the underline drawable on the enclosing layout so the field shows pink while
        // focused and gray otherwise.
        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    inputPasswordLayout.setBackground(getResources().getDrawable(R.drawable.ic_underline_pink));
                } else {
                    inputPasswordLayout.setBackground(getResources().getDrawable(R.drawable.ic_underline_gray));
                }
            }
        });
        // The watcher touches clearView and okButton, which are assigned further below. It works
        // because afterTextChanged fires only on edits made after initViews has returned.
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the raw, untrimmed length, so input of only spaces enables the button;
                // submit then trims it to empty and shows the hint toast instead of sending
                // anything.
                if (s.length() > 0) {
                    clearView.setVisibility(View.VISIBLE);
                    okButton.setEnabled(true);
                } else {
                    clearView.setVisibility(View.INVISIBLE);
                    okButton.setEnabled(false);
                }
            }
        });
        clearView = (ImageView) findViewById(R.id.input_clear);
        toggleView = (ImageView) findViewById(R.id.abc_status);
        okButton = (Button) findViewById(R.id.ok_btn);

        backView.setOnClickListener(this);
        clearView.setOnClickListener(this);
        toggleView.setOnClickListener(this);
        okButton.setOnClickListener(this);

    }

    private void readIntentExtras() {
        token = this.getIntent().getStringExtra(EXTRA_TOKEN);
        phone = this.getIntent().getStringExtra(EXTRA_PHONE);
        country = this.getIntent().getStringExtra(EXTRA_COUNTRY);
        inviteCode = this.getIntent().getStringExtra(EXTRA_INVITECODE);
        registerActInfo = (RegiterActInfo) this.getIntent().getSerializableExtra(EXTRA_REGITER_ACTINFO);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // In the set-password flow, leaving by the back icon still posts the
            // LoginSuccessEvent, so the caller proceeds without a password being set.
            case R.id.view_back:
                UIHelper.info("onClick view_back");
                postEventAfterSetupPwd();
                UIHelper.hideSoftKeyboard(this,v);
                this.finish();
                break;
            case R.id.input_clear:
                passwordEditText.setText("");
                break;
            case R.id.abc_status:
                // A null transformation method shows plain text. The icon is switched to the
                // opposite action each time.
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    toggleView.setImageResource(R.drawable.icon_abc_hide);
                    passwordEditText.setTransformationMethod(null);
                } else {
                    toggleView.setImageResource(R.drawable.icon_abc_show);
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the text.
                passwordEditText.setSelection(passwordEditText.length());
                break;
            case R.id.ok_btn:
                submit();
                break;
            case R.id.skip_btn:
                UIHelper.info("onClick skip_btn");
                postEventAfterSetupPwd();
                this.finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is opened here and closed in onPause under the same key, so every
        // resume/pause pair is counted as one page view.
        UMPagesUtil.onPageStartWithResume(this, "E_SET_PW", getString(R.string.E_SET_PW));
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMPagesUtil.onPageEndWithPause(this, "E_SET_PW", getString(R.string.E_SET_PW));
    }

    private void submit() {

        // Leading and trailing spaces are removed before both the length check and encryption, so
        // the value sent is exactly what passed validation.
        String passw = passwordEditText.getText().toString().trim();
        // The analytics click event is chosen by flow: registration when a phone is present,
        // password modification otherwise. It is sent even when validation then fails.
        if (!TextUtils.isEmpty(phone))
            AliDatasTatisticsUtil.sendClickEvent("login", AliDatasTatisticsUtil.doType, "login#register#next#submit",
                    AliDatasTatisticsUtil.defaultPara);
        else
            AliDatasTatisticsUtil.sendClickEvent("setting", AliDatasTatisticsUtil.doType, "setting#modify#completion",
                    AliDatasTatisticsUtil.defaultPara);
        if (TextUtils.isEmpty(passw)) {
            Toast.makeText(this, R.string.setuppwd_input_hint, Toast.LENGTH_SHORT).show();
        } else if (passw.length() >= 6 && passw.length()<=20){
            UIHelper.info("ensure phoneNumber=" + phone);
            // Only the registration path records the PV/UV events before sending the request.
            if (!TextUtils.isEmpty(phone)) {
                UMTimesUtil.onPvEvent(this, getString(R.string.E_REGISTER), getString(R.string.PV_Register_Register_zh),
                        getString(R.string.PV_Register_Register), getString(R.string.E_REGISTER_MODULE));
                UMTimesUtil.onUvEvent(this, getString(R.string.E_REGISTER), getString(R.string.PV_Register_Register),
                        getString(R.string.E_REGISTER_MODULE));
                register(passw);
            } else {
                initPassword(passw);
            }
        } else {
            Toast.makeText(this, R.string.setuppwd_input_hint, Toast.LENGTH_SHORT).show();
        }
    }

    private void initPassword(String passw) {
        showProgressDialog();
        UIHelper.info("initPassword");
        // The token from the intent identifies the account; the password is sent only in
        // DES-encrypted form.
        AccoutLogic.initPassword(DES.encrypt(passw), token, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                UIHelper.info("initPassword onResponse response="+response);
                hideProgressDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    // optString returns "" when "code" is absent, so a response without a code
                    // falls to the failure branch.
                    if ("0".equals(code)) {
                        //成功
                        postEventAfterSetupPwd();
                        // Marks the in-memory current user as having a password, so other screens
                        // reading is_update_pwd see the change without a reload.
                        SysApplication.getInstance().getCurrentUser().setIs_update_pwd("1");
                        Toast.makeText(SetupPWDActivity.this, "您已成功设置密码", Toast.LENGTH_SHORT).show();
                        SetupPWDActivity.this.finish();
                    } else {
                        // Prefers the server's message and falls back to a fixed failure text when
                        // it is missing or empty.
                        String msg = json.optString("msg");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "设置密码失败，请稍后再试";
                        }
                        Toast.makeText(SetupPWDActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(SetupPWDActivity.this, "设置密码失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info("initPassword onError e=" + e.getLocalizedMessage());
                hideProgressDialog();
                Toast.makeText(SetupPWDActivity.this, "设置密码失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void register(String passw) {
        showProgressDialog();
        // The query carries the global nToken and a fixed zh_cn language, whatever the device
        // locale.
        String JSONDataUrl = JegoTripApi.PHONE_REGISTER_URL + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=" + "zh_cn";
        password = passw;
        passw = DES.encrypt(passw);
        // Kept in a final local so the anonymous callback can pass the already-encrypted value to
        // loginByPhone without encrypting it again.
        final String encryptedPassword = passw;
        UIHelper.info("register");
        UIHelper.info("requestUrl=" + JSONDataUrl);
        AccoutLogic.registerByMobile(this, country, phone, passw, "", JSONDataUrl, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                UIHelper.info("register onResponse response="+response);
                try {
                    JSONObject objItem = new JSONObject(response);
                    String code = objItem.optString("code");
                    // On success the progress dialog stays visible on purpose. The login and
                    // profile-fetch chain that follows hides it in its own callbacks.
                    if ("0".equals(code)) {
                        //成功
                        loginByPhone(encryptedPassword);
                    } else if ("417".equals(code)) {
                        hideProgressDialog();
                        String msg = objItem.optString("msg");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "注册成功，请重新登录";
                        }
                        Toast.makeText(SetupPWDActivity.this, msg, Toast.LENGTH_SHORT).show();
                        ScreenActivityManager.getInstance().finishActivity(BindPhoneActivity.class);
                        finish();
                    } else {
                        hideProgressDialog();
                        String msg = objItem.optString("msg");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "注册失败，请稍后再试";
                        }
                        Toast.makeText(SetupPWDActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideProgressDialog();
                    Toast.makeText(SetupPWDActivity.this, "注册失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info("register onError e="+e.getLocalizedMessage());
                hideProgressDialog();
                Toast.makeText(SetupPWDActivity.this, "注册失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 通过手机号和密码登录
     *
     * @param encryptedPassword
     */
    private void loginByPhone(String encryptedPassword) {
        // Uses the same country and phone that were just registered, with the password encrypted
        // once in register.
        final String JSONDataUrl = JegoTripApi.PHONE_PASSWORD_LOGIN_URL + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang="
                + "zh_cn";
        UIHelper.info("loginByPhone JSONDataUrl="+JSONDataUrl);
        AccoutLogic.loginByMobile(SetupPWDActivity.this, country, phone,
                encryptedPassword, "2", JSONDataUrl, new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        parseDataAfterLogin(response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure here also closes BindPhoneActivity and this screen,
                        // because the account already exists and retrying registration from this
                        // page would not help.
                        hideProgressDialog();
                        String errMsg = getResources().getString(R.string.login_failed_without_symbol2);
                        Toast.makeText(SetupPWDActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                        ScreenActivityManager.getInstance().finishActivity(BindPhoneActivity.class);
                        finish();
                    }
                });
    }


    private void parseDataAfterLogin(String response) {
        UIHelper.info("parseDataAfterLogin response="+response);
        try {
            JSONObject json = new JSONObject(response);
            String code = json.optString("code");
            // On code "0" the session fields from "body" are stored globally before the profile
            // fetch, which reads the stored openId. optInt yields 0 when "expireration" is
            // missing.
            if ("0".equals(code)) {// 第一步成功
                JSONObject obj = json.optJSONObject("body");
                // fetchUserInfo, which hides the dialog and moves on, is reached only when "body"
                // is a JSON object.
                if (null != obj) {
                    GlobalVariable.HTTP.token = obj.optString("token");
                    GlobalVariable.HTTP.tokenExpire = obj.optInt("expireration");
                    GlobalVariable.HTTP.openId = obj.optString("open_id");
                    GlobalVariable.HTTP.userid = obj.optString("user_id");
                    fetchUserInfo(GlobalVariable.HTTP.openId);
                }

            } else {// 第一步失败
                hideProgressDialog();
                String msg = json.optString("msg");
                Toast.makeText(
                        SetupPWDActivity.this,
                        TextUtils.isEmpty(msg) ? getResources().getString(R.string.login_failed_without_symbol2)
                                : msg, Toast.LENGTH_SHORT).show();
                ScreenActivityManager.getInstance().finishActivity(BindPhoneActivity.class);
                finish();
            }
        } catch (Exception e) {
            hideProgressDialog();
            Toast.makeText(SetupPWDActivity.this,
                    getResources().getString(R.string.login_failed_without_symbol2), Toast.LENGTH_SHORT).show();
            ScreenActivityManager.getInstance().finishActivity(BindPhoneActivity.class);
            finish();
        }
    }


    /**
     * The last step of the registration chain. Only a callback code of 0 marks the app as logged
     * in; any other code closes the screens with a login-failed toast.
     */
    private void fetchUserInfo(String open_id) {
        AccoutLogic.getUserInfo(SetupPWDActivity.this, open_id,
                new IUserInfoCallback() {

                    @Override
                    public void response(int code, Object obj) {
                        hideProgressDialog();
                        if (0 == code) {
                            // Sets the global login state and view flag first, then posts both
                            // refresh events so subscribed pages reload as a logged-in user.
                            SysApplication.getInstance().setIsLogin(true);
                            SysApplication.getInstance().setLoginSuc("1");
                            NewTrafficAssistantFragment.viewFlag = "2";
                            EventBus.getDefault().post(new RefreshFlag());
                            EventBus.getDefault().post(new PageRefreshBean());
                            // Remembers the last login for the login screens; the country gets a
                            // "+" prefix, for example "86" is stored as "+86". commit writes
                            // synchronously before the screens are closed.
                            SharedPreferences sp = getSharedPreferences("config_login", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("flag_phonenumber", phone);
                            edit.putString("flag_countryCode", "+" + country);
                            edit.commit();

                            // The nickname screen is started before LoginByAuthCode,
                            // BindPhoneActivity and this activity are finished, so the user lands
                            // on it with the login pages cleared.
                            SetNicknameActivity.start(SetupPWDActivity.this, registerActInfo);
                            ScreenActivityManager.getInstance().finishActivity(LoginByAuthCode.class);
                            ScreenActivityManager.getInstance().finishActivity(BindPhoneActivity.class);
                            finish();
                        } else {
                            Toast.makeText(SetupPWDActivity.this,
                                    R.string.login_failed_without_symbol2,
                                    Toast.LENGTH_SHORT).show();
                            ScreenActivityManager.getInstance().finishActivity(BindPhoneActivity.class);
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; the event is posted afterwards, and only in
        // the set-password flow.
        super.onBackPressed();
        UIHelper.info("onBackPressed postEventAfterSetupPwd");
        postEventAfterSetupPwd();
    }

    private void postEventAfterSetupPwd() {
        UIHelper.info("enter postEventAfterSetupPwd phoneNumber="+phone);
        // An empty phone means the set-password flow, so only that flow posts the
        // LoginSuccessEvent. This happens on success, back and skip; the registration flow ends
        // through fetchUserInfo instead.
        if (TextUtils.isEmpty(phone)) {
            EventBus.getDefault().post(new LoginSuccessEvent(1000L));
        }
    }
}

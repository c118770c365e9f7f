/*
 * Password login screen that signs a user in either by phone number plus country code or by a
 * free-form account identifier, the mode coming from the EXTRA_LOGIN_TYPE intent extra. onCreate
 * binds views and listeners, then initData adapts the input field to the mode and prefills it from
 * the "config_login" preferences. Text watchers copy both fields into inputAccount and
 * inputPassword, which gate the login button; a tap goes through doLogin to loginByPhone or
 * loginByEmail, which both DES-encrypt the password and pass the server reply to
 * handleLoginResponse. On code "0" the returned token fields go into GlobalVariable.HTTP and
 * loadUserInfo finishes the login; codes "2003" and "2006" branch to a verification dialog or a
 * device check screen.
 */
package com.ellevan.jegotrip.ui.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.LoginSuccessEvent;
import com.ellevan.jegotrip.entity.PageRefreshBean;
import com.ellevan.jegotrip.entity.RefreshFlag;
import com.ellevan.jegotrip.fragment.NewTrafficAssistantFragment;
import com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.myaccount.acclogic.IUserInfoCallback;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.FoundPWOnPhoneActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DES;
import com.ellevan.jegotrip.util.ScreenActivityManager;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.netease.nim.uikit.common.ui.dialog.OptionBean;
import com.netease.nim.uikit.common.ui.dialog.OptionsDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 普通登录，通过手机号或账号，以密码方式登陆
 */

public class LoginByAccount extends BaseActionBarActivity implements View.OnClickListener {
    /**
     * Intent extra key read once in initData; callers pass LOGIN_TYPE_PHONE or LOGIN_TYPE_ACCOUNT,
     * and any other value skips the mode-specific UI setup but is then handled like the account
     * mode in initData, doLogin and onResume.
     */
    public static final  String EXTRA_LOGIN_TYPE     = "login_type";
    public static final  int    LOGIN_TYPE_PHONE     = 1;
    public static final  int    LOGIN_TYPE_ACCOUNT   = 2;
    /**
     * Request code for CountryActivity; onActivityResult accepts a result only when it matches
     * this value.
     */
    public static final  int    REQUEST_COUNTRY_CODE = 2000;

    private Context context;

    private ImageView             backView;
    private TextView              titleView;
    private TextView              countryCodeView;
    private View                  splitView;
    private LinearLayout          cellphoneLayout;
    private LinearLayout          authCodeLayout;
    private EditText              cellphoneInput;
    private EditText              passwordInput;
    private ImageView             cellphoneClear;
    private ImageView             authCodeClear;
    private ImageView             passwordToggle;
    private Button                loginButton;
    private RelativeLayout        countryLayout;
    /**
     * Starts false, so the password is masked until the first tap on the toggle icon reveals it.
     */
    protected boolean             passwordVisible;
    /**
     * Phone mode until initData overwrites it from the launching intent.
     */
    private int                   loginType = LOGIN_TYPE_PHONE;
    /**
     * Kept in step with the account field by its TextWatcher so updateLoginButton can read it
     * without touching the view.
     */
    private String     inputAccount  = "";
    /**
     * Kept in step with the password field by its TextWatcher and read by updateLoginButton.
     */
    private String     inputPassword = "";
    /**
     * Number of the login in progress; set from the typed number in loginByPhone and replaced by
     * the server's "mobile" value when the reply asks for device verification.
     */
    private String     pendingMobile = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_account);
        // Held for ToastUtil in the device-verification branch of handleLoginResponse.
        context = this;
        // initViews must run before initData, because initData sets text on these views and that
        // text fires the watchers that refresh the login button.
        initViews();
        initData();
    }

    /**
     * 初始化view与事件
     */
    private void initViews() {
        backView = (ImageView) findViewById(R.id.view_back);
        titleView = (TextView) findViewById(R.id.view_title);
        countryCodeView = (TextView) findViewById(R.id.tv_country);
        countryLayout = (RelativeLayout) findViewById(R.id.rl_country);
        splitView = findViewById(R.id.view_splite);
        cellphoneLayout = (LinearLayout) findViewById(R.id.input_cellphone_layout);
        cellphoneClear = (ImageView) findViewById(R.id.input_cellphone_clear);
        authCodeClear = (ImageView) findViewById(R.id.input_auth_code_clear);
        cellphoneInput = (EditText) findViewById(R.id.input_cellphone_view);
        cellphoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the prefill in initData: it stores the text, shows
                // the clear icon only while the field is non-empty, then recomputes the button
                // state.
                inputAccount = s.toString();
                if (s.length() > 0) {
                    cellphoneClear.setVisibility(View.VISIBLE);
                } else {
                    cellphoneClear.setVisibility(View.INVISIBLE);
                }
                updateLoginButton();
            }
        });
        cellphoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Only the focused field gets the pink underline and a visible clear icon.
                onCellphoneFocusChanged(hasFocus);
            }
        });
        authCodeLayout = (LinearLayout) findViewById(R.id.input_auth_code_layout);
        passwordInput = (EditText) findViewById(R.id.input_password_view);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern as the account watcher, driving the password clear icon and the
                // login button.
                inputPassword = s.toString();
                if (s.length() > 0) {
                    authCodeClear.setVisibility(View.VISIBLE);
                } else {
                    authCodeClear.setVisibility(View.INVISIBLE);
                }
                updateLoginButton();
            }
        });
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                onPasswordFocusChanged(hasFocus);
            }
        });
        // This image view is the show/hide password toggle handled under R.id.abc_status in
        // onClick.
        passwordToggle = (ImageView) findViewById(R.id.abc_status);
        loginButton = (Button) findViewById(R.id.login_btn);
        TextView forgetPasswordView = (TextView) findViewById(R.id.forget_password_view);

        backView.setOnClickListener(this);
        cellphoneClear.setOnClickListener(this);
        authCodeClear.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        countryCodeView.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
    }

    /**
     * 初始化数据，显示界面等
     */
    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra falls back to phone mode.
            loginType = intent.getIntExtra(EXTRA_LOGIN_TYPE, LOGIN_TYPE_PHONE);
            if (loginType == LOGIN_TYPE_PHONE) {
                AliDatasTatisticsUtil.onEvent("login",AliDatasTatisticsUtil.EVENT_TYPE,"login#password#phonenum",AliDatasTatisticsUtil.EVENT_PARAMS);
                titleView.setText(R.string.login_cellphone_title);
                cellphoneInput.setHint(R.string.login_input_cellphone_hint);

                // Phone mode limits the field to 11 characters; the DigitsKeyListener allows
                // digits with a sign but no decimal point.
                cellphoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
                InputFilter[] inputFilter = new InputFilter[1];
                inputFilter[0] = new InputFilter.LengthFilter(11);
                cellphoneInput.setFilters(inputFilter);
                DigitsKeyListener mKeyListener = new DigitsKeyListener(true, false);
                cellphoneInput.setKeyListener(mKeyListener);

                UMTimesUtil.onEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_PasswordLogin_zh), getString(R.string.PV_Login_PasswordLogin), getString(R.string.E_LOGIN_MODULE));
                UMTimesUtil.onModuleEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_PasswordLogin), getString(R.string.E_LOGIN_MODULE));
            } else if (loginType == LOGIN_TYPE_ACCOUNT) {
                AliDatasTatisticsUtil.onEvent("login",AliDatasTatisticsUtil.EVENT_TYPE,"login#password#mail#login",AliDatasTatisticsUtil.EVENT_PARAMS);
                titleView.setText(R.string.login_account_title);
                cellphoneInput.setHint(R.string.login_account_hint);
                // Account mode has no country code, so the selector and its divider are hidden;
                // getCountryCodeDigits is called only on the phone path.
                countryLayout.setVisibility(View.GONE);
                splitView.setVisibility(View.GONE);
                UMTimesUtil.onEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_ID_zh), getString(R.string.PV_Login_ID), getString(R.string.E_LOGIN_MODULE));
                UMTimesUtil.onModuleEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_ID), getString(R.string.E_LOGIN_MODULE));
            }
        }
        // Preferences shared with loadUserInfo and the "2003" dialog branch, which write the keys
        // read here; with nothing saved, the country code shows "+86" and the field stays empty.
        SharedPreferences sharedPreferences = getSharedPreferences("config_login", Context.MODE_PRIVATE);
        if (loginType == LOGIN_TYPE_PHONE) {
            String phoneNumber = sharedPreferences.getString("flag_phonenumber", "");
            String countryCode = sharedPreferences.getString("flag_countryCode", "+86");
            cellphoneInput.setText(String.valueOf(phoneNumber));
            countryCodeView.setText(countryCode);
            // The stored password is only restored for the mode's saved identifier, never on a
            // first launch.
            restorePassword(sharedPreferences, phoneNumber);
        } else {
            String account = sharedPreferences.getString("flag_account", "");
            cellphoneInput.setText(String.valueOf(account));
            restorePassword(sharedPreferences, account);
        }
        // Moves the cursor to the end of any prefilled text.
        cellphoneInput.setSelection(cellphoneInput.getText().length());
    }

    /**
     * 恢复密码
     */
    private void restorePassword(SharedPreferences sharedPreferences, String account) {
        // Both the saved identifier and the stored password must be non-empty; otherwise the
        // password field keeps whatever it already holds.
        if (!TextUtils.isEmpty(account)) {
            String password = sharedPreferences.getString("flag_password", "");
            if (!TextUtils.isEmpty(password)) {
                passwordInput.setText(String.valueOf(password));
            }
        }
    }

    /**
     * 更新登陆按钮的可用性
     */
    private void updateLoginButton() {
        // Only checks that both fields are non-empty; number format and password length are
        // checked later in loginByPhone.
        if (inputAccount.length() > 0 && inputPassword.length() > 0) {
            //差一个用户ID的格式验证
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    /**
     * 手机号控件焦点变化处理
     *
     * @param hasFocus 是否有焦点
     */
    private void onCellphoneFocusChanged(boolean hasFocus) {
        // On losing focus the clear icon is hidden even if the field has text, so at most the
        // focused field shows one.
        if (hasFocus) {
            if (cellphoneInput.getText().length() > 0) {
                cellphoneClear.setVisibility(View.VISIBLE);
            }
            cellphoneLayout.setBackground(getResources().getDrawable(R.drawable.ic_underline_pink));
        } else {
            cellphoneLayout.setBackground(getResources().getDrawable(R.drawable.ic_underline_gray));
            cellphoneClear.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 密码控件焦点变化处理
     *
     * @param hasFocus 是否有焦点
     */
    private void onPasswordFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if (passwordInput.getText().length() > 0) {
                authCodeClear.setVisibility(View.VISIBLE);
            }
            authCodeLayout.setBackground(getResources().getDrawable(R.drawable.ic_underline_pink));
        } else {
            authCodeLayout.setBackground(getResources().getDrawable(R.drawable.ic_underline_gray));
            authCodeClear.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every clickable view registered in initViews is handled here by its id.
        switch (v.getId()) {
            case R.id.tv_country:
                // 获取国家码
                Intent intent = new Intent(this, CountryActivity.class);
                // The chosen code comes back through onActivityResult under REQUEST_COUNTRY_CODE.
                startActivityForResult(intent, REQUEST_COUNTRY_CODE);
                break;
            case R.id.input_cellphone_clear:
                // Clearing the account also empties the password, so both watchers fire and the
                // login button turns disabled.
                cellphoneInput.setText("");
                passwordInput.setText("");
                break;
            case R.id.input_auth_code_clear:
                passwordInput.setText("");
                break;
            case R.id.view_back:
                UIHelper.hideSoftKeyboard(LoginByAccount.this, v);
                LoginByAccount.this.finish();
                break;
            case R.id.abc_status:
                // A null transformation shows the password as plain text and the password
                // transformation masks it again; the selection call then puts the cursor back at
                // the end.
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    passwordToggle.setImageResource(R.drawable.icon_abc_hide);
                    passwordInput.setTransformationMethod(null);
                } else {
                    passwordToggle.setImageResource(R.drawable.icon_abc_show);
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordInput.setSelection(passwordInput.length());
                break;
            case R.id.login_btn:
                doLogin();
                break;
            case R.id.forget_password_view:
                UMTimesUtil.onEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_Forget_zh), getString(R.string.PV_Login_Forget), getString(R.string.E_LOGIN_MODULE));
                UMTimesUtil.onModuleEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_Forget), getString(R.string.E_LOGIN_MODULE));
                showForgetPasswordOptions();
                break;
            default:
                break;

        }
    }

    /**
     * 登陆
     */
    private void doLogin() {
        // Records mode-specific analytics, then hands off to the matching request method.
        if (loginType == LOGIN_TYPE_PHONE) {
            AliDatasTatisticsUtil.onEvent("login",AliDatasTatisticsUtil.EVENT_TYPE,"login#password#phonenum#sumbit",AliDatasTatisticsUtil.EVENT_PARAMS);
            UMTimesUtil.onEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_PasswordLoginButton_zh), getString(R.string.PV_Login_PasswordLoginButton), getString(R.string.E_LOGIN_MODULE));
            UMTimesUtil.onModuleEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_PasswordLoginButton), getString(R.string.E_LOGIN_MODULE));
            loginByPhone();
        } else {
            AliDatasTatisticsUtil.onEvent("login",AliDatasTatisticsUtil.EVENT_TYPE,"login#password#mail#login",AliDatasTatisticsUtil.EVENT_PARAMS);
            UMTimesUtil.onEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_IDLoginButton_zh), getString(R.string.PV_Login_IDLoginButton), getString(R.string.E_LOGIN_MODULE));
            UMTimesUtil.onModuleEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_IDLoginButton), getString(R.string.E_LOGIN_MODULE));
            loginByEmail();
        }
    }

    /**
     * 使用手机号登陆
     */
    private void loginByPhone() {
        // Checks run in this order, each stopping with a toast: empty number, number rejected by
        // LoginByAuthCode.isValidPhoneNumber, empty password, then password length.
        String phoneNumber = cellphoneInput.getText().toString();

        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(LoginByAccount.this, R.string.login_phonenumber_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!LoginByAuthCode.isValidPhoneNumber(phoneNumber)) {
            Toast.makeText(LoginByAccount.this, R.string.login_phonenumber_incorrect, Toast.LENGTH_SHORT).show();
            return;
        }
        String password = passwordInput.getText().toString();

        if (TextUtils.isEmpty(password)) {
            Toast.makeText(LoginByAccount.this, R.string.setuppwd_input_hint, Toast.LENGTH_SHORT).show();
            return;

        }
        // 密码长度须为6到20位
        if (password.length() >= 6 && password.length() <= 20) {
            pendingMobile = phoneNumber;
            showProgressDialog();
            // Only the encrypted password is sent; the URL carries the current nToken and a fixed
            // zh_cn language parameter.
            String encryptedPassword = DES.encrypt(password);//密码DES加密
            String url = JegoTripApi.LOGIN_BY_PHONE_URL + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
            UIHelper.info("loginByPhone");
            // The country code is sent without its "+", e.g. "+86" becomes "86"; both success and
            // protocol-level failures reach handleLoginResponse.
            AccoutLogic.loginByMobile(this, getCountryCodeDigits(), phoneNumber, encryptedPassword, "2", url, new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    UIHelper.info("response=" + response);
                    handleLoginResponse(response);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Transport errors hide the progress dialog and show the generic failure text;
                    // the raw exception is only logged.
                    UIHelper.info("onError e=" + e.getMessage());
                    hideProgressDialog();
                    String message = getResources().getString(R.string.login_failed_without_symbol);
                    Toast.makeText(LoginByAccount.this, message, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(LoginByAccount.this, R.string.setuppwd_input_hint, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 使用邮箱 登陆
     */
    private void loginByEmail() {
        // No local validation here beyond the button gating: the identifier is trimmed, the
        // password is sent untrimmed.
        String url = JegoTripApi.LOGIN_BY_ACCOUNT_URL + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        String userId = cellphoneInput.getText().toString().trim();
        String encryptedPassword = DES.encrypt(passwordInput.getText().toString());
        showProgressDialog();
        UIHelper.info("loginByEmail");
        AccoutLogic.loginByEmail(this, userId, encryptedPassword, "2", url, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                UIHelper.info("response=" + response);
                handleLoginResponse(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info("onError e=" + e.getMessage());
                hideProgressDialog();
                String message = getResources().getString(R.string.login_failed_without_symbol);
                Toast.makeText(LoginByAccount.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Handles replies from both login requests. "code" is read with optString, so a numeric 0 in
     * the JSON also matches "0"; a reply that is not valid JSON lands in the catch block and shows
     * the generic failure toast.
     */
    private void handleLoginResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            final String code = jsonObject.optString("code");

            if ("0".equals(code)) {//登陆成功
                JSONObject body = jsonObject.optJSONObject("body");
                // The progress dialog is left showing on success; loadUserInfo's callback hides it
                // once the profile request finishes.
                if (body != null) {
                    GlobalVariable.HTTP.token = body.optString("token");
                    GlobalVariable.HTTP.tokenExpire = body.optInt("expireration");
                    GlobalVariable.HTTP.openId = body.optString("open_id");
                    GlobalVariable.HTTP.userid = body.optString("user_id");
                    loadUserInfo(GlobalVariable.HTTP.openId);
                }
            } else if ("2003".equals(code)) {
                // Code "2003" shows the server message in a dialog with a confirm and a dismiss
                // button.
                hideProgressDialog();
                String msg = jsonObject.optString("msg");
                AlertDialog alertDialog = new AlertDialog(this, msg, "验证登录", "我知道了");
                alertDialog
                        .setBtnOkLinstener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only a callback with which equal to 1 saves the typed number and
                                // country code and closes the screen with RESULT_OK to the
                                // launching activity; other values leave this screen open.
                                if (which == 1) {
                                    String phoneNumber = cellphoneInput.getText().toString();
                                    String countryCode = countryCodeView.getText().toString();
                                    if (!TextUtils.isEmpty(phoneNumber)) {
                                        SharedPreferences sharedPreferences = getSharedPreferences("config_login", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("flag_phonenumber", phoneNumber);
                                        editor.putString("flag_countryCode", countryCode);
                                        editor.commit();
                                    }
                                    // 验证登录
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        });
                alertDialog.show();

            } else if ("2006".equals(code)) {//需要设备校验
                // Code "2006" opens device verification with the country code and mobile from the
                // reply; the progress dialog is not hidden here, and onResume hides it when the
                // user returns.
                UIHelper.info("2006");
                JSONObject body = jsonObject.optJSONObject("body");
                if (body != null) {
                    pendingMobile = body.optString("mobile");
                    NewDeviceVerifyActivity.start(LoginByAccount.this, body.optString("countryCode"), pendingMobile);
                } else {
                    // Without a body there is nothing to verify, so only the server message is
                    // shown.
                    ToastUtil.show(context, jsonObject.optString("msg"));
                }
            } else {//登陆失败
                hideProgressDialog();
                String msg = jsonObject.optString("msg");
                // Any other code shows the server's "msg", or the generic failure text when "msg"
                // is empty.
                Toast.makeText(LoginByAccount.this, TextUtils.isEmpty(msg) ? getResources().getString(R.string.login_failed_without_symbol) : msg, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            hideProgressDialog();
            Toast.makeText(LoginByAccount.this, getResources().getString(R.string.login_failed_without_symbol), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取用户数据
     */
    private void loadUserInfo(String uid) {
        // Second step of a successful login, keyed by the open_id just stored. The callback hides
        // the progress dialog first so it is dismissed on both outcomes.
        AccoutLogic.getUserInfo(this, uid, new IUserInfoCallback() {
            @Override
            public void response(int code, Object object) {
                hideProgressDialog();
                if (code == 0) {
                    // Steps on success: set the application's login flags, post the three refresh
                    // events, save the identifier, then close the auth-code login screen and this
                    // one.
                    SysApplication.getInstance().setIsLogin(true);
                    SysApplication.getInstance().setLoginSuc("1");
                    NewTrafficAssistantFragment.viewFlag = "2";
                    EventBus.getDefault().post(new RefreshFlag());
                    EventBus.getDefault().post(new PageRefreshBean());
                    EventBus.getDefault().post(new LoginSuccessEvent());

                    String account = cellphoneInput.getText().toString().trim();
                    String countryCode = countryCodeView.getText().toString();
                    passwordInput.getText().toString().trim();
                    SharedPreferences sharedPreferences = getSharedPreferences("config_login", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Phone mode saves the number and country code, account mode only the account,
                    // so the next initData in the same mode prefills it; the password is not
                    // written here.
                    if (loginType == LOGIN_TYPE_PHONE) {
                        editor.putString("flag_phonenumber", account);
                        editor.putString("flag_countryCode", countryCode);
                    } else {
                        editor.putString("flag_account", account);
                    }
                    editor.commit();

                    // Also closes a LoginByAuthCode screen left in the stack, so going back does
                    // not return to a login page.
                    ScreenActivityManager.getInstance().finishActivity(LoginByAuthCode.class);
                    finish();
                } else {
                    String errorMsg = getResources().getString(R.string.login_failed_without_symbol);
                    // On failure the callback's object is treated as an Exception; its message is
                    // shown, or the generic failure text when it is null.
                    Exception e = (Exception) object;
                    if (e != null) {
                        errorMsg = e.getMessage();
                    }
                    Toast.makeText(LoginByAccount.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 显示忘记密码选项
     */
    private void showForgetPasswordOptions() {
        // Several analytics calls run before the dialog is built, so they fire on every open, even
        // if no option is chosen.
        AliDatasTatisticsUtil.onEvent("login",AliDatasTatisticsUtil.EVENT_TYPE,"login#forget",AliDatasTatisticsUtil.EVENT_PARAMS);
        UMTimesUtil.onPvEvent(this, "PV-点击忘记密码");
        HWXUtil.reportHwxEvent(this, "Login", "E_LOGIN", "PV-Login-Forget");
        UMTimesUtil.onLabelEvent(this, "E_LOGIN", "UV-点击忘记密码");
        List<OptionBean> options = new ArrayList<>();
        // Option id 1 opens phone recovery; any other id, here only 2, starts email recovery
        // through an implicit intent action.
        options.add(new OptionBean(1, R.string.get_pw_phone));
        options.add(new OptionBean(2, R.string.get_pw_email));
        final OptionsDialog optionsDialog = new OptionsDialog(this, options);
        optionsDialog.setItemClickCallback(new OptionsDialog.ItemClickCallback() {
            @Override
            public void onClick(OptionBean optionBean) {
                // The dialog is dismissed before the next screen starts.
                optionsDialog.dismiss();
                if (optionBean.id == 1) {
                    AliDatasTatisticsUtil.onEvent("login",AliDatasTatisticsUtil.EVENT_TYPE,"login#forget#phonenum",AliDatasTatisticsUtil.EVENT_PARAMS);
                    //手机找回密码
                    Intent intent = new Intent(LoginByAccount.this, FoundPWOnPhoneActivity.class);
                    startActivity(intent);
                } else {

                    AliDatasTatisticsUtil.onEvent("login",AliDatasTatisticsUtil.EVENT_TYPE,"login#forget#mail",AliDatasTatisticsUtil.EVENT_PARAMS);
                    //邮箱找回密码
                    Intent intent = new Intent("action.com.cmi.jegotrip.FOUND_PASSWORD_BY_EMAIL");
                    startActivity(intent);
                }
            }
        });
        optionsDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing is tracked under a different name per mode and paired with the same name in
        // onPause.
        if (loginType == LOGIN_TYPE_ACCOUNT) {
            UMPagesUtil.onPageStart(this, "E_LOGIN_ID", getString(R.string.E_LOGIN_ID));
        } else {
            UMPagesUtil.onPageStart(this, "E_LOGIN_PASSWORD", getString(R.string.E_LOGIN_PASSWORD));
        }
        // Hides a progress dialog left open by the device-verification branch once this screen is
        // back in front.
        hideProgressDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (loginType == LOGIN_TYPE_ACCOUNT) {
            UMPagesUtil.onPageEnd(this, "E_LOGIN_ID", getString(R.string.E_LOGIN_ID));
        } else {
            UMPagesUtil.onPageEnd(this, "E_LOGIN_PASSWORD", getString(R.string.E_LOGIN_PASSWORD));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        UIHelper.info("BindPhoneActivity onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
        // A result counts only when it matches the request code, is RESULT_OK and carries data; a
        // cancelled picker keeps the current code.
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == RESULT_OK && data != null) {
            // 设置国家码
            String countryCode = data.getStringExtra("code");
            UIHelper.info("info " + countryCode);
            countryCodeView.setText(countryCode);
        }
    }

    /**
     * 取区号 去掉+号
     */
    private String getCountryCodeDigits() {
        // Drops the first character of the shown country code, e.g. "+86" gives "86".
        String code = countryCodeView.getText().toString().substring(1);
        UIHelper.info("getCountryCode() " + code);
        return code;
    }
}

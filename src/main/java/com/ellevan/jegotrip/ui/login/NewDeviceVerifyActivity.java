/*
 * Verifies a log-in from an unrecognised device with an SMS code. The screen is opened with a
 * country code and phone number, fetches a profile flag when created, lets the user request a
 * code, and then submits the number and code as a login request. A successful login stores the
 * returned token, open id and user id in GlobalVariable.HTTP. A user-info request then either
 * opens password setup or posts a LoginSuccessEvent, and closes the log-in screens beneath this
 * one. Sending a code starts a 60-second ResendTimer that disables and relabels the send link
 * until it finishes, and onDestroy cancels it.
 */
package com.ellevan.jegotrip.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.LoginSuccessEvent;
import com.ellevan.jegotrip.entity.PageRefreshBean;
import com.ellevan.jegotrip.entity.RefreshFlag;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.fragment.NewTrafficAssistantFragment;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.myaccount.acclogic.IUserInfoCallback;
import com.ellevan.jegotrip.myaccount.model.LoginReq;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.ui.login2.PhoneLoginActivity;
import com.ellevan.jegotrip.ui.login2.PhoneLoginByAccountActivity;
import com.ellevan.jegotrip.ui.login2.PhoneLoginByPasswordActivity;
import com.ellevan.jegotrip.util.ScreenActivityManager;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 陌生设备登录验证页面
 */
public class NewDeviceVerifyActivity extends BaseActionBarActivity implements View.OnClickListener {
    private ImageView backButton;

    /**
     * Typing here drives both the enabled state of okButton and the visibility of clearButton,
     * through the TextWatcher set in initViews.
     */
    private EditText authCodeInput;

    private ImageView clearButton;

    private TextView getAuthCodeView;

    private Button okButton;

    private TextView unreceiveAuthCodeView;

    /**
     * Intent extra keys, read back in initData and getUserInfo. EXTRA_FROM is set only by the
     * five-argument start, and only whether it is empty matters, not its value.
     */
    public final static String EXTRA_PHONE_NUMBER = "phoneNumber";
    public final static String EXTRA_COUNTRY_CODE = "countryCode";
    public final static String EXTRA_FROM = "from";

    /**
     * Both are set from the intent in initData and reused unchanged by every request this screen
     * sends.
     */
    private String phoneNumber;

    private String countryCode;

    /**
     * Non-null only from a successful code request until onDestroy. It is cancelled and replaced
     * on each successful resend, so only one countdown ever writes to the send link.
     */
    private ResendTimer resendTimer;

    /**
     * Starts the screen without EXTRA_FROM, so after verification only LoginByAuthCode and
     * LoginByAccount are closed, not the phone log-in screens.
     */
    public static void start(Context context, String countryCode, String phoneNumber) {
        Intent intent = new Intent(context, NewDeviceVerifyActivity.class);
        intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber);
        intent.putExtra(EXTRA_COUNTRY_CODE, countryCode);

        context.startActivity(intent);
    }

    /**
     * From the newer log-in screens (extra "from": "phone_pwd_login", "account_login"), which close
     * once the device is verified (the country name is not needed here).
     */
    public static void start(Context context, String countryCode, String countryName, String phoneNumber, String from) {
        Intent intent = new Intent(context, NewDeviceVerifyActivity.class);
        intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber);
        intent.putExtra(EXTRA_COUNTRY_CODE, countryCode);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_device_verify);

        initViews();
        initData();
    }

    /**
     * 陌生设备登录验证页面友盟统计
     */
    @Override
    public void onResume() {
        super.onResume();
        UMPagesUtil.onPageStartWithResume(this, "E_Unlikelihood_Verification", getString(R.string.E_Unlikelihood_Verification));
    }

    @Override
    public void onPause() {
        super.onPause();
        UMPagesUtil.onPageEndWithPause(this, "E_Unlikelihood_Verification", getString(R.string.E_Unlikelihood_Verification));

    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.view_back);
        // Declared final so the focus listener can swap its underline: pink while the input has
        // focus, gray otherwise.
        final LinearLayout authCodeLayout = (LinearLayout) findViewById(R.id.input_auth_code_layout);

        authCodeInput = (EditText) findViewById(R.id.input_auth_code_view);
        authCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    authCodeLayout.setBackground(getResources().getDrawable(R.drawable.ic_underline_pink));
                } else {
                    authCodeLayout.setBackground(getResources().getDrawable(R.drawable.ic_underline_gray));
                }
            }
        });
        authCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // clearButton and okButton are assigned further down this method. This works because
            // the watcher only fires on a later text change, after initViews has returned.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    okButton.setEnabled(true);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                    okButton.setEnabled(false);
                }
            }
        });

        clearButton = (ImageView) findViewById(R.id.input_auth_code_clear);
        getAuthCodeView = (TextView) findViewById(R.id.get_auth_code_view);
        okButton = (Button) findViewById(R.id.ok_btn);
        unreceiveAuthCodeView = (TextView) findViewById(R.id.unreceive_authocode_view);

        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        getAuthCodeView.setOnClickListener(this);
        okButton.setOnClickListener(this);
        unreceiveAuthCodeView.setOnClickListener(this);
    }

    private void initData() {
        // The number and country code must be read before requestVoipProfile below, which sends
        // both.
        phoneNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
        countryCode = getIntent().getStringExtra(EXTRA_COUNTRY_CODE);

        //统计页面
        UMTimesUtil.onPvEvent(NewDeviceVerifyActivity.this, getString(R.string.E_LOGIN),
                getString(R.string.PV_login_Unlikelihood_zh), getString(R.string.PV_login_Unlikelihood),
                getString(R.string.E_LOGIN_MODULE));

        requestVoipProfile();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                UIHelper.info("onClick view_back");

                UIHelper.hideSoftKeyboard(this, v);
                finish();
                break;
            case R.id.input_auth_code_clear:
                // Clearing the text also fires afterTextChanged, which hides this button and
                // disables okButton.
                authCodeInput.setText("");
                break;
            case R.id.get_auth_code_view:
                requestAuthCode();
                break;
            case R.id.ok_btn:
                doLogin();
                break;
            case R.id.unreceive_authocode_view:
                // Opens the help page in NewWebViewActivity, passing a fixed address and title
                // through the URL_FLAG and TITLE_FLAG extras.
                Intent helpIntent = new Intent(NewDeviceVerifyActivity.this, NewWebViewActivity.class);
                helpIntent.putExtra("URL_FLAG", "http://203.0.113.10/onlines/service/freechat.do?l=0&k=152&t3=2&sid=");
                helpIntent.putExtra("TITLE_FLAG", getString(R.string.server_online));
                startActivity(helpIntent);
                break;
        }
    }

    /**
     * 获取VOIP配置信息
     */
    private void requestVoipProfile() {
        // Runs once from initData. Only a response with code "0" and body.cs_forward equal to "2"
        // has a visible effect: a dialog with the CLOSE_VOIP_MESSAGE_PUSH text. Network errors are
        // only logged.
        UIHelper.info("getVoipProfile phoneNumber=" + phoneNumber);
        AccoutLogic.getVoipProfile(countryCode, phoneNumber, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleVoipResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info("getVoipProfile onError e=" + e.getLocalizedMessage());
            }

            public void handleVoipResponse(String response, int id) {
                UIHelper.info("getVoipProfile response=" + response);
                // A code other than "0", a missing body or unparseable JSON all leave the screen
                // unchanged.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if ("0".equals(code)) {
                        JSONObject body = jsonObject.optJSONObject("body");
                        if (body != null) {
                            String csForward = body.optString("cs_forward");
                            if ("2".equals(csForward)) {
                                // 提示关闭站内信推送
                                AlertDialog dialog = new AlertDialog(NewDeviceVerifyActivity.this,
                                        getString(R.string.CLOSE_VOIP_MESSAGE_PUSH), "取消", true);
                                dialog.show();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 关闭VOIP推送
     */
    private void closeVoipMessagePush() {
        UIHelper.info("closeVoipMessagePush");
        AccoutLogic.csForwardDefault();
    }

    /**
     * 获取验证码
     */
    private void requestAuthCode() {
        UIHelper.info("requestAuthCode phoneNumber=" + phoneNumber);
        UIHelper.info("requestAuthCode n_token present=" + !TextUtils.isEmpty(GlobalVariable.HTTP.nToken));

        // The progress dialog shown here is hidden on every path of both callbacks below.
        showProgressDialog();
        // The current n_token and a fixed lang parameter are appended as query parameters to the
        // code URL.
        String url = JegoTripApi.GET_CODE_URL + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        AccoutLogic.sendSmsCode(this, countryCode, phoneNumber, "3", url, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleAuthCodeResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info("requestAuthCode e=" + e.getLocalizedMessage());
                hideProgressDialog();

                String notice = getResources()
                        .getString(R.string.getcode_fail);
                Toast.makeText(NewDeviceVerifyActivity.this, notice, Toast.LENGTH_SHORT)
                        .show();
            }

            public void handleAuthCodeResponse(String response, int id) {
                UIHelper.info("requestAuthCode response=" + response);
                hideProgressDialog();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    // Code "0" means the code was sent. Any running countdown is cancelled first,
                    // then a new 60000 ms timer ticking every 1000 ms starts. Code "503" gets a
                    // fixed message; any other code shows the server's msg, or getcode_fail when
                    // msg is empty.
                    if ("0".equals(code)) {
                        if (resendTimer != null) {
                            resendTimer.cancel();
                        }
                        resendTimer = new ResendTimer(60000, 1000);
                        resendTimer.start();
                    } else if ("503".equals(code)) {
                        ToastUtil.show(NewDeviceVerifyActivity.this, "签名获取错误");
                    } else {
                        String msg = jsonObject.optString("msg");
                        String notice = msg;
                        if (TextUtils.isEmpty(notice)) {
                            notice = getResources().getString(R.string.getcode_fail);
                        }
                        Toast.makeText(NewDeviceVerifyActivity.this, notice, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    String notice = getResources()
                            .getString(R.string.getcode_fail);
                    Toast.makeText(NewDeviceVerifyActivity.this, notice, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    /**
     * 执行登录，进行信息验证
     */
    private void doLogin() {
        // okButton is enabled only for non-empty input, but an empty code reaching here still only
        // shows the hint toast and sends nothing.
        String authCode = authCodeInput.getText().toString();
        if (TextUtils.isEmpty(authCode)) {
            Toast.makeText(NewDeviceVerifyActivity.this, R.string.login_input_authcode_hint, Toast.LENGTH_SHORT)
                    .show();
        } else {
            // After a successful login response the dialog stays up until getUserInfo's callback
            // hides it, so both requests appear to the user as one wait.
            showProgressDialog();

            LoginReq loginReq = new LoginReq();
            loginReq.setCountry_code(countryCode);
            loginReq.setMobile(phoneNumber);
            loginReq.setVerify_code(authCode);

            UIHelper.info("doLogin...");

            AccoutLogic.login(loginReq, new StringCallback() {
                @Override
                public void onResponse(Object response, int id) {
                    handleLoginResponse((String) response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    UIHelper.info("onError e=" + e + ", message= " + e.getLocalizedMessage());

                    hideProgressDialog();

                    String notice = getResources().getString(R.string.login_failed_without_symbol);
                    Toast.makeText(NewDeviceVerifyActivity.this, notice, Toast.LENGTH_SHORT).show();
                }

                public void handleLoginResponse(String response, int id) {
                    // 响应中含有登录令牌，不写入日志
                    UIHelper.info("onResponse response received");

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.optString("code");
                        // On code "0", the body's token, expireration, open_id and user_id go into
                        // GlobalVariable.HTTP before getUserInfo runs. The stored open id is its
                        // argument, and its success branch passes the stored token to
                        // SetupPWDActivity. optInt yields 0 when expireration is absent.
                        if ("0".equals(code)) {
                            JSONObject body = jsonObject.optJSONObject("body");
                            if (body != null) {
                                GlobalVariable.HTTP.token = body.optString("token");
                                GlobalVariable.HTTP.tokenExpire = body.optInt("expireration");
                                GlobalVariable.HTTP.openId = body.optString("open_id");
                                GlobalVariable.HTTP.userid = body.optString("user_id");

                                getUserInfo(GlobalVariable.HTTP.openId);
                            }

                        } else {
                            // Any other code, or JSON that fails to parse, hides the dialog and
                            // shows the server's msg, or login_failed_without_symbol when msg is
                            // empty.
                            hideProgressDialog();

                            String msg = jsonObject.optString("msg");
                            String notice = msg;
                            if (TextUtils.isEmpty(notice)) {
                                notice = getResources().getString(R.string.login_failed_without_symbol);
                            }

                            Toast.makeText(NewDeviceVerifyActivity.this, notice, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        hideProgressDialog();

                        String notice = getResources().getString(R.string.login_failed_without_symbol);
                        Toast.makeText(NewDeviceVerifyActivity.this, notice, Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });
        }
    }

    /**
     * 获取用户信息
     *
     * @param openId 用户账户id
     */
    private void getUserInfo(String openId) {
        // Second step of the login, reached only after a successful login response. Code 0
        // completes the login; any other code keeps this screen open and shows a toast.
        UIHelper.info("getUserInfo open_id" + openId);
        AccoutLogic.getUserInfo(this, openId, new IUserInfoCallback() {
            @Override
            public void response(int code, Object object) {
                UIHelper.info("getUserInfo response resultCode=" + code);

                hideProgressDialog();

                if (code == 0) {
                    // Marks the application as logged in and posts RefreshFlag and PageRefreshBean
                    // for subscribers to refresh.
                    SysApplication.getInstance().setIsLogin(true);
                    SysApplication.getInstance().setLoginSuc("1");

                    NewTrafficAssistantFragment.viewFlag = "2";
                    EventBus.getDefault().post(new RefreshFlag());
                    EventBus.getDefault().post(new PageRefreshBean());
                    // Saves the number and a plus-prefixed country code in config_login. For
                    // example, countryCode "86" is stored as "+86".
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        SharedPreferences preferences = getSharedPreferences(
                                "config_login",
                                MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(
                                "flag_phonenumber",
                                phoneNumber);
                        editor.putString("flag_countryCode", "+" + countryCode);
                        editor.commit();
                    }
                    User info = (User) object;
                    // 未设置过密码且首次登录时跳转设置密码
                    if ("0".equals(info.getIs_update_pwd()) && info.getApp_login_count() <= 1) {
                        Intent intent = new Intent(NewDeviceVerifyActivity.this, SetupPWDActivity.class);
                        intent.putExtra("extra_token", GlobalVariable.HTTP.token);
                        intent.putExtra("extra_country", info.getCountry_code());
                        NewDeviceVerifyActivity.this.startActivity(intent);
                    } else {
                        EventBus.getDefault().post(new LoginSuccessEvent(2000));
                    }
                    // Closes the log-in screens below this one. The phone log-in screens are
                    // closed only when EXTRA_FROM is non-empty, that is, when the screen was
                    // opened through the five-argument start.
                    ScreenActivityManager.getInstance().finishActivity(LoginByAuthCode.class);
                    ScreenActivityManager.getInstance().finishActivity(LoginByAccount.class);
                    if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_FROM))) {
                        ScreenActivityManager.getInstance().finishActivity(PhoneLoginActivity.class);
                        ScreenActivityManager.getInstance().finishActivity(PhoneLoginByPasswordActivity.class);
                        ScreenActivityManager.getInstance().finishActivity(PhoneLoginByAccountActivity.class);
                    }
                    NewDeviceVerifyActivity.this.finish();
                } else {

                    // On failure, object is cast to Exception and its message is shown. The
                    // default notice is used only when object is null.
                    String defaultNotice = getResources().getString(R.string.login_failed_without_symbol);
                    Exception exception = (Exception) object;
                    String notice = exception != null ? exception.getMessage() : defaultNotice;

                    Toast.makeText(NewDeviceVerifyActivity.this, notice, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further ticks from relabelling getAuthCodeView after the
        // activity is gone.
        super.onDestroy();
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    /**
     * Countdown for the send-code link. Every tick disables the link, greys it and shows the whole
     * seconds left; onFinish re-enables it in pink with the original label.
     */
    private class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getAuthCodeView.setEnabled(true);
            getAuthCodeView.setTextColor(getResources().getColor(R.color.color_pink));
            getAuthCodeView.setText(getString(R.string.get_verification_code));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getAuthCodeView.setEnabled(false);
            getAuthCodeView.setTextColor(getResources().getColor(R.color.color_gray2));
            // Integer division drops the fraction: for example, 45800 ms left shows 45.
            getAuthCodeView.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }
}

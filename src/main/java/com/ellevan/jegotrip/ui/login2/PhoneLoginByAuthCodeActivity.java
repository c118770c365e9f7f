/*
 * Lets a user confirm a phone number with an SMS code and then, depending on the mode, log in,
 * bind a social account to that phone, or change the phone bound to the current account. onCreate
 * reads the mode, open_id, sns_type and auth-code flag from the launching Intent, decides whether
 * to reset the shared countdown timer, and builds the views. Taps go through onClick: asking for a
 * code starts with getAuthCodeCheck, and the login button goes to loginByAuthCode, bindSnsAccount
 * or changeBindPhone. Each of these sends a request through AccoutLogic or CmiLogic with a
 * callback object built around this activity. The countdown timer reports to onTick and onFinish
 * only while this activity is set as its listener, which it stays from onCreate until onDestroy.
 */
package com.ellevan.jegotrip.ui.login2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.dialog.IdentifyingCodeDialog;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.myaccount.model.LoginReq;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.call.VoiceCallActivateCtrl;

/**
 * 通过手机号码和验证码登录
 */
public class PhoneLoginByAuthCodeActivity extends PhoneLoginBaseActivity implements View.OnClickListener, VerifyCountDownTimer.VerifyCountDownTimerListener, IdentifyingCodeDialog.IdentifyingCodeDialogListener {
    public static final String CONFIG_LOGIN_NAME = "config_login";
    public static final String FLAG_COUNTRY_CODE = "flag_countryCode";
    public static final String FLAG_PHONE_NUMBER = "flag_phonenumber";
    /**
     * Preference key for the last phone number this screen was opened with; onCreate compares
     * against it and then overwrites it.
     */
    public static final String KEY_LAST_PHONE = "key_last_phone";   //最后输入手机号码
    /**
     * Sent as the type in loginByAuthCode, and compared with snsType to decide whether the
     * social-login tracking events fire.
     */
    public static final String SMS_TYPE_DEFAULT = "1";
    /**
     * Intent extra name for the flag that onCreate copies into the static authCodeFlag.
     */
    public static final String AUTH_CODE_KEY = "auth_code_key";
    private View phoneSplitLine;
    TextView errorView;
    TextView phoneNumberPreView;
    private TextView phoneNumberView;
    private EditText authCodeEdit;
    ImageView clearButton;
    Button getAuthCodeButton;
    Button loginButton;
    private TextView loginByPasswordView;
    private TextView cantReceiveSmsView;
    //mode==0：默认手机登录模式；mode==1：绑定已有的手机号；mode==2:更换绑定的手机号
    int mode = PhoneLoginActivity.MODE_LOGIN;
    /**
     * Taken from the "open_id" extra, which only startWithOpenId supplies; bindSnsAccount sends it
     * on the bind request.
     */
    private String openId;
    /**
     * When this is non-empty, getAuthCode requests type "4" and passes it as sns_type; otherwise
     * the type is "3".
     */
    String snsType;
    /**
     * Only read in this class, by loginWithPToken, which sends it as the login credential in place
     * of a verify code.
     */
    String pToken;
    /**
     * When true, onDestroy kills the app's background processes and then its own process.
     */
    boolean needKillProcess = false;
    Context mContext;
    /**
     * Shared timer taken from VerifyCountDownTimer.getInstance; onDestroy clears it after
     * detaching the listener.
     */
    VerifyCountDownTimer countDownTimer;
    /**
     * Static field, so it holds the value from whichever instance ran onCreate most recently, not
     * a value per screen.
     */
    public static boolean authCodeFlag;

    /**
     * On focus, the clear button appears only if some code has been typed, and the underline turns
     * pink; on losing focus the underline turns gray and the clear button is hidden.
     */
    final void doCellphoneLayoutBgChange(boolean hasFocus) {
        if (hasFocus) {
            if (authCodeEdit.getText().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            }
            phoneSplitLine.setBackground(getResources().getDrawable(R.drawable.ic_underline_pink));
        } else {
            phoneSplitLine.setBackground(getResources().getDrawable(R.drawable.ic_underline_gray));
            clearButton.setVisibility(View.INVISIBLE);
        }
    }



    /**
     * 获取短信验证码
     */
    final void getAuthCode() {
        UIHelper.info("getAuthCode...");

        // The button is disabled before the request is sent, so repeated taps cannot start more
        // requests while one is pending.
        getAuthCodeButton.setEnabled(false);

        String url = JegoTripApi.GET_AUTH_CODE_URL
                + "?n_token="
                + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        // Worked case: snsType "1" gives type "4" with sns_type "1"; a null or empty snsType gives
        // type "3" with sns_type "".
        String type = "3";
        String sns_type = "";
        if (!TextUtils.isEmpty(snsType)) {
            sns_type = snsType;
            type = "4";
        }

        AccoutLogic.sendThirdPartySmsCode(this,
                UIHelper.removePlusWord(areaCode), phoneNumber, type,
                url, sns_type, new AuthCodeRequestCallback(this));
    }

    /**
     * The get-code button comes here first, not to getAuthCode: it shows the progress dialog and
     * asks AccoutLogic.getCodeNumber about this area code and phone.
     */
    private void getAuthCodeCheck() {
        UIHelper.info("getCodeNumber...");

        showProgressDialog();

        AccoutLogic.getCodeNumber(UIHelper.removePlusWord(areaCode), phoneNumber, new AuthCodeCheckCallback(this));
    }



    /**
     * 初始化ToolBar
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the layout's toolbar.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
    }

    /**
     * 初始化页面布局
     */
    private void initView() {
        // Must run after setContentView, or each findViewById returns null.
        this.phoneNumberPreView = (TextView) findViewById(R.id.view_phonenumber_pre);

        this.phoneNumberView = ((TextView) findViewById(R.id.view_phonenumber));
        // With area code "86" and phone "12345" the label reads "86 12345"; an empty phone leaves
        // the layout's default text.
        if (!TextUtils.isEmpty(phoneNumber))
            this.phoneNumberView.setText(areaCode + " " + phoneNumber);

        this.authCodeEdit = ((EditText) findViewById(R.id.view_edit_authcode));
        this.authCodeEdit.addTextChangedListener(new AuthCodeTextWatcher(this));
        this.authCodeEdit.setOnFocusChangeListener(new AuthCodeFocusListener(this));

        this.clearButton = (ImageView) findViewById(R.id.view_edit_clear);
        this.clearButton.setOnClickListener(this);

        this.getAuthCodeButton = ((Button) findViewById(R.id.view_get_authcode));
        this.getAuthCodeButton.setOnClickListener(this);
        this.phoneSplitLine = findViewById(R.id.view_edit_phone_splite_line);

        this.loginButton = ((Button) findViewById(R.id.view_login));
        if (mode == PhoneLoginActivity.MODE_BIND || mode == PhoneLoginActivity.MODE_CHANGE) {
            this.loginButton.setText(R.string.btn_done);
        }
        this.loginButton.setOnClickListener(this);

        this.loginByPasswordView = ((TextView) findViewById(R.id.view_login_by_password));
        if (mode == PhoneLoginActivity.MODE_BIND || mode == PhoneLoginActivity.MODE_CHANGE) {
            // INVISIBLE keeps the link's space in the layout, so the other views do not shift in
            // bind and change modes.
            this.loginByPasswordView.setVisibility(View.INVISIBLE);
        }
        this.loginByPasswordView.setOnClickListener(this);

        this.cantReceiveSmsView = ((TextView) findViewById(R.id.view_cant_receive_sms));
        this.cantReceiveSmsView.setOnClickListener(this);

        this.errorView = ((TextView) findViewById(R.id.view_error));
    }


    /**
     * Only the confirm button gets a listener, so cancel just closes the dialog.
     */
    final void showAuthCodeNumberLimitedTips(String msg) {
        AlertDialog alertDialog = new AlertDialog(this, msg,
                getString(R.string.authcode_limited_next),
                getString(R.string.authcode_limited_cancel));
        alertDialog.setBtnOkLinstener(new AuthCodeLimitedListener(this));
        alertDialog.show();
    }


    /**
     * 启动当前Activity
     * @param context 上下文对象
     * @param areaCode 区号
     * @param countryName 国家名称
     * @param phoneNumber 电话号码
     */
    public static void start(Context context, String areaCode, String countryName, String phoneNumber) {
        // Uses login mode; the new-task flag set in startForMode lets this be called from a
        // non-Activity Context.
        startForMode(context, areaCode, countryName, phoneNumber, PhoneLoginActivity.MODE_LOGIN);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            // Both tracking checks are independent, so with snsType "1" in login mode both events
            // are recorded before the help page opens.
            case R.id.view_cant_receive_sms:
                if (SMS_TYPE_DEFAULT.equals(snsType)) {
                    AliDatasTatisticsUtil.trackEvent(AliDatasTatisticsUtil.AUTHCODE_LOGIN_PAGE, AliDatasTatisticsUtil.SNS_CANT_RECEIVE_SMS);
                }
                if (mode == PhoneLoginActivity.MODE_LOGIN) {
                    AliDatasTatisticsUtil.trackEvent(AliDatasTatisticsUtil.AUTHCODE_LOGIN_PAGE, AliDatasTatisticsUtil.PHONE_CANT_RECEIVE_SMS);
                }
                Intent intent = new Intent(this, NewWebViewActivity.class);
                intent.putExtra("URL_FLAG", "http://cdn.travel-app.example/publicinfo/howtodo/domestic.html");
                startActivity(intent);
                break;
            case R.id.view_edit_clear:
                this.authCodeEdit.setText("");
                break;
            case R.id.view_get_authcode:
                UIHelper.info("get authcode...");
                if (SMS_TYPE_DEFAULT.equals(snsType)) {
                    AliDatasTatisticsUtil.trackEvent(AliDatasTatisticsUtil.AUTHCODE_LOGIN_PAGE, AliDatasTatisticsUtil.SNS_GET_AUTHCODE);
                }
                if (mode == PhoneLoginActivity.MODE_LOGIN) {
                    AliDatasTatisticsUtil.trackEvent(AliDatasTatisticsUtil.AUTHCODE_LOGIN_PAGE, AliDatasTatisticsUtil.PHONE_GET_AUTHCODE);
                }
                // Goes through the code-number check, not straight to getAuthCode.
                getAuthCodeCheck();
                break;
            case R.id.view_login:
                // Picks the action from mode: login, bind or change; any other mode value does
                // nothing here.
                if (mode == PhoneLoginActivity.MODE_LOGIN) {
                    if (mode == PhoneLoginActivity.MODE_LOGIN) {
                        AliDatasTatisticsUtil.trackEvent(AliDatasTatisticsUtil.AUTHCODE_LOGIN_PAGE, AliDatasTatisticsUtil.PHONE_LOGIN_BY_AUTHCODE);
                    }
                    loginByAuthCode();
                } else if (mode == PhoneLoginActivity.MODE_BIND) {
                    if (SMS_TYPE_DEFAULT.equals(snsType)) {
                        AliDatasTatisticsUtil.trackEvent(AliDatasTatisticsUtil.AUTHCODE_LOGIN_PAGE, AliDatasTatisticsUtil.SNS_BIND_DONE);
                    }
                    bindSnsAccount();
                } else if (mode == PhoneLoginActivity.MODE_CHANGE) {
                    changeBindPhone();
                }
                break;
            case R.id.view_login_by_password:
                if (mode == PhoneLoginActivity.MODE_LOGIN) {
                    AliDatasTatisticsUtil.trackEvent(AliDatasTatisticsUtil.AUTHCODE_LOGIN_PAGE, AliDatasTatisticsUtil.PHONE_LOGIN_BY_PASSWORD);
                }
                // Opens the password screen for the same number and finishes this one, so Back
                // does not return here.
                PhoneLoginByPasswordActivity.start(this,
                        areaCode, countryName, phoneNumber);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler.sendEmptyMessage(0);

        setContentView(R.layout.activity_phone_login_by_authcode);

        mContext = this;

        // Missing extras give login mode, null open_id and sns_type, and a false flag.
        mode = this.getIntent().getIntExtra("mode", PhoneLoginActivity.MODE_LOGIN);
        openId = this.getIntent().getStringExtra("open_id");
        snsType = this.getIntent().getStringExtra("sns_type");
        authCodeFlag = this.getIntent().getBooleanExtra(AUTH_CODE_KEY, false);

        String lastPhone = UIHelper.getProperty(this, KEY_LAST_PHONE);
        // phoneNumber must be non-null here or equals throws. A different number resets the
        // countdown so a wait started for another phone does not block this one; reopening with
        // the same number keeps the remaining wait.
        if (!phoneNumber.equals(lastPhone)) {
            VerifyCountDownTimer.getInstance(GlobalVariable.CONFIGURL.send_sms_countdown * 1000, 1000L)
                    .reset();
        }
        // The duration is send_sms_countdown seconds turned into milliseconds, ticking every 1000
        // ms; for example 60 gives 60000 ms and sixty ticks.
        countDownTimer = VerifyCountDownTimer.getInstance(GlobalVariable.CONFIGURL.send_sms_countdown * 1000, 1000L);
        countDownTimer.setListener(this);
        // Saved only after the comparison above, so the next launch compares against this number.
        UIHelper.setProperty(this, KEY_LAST_PHONE, phoneNumber);

        initToolbar();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches from the shared timer so later ticks do not touch the views of a destroyed
        // activity.
        countDownTimer.setListener(null);
        countDownTimer = null;
        // Any exception while killing processes is printed and ignored, so teardown still
        // completes.
        try {
            if (needKillProcess) {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                am.killBackgroundProcesses(getPackageName());
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onFinish() {
        // At the end of the countdown the button is enabled again with retry text, and the prefix
        // label is set back to the phone number text.
        this.getAuthCodeButton.setEnabled(true);
        this.getAuthCodeButton.setText(R.string.login2_get_authcode_retry);
        this.phoneNumberPreView.setText(R.string.login2_phone_number);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.getAuthCodeButton.setEnabled(false);
        // Integer division truncates; for example 45999 ms left shows "45秒".
        this.getAuthCodeButton.setText(millisUntilFinished / 1000L + "秒");
    }

    final void showErrorText(String message) {
        this.errorView.setText(message);
    }

    /**
     * 修改账户绑定手机号。
     */
    private void changeBindPhone() {
        String newPhoneNumber = phoneNumber;
        String authCode = this.authCodeEdit.getText().toString();

        // An empty code shows the hint both in the error view and as a toast, and no request is
        // sent; bindSnsAccount and loginByAuthCode use the same check.
        if (TextUtils.isEmpty(authCode)) {
            showErrorResource(R.string.login_input_authcode_hint);
            Toast.makeText(this, R.string.login_input_authcode_hint,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        showProgressDialog();

        // The current user's token goes into the query string, which is why only the base URL is
        // logged below.
        String requestUrl = JegoTripApi.CHANGE_BIND_PHONE_URL
                + "?lang=zh_cn&token="
                + SysApplication.getInstance().getCurrentUser().getToken();

        UIHelper.info("changeBindPhone...");
        UIHelper.info("newPhoneNumber=" + newPhoneNumber);
        // 不输出验证码和带令牌的地址
        UIHelper.info("requestUrl=" + JegoTripApi.CHANGE_BIND_PHONE_URL);

        AccoutLogic.alterPhone(this,
                UIHelper.removePlusWord(areaCode), newPhoneNumber, authCode, requestUrl, new ChangeBindPhoneCallback(this));
    }



    final void showRebootDialog() {
        VoiceCallActivateCtrl.getInstance().userLogout(null);
        AlertDialog alertDialog = new AlertDialog(this,
                getString(R.string.reboot_change_phone), Boolean.valueOf(true));
        alertDialog.setTitle(getString(R.string.prompt_dialog));
        alertDialog.setBtnOkLinstener(new RebootChangePhoneListener(this));
        alertDialog.show();
    }

    private void bindSnsAccount() {
        String authCode = this.authCodeEdit.getText().toString();

        if (TextUtils.isEmpty(authCode)) {
            showErrorResource(R.string.login_input_authcode_hint);
            Toast.makeText(this, R.string.login_input_authcode_hint,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        showProgressDialog();

        // The bind request carries the verify code together with snsType as the type and the open
        // id, so the server can link the social account to this phone.
        LoginReq loginReq = new LoginReq();
        loginReq.setCountry_code(UIHelper.removePlusWord(areaCode));
        loginReq.setCountry_name(countryName);
        loginReq.setMobile(phoneNumber);
        loginReq.setVerify_code(authCode);
        loginReq.setType(snsType);
        loginReq.setOpen_id(openId);
        UIHelper.info("openId=" + openId);
        UIHelper.info("snsType=" + snsType);
        UIHelper.info("doBind");

        AccoutLogic.login(loginReq, new BindLoginCallback(this));
    }

    /**
     * Sends no verify code and shows no progress dialog itself; pToken must already be set before
     * this is called.
     */
    final void loginWithPToken() {
        LoginReq loginReq = new LoginReq();
        loginReq.setCountry_code(UIHelper.removePlusWord(areaCode));
        loginReq.setCountry_name(countryName);
        loginReq.setMobile(phoneNumber);
        loginReq.setP_token(pToken);

        UIHelper.info("do auth Login...");

        AccoutLogic.login(loginReq, new AuthLoginCallback(this));
    }



    final void getUserByPhone() {
        UIHelper.info("getUserByPhone...");

        // Unlike most requests here, the area code is passed without removePlusWord.
        AccoutLogic.getUserByPhone(areaCode, phoneNumber, new UserByPhoneCallback(this));
    }

    /**
     * 手机号和验证码登录。
     */
    private void loginByAuthCode() {
        String authCode = this.authCodeEdit.getText().toString();

        if (TextUtils.isEmpty(authCode)) {
            showErrorResource(R.string.login_input_authcode_hint);
            Toast.makeText(this, R.string.login_input_authcode_hint,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        showProgressDialog();

        // The raw area code is passed together with type SMS_TYPE_DEFAULT.
        AccoutLogic.loginByAuthCode(areaCode, phoneNumber,
                authCode, SMS_TYPE_DEFAULT, new LoginByAuthCodeCallback(this));
    }


    final void getUserInfo(String openId, String userId) {

        UIHelper.info("getUserInfo open_id" + openId);

        // userId is not sent on the request; it is handed to the callback for use once the info
        // request returns.
        AccoutLogic.getUserInfo(this,
                openId, new UserInfoCallback(this, userId));
    }


    /**
     * 校验验证码
     * @param authCode
     */
    final void verifyAuthCode(String authCode) {
        // Type "3" is used here, the same as the default type in getAuthCode.
        CmiLogic.getCodeByImgCode(areaCode, phoneNumber, authCode, "3", new VerifyAuthCodeCallback(this));
    }



    /**
     * 启动当前Activity
     * @param context 上下文对象
     * @param areaCode 区号
     * @param countryName 国家名称
     * @param phoneNumber 电话号码
     * @param mode Activity模式
     */
    public static void startForMode(Context context, String areaCode, String countryName, String phoneNumber, int mode) {
        Intent intent = new Intent(context, PhoneLoginByAuthCodeActivity.class);
        // The new-task flag is needed when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("area_code", areaCode);
        intent.putExtra("country_name", countryName);
        intent.putExtra("phone_number", phoneNumber);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    /**
     * No new-task flag is set, because a new-task launch would not deliver a result back to the
     * caller's requestCode.
     */
    public static void startForResult(Activity activity, String areaCode, String countryName, String phoneNumber, int mode, int requestCode) {
        Intent intent = new Intent(activity, PhoneLoginByAuthCodeActivity.class);
        intent.putExtra("area_code", areaCode);
        intent.putExtra("country_name", countryName);
        intent.putExtra("phone_number", phoneNumber);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动当前Activity
     * @param context 上下文对象
     * @param areaCode 区号
     * @param countryName 国家名称
     * @param phoneNumber 电话号码
     * @param mode Activity模式
     * @param openId 用户ID
     * @param snsType 社交渠道
     */
    public static void startWithOpenId(Context context, String areaCode, String countryName, String phoneNumber, int mode, String openId, String snsType) {
        // Also passes open_id and sns_type, which onCreate reads; a non-empty sns_type switches
        // getAuthCode to type "4".
        Intent intent = new Intent(context, PhoneLoginByAuthCodeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("area_code", areaCode);
        intent.putExtra("country_name", countryName);
        intent.putExtra("phone_number", phoneNumber);
        intent.putExtra("mode", mode);
        intent.putExtra("open_id", openId);
        intent.putExtra("sns_type", snsType);
        context.startActivity(intent);
    }

    /**
     * 启动当前Activity
     * @param context 上下文对象
     * @param areaCode 区号
     * @param countryName 国家名称
     * @param phoneNumber 电话号码
     * @param mode Activity模式
     * @param authCodeKey auth_code_key 标记
     */
    public static void startWithAuthCodeKey(Context context, String areaCode, String countryName, String phoneNumber, int mode, boolean authCodeKey) {
        // Passes the flag under AUTH_CODE_KEY; the password screen uses this with login mode and
        // true.
        Intent intent = new Intent(context, PhoneLoginByAuthCodeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("area_code", areaCode);
        intent.putExtra("country_name", countryName);
        intent.putExtra("phone_number", phoneNumber);
        intent.putExtra("mode", mode);
        intent.putExtra(AUTH_CODE_KEY, authCodeKey);
        context.startActivity(intent);
    }


    final void showErrorResource(int resId) {
        this.errorView.setText(resId);
    }

    /**
     * 验证图形验证码正确性
     *
     * @param code
     * @param CPToken
     * @param appId
     * @param dialog
     */
    @Override
    public void onCodeConfirmed(String code, String CPToken, String appId, Dialog dialog) {
        // The dialog, CPToken and appId are handed to the callback together with the image code,
        // for use once verifyImgCode replies.
        CmiLogic.verifyImgCode(areaCode, phoneNumber, code, new IdentifyingCodeCallback(this, dialog, CPToken, appId));

    }
}

/*
 * Collects a phone number, an SMS code and an optional invite code, then either binds that number
 * to a social login or starts a new phone registration. The mode comes from an intent extra and
 * decides which server calls run. In bind mode, a code is requested through getAuthCodeForSns.
 * Submitting sends a login request, stores the returned token in GlobalVariable.HTTP, loads the
 * user and finishes. In register mode, a code is sent through sendSmsCode. Submitting verifies the
 * code, checks any invite code, and hands the phone and country code to SetupPWDActivity. The
 * codeVerified flag, the resend timer and the country label are shared by these steps.
 */
package com.ellevan.jegotrip.ui.login;

import android.content.Context;
import android.content.Intent;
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
import com.ellevan.jegotrip.myaccount.bean.RegiterActInfo;
import com.ellevan.jegotrip.myaccount.model.LoginReq;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DES;
import com.ellevan.jegotrip.util.ScreenActivityManager;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in readIntentExtras. When EXTRA_ACTION_TYPE is absent, the screen
     * runs in ACTION_BIND mode.
     */
    public static final String EXTRA_SNS_TYPE = "snsType";
    public static final String EXTRA_OPEN_ID = "openId";
    public static final String EXTRA_ACTION_TYPE = "actionType";
    public static final int ACTION_BIND = 0;
    public static final int ACTION_REGISTER = 1;
    /**
     * Request code passed to CountryActivity and matched again in onActivityResult.
     */
    public static final int REQUEST_COUNTRY_CODE = 2000;
    private ImageView backView, cellphoneClearView, authCodeClearView,inviteCodeClearView;
    private LinearLayout cellphoneLayout, authCodeLayout,inviteCodeTipsLayout,inviteCodeLayout;
    private TextView titleView, getAuthCodeView,unReceiveMsgView,countryView;
    private EditText cellphoneEdit, authCodeEdit,inviteCodeEdit;
    private Button bindButton;
    /**
     * Drives the resend countdown on the get-code label. startCountDown replaces it each time a
     * code is sent, and onDestroy cancels it.
     */
    private VerifyCodeTimer countDownTimer;

    /**
     * Sent with the bind request as the login type. In register mode, readIntentExtras overwrites
     * it with "0".
     */
    private String snsType;
    private String openId;
    /**
     * Set true only when verifyCodeByPhone gets an accepted response. Editing the phone or invite
     * field resets it, and so does tapping get-code. Edits to the auth code field leave it
     * unchanged. While it stays true, a later register submit skips the server check.
     */
    private boolean codeVerified = false;
    private int actionType = ACTION_BIND;

    /**
     * Sets no action extra, so the screen opens in bind mode with the given social type and open
     * id.
     */
    public static void startForSns(Context context, String snsType, String openId) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra(EXTRA_SNS_TYPE, snsType);
        intent.putExtra(EXTRA_OPEN_ID, openId);
        context.startActivity(intent);
    }

    /**
     * Sets no snsType or openId extras. readIntentExtras fills snsType with "0" for this mode.
     */
    public static void startForRegister(Context context) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra(EXTRA_ACTION_TYPE, ACTION_REGISTER);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phonenumber);
        initViews();
        readIntentExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (actionType == ACTION_REGISTER) {
            UMPagesUtil.onPageStart(this,"E_REGISTER",getString(R.string.E_REGISTER_A));
        } else {
            UMPagesUtil.onPageStart(this,"E_REGISTER_VERIFY",getString(R.string.E_REGISTER_VERIFY));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (actionType == ACTION_REGISTER) {
            UMPagesUtil.onPageEnd(this,"E_REGISTER",getString(R.string.E_REGISTER_A));
        } else {
            UMPagesUtil.onPageEnd(this,"E_REGISTER_VERIFY",getString(R.string.E_REGISTER_VERIFY));
        }
    }

    /**
     * Finds the views, attaches the watchers, focus listeners and click listener. The watchers
     * refer to bindButton and inviteCodeClearView, which are assigned further down this method.
     * That works because the callbacks run only after text changes, which happen after this method
     * returns.
     */
    private void initViews() {
        backView = (ImageView) findViewById(R.id.view_back);
        titleView = findViewById(R.id.view_title);

        cellphoneLayout = findViewById(R.id.input_cellphone_layout);
        cellphoneClearView = findViewById(R.id.input_cellphone_clear);
        authCodeClearView = findViewById(R.id.input_auth_code_clear);

        cellphoneEdit = findViewById(R.id.input_cellphone_view);
        cellphoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A new number makes any earlier verification stale. The bind button is enabled
                // only while the phone field has text; the other checks happen in submit.
                codeVerified = false;
                if (s.length() > 0) {
                    bindButton.setEnabled(true);
                    cellphoneClearView.setVisibility(View.VISIBLE);
                } else {
                    bindButton.setEnabled(false);
                    cellphoneClearView.setVisibility(View.INVISIBLE);
                }
            }
        });
        cellphoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setCellphoneFocus(hasFocus);
            }
        });

        authCodeLayout = findViewById(R.id.input_auth_code_layout);
        authCodeEdit = findViewById(R.id.input_auth_code_view);
        authCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The auth code watcher only toggles the clear icon and does not touch
                // codeVerified.
                if (s.length() > 0) {
                    authCodeClearView.setVisibility(View.VISIBLE);
                } else {
                    authCodeClearView.setVisibility(View.INVISIBLE);
                }
            }
        });
        authCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setAuthCodeFocus(hasFocus);
            }
        });

        getAuthCodeView = findViewById(R.id.get_auth_code_view);
        inviteCodeTipsLayout = findViewById(R.id.input_invitecode_tips_layout);
        inviteCodeLayout = findViewById(R.id.input_invitecode_layout);

        inviteCodeEdit = findViewById(R.id.input_invitecode_view);
        inviteCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A changed invite code clears codeVerified, so the next submit verifies again and
                // then runs the invite check.
                codeVerified = false;
                if (s.length() > 0) {
                    inviteCodeClearView.setVisibility(View.VISIBLE);
                } else {
                    inviteCodeClearView.setVisibility(View.INVISIBLE);
                }
            }
        });
        inviteCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setInviteCodeFocus(hasFocus);
            }
        });

        inviteCodeClearView = findViewById(R.id.input_invitecode_clear);
        unReceiveMsgView = findViewById(R.id.un_receive_msg_view);
        countryView = (TextView) findViewById(R.id.tv_country);
        bindButton = (Button) findViewById(R.id.bind_btn);

        // All clickable views go to the single onClick below, which dispatches on the view id.
        countryView.setOnClickListener(this);
        backView.setOnClickListener(this);
        cellphoneClearView.setOnClickListener(this);
        authCodeClearView.setOnClickListener(this);
        getAuthCodeView.setOnClickListener(this);
        inviteCodeTipsLayout.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        unReceiveMsgView.setOnClickListener(this);
        inviteCodeClearView.setOnClickListener(this);
    }

    /**
     * Reads the mode and the social login extras. Only register mode changes the screen: it sets
     * the register title and shows the invite tip and the no-code help link. Bind mode keeps the
     * layout defaults.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        snsType = intent.getStringExtra(EXTRA_SNS_TYPE);
        openId = intent.getStringExtra(EXTRA_OPEN_ID);
        actionType = intent.getIntExtra(EXTRA_ACTION_TYPE, ACTION_BIND);
        if (actionType == ACTION_REGISTER) {
            snsType = "0";
            titleView.setText(R.string.bind_phone_title_register);
            inviteCodeTipsLayout.setVisibility(View.VISIBLE);
            unReceiveMsgView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the underline drawable to show focus. The clear icon appears on focus only when there
     * is text, and it is always hidden on blur. The two methods below follow the same rule for
     * their fields.
     */
    private void setCellphoneFocus(boolean hasFocus) {
        if (hasFocus) {
            if (cellphoneEdit.getText().length() > 0) {
                cellphoneClearView.setVisibility(View.VISIBLE);
            }

            cellphoneLayout.setBackground(getResources().getDrawable(R.drawable.ic_underline_pink));
        } else {
            cellphoneLayout.setBackground(getResources().getDrawable(R.drawable.ic_underline_gray));
            cellphoneClearView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same focus handling as setCellphoneFocus, applied to the auth code row.
     */
    private void setAuthCodeFocus(boolean hasFocus) {
        if (hasFocus) {
            if (authCodeEdit.getText().length() > 0) {
                authCodeClearView.setVisibility(View.VISIBLE);
            }

            authCodeLayout.setBackground(getResources().getDrawable(R.drawable.ic_underline_pink));
        } else {
            authCodeLayout.setBackground(getResources().getDrawable(R.drawable.ic_underline_gray));
            authCodeClearView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same focus handling as setCellphoneFocus, applied to the invite code row.
     */
    private void setInviteCodeFocus(boolean hasFocus) {
        if (hasFocus) {
            if (inviteCodeEdit.getText().length() > 0) {
                inviteCodeClearView.setVisibility(View.VISIBLE);
            }

            inviteCodeLayout.setBackground(getResources().getDrawable(R.drawable.ic_underline_pink));
        } else {
            inviteCodeLayout.setBackground(getResources().getDrawable(R.drawable.ic_underline_gray));
            inviteCodeClearView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_country:
                Intent intent = new Intent(this, CountryActivity.class);
                startActivityForResult(intent, REQUEST_COUNTRY_CODE);
                break;
            case R.id.input_cellphone_clear:
                // Clearing the number also clears the code, since a code belongs to the number it
                // was sent to.
                cellphoneEdit.setText("");
                authCodeEdit.setText("");
                break;
            case R.id.input_auth_code_clear:
                authCodeEdit.setText("");
                break;
            case R.id.view_back:
                // The keyboard is hidden before finish. In register mode, the back tap is recorded
                // as two events: one with the localized label and one without.
                UIHelper.hideSoftKeyboard(BindPhoneActivity.this, v);
                if (actionType == ACTION_REGISTER) {
                    UMTimesUtil.onEvent(BindPhoneActivity.this, getString(R.string.E_REGISTER),
                            getString(R.string.PV_Register_Back_zh), getString(R.string.PV_Register_Back),
                            getString(R.string.E_REGISTER_MODULE));

                    UMTimesUtil.onEvent(BindPhoneActivity.this, getString(R.string.E_REGISTER),
                            getString(R.string.PV_Register_Back), getString(R.string.E_REGISTER_MODULE));
                }
                finish();
                break;
            case R.id.get_auth_code_view:
                // Verification is reset before the input checks, so it is cleared even if no
                // request is sent.
                codeVerified = false;
                requestAuthCode();
                break;
            case R.id.input_invitecode_tips_layout:
                UMTimesUtil.onEvent(BindPhoneActivity.this, getString(R.string.E_REGISTER),
                        getString(R.string.PV_Register_Invitation_zh), getString(R.string.PV_Register_Invitation),
                        getString(R.string.E_REGISTER_MODULE));

                UMTimesUtil.onEvent(BindPhoneActivity.this, getString(R.string.E_REGISTER),
                        getString(R.string.PV_Register_Invitation), getString(R.string.E_REGISTER_MODULE));
                // A one-way reveal. Once the tip is hidden and the invite input is shown, nothing
                // in this screen hides it again.
                inviteCodeTipsLayout.setVisibility(View.GONE);
                inviteCodeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.input_invitecode_clear:
                inviteCodeEdit.setText("");
                break;
            case R.id.bind_btn:
                submit();
                break;
            case R.id.un_receive_msg_view:
                // Records the no-code tap, then opens NewWebViewActivity on a fixed service page
                // with the online-service title.
                AliDatasTatisticsUtil.sendEvent("login",AliDatasTatisticsUtil.EVENT_TYPE,"login#register#next#noreceive",AliDatasTatisticsUtil.EVENT_ARGS);
                UMTimesUtil.onEvent(BindPhoneActivity.this, getString(R.string.E_REGISTER),
                        getString(R.string.PV_Register_NoVerification_zh), getString(R.string.PV_Register_NoVerification),
                        getString(R.string.E_REGISTER_MODULE));

                UMTimesUtil.onEvent(BindPhoneActivity.this, getString(R.string.E_REGISTER),
                        getString(R.string.PV_Register_NoVerification), getString(R.string.E_REGISTER_MODULE));
                Intent serviceIntent = new Intent(this, NewWebViewActivity.class);
                serviceIntent.putExtra("URL_FLAG", "http://203.0.113.10/onlines/service/freechat.do?l=0&k=152&t3=2&sid=");
                serviceIntent.putExtra("TITLE_FLAG", getString(R.string.server_online));
                startActivity(serviceIntent);
                break;
            default:
                break;
        }
    }

    /**
     * The number is trimmed before the checks. An empty field and a failed pattern match show
     * different toasts. On success, focus moves to the code field and the request goes to the bind
     * or register endpoint based on actionType.
     */
    private void requestAuthCode() {
        String cellphone = cellphoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(cellphone)) {
            Toast.makeText(this, R.string.login_phonenumber_empty, Toast.LENGTH_SHORT).show();
        } else if (!isPhoneNumberValid(cellphone)) {
            Toast.makeText(this, R.string.login_phonenumber_incorrect, Toast.LENGTH_SHORT).show();
        } else {
            authCodeEdit.requestFocus();
            UIHelper.info("requestAuthCode actionType=" + actionType);
            if (actionType == ACTION_BIND) {
                requestAuthCodeForSns(cellphone);
            } else {
                UMTimesUtil.onEvent(BindPhoneActivity.this, getString(R.string.E_REGISTER),
                        getString(R.string.PV_Register_Verification_zh), getString(R.string.PV_Register_Verification),
                        getString(R.string.E_REGISTER_MODULE));
                UMTimesUtil.onEvent(BindPhoneActivity.this, getString(R.string.E_REGISTER),
                        getString(R.string.PV_Register_Verification), getString(R.string.E_REGISTER_MODULE));
                requestAuthCodeByPhone(cellphone);
            }
        }
    }

    /**
     * Bind-mode code request. Response code "0" starts the 60-second resend countdown. Any other
     * code shows the server "msg", or the generic get-code failure text when msg is empty.
     * Unparsable JSON also shows that failure text.
     */
    private void requestAuthCodeForSns(String cellphone) {
        showProgressDialog();
        UIHelper.info("getAuthCodeForSns");
        AccoutLogic.getAuthCodeForSns(getCountryCodeDigits(), cellphone, snsType, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgressDialog();
                UIHelper.info("getAuthCodeForSns onError e=" + e.getLocalizedMessage());
                String failMsg = getResources().getString(R.string.getcode_fail);
                Toast.makeText(BindPhoneActivity.this, failMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgressDialog();
                UIHelper.info("getAuthCodeForSns onResponse response=" + response);
                String failMsg = getResources().getString(R.string.getcode_fail);
                try {
                    JSONObject jObj = new JSONObject(response);
                    String code = jObj.optString("code");
                    if ("0".equals(code)) {
                        startCountDown();
                    } else {
                        String err = jObj.optString("msg");
                        if (TextUtils.isEmpty(err)) {
                            err = failMsg;
                        }
                        Toast.makeText(BindPhoneActivity.this, err, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(BindPhoneActivity.this, failMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void requestAuthCodeByPhone(String cellphone) {
        // The endpoint carries the current nToken and a fixed language as query parameters. "0" is
        // passed as the send type.
        String url = JegoTripApi.GET_AUTH_CODE_URL + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        AccoutLogic.sendSmsCode(BindPhoneActivity.this, getCountryCodeDigits(), cellphone, "0", url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgressDialog();
                String failMsg = getResources().getString(R.string.getcode_fail);
                Toast.makeText(BindPhoneActivity.this, failMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissProgress();
                String failMsg = getResources().getString(R.string.getcode_fail);

                try {
                    JSONObject jObj = new JSONObject(response);
                    String code = jObj.optString("code");
                    // "0" starts the countdown. "503" is passed to DES.handleInvalidToken with no
                    // toast here. Any other code shows the server msg or the fallback text.
                    switch (code) {
                        case "0":
                            startCountDown();
                            break;
                        case "503":
                            DES.handleInvalidToken(BindPhoneActivity.this);
                            break;
                        default:
                            String err = jObj.optString("msg");
                            if (TextUtils.isEmpty(err)) {
                                err = failMsg;
                            }
                            Toast.makeText(BindPhoneActivity.this, err, Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (Exception e) {
                    Toast.makeText(BindPhoneActivity.this, failMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Cancelling the old timer first keeps two timers from writing to the same label. The new
     * timer runs 60 seconds with one tick per second.
     */
    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new VerifyCodeTimer(60 * 1000, 1000);
        countDownTimer.start();
    }

    /**
     * Unlike requestAuthCode, the number is not trimmed here, so leading or trailing spaces fail
     * the pattern. The code only has to be non-empty. Bind mode goes straight to the login call;
     * register mode goes through verifyAndContinue.
     */
    private void submit() {
        String cellphone = cellphoneEdit.getText().toString();
        if (!isPhoneNumberValid(cellphone)) {
            Toast.makeText(this, R.string.login_phonenumber_incorrect, Toast.LENGTH_SHORT).show();
            return;
        }

        String authcode = authCodeEdit.getText().toString();
        if (TextUtils.isEmpty(authcode)) {
            Toast.makeText(this, R.string.login_input_authcode_hint, Toast.LENGTH_SHORT).show();
            return;
        }

        UIHelper.info("ensure actionType=" + actionType);
        if (actionType == ACTION_BIND) {
            bindPhone(cellphone, authcode);
        } else {
            AliDatasTatisticsUtil.sendEvent("login",AliDatasTatisticsUtil.EVENT_TYPE,"login#register#next",AliDatasTatisticsUtil.EVENT_ARGS);
            verifyAndContinue(cellphone, authcode);
        }
    }

    /**
     * Sends the phone, code, country digits, social type and open id as one login request. The
     * progress dialog stays up on success until fetchUserInfoAndFinish gets its callback, and it
     * is hidden on every error path.
     */
    private void bindPhone(String mobile, String verifyCode) {
        showProgressDialog();
        LoginReq loginReq = new LoginReq();
        loginReq.setCountry_code(getCountryCodeDigits());
        loginReq.setMobile(mobile);
        loginReq.setVerify_code(verifyCode);
        loginReq.setType(snsType);
        loginReq.setOpen_id(openId);

        UIHelper.info("doBind");
        AccoutLogic.login(loginReq, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info("doBind onError e=" + e.getLocalizedMessage());
                hideProgressDialog();
                String bindFailedMsg = getResources().getString(R.string.bind_phone_fail);
                Toast.makeText(BindPhoneActivity.this, bindFailedMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                UIHelper.info("doBind onResponse response=" + response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    String code = jObj.optString("code");
                    // Code "0" with a body saves the session fields into the shared
                    // GlobalVariable.HTTP. Later requests and the password screen read the token
                    // from there.
                    if ("0".equals(code)) {
                        JSONObject jBody = jObj.optJSONObject("body");
                        if (jBody != null) {
                            GlobalVariable.HTTP.token = jBody.optString("token");
                            GlobalVariable.HTTP.tokenExpire = jBody.optInt("expireration");
                            GlobalVariable.HTTP.openId = jBody.optString("open_id");
                            GlobalVariable.HTTP.userid = jBody.optString("user_id");
                            String bindSuccessMsg = getResources().getString(R.string.bind_phone_success);
                            Toast.makeText(BindPhoneActivity.this, bindSuccessMsg, Toast.LENGTH_SHORT).show();
                            fetchUserInfoAndFinish(GlobalVariable.HTTP.openId);
                        }
                    } else {
                        hideProgressDialog();
                        String err = jObj.optString("msg");
                        if (TextUtils.isEmpty(err)) {
                            err = getResources().getString(R.string.bind_phone_fail);
                        }
                        Toast.makeText(BindPhoneActivity.this, err, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    hideProgressDialog();
                    String bindFailedMsg = getResources().getString(R.string.bind_phone_fail);
                    Toast.makeText(BindPhoneActivity.this, bindFailedMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads the user for the new open id. Result code 0 means data is a User. The app is then
     * marked logged in, two refresh events are posted, LoginByAuthCode is closed and this screen
     * finishes. Any other code means data is treated as an Exception; a null exception falls back
     * to the generic login failure text.
     */
    private void fetchUserInfoAndFinish(String openId) {
        AccoutLogic.getUserInfo(this, openId, new IUserInfoCallback() {
            @Override
            public void response(int resultCode, Object data) {
                hideProgressDialog();
                if (resultCode == 0) {
                    SysApplication.getInstance().setIsLogin(true);
                    SysApplication.getInstance().setLoginSuc("1");
                    NewTrafficAssistantFragment.viewFlag = "2";
                    EventBus.getDefault().post(new RefreshFlag());
                    EventBus.getDefault().post(new PageRefreshBean());
                    User user = (User) data;
                    // Example: is_update_pwd "0" with app_login_count 1 goes to SetupPWDActivity
                    // with the saved token. The same user with count 2, or any is_update_pwd other
                    // than "0", posts LoginSuccessEvent instead.
                    if ("0".equals(user.getIs_update_pwd()) && user.getApp_login_count() <= 1) {
                        Intent intent = new Intent(BindPhoneActivity.this, SetupPWDActivity.class);
                        intent.putExtra("extra_token", GlobalVariable.HTTP.token);
                        intent.putExtra("extra_country", getCountryCodeDigits());
                        intent.putExtra("extra_country", getCountryCodeDigits());
                        startActivity(intent);
                    } else {
                        EventBus.getDefault().post(new LoginSuccessEvent(2000L));
                    }
                    ScreenActivityManager.getInstance().finishActivity(LoginByAuthCode.class);
                    finish();
                } else {
                    String failedMsg = getResources().getString(R.string.login_failed_without_symbol);
                    Exception e = (Exception) data;
                    String msg = e == null ? failedMsg : e.getMessage();
                    Toast.makeText(BindPhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Picks the next register step. Example: a first submit with invite "ABC" has codeVerified
     * false, so it verifies the code and then checks the invite. Returning later with an empty
     * invite field and codeVerified still true goes straight to password setup, with no request
     * and no progress dialog.
     */
    private void verifyAndContinue(String cellphone, String authcode) {
        String inviteCode = inviteCodeEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(inviteCode) && codeVerified) {
            showProgress();
            checkActivityAfterRegister(cellphone, inviteCode);
        } else if (codeVerified) {
            goSetupPassword(cellphone);
        } else {
            showProgress();
            verifyCodeByPhone(cellphone, authcode);
        }
    }

    /**
     * Response code "0" or "415" counts as verified. Any other code, or unparsable JSON, hides
     * progress and shows the server msg or the verify failure text. On success the next step
     * depends on the invite code.
     */
    private void verifyCodeByPhone(final String cellphone, String authcode) {
        UIHelper.info("registetr verifyCodeByPhone");
        AccoutLogic.verifyMobileCode(getCountryCodeDigits(), cellphone, authcode, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info("registetr verifyCodeByPhone onError e=" + e.getLocalizedMessage());
                dismissProgress();
                Toast.makeText(BindPhoneActivity.this, R.string.verify_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                UIHelper.info("registetr verifyCodeByPhone response response=" + response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    String code = jObj.optString("code");
                    if ("0".equals(code) || "415".equals(code)) {
                        codeVerified = true;
                        // The invite field is read again when the response arrives, so text typed
                        // while waiting is used. Typing there also clears codeVerified before this
                        // line sets it again.
                        String inviteCode = inviteCodeEdit.getText().toString().trim();
                        if (!TextUtils.isEmpty(inviteCode)) {
                            checkActivityAfterRegister(cellphone,inviteCode);
                        } else {
                            hideProgressDialog();
                            goSetupPassword(cellphone);
                        }
                    } else {
                        hideProgressDialog();
                        String err = jObj.optString("msg");
                        if (TextUtils.isEmpty(err)) {
                            err = getResources().getString(R.string.verify_fail);
                        }
                        Toast.makeText(BindPhoneActivity.this, err, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    hideProgressDialog();
                    String msg = getResources().getString(R.string.verify_fail);
                    Toast.makeText(BindPhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The endpoint path is appended to the configured baseUrl. Code "0" reads activityInfoID and
     * activeURL from the top level of the response into a RegiterActInfo. That object goes to
     * SetupPWDActivity with the phone and country digits. This screen stays open behind it. Only
     * JSONException is caught around parsing.
     */
    private void checkActivityAfterRegister(final String cellphone, String inviteCode) {
        String checkUrl = GlobalVariable.HTTP.baseUrl + "api/activity/v1/channelRedeemCode";
        UIHelper.info("checkerActivityAfterRegister");
        AccoutLogic.registerActivity(this, inviteCode, cellphone, checkUrl, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgressDialog();
                UIHelper.info("checkerActivityAfterRegister onError e=" + e.getLocalizedMessage());
                String errorMsg = "校验邀请码失败，请稍后再试";
                Toast.makeText(BindPhoneActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgressDialog();
                UIHelper.info("checkerActivityAfterRegister onResponse response=" + response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    String code = jObj.optString("code");
                    if ("0".equals(code)) {
                        RegiterActInfo actInfo = new RegiterActInfo();
                        actInfo.setActivityInfoID(jObj.optString("activityInfoID"));
                        actInfo.setActiveURL(jObj.optString("activeURL"));

                        Intent intent = new Intent(BindPhoneActivity.this, SetupPWDActivity.class);
                        intent.putExtra("extra_phone", cellphone);
                        intent.putExtra("extra_country", getCountryCodeDigits());
                        intent.putExtra("extra_regiter_actInfo", actInfo);
                        startActivity(intent);
                    } else {
                        String err = jObj.optString("msg");
                        if (TextUtils.isEmpty(err)) {
                            err = "校验邀请码失败，请稍后再试";
                        }
                        Toast.makeText(BindPhoneActivity.this, err, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    String errorMsg = "校验邀请码失败，请稍后再试";
                    Toast.makeText(BindPhoneActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Register path without an invite code. Only the phone and country digits are passed, with no
     * token, unlike the bind path in fetchUserInfoAndFinish.
     */
    private void goSetupPassword(String cellphone) {
        Intent intent = new Intent(this, SetupPWDActivity.class);
        intent.putExtra("extra_phone", cellphone);
        intent.putExtra("extra_country", getCountryCodeDigits());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Accepts 7 to 11 digits whose first digit is 1 to 9, with nothing else in the string.
     * Example: "13800000000" (11 digits) passes. "0123456" fails on its leading zero, and "123456"
     * fails with only 6 digits. Callers pass EditText text, so the input is never null here. The
     * pattern is compiled on every call.
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        boolean isValid = false;

        String expression =
                "^[1-9][0-9]{6,10}$";
        CharSequence inputStr = phoneNumber;

        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UIHelper.info("BindPhoneActivity onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("code");
            UIHelper.info("info " + code);
            // The label is stored as returned. getCountryCodeDigits later strips its first character,
            // so the result is expected to carry a one-character prefix.
            countryView.setText(code);
        }
    }

    /**
     * Drops the first character of the country label; example: a label "+86" yields "86". An empty
     * label would make substring(1) throw. This value is sent with every code request, the bind
     * request, the verification and each handoff to SetupPWDActivity.
     */
    private String getCountryCodeDigits() {
        String code = countryView.getText().toString().substring(1);
        UIHelper.info("getCountryCode() " + code);
        return code;
    }

    /**
     * As an inner class, it writes straight to the activity's getAuthCodeView. The label stays
     * disabled while ticking and is enabled again when the timer finishes.
     */
    private class VerifyCodeTimer extends CountDownTimer {

        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // After the 60 seconds, tapping is allowed again and the label goes back to its pink
            // color and the original get-code text.
            getAuthCodeView.setEnabled(true);
            getAuthCodeView.setTextColor(getResources().getColor(R.color.color_pink));
            getAuthCodeView.setText(getString(R.string.get_verification_code));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder. Example: 59400 ms left shows 59, followed by
            // the fixed suffix. The first tick comes right after start, so the label starts at
            // about 60.
            getAuthCodeView.setEnabled(false);
            getAuthCodeView.setTextColor(getResources().getColor(R.color.color_gray2));
            getAuthCodeView.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }
}

/*
 * Lets a user log in with a phone number and a password, and links to the code-login and
 * password-recovery screens. loginWithPassword checks the length and the network, DES-encrypts the
 * password and sends it with type "2". handleLoginResponse reads the JSON reply: code "0" stores
 * the token, expiry, open id and user id in GlobalVariable.HTTP and then fetches the user info;
 * "2003" offers a verify-login dialog; "2006" opens new-device verification; any other code shows
 * its message. The remaining controls toggle password visibility, clear the field, show recovery
 * options or switch to the code screen.
 */
package com.ellevan.jegotrip.ui.login2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.ui.login.NewDeviceVerifyActivity;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DES;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.base.util.http.utils.NetworkUtil;
import com.netease.nim.uikit.common.ui.dialog.OptionBean;
import com.netease.nim.uikit.common.ui.dialog.OptionsDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 通过手机号码和密码登录
 */
public class PhoneLoginByPasswordActivity extends PhoneLoginBaseActivity implements View.OnClickListener {
    /**
     * Option ids given to the recovery dialog entries, phone then email.
     */
    public static final int OPTION_PHONE = 1;
    public static final int OPTION_EMAIL = 2;
    TextView errorView;
    ImageView clearButton;
    Button loginButton;
    /**
     * Starts false, so the password is masked until the toggle is tapped.
     */
    protected boolean passwordVisible;
    private View phoneSplitLine;
    private TextView phoneNumberView;
    private EditText passwordEdit;
    private TextView loginByAuthCodeView;
    private TextView forgetPasswordView;
    private ImageView visibilityToggleView;

    /**
     * Same focus logic as the code screen: the clear button appears only when the field has text,
     * the underline turns pink on focus and gray on blur.
     */
    final void doCellphoneLayoutBgChange(boolean hasFocus) {
        if (hasFocus) {
            if (passwordEdit.getText().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            }
            phoneSplitLine.setBackground(getResources().getDrawable(R.drawable.ic_underline_pink));
        } else {
            phoneSplitLine.setBackground(getResources().getDrawable(R.drawable.ic_underline_gray));
            clearButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示找回密码方式选项
     */
    private void showRetrieveOptions() {
        // Both options go to an OptionsDialog whose click callback receives the dialog, so it can
        // be dismissed after a choice.
        List<OptionBean> items = new ArrayList<>();
        items.add(new OptionBean(OPTION_PHONE, R.string.get_pw_phone));
        items.add(new OptionBean(OPTION_EMAIL, R.string.get_pw_email));

        OptionsDialog dialog = new OptionsDialog(this, items);

        dialog.setItemClickCallback(new OptionItemClickCallback(this, dialog));
        dialog.show();
    }

    private void loginWithPassword() {
        String password = this.passwordEdit.getText().toString();

        // Length must be 6 to 20 inclusive; for example an empty field or 5 characters fails, 6 or
        // 20 pass, and 21 fails.
        if (password.length() < 6 || password.length() > 20) {
            showErrorResource(R.string.setuppwd_input_hint);
            Toast.makeText(this, R.string.setuppwd_input_hint,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked before the progress dialog is shown, so being offline never leaves a dialog on
        // screen.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showErrorResource(R.string.network_disconnection);
            Toast.makeText(this, R.string.network_disconnection,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        showProgressDialog();

        // Only the DES-encrypted form of the password goes into the request.
        String encryptedPassword = DES.encrypt(password);
        String requestUrl = JegoTripApi.PASSWORD_LOGIN_URL
                + "?n_token="
                + GlobalVariable.HTTP.nToken
                + "&lang=zh_cn";

        UIHelper.info("login by password");

        // Area code is passed as shown, without removePlusWord, and "2" is the login type.
        AccoutLogic.loginByMobile(this,
                areaCode, phoneNumber, encryptedPassword,
                "2", requestUrl, new PasswordLoginCallback(this));
    }

    private void getUserInfo(String openId) {
        AccoutLogic.getUserInfo(this, openId, new PasswordUserInfoCallback(this));
    }

    /**
     * 初始化ToolBar
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
    }

    private void initView() {
        this.phoneNumberView = ((TextView) findViewById(R.id.view_phonenumber));
        if (!TextUtils.isEmpty(phoneNumber))

            this.phoneNumberView.setText(areaCode + " " + phoneNumber);

        this.passwordEdit = ((EditText) findViewById(R.id.view_edit_password));
        this.passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        this.passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));

        this.clearButton = (ImageView) findViewById(R.id.view_edit_clear);
        this.clearButton.setOnClickListener(this);

        this.phoneSplitLine = findViewById(R.id.view_edit_phone_splite_line);

        this.loginButton = ((Button) findViewById(R.id.view_login));
        this.loginButton.setOnClickListener(this);

        this.loginByAuthCodeView = ((TextView) findViewById(R.id.view_login_by_authcode));
        this.loginByAuthCodeView.setOnClickListener(this);

        this.forgetPasswordView = ((TextView) findViewById(R.id.view_forget_password));
        this.forgetPasswordView.setOnClickListener(this);

        // The abc_status image is the show/hide control for the password.
        this.visibilityToggleView = (ImageView) findViewById(R.id.abc_status);
        this.visibilityToggleView.setOnClickListener(this);

        this.errorView = ((TextView) findViewById(R.id.view_error));
    }

    /**
     * 启动当前Activity
     * @param context     上下文对象
     * @param areaCode    区号
     * @param countryName 国家名称
     * @param phoneNumber 电话号码
     */
    public static void start(Context context, String areaCode, String countryName, String phoneNumber) {
        // No mode extra is set, and the new-task flag allows launching from a non-Activity
        // Context.
        Intent intent = new Intent(context, PhoneLoginByPasswordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("area_code", areaCode);
        intent.putExtra("country_name", countryName);
        intent.putExtra("phone_number", phoneNumber);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.abc_status:
                // A null transformation shows plain text and PasswordTransformationMethod masks
                // it; the cursor is then moved to the end so it stays after the last character.
                this.passwordVisible = (!this.passwordVisible);
                if (this.passwordVisible) {
                    this.visibilityToggleView.setImageResource(R.drawable.icon_abc_hide);
                    this.passwordEdit.setTransformationMethod(null);
                } else {
                    this.visibilityToggleView.setImageResource(R.drawable.icon_abc_show);
                    this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                this.passwordEdit.setSelection(this.passwordEdit.length());
                break;
            case R.id.view_edit_clear:
                this.passwordEdit.setText("");
                break;
            case R.id.view_forget_password:
                //统计忘记密码事件
                AliDatasTatisticsUtil.trackControlEvent("login", AliDatasTatisticsUtil.LOGIN_PAGE, "login#forget", AliDatasTatisticsUtil.LOGIN_EVENT);
                showRetrieveOptions();
                break;
            case R.id.view_login:
                AliDatasTatisticsUtil.trackControlEvent("login", AliDatasTatisticsUtil.LOGIN_PAGE, "login#password#phonenum#submit",
                        AliDatasTatisticsUtil.LOGIN_EVENT);
                loginWithPassword();
                break;
            case R.id.view_login_by_authcode:
                // Opens the code screen in login mode with the auth-code flag set to true, and
                // finishes this screen.
                PhoneLoginByAuthCodeActivity.startWithAuthCodeKey(this,
                        areaCode, countryName, phoneNumber, PhoneLoginActivity.MODE_LOGIN, true);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler.sendEmptyMessage(0);

        setContentView(R.layout.activity_phone_login_by_password);

        initToolbar();
        initView();
    }



    /**
     * 处理登录响应
     */
    final void handleLoginResponse(String response) {
        // The dialog is dismissed first, so every path, including a parse failure, closes it.
        hideProgressDialog();

        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");

            // On success with a missing body, nothing is stored, no user info is requested and no
            // error is shown.
            if ("0".equals(code)) {
                JSONObject body = jsonObject.optJSONObject("body");
                if (body != null) {
                    GlobalVariable.HTTP.token = body.optString("token");
                    // Expiry is read as an int and becomes 0 when the field is absent.
                    GlobalVariable.HTTP.tokenExpire = body.optInt("expireration");
                    GlobalVariable.HTTP.openId = body.optString("open_id");
                    GlobalVariable.HTTP.userid = body.optString("user_id");

                    getUserInfo(GlobalVariable.HTTP.openId);
                }
            } else {
                // "2003" shows the server message with a verify-login button and a dismiss button;
                // only the first gets a listener.
                if ("2003".equals(code)) {
                    String msg = jsonObject.optString("msg");
                    AlertDialog alertDialog = new AlertDialog(this, msg, "验证登录", "我知道了");

                    alertDialog.setBtnOkLinstener(new PasswordLoginErrorListener(this));
                    alertDialog.show();
                } else if ("2006".equals(code)) {
                    UIHelper.info("2006");
                    JSONObject object = jsonObject.optJSONObject("body");
                    if (object != null) {
                        String mobile = object.optString("mobile");
                        String countryCode = object.optString("countryCode");
                        String countryName = object.optString("countryName");
                        NewDeviceVerifyActivity.start(this, countryCode, countryName, mobile, "phone_pwd_login");
                    } else {
                        ToastUtil.show(this, jsonObject.optString("msg"));
                    }
                } else {
                    String msg = jsonObject.optString("msg");
                    // An empty or missing msg falls back to the generic failure text.
                    if (TextUtils.isEmpty(msg)) {
                        msg = getResources().getString(R.string.login_failed_without_symbol);
                    }
                    showErrorText(msg);
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {

            // A reply that is not valid JSON, or any other exception, ends with the generic
            // failure text in both the error view and a toast.
            showErrorResource(R.string.login_failed_without_symbol);
            Toast.makeText(this, R.string.login_failed_without_symbol, Toast.LENGTH_SHORT).show();
        }
    }

    final void showErrorText(String message) {
        this.errorView.setText(message);
    }

    final void showErrorResource(int resId) {
        this.errorView.setText(resId);
    }
}

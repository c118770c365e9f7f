/*
 * Lets the user sign in with a username and password: the login button checks the network, then
 * passes the trimmed username and the DES.encrypt output of the password to
 * AccoutLogic.loginByEmail, and handleLoginResponse reads the JSON reply. A success code stores
 * the token fields in GlobalVariable.HTTP and then fetches user info; code 2006 sends the user to
 * new-device verification with details from the reply. Focus listeners drive the underline and
 * clear-button styling of both fields, and the forgot-password link offers phone or email options
 * in a dialog.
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
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.base.util.http.utils.NetworkUtil;
import com.netease.nim.uikit.common.ui.dialog.OptionBean;
import com.netease.nim.uikit.common.ui.dialog.OptionsDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PhoneLoginByAccountActivity extends BaseWhiteStyleActivity implements View.OnClickListener {

    /**
     * Option ids for the forgot-password dialog, each paired with its label string in an
     * OptionBean.
     */
    public static final int OPTION_PHONE = 1;
    public static final int OPTION_EMAIL = 2;

    private EditText usernameEditText;
    private EditText passwordEditText;
    ImageView usernameClearButton, passwordClearButton;
    private View usernameLineView, passwordLineView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler.sendEmptyMessage(0);
        setContentView(R.layout.activity_phone_login_by_account);
        initToolbar();
        initView();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
    }

    private void initView(){
        usernameEditText = (EditText) findViewById(R.id.view_edit_username);
        usernameEditText.addTextChangedListener(new UsernameTextWatcher(this));
        usernameEditText.setOnFocusChangeListener(new UsernameFocusListener(this));
        usernameClearButton = (ImageView) findViewById(R.id.view_edit_username_clear);
        usernameClearButton.setOnClickListener(this);
        usernameLineView = findViewById(R.id.view_edit_username_splite_line);

        passwordEditText = (EditText) findViewById(R.id.view_edit_password);
        passwordEditText.addTextChangedListener(new PasswordTextWatcher(this));
        passwordEditText.setOnFocusChangeListener(new PasswordFocusListener(this));
        passwordClearButton = (ImageView) findViewById(R.id.view_edit_password_clear);
        passwordClearButton.setOnClickListener(this);
        passwordLineView = findViewById(R.id.view_edit_password_splite_line);

        // loginButton, forgetPasswordView and passwordToggleButton are declared further down the
        // class, after start.
        loginButton = (Button) findViewById(R.id.view_login);
        loginButton.setOnClickListener(this);

        forgetPasswordView = (TextView) findViewById(R.id.view_forget_password);
        forgetPasswordView.setOnClickListener(this);
        passwordToggleButton = (ImageView) findViewById(R.id.abc_status);
        passwordToggleButton.setOnClickListener(this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PhoneLoginByAccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private TextView forgetPasswordView;
    Button loginButton;
    /**
     * Flipped by each tap on the abc_status icon; true shows the password as plain text.
     */
    protected boolean passwordVisible;
    private ImageView passwordToggleButton;

    private void showGetPasswordOptions() {
        List<OptionBean> data = new ArrayList<>();
        data.add(new OptionBean(OPTION_PHONE, R.string.get_pw_phone));
        data.add(new OptionBean(OPTION_EMAIL, R.string.get_pw_email));
        OptionsDialog dialog = new OptionsDialog(this, data);
        dialog.setItemClickCallback(new GetPasswordOptionCallback(this, dialog));
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.abc_status:
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    passwordToggleButton.setImageResource(R.drawable.icon_abc_hide);
                    // A null transformation method shows the raw characters; setting
                    // PasswordTransformationMethod again masks them.
                    passwordEditText.setTransformationMethod(null);
                } else {
                    passwordToggleButton.setImageResource(R.drawable.icon_abc_show);
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the password after the display switch.
                passwordEditText.setSelection(passwordEditText.length());
                break;
            case R.id.view_forget_password:
                showGetPasswordOptions();
                break;
            case R.id.view_edit_username_clear:
                usernameEditText.setText("");
                break;
            case R.id.view_edit_password_clear:
                passwordEditText.setText("");
                break;
            case R.id.view_login:
                // The statistic is sent before the network check, so offline attempts are counted
                // too.
                AliDatasTatisticsUtil.sendClickEvent("login", AliDatasTatisticsUtil.doType, "login#password#mail#login", AliDatasTatisticsUtil.defaultPara);
                // Offline taps stop here with a toast, before any progress dialog is opened.
                if(!NetworkUtil.isNetworkAvailable(PhoneLoginByAccountActivity.this)){
                    Toast.makeText(PhoneLoginByAccountActivity.this, R.string.network_disconnection, Toast.LENGTH_SHORT).show();
                    return;
                }
                login();
                break;
        }
    }

    /**
     * Pink underline and, if there is text, the clear button on focus; gray underline and hidden
     * clear button on losing focus.
     */
    final void updateUsernameLine(boolean hasFocus) {
        if (hasFocus) {
            if (usernameEditText.getText().length() > 0) {
                usernameClearButton.setVisibility(View.VISIBLE);
            }
            usernameLineView.setBackground(getResources().getDrawable(R.drawable.ic_underline_pink));
        } else {
            usernameLineView.setBackground(getResources().getDrawable(R.drawable.ic_underline_gray));
            usernameClearButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same focus styling as updateUsernameLine, applied to the password field, its clear button
     * and its line.
     */
    final void updatePasswordLine(boolean hasFocus) {
        if (hasFocus) {
            if (passwordEditText.getText().length() > 0) {
                passwordClearButton.setVisibility(View.VISIBLE);
            }
            passwordLineView.setBackground(getResources().getDrawable(R.drawable.ic_underline_pink));
        } else {
            passwordLineView.setBackground(getResources().getDrawable(R.drawable.ic_underline_gray));
            passwordClearButton.setVisibility(View.INVISIBLE);
        }
    }

    private void login() {
        String uri = JegoTripApi.ACCOUNT_LOGIN_URL;
        // The query string carries n_token from GlobalVariable.HTTP and a fixed zh_cn language.
        uri += "?"
                + "n_token" + "=" + GlobalVariable.HTTP.nToken;
        uri += "&lang=" + "zh_cn";

        // The username is trimmed, but the password is kept exactly as typed, spaces included,
        // before DES.encrypt.
        String username = usernameEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();

        password = DES.encrypt(password);
        // The progress dialog opened here is closed at the start of handleLoginResponse.
        showProgressDialog();
        UIHelper.info("loginByEmail");

        // The "2" argument and the built uri go to AccoutLogic unchanged; EmailLoginCallback is
        // given this activity for the reply.
        AccoutLogic.loginByEmail(this, username, password, "2", uri, new EmailLoginCallback(this));
    }

    final void handleLoginResponse(String response) {
        // The dialog is hidden before parsing, so every outcome, including an unparseable reply,
        // closes it.
        hideProgressDialog();
        JSONObject object;
        try {
            object = new JSONObject(response);
            String code = object.optString("code");
            // Code "0": the body's token, expiry, open id and user id go into GlobalVariable.HTTP
            // before getUserInfo uses that open id; a success reply without a body does nothing
            // further.
            if ("0".equals(code)) {
                JSONObject body = object.optJSONObject("body");
                if (body != null) {
                    GlobalVariable.HTTP.token = body.optString("token");
                    GlobalVariable.HTTP.tokenExpire = body.optInt("expireration");
                    GlobalVariable.HTTP.openId = body.optString("open_id");
                    GlobalVariable.HTTP.userid = body.optString("user_id");
                    getUserInfo(GlobalVariable.HTTP.openId);
                }
            } else if ("2006".equals(code)) {//访问安全，需要进行验证
                UIHelper.info("2006");
                JSONObject body = object.optJSONObject("body");
                // Verification needs the mobile, country code and country name from the body;
                // without a body only the server msg is shown.
                if (body != null) {
                    String phoneNumber = body.optString("mobile");
                    String countryCode = body.optString("countryCode");
                    String countryName = body.optString("countryName");
                    NewDeviceVerifyActivity.start(this, countryCode, countryName, phoneNumber, "account_login");
                } else {
                    ToastUtil.showToast(this, object.optString("msg"));
                }
            } else {
                // Any other code shows the server msg, or the generic login-failed string when msg
                // is empty.
                String message = object.optString("msg");
                message = TextUtils.isEmpty(message) ? getResources().getString(R.string.login_failed_without_symbol) : message;
                Toast.makeText(PhoneLoginByAccountActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A reply that cannot be parsed as JSON ends here with the generic login-failed toast.
            Toast.makeText(PhoneLoginByAccountActivity.this, getResources().getString(R.string.login_failed_without_symbol), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the open id just stored to AccoutLogic.getUserInfo; UserInfoCallback is given this
     * activity.
     */
    private void getUserInfo(String open_id){
        AccoutLogic.getUserInfo(this, open_id, new UserInfoCallback(this));
    }

}

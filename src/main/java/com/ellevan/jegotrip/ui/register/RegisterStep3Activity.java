/*
 * Runs the last page of registration. It takes a password of 6 to 20 characters, DES-encrypts it
 * and registers the number with its area code and country name. handleLoginResponse reads a login
 * response: on success it stores the token, expiry, open id and user id in GlobalVariable.HTTP and
 * then asks for user info. On any failure it hides the progress dialog, shows a toast and calls
 * closeRegisterFlow, which finishes the first two register pages and this one.
 */
package com.ellevan.jegotrip.ui.register;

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
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.ui.login2.PhoneLoginBaseActivity;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DES;
import com.ellevan.jegotrip.util.ScreenActivityManager;
import com.ellevan.jegotrip2.base.GlobalVariable;

import org.json.JSONObject;

public class RegisterStep3Activity extends PhoneLoginBaseActivity implements View.OnClickListener {

    ImageView passwordClearButton;
    private ImageView passwordVisibilityToggle;
    Button nextButton;

    private EditText passwordEdit;
    private View passwordUnderlineView;

    /**
     * Starts false, so the first tap on the toggle shows the password as plain text.
     */
    protected boolean showPassword;

    String pendingPhone;

    /**
     * 处理输入框获取和失去焦点时的ui
     *
     * @param hasFocus true,表示获取焦点,false表示失去焦点
     */
    final void doCellphoneLayoutBgChange(boolean hasFocus) {
        // The clear button appears on focus only when the password field has text, and losing
        // focus always hides it.
        if (hasFocus) {
            if (passwordEdit.getText().length() > 0) {
                passwordClearButton.setVisibility(View.VISIBLE);
            }
            passwordUnderlineView.setBackground(getResources().getDrawable(R.drawable.ic_underline_pink));
        } else {
            passwordUnderlineView.setBackground(getResources().getDrawable(R.drawable.ic_underline_gray));
            passwordClearButton.setVisibility(View.INVISIBLE);
        }
    }

    //获取用户信息
    private void getUserInfo(String openId) {
        // Private to this page; handleLoginResponse calls it with the open id it has just stored.
        AccoutLogic.getUserInfo(this, openId, new RegisterUserInfoCallback(this));
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
    }

    private void initView() {
        passwordEdit = findViewById(R.id.view_edit_password);
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
        passwordClearButton = findViewById(R.id.view_edit_clear);
        passwordClearButton.setOnClickListener(this);
        passwordUnderlineView = findViewById(R.id.view_edit_phone_splite_line);
        passwordVisibilityToggle = findViewById(R.id.abc_status);
        passwordVisibilityToggle.setOnClickListener(this);

        nextButton = findViewById(R.id.view_next);
        nextButton.setOnClickListener(this);
    }

    public static void start(Context context, String areaCode, String countryName, String phoneNumber) {
        Intent intent = new Intent(context, RegisterStep3Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("area_code", areaCode);
        intent.putExtra("country_name", countryName);
        intent.putExtra("phone_number", phoneNumber);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.abc_status:
                showPassword = !showPassword;
                // A null transformation shows the password as plain text, and the password
                // transformation masks it again.
                if (showPassword) {
                    passwordVisibilityToggle.setImageResource(R.drawable.icon_abc_hide);
                    passwordEdit.setTransformationMethod(null);
                } else {
                    passwordVisibilityToggle.setImageResource(R.drawable.icon_abc_show);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation moves the cursor, so this puts it back at the end of
                // the text.
                passwordEdit.setSelection(passwordEdit.length());
                break;
            case R.id.view_edit_clear:
                passwordEdit.setText("");
                break;
            case R.id.view_next:
                AliDatasTatisticsUtil.sendDefaultClickEvent(AliDatasTatisticsUtil.REGISTER_PAGE, AliDatasTatisticsUtil.REGISTER_PASSWORD_NEXT);
                //注册
                registerWithPassword(passwordEdit.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler.sendEmptyMessage(0);

        setContentView(R.layout.activity_register_step_3);
        initToolbar();
        initView();
    }

    final void handleLoginResponse(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            String errorCode = jsonObj.optString("code");
            // Only the string code "0" counts as success; a missing code reads as "" and goes to
            // the failure branch.
            if ("0".equals(errorCode)) {
                JSONObject jsonBody = jsonObj.optJSONObject("body");
                if (jsonBody != null) {
                    //将token，userid等信息保存在内存
                    GlobalVariable.HTTP.token = jsonBody.optString("token");
                    // The key is read exactly as spelled here. If it is absent, optInt stores 0,
                    // and a missing string field stores "".
                    GlobalVariable.HTTP.tokenExpire = jsonBody.optInt("expireration");
                    GlobalVariable.HTTP.openId = jsonBody.optString("open_id");
                    GlobalVariable.HTTP.userid = jsonBody.optString("user_id");

                    // The progress dialog stays up on this success path; only the failure branches
                    // hide it here.
                    getUserInfo(GlobalVariable.HTTP.openId);
                } else {
                    hideProgressDialog();
                    Toast.makeText(this, R.string.login_failed_without_symbol, Toast.LENGTH_SHORT).show();
                    closeRegisterFlow();
                }
            } else {
                hideProgressDialog();
                String errorMsg = jsonObj.optString("msg");
                if (TextUtils.isEmpty(errorMsg)) {
                    // An empty server message falls back to the generic login-failure string.
                    errorMsg = getResources().getString(R.string.login_failed_without_symbol);
                }
                Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
                closeRegisterFlow();
            }
        } catch (Exception e) {
            hideProgressDialog();
            Toast.makeText(this, R.string.login_failed_without_symbol, Toast.LENGTH_SHORT).show();
            closeRegisterFlow();
        }
    }

    private void registerWithPassword(String psw) {
        // Lengths from 6 to 20 are allowed, inclusive: 5 characters are rejected and 20 are
        // accepted. An empty field fails this check, so no request is sent.
        if (psw.length() < 6 || psw.length() > 20) {
            Toast.makeText(this, R.string.setuppwd_input_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog();
        // The same encrypted value goes to the register call and to its callback, so the plain
        // password is never passed beyond this method.
        String pswDES = DES.encrypt(psw);
        UIHelper.info("register");
        AccoutLogic.registerWithCountryName(areaCode, countryName, phoneNumber, pswDES, new RegisterWithPasswordCallback(this, pswDES));
    }

    final void loginByPassword(String password) {
        // The password is forwarded unchanged, so callers must pass it in the form the login
        // endpoint expects. "2" is the type argument for this login call.
        String url = JegoTripApi.phoneUserLoginUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        UIHelper.info("login by password");
        AccoutLogic.loginByMobile(this, areaCode, phoneNumber, password, "2", url, new LoginByPasswordCallback(this));
    }

    final void closeRegisterFlow() {
        // The first two pages are finished by class through ScreenActivityManager before this one
        // finishes, so none of the register pages is left on the back stack.
        ScreenActivityManager.getInstance().finishActivityOfClass(RegisterStep1Activity.class);
        ScreenActivityManager.getInstance().finishActivityOfClass(RegisterStep2Activity.class);
        finish();
    }
}

/*
 * Resets a forgotten password by phone or e-mail in two steps. The get-code button calls sendCode,
 * which asks AccoutLogic for an SMS or e-mail code; the submit button calls verifyCode, whose
 * success answer yields p_token, and only then is resetPassword sent with the DES-encrypted new
 * password. Every request uses an Answer, which splits replies by their code into onOk or a
 * failure toast. byEmail, set once in onCreate, picks the layout and every endpoint.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.util.DES;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 找回密码: 用手机号 (或邮箱, extra "by_email") 收验证码, 校验通过得到凭证 p_token, 凭它
 * 设置新密码 (DES 编码后提交).
 */
public class FoundPWOnPhoneActivity extends BaseActionBarActivity implements View.OnClickListener {

    private static final String EXTRA_AREA_CODE = "area_code";
    private static final String EXTRA_PHONE_NUMBER = "phone_number";
    private static final String EXTRA_BY_EMAIL = "by_email";
    /** 验证码用途: 找回密码 */
    private static final String CODE_TYPE = "4";

    /**
     * Read once from the intent; sendCode and verifyCode branch on it for every request.
     */
    private boolean byEmail;
    private TextView areaCodeView;
    private EditText accountEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private Button getCodeButton;

    /**
     * Both extras are optional; an empty value leaves the layout's default area code or an empty
     * account field.
     */
    public static void start(Context context, String areaCode, String phoneNumber) {
        Intent intent = new Intent(context, FoundPWOnPhoneActivity.class);
        intent.putExtra(EXTRA_AREA_CODE, areaCode);
        intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber);
        context.startActivity(intent);
    }

    public static void startByEmail(Context context) {
        Intent intent = new Intent(context, FoundPWOnPhoneActivity.class);
        intent.putExtra(EXTRA_BY_EMAIL, true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_pw);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.found_pw_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Defaults to false, so start opens the phone mode.
        byEmail = getIntent().getBooleanExtra(EXTRA_BY_EMAIL, false);
        areaCodeView = (TextView) findViewById(R.id.found_pw_area_code);
        accountEdit = (EditText) findViewById(R.id.found_pw_account);
        codeEdit = (EditText) findViewById(R.id.found_pw_code);
        passwordEdit = (EditText) findViewById(R.id.found_pw_password);
        getCodeButton = (Button) findViewById(R.id.found_pw_get_code);
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.found_pw_submit).setOnClickListener(this);
        if (byEmail) {
            // In e-mail mode the area code view is only hidden; its text is read solely on the
            // phone path.
            areaCodeView.setVisibility(View.GONE);
            accountEdit.setHint(R.string.found_pw_email_hint);
            accountEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            accountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            String areaCode = getIntent().getStringExtra(EXTRA_AREA_CODE);
            if (!TextUtils.isEmpty(areaCode)) {
                areaCodeView.setText(areaCode);
            }
            String phone = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
            if (!TextUtils.isEmpty(phone)) {
                accountEdit.setText(phone);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Checked before telling the buttons apart, so an empty account blocks both sending a code
        // and submitting.
        String account = accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, byEmail ? R.string.found_pw_email_hint : R.string.found_pw_phone_hint,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (v.getId() == R.id.found_pw_get_code) {
            sendCode(account);
        } else if (v.getId() == R.id.found_pw_submit) {
            String code = codeEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(this, R.string.login_input_authcode_hint, Toast.LENGTH_SHORT).show();
            } else if (password.length() < 6 || password.length() > 20) {
                Toast.makeText(this, R.string.setuppwd_input_hint, Toast.LENGTH_SHORT).show();
            } else {
                verifyCode(account, code, password);
            }
        }
    }

    private void sendCode(String account) {
        // Disabled before the request to stop repeated sends; only onFailed enables it again, so
        // after a sent code it stays disabled on this screen.
        getCodeButton.setEnabled(false);
        StringCallback callback = new Answer() {
            @Override
            void onOk(JSONObject body) {
                Toast.makeText(FoundPWOnPhoneActivity.this, R.string.login2_authcode_sent, Toast.LENGTH_SHORT).show();
            }

            @Override
            void onFailed(String msg) {
                getCodeButton.setEnabled(true);
                // The base handling then shows the failure toast.
                super.onFailed(msg);
            }
        };
        if (byEmail) {
            AccoutLogic.sendEmailCode(this, account, CODE_TYPE, JegoTripApi.getCodeByEmailUrl, callback);
        } else {
            // The SMS path appends n_token and lang to the URL itself; the e-mail path uses its
            // endpoint as is.
            String url = JegoTripApi.getCodeUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
            AccoutLogic.sendSmsCode(this, areaCodeView.getText().toString(), account, CODE_TYPE, url, callback);
        }
    }

    /**
     * 校验验证码得到 p_token, 再凭它设置新密码.
     */
    private void verifyCode(String account, String code, final String password) {
        // The dialog stays up across both requests; it is hidden by the final success or by any
        // onFailed along the way.
        showProgressDialog();
        StringCallback callback = new Answer() {
            @Override
            void onOk(JSONObject body) {
                // With no body an empty p_token is sent on.
                String pToken = body == null ? "" : body.optString("p_token");
                String url = JegoTripApi.setPasswordUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
                // The nested Answer keeps the default onFailed, so a failed reset hides the dialog
                // and shows the server's msg.
                AccoutLogic.resetPassword(FoundPWOnPhoneActivity.this, DES.encrypt(password), pToken, url, new Answer() {
                    @Override
                    void onOk(JSONObject body) {
                        hideProgressDialog();
                        Toast.makeText(FoundPWOnPhoneActivity.this, R.string.found_pw_done, Toast.LENGTH_SHORT).show();
                        // The screen closes only after the reset itself succeeds.
                        finish();
                    }
                });
            }
        };
        if (byEmail) {
            AccoutLogic.resetPasswordByEmail(this, account, code, JegoTripApi.verifyCodeByEmailUrl, callback);
        } else {
            // The mobile check gets the area code from the view and CODE_TYPE, and no context.
            AccoutLogic.verifyMobileCode(areaCodeView.getText().toString(), account, code, CODE_TYPE, callback);
        }
    }

    /**
     * {code, msg, body}: "0" 交给 onOk, 其余提示 msg.
     */
    private abstract class Answer extends StringCallback {

        /**
         * body may be null, since optJSONObject returns null when the key is missing or not an
         * object.
         */
        abstract void onOk(JSONObject body);

        void onFailed(String msg) {
            hideProgressDialog();
            // A null or empty msg falls back to text_fail; for example {"code":"1","msg":""} shows
            // the generic text.
            Toast.makeText(FoundPWOnPhoneActivity.this,
                    TextUtils.isEmpty(msg) ? getString(R.string.text_fail) : msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Network errors carry no server message, so the generic text is shown.
            onFailed(null);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject json = new JSONObject(response);
                // optString turns a numeric 0 into "0", so both forms count as success.
                if ("0".equals(json.optString("code"))) {
                    onOk(json.optJSONObject("body"));
                } else {
                    onFailed(json.optString("msg"));
                }
            } catch (Exception e) {
                // Unparseable replies, and any exception thrown inside onOk since it runs inside
                // this try, end in the generic failure.
                onFailed(null);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

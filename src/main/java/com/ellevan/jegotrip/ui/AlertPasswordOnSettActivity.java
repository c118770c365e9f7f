/*
 * Lets a user change the password. onClick checks the three fields, DES-encodes the old and new
 * passwords, and sends them with the current user's token through AccoutLogic.changePassword,
 * keeping a progress dialog up until the answer. onAnswer reads the JSON code: 0 closes with a
 * success toast, 429 hands over to reLogin and closes, and anything else shows the server's msg or
 * a generic failure.
 */
package com.ellevan.jegotrip.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.util.DES;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 修改密码 (设置页, 已设过密码的用户): 原密码 + 两次新密码, DES 编码后提交; 登录失效 (429)
 * 时重新登录.
 */
public class AlertPasswordOnSettActivity extends BaseActionBarActivity implements View.OnClickListener {

    private EditText oldEdit;
    private EditText newEdit;
    private EditText confirmEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_password);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.alert_pw_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        oldEdit = (EditText) findViewById(R.id.alert_pw_old);
        newEdit = (EditText) findViewById(R.id.alert_pw_new);
        confirmEdit = (EditText) findViewById(R.id.alert_pw_confirm);
        // The save button is the only view bound to this onClick, so the handler never checks the
        // view id.
        findViewById(R.id.alert_pw_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String oldPassword = oldEdit.getText().toString();
        String newPassword = newEdit.getText().toString();
        // The new password must be 6 to 20 characters; e.g. a 5-character or a 21-character one is
        // rejected with the same hint as an empty old password.
        if (TextUtils.isEmpty(oldPassword) || newPassword.length() < 6 || newPassword.length() > 20) {
            Toast.makeText(this, R.string.setuppwd_input_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        // Compared exactly, including case and spaces.
        if (!newPassword.equals(confirmEdit.getText().toString())) {
            Toast.makeText(this, R.string.alert_pw_mismatch, Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a current user there is no token, so the screen goes to login and closes.
        User user = SysApplication.getInstance().getCurrentUser();
        if (user == null) {
            UIHelper.login(this);
            finish();
            return;
        }
        // Shown only after the local checks pass, so rejected input never leaves a dialog up.
        showProgressDialog();
        // The token travels in the query string; the encoded passwords are passed separately to
        // changePassword.
        String url = JegoTripApi.updatePasswordUrl + "?lang=zh_cn&token=" + user.getToken();
        AccoutLogic.changePassword(this, DES.encrypt(oldPassword), DES.encrypt(newPassword), url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the dialog is hidden and a generic toast shown; the screen
                // stays open for another try.
                hideProgressDialog();
                Toast.makeText(AlertPasswordOnSettActivity.this, R.string.text_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgressDialog();
                // The dialog is hidden before parsing, so a finish in onAnswer never leaves it
                // showing.
                onAnswer(response);
            }
        });
    }

    private void onAnswer(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String code = json.optString("code");
            // The code is compared as a string; optString also turns a numeric 0 in the JSON into
            // "0".
            if ("0".equals(code)) {
                Toast.makeText(this, R.string.alert_pw_done, Toast.LENGTH_SHORT).show();
                finish();
            } else if ("429".equals(code)) {
                SysApplication.getInstance().reLogin(this);
                finish();
            } else {
                // An empty or missing msg falls back to text_fail.
                String msg = json.optString("msg");
                Toast.makeText(this, TextUtils.isEmpty(msg) ? getString(R.string.text_fail) : msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A body that is not valid JSON ends here with the generic failure toast.
            Toast.makeText(this, R.string.text_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

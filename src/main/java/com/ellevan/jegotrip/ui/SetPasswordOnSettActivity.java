/*
 * Lets a signed-in user type a password into two fields that must match, then sends it to the
 * server from a settings screen. initView captures the request queue and the current user from
 * SysApplication once, and save reuses them on every tap. save validates both fields, encrypts the
 * value, builds the body with RequestData and posts it. A "0" retcode writes the encrypted
 * password onto the user that SysApplication returns at reply time and caches it. No loading
 * dialog is shown, and every other retcode, "429" included, goes to the message toast.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.data.RequestData;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.DES;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.StringUtils;

import org.json.JSONObject;

public class SetPasswordOnSettActivity extends BaseActionBarActivity {

    private Context mContext;
    private NetUtil mNetUtil;
    /**
     * Taken from SysApplication in initView and reused for every save.
     */
    private RequestQueue que;
    private TextView username;
    private TextView save;
    private EditText originPw;
    private EditText newPw;
    private Toolbar toolbar;
    /**
     * The current user as it was when initView ran. Its username is displayed, and it is the user
     * passed to the request builder.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // mNetUtil must exist before the save listener can fire, because the listener passes it to
        // RecordEventForMob.
        mNetUtil = new NetUtil(this);
        setContentView(R.layout.activity_setpassword_normal);
        initView();
    }

    private void initView() {
        // The queue and user are read here, once per activity creation, and later changes in
        // SysApplication do not update these fields.
        que = SysApplication.getInstance().getRequestQueue();
        user = SysApplication.getInstance().getCurrentUser();
        toolbar = (Toolbar) findViewById(R.id.settingPasswordToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP);
        // 左上角的图标
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        username = (TextView) findViewById(R.id.usernameTextView);
        save = (TextView) findViewById(R.id.saveTextView);
        originPw = (EditText) findViewById(R.id.originPassword);
        newPw = (EditText) findViewById(R.id.newPassword);
        // Shows the username of the captured user so the person can see which account is being
        // changed.
        username.setText(user.getUsername());
        save.setOnClickListener(onclickListener);
    }

    /**
     * Only the save view is given this listener, so it always takes the saveTextView case. That
     * case records an analytics event and then runs save.
     */
    private View.OnClickListener onclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.saveTextView:
                    RecordEventForMob.recordEvent("reset_password_save", mNetUtil, mContext);
                    save();
                    break;
            }
        }
    };


    /**
     * Validates through a nested chain that stops at the first problem with a single toast. The
     * first field is checked for empty, length outside 6 to 20, and a space, then the second field
     * gets the same checks, then the two must be equal, then the network is checked. For example,
     * "abc123" with "abc124" passes every per-field check but shows toast_pw_sure_error. A
     * 21-character entry shows the 20-maximum message.
     */
    private void save() {
        final String tempOriginPw = originPw.getText().toString();
        final String tempNewPw = newPw.getText().toString();
        // An empty first field skips every other check and falls to the final else, which shows
        // text_pw_null.
        if (!TextUtils.isEmpty(tempOriginPw)) {
            if (tempOriginPw.length() < 6 || tempOriginPw.length() > 20) {
                Toast.makeText(getApplicationContext(),
                        R.string.toast_input_maxlength20_pw, Toast.LENGTH_SHORT).show();
            } else {
                if (tempOriginPw.contains(" ")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.text_pw_countain_space),
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (!TextUtils.isEmpty(tempNewPw)) {
                        if (tempNewPw.length() < 6 || tempNewPw.length() > 20) {
                            Toast.makeText(getApplicationContext(),
                                    R.string.toast_input_maxlength20_pw, Toast.LENGTH_SHORT).show();
                        } else {
                            if (tempNewPw.contains(" ")) {
                                Toast.makeText(getApplicationContext(), getString(R.string.text_pw_countain_space),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                // The two entries must match exactly before anything is sent.
                                // Because they are equal, encrypting the first field gives the
                                // value the second would give.
                                if (tempOriginPw.equals(tempNewPw)) {
                                    // The network is checked only after all input checks pass, so
                                    // bad input gets its own message even while offline.
                                    if (!SysApplication.getNetUtil().isNetworkAvailable()) {
                                        Toast.makeText(mContext, R.string.cannot_connect_network,
                                                Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // Declared final so the success callback can store this exact
                                    // encrypted value on the user.
                                    final String encryptPassword = DES.encrypt(tempOriginPw);
                                    // RequestData builds the JSON body from the user captured in
                                    // initView and the encrypted password.
                                    JSONObject obj = RequestData.buildAccountPasswordRequest(user, encryptPassword);
                                    JsonObjectRequest request = new JsonObjectRequest(
                                            Request.Method.POST, JegoTripApi.REQUEST_URL, obj,
                                            new Response.Listener<JSONObject>() {

                                                @Override
                                                public void onResponse(JSONObject response) {
                                                    handleResponse(response);
                                                }

                                                // Logs the raw reply and shows text_fail for a null
                                                // reply. Otherwise it reads retcode with optString,
                                                // so a missing retcode becomes an empty string and
                                                // takes the default branch.
                                                public void handleResponse(JSONObject response) {
                                                    Log.d("Result", response == null ? "null" : response.toString());
                                                    String result;
                                                    if (response == null) {
                                                        Toast.makeText(getApplicationContext(),
                                                                R.string.text_fail, Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        result = response.optString("retcode");
                                                        switch (result) {
                                                            // Success stores the encrypted password on the
                                                            // current user, caches the user and closes the
                                                            // screen.
                                                            case "0":
                                                                Toast.makeText(mContext, getString(R.string.set_password_success),
                                                                        Toast.LENGTH_SHORT).show();
                                                                // 设置密码之后，把加密后的密码保存到user中。
                                                                SysApplication.getInstance().getCurrentUser().setPassword(encryptPassword);
                                                                // 保存user的信息到本地，以改变当前的状态。
                                                                SysApplication.getInstance().getCurrentUser().cache();
                                                                finish();
                                                                break;
                                                            // Every other retcode shows the reply's retmsg, or
                                                            // the generic error string when retmsg is missing or
                                                            // empty.
                                                            default:
                                                                if (StringUtils.isEmpty(response.optString("retmsg"))) {
                                                                    Toast.makeText(mContext,
                                                                            getString(R.string.unpredefined_error),
                                                                            Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    Toast.makeText(mContext,
                                                                            response.optString("retmsg"),
                                                                            Toast.LENGTH_SHORT).show();
                                                                }
                                                                break;
                                                        }
                                                    }
                                                }
                                            }, new Response.ErrorListener() {

                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            Log.d("TEST", error + "");
                                            // Both toasts use the application context.
                                            // NoConnectionError gets the network message, and any
                                            // other failure gets text_fail.
                                            if (error != null && error instanceof NoConnectionError) {
                                                Toast.makeText(SetPasswordOnSettActivity.this.getApplicationContext(),
                                                        R.string.cannot_connect_network, Toast.LENGTH_SHORT)
                                                        .show();
                                            } else {
                                                Toast.makeText(SetPasswordOnSettActivity.this.getApplicationContext(),
                                                        R.string.text_fail, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                    // save returns right after queuing, and the result is handled
                                    // later by the listeners above.
                                    que.add(request);
                                } else {
                                    Toast.makeText(getApplicationContext(), R.string.toast_pw_sure_error,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.text_pw_null,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.text_pw_null, Toast.LENGTH_SHORT)
                    .show();
        }
    }

}

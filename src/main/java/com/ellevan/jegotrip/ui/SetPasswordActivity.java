/*
 * Lets a user set an initial password by typing it twice: the shared click handler runs validate,
 * and only if every check passes does savePassword post an encrypted request through the Volley
 * queue held by SysApplication. savePassword fills mGson and mSetPasswordRequest, and the response
 * callback reads those same fields later, so they must be set before the request is queued. A
 * reply with retcode "0" stores the encrypted password on the current user and caches it. A reply
 * with "429" starts reLogin, and any other reply shows the server's message. Tapping the toolbar
 * title or the home arrow closes the screen without sending anything.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.SetPasswordRequest;
import com.ellevan.jegotrip.entity.SetPasswordResponse;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.DES;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 注释：为第三方登录的用户设置初始密码
 */
public class SetPasswordActivity extends BaseActionBarActivity {
    private static final String TAG = "SetPasswordActivity";
    private EditText mPassword;
    private EditText mPasswordRepeat;
    private NetUtil mNetUtil;
    private Context mContext;
    private Gson mGson;
    /**
     * Set from SysApplication on each save and used only to read the account id and token for the
     * request.
     */
    private User mUser;
    /**
     * savePassword rebuilds this on each save, and the success callback reads it back when the
     * reply arrives. If save is tapped again before the first reply, the callback stores the
     * password from whichever request was built last.
     */
    private SetPasswordRequest mSetPasswordRequest;

    /**
     * One listener serves both the save button and the toolbar title, and each records an
     * analytics event before acting. The title branch finishes the activity at once, so no
     * password is checked or sent.
     */
    private View.OnClickListener onclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.setting_pw_toolbar_title:
                    RecordEventForMob.recordEvent("set_initial_password_for_3rd_party_skip", mNetUtil, mContext);
                    finish();
                    break;
                case R.id.save_password:
                    RecordEventForMob.recordEvent("set_initial_password_for_3rd_party_save", mNetUtil, mContext);
                    // validate shows its own toast on failure, so this branch only needs to decide
                    // whether to send.
                    if (validate()) {
                        savePassword();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An exception thrown during setup, for example by a view missing from the layout, is
        // logged with its message and not rethrown.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_seting_pw);
            // 将当前Activity加入SysApplication管理
            SysApplication.getInstance().addActivity(this);
            Toolbar toolbar = (Toolbar) findViewById(R.id.setting_pw_main_toolbar);
            // 将ToolBar显示到界面
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP);
            // 左上角的图标
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
            // mContext and mNetUtil are set before initView attaches the listeners, because the
            // click handler passes both to RecordEventForMob.
            mContext = this;
            mNetUtil = new NetUtil(mContext);
            initView();
        } catch (Exception e) {
            Log.e("error", e.getMessage() + " ");
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true when the home arrow is handled here. Any other item is passed to the base
        // class, and its result is returned.
        boolean flag = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                RecordEventForMob.recordEvent("btn_about_back",mNetUtil,mContext);
                finish();
                break;
            default:
                flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    private void initView() {
        mPassword = (EditText) findViewById(R.id.password);
        mPasswordRepeat = (EditText) findViewById(R.id.password_repeat);
        findViewById(R.id.save_password).setOnClickListener(onclick);
        findViewById(R.id.setting_pw_toolbar_title).setOnClickListener(onclick);
    }

    /**
     * Runs its checks in a fixed order and stops at the first failure, showing one toast and
     * returning false. The order is network, empty first field, empty second field, then the
     * length and space checks on each field, then equality. For example, "abc12" fails the
     * six-character minimum, and "abc 1234" passes the length check but fails the space check. No
     * upper length limit is applied on this screen.
     */
    private boolean validate() {

        // A fresh NetUtil is built for this check and replaces the one created in onCreate.
        mNetUtil = new NetUtil(mContext);
        if (!mNetUtil.isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getString(R.string.cannot_connect_network),
                    Toast.LENGTH_SHORT).show();


        } else if (TextUtils.isEmpty(mPassword.getText().toString())) {

            Toast.makeText(getApplicationContext(), getString(R.string.password_is_blank),
                    Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(mPasswordRepeat.getText().toString())) {

            Toast.makeText(getApplicationContext(), getString(R.string.password_repeat_is_blank),
                    Toast.LENGTH_SHORT).show();

        } else if (mPassword.getText().toString().length() < 6) {
            Toast.makeText(getApplicationContext(), getString(R.string.password_format_mismatch),
                    Toast.LENGTH_SHORT).show();


        } else if (mPassword.getText().toString().contains(" ")) {
            Toast.makeText(getApplicationContext(), getString(R.string.text_pw_countain_space),
                    Toast.LENGTH_SHORT).show();

        } else if (mPasswordRepeat.getText().toString().length() < 6) {

            Toast.makeText(getApplicationContext(), getString(R.string.password_format_mismatch),
                    Toast.LENGTH_SHORT).show();

        } else if (mPasswordRepeat.getText().toString().contains(" ")) {
            Toast.makeText(getApplicationContext(), getString(R.string.text_pw_countain_space),
                    Toast.LENGTH_SHORT).show();

        } else if (!mPassword.getText().toString().equals(mPasswordRepeat.getText().toString())) {

            Toast.makeText(getApplicationContext(), getString(R.string.password_repeat_mismatch),
                    Toast.LENGTH_SHORT).show();

        } else {
            return true;
        }
        return false;
    }

    /**
     * Builds the request from the current user's account id and token plus the DES-encrypted
     * password. It then shows a loading dialog and queues a POST, and the outcome arrives later on
     * the Volley listeners.
     */
    private void savePassword() {
        try {
            // The network is checked again through the app-wide NetUtil, so a connection lost
            // after validate still stops the request before the dialog is shown.
            if (!SysApplication.getNetUtil().isNetworkAvailable()) {
                Toast.makeText(mContext, R.string.cannot_connect_network,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            mGson = new GsonBuilder().create();
            mSetPasswordRequest = new SetPasswordRequest();
            mUser = SysApplication.getInstance().getCurrentUser();
            mSetPasswordRequest.setAccountid(mUser.getAccountid());
            mSetPasswordRequest.setMsgid("10011023");
            mSetPasswordRequest.setToken(mUser.getToken());
            // Only the encrypted form goes into the request, and the success branch later stores
            // that same value on the user.
            mSetPasswordRequest.setPassword(DES.encrypt(mPassword.getText().toString()));

            String url = JegoTripApi.REQUEST_URL;

            getLoadingDialog("正在设置密码").show();
            // The body is the Gson JSON of mSetPasswordRequest turned into a JSONObject. A failure
            // in that conversion lands in the catch at the end.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,
                    new JSONObject(mGson.toJson(mSetPasswordRequest)),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            handleResponse(response);

                        }

                        // Dismisses the loading dialog first. A null reply is only logged, with no
                        // toast. Any other reply is parsed into SetPasswordResponse and switched
                        // on its retcode string.
                        public void handleResponse(JSONObject response) {
                            getLoadingDialog("正在设置密码").dismiss();
                            if (response == null) {
                                Log.e(TAG, "sorry, get user info return null");
                            } else {
                                SetPasswordResponse mSetPasswordResponse = mGson.fromJson(response.toString(),
                                        SetPasswordResponse.class);
                                switch (mSetPasswordResponse.getRetcode()) {
                                    // Retcode "429" shows the token_expired toast and hands
                                    // control to SysApplication.reLogin. This screen is not
                                    // finished here.
                                    case "429":
                                        Toast.makeText(mContext, getString(R.string.token_expired),
                                                Toast.LENGTH_SHORT).show();
                                        Log.e(TAG, "==token expired, will relogin now==");
                                        SysApplication.getInstance().reLogin(mContext);
                                        break;

                                    // Success stores the encrypted value from mSetPasswordRequest,
                                    // not the typed text, on the current user. It caches the user
                                    // before closing the screen.
                                    case "0":
                                        Toast.makeText(mContext, getString(R.string.set_password_success),
                                                Toast.LENGTH_SHORT).show();
                                        // 设置密码之后，把mSetPasswordRequest.getpassword保存到user中。
                                        SysApplication.getInstance().getCurrentUser().setPassword(mSetPasswordRequest.getPassword());
                                        // 保存user的信息到本地，以改变当前的状态。
                                        SysApplication.getInstance().getCurrentUser().cache();
                                        finish();
                                        break;
                                    // Any other retcode shows retmsg read from the raw JSON. When
                                    // retmsg is absent or empty, optString gives an empty string
                                    // and the generic error text is shown instead.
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
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The dialog is dismissed before the toast. A NoConnectionError gets
                            // the network message, and every other VolleyError gets a fixed retry
                            // message.
                            getLoadingDialog("正在设置密码").dismiss();
                            Log.e(TAG, "" + error);
                            if (error != null && error instanceof NoConnectionError) {
                                Toast.makeText(mContext,
                                        R.string.cannot_connect_network, Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                Toast.makeText(mContext, "设置密码出错，请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            SysApplication.getInstance().getRequestQueue().add(request);
        } catch (Exception e) {
            getLoadingDialog("正在设置密码").dismiss();
            Log.e(TAG, "Volley error: " + e.getMessage());
            MobclickAgent.reportError(SetPasswordActivity.this, e.getMessage());
        }
    }

}

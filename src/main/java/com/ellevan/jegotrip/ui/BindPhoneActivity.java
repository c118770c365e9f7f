/*
 * Lets a logged-in user replace the phone number on the account. The user picks a country code in
 * CountryActivity, types a number and asks for an SMS code; getVerificationCode requests it and
 * then starts a 60-second resend countdown on the code button. Saving runs bindPhone, which checks
 * the inputs and sends the number, code and country code with the user's token. On success,
 * closeApp shows a restart prompt. Its OK button logs the user out, opens BottomTabsActivity, sets
 * exitAppOnDestroy and finishes, so onDestroy then ends the process.
 */
package com.ellevan.jegotrip.ui;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Process;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.RefreshFlag;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.fragment.NewTrafficAssistantFragment;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.recevier.DaemoReceiver;
import com.ellevan.jegotrip.repository.JegoBossStatusRepository;
import com.ellevan.jegotrip.ui.login.CountryActivity;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.ContactsHelper;
import com.ellevan.jegotrip.util.DES;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.ScreenActivityManager;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.ValidationUtil;
import com.ellevan.jegotrip.util.VoiceCallActivateCtrl;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.socialize.utils.DeviceConfig;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as UmengPushDialog.UpdateCheckListener, whose two callbacks follow the fields.
 */
public class BindPhoneActivity extends BaseActionBarActivity implements UmengPushDialog.UpdateCheckListener {

    private static final String TAG = "BindPhoneActivity";

    private NetUtil mNetUtil;
    private Context mContext;
    private User user;
    private RequestQueue que;
    private ProgressDialog progressDialog;

    private Toolbar toolbarView;
    private TextView saveView;

    private TextView countryCode;

    private String telphone;
    private String mPhone;
    private EditText phoneEdit;
    private EditText validEdit;
    private TextView validView;

    /**
     * Used only by getValideCodeListener; the OkHttp path in getVerificationCode drives
     * mVerifyCountDownTimer instead.
     */
    private CodeCountDownTimer verifyCountDownTimer;

    /**
     * Created on the first successful code request and reused after that; onDestroy cancels it.
     */
    private CodeCountDownTimer mVerifyCountDownTimer;

    /**
     * Set to true only in closeApp's OK handler; when true, onDestroy disables DaemoReceiver and
     * kills the app's processes.
     */
    boolean exitAppOnDestroy = false;

    /**
     * Dialog confirm: closes the dialog and opens the login screen through UIHelper.
     */
    @Override
    public void sureOrder(Dialog dialog) {
        dialog.dismiss();
        UIHelper.login(mContext);
    }

    /**
     * Dialog cancel: closes the dialog and logs the current user out through SysApplication.
     */
    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
        SysApplication.getInstance().logOut(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // mContext and mNetUtil must be set before initData, because the click handler it
        // registers passes both to RecordEventForMob.
        mContext = this;
        mNetUtil = new NetUtil(mContext);
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // throttleFirst lets the first tap through and drops any further tap in the next 400 ms,
        // so a quick double tap sends one SMS request. Errors from the stream are only logged.
        RxView.clicks(validView).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            RecordEventForMob.recordNetworkEvent("register_get_verification_code", mNetUtil, mContext);
            telphone = phoneEdit.getText().toString().trim();
            // Spaces are stripped before the checks, e.g. "123 4567" becomes "1234567". The
            // cleaned number stays in mPhone, which getVerificationCode sends.
            mPhone = telphone.toString().replace(" ", "");
            // An empty or invalid number stops here with a toast and sends no request.
            if (TextUtils.isEmpty(mPhone)) {
                Toast.makeText(getApplicationContext(), R.string.text_phone_null, Toast.LENGTH_SHORT).show();
            } else if (!ValidationUtil.isValidPhone(mPhone)) {
                Toast.makeText(getApplicationContext(), R.string.phone_format_mismatch, Toast.LENGTH_SHORT).show();
            } else {
                getVerificationCode();
                Log.d("dev", " ====> 444");
            }
        }, throwable -> {
            Log.e("Rx", "getVerificationCode onError" + throwable.getCause() + throwable.getMessage());
        });

        saveView.setOnClickListener(onClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMPagesUtil.onPageStartWithResume(mContext, "E_BIND_PHONE",
                getString(R.string.E_BIND_PHONE));
        // The user is re-read from SysApplication on each resume; bindPhone and closeApp still
        // query getCurrentUser directly.
        user = SysApplication.getInstance().getCurrentUser();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMPagesUtil.onPageEndWithPause(mContext, "E_BIND_PHONE",
                getString(R.string.E_BIND_PHONE));
    }

    /**
     * 初始化view
     */
    private void initView() {
        que = SysApplication.getInstance().getRequestQueue();
        toolbarView = (Toolbar) findViewById(R.id.bind_phone_toolbar);
        saveView = (TextView) findViewById(R.id.bing_phone_finish);

        countryCode = (TextView) findViewById(R.id.tv_country);
        phoneEdit = (EditText) findViewById(R.id.bind_phone);
        validEdit = (EditText) findViewById(R.id.bind_phone_Validcode);

        validView = (TextView) findViewById(R.id.bind_phone_get_Validcode);

        // Tapping the country label opens CountryActivity; the chosen code comes back through
        // onActivityResult under RC_COUNTRY_CODE.
        countryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BindPhoneActivity.this, CountryActivity.class);
                startActivityForResult(intent, RC_COUNTRY_CODE);
            }
        });

        setSupportActionBar(toolbarView);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
    }

    /**
     * Request code that ties the CountryActivity result to this screen; onActivityResult ignores
     * any other code.
     */
    public static final int RC_COUNTRY_CODE = 2000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UIHelper.info("BindPhoneActivity onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
        // A cancelled pick (resultCode not RESULT_OK) or a null intent leaves the label unchanged,
        // and so also the code sent to the server.
        if (requestCode == RC_COUNTRY_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                String info = data.getStringExtra("code");
                UIHelper.info("info " + info);
                // getCountryCode later reads this label, so the "code" extra must include the
                // leading character that getCountryCode strips.
                countryCode.setText(info);
            }
        }
    }

    /**
     * Drops the first character of the label, e.g. "+86" becomes "86". The label must hold at
     * least one character, or substring(1) throws StringIndexOutOfBoundsException. Both the SMS
     * request and the rebind request call this.
     */
    private String getCountryCode() {
        String code = countryCode.getText().toString().substring(1);
        UIHelper.info("getCountryCode() " + code);
        return code;
    }

    /**
     * 点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bing_phone_finish:
                    RecordEventForMob.recordNetworkEvent("bind_phone_save", mNetUtil, mContext);
                    bindPhone();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 验证码重发倒计时
     */
    private class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            validView.setEnabled(true);
            validView.setTextColor(getResources().getColor(R.color.color_pink));
            validView.setText(getString(R.string.get_verification_code));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds, e.g. 45300 ms left gives "45秒后可重发". The button
            // stays disabled, so no new request can start mid-countdown.
            validView.setEnabled(false);
            validView.setTextColor(getResources().getColor(R.color.color_gray2));
            validView.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

    }

    /**
     * 绑定手机号
     */
    private void bindPhone() {
        // The click is sent to AliDatasTatisticsUtil before validation, so it is recorded even
        // when the inputs fail.
        AliDatasTatisticsUtil.sendClickEvent("setting", AliDatasTatisticsUtil.doType,
                "setting#phonenum#completion", AliDatasTatisticsUtil.defaultPara);
        String validCode = validEdit.getText().toString().trim();
        telphone = phoneEdit.getText().toString().trim();
        mPhone = telphone.toString().replace(" ", "");
        // The checks run in this order, and the first failure shows its toast and stops: empty
        // phone, bad phone, empty code, bad code format, no network.
        if (TextUtils.isEmpty(mPhone)) {
            Toast.makeText(getApplicationContext(), R.string.text_phone_null, Toast.LENGTH_SHORT).show();
        } else if (!ValidationUtil.isValidPhone(mPhone)) {
            Toast.makeText(getApplicationContext(), R.string.toast_input_phone_error, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(validCode)) {
            Toast.makeText(getApplicationContext(), R.string.text_validcode_null, Toast.LENGTH_SHORT).show();
        } else if (!ValidationUtil.isValidVerifyCode(validCode)) {
            Toast.makeText(getApplicationContext(), R.string.verify_code_format_mismatch, Toast.LENGTH_SHORT).show();
        } else if (!SysApplication.getNetUtil().isNetworkAvailable()) {
            Toast.makeText(mContext, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
        } else if (SysApplication.getInstance().getCurrentUser() != null) {
            // Both callbacks below dismiss the progress dialog, so every finished request closes
            // it.
            showProgress();
            // The current user's token goes in the query string, and lang is fixed to zh_cn.
            String requestUrl = JegoTripApi.REBIND_PHONE_URL + "?lang=zh_cn&token=" + SysApplication.getInstance().getCurrentUser().getToken();
            UIHelper.info("reBindPhone");
            UIHelper.info("newPhoneNumber=" + mPhone);
            UIHelper.info("requestUrl=" + JegoTripApi.REBIND_PHONE_URL);
            // Sends the country code, the cleaned number and the entered code; one of the two
            // callbacks runs when the call completes.
            AccoutLogic.alterPhone(this, getCountryCode(), mPhone, validCode, requestUrl, new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    dismissProgress();
                    UIHelper.info("response=" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String retCode = jsonObject.optString("code");
                        // Only code "0" counts as success and leads to closeApp. Any other code
                        // shows the server's msg, or a generic failure text when msg is empty.
                        if ("0".equals(retCode)) {
                            Toast.makeText(BindPhoneActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                            closeApp();
                        } else {
                            String msg = jsonObject.optString("msg");
                            if (TextUtils.isEmpty(msg)) {
                                msg = "绑定失败，请稍后再试";
                            }
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "绑定失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissProgress();
                    UIHelper.info("error=" + e);
                    Toast.makeText(getApplicationContext(), "绑定失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // The network is checked here, because the caller only checks the number.
        if (!SysApplication.getNetUtil().isNetworkAvailable()) {
            Toast.makeText(mContext, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
        } else {
            UIHelper.info("getVerificationCode");
            // This URL carries GlobalVariable.HTTP.nToken, whereas bindPhone's URL carries the
            // current user's token.
            String url = JegoTripApi.GET_CODE_URL + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
            AccoutLogic.sendSmsCode(this, getCountryCode(), mPhone, 0 + "", url, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(mContext, "获取验证码失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    UIHelper.info("getVerificationCode onResponse response=" + response);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        String retCode = jsonObject.optString("code");
                        // On code "0", the countdown starts and focus moves to the code field. The
                        // timer is created once and restarted on later successes.
                        if ("0".equals(retCode)) {
                            Toast.makeText(mContext, "发送验证码", Toast.LENGTH_SHORT).show();
                            if (mVerifyCountDownTimer == null) {
                                mVerifyCountDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
                            }
                            mVerifyCountDownTimer.start();
                            validEdit.setFocusable(true);             //倒计时开始之后，光标自动跳转到输入验证码文本框
                            validEdit.requestFocus();
                        } else if ("503".equals(retCode)) {
                            DES.downloadConfig(BindPhoneActivity.this);
                        } else {
                            String msg = jsonObject.optString("msg");
                            if (TextUtils.isEmpty(msg)) {
                                Toast.makeText(mContext, "获取验证码失败，请稍后再试", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(mContext, "获取验证码失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Volley listener for a code reply. It reads "retcode" and "retmsg" instead of the "code" and
     * "msg" keys used by the OkHttp callbacks, and it drives verifyCountDownTimer. It also closes
     * progressDialog when that is showing.
     */
    private Response.Listener<JSONObject> getValideCodeListener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject jsonObject) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null reply is only logged, and the button and timer stay as they were.
            if (jsonObject == null) {
                Log.d(TAG, "valide code send fail");
            } else {
                Log.d("TEST", jsonObject.toString());
                String retCode = jsonObject.optString
                        ("retcode");
                switch (retCode) {
                    case "0":
                        if (verifyCountDownTimer == null) {
                            verifyCountDownTimer = new
                                    CodeCountDownTimer
                                    (60 * 1000, 1000);
                        }
                        verifyCountDownTimer.start();
                        Toast.makeText(getApplicationContext(),
                                R.string.send_validation_code,
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        String retMsg = jsonObject.optString
                                ("retmsg");
                        // An empty retmsg falls back to the unpredefined_error string before
                        // getCustomToast shows it.
                        if (StringUtils.isEmpty(retMsg)) {
                            retMsg = getString(R.string
                                    .unpredefined_error);
                        }
                        getCustomToast(retMsg)
                                .show();
                        break;
                }
            }
        }

    };

    @Override
    protected void onDestroy() {
        // super runs first. Process teardown happens only after closeApp has set the flag.
        super.onDestroy();
        // Cancelling stops pending ticks from writing to the views of a destroyed activity.
        if (mVerifyCountDownTimer != null) {
            mVerifyCountDownTimer.cancel();
        }
        if (exitAppOnDestroy) {
            // 关闭守护接收器并结束进程
            ComponentName cn = new ComponentName(getPackageName(), DaemoReceiver.class.getName());
            // Flags 0 leaves out DONT_KILL_APP. Once disabled, DaemoReceiver no longer receives
            // broadcasts after the process ends.
            getPackageManager().setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // killBackgroundProcesses runs before killProcess, since nothing after killProcess
            // would execute.
            am.killBackgroundProcesses(getPackageName());
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Runs after a successful rebind. Voice-call state and the status cached in
     * JegoBossStatusRepository are cleared before the dialog appears, so they are gone even if OK
     * is never tapped.
     */
    private void closeApp() {
        VoiceCallActivateCtrl.getInstance().userLogout(null);
        JegoBossStatusRepository.instance().clearJegoBossStatusResponse();

        AlertDialog alertDialog = new AlertDialog(this, getString(R.string.reboot_change_phone), true);

        alertDialog.setTitle(getString(R.string.prompt_dialog));
        alertDialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The logout steps run only while a user is still logged in; the exit steps after
                // the if run either way.
                if (SysApplication.getInstance().getCurrentUser() != null) {
                    ContactsHelper.getInstance().clear();
                    SysApplication.getInstance().deleteAlias(SysApplication.getInstance().getCurrentUser().getAccountid(), "JEGO_TRIP");
                    SysApplication.getInstance().logOut(DeviceConfig.context);
                    // These static fields are set before RefreshFlag is posted, so any subscriber
                    // that reads them sees "3".
                    NewTrafficAssistantFragment.viewFlag = "3";
                    NewTrafficAssistantFragment.openStatus = "3";
                    EventBus.getDefault().post(new RefreshFlag());
                    BindPhoneActivity.this.startActivity(new Intent(BindPhoneActivity.this, BottomTabsActivity.class));
                }
                // The flag must be set before finish(), because onDestroy reads it to decide on
                // process teardown.
                exitAppOnDestroy = true;
                SysApplication.getInstance().exit();
                // SettingActivity is finished through ScreenActivityManager, then this activity
                // finishes itself.
                ScreenActivityManager.getInstance().finishActivity(SettingActivity.class);
                finish();
            }
        });
        alertDialog.show();
    }

}

/*
 * Runs the second page of registration. It shows the number chosen on the first page, sends a
 * code-check request for that number, and submits the typed SMS code with verifyMobileCode. A
 * VerifyCountDownTimer obtained in onCreate drives the get-code button through onTick and
 * onFinish. The timer is reset only when the current number differs from the one stored under
 * KEY_LAST_REGISTER_PHONE on the previous visit. The areaCode, phoneNumber and countryName fields
 * are inherited, and phoneNumber must already be non-null when onCreate compares it.
 */
package com.ellevan.jegotrip.ui.register;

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

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.dialog.IdentifyingCodeDialog;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.ui.login2.PhoneLoginBaseActivity;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip2.base.GlobalVariable;

public class RegisterStep2Activity extends PhoneLoginBaseActivity implements View.OnClickListener, VerifyCountDownTimer.VerifyCountDownTimerListener, IdentifyingCodeDialog.IdentifyingCodeDialogListener {

    Button getAuthCodeButton;
    ImageView authCodeClearButton;
    Button nextButton;

    TextView phonePrefixView;
    private TextView phoneNumberView;
    private EditText authCodeEdit;
    private View phoneUnderlineView;
    private TextView cantReceiveSmsView;

    VerifyCountDownTimer countDownTimer;
    public static final String SMS_REGISTER_TYPE = "1";

    Context mContext;

    /**
     * Property key for the number used on the last visit to this page; onCreate compares against
     * it and then overwrites it with the current number.
     */
    public static final String KEY_LAST_REGISTER_PHONE = "key_last_register_phone";

    /**
     * 处理输入框获取和失去焦点时的ui
     *
     * @param hasFocus true,表示获取焦点,false表示失去焦点
     */
    final void doCellphoneLayoutBgChange(boolean hasFocus) {
        // Despite its name, this styles the SMS-code field: the clear button appears on focus only
        // when there is text, and losing focus always hides it.
        if (hasFocus) {
            if (authCodeEdit.getText().length() > 0) {
                authCodeClearButton.setVisibility(View.VISIBLE);
            }
            phoneUnderlineView.setBackground(getResources().getDrawable(R.drawable.ic_underline_pink));
        } else {
            phoneUnderlineView.setBackground(getResources().getDrawable(R.drawable.ic_underline_gray));
            authCodeClearButton.setVisibility(View.INVISIBLE);
        }
    }

    //获取验证码
    final void getAuthCode() {
        UIHelper.info("getAuthCode...");
        // The button is disabled before the request goes out, so repeated taps can't send a second
        // SMS while the first is in flight.
        getAuthCodeButton.setEnabled(false);
        String url = JegoTripApi.getCodeUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        // "0" is the type argument for this send call; note that verifyCodeByPhone passes "2" for
        // its own request.
        AccoutLogic.sendSmsCode(this, areaCode, phoneNumber, "0", url, new AuthCodeSendCallback(this));
    }

    private void getAuthCodeCheck() {
        UIHelper.info("getCodeNumber...");
        showProgressDialog();
        // Only this call strips the plus sign from the area code; the send and verify calls pass
        // areaCode unchanged.
        AccoutLogic.getCodeNumber(UIHelper.removePlusWord(areaCode), phoneNumber, new AuthCodeCheckCallback(this));
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
    }

    private void initView() {
        phonePrefixView = findViewById(R.id.view_phonenumber_pre);
        phoneNumberView = findViewById(R.id.view_phonenumber);
        // The number is shown as area code, a space, then the number; for example "+86" and "123"
        // display as "+86 123". Nothing is set when the number is empty.
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneNumberView.setText(areaCode + " " + phoneNumber);
        }
        authCodeEdit = findViewById(R.id.view_edit_authcode);
        authCodeEdit.addTextChangedListener(new AuthCodeTextWatcher(this));
        authCodeEdit.setOnFocusChangeListener(new AuthCodeFocusListener(this));
        authCodeClearButton = findViewById(R.id.view_edit_clear);
        authCodeClearButton.setOnClickListener(this);
        getAuthCodeButton = findViewById(R.id.view_get_authcode);
        getAuthCodeButton.setOnClickListener(this);
        phoneUnderlineView = findViewById(R.id.view_edit_phone_splite_line);
        cantReceiveSmsView = findViewById(R.id.view_cant_receive_sms);
        cantReceiveSmsView.setOnClickListener(this);
        nextButton = findViewById(R.id.view_next);
        nextButton.setOnClickListener(this);
    }

    final void showAuthCodeNumberLimitedTips(String msg) {
        AlertDialog dialog = new AlertDialog(this, msg, getString(R.string.authcode_limited_next), getString(R.string.authcode_limited_cancel));
        // Only the OK button gets a listener.
        dialog.setBtnOkLinstener(new AuthCodeLimitDialogListener(this));
        dialog.show();
    }


    public static void start(Context context, String areaCode, String countryName,String phoneNumber) {
        Intent intent = new Intent(context, RegisterStep2Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("area_code", areaCode);
        intent.putExtra("country_name", countryName);
        intent.putExtra("phone_number", phoneNumber);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This opens a fixed help page in the in-app web view and records a click event first.
            case R.id.view_cant_receive_sms:
                AliDatasTatisticsUtil.sendDefaultClickEvent(AliDatasTatisticsUtil.REGISTER_PAGE, AliDatasTatisticsUtil.REGISTER_CANT_RECEIVE_SMS);
                Intent intent = new Intent(this, NewWebViewActivity.class);
                intent.putExtra("URL_FLAG", "http://cdn.app.example/publicinfo/howtodo/domestic.html");
                startActivity(intent);
                break;
            case R.id.view_edit_clear:
                authCodeEdit.setText("");
                break;
            case R.id.view_get_authcode:
                UIHelper.info("get authcode...");
                //阿里数据统计
                AliDatasTatisticsUtil.sendDefaultClickEvent(AliDatasTatisticsUtil.REGISTER_PAGE, AliDatasTatisticsUtil.REGISTER_GET_AUTHCODE);
                // The get-code button starts with the code-number check, not with getAuthCode.
                getAuthCodeCheck();
                break;
            case R.id.view_next:
                AliDatasTatisticsUtil.sendDefaultClickEvent(AliDatasTatisticsUtil.REGISTER_PAGE, AliDatasTatisticsUtil.REGISTER_AUTHCODE_NEXT);
                // Whatever is typed is sent as-is; no length check is done here.
                verifyCodeByPhone(authCodeEdit.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler.sendEmptyMessage(0);

        setContentView(R.layout.activity_register_step_2);
        mContext = this;
        String lastPhone = UIHelper.getProperty(this, KEY_LAST_REGISTER_PHONE);
        // A different number from the previous visit resets the countdown, so a new number doesn't
        // inherit the wait. The same number keeps the timer's current state.
        if (!phoneNumber.equals(lastPhone)) {
            VerifyCountDownTimer countDownTimer = VerifyCountDownTimer.getInstance(GlobalVariable.CONFIGURL.send_sms_countdown * 1000, 1000L);
            countDownTimer.reset();
        }
        // Both getInstance calls use the same arguments. The duration is send_sms_countdown
        // seconds in milliseconds: for example, 60 gives 60000 ms, ticking every 1000 ms.
        countDownTimer = VerifyCountDownTimer.getInstance(GlobalVariable.CONFIGURL.send_sms_countdown * 1000, 1000L);
        countDownTimer.setListener(this);
        // The current number is saved only after the comparison above, so the next visit compares
        // against this one.
        UIHelper.setProperty(this, KEY_LAST_REGISTER_PHONE, phoneNumber);
        initToolbar();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops later onTick and onFinish calls from touching the views of
        // this destroyed activity.
        countDownTimer.setListener(null);
        countDownTimer = null;
    }

    @Override
    public void onFinish() {
        // When the countdown ends, the button is enabled again with the retry label, and the
        // prefix text is restored.
        getAuthCodeButton.setEnabled(true);
        getAuthCodeButton.setText(R.string.login2_get_authcode_retry);
        phonePrefixView.setText(R.string.login2_phone_number);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        getAuthCodeButton.setEnabled(false);
        // Integer division drops the fraction: 59400 ms left shows as "59秒".
        getAuthCodeButton.setText((millisUntilFinished / 1000) + "秒");
    }
    final void verifyAuthCode(String authCode) {
        // Passes "0" as the type, as getAuthCode does for its send.
        CmiLogic.getCodeByImgCode(areaCode, phoneNumber, authCode, "0", new VerifyAuthCodeCallback(this));
    }

    private void verifyCodeByPhone(String code) {
        UIHelper.info("registetr verifyCodeByPhone areaCode=" + areaCode);
        UIHelper.info("registetr verifyCodeByPhone phoneNumber=" + phoneNumber);
        UIHelper.info("registetr verifyCodeByPhone countryName=" + countryName);
        showProgressDialog();
        // Shows the progress dialog before the asynchronous verify call; this method does not hide
        // it.
        AccoutLogic.verifyMobileCode(areaCode, phoneNumber, code, "2", new VerifyCodeByPhoneCallback(this));
    }

    @Override
    public void onCodeConfirmed(String authCode, String codeNumber, String oldCodeId, final Dialog identifyingCodeDialog) {
        // The dialog, codeNumber and oldCodeId go to the callback, so handling after the
        // image-code check can act on that same dialog.
        CmiLogic.verifyImgCode(areaCode, phoneNumber, authCode, new IdentifyingCodeConfirmCallback(this, identifyingCodeDialog, codeNumber, oldCodeId));
    }
}

/*
 * Drives phone-number registration: the user enters a phone number, an SMS verification code and a
 * password, then ticks an agreement box; this activity reads those fields and hands them to a
 * RegisterByPhonePresenter, which it builds with itself as the View. Through the contract
 * callbacks the presenter can show toasts, progress and waiting dialogs, a countdown on the
 * get-code button, and two follow-up dialogs that end on the account tab. The shared state is
 * small: flag holds the agreement choice sent with each register request, and viewAlive stops
 * loading-dialog work once onDestroy has run. A country chosen in another screen returns through
 * onActivityResult and fills the area and international-code fields that getCountryCode reads.
 */
package com.ellevan.jegotrip2.account.register.phone;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.GetJegoBossStatusResponse;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.repository.JegoBossStatusRepository;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.LoginHomeActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.view.FlippingLoadingDialog;
import com.ellevan.jegotrip.view.OpenPhoneFunctionDialogHorizontal;
import com.ellevan.jegotrip.view.OpenPhoneFunctionDialogVerticle;
import com.ellevan.jegotrip.view.SimpleProgressDialog;
import com.ellevan.jegotrip2.base.BaseActivity;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

/** Tab 注册页面 */
public class RegisterByPhoneActivity2 extends BaseActivity implements View.OnClickListener, RegisterByPhoneContract.View {

    /**
     * Log tag used only by onActivityResult.
     */
    private static final String TAG = "RegisterByPhoneActivity";
    /**
     * Sent as the "webView_content" extra so the contract screen knows which document to show.
     */
    public static final String PRIVACY_SERVICE_CONTRACT = "privacy_service_contract";
    public static final String PRIVACY_SERVICE_USE = "privacy_service_use";
    public static final String SERVICE_CONTRACT_ENTRY = "service_contract_entry";
    /**
     * Request code that onActivityResult treats as a returning country pick.
     */
    private static final int LIST_COUNTRY = 1004;
    private Context mContext;
    /** 选择地区 */
    private TextView mSelectArea;
    /** 选择国际码 */
    private TextView mInternationalCode;
    /** 输入电话号码 */
    private EditText mPhoneNumber;
    /** 输入验证码 */
    private EditText mVerificationCode;
    /** 获取验证码 */
    private TextView mGetVerificationCode;
    /** 设置登录密码 */
    private EditText mPassword;
    /** 服务协议入口 */
    private TextView mServiceContractEntry;
    /** 注册按钮 */
    private TextView mRegister;
    /** 同意协议勾选框 */
    private ImageView mCheckAgreement;
    /** 微信登录 */
    private LinearLayout mLoginByWechat;
    /** 微博登录 */
    private LinearLayout mLoginByWeibo;
    private NetUtil mNetUtil;
    private TextView mPrivacyServiceContract;
    private Dialog mDialogWaiting;
    /**
     * Replaced by a new dialog on every getCustomToast call, so it only points at the latest one.
     */
    FlippingLoadingDialog mCustomToast;
    /**
     * Created on first use and then reused, so show and dismiss act on the same dialog.
     */
    FlippingLoadingDialog mLoadingDialog;

    /**
     * Built in onCreate, but setPresenter can replace it later.
     */
    private RegisterByPhoneContract.Presenter mPresenter;
    /** 页面是否存活 */
    private boolean viewAlive = true;
    /** 验证码倒计时文案后缀 */
    private String second;

    /**
     * Agreement state, true meaning ticked; it starts ticked, is flipped by the check_agreement
     * view, and is passed as isAgree on every register click.
     */
    private boolean flag = true;
    /**
     * One dialog instance shared by both scenario dialogs, so each of them resets the image,
     * title, message and buttons before showing.
     */
    OpenPhoneFunctionDialogVerticle jegoDialerDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_phone2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iniTitleBar();
        SysApplication.getInstance().addActivity(this);
        mContext = this;
        jegoDialerDialog  = new OpenPhoneFunctionDialogVerticle(mContext);
        mNetUtil = new NetUtil(mContext);
        viewAlive = true;
        // Views must be found before listeners are attached, or setOnClickListeners would
        // dereference null fields.
        initViews();
        setOnClickListeners();
        // The presenter is created after the listeners are set, which is safe because their
        // lambdas read mPresenter only when a click arrives.
        mPresenter = new RegisterByPhonePresenter(this);
        mPresenter.iniData(getIntent());
    }

    private void iniTitleBar() {
        isShowToolbarBacking(true);
        getSubTitle().setText(getString(R.string.go_to_login));
        // Context.getColor exists only from API 23; older devices fall back to the deprecated
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getSubTitle().setTextColor(getColor(R.color.pink_red));
        } else {
            getSubTitle().setTextColor(getResources().getColor(R.color.pink_red));
        }

        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordEventForMob.recordNetworkEvent("register_goto_login_home", mNetUtil, RegisterByPhoneActivity2.this.mContext);
                gotoLogin();
            }
        });
    }


    private void initViews() {
        mSelectArea = (TextView) findViewById(R.id.select_area);
        mInternationalCode = (TextView) findViewById(R.id.international_code);
        mPhoneNumber = (EditText) findViewById(R.id.input_phone_number);
        mVerificationCode = (EditText) findViewById(R.id.input_verification_code);
        mGetVerificationCode = (TextView) findViewById(R.id.get_verification_code);
        mPassword = (EditText) findViewById(R.id.input_password);
        mServiceContractEntry = (TextView) findViewById(R.id.service_contract_entry);
        mRegister = (TextView) findViewById(R.id.register);
        mCheckAgreement = (ImageView) findViewById(R.id.check_agreement);
        mLoginByWechat = (LinearLayout) findViewById(R.id.login_by_wechat);
        mLoginByWeibo = (LinearLayout) findViewById(R.id.login_by_weibo);
        mPrivacyServiceContract = (TextView) findViewById(R.id.privacy_service_contract);
    }

    private void setOnClickListeners() {

        mSelectArea.setOnClickListener(this);
        mServiceContractEntry.setOnClickListener(this);
        mCheckAgreement.setOnClickListener(this);
        mLoginByWechat.setOnClickListener(this);
        mLoginByWeibo.setOnClickListener(this);
        mPrivacyServiceContract.setOnClickListener(this);
        // throttleFirst lets only the first click in each 400 ms window through, so a double tap
        // sends one code request; a stream error is only logged.
        RxView.clicks(mGetVerificationCode)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(x -> {
                            RecordEventForMob.recordNetworkEvent("register_get_verification_code", mNetUtil, mContext);
                            mPresenter.onGetVerificationCodeClick(mPhoneNumber.getText().toString().trim());
                        }
                        , e -> {
                            Log.e("Rx", "getVerificationCode onError" + e.getCause() + e.getMessage());
                        });

        RxView.clicks(mRegister)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(x -> {
                            RecordEventForMob.recordNetworkEvent("register", mNetUtil, mContext);
                            String phone = mPhoneNumber.getText().toString().trim();
                            // Unlike the phone and code, the password is not trimmed, so leading
                            // or trailing spaces stay part of it.
                            String password = mPassword.getText().toString();
                            String code = mVerificationCode.getText().toString().trim();

                            mPresenter.onRegisterClick(phone, password, code, flag);
                        }
                        , e -> {
                            Log.e("Rx", "register onError" + e.getCause() + e.getMessage());
                        });

    }


    @Override
    public void showEmptyInput() {
        Toast.makeText(getApplicationContext(), R.string.text_phone_null, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorPhone() {
        Toast.makeText(getApplicationContext(), R.string.phone_format_mismatch, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNetDisConnected() {
        Toast.makeText(mContext, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRegisterProgerss() {
        // viewAlive is false after onDestroy, so a late callback from the presenter does not show
        // a dialog on a finished activity.
        if (viewAlive) {
            FlippingLoadingDialog dialog = getLoadingDialog(getString(R.string.register_progress));
            dialog.show();
        }
    }

    @Override
    public void dismissRegisterProgerss() {
        if (viewAlive) {
            // getLoadingDialog returns the cached dialog, so this dismisses the one shown earlier;
            // if none exists yet, it creates one just to dismiss it.
            FlippingLoadingDialog dialog = getLoadingDialog(getString(R.string.register_progress));
            dialog.dismiss();
        }
    }

    @Override
    public boolean isNetConnected() {
        return mNetUtil.isNetworkAvailable();
    }

    @Override
    public void showCustomToast(int resId) {
        getCustomToast(getString(resId)).show();
    }

    @Override
    public void showToast(int resId) {
        // Uses the system toast, whereas the String overload below shows the custom dialog-style
        // toast.
        Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void showToast(String result) {
        getCustomToast(result).show();
    }

    @Override
    public void getVerificationCodeTick(long millisUntilFinished) {
        // The countdown suffix is loaded once and then reused on every tick.
        if (second == null) {
            second = getString(R.string.get_smscode_count);
        }
        mGetVerificationCode.setEnabled(false);
        mGetVerificationCode.setBackgroundResource(R.drawable.get_code_bg);
        // Integer division drops the fraction, so 59999 ms left shows as 59 followed by the
        // suffix; the button stays disabled until getVerificationCodeFinish re-enables it.
        mGetVerificationCode.setText(millisUntilFinished / 1000 + second);
    }

    @Override
    public void getVerificationCodeFinish() {
        mGetVerificationCode.setEnabled(true);
        mGetVerificationCode.setBackgroundResource(R.drawable.finish_shape);
        mGetVerificationCode.setText(getString(R.string.get_verification_code));
    }

    @Override
    public void getVerificationCodeFocus() {
        mVerificationCode.setFocusable(true);
        mVerificationCode.requestFocus();
    }

    @Override
    public void showDialogWaiting() {
        // The reference is kept so dismissDialogWaiting can cancel this dialog later.
        mDialogWaiting = SimpleProgressDialog.show(this);
        mDialogWaiting.setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismissDialogWaiting() {
        if (mDialogWaiting != null) {
            mDialogWaiting.cancel();
            // Clearing the reference makes a second dismiss call do nothing.
            mDialogWaiting = null;
        }
    }

    @Override
    public String getPhoneDeviceId() {
        return mNetUtil.getDeviceId();
    }

    @Override
    public String getPhoneModel() {
        return mNetUtil.getDeviceModel();
    }

    @Override
    public String getSdkVersion() {
        return mNetUtil.getSdkVersion();
    }

    @Override
    public String getCountryCode() {
        // Drops the first character of the shown code, so a text of "+86" yields "86"; the text
        // must hold at least one character or substring throws.
        return mInternationalCode.getText().toString().substring(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_area:
                // Choosing an area only records an analytics event here.
                RecordEventForMob.recordNetworkEvent("register_choose_country", mNetUtil, mContext);
                break;

            case R.id.check_agreement:
                // Each tap flips flag and swaps the checkbox image to match, recording an agree or
                // disagree event.
                if (flag) {
                    RecordEventForMob.recordNetworkEvent("register_disagree_contract", mNetUtil, mContext);
                    mCheckAgreement.setImageDrawable(getResources().getDrawable(R.drawable.checkoff));
                    flag = false;
                } else {
                    RecordEventForMob.recordNetworkEvent("register_agree_contract", mNetUtil, mContext);
                    mCheckAgreement.setImageDrawable(getResources().getDrawable(R.drawable.checkon));
                    flag = true;
                }
                break;

            case R.id.service_contract_entry:
                RecordEventForMob.recordNetworkEvent("register_view_contract", mNetUtil, mContext);
                gotoServiceContract();
                break;
            case R.id.privacy_service_contract:
                RecordEventForMob.recordNetworkEvent("privacy_service_contract", mNetUtil, mContext);
                gotoPrivacyServiceContract();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Marked before the presenter unsubscribes, so any callback that arrives during teardown
        // skips the loading dialog.
        viewAlive = false;
        mPresenter.unsubscribe();
        super.onDestroy();

    }

    @Override
    public void gotoAccountTab() {
        // The broadcast asks a receiver to switch to the account tab and marks the switch as
        // coming from registration; the result is set to RESULT_OK before the screen finishes.
        Intent intent = new Intent("android.intent.action.TAB_SELECT");
        intent.putExtra("tab_change_source", LoginHomeActivity.class.getName());
        intent.putExtra("tab_index", BottomTabsActivity.TAB_ACCOUNT);
        intent.putExtra("register", true);
        sendBroadcast(intent);
        setResult(RESULT_OK);
        finish();
    }

    GetJegoBossStatusResponse jegoBossStatus;


    /**
     * Runs as a two-step choice: the first button opens a confirm dialog whose cancel goes to the
     * account tab and whose OK calls openPhoneFunction on the presenter, while the second button
     * goes straight to the account tab. The message comes from the status response cached in
     * JegoBossStatusRepository.
     */
    @Override
    public void showDialogForWriteOffJegoScenario() {
        jegoDialerDialog.setImage(getResources().getDrawable(R.drawable.icon_dialog_ring));
        jegoDialerDialog.setTitle(null);
        jegoBossStatus = JegoBossStatusRepository.instance().getJegoBossStatusResponse();
        jegoDialerDialog.setMessage(jegoBossStatus.getVoicemsg());
        jegoDialerDialog.setButton1(mContext.getString(R.string.register_jegotrip_and_write_off_jego), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                jegoDialerDialog.dismiss();
                OpenPhoneFunctionDialogHorizontal confirmDialog = new OpenPhoneFunctionDialogHorizontal(
                        mContext);
                confirmDialog.setImage(getResources().getDrawable(R.drawable.icon_dialog_ring));
                confirmDialog.setMessage(getString(R.string.are_you_sure_to_write_off_jego));
                confirmDialog.setButtonCancel(getString(R.string.jego_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                confirmDialog.dismiss();
                                gotoAccountTab();
                            }
                        });
                confirmDialog.setButtonOk(getString(R.string.confirm_write_off_jego), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmDialog.dismiss();
                        mPresenter.openPhoneFunction();

                    }
                });
                confirmDialog.show();
            }
        });

        jegoDialerDialog.setButton2(mContext.getString(R.string.not_write_off_yet), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                jegoDialerDialog.dismiss();
                RegisterByPhoneActivity2.this.gotoAccountTab();

            }
        });
        jegoDialerDialog.show();
    }

    @Override
    public void showDialogForCannotOpenPhoneFunctionScenario() {
        jegoDialerDialog.setImage(getResources().getDrawable(R.drawable.icon_dialog_ring));
        jegoDialerDialog.setTitle(null);
        jegoBossStatus = JegoBossStatusRepository.instance().getJegoBossStatusResponse();
        jegoDialerDialog.setMessage(jegoBossStatus.getVoicemsg());
        jegoDialerDialog.setButton1(mContext.getString(R.string.roger), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                jegoDialerDialog.dismiss();
                RegisterByPhoneActivity2.this.gotoAccountTab();
            }
        });
        // Clears the second button and listener that the write-off dialog may have left on the
        // shared dialog.
        jegoDialerDialog.setButton2(null, null);
        jegoDialerDialog.show();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Everything runs inside the try, so any exception thrown here, such as one from null
        // result data, is logged and reported through MobclickAgent instead of crashing the
        // screen.
        try{
            super.onActivityResult(reqCode, resultCode, data);
            Log.d(TAG, " onActivityResult reqCode = " + reqCode + " resultCode = " + resultCode);

            switch (reqCode) {
                // 国家选择回调
                case LIST_COUNTRY:
                    if (resultCode == RESULT_OK) {
                        Bundle extras = data.getExtras();
                        // The picked country comes back as a Parcelable under "country"; its name
                        // fills the area field and its telephone code fills the field that
                        // getCountryCode reads.
                        RoamingCountryEntity pickedCountry = (RoamingCountryEntity) extras
                                .getParcelable("country");
                        mSelectArea.setText(pickedCountry.getCountry_cname());
                        mInternationalCode.setText(pickedCountry.getTel_area_code());
                    }
                    break;
            }
        } // end of try
        catch (Exception e) {
            // 本地日志记录
            Log.e("error:\n" + e.getMessage());
            MobclickAgent.reportError(this, e.getMessage());
        } // end of catch
    }

    @Override
    public void gotoServiceContract() {
        // The service and privacy links send the same action and differ only in the
        // "webView_content" value.
        Intent intent = new Intent("action.com.cmi.jegotrip.SERVICE_CONTRACT");
        Bundle bundle = new Bundle();
        bundle.putString("webView_content", SERVICE_CONTRACT_ENTRY);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void gotoPrivacyServiceContract() {
        Intent intent = new Intent("action.com.cmi.jegotrip.SERVICE_CONTRACT");
        Bundle bundle = new Bundle();
        bundle.putString("webView_content", PRIVACY_SERVICE_CONTRACT);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void gotoLogin() {
        // Finishing after opening login keeps this screen out of the back stack.
        UIHelper.login(mContext);
        finish();
    }

    @Override
    public Context getContext(boolean applicationContext) {
        // True returns the application context; false returns this activity.
        return applicationContext ? getApplicationContext() : this;
    }

    @Override
    public void setPresenter(RegisterByPhoneContract.Presenter presenter) {
         this.mPresenter = presenter;
    }

    /**
     * 获取一个加载中的加载对话框
     */
    public FlippingLoadingDialog getLoadingDialog(String msg) {
        // Created once with the first message; later calls only change its text.
        if (mLoadingDialog == null) {
            mLoadingDialog = new FlippingLoadingDialog(this, msg, true);
        } else {
            mLoadingDialog.setText(msg);
        }
        return mLoadingDialog;
    }

    //Toast:自定义
    public FlippingLoadingDialog getCustomToast(String message) {
        // A new dialog is built on every call, with 3000 passed to its constructor.
        mCustomToast = new FlippingLoadingDialog(this, message, 3000);
        return mCustomToast;
    }
}

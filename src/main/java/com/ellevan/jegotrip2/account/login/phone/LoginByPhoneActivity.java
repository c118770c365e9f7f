/*
 * The phone-number and password login screen, acting as the View of a view–presenter pair. It
 * binds the widgets, forwards clicks and activity results to LoginByPhonePresenter, and carries
 * out the presenter's callbacks: progress dialog, toasts and navigation to other screens. It also
 * drives the presenter's lifecycle. In onCreate it builds the presenter only after the views exist
 * and registers its finish receiver. In onDestroy it unregisters that receiver and clears the
 * presenter's subscriptions.
 */
package com.ellevan.jegotrip2.account.login.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.LoginByUserNameActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.ui.login.CountryActivity;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.view.FlippingLoadingDialog;
import com.ellevan.jegotrip.view.ForgotPwDialog;
import com.ellevan.jegotrip2.base.BaseActivity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class LoginByPhoneActivity extends BaseActivity implements View.OnClickListener
        , LoginByPhoneContract.View{

    private static final String TAG = LoginByPhoneActivity.class.getSimpleName();

    /**
     * Request code for the country picker. It differs from the 1007 used for the invitation
     * screen, so the two results can be told apart.
     */
    private static final int COUNTRY = 1001;

    /**
     * Set to true in onCreate and to false at the start of onDestroy.
     */
    private boolean viewAlive = true;

    private TextView bindCountrySel; //手机绑定国家选择显示
    private TextView countryCode;
    private EditText phoneNumberView;
    private EditText pwdNumberView;
    private TextView loginView;
    private TextView forgetPWD;
    private LinearLayout loginByWechat;
    private LinearLayout loginByWeibo;
    private TextView userNameEamilLogin; // 账号/邮箱登陆

    /**
     * Built lazily by getLoadingDialog and then reused, so showLoginProgress and
     * dismissLoginProgress act on the same dialog instance.
     */
    FlippingLoadingDialog mLoadingDialog;

    /**
     * Replaced by a new dialog on every getCustomToast call, so only the latest one is kept.
     */
    FlippingLoadingDialog mCustomToast;

    private InputMethodManager mInputMethodManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iniTitleBar();
        SysApplication.getInstance().addActivity(this);
        viewAlive = true;
        // Must run before the presenter is built, because iniData may call setTexPhone, which
        // writes into phoneNumberView.
        initView();
        setOnclicks();
        // The presenter's constructor already calls setPresenter(this), so mPresenter is assigned
        // twice, both times to this same instance.
        mPresenter = new LoginByPhonePresenter(LoginByPhoneActivity.this,this);
        // Registers the receiver for the "finish" action on this activity; onDestroy undoes it
        // through unregisterRecvFinish.
        mPresenter.registerRecvFinish(this);
        mPresenter.iniData(getIntent());
    }

    private void iniTitleBar() {
        isShowToolbarBacking(true);
        getSubTitle().setText(getString(R.string.go_to_register));
        // Context.getColor(int) exists only from API 23 (M), so older devices go through
        // Resources.getColor.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            getSubTitle().setTextColor(getColor(R.color.pink_red));
        } else {
            getSubTitle().setTextColor(getResources().getColor(R.color.pink_red));
        }
        // mPresenter is read only when the subtitle is clicked, and by then onCreate has assigned
        // it.
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.onGotoRegisterClick();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so focus is put back on the phone field, or the
        // keyboard is hidden, each time.
        hideKeyboardForPhone();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        viewAlive = false;
        // The receiver is unregistered and the subscriptions are cleared before super.onDestroy. A
        // login still in flight is cancelled, so its callbacks never reach a finished view.
        mPresenter.unregisterRecvFinish(this);
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_country_sel:
                startActivityForResult(new Intent(this, CountryActivity.class), COUNTRY);
                break;
            case R.id.go_to_login:
                // The first character of the country-code label is dropped before it is sent as
                // the international code, e.g. "+86" becomes "86".
                mPresenter.onLoginClick(phoneNumberView.getText().toString(),
                        pwdNumberView.getText().toString(),
                        countryCode.getText().toString().substring(1));
                break;
            case R.id.username_email_login:
                gotoLoginByEmail();
                break;
            case R.id.forget_pwd:
                new ForgotPwDialog(this).show();
                break;
            default:
                break;
        }
    }

    private void initView() {
        // init views
        bindCountrySel = (TextView) findViewById(R.id.bind_country_sel);
        countryCode = (TextView) findViewById(R.id.country_code);
        phoneNumberView = (EditText) findViewById(R.id.login_phone_number);
        pwdNumberView = (EditText) findViewById(R.id.login_pwd);
        loginView = (TextView) findViewById(R.id.go_to_login);
        forgetPWD = (TextView) findViewById(R.id.forget_pwd);
        loginByWechat = (LinearLayout) findViewById(R.id.login_by_wechat);
        loginByWeibo = (LinearLayout) findViewById(R.id.login_by_weibo);
        userNameEamilLogin = (TextView) findViewById(R.id.username_email_login);

        // Fetched before the hideKeyboardForPhone call below, because that method's delayed
        // runnable uses it.
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        hideKeyboardForPhone();
    }

    private void setOnclicks() {
        bindCountrySel.setOnClickListener(this);
        loginView.setOnClickListener(this);
        forgetPWD.setOnClickListener(this);
        loginByWechat.setOnClickListener(this);
        loginByWeibo.setOnClickListener(this);
        userNameEamilLogin.setOnClickListener(this);
    }

    // ----------------hide keyboard-----------------------------------

    @Override
    public void hideKeyboardForPhone() {
        // If the phone field already has focus, the keyboard is hidden 200 ms later on the main
        // thread. Otherwise the field only takes focus and nothing is hidden.
        if (phoneNumberView.hasFocus()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.debug(TAG, "phoneNumberView.postDelayed");
                    mInputMethodManager.hideSoftInputFromWindow(
                            phoneNumberView.getWindowToken(), 0);
                }
            }, 200);

        } else {
            phoneNumberView.requestFocus();
        }
    }

    @Override
    public void setTexPhone(String phone) {
        phoneNumberView.setText(phone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the area code under "code" and the country's Chinese name under
        // "countryCName"; a cancelled pick leaves both fields unchanged.
        if (requestCode == COUNTRY && resultCode == RESULT_OK && data.getStringExtra("code") != null) {
            bindCountrySel.setText(data.getStringExtra("countryCName"));
            countryCode.setText(data.getStringExtra("code"));
        }
        // Every result is also passed on, so the presenter can handle request code 1007 from
        // gotoInvitation.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoginProgress() {
        getLoadingDialog(getString(R.string.landing_toast)).show();
    }

    @Override
    public void dismissLoginProgress() {
        getLoadingDialog(getString(R.string.landing_toast)).dismiss();
    }

    @Override
    public void showToast(String message) {
        getCustomToast(message).show();
    }

    @Override
    public void showToast(int resId) {
        getCustomToast(getString(resId)).show();
    }

    @Override
    public boolean isNetConnected() {
        return new NetUtil(this).isConnected();
    }

    @Override
    public void gotoAccountTab() {
        // Broadcasts a switch to the account tab with LoginByUserNameActivity named as the source.
        // It then returns RESULT_OK to any caller and closes this screen.
        Intent intent = new Intent("android.intent.action.TAB_SELECT");
        intent.putExtra("tab_change_source",
                LoginByUserNameActivity.class.getName());
        intent.putExtra("tab_index",
                BottomTabsActivity.TAB_ACCOUNT);
        sendBroadcast(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void gotoLoginByEmail() {
        // Opens username/email login by its implicit action and finishes this screen, so Back does
        // not return here.
        startActivity(new Intent("action.com.cmi.jegotrip.LOGIN_BY_USERNAME"));
        finish();
    }

    @Override
    public void gotoLoginRegisterByPhone(String invitationCode) {
        Intent intent = new Intent("action.com.cmi.jegotrip.REGISTER_BY_PHONE");
        intent.putExtra("invitation_code", invitationCode);
        startActivity(intent);
        finish();
    }

    @Override
    public void gotoInvitation() {
        // The result comes back through onActivityResult to the presenter, which opens phone
        // registration with the returned invitation code.
        startActivityForResult(new Intent("action.com.cmi.jegotrip.INVITATION"),
                1007);
    }

    @Override
    public void finishUI() {
        finish();
    }


    @Override
    public String getAppVersionName(Context context) {
        String versionStr = "";
        // Gives the upper-cased version name, or "" if UIHelper throws. loginOld strips the first
        // character of this value.
        try {
            versionStr = UIHelper.getVersionName(context).toUpperCase();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return versionStr;
    }

    @Override
    public String getPhoneDeviceId() {
        return new NetUtil(this).getDeviceId();
    }

    @Override
    public Context getContext(boolean isAppNeeded) {
        // true gives the application context and false gives this activity. The presenter asks for
        // true when it starts QueryOttOrClearingHouseTask.
        return isAppNeeded ? getApplicationContext() : this;
    }

    private LoginByPhoneContract.Presenter mPresenter;

    @Override
    public void setPresenter(LoginByPhoneContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public FlippingLoadingDialog getLoadingDialog(String text) {
        // Only the first call creates the dialog; later calls just change its text.
        if(mLoadingDialog==null){
            mLoadingDialog = new FlippingLoadingDialog(this, text, true);
        }else{
            mLoadingDialog.setText(text);
        }
        return mLoadingDialog;
    }

    public FlippingLoadingDialog getCustomToast(String text) {
        // A new dialog is built per message, so each toast shows the text it was called with.
        mCustomToast = new FlippingLoadingDialog(this,text,3000);
        return mCustomToast;
    }

}

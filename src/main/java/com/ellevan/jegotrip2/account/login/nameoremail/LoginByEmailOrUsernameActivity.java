/*
 * Login screen where a user signs in with a username or email plus a password. It is the View half
 * of an MVP pair, and its presenter is created in onCreate. Text changes from both fields are
 * merged with RxJava combineLatest, which shows inline errors and switches the login button on or
 * off. A click runs a second check before passing the raw field text to the presenter's _login.
 * The presenter calls back to show a reused loading dialog or one-off message dialogs, or to open
 * registration, phone login or the account tab, each of which finishes this activity.
 */
package com.ellevan.jegotrip2.account.login.nameoremail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.LoginByUserNameActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.ValidationUtil;
import com.ellevan.jegotrip.view.ForgotPwDialog;
import com.ellevan.jegotrip2.account.data.MyVolley;
import com.ellevan.jegotrip2.account.data.model.LoginByEmailOrUsernameResponse;
import com.ellevan.jegotrip2.base.BaseActivity;
import com.ellevan.jegotrip2.base.util.widget.FlippingLoadingDialog;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func2;

public class LoginByEmailOrUsernameActivity extends BaseActivity implements LoginByEmailOrUsernameContract.View {
    /**
     * Application context rather than the activity; it is passed to UIHelper.login and to event
     * recording.
     */
    private Context mContext;
    private EditText mUserName;
    private TextView mForgetPassword;
    private EditText mPassword;
    private TextView mLogin;
    private TextView mPhoneLogin;
    private TextView mGoRegister;
    private LoginByEmailOrUsernameContract.Presenter mPresenter;
    /**
     * Created on the first getLoadingDialog call and reused after that, so show and dismiss act on
     * the same dialog.
     */
    private FlippingLoadingDialog mLoadingDialog;
    /**
     * Replaced by a new dialog on every getCustomToast call; only the latest one is kept here.
     */
    private FlippingLoadingDialog mCustomToast;
    /**
     * Holds a copy of the last response passed in through setLoginByEmailOrUsernameResponse.
     */
    LoginByEmailOrUsernameResponse mLoginResponse;

    // 输入校验所需变量
    private Observable<CharSequence> nameChangeObservable;
    private Observable<CharSequence> passwordChangeObservable;
    /**
     * Subscription from combineLatestEvents that drives the login button's enabled state.
     */
    private Subscription subscription = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        setPresenter(new LoginByEmailOrUsernamePresenter(this));

        // Must run before the RxTextView bindings below, because they read mUserName and
        // mPassword, which initViews fills in.
        initViews();
        nameChangeObservable = RxTextView.textChanges(mUserName).skip(1);// skip跳过初始的文本值
        passwordChangeObservable = RxTextView.textChanges(mPassword).skip(1);
        // 将Observable的发送对象的组合（A，B）赋值给Observable c作为其onNext方法的参数代码
        combineLatestEvents();
        setOnClickListeners();
        // 初始化 Volley队列
        MyVolley.init(this);
    }

    private void combineLatestEvents() {

        subscription = Observable.combineLatest(nameChangeObservable, passwordChangeObservable,
                new Func2<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence name, CharSequence password) {// 参数C要求为Boolean
                        // The trimmed name passes if either ValidationUtil.isUserName or isEmail
                        // accepts it; the error is set only when both reject it.
                        boolean isNameValid = ValidationUtil.isUserName(name.toString().trim())
                                || ValidationUtil.isEmail(name.toString().trim());
                        if (!isNameValid) {
                            mUserName.setError(getString(R.string.username_email_format_mismatch));
                        }
                        boolean isPasswordValid = false;
                        // Password rules are checked in order (blank, inner space, length), so
                        // only the first failing rule sets the error. The trimmed length must be 6
                        // to 20: 5 characters hits the <=5 branch, 21 hits >=21, and 20 passes.
                        if (TextUtils.isEmpty(password.toString().trim())) {
                            mPassword.setError(getString(R.string.password_is_blank));
                        } else {
                            // The text is trimmed first, so only spaces inside the password are
                            // caught here; " abc123 " is tested as "abc123" and passes.
                            if (password.toString().trim().contains(" ")) {
                                mPassword.setError(getString(R.string.text_pw_countain_space));
                            } else if (password.toString().trim().length() <= 5
                                    || password.toString().trim().length() >= 21) {
                                mPassword.setError(getString(R.string.password_format_mismatch));
                            } else {
                                isPasswordValid = true;

                            }
                        }
                        return isNameValid && isPasswordValid;// 返回的Boolean决定登录按钮是否可用
                    }
                }).subscribe(new Observer<Boolean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean isOkToRegister) {// 由函数中的return 得出参数C的boolean值
                        // Enabled only when the latest name and password values both passed the
                        // checks above.
                        if (isOkToRegister) {
                            mLogin.setEnabled(true);
                        } else {
                            mLogin.setEnabled(false);
                        }
                    }
                });
    }

    public void initViews() {
        this.setSupportActionBar(getToolbar());
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        mGoRegister = getSubTitle();
        mGoRegister.setText(R.string.go_to_register);
        mGoRegister.setTextColor(ContextCompat.getColor(this, R.color.pink_red));
        mGoRegister.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        mUserName = (EditText) findViewById(R.id.input_username);

        mForgetPassword = (TextView) findViewById(R.id.forget_password);
        mPassword = (EditText) findViewById(R.id.input_password);
        mLogin = (TextView) findViewById(R.id.login);
        mPhoneLogin = (TextView) findViewById(R.id.phone_number_login);
    }

    public void setOnClickListeners() {
        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate repeats the checks at click time and adds a network test; the untrimmed
                // field text is what the presenter receives.
                boolean isok = validate();
                if (isok) {
                    mPresenter._login(mUserName.getText().toString(),mPassword.getText().toString());
                }
            }
        });

        mGoRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.gotoRegister();
            }
        });

        mPhoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loginByPhone();
            }
        });
        mForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the analytics event before opening the forgot-password dialog.
                RecordEventForMob.recordEvent("login_by_username_forget_password", new NetUtil(LoginByEmailOrUsernameActivity.this), mContext);
                new ForgotPwDialog(LoginByEmailOrUsernameActivity.this).show();
            }
        });

    }

    @Override
    public void setPresenter(LoginByEmailOrUsernameContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showRegister() {
        // Opens registration through an implicit intent action, then finishes so that Back does
        // not return to this login screen.
        Intent intent = new Intent("action.com.cmi.jegotrip.REGISTER_BY_PHONE");
        startActivity(intent);
        this.finish();
    }

    @Override
    public void showLoginByPhone() {
        // Switches to phone-number login through UIHelper and closes this screen.
        UIHelper.login(mContext);
        this.finish();
    }

    /**
     * Creates the loading dialog on the first call and afterwards only updates its text, so
     * setLoadingIndicator(false) dismisses the same instance that true showed.
     */
    public FlippingLoadingDialog getLoadingDialog(String text) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new FlippingLoadingDialog(this, text, true);
        } else {
            mLoadingDialog.setText(text);
        }
        return mLoadingDialog;
    }

    public FlippingLoadingDialog getCustomToast(String text) {
        // Each call builds a new dialog with 3000 as its third argument, unlike the boolean form
        // used for the loading dialog; earlier dialogs are not reused.
        mCustomToast = new FlippingLoadingDialog(this, text, 3000);
        return mCustomToast;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            getLoadingDialog(getString(R.string.logining)).show();
        } else {
            getLoadingDialog(getString(R.string.logining)).dismiss();
        }
    }

    /**
     * Click-time check, tried in order: network available, name is a username or email, password
     * not empty, at least 6 characters, no space. The first failure shows its message and returns
     * false. Unlike the live check, the password is not trimmed and has no upper length limit, so
     * "  abc " (6 characters) passes the length test but fails on the space.
     */
    private boolean validate() {
        boolean valid = false;
        if (!(new NetUtil(this).isNetworkAvailable())) {
            String string = getString(R.string.cannot_connect_network);
            getCustomToast(string).show();
        } else if (!(ValidationUtil.isUserName(mUserName.getText().toString().trim()) || ValidationUtil.isEmail(mUserName.getText()
                .toString().trim()))) {
            String string = getString(R.string.username_email_format_mismatch);
            getCustomToast(string).show();
        } else if (TextUtils.isEmpty(mPassword.getText().toString())) {
            String string = getString(R.string.password_is_blank);
            getCustomToast(string).show();
        } else if (mPassword.getText().toString().length() < 6) {
            String string = getString(R.string.password_format_mismatch);
            getCustomToast(string).show();
        } else if (mPassword.getText().toString().contains(" ")) {
            String string = getString(R.string.text_pw_countain_space);
            getCustomToast(string).show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 显示提示消息
     */
    @Override
    public void showCustomToast(String msg) {
        getCustomToast(msg).show();
    }

    @Override
    public void setLoginByEmailOrUsernameResponse(LoginByEmailOrUsernameResponse response) {
         // Stores a new response built from the one passed in, rather than the presenter's object
         // itself.
         mLoginResponse = new LoginByEmailOrUsernameResponse(response);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_name_email;
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's login subscriptions before the activity goes away, so their
        // callbacks stop reaching this view.
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void gotoAccountTab() {
        // Broadcasts a tab-switch request carrying the account tab index and the source class
        // name, then returns RESULT_OK to the caller and finishes.
        Intent intent = new Intent("android.intent.action.TAB_SELECT");
        intent.putExtra("tab_change_source",
                LoginByUserNameActivity.class.getName());
        intent.putExtra("tab_index",
                BottomTabsActivity.TAB_ACCOUNT);
        this.sendBroadcast(intent);
        this.setResult(RESULT_OK);
        this.finish();
    }
}

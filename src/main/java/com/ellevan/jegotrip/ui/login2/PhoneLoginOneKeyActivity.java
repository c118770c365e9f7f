/*
 * Shows a one-key phone login or phone-binding screen and starts the login calls. start packs
 * title, phone, token, mode, open id and sns type into the intent, and initData reads them back
 * after binding, choosing button labels by mode. The one-key button asks QuickLoginUtils for a
 * token; receiveToken, the TokenListen method, stores the token and number and posts a runnable to
 * the UI thread. The other button forwards the current state to PhoneLoginActivity. oneKeyLogin
 * and thirdOneKeyLogin send a token through AccoutLogic with callback objects that keep this
 * activity, and callLoginWithToken gives them access to loginWithToken.
 */
package com.ellevan.jegotrip.ui.login2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip2.call.util.QuickLoginUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class PhoneLoginOneKeyActivity extends BaseActionBarActivity implements QuickLoginUtils.TokenListen {
    /**
     * Extra keys shared by start and initData; a change on one side must be made on the other.
     */
    private static final String TITLE_TYPE_KEY = "title_type";
    private static final String SECURITY_PHONE_KEY = "Security_phone";
    private static final String ACCESS_TOKEN_KEY = "access_token";
    public static final String SNS_TYPE = "sns_type";
    public static final String OPEN_ID = "open_id";
    private static final String MODE_KEY = "mode";
    /**
     * Values of the mode extra. Any value other than MODE_BIND gets the login labels and the login
     * error text.
     */
    private static final int MODE_LOGIN = 0;
    private static final int MODE_BIND = 1;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_onekey_title)
    TextView mTvOnekeyTitle;
    @Bind(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @Bind(R.id.btn_onekey_login)
    Button mBtnOnekeyLogin;
    @Bind(R.id.login_by_password)
    TextView mLoginByPassword;
    @Bind(R.id.view_copyright)
    TextView mViewCopyright;

    private String titleType;
    /**
     * accessToken and securityPhone start from the intent and are replaced by receiveToken, so
     * later taps use the newest pair.
     */
    String accessToken;
    int mode;
    String snsType;
    String openId;
    private String securityPhone;


    private void initData() {
        Intent intent = getIntent();


        titleType = intent.getStringExtra(TITLE_TYPE_KEY);
        // A missing mode extra falls back to MODE_LOGIN, while missing string extras come back as
        // null.
        mode = intent.getIntExtra(MODE_KEY, MODE_LOGIN);
        accessToken = intent.getStringExtra(ACCESS_TOKEN_KEY);
        securityPhone = intent.getStringExtra(SECURITY_PHONE_KEY);
        openId = getIntent().getStringExtra(OPEN_ID);
        snsType = getIntent().getStringExtra(SNS_TYPE);
        mTvPhoneNum.setText(securityPhone);
        mTvOnekeyTitle.setText(titleType);

        if (mode == MODE_BIND) {
            mBtnOnekeyLogin.setText(getString(R.string.phone_bind_onekey));
            mLoginByPassword.setText(getString(R.string.phone_bind_by_message));
        } else {
            mBtnOnekeyLogin.setText(getString(R.string.phone_login_onekey));
            mLoginByPassword.setText(getString(R.string.phone_login_by_password));
        }

        // Runs after the views are bound, since it writes to mViewCopyright.
        setupCopyright();

    }

    private void initToolbar() {
        // Looks up the toolbar itself, so it works even though onCreate calls it before
        // ButterKnife.bind.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);


    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_onekey);
        initToolbar();
        // Must come before initData, which dereferences the bound fields.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.btn_onekey_login, R.id.login_by_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_onekey_login:
                startQuickLogin();
                break;
            case R.id.login_by_password:
                // Passes the current token and phone, which may already hold values from
                // receiveToken.
                PhoneLoginActivity.startWithParams(this, titleType, securityPhone, accessToken, mode, openId, snsType);
                break;
            default:
                break;
        }
    }

    @Override
    public void receiveToken(String token, String number) {
        accessToken = token;
        securityPhone = number;
        // Only the fields are set here. Further work goes through runOnUiThread, so it happens on
        // the main thread whatever thread delivers the token.
        runOnUiThread(new TokenReceiveRunnable(this));
    }

    /**
     * A non-empty server message wins; otherwise mode picks the text. For example, a null message
     * with mode 1 shows one_key_bind_false.
     */
    final void showLoginError(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(this, message);
        } else if (MODE_BIND == mode) {
            ToastUtil.showToast(this, getString(R.string.one_key_bind_false));
        } else {
            ToastUtil.showToast(this, getString(R.string.one_key_login_false));
        }
    }

    private void setupCopyright() {
        SpannableString copyrightText = new SpannableString(
                this.getResources().getString(R.string.login_copyright_text2));
        // Span ranges are fixed character offsets into the resource text (12-17, 17-21 and 22-28,
        // end exclusive). That text needs at least 28 characters or setSpan throws, and rewording
        // it means updating these numbers.
        copyrightText.setSpan(new AgreementSpan(this), 12, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        copyrightText.setSpan(new PrivacySpan(this), 17, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        copyrightText.setSpan(new ThirdPartySpan(this), 22, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mViewCopyright.setText(copyrightText);
        // The transparent highlight stops a colored box from showing on tapped spans.
        // LinkMovementMethod routes taps on the text to any clickable spans.
        mViewCopyright.setHighlightColor(Color.TRANSPARENT);
        mViewCopyright.setText(copyrightText);
        mViewCopyright.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void startQuickLogin() {
        // The activity is passed both as the context and as the TokenListen that receives the
        // result.
        QuickLoginUtils quickLoginUtils = new QuickLoginUtils(this, this);
        quickLoginUtils.getToken(this);
    }

    public void oneKeyLogin(String accessToken) {
        // An empty token only logs and returns, before any progress dialog is shown.
        if (TextUtils.isEmpty(accessToken)) {
            UIHelper.info("PhoneLoginActivity oneKeyLogin token is empty");
            return;
        }
        UIHelper.info("oneKeyLogin mAccessToken is not empty");
        showProgressDialog();
        AccoutLogic.oneKeyLogin(accessToken, new OneKeyLoginCallback(PhoneLoginOneKeyActivity.this, accessToken));
    }

    // Lets the separate callback classes reach the private loginWithToken
    static void callLoginWithToken(PhoneLoginOneKeyActivity activity, String loginOpenId, boolean tokenExpired, String token) {
        activity.loginWithToken(loginOpenId, tokenExpired, token);
    }

    /**
     * @param context
     * @param titleType
     * @param securityPhone
     * @param accessToken
     * @param mode          0 acitivity call for login ,1 activity call for bind phone
     * @param openId
     * @param snsType
     */
    public static void start(Context context, String titleType, String securityPhone, String accessToken, int mode, String openId, String snsType) {
        Intent intent = new Intent(context, PhoneLoginOneKeyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TITLE_TYPE_KEY, titleType);
        intent.putExtra(SECURITY_PHONE_KEY, securityPhone);
        intent.putExtra(ACCESS_TOKEN_KEY, accessToken);
        intent.putExtra(MODE_KEY, mode);
        intent.putExtra(OPEN_ID, openId);
        intent.putExtra(SNS_TYPE, snsType);
        context.startActivity(intent);
    }

    /**
     * 分享登录一键登录
     *
     * @param accessToken
     */
    public void thirdOneKeyLogin(String accessToken, String openId, String sns_type) {

        // Same guard as oneKeyLogin; the callback also keeps the open id.
        if (TextUtils.isEmpty(accessToken)) {
            UIHelper.info("PhoneLoginActivity thirdOneKeyLogin token is empty");
            return;
        }
        showProgressDialog();
        AccoutLogic.thirdOneKeyLogin(accessToken, openId, sns_type, new ThirdLoginCallback(PhoneLoginOneKeyActivity.this, accessToken, openId));

    }

    private void loginWithToken(String loginOpenId, boolean tokenExpired, String token) {
        // tokenExpired is passed on to the callback, and the open id chooses whose user info is
        // fetched.
        AccoutLogic.getUserInfoWithOpenId(this, loginOpenId, new LoginCallback(this, tokenExpired));
    }
}

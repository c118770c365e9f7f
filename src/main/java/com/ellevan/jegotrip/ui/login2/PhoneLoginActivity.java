/*
 * Lets the user enter a phone number with a country area code, checks it, and routes to the next
 * screen according to the mode passed in the launching intent: login, binding a social account to
 * a phone, or changing the phone number. onCreate reads the intent extras into fields before
 * initView, because initView uses mode, accessToken and snsType to pick texts, show the one-key
 * option and prefill the last login. The area code comes back from CountryActivity through
 * onActivityResult, and a verified change result is passed straight back to this screen's caller.
 * shouldCheckAuth is cleared when a bind flow starts and set again in onResume, and onDestroy
 * reads it to decide whether to revoke the social authorization.
 */
package com.ellevan.jegotrip.ui.login2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.ui.login.CountryActivity;
import com.ellevan.jegotrip.ui.login2.dialog.AgreementDialog;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class PhoneLoginActivity extends BaseWhiteStyleActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in onCreate; the static start helpers at the end of the class fill
     * them.
     */
    public static final String MODE_EXTRA = "mode";
    public static final String OPEN_ID_EXTRA = "open_id";
    public static final String SNS_TYPE_EXTRA = "sns_type";

    private static final String TITLE_TYPE_EXTRA = "title_type";
    private static final String SECURITY_PHONE_EXTRA = "Security_phone";
    private static final String ACCESS_TOKEN_EXTRA = "access_token";

    /**
     * Request codes told apart in onActivityResult: a country result updates the area code and
     * input filter, a verify result finishes this screen with the same data.
     */
    public static final int REQUEST_CODE_COUNTRY = 1;
    private static final int REQUEST_CODE_VERIFY = 2;

    /**
     * Values for mode, read from MODE_EXTRA with MODE_LOGIN as default; any other value sets no
     * title text, and the next button then does nothing after validation.
     */
    public static final int MODE_LOGIN = 0;
    public static final int MODE_BIND = 1;
    public static final int MODE_CHANGE = 2;

    int mode = MODE_LOGIN;

    private String titleType;
    private String securityPhone;
    private String accessToken;
    private String openId;
    private String snsType;

    private TextView currentModeView;
    private TextView oneKeyLoginView;
    private TextView cellphonePlaceView;
    private TextView areaCodeView;
    private EditText phoneEditText;
    ImageView clearButton;
    private View dividerView;
    Button nextButton;
    private TextView errorView;
    private TextView copyrightView;
    private TextView subtitleView;

    /**
     * While true, onDestroy revokes the social authorization matching snsType; starting a bind
     * flow sets it false, and onResume sets it back to true.
     */
    private boolean shouldCheckAuth = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler.sendEmptyMessage(0);
        setContentView(R.layout.activity_phone_login);
        // The extras must be read before initView, which branches on mode, accessToken and
        // snsType.
        mode = getIntent().getIntExtra(MODE_EXTRA, MODE_LOGIN);
        openId = getIntent().getStringExtra(OPEN_ID_EXTRA);
        snsType = getIntent().getStringExtra(SNS_TYPE_EXTRA);

        securityPhone = getIntent().getStringExtra(SECURITY_PHONE_EXTRA);
        accessToken = getIntent().getStringExtra(ACCESS_TOKEN_EXTRA);
        titleType = getIntent().getStringExtra(TITLE_TYPE_EXTRA);
        initToolbar();
        initView();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setDisplayOptions replaces every display option, so with only DISPLAY_HOME_AS_UP the
        // back arrow shows and the title option is cleared.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
    }

    private void initView() {
        currentModeView = (TextView) findViewById(R.id.view_current_mode);
        oneKeyLoginView = (TextView) findViewById(R.id.view_onekey_login);
        switch (mode) {
            case MODE_LOGIN:
                currentModeView.setText(R.string.login2_phone_login);
                oneKeyLoginView.setText(getString(R.string.phone_login_onekey));
                // Login mode shows the agreement dialog only while this stored property is empty,
                // whereas bind mode shows it every time.
                String agreementShown = UIHelper.getProperty(this, "lastShowAgreementDialog");
                if (TextUtils.isEmpty(agreementShown)) {
                    showAgreementDialog();
                }
                break;
            case MODE_BIND:
                currentModeView.setText(R.string.bind_phone_number);
                oneKeyLoginView.setText(getString(R.string.phone_bind_onekey));
                showAgreementDialog();
                break;
            case MODE_CHANGE:
                currentModeView.setText(R.string.change_phone_number);
                break;
        }

        // The one-key option is shown, and gets its click listener, only when an access token came
        // with the intent, which only startWithParams supplies.
        if (!TextUtils.isEmpty(accessToken)) {
            oneKeyLoginView.setVisibility(View.VISIBLE);
            oneKeyLoginView.setOnClickListener(this);
        } else {
            oneKeyLoginView.setVisibility(View.GONE);
        }

        cellphonePlaceView = (TextView) findViewById(R.id.view_cellphone_place);
        cellphonePlaceView.setOnClickListener(this);

        areaCodeView = (TextView) findViewById(R.id.view_arecode);
        areaCodeView.setOnClickListener(this);

        phoneEditText = (EditText) findViewById(R.id.view_edit_phone);
        // Starts at +86 with the input filter applied; the stored last login below or a later
        // country pick can replace the code.
        areaCodeView.setText("+86");
        applyPhoneInputFilter("+86");
        phoneEditText.addTextChangedListener(new PhoneNumberTextWatcher(this));
        phoneEditText.setOnFocusChangeListener(new PhoneNumberFocusListener(this));

        clearButton = (ImageView) findViewById(R.id.view_edit_clear);
        clearButton.setOnClickListener(this);

        dividerView = findViewById(R.id.view_edit_phone_splite_line);
        nextButton = (Button) findViewById(R.id.view_next);
        nextButton.setOnClickListener(this);

        errorView = (TextView) findViewById(R.id.view_error);
        // The last login is prefilled only when no snsType came with the intent, that is not when
        // arriving from a social account.
        if (TextUtils.isEmpty(snsType)) {
            String lastLoginAccountInfo = UIHelper.getProperty(this, "last_login_account_info");
            if (!TextUtils.isEmpty(lastLoginAccountInfo)) {
                // stored as areaCode#phone#countryName
                String[] accountInfoArray = lastLoginAccountInfo.split("#");
                if (accountInfoArray != null) {
                    // A stored value with fewer than three parts throws at the third read, before
                    // any view is touched, so the defaults stay; e.g. "+1#5551234" splits into two
                    // parts and changes nothing.
                    try {
                        String lastLoginAreaCode = accountInfoArray[0];
                        String lastLoginPhone = accountInfoArray[1];
                        String lastLoginCountryName = accountInfoArray[2];
                        areaCodeView.setText(lastLoginAreaCode);
                        phoneEditText.setText(lastLoginPhone);
                        phoneEditText.setSelection(lastLoginPhone.length());
                        cellphonePlaceView.setText(lastLoginCountryName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        copyrightView = (TextView) findViewById(R.id.view_copyright);
        setupCopyrightText();
    }

    //加上协议的对话框
    private void showAgreementDialog() {
        AgreementDialog aDialog = new AgreementDialog(PhoneLoginActivity.this);
        aDialog.setOnItemClickListener(new AgreementDialogClickListener(this));
        aDialog.show();
    }

    private void setupCopyrightText() {
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.login_copyright_text2));
        // Spans are placed by fixed character offsets into login_copyright_text2 (end exclusive),
        // so each range must still cover its linked words if the string resource is edited or
        // translated; an offset past the end of the text makes setSpan throw.
        spannableString.setSpan(new FirstCopyrightLinkSpan(this), 12, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new SecondCopyrightLinkSpan(this), 17, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ThirdCopyrightLinkSpan(this), 22, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        copyrightView.setText(spannableString);
        copyrightView.setHighlightColor(Color.TRANSPARENT);            //设置点击时的高亮颜色为透明
        copyrightView.setText(spannableString);
        copyrightView.setMovementMethod(LinkMovementMethod.getInstance());    //开始响应点击事件
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled country pick (result not OK) keeps the current area code and country name.
        if (requestCode == REQUEST_CODE_COUNTRY && resultCode == RESULT_OK) {
            if (data != null) {
                String areaCode = data.getStringExtra("code");
                // A missing code becomes an empty string, which applyPhoneInputFilter ignores, so
                // the previous filters stay in place.
                areaCode = TextUtils.isEmpty(areaCode) ? "" : areaCode;
                areaCodeView.setText(areaCode);
                applyPhoneInputFilter(areaCode);

                String countryName = data.getStringExtra("countryCName");
                UIHelper.info("code=" + areaCode + ", countryName=" + countryName);
                countryName = TextUtils.isEmpty(countryName) ? "" : countryName;
                cellphonePlaceView.setText(countryName);
            }
        } else if (requestCode == REQUEST_CODE_VERIFY && resultCode == RESULT_OK) {
            // Change mode started the auth-code screen for result under REQUEST_CODE_VERIFY; its
            // OK data is handed on unchanged to whoever started this screen.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Validation comes first, with each message shown both as a toast and in errorView;
            // only a number that passes reaches the mode branches.
            case R.id.view_next:
                String areaCode = areaCodeView.getText().toString();
                String countryName = cellphonePlaceView.getText().toString();
                String phoneNumber = phoneEditText.getText().toString();
                //如果来自中国 手机号必须为11位
                if(UIHelper.fromChina(areaCode)) {
                    if(!UIHelper.isValidateChinaNumber(phoneNumber)){
                        Toast.makeText(PhoneLoginActivity.this, R.string.login2_limit_11_tips, Toast.LENGTH_SHORT).show();
                        showError(R.string.login2_limit_11_tips);
                        return;
                    }
                }else{
                    // Outside China the length must be 7 to 11 inclusive; e.g. 6 or 12 characters
                    // are rejected, while 7 and 11 pass.
                    if (phoneNumber.length() > 11 || phoneNumber.length() < 7) {
                        Toast.makeText(PhoneLoginActivity.this, R.string.login2_limit_tips, Toast.LENGTH_SHORT).show();
                        showError(R.string.login2_limit_tips);
                        return;
                    }
                }
                if (mode == MODE_LOGIN) {
                    AliDatasTatisticsUtil.sendDefaultClickEvent(AliDatasTatisticsUtil.phoneLoginPage, AliDatasTatisticsUtil.phoneLoginNext);
                    String countryCode = LocalSharedPrefsUtil.getCountryCode(this);
                    UIHelper.info("countryCode=" + countryCode);
                    // The remembered login type is stored under the area code and number joined,
                    // e.g. "+86" directly followed by the digits.
                    String loginType = UIHelper.getProperty(PhoneLoginActivity.this, areaCode + phoneNumber);
                    UIHelper.info("loginType=" + loginType);
                    UIHelper.info("areCode+phoneNumber=" + areaCode + phoneNumber);
                    // Password login is chosen when the stored country code is "00" and the
                    // remembered type is not by_account, or when a remembered type exists that is
                    // not by_authcode; otherwise auth-code login. E.g. "00" with by_account fails
                    // the first test but passes the second, so it still goes to password login; a
                    // code other than "00" with no stored type goes to auth code.
                    if (!TextUtils.isEmpty(countryCode) && "00".equals(countryCode)
                            && (TextUtils.isEmpty(loginType) || !"by_account".equals(loginType))) {
                        PhoneLoginByPasswordActivity.start(this, areaCode, countryName, phoneNumber);
                    } else if (!TextUtils.isEmpty(loginType) && !"by_authcode".equals(loginType)) {
                        PhoneLoginByPasswordActivity.start(this, areaCode, countryName, phoneNumber);
                    } else {
                        PhoneLoginByAuthCodeActivity.startWithAuthCodeKey(this, areaCode, countryName, phoneNumber, MODE_LOGIN, true);
                    }
                } else if (mode == MODE_BIND) {
                    if ("1".equals(snsType)) {
                        AliDatasTatisticsUtil.sendDefaultClickEvent(AliDatasTatisticsUtil.phoneLoginPage, AliDatasTatisticsUtil.phoneBindNext);
                    }
                    // Cleared so that closing this screen while binding continues in the auth-code
                    // screen does not revoke the social authorization; onResume sets it again if
                    // the user comes back here.
                    shouldCheckAuth = false;
                    PhoneLoginByAuthCodeActivity.startWithOpenId(this, areaCode, countryName, phoneNumber, mode, openId, snsType);
                } else if (mode == MODE_CHANGE) {
                    // Waits for a result under REQUEST_CODE_VERIFY, handled in onActivityResult.
                    PhoneLoginByAuthCodeActivity.startForResult(this, areaCode, countryName, phoneNumber, mode, REQUEST_CODE_VERIFY);
                }
                break;
            case R.id.view_arecode:
            // The area code and the country name both open the country picker with the same
            // request code.
            case R.id.view_cellphone_place:
                // The area-code click statistic is sent only for snsType "1".
                if ("1".equals(snsType)) {
                    AliDatasTatisticsUtil.sendDefaultClickEvent(AliDatasTatisticsUtil.phoneLoginPage, AliDatasTatisticsUtil.phoneLoginAreaCode);
                }
                startActivityForResult(new Intent(PhoneLoginActivity.this, CountryActivity.class), REQUEST_CODE_COUNTRY);
                break;
            case R.id.view_edit_clear:
                phoneEditText.setText("");
                break;
            case R.id.view_onekey_login:
                // The one-key screen receives the bind one-key title, the security phone and
                // access token from the intent, the mode and the social ids.
                PhoneLoginOneKeyActivity.start(this, getString(R.string.phone_bind_onekey_title), securityPhone, accessToken, mode, openId, snsType);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen, e.g. from the bind auth-code screen, re-arms the revoke in
        // onDestroy.
        shouldCheckAuth = true;
    }

    /**
     * Plain login entry in MODE_LOGIN by default; FLAG_ACTIVITY_NEW_TASK lets a non-activity
     * Context start it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Started with startActivityForResult on an Activity, so the RESULT_OK set after a change
     * verification reaches the caller's onActivityResult.
     */
    public static void startForResult(Activity activity, int mode, int requestCode) {
        Intent intent = new Intent(activity, PhoneLoginActivity.class);
        intent.putExtra(MODE_EXTRA, mode);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithOpenId(Context context, int mode, String openId, String snsType) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(MODE_EXTRA, mode);
        intent.putExtra(OPEN_ID_EXTRA, openId);
        intent.putExtra(SNS_TYPE_EXTRA, snsType);
        context.startActivity(intent);
    }

    /**
     * Only this helper passes the access token and security phone, which make the one-key option
     * visible and usable.
     */
    public static void startWithParams(Context context, String titleType, String securityPhone, String token, int mode, String openId, String snsType) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TITLE_TYPE_EXTRA, titleType);
        intent.putExtra(SECURITY_PHONE_EXTRA, securityPhone);
        intent.putExtra(ACCESS_TOKEN_EXTRA, token);
        intent.putExtra(MODE_EXTRA, mode);
        intent.putExtra(OPEN_ID_EXTRA, openId);
        intent.putExtra(SNS_TYPE_EXTRA, snsType);
        context.startActivity(intent);
    }

    /**
     * Any non-empty area code gets the same 11-character limit and signed-digit input with no
     * decimal point; an empty code returns early and keeps whatever filters were set before.
     */
    private void applyPhoneInputFilter(String areaCode) {
        if (TextUtils.isEmpty(areaCode)) {
            return;
        }
        int maxLength = 11;
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        phoneEditText.setFilters(filters);
        phoneEditText.setKeyListener(new DigitsKeyListener(true, false));
    }

    final void hideError() {
        // INVISIBLE rather than GONE keeps the error line's space reserved, so the layout below
        // does not move.
        errorView.setVisibility(View.INVISIBLE);
    }

    /**
     * Focus styling: pink underline while focused, with the clear button shown only if there is
     * text; gray underline and hidden clear button otherwise. Gaining focus with empty text leaves
     * the clear button as it was.
     */
    final void doCellphoneLayoutBgChange(boolean hasFocus) {
        if (hasFocus) {
            if (phoneEditText.getText().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            }
            dividerView.setBackground(getResources().getDrawable(R.drawable.ic_underline_pink));
        } else {
            dividerView.setBackground(getResources().getDrawable(R.drawable.ic_underline_gray));
            clearButton.setVisibility(View.INVISIBLE);
        }
    }

    private void showError(int textId) {
        errorView.setText(textId);
    }

    @Override
    protected void onDestroy() {
        // Revocation by snsType: "1" is WEIXIN, "3" QQ and "4" SINA; other values, or a flow that
        // cleared shouldCheckAuth, leave authorization untouched.
        if (shouldCheckAuth) {
            if ("1".equals(snsType)) {
                // deleteOauth runs only when isAuthorize reports an existing authorization; the
                // null listener means its outcome is not observed.
                if (UMShareAPI.get(this).isAuthorize(PhoneLoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                    UMShareAPI.get(this).deleteOauth(PhoneLoginActivity.this, SHARE_MEDIA.WEIXIN, null);
                }
            } else if ("3".equals(snsType)) {
                if (UMShareAPI.get(this).isAuthorize(PhoneLoginActivity.this, SHARE_MEDIA.QQ)) {
                    UMShareAPI.get(this).deleteOauth(PhoneLoginActivity.this, SHARE_MEDIA.QQ, null);
                }
            } else if ("4".equals(snsType)) {
                if (UMShareAPI.get(this).isAuthorize(PhoneLoginActivity.this, SHARE_MEDIA.SINA)) {
                    UMShareAPI.get(this).deleteOauth(PhoneLoginActivity.this, SHARE_MEDIA.SINA, null);
                }
            }
        }
        // super.onDestroy runs after the UMShareAPI calls that still use this activity.
        super.onDestroy();
    }
}

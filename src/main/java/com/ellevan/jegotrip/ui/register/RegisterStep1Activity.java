/*
 * Runs the first page of phone registration. It collects an area code, a phone number and an
 * optional invite code, checks the number's length, and then either checks the invite code on the
 * server or goes straight to RegisterStep2Activity. The country picker is started for a result,
 * and onActivityResult writes its area code and country name back into the two header views.
 * Getting an operator token goes through requestToken, which on Android M and later may first ask
 * for READ_PHONE_STATE and runs again from onRequestPermissionsResult once that is granted.
 * clearToken does nothing until requestToken has created authnHelper.
 */
package com.ellevan.jegotrip.ui.register;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.ui.login.CountryActivity;
import com.ellevan.jegotrip.ui.login2.BaseWhiteStyleActivity;
import com.ellevan.jegotrip.ui.login2.dialog.AgreementDialog;
import com.ellevan.jegotrip.ui.login2.dialog.OneKeyLoginDialog;
import com.ellevan.jegotrip.ui.login2.utils.SharePersist;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.cmic.cmccssolibrary.auth.AuthnHelper;
import com.cmic.cmccssolibrary.auth.TokenListener;

public class RegisterStep1Activity extends BaseWhiteStyleActivity implements View.OnClickListener {

    /**
     * Passed to startActivityForResult when opening the country picker and compared in
     * onActivityResult, so both places must use this same value.
     */
    public final static int REQUEST_CODE_COUNTRY = 1;
    private final static int REQUEST_CODE_UNUSED = 1000;
    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult; the two must agree
     * or a granted permission never leads back to requestToken.
     */
    private final static int REQUEST_CODE_READ_PHONE_STATE = 2000;

    ImageView phoneClearButton;
    ImageView inviteCodeClearButton;
    Button nextButton;

    private TextView countryNameView;
    private TextView areaCodeView;
    private EditText phoneEdit;
    private View phoneUnderlineView;
    private TextView copyrightView;

    private LinearLayout inviteCodeTipsLayout;
    private EditText inviteCodeEdit;
    private LinearLayout inviteCodeLayout;
    private View inviteCodeUnderlineView;


    //授权登录
    private AuthnHelper authnHelper;
    //运营商认证token
    private TokenListener tokenListener = new TokenResultListener(this);

    /**
     * 处理输入框获取和失去焦点时的ui
     *
     * @param hasFocus true,表示获取焦点,false表示失去焦点
     */
    final void doCellphoneLayoutBgChange(boolean hasFocus) {
        // The clear button appears on focus only when the field already has text, so an empty
        // field never shows it; losing focus always hides it, whatever the content.
        if (hasFocus) {
            if (phoneEdit.getText().length() > 0) {
                phoneClearButton.setVisibility(View.VISIBLE);
            }
            phoneUnderlineView.setBackground(getResources().getDrawable(R.drawable.ic_underline_pink));
        } else {
            phoneUnderlineView.setBackground(getResources().getDrawable(R.drawable.ic_underline_gray));
            phoneClearButton.setVisibility(View.INVISIBLE);
        }
    }

    //获取用户信息
    final void getUserInfo(String openId) {
        // Hands the open id straight through, with a callback that keeps a reference to this
        // activity.
        AccoutLogic.getUserInfo(this, openId, new UserInfoCallback(this));
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setDisplayOptions with a single flag replaces the whole option mask, so only the up
        // arrow stays enabled and the other display options, such as the title, are cleared.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
    }

    private void initView() {
        countryNameView = findViewById(R.id.view_cellphone_place);
        countryNameView.setOnClickListener(this);
        areaCodeView = findViewById(R.id.view_arecode);
        areaCodeView.setOnClickListener(this);
        phoneEdit = findViewById(R.id.view_edit_phone);
        // Caps typing at 11 characters, the same upper bound the non-China length check in onClick
        // uses.
        InputFilter inputFilter[] = new InputFilter[1];
        inputFilter[0] = new InputFilter.LengthFilter(11);
        phoneEdit.setFilters(inputFilter);
        phoneEdit.addTextChangedListener(new PhoneNumberTextWatcher(this));
        phoneEdit.setOnFocusChangeListener(new PhoneNumberFocusListener(this));
        phoneClearButton = findViewById(R.id.view_edit_clear);
        phoneClearButton.setOnClickListener(this);
        phoneUnderlineView = findViewById(R.id.view_edit_phone_splite_line);

        //注册界面邀请码
        inviteCodeTipsLayout = findViewById(R.id.input_invitecode_tips_layout);
        // The tips row works as a one-way reveal: clicking it hides itself and shows the
        // invite-code input (see onClick).
        inviteCodeTipsLayout.setOnClickListener(this);
        inviteCodeLayout = findViewById(R.id.input_invitecode_layout);
        inviteCodeEdit = findViewById(R.id.input_invitecode_view);
        inviteCodeEdit.addTextChangedListener(new InviteCodeTextWatcher(this));
        inviteCodeEdit.setOnFocusChangeListener(new InviteCodeFocusListener(this));
        inviteCodeClearButton = findViewById(R.id.input_invitecode_clear);
        inviteCodeClearButton.setOnClickListener(this);
        inviteCodeUnderlineView = findViewById(R.id.view_invite_code_splite_line);

        nextButton = findViewById(R.id.view_next);
        nextButton.setOnClickListener(this);

        copyrightView = findViewById(R.id.view_copyright);
        initCopyrightSpans();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterStep1Activity.class);
        // NEW_TASK lets this start from a context that is not an activity, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from the country picker changes anything; a cancelled pick leaves
        // the previous area code and country name in place.
        if (requestCode == REQUEST_CODE_COUNTRY && resultCode == RESULT_OK) {
            if (data != null) {
                // A missing or empty extra becomes "", so the view is set to empty text rather
                // than keeping old content.
                String code = data.getStringExtra("code");
                if (TextUtils.isEmpty(code)) {
                    code = "";
                }
                areaCodeView.setText(code);
                String countryName = data.getStringExtra("countryCName");
                // This logs before countryName is normalised, so a missing extra shows up here as
                // null.
                UIHelper.info("code=" + code + ", countryName=" + countryName);
                if (TextUtils.isEmpty(countryName)) {
                    countryName = "";
                }
                countryNameView.setText(countryName);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The area code and the country name both open the same picker, since one choice sets both
        // views.
        switch (v.getId()) {
            case R.id.view_arecode:
            case R.id.view_cellphone_place:
                Intent intent = new Intent(this, CountryActivity.class);
                startActivityForResult(intent, REQUEST_CODE_COUNTRY);
                break;
            case R.id.view_edit_clear:
                phoneEdit.setText("");
                break;
            case R.id.view_next:
                // Validation uses whatever the area code view currently shows, so it follows the
                // last country picked.
                String code = areaCodeView.getText().toString();
                String phoneNumber = phoneEdit.getText().toString();
                // UIHelper decides which codes count as China and applies its own number rule;
                // every other code only needs 7 to 11 characters. For example, 6 digits are
                // rejected and 7 digits pass.
                if (UIHelper.fromChina(code)) {
                    if (!UIHelper.isValidateChinaNumber(phoneNumber)) {
                        Toast.makeText(this, R.string.login2_limit_11_tips, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if(phoneNumber.length()>11 || phoneNumber.length()<7){
                        Toast.makeText(this, R.string.login2_limit_tips, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                //阿里数据统计
                AliDatasTatisticsUtil.sendDefaultClickEvent(AliDatasTatisticsUtil.REGISTER_PAGE, AliDatasTatisticsUtil.REGISTER_PHONE_NEXT);

                String cellphoneCountry = countryNameView.getText().toString();
                String inviteCodeNumber = inviteCodeEdit.getText().toString();
                // A non-blank invite code goes through the server check first, with the same three
                // values that RegisterStep2Activity.start needs. A blank code skips the check and
                // goes straight to step 2.
                if (!TextUtils.isEmpty(inviteCodeNumber)) {

                    checkActivityAfterRegister(phoneNumber, code, cellphoneCountry, inviteCodeNumber);
                } else {
                    RegisterStep2Activity.start(this, code,cellphoneCountry, phoneNumber);
                }
                break;
            case R.id.input_invitecode_tips_layout:
                inviteCodeTipsLayout.setVisibility(View.GONE);
                inviteCodeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.input_invitecode_clear:
                inviteCodeEdit.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler.sendEmptyMessage(0);
        setContentView(R.layout.activity_register_step_1);

        initToolbar();
        initView();
        // The agreement dialog is built and shown on every onCreate, including when the activity
        // is recreated.
        showAgreementDialog();
    }

    private void initCopyrightSpans() {

        SpannableString copyrightText = new SpannableString(getResources().getString(R.string.login_copyright_text2));
        // The span ranges are fixed character offsets into login_copyright_text2, with the end
        // excluded. If the text or a translation changes, these ranges must change too: otherwise
        // other words become clickable, or setSpan throws IndexOutOfBoundsException when the text
        // is shorter than 28 characters.
        copyrightText.setSpan(new UserAgreementSpanClickListener(this), 12, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        copyrightText.setSpan(new PrivacyPolicySpanClickListener(this), 17, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        copyrightText.setSpan(new ServiceTermsSpanClickListener(this), 22, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        copyrightView.setText(copyrightText);

        // A transparent highlight hides the tap highlight, and LinkMovementMethod is what sends
        // taps on the text to the spans.
        copyrightView.setHighlightColor(Color.TRANSPARENT);
        copyrightView.setText(copyrightText);
        copyrightView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //申请token
    final void requestToken() {
        // The helper is fetched and initialised on every call, including the repeat call made
        // after the permission is granted.
        authnHelper = AuthnHelper.getInstance(this);
        authnHelper.init("YOUR_APP_ID",
                "YOUR_APP_KEY");
        authnHelper.setTimeOut(10000);
        authnHelper.setDebugMode(true);
        // Below Android M the permission is granted at install time, so the token is requested
        // without a runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // This returns without requesting a token. The request happens only when
                // onRequestPermissionsResult sees a grant and calls this method again; if the user
                // denies, nothing further happens.
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_READ_PHONE_STATE);
                return;
            } else {
                // The current time is stored under "phonetimes" just before each token request, on
                // both branches.
                SharePersist.getInstance().putLong(RegisterStep1Activity.this, "phonetimes", System.currentTimeMillis());
                authnHelper.getTokenImp("1", tokenListener);
            }
        } else {
            SharePersist.getInstance().putLong(RegisterStep1Activity.this, "phonetimes", System.currentTimeMillis());
            authnHelper.getTokenImp("1", tokenListener);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check covers an empty grantResults array, which Android delivers when the
        // permission request is interrupted.
        if (requestCode == REQUEST_CODE_READ_PHONE_STATE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestToken();
        }
    }

    final void clearToken() {
        // authnHelper stays null until requestToken has run once, so calling this earlier does
        // nothing.
        if (authnHelper != null)
            authnHelper.clearChache();
    }

    private void showAgreementDialog() {
        AgreementDialog agreementDialog = new AgreementDialog(this);
        agreementDialog.setOnItemClickListener(new AgreementDialogListener(this));
        agreementDialog.show();
    }

    //一键登录
    public void oneKeyLogin(String token) {
        // A null or empty token is only logged: no progress dialog is shown and no request is
        // made.
        if (TextUtils.isEmpty(token)) {
            UIHelper.info("PhoneLoginActivity oneKeyLogin token is empty");
            return;
        }
        // The progress dialog is shown before the asynchronous call, and this method never hides
        // it.
        showProgressDialog();
        AccoutLogic.oneKeyLogin(token, new OneKeyLoginCallback(this));
    }

    public void logTokenResult(final String msg) {
        UIHelper.info("~~~~~" + msg);
    }

    final void showOneKeyLoginDialog(String phone, final String token) {
        // The dialog opens in register mode with an empty last argument, and the token goes to its
        // click listener rather than to the dialog itself.
        OneKeyLoginDialog oneKeyLoginDialog = new OneKeyLoginDialog(this, phone, OneKeyLoginDialog.MODE_REGISTER, "");
        oneKeyLoginDialog.setOnItemClickListener(new OneKeyLoginDialogListener(this, token));
        oneKeyLoginDialog.show();
    }

    final void setInviteCodeUnderlineState(boolean hasFocus) {
        // Does for the invite-code field what doCellphoneLayoutBgChange does for the phone field:
        // the clear button appears only when there is text, and losing focus always hides it.
        if (hasFocus) {
            if (inviteCodeEdit.getText().length() > 0) {
                inviteCodeClearButton.setVisibility(View.VISIBLE);
            }
            inviteCodeUnderlineView.setBackground(getResources().getDrawable(R.drawable.ic_underline_pink));
        } else {
            inviteCodeUnderlineView.setBackground(getResources().getDrawable(R.drawable.ic_underline_gray));
            inviteCodeClearButton.setVisibility(View.INVISIBLE);
        }
    }

    private void checkActivityAfterRegister(String phoneNumber, String code, String cellphoneCountry, String inviteCodeNumber) {
        // The endpoint is built from the global base URL each time, so it follows any change to
        // that value.
        String url = GlobalVariable.HTTP.baseUrl + "api/activity/v1/channelRedeemCode";
        UIHelper.info("checkerActivityAfterRegister");
        // The callback gets the area code, country name and phone number, the same arguments
        // RegisterStep2Activity.start takes.
        AccoutLogic.registerActivity(this, inviteCodeNumber, phoneNumber, url, new ActivityRedeemCodeCallback(this, code, cellphoneCountry, phoneNumber));
    }

    final void showOneKeyLoginError(String errMsg) {
        // Shows the message from the failure when it has one; a null or empty message falls back
        // to the generic one-key-login failure string.
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.showToast(RegisterStep1Activity.this, errMsg);
        } else {
            ToastUtil.showToast(RegisterStep1Activity.this, getString(R.string.one_key_login_false));
        }
    }
}

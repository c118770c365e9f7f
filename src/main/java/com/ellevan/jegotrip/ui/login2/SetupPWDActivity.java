/*
 * Lets the user enter a new password, then either sets it with a token or logs in with it. The two
 * start overloads and startForPhone fill different extras, and initData reads them. Which extras
 * are present decides the OK path. An empty pToken sends the password to AccoutLogic.initPassword
 * with the token extra; otherwise a LoginReq with the phone details and pToken goes to
 * AccoutLogic.login. Passwords are trimmed, limited to 6–20 characters and DES-encrypted before
 * either call. fetchUserInfo fetches user info by open id for a callback that holds the sns type
 * and token.
 */
package com.ellevan.jegotrip.ui.login2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.myaccount.model.LoginReq;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DES;

public class SetupPWDActivity extends PhoneLoginBaseActivity implements View.OnClickListener {
    /**
     * Values for the one_key_operation extra. Only MODE_SNS_BIND changes behavior here, by adding
     * the sns type to the login request; the default 0 matches neither.
     */
    public final static int MODE_SET_PASSWORD = 23;
    public final static int MODE_SNS_BIND = 24;
    public final static String EXTRA_TOKEN = "extra_token";
    public final static String EXTRA_NICKNAME = "extra_nickname";
    public final static String EXTRA_P_TOKEN = "extra_p_token";
    public final static String SNS_TYPE_KEY = "sns_type";
    public final static String OPEN_ID_KEY = "open_id";
    public final static String ONE_KEY_OPERATION_KEY = "one_key_operation";
    /**
     * A nickname equal to this marker keeps the OK button's layout text instead of R.string.next.
     */
    public final static String SKIP_FLAG = "#_skip_flag_#";

    private EditText passwordEditText;
    private ImageView visibilityButton;
    private View underlineView;

    ImageView clearButton;
    Button nextButton;

    /**
     * initData replaces these empty-string defaults with whatever getStringExtra returns, which is
     * null for an extra the launching start method did not put.
     */
    String token = "";
    String pToken = "";
    String nickname = "";
    private String openId = "";
    private String snsType = "";

    /**
     * Toggled by the visibility icon; false means the field masks its text.
     */
    protected boolean passwordVisible;//密码是否可见
    int oneKeyOperation = 0;


    /**
     * On focus, the clear button appears only when text is present. For example, an empty field
     * that gains focus only turns its underline pink. On blur the button is hidden with INVISIBLE,
     * which keeps its layout space.
     */
    final void doCellphoneLayoutBgChange(boolean hasFocus) {
        if (hasFocus) {
            if (passwordEditText.getText().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            }
            underlineView.setBackground(getResources().getDrawable(R.drawable.ic_underline_pink));
        } else {
            underlineView.setBackground(getResources().getDrawable(R.drawable.ic_underline_gray));
            clearButton.setVisibility(View.INVISIBLE);
        }
    }


    private void initData() {
        Intent intent = getIntent();
        pToken = intent.getStringExtra(EXTRA_P_TOKEN);
        token = intent.getStringExtra(EXTRA_TOKEN);
        nickname = intent.getStringExtra(EXTRA_NICKNAME);
        snsType = intent.getStringExtra(SNS_TYPE_KEY);
        openId = intent.getStringExtra(OPEN_ID_KEY);
        // Example: the (context, token, nickname) start puts no pToken, so pToken is null and OK
        // goes to submitPassword. The phone start puts pToken but no token.
        oneKeyOperation = intent.getIntExtra(ONE_KEY_OPERATION_KEY, 0);
        // Calling equals on the constant also handles a null nickname, which sets the button to
        // next.
        if (!SKIP_FLAG.equals(nickname)) {//不是跳过的
            nextButton.setText(R.string.next);
        }
    }

    private void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
    }

    /**
     * The views are found by id here, so initData, which sets nextButton's text, must run after
     * this.
     */
    private void initView() {
        underlineView = findViewById(R.id.view_edit_phone_splite_line);
        passwordEditText = (EditText) findViewById(R.id.password_edittext);
        passwordEditText.setOnFocusChangeListener(new PasswordFocusListener2(this));
        passwordEditText.addTextChangedListener(new PasswordTextWatcher2(this));
        clearButton = (ImageView) findViewById(R.id.input_clear);
        visibilityButton = (ImageView) findViewById(R.id.abc_status);
        nextButton = (Button) findViewById(R.id.ok_btn);

        clearButton.setOnClickListener(this);
        visibilityButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    public static void start(Context context, String token, String mNickName) {
        Intent intent = new Intent(context, SetupPWDActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TOKEN, token);
        intent.putExtra(EXTRA_NICKNAME, mNickName);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_clear:
                passwordEditText.setText("");
                break;
            case R.id.ok_btn:
                // Trimmed first, so surrounding spaces count toward neither the empty check nor
                // the length. For example, "  abc12  " becomes "abc12", five characters, and is
                // rejected.
                String password = passwordEditText.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(this, R.string.setuppwd_input_hint, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Accepted lengths are 6 through 20 inclusive, and both failures show the same
                // hint toast.
                if (password.length() < 6 || password.length() > 20) {
                    Toast.makeText(this, R.string.setuppwd_input_hint, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Logs only whether pToken is empty, never its value.
                UIHelper.info("p_token=" + (TextUtils.isEmpty(pToken) ? " is null" : "is not empty"));
                // An empty pToken means a token-based password setup, and a present one means a
                // phone login with the new password. Each path sends its own click statistic
                // before the call.
                if (TextUtils.isEmpty(pToken)) {
                    AliDatasTatisticsUtil.sendDefaultClickEvent(AliDatasTatisticsUtil.trackLogin, AliDatasTatisticsUtil.trackLoginWeixinNextBindPhoneNumNext);
                    submitPassword(password);
                } else {
                    AliDatasTatisticsUtil.sendDefaultClickEvent(AliDatasTatisticsUtil.trackLogin, AliDatasTatisticsUtil.trackLoginPhoneNumNextLoginNext);
                    loginWithPassword(password);
                }
                break;
            case R.id.abc_status:
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    visibilityButton.setImageResource(R.drawable.icon_abc_hide);
                    // A null transformation shows the plain text, and the icon switches with the
                    // state.
                    passwordEditText.setTransformationMethod(null);
                } else {
                    visibilityButton.setImageResource(R.drawable.icon_abc_show);
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor to the end of the text after the transformation change.
                passwordEditText.setSelection(passwordEditText.length());
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_password2);
        initToolbar();
        initView();
        initData();
    }

    /**
     * 设置密码，提交过程
     *
     * @param password
     */
    private void submitPassword(String password) {
        // Shows a progress dialog before the async call. The password is DES-encrypted and sent
        // along with the token from the intent.
        showProgressDialog();
        UIHelper.info("initPassword");
        AccoutLogic.initPassword(DES.encrypt(password), token, new InitPasswordCallback(this));
    }


    /**
     * 设置完密码后直接登录
     */
    private void loginWithPassword(String password) {

        showProgressDialog();
        LoginReq req = new LoginReq();
        // areaCode, countryName and phoneNumber are not declared in this class; they come from
        // PhoneLoginBaseActivity.
        req.setCountry_code(UIHelper.removePlusWord(areaCode));
        req.setCountry_name(countryName);
        req.setMobile(phoneNumber);
        req.setP_token(pToken);
        req.setOpen_id(openId);
        req.setPassword(DES.encrypt(password));
        // The sns type is attached only in MODE_SNS_BIND. With the default operation 0, the
        // request carries the open id but no type.
        if (MODE_SNS_BIND == oneKeyOperation) {
            req.setType(snsType);
        }

        UIHelper.info("do auth Login...");
        AccoutLogic.login(req, new AuthLoginCallback2(this));

    }

    /**
     * @param context       上下文
     * @param areaCode      区号
     * @param countryName   国家名称
     * @param phoneNumber   电话号码
     * @param pToken
     * @param nickname      昵称
     * @param snsType
     * @param openId
     * @param operationType
     */
    public static void startForPhone(Context context, String areaCode, String countryName, String phoneNumber, String pToken, String nickname, String snsType, String openId, int operationType) {
        // Puts the same phone extras as the five-argument start, plus operation type, nickname,
        // sns type and open id. The literal area_code, country_name and phone_number keys have no
        // constants here.
        Intent intent = new Intent(context, SetupPWDActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("area_code", areaCode);
        intent.putExtra("country_name", countryName);
        intent.putExtra("phone_number", phoneNumber);
        intent.putExtra(EXTRA_P_TOKEN, pToken);
        intent.putExtra(ONE_KEY_OPERATION_KEY, operationType);
        intent.putExtra(EXTRA_NICKNAME, nickname);
        intent.putExtra(SNS_TYPE_KEY, snsType);
        intent.putExtra(OPEN_ID_KEY, openId);
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param areaCode    区号
     * @param countryName
     * @param phoneNumber
     * @param pToken
     */
    public static void start(Context context, String areaCode, String countryName, String phoneNumber, String pToken) {
        // Puts no token, nickname or operation. initData therefore leaves nickname null, which
        // sets the button to next, and oneKeyOperation at 0.
        Intent intent = new Intent(context, SetupPWDActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("area_code", areaCode);
        intent.putExtra("country_name", countryName);
        intent.putExtra("phone_number", phoneNumber);
        intent.putExtra(EXTRA_P_TOKEN, pToken);
        context.startActivity(intent);
    }

    /**
     * Logs the open id, then hands the sns type and token to the callback that receives the user
     * info.
     */
    final void fetchUserInfo(String open_id, final String sns_type, final String token) {
        UIHelper.info("getUserInfo open_id" + open_id);
        AccoutLogic.getUserInfoWithOpenId(this, open_id, new UserInfoCallback2(this, sns_type, token));
    }

}

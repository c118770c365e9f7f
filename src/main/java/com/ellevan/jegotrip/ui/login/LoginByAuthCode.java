/*
 * Runs a phone-number login screen that signs a user in with an SMS verification code, or through
 * WEIXIN, QQ or SINA authorization via UMShareAPI. On the code path, requestAuthCode sends the SMS
 * and starts a 60-second resend countdown, and doLogin then posts the phone and code. On the SNS
 * path, startOauth, authListener and fetchPlatformInfo gather the platform profile, and doSnsLogin
 * posts it. Both paths store the token, expiry, open id and user id in GlobalVariable.HTTP and
 * then call fetchUserInfo. That call marks the app logged in, saves the phone number, and either
 * opens password setup or posts a LoginSuccessEvent before finishing. The last successful phone
 * number and its country label persist in a private preferences file that pre-fills the form.
 */
package com.ellevan.jegotrip.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.ConfigEntity;
import com.ellevan.jegotrip.entity.LoginSuccessEvent;
import com.ellevan.jegotrip.entity.PageRefreshBean;
import com.ellevan.jegotrip.entity.RefreshFlag;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.fragment.NewTrafficAssistantFragment;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.myaccount.acclogic.IUserInfoCallback;
import com.ellevan.jegotrip.myaccount.model.LoginReq;
import com.ellevan.jegotrip.myaccount.model.SnsLoginReq;
import com.ellevan.jegotrip.repository.JegoBossStatusRepository;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DES;
import com.ellevan.jegotrip.util.DensityUtil;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.netease.nim.uikit.common.ui.dialog.OptionBean;
import com.netease.nim.uikit.common.ui.dialog.OptionsDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implements OnClickListener so a single switch in onClick routes every tappable view, matched by
 * view id.
 */
public class LoginByAuthCode extends BaseActionBarActivity implements View.OnClickListener {

	// 联系客服
	public static final String FREE_CHAT_URL = "http://203.0.113.10/onlines/service/freechat.do?l=0&k=152&t3=2&sid=";

	/**
	 * Name of the private preferences file that fillSavedPhone reads and fetchUserInfo writes
	 * after a successful login.
	 */
	public static final String SP_CONFIG_LOGIN = "config_login";
	/**
	 * Holds the country label with its leading plus sign, such as "+86", exactly as shown in
	 * countryCodeView.
	 */
	public static final String KEY_COUNTRY_CODE = "flag_countryCode";
	public static final String KEY_PHONE_NUMBER = "flag_phonenumber";
	public static final String KEY_ACCOUNT = "flag_account";
	public static final String KEY_PASSWORD = "flag_password";
	/**
	 * Request code for LoginByAccount; a RESULT_OK return makes onActivityResult re-run
	 * fillSavedPhone with clearing enabled.
	 */
	public static final int REQUEST_LOGIN_ACCOUNT = 1000;

	/**
	 * Request code for CountryActivity; its result carries a "code" extra that replaces the
	 * country label.
	 */
	public static final int REQUEST_COUNTRY_CODE = 2000;

	private TextView countryCodeView;
	private ImageView backView;

	private TextView registerView;

	/**
	 * Input containers whose underline drawable switches between pink and gray as their field
	 * gains or loses focus.
	 */
	private LinearLayout cellphoneLayout;
	private LinearLayout authCodeLayout;

	private EditText cellphoneInput;
	private EditText authCodeInput;

	/**
	 * Clear icons, shown only while their field holds text; losing focus hides them regardless.
	 */
	private ImageView cellphoneClearView;
	private ImageView authCodeClearView;

	private TextView getAuthCodeView;

	private LinearLayout weixinLayout;
	private LinearLayout qqLayout;
	private LinearLayout sinaLayout;

	private Button loginButton;
	private TextView copyrightView;
	private LinearLayout snsSplitLine;

	/**
	 * At most one countdown is kept. requestAuthCode cancels the previous timer before starting a
	 * new one, and onDestroy cancels and drops it so no tick touches views after the screen is
	 * gone.
	 */
	private AuthCodeCountDown authCodeTimer;

	/**
	 * Kept as a field rather than a local so the snsLogin callback can pass the same platform type
	 * to BindPhoneActivity.
	 */
	private String snsType;

	/**
	 * Shared by startOauth and fetchPlatformInfo, so one listener sees both the authorization step
	 * and the profile step, told apart by the action argument.
	 */
	public UMAuthListener authListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
			UIHelper.info("onStart share_media=" + share_media);
		}

		@Override
		public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {

			UIHelper.info("onComplete share_media=" + share_media);
			if (map != null) {
				for (String key : map.keySet()) {
					UIHelper.info("key=" + key);
				}
			}

			// Action 0 is treated as authorization finishing and chains into a profile fetch
			// through this same listener. Action 2 is treated as the profile arriving, which
			// starts the server login; any other action is ignored.
			if (action == 0) {
				fetchPlatformInfo(share_media);
			} else if (action == 2) {
				String uid = "";
				String screen_name = "";
				String profile_image_url = "";
				// All three platforms read "uid" and "screen_name". SINA takes its avatar from
				// "avatar_hd", while QQ and WEIXIN use "profile_image_url"; any other platform
				// sends empty strings.
				if (share_media == SHARE_MEDIA.SINA) {
					uid = map.get("uid");
					screen_name = map.get("screen_name");
					profile_image_url = map.get("avatar_hd");
				} else if (share_media == SHARE_MEDIA.QQ) {
					uid = map.get("uid");
					screen_name = map.get("screen_name");
					profile_image_url = map.get("profile_image_url");
				} else if (share_media == SHARE_MEDIA.WEIXIN) {
					uid = map.get("uid");
					screen_name = map.get("screen_name");
					profile_image_url = map.get("profile_image_url");
				}

				doSnsLogin(uid, screen_name, profile_image_url, share_media);
			}

		}

		@Override
		public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {

			UIHelper.info("onError share_media=" + share_media + ", i=" + action + ", e=" + throwable.getLocalizedMessage());
			// Failure and cancel only hide the progress dialog; no message is shown to the user.
			hideProgressDialog();
		}
		@Override
		public void onCancel(SHARE_MEDIA share_media, int action) {

			UIHelper.info("onCancel share_media=" + share_media + ", i=" + action);
			hideProgressDialog();
		}
	};

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, LoginByAuthCode.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * These mirror the two inputs and are updated by the TextWatchers, so updateLoginButtonState
	 * can check both without reading the views.
	 */
	private String cellphoneText = "";
	private String authCodeText = "";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login_auth_code);

		// initViews must run first, because initData writes into the EditTexts it looks up; that
		// write also fires the watchers and so sets the login button state.
		initViews();
		initData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page key.
		UMPagesUtil.onPageStart(this, "E_LOGIN_LOGIN", getString(R.string.E_LOGIN_LOGIN));
		ConfigEntity entity = new ConfigEntity(this);
		String wechatLoginFlag = entity.getWechatSwitch();
		UIHelper.info("onResume wechatEnableFlag=" +wechatLoginFlag);
		int unSupportLoginType = 0;
		// Cached boss status and left-list call data are cleared on every resume, not only on
		// first creation.
		JegoBossStatusRepository.instance().clearJegoBossStatusResponse();
		LocalSharedPrefsUtil.clearLeftListCalls(this);
		// WEIXIN is offered only when the app is installed and the config switch reads exactly
		// "1"; QQ and SINA depend on installation alone.
		if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN) && "1".equals(wechatLoginFlag)) {
			weixinLayout.setVisibility(View.VISIBLE);
			unSupportLoginType = 0;
		} else {
			unSupportLoginType += 1;
		}
		if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
			qqLayout.setVisibility(View.GONE);
			unSupportLoginType += 1;
		}
		if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA)) {
			sinaLayout.setVisibility(View.GONE);
			unSupportLoginType += 1;
		}

		if (unSupportLoginType == 3) {
			snsSplitLine.setVisibility(View.GONE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)copyrightView
					.getLayoutParams();
			params.setMargins(0, DensityUtil.dip2px(this, hasNavigationBar() ? 172 : 200), 0, 0);
			copyrightView.setLayoutParams(params);
		}

	}

	private void initViews() {
		countryCodeView = (TextView) findViewById(R.id.tv_country);
		countryCodeView.setOnClickListener(this);

		backView = (ImageView) findViewById(R.id.view_back);

		registerView = (TextView) findViewById(R.id.view_register);

		cellphoneLayout = (LinearLayout) findViewById(R.id.input_cellphone_layout);
		cellphoneClearView = (ImageView) findViewById(R.id.input_cellphone_clear);
		authCodeClearView = (ImageView) findViewById(R.id.input_auth_code_clear);

		cellphoneInput = (EditText) findViewById(R.id.input_cellphone_view);
		// Each edit updates the mirror string, shows the clear icon only while text exists, and
		// re-checks whether login may be pressed.
		cellphoneInput.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
			@Override public void afterTextChanged(Editable s) {
				cellphoneText = s.toString();
				if (s.length() > 0) {
					cellphoneClearView.setVisibility(View.VISIBLE);
				} else {
					cellphoneClearView.setVisibility(View.INVISIBLE);
				}
				updateLoginButtonState();
			}
		});
		cellphoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				onCellphoneFocusChanged(hasFocus);
			}
		});

		authCodeLayout = (LinearLayout) findViewById(R.id.input_auth_code_layout);
		authCodeInput = (EditText) findViewById(R.id.input_auth_code_view);
		authCodeInput.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
			@Override public void afterTextChanged(Editable s) {
				authCodeText = s.toString();
				if (s.length() > 0) {
					authCodeClearView.setVisibility(View.VISIBLE);
				} else {
					authCodeClearView.setVisibility(View.INVISIBLE);
				}
				updateLoginButtonState();
			}
		});
		authCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				onAuthCodeFocusChanged(hasFocus);
			}
		});

		getAuthCodeView = (TextView) findViewById(R.id.get_auth_code_view);
		loginButton = (Button) findViewById(R.id.login_btn);

		TextView questionSolutionView = (TextView) findViewById(R.id.question_solution_view);
		TextView switchAccountView = (TextView) findViewById(R.id.switch_account_login_view);

		weixinLayout = (LinearLayout) findViewById(R.id.item_weixin_layout);
		qqLayout = (LinearLayout) findViewById(R.id.item_qq_layout);
		sinaLayout = (LinearLayout) findViewById(R.id.item_sina_layout);

		TextView wechatLoginView = (TextView) findViewById(R.id.login_wechat_view);
		TextView qqLoginView = (TextView) findViewById(R.id.login_qq_view);
		TextView sinaLoginView = (TextView) findViewById(R.id.login_sina_view);
		snsSplitLine = (LinearLayout) findViewById(R.id.sns_login_splite_line);
		copyrightView = (TextView) findViewById(R.id.view_copyright);
		if (!hasNavigationBar()) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)copyrightView
					.getLayoutParams();
			params.setMargins(0, DensityUtil.dip2px(this, 80.0F), 0, 0);
			copyrightView.setLayoutParams(params);
		}


		initCopyrightText();

		backView.setOnClickListener(this);
		registerView.setOnClickListener(this);
		cellphoneClearView.setOnClickListener(this);
		authCodeClearView.setOnClickListener(this);
		getAuthCodeView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		questionSolutionView.setOnClickListener(this);
		switchAccountView.setOnClickListener(this);
		getAuthCodeView.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);

		wechatLoginView.setOnClickListener(this);
		qqLoginView.setOnClickListener(this);
		sinaLoginView.setOnClickListener(this);
	}

	/**
	 * Passes false, so on first load the auth code field is never cleared.
	 */
	private void initData() {
		fillSavedPhone(false);
	}

	/**
	 * Reads the saved phone and country label. When doClear is set and the saved phone differs
	 * from the typed one, the auth code is cleared. Example: the field holds 13800138000 and the
	 * saved number is 13900139000, so the code field empties. An empty saved phone leaves both
	 * fields untouched and the "+86" default unused.
	 */
	private void fillSavedPhone(boolean doClear) {
		SharedPreferences pref = getSharedPreferences(SP_CONFIG_LOGIN, MODE_PRIVATE);
		String savedPhone = pref.getString(KEY_PHONE_NUMBER, "");
		String countryCode = pref.getString(KEY_COUNTRY_CODE, "+86");
		if (doClear && !savedPhone.equals(cellphoneInput.getText().toString())) {
			authCodeInput.setText("");
		}
		if (!TextUtils.isEmpty(savedPhone)) {
			cellphoneInput.setText(String.valueOf(savedPhone));
			countryCodeView.setText(countryCode);
			Editable etext = cellphoneInput.getText();
			// Places the cursor after the last digit so typing continues at the end.
			Selection.setSelection(etext, etext.length());
		}
	}

	/**
	 * Enabled only when both fields hold at least one character; format checks wait until doLogin.
	 */
	private void updateLoginButtonState() {
		if (cellphoneText.length() > 0 && authCodeText.length() > 0) {
			loginButton.setEnabled(true);
		} else {
			loginButton.setEnabled(false);
		}
	}

	/**
	 * Focus swaps the underline between pink and gray. Gaining focus shows the clear icon only if
	 * text exists; losing focus always hides it.
	 */
	private void onCellphoneFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// 如果有文字，则显示清空按钮
			if (cellphoneInput.getText().length() > 0) {
				cellphoneClearView.setVisibility(View.VISIBLE);
			}
			cellphoneLayout.setBackground(getResources().getDrawable(R.drawable.ic_underline_pink));
		} else {
			cellphoneLayout.setBackground(getResources().getDrawable(R.drawable.ic_underline_gray));
			cellphoneClearView.setVisibility(View.INVISIBLE);
		}
	}

	private void onAuthCodeFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// 如果有文字，则显示清空按钮
			if (authCodeInput.getText().length() > 0) {
				authCodeClearView.setVisibility(View.VISIBLE);
			}
			authCodeLayout.setBackground(getResources().getDrawable(R.drawable.ic_underline_pink));
		} else {
			authCodeLayout.setBackground(getResources().getDrawable(R.drawable.ic_underline_gray));
			authCodeClearView.setVisibility(View.INVISIBLE);
		}
	}


	private void initCopyrightText() {
		SpannableString copyrightText = new SpannableString(getResources().getString(R.string.login_copyright_text));
		copyrightText.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint textPaint) {
				// Draws the link text black and without underline in place of the default link
				// style.
				super.updateDrawState(textPaint);
                textPaint.setColor(getResources().getColor(R.color.black));
				textPaint.setUnderlineText(false);
			}
			@Override
			public void onClick(View widget) {
				AliDatasTatisticsUtil.sendClickEvent("login", AliDatasTatisticsUtil.EVENT_TYPE, "login#rule", AliDatasTatisticsUtil.EVENT_EXTRA);
				Intent intent = new Intent(LoginByAuthCode.this, NewWebViewActivity.class);
				intent.putExtra("URL_FLAG", JegoTripApi.URL_SERVICE_AGREEMENT);
				intent.putExtra("TITLE_FLAG", getString(R.string.copyright_service));
				startActivity(intent);
			}
		}, 25, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		copyrightText.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint textPaint) {
				super.updateDrawState(textPaint);
				textPaint.setColor(getResources().getColor(R.color.black));
				textPaint.setUnderlineText(false);
			}
			@Override
			public void onClick(View widget) {
				AliDatasTatisticsUtil.sendClickEvent("login", AliDatasTatisticsUtil.EVENT_TYPE, "login#rule", AliDatasTatisticsUtil.EVENT_EXTRA);
				Intent intent = new Intent(LoginByAuthCode.this, NewWebViewActivity.class);
				intent.putExtra("URL_FLAG", JegoTripApi.URL_PRIVACY_POLICY);
				intent.putExtra("TITLE_FLAG", getString(R.string.copyright_privacy));
				startActivity(intent);
			}
		}, 30, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		copyrightText.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint textPaint) {
				super.updateDrawState(textPaint);
				textPaint.setColor(getResources().getColor(R.color.black));
				textPaint.setUnderlineText(false);
			}
			@Override
			public void onClick(View widget) {
				AliDatasTatisticsUtil.sendClickEvent("login", AliDatasTatisticsUtil.EVENT_TYPE, "login#rule", AliDatasTatisticsUtil.EVENT_EXTRA);
				Intent intent = new Intent(LoginByAuthCode.this, NewWebViewActivity.class);
				intent.putExtra("URL_FLAG", JegoTripApi.URL_FAIR_USE);
				intent.putExtra("TITLE_FLAG", getString(R.string.copyright_fairly));
				startActivity(intent);
			}
		}, 37, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		copyrightView.setText(copyrightText);
		// A transparent highlight keeps the tapped link from flashing a background color.
		copyrightView.setHighlightColor(Color.TRANSPARENT);
		copyrightView.setText(copyrightText);
		// LinkMovementMethod is what routes taps to the ClickableSpans; without it they only
		// affect drawing.
		copyrightView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onClick(View view) {

		// Dispatches on view id; most branches log analytics events before acting.
		switch (view.getId()) {
			case R.id.tv_country:
				Intent intent = new Intent(this, CountryActivity.class);
				startActivityForResult(intent, REQUEST_COUNTRY_CODE);
				break;

			case R.id.input_cellphone_clear:
				// Clearing the phone also clears the code, since a code belongs to the number it
				// was sent to.
				cellphoneInput.setText("");
				authCodeInput.setText("");
				break;

			case R.id.input_auth_code_clear:
				authCodeInput.setText("");
				break;

			case R.id.view_back:
				UMTimesUtil.onLocalizedEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_Back_zh), getString(R.string.PV_Login_Back), getString(R.string.E_LOGIN_MODULE));
				UMTimesUtil.onEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_Back), getString(R.string.E_LOGIN_MODULE));
				finish();
				break;

			case R.id.get_auth_code_view:
				UMTimesUtil.onLocalizedEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_Verification_zh), getString(R.string.PV_Login_Verification), getString(R.string.E_LOGIN_MODULE));
				UMTimesUtil.onEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_Verification), getString(R.string.E_LOGIN_MODULE));
				AliDatasTatisticsUtil.sendClickEvent("login", AliDatasTatisticsUtil.EVENT_TYPE, "login#verification", AliDatasTatisticsUtil.EVENT_EXTRA);
				requestAuthCode();
				break;

			case R.id.login_btn:
				doLogin();
				break;

			case R.id.view_register:
				UMTimesUtil.onLocalizedEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_Register_zh), getString(R.string.PV_Login_Register), getString(R.string.E_LOGIN_MODULE));
				UMTimesUtil.onEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_Register), getString(R.string.E_LOGIN_MODULE));
				AliDatasTatisticsUtil.sendClickEvent("login", AliDatasTatisticsUtil.EVENT_TYPE, "login#register", AliDatasTatisticsUtil.EVENT_EXTRA);
				BindPhoneActivity.startForRegister(this);
				break;

			case R.id.question_solution_view:
				UMTimesUtil.onLocalizedEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_Click_Problem_zh), getString(R.string.PV_Login_Click_Problem), getString(R.string.E_LOGIN_MODULE));
				UMTimesUtil.onEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_Click_Problem), getString(R.string.E_LOGIN_MODULE));
				AliDatasTatisticsUtil.sendClickEvent("login", AliDatasTatisticsUtil.EVENT_TYPE, "login#question", AliDatasTatisticsUtil.EVENT_EXTRA);
				Intent chatIntent = new Intent(this, NewWebViewActivity.class);
				chatIntent.putExtra("URL_FLAG", FREE_CHAT_URL);
				chatIntent.putExtra("TITLE_FLAG", getString(R.string.server_online));
				startActivity(chatIntent);
				break;

			case R.id.switch_account_login_view:
				UMTimesUtil.onLocalizedEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_OtherLogin_zh), getString(R.string.PV_Login_OtherLogin), getString(R.string.E_LOGIN_MODULE));
				UMTimesUtil.onEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_OtherLogin), getString(R.string.E_LOGIN_MODULE));
				AliDatasTatisticsUtil.sendClickEvent("login", AliDatasTatisticsUtil.EVENT_TYPE, "login#password", AliDatasTatisticsUtil.EVENT_EXTRA);
				// Option ids 1 and 2 go to LoginByAccount as "login_type"; its result returns
				// under REQUEST_LOGIN_ACCOUNT.
				List<OptionBean> optionBeens = new ArrayList<>();
				optionBeens.add(new OptionBean(1, R.string.switch_account_item_cellphone));
				optionBeens.add(new OptionBean(2, R.string.switch_account_item_account));

				final OptionsDialog dialog = new OptionsDialog(LoginByAuthCode.this, optionBeens);
				dialog.setItemClickCallback(new OptionsDialog.ItemClickCallback() {
					@Override
					public void onClick(OptionBean bean) {
						dialog.dismiss();
						Intent loginIntent = new Intent(LoginByAuthCode.this, LoginByAccount.class);
						loginIntent.putExtra("login_type", bean.id);
						startActivityForResult(loginIntent, REQUEST_LOGIN_ACCOUNT);
					}
				});
				dialog.show();

				break;

			case R.id.login_wechat_view:
				AliDatasTatisticsUtil.sendClickEvent("login", AliDatasTatisticsUtil.EVENT_TYPE, "login#weixin", AliDatasTatisticsUtil.EVENT_EXTRA);
				UMTimesUtil.onLocalizedEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_Click_Wechat_zh), getString(R.string.PV_Login_Click_Wechat), getString(R.string.E_LOGIN_MODULE));
				UMTimesUtil.onEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_Click_Wechat), getString(R.string.E_LOGIN_MODULE));
				startOauth(SHARE_MEDIA.WEIXIN);
				break;

			case R.id.login_qq_view:
				AliDatasTatisticsUtil.sendClickEvent("login", AliDatasTatisticsUtil.EVENT_TYPE, "login#qq", AliDatasTatisticsUtil.EVENT_EXTRA);
				// When the app is missing, the method returns with a toast before any event is
				// logged or OAuth starts.
				if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
					Toast.makeText(this, "未安装QQ客户端", Toast.LENGTH_SHORT).show();
					return;
				}
				UMTimesUtil.onLocalizedEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_Click_QQ_zh), getString(R.string.PV_Login_Click_QQ), getString(R.string.E_LOGIN_MODULE));
				UMTimesUtil.onEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_Click_QQ), getString(R.string.E_LOGIN_MODULE));
				startOauth(SHARE_MEDIA.QQ);
				break;

			case R.id.login_sina_view:
				AliDatasTatisticsUtil.sendClickEvent("login", AliDatasTatisticsUtil.EVENT_TYPE, "login#weibo", AliDatasTatisticsUtil.EVENT_EXTRA);
				if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA)) {
					Toast.makeText(this, "未安装新浪微博客户端", Toast.LENGTH_SHORT).show();
					return;
				}
				UMTimesUtil.onLocalizedEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_Click_Weibo_zh), getString(R.string.PV_Login_Click_Weibo), getString(R.string.E_LOGIN_MODULE));
				UMTimesUtil.onEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_Click_Weibo), getString(R.string.E_LOGIN_MODULE));
				startOauth(SHARE_MEDIA.SINA);
				break;

			default:
				break;
		}
	}

	/**
	 * Starts platform authorization with authListener. The platform result comes back through
	 * onActivityResult, which forwards it to UMShareAPI so the listener is called.
	 */
	private void startOauth(SHARE_MEDIA media) {
		UMShareAPI.get(this).doOauthVerify(this, media, authListener);
	}

	private void fetchPlatformInfo(SHARE_MEDIA media) {
		UMShareAPI.get(this).getPlatformInfo(this, media, authListener);
	}

	/**
	 * Rejects numbers that fail isValidPhoneNumber and empty codes, then posts a LoginReq with the
	 * country digits. A "0" code stores the session in GlobalVariable.HTTP and continues in
	 * fetchUserInfo, which hides the dialog. Any other code, a network error or unparsable JSON
	 * hides the dialog and shows the server "msg" or generic failure text.
	 */
	private void doLogin() {
		String phoneNumber = cellphoneInput.getText().toString();
		if (!isValidPhoneNumber(phoneNumber)) {
			Toast.makeText(this, R.string.login_phonenumber_incorrect, Toast.LENGTH_SHORT).show();
			return;
		}

		String authCode = authCodeInput.getText().toString();

		if (TextUtils.isEmpty(authCode)) {
			Toast.makeText(this, R.string.login_input_authcode_hint, Toast.LENGTH_SHORT).show();
			return;
		}

		UMTimesUtil.onLocalizedEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_VerificationLoginButton_zh), getString(R.string.PV_Login_VerificationLoginButton), getString(R.string.E_LOGIN_MODULE));
		UMTimesUtil.onEvent(this, getString(R.string.E_LOGIN), getString(R.string.PV_Login_VerificationLoginButton), getString(R.string.E_LOGIN_MODULE));
		AliDatasTatisticsUtil.sendClickEvent("login", AliDatasTatisticsUtil.EVENT_TYPE, "login#login", AliDatasTatisticsUtil.EVENT_EXTRA);

		// The dialog stays up through fetchUserInfo on success; each failure branch below hides
		// it.
		showProgressDialog();
		LoginReq req = new LoginReq();
		req.setCountry_code(getCountryCodeDigits());
		req.setMobile(phoneNumber);
		req.setVerify_code(authCode);

		UIHelper.info("doLogin...");
		AccoutLogic.login(req, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				UIHelper.info("onError e=" + e + ", message= " + e.getLocalizedMessage());
				hideProgressDialog();
				String message = getResources().getString(R.string.login_failed_without_symbol);
				Toast.makeText(LoginByAuthCode.this, message, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(String response, int id) {

				UIHelper.info("onResponse");
				// 解析返回的JSON
				try {
					JSONObject jsonObject = new JSONObject(response);
					String code = jsonObject.optString("code");

					if ("0".equals(code)) {
						JSONObject jo = jsonObject.optJSONObject("body");
						if (jo != null) {
							// Token, expiry and ids go into the shared GlobalVariable.HTTP fields
							// before fetchUserInfo is called with the open id.
							GlobalVariable.HTTP.token = jo.optString("token");
							GlobalVariable.HTTP.tokenExpire = jo.optInt("expireration");
							GlobalVariable.HTTP.openId = jo.optString("open_id");
							GlobalVariable.HTTP.userid = jo.optString("user_id");

							// 获取用户信息，根据用户信息再跳转（修改密码或者主页）
							fetchUserInfo(GlobalVariable.HTTP.openId);

						}
					} else {

						hideProgressDialog();

						String msg = jsonObject.optString("msg");

						// Uses the server's own message when present; an empty or missing "msg"
						// falls back to the generic failure string.
						String message = TextUtils.isEmpty(msg) ? getResources().getString(R.string.login_failed_without_symbol) : msg;
						Toast.makeText(LoginByAuthCode.this, message, Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {

					hideProgressDialog();
					String message = getResources().getString(R.string.login_failed_without_symbol);
					Toast.makeText(LoginByAuthCode.this, message, Toast.LENGTH_SHORT).show();
				}


			}
		});
	}

	/**
	 * Sends the platform uid as the open id, together with nickname and avatar. On a "0" code,
	 * isBinding "0" logs in the same way as the phone path. Any other isBinding value hands off to
	 * BindPhoneActivity with the platform type and open id.
	 */
	private void doSnsLogin(final String openId, String nickName, String headImgUrl, SHARE_MEDIA media) {

		SnsLoginReq request = new SnsLoginReq();
		request.setOpenId(openId);
		request.setNickName(nickName);
		// An empty avatar URL is sent as "/0" rather than blank.
		if (TextUtils.isEmpty(headImgUrl)) {
			request.setHeadImgUrl("/0");
		} else {
			request.setHeadImgUrl(headImgUrl);
		}

		// Platform codes sent to the server: QQ "3", WEIXIN "1", SINA "4", anything else "0".
		if (SHARE_MEDIA.QQ == media) {
			snsType = "3";
		} else if (SHARE_MEDIA.WEIXIN == media) {
			snsType = "1";
		} else if (SHARE_MEDIA.SINA == media) {
			snsType = "4";
		} else {
			snsType = "0";
		}
		request.setType(snsType);

		UIHelper.info("doSnsLogin");
		AccoutLogic.snsLogin(request, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				UIHelper.info("onError" + e.getLocalizedMessage());
				hideProgressDialog();
				String message = getResources().getString(R.string.login_failed_without_symbol);
				Toast.makeText(LoginByAuthCode.this, message, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(String response, int id) {

				UIHelper.info("onResponse");

				try {

					JSONObject jsonObject = new JSONObject(response);
					String code = jsonObject.optString("code");

					if ("0".equals(code)) {
						JSONObject jo = jsonObject.optJSONObject("body");
						if (jo != null) {
							String isBinding = jo.optString("isBinding");

							if ("0".equals(isBinding)) {
								GlobalVariable.HTTP.token = jo.optString("token");
								GlobalVariable.HTTP.tokenExpire = jo.optInt("expireration");
								GlobalVariable.HTTP.openId = jo.optString("open_id");
								GlobalVariable.HTTP.userid = jo.optString("user_id");

								fetchUserInfo(GlobalVariable.HTTP.openId);
							} else {
								// The dialog is hidden and this screen stays open beneath the
								// binding screen.
								hideProgressDialog();
								BindPhoneActivity.startForSns(LoginByAuthCode.this, snsType, openId);
							}

						}
					} else {
						hideProgressDialog();
						String msg = jsonObject.optString("msg");
						String message = TextUtils.isEmpty(msg) ? getResources().getString(R.string.login_failed_without_symbol) : msg;
						Toast.makeText(LoginByAuthCode.this, message, Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {

					hideProgressDialog();
					String message = getResources().getString(R.string.login_failed_without_symbol);
					Toast.makeText(LoginByAuthCode.this, message, Toast.LENGTH_SHORT).show();
				}


			}
		});

	}


	/**
	 * Fetches the profile for the given open id and hides the progress dialog in every outcome. On
	 * resultCode 0 the data object is a User; otherwise it is an Exception whose message, if any,
	 * replaces the generic error.
	 */
	private void fetchUserInfo(final String openId) {
		UIHelper.info("getUserInfo open_id" + openId);
		AccoutLogic.getUserInfo(this, openId, new IUserInfoCallback() {
			@Override
			public void response(int resultCode, Object data) {
				UIHelper.info("getUserInfo response resultCode=" + resultCode);
				hideProgressDialog();
				if (resultCode == 0) {
					// Marks the app logged in, then posts RefreshFlag and PageRefreshBean so
					// subscribers reload their content.
					SysApplication.getInstance().setIsLogin(true);
					SysApplication.getInstance().setLoginSuc("1");
					NewTrafficAssistantFragment.viewFlag = "2";
					//添加需要刷新的标识
					EventBus.getDefault().post(new RefreshFlag());
					EventBus.getDefault().post(new PageRefreshBean());

					// The phone is saved only when the field is non-empty, so an SNS login with a
					// blank field keeps the previously saved number.
					String phoneNumber = cellphoneInput.getText().toString().trim();
					String countryCode = countryCodeView.getText().toString();
					if (!TextUtils.isEmpty(phoneNumber)) {

						SharedPreferences pref = getSharedPreferences(SP_CONFIG_LOGIN, MODE_PRIVATE);
						SharedPreferences.Editor editor = pref.edit();
						editor.putString(KEY_PHONE_NUMBER, phoneNumber);
						editor.putString(KEY_COUNTRY_CODE, countryCode);
						// commit writes synchronously, so the number is stored before finish
						// below.
						editor.commit();
					}

					User user = (User) data;

					//如果是首次登录，并且后台返回的是未设置密码，
					if ("0".equals(user.getIs_update_pwd()) && user.getApp_login_count() <= 1) {
						// A user whose is_update_pwd is "0" and whose app login count is at most 1
						// goes to SetupPWDActivity with the token and country digits. Everyone
						// else gets a LoginSuccessEvent carrying 2000L.
						Intent intent = new Intent(LoginByAuthCode.this, SetupPWDActivity.class);
						intent.putExtra("extra_token", GlobalVariable.HTTP.token);
						intent.putExtra("extra_country", getCountryCodeDigits());
						startActivity(intent);

					} else {
						EventBus.getDefault().post(new LoginSuccessEvent(2000L));
					}

					// Both branches close this screen after a successful profile fetch.
					finish();
				} else {
					String errorMessage = getResources().getString(R.string.login_failed_without_symbol);
					Exception exception = (Exception) data;
					if (null != exception) {
						errorMessage = exception.getMessage();
					}
					Toast.makeText(LoginByAuthCode.this, errorMessage, Toast.LENGTH_SHORT).show();
				}
			}
		});

	}


	/**
	 * Checks the trimmed number for emptiness and format, then asks the server to send an SMS code
	 * for the country digits. Code "0" starts the resend countdown, and "503" calls
	 * DES.refreshToken without a message. Any other outcome shows the server "msg" or the
	 * getcode_fail text.
	 */
	private void requestAuthCode() {

		String phoneNumber = cellphoneInput.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNumber)) {
			Toast.makeText(LoginByAuthCode.this, R.string.login_phonenumber_empty, Toast.LENGTH_SHORT).show();
			return;
		}

		if (!isValidPhoneNumber(phoneNumber)) {
			Toast.makeText(LoginByAuthCode.this, R.string.login_phonenumber_incorrect, Toast.LENGTH_SHORT).show();
			return;
		}

		// Focus moves to the code field before the request, ready for the user to type the
		// received code.
		authCodeInput.requestFocus();
		showProgressDialog();
		// The request URL carries GlobalVariable.HTTP.nToken and a fixed lang parameter.
		String url = JegoTripApi.URL_SEND_VERIFY_CODE + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
		AccoutLogic.sendSmsCode(this, getCountryCodeDigits(), phoneNumber, "3", url, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				hideProgressDialog();
				String message = getResources().getString(R.string.getcode_fail);
				Toast.makeText(LoginByAuthCode.this, message, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(String response, int id) {

				hideProgressDialog();

				// 解析返回的JSON
				try {
					JSONObject jsonObject = new JSONObject(response);
					String code = jsonObject.optString("code");

					if ("0".equals(code)) {

						//启动倒计时并禁用“获取验证码”按钮
						if (authCodeTimer != null) {
							authCodeTimer.cancel();
						}
						// A 60000 ms total with 1000 ms ticks gives about sixty one-second updates
						// before the button is re-enabled.
						authCodeTimer = new AuthCodeCountDown(60000L, 1000L);
						authCodeTimer.start();

					} else if ("503".equals(code)) {
						// No countdown starts on this branch, so the button stays enabled for
						// another tap.
						DES.refreshToken(LoginByAuthCode.this);
					} else {

						String msg = jsonObject.optString("msg");

						String message = TextUtils.isEmpty(msg) ? getResources().getString(R.string.getcode_fail) : msg;
						Toast.makeText(LoginByAuthCode.this, message, Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {

					String message = getResources().getString(R.string.getcode_fail);
					Toast.makeText(LoginByAuthCode.this, message, Toast.LENGTH_SHORT).show();
				}


			}
		});
	}

	/**
	 * Every result is forwarded to UMShareAPI first so SNS authorization can complete; then the
	 * two local request codes are handled.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UIHelper.info("onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);


		if (requestCode == REQUEST_LOGIN_ACCOUNT && resultCode == Activity.RESULT_OK) {
			// Returning from account login re-reads the saved phone and clears the auth code if
			// the number changed.
			fillSavedPhone(true);
		}

		if (requestCode == REQUEST_COUNTRY_CODE && resultCode == Activity.RESULT_OK && data != null) {
			String code = data.getStringExtra("code");
			UIHelper.info("info " + code);
			// The label is stored as given; getCountryCodeDigits later drops its first character,
			// so the label is expected to start with "+".
			countryCodeView.setText(code);
		}
	}

	/**
	 * Accepts 7 to 11 digits with a non-zero first digit and nothing else. "13800138000" (11
	 * digits) passes; "0123456" fails on the leading zero, and "138001380001" (12 digits) fails on
	 * length.
	 */
	public static boolean isValidPhoneNumber(String mobiles) {
		Pattern p = Pattern
				.compile("^[1-9][0-9]{6,10}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		//如果倒计时还存在,注意销毁
		if (authCodeTimer != null) {
			authCodeTimer.cancel();
			authCodeTimer = null;
		}
	}

	/**
	 * 是否存在NavigationBar
	 */
	private boolean hasNavigationBar() {
		// Compares the full display height, read by reflection through getRealMetrics, with the
		// usable height from getHeight; a positive difference counts as a navigation bar. Example:
		// real 1920 and usable 1800 give 120, so true. If the reflective call fails, realHeight is
		// 0 and the result is false.
		boolean hasNavigation = false;
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		UIHelper.info("screenHeight=" + screenHeight);
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metric = new DisplayMetrics();
		int realHeight;
		try {
			Class<?> c = Class.forName("android.view.Display");
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, metric);
			realHeight = metric.heightPixels;
		} catch (Exception e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
			realHeight = 0;
		}
		UIHelper.info("realHeight=" + realHeight);

		if ((realHeight - screenHeight) > 0) {
			hasNavigation = true;

		}
		return hasNavigation;
	}

	/**
	 * Drives the resend button: each tick disables it and shows the seconds left, and finishing
	 * restores the pink "get code" text and re-enables it.
	 */
	private class AuthCodeCountDown extends CountDownTimer {

		/**
		 * @param millisInFuture    The number of millis in the future from the call
		 *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
		 *                          is called.
		 * @param countDownInterval The interval along the way to receive
		 *                          {@link #onTick(long)} callbacks.
		 */
		public AuthCodeCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getAuthCodeView.setEnabled(true);
			getAuthCodeView.setTextColor(getResources().getColor(R.color.color_pink));
			getAuthCodeView.setText(getString(R.string.get_verification_code));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getAuthCodeView.setEnabled(false);
			getAuthCodeView.setTextColor(getResources().getColor(R.color.color_gray2));
			// Integer division truncates, so 59400 ms left shows as 59.
			getAuthCodeView.setText((millisUntilFinished / 1000) + "秒后重发");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page timing that onResume started.
		UMPagesUtil.onPageEnd(this, "E_LOGIN_LOGIN", getString(R.string.E_LOGIN_LOGIN));
	}

	/**
	 * 获取去掉首字符（“+”）的国家代码
	 */
	private String getCountryCodeDigits() {

		// Drops the first character of the label, turning "+86" into "86"; the label must be
		// non-empty, or substring throws.
		String countryCode = countryCodeView.getText().toString().substring(1);
		UIHelper.info("getCountryCode() " + countryCode);
		return countryCode;
	}


}

/*
 * Runs the phone-number sign-up screen. A throttled click validates the number and asks the server
 * for an SMS code. A second throttled click validates all fields, then calls a redeem endpoint
 * with the invite code (empty when the invite row was never opened). Depending on the reply it
 * registers the account or shows a CancelOrderDialog whose callback, cancelOrder, resumes the
 * flow. After login, getUserInfo builds the User, stores it in SysApplication, notifies other
 * screens through EventBus and finishes. Shared fields carry data between steps: mPhone,
 * mReplacePhone, mPasswordmd, mCode, count and isGotoGiftTraffic.
 */
package com.ellevan.jegotrip.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import com.ellevan.jegotrip.entity.DialCallLengthResponse;
import com.ellevan.jegotrip.entity.GetJegoBossStatusResponse;
import com.ellevan.jegotrip.entity.GetUserInfoRequest;
import com.ellevan.jegotrip.entity.GetValidationCodeRequest;
import com.ellevan.jegotrip.entity.OpenPhoneFunctionResponse;
import com.ellevan.jegotrip.entity.PageRefreshBean;
import com.ellevan.jegotrip.entity.RefreshFlag;
import com.ellevan.jegotrip.entity.RegisterRequest;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.entity.WeiboResponse;
import com.ellevan.jegotrip.fragment.NewTrafficAssistantFragment;
import com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil;
import com.ellevan.jegotrip.helpdesk.HelpDeskHelper;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.luckmoney.LuckMoney;
import com.ellevan.jegotrip.luckmoney.RedLuckmoneyShare;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.myaccount.bean.RegiterActInfo;
import com.ellevan.jegotrip.myaccount.dialog.CancelOrderDialog;
import com.ellevan.jegotrip.repository.JegoBossStatusRepository;
import com.ellevan.jegotrip.ui.login.LoginByAuthCode;
import com.ellevan.jegotrip.util.DES;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.ScreenActivityManager;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.util.ValidationUtil;
import com.ellevan.jegotrip.util.VolleyUtils;
import com.ellevan.jegotrip.view.OpenPhoneFunctionDialogHorizontal;
import com.ellevan.jegotrip.view.OpenPhoneFunctionDialogVerticle;
import com.ellevan.jegotrip.view.SpaceEdittext;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Acts as its own click listener for the plain views and as the CancelOrderDialog listener, so
 * every invite-code dialog it opens calls back into cancelOrder.
 */
public class RegisterByPhoneActivity extends BaseActionBarActivity
		implements
			View.OnClickListener, CancelOrderDialog.CancelOrderListener {
	private static final String TAG = "RegisterByPhoneActivity";
	public static final String SERVICE_CONTRACT_ENTRY = "service_contract_entry";
	public static final String PRIVACY_SERVICE_CONTRACT = "privacy_service_contract";
	/**
	 * Request code checked in onActivityResult; its result is read there but changes no state.
	 */
	private static final int LIST_COUNTRY = 1004;
	/**
	 * Request code for the gift-traffic web page; when it returns, onActivityResult turns the gift
	 * detour off and goes on to the main tabs.
	 */
	private final int REQ_CODE_ACTIVITY_WEB = 100;
	private NetUtil mNetUtil;
	private User mUser;
	private LinearLayout mLoginByWechat;
	private LinearLayout mLoginByWeibo;
	private LinearLayout mLinearInvite;
	private RelativeLayout mRelativeInvite;
	private SpaceEdittext mPhoneNumber;
	private TextView mSelectArea;
	private Context mContext;
	private String mOpen_id;
	private String mUser_id;
	private TextView mGetVerificationCode;
	private EditText mInviteNumber;
	private EditText mPassword;
	private TextView mServiceContractEntry;
	private TextView mRegister;
	private TextView mGoToLogin;
	private EditText mVerificationCode;
	private TextView mInternationalCode;
	private ImageView mCheckAgreement;
	private TextView mPrivacyServiceContract;
	private TextView privacyServiceUse;
	private TextView mShowPassword;
	private WeiboResponse mWeiboResponse;
	private String mPhone;
	private String mInvitationCode;
	/**
	 * Checked last in validateUserInput; while false, registration stops with the agreement toast.
	 */
	private boolean agreed = true;
	private String telphone;
	private Gson mGson;
	private RegisterRequest mRegisterRequest;
	private String mPasswordmd;
	private int mExpireration;
	private String mToken;
	private String mMsg;
	private GetUserInfoRequest mGetUserInfoRequestEntity;
	private String mUserInfoResponseMsg;
	private GetValidationCodeRequest mValidateRequest;
	/**
	 * Created lazily on the first successful SMS send and reused afterwards; onDestroy cancels it.
	 */
	private RegisterByPhoneActivity.VerifyCountDownTimer mVerifyCountDownTimer;
	/**
	 * Holds the number of the last SMS request the server answered with code "417".
	 */
	private String mobile = "";
	/**
	 * True from onCreate until onDestroy; network callbacks check it before touching dialogs or
	 * showing some toasts.
	 */
	private boolean viewAlive = true;

	/**
	 * Snapshot taken from JegoBossStatusRepository in initViewByScenarios; both scenario dialogs
	 * read its voice message.
	 */
	GetJegoBossStatusResponse jegoBossStatus;
	/**
	 * One dialog instance shared by the write-off and cannot-open scenarios, so each sets image,
	 * title, message and buttons again before showing it.
	 */
	OpenPhoneFunctionDialogVerticle verticalPhoneDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_phone_new);
		SysApplication.getInstance().addActivity(this);

		// The toolbar shows only a home-as-up arrow; its tap is handled in onOptionsItemSelected.
		final Toolbar toolbar = (Toolbar) findViewById(R.id.register_phone_main_toolbar);
		setSupportActionBar(toolbar);
		{
			ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
			actionBar.setHomeAsUpIndicator(R.drawable.back_2x);
		}

		// Must be set before the dialog and NetUtil below, because both are built from it.
		mContext = this;
		verticalPhoneDialog = new OpenPhoneFunctionDialogVerticle(mContext);
		mNetUtil = new NetUtil(mContext);
		viewAlive = true;
		Intent intent = getIntent();
		mInvitationCode = "";
		// Views must be looked up before setOnClickListeners attaches listeners to these fields;
		// the other order would dereference null fields.
		initViews();
		setOnClickListeners();
	}

	private void initViews() {
		// The phone field's text may contain spaces; both click paths strip them before
		// validation.
		mPhoneNumber = (SpaceEdittext) findViewById(R.id.input_phone_number);
		mVerificationCode = (EditText) findViewById(R.id.input_verification_code);
		mGetVerificationCode = (TextView) findViewById(R.id.get_verification_code);
		mPassword = (EditText) findViewById(R.id.input_password);
		mServiceContractEntry = (TextView) findViewById(R.id.service_contract_entry);
		mRegister = (TextView) findViewById(R.id.register);
		mLoginByWechat = (LinearLayout) findViewById(R.id.login_by_wechat);
		mLoginByWeibo = (LinearLayout) findViewById(R.id.login_by_weibo);
		mGoToLogin = (TextView) findViewById(R.id.register_phone_toolbar_title);
		mPrivacyServiceContract = (TextView) findViewById(R.id.privacy_service_contract);

		mShowPassword = (TextView) findViewById(R.id.show_password);

		privacyServiceUse = (TextView) findViewById(R.id.privacy_service_use);
		mRelativeInvite = (RelativeLayout) findViewById(R.id.relative_invite);
		mLinearInvite = (LinearLayout) findViewById(R.id.linear_invite);
		mInviteNumber = (EditText) findViewById(R.id.invite_number);
		mInviteLine = findViewById(R.id.invite_line);

	}

	/**
	 * Divider shown together with the invite input when the invite row is opened.
	 */
	private View mInviteLine;

	/**
	 * Stays 1 until the "have an invite code" row is tapped. Any other value makes the register
	 * path read and check the invite input.
	 */
	private int count = 1;

	private void setOnClickListeners() {
		mShowPassword.setOnClickListener(this);
		mServiceContractEntry.setOnClickListener(this);
		mLoginByWechat.setOnClickListener(this);
		mLoginByWeibo.setOnClickListener(this);
		mGoToLogin.setOnClickListener(this);
		mPrivacyServiceContract.setOnClickListener(this);
		mRelativeInvite.setOnClickListener(this);
		privacyServiceUse.setOnClickListener(this);
		// throttleFirst passes the first click and drops any further click within 400 ms, so a
		// double tap sends one SMS request. mPhone is set here, and getVerificationCode depends on
		// it.
		com.jakewharton.rxbinding.view.RxView.clicks(mGetVerificationCode).throttleFirst(400,
				TimeUnit.MILLISECONDS).subscribe(v -> {

			RecordEventForMob.recordEvent("register_get_verification_code",mNetUtil, mContext);

			telphone = mPhoneNumber.getText().toString().trim();
			// Example: typed "123 4567 8901" becomes "12345678901", which is validated and then
			// sent by getVerificationCode.
			mPhone = telphone.toString().replace(" ", "");

			if (TextUtils.isEmpty(mPhone)) {
				Toast.makeText(getApplicationContext(), R.string.text_phone_null,
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (!ValidationUtil.isValidPhone(mPhone)) {
				Toast.makeText(getApplicationContext(),
						R.string.phone_format_mismatch, Toast.LENGTH_SHORT).show();
				return;
			}
			getVerificationCode();
		}, e -> {
			// With RxJava 1, an error ends this click stream, and the subscription receives no
			// further clicks.
			Log.e("Rx", "getVerificationCode onError"+ e.getCause()+e.getMessage());
		});

		// Same 400 ms throttle on the register button, so one burst of taps starts one
		// registration chain.
		com.jakewharton.rxbinding.view.RxView.clicks(mRegister).throttleFirst(400,
				TimeUnit.MILLISECONDS).subscribe(v -> {
			RecordEventForMob.recordEvent("register", mNetUtil, mContext);
			UMTimesUtil.countEvent(this, "PV-点击注册");
			HWXUtil.reportHwxEvent(this, "Register","E_REGISTER", "PV-Register-Register");
			UMTimesUtil.countEventWithId(this,"E_REGISTER","UV-点击注册");
			if (validateUserInput()) {

				// Invite row never opened: the redeem call still runs, with an empty code, and its
				// reply decides whether register follows.
				if (count == 1) {
					mCode="";
					register_activity(mCode);
				} else {
					mCode = mInviteNumber.getText().toString().trim();
					if (TextUtils.isEmpty(mCode)) {
						// Invite row open but empty: a confirm dialog is shown. Its cancelOrder
						// callback sees a title that matches neither error string, so it calls
						// register_activity with the empty mCode.
						new CancelOrderDialog(mContext, this, "如果您有邀请码,请确保已经填入,否则无法获取相应的奖励。", "继续注册", "返回填写").show();
					} else {
						// A non-empty code must pass the format check first; a failing code stops
						// here with a toast.
						if (registeractcodeInput()) {
							// 注册
							register_activity(mCode);
						}
					}
				}
			}
		}, e -> {
			Log.e("Rx", "register onError"+ e.getCause()+e.getMessage());
		});
	}

	/**
	 * Invite code from the last register tap; cancelOrder reuses it to retry the redeem call.
	 */
	private String mCode;
	/**
	 * Spaceless phone number written by validateUserInput; register and loginByPhone read it, so
	 * validation must run first.
	 */
	private String mReplacePhone;

	/**
	 * Checks mCode with ValidationUtil.isValidInviteCode. On failure it shows the format toast and
	 * returns false; otherwise it returns true.
	 */
	private boolean registeractcodeInput() {
		if (!ValidationUtil.isValidInviteCode(mCode)) {
			Toast.makeText(
					this,
					"邀请码有误，请输入4-10位邀请码，仅包含数字和英文字母。",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Filled from every parsable redeem reply with the activity id and URL, whatever the reply
	 * code is.
	 */
	private RegiterActInfo mRegiterActInfo;

	/**
	 * Redeems the invite code before the account is created; the reply code chooses between
	 * registering at once and asking the user through a CancelOrderDialog.
	 */
	private void register_activity(final String inviteCode) {
		String url = GlobalVariable.HTTP.baseUrl
				+ "api/activity/v1/channelRedeemCode";
		Log.d("ztf", " url====> " + url);
		AccoutLogic.registerChannel(this, inviteCode, url, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Log.d("ztf", " register_activity.erro====> ");
				// On a transport error, registration goes ahead when no invite code is involved
				// (row never opened, or input empty). With a code typed in, the user gets a
				// failure toast and nothing is registered.
				if (count == 1) {
					register();
				} else if (TextUtils.isEmpty(mInviteNumber.getText().toString().trim())) {
					register();
				} else {
					getCustomToast("注册失败，请稍后再试").show();
				}
			}

			@Override
			public void onResponse(Object response, int id) {
				handleResponse((String) response, id);
			}

			public void handleResponse(String response, int id) {
				Log.d("ztf", " response111====> " + response);
				// A null reply ends the flow silently, with no registration and no toast.
				if (response == null) {
					Log.e(TAG, "sorry,register_activity return null");
					return;
				}
				JSONObject json;
				try {
					json = new JSONObject(response);

					String code = json.optString("code");

					mRegiterActInfo = new RegiterActInfo();
					mRegiterActInfo.setActivityInfoID(json
							.optString("activityInfoID"));
					mRegiterActInfo.setActiveURL(json.optString("activeURL"));
					// "0" and any unlisted code go straight to register. "7001" and "1" show the
					// code_error dialog, "7002" shows the unable_rewards dialog. cancelOrder
					// recognises those two titles and then calls register without redeeming again.
					switch (code) {
						case "0":
							register();
							break;
						case "7001":
						case "1":
							new CancelOrderDialog(mContext, RegisterByPhoneActivity.this, getString(R.string.code_error), "继续注册", "返回修改").show();
							break;
						case "7002":
							new CancelOrderDialog(mContext, RegisterByPhoneActivity.this,getString(R.string.unable_rewards), "继续注册", "取消").show();
							break;
						default:
							register();
							break;
					}
				} catch (JSONException e1) {
					// Unparsable JSON shows the failure toast and does not register.
					com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e1);
					getCustomToast("注册失败，请稍后再试").show();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Handles the views without throttling; the SMS and register buttons are wired through
		// RxView instead.
		switch (v.getId()) {
			case R.id.service_contract_entry :
				//服务合同入口
				RecordEventForMob.recordEvent("register_view_contract",mNetUtil, mContext);
				// Opens the contract page through an implicit action. The webView_content extra
				// carries one of this class's constants to tell the page which document to show.
				Intent intent = new Intent("action.com.cmi.jegotrip.SERVICE_CONTRACT");
				Bundle bundle = new Bundle();
				bundle.putString("webView_content", SERVICE_CONTRACT_ENTRY);
				intent.putExtras(bundle);
				startActivity(intent);

				break;
			case R.id.privacy_service_contract:
				RecordEventForMob.recordEvent(PRIVACY_SERVICE_CONTRACT,mNetUtil, mContext);
				Intent privacyContractIntent = new Intent("action.com.cmi.jegotrip.SERVICE_CONTRACT");
				Bundle privacyContractBundle = new Bundle();
				privacyContractBundle.putString("webView_content", PRIVACY_SERVICE_CONTRACT);
				privacyContractIntent.putExtras(privacyContractBundle);
				startActivity(privacyContractIntent);

				break;

			// The toolbar title leads back to login simply by finishing this screen.
			case R.id.register_phone_toolbar_title: // 跳转到登录页
				RecordEventForMob.recordEvent("register_goto_login_home",mNetUtil, mContext);
				finish();
				break;
			case R.id.show_password:
				// isHidden starts true, so the first tap reveals the password and switches the
				// label; each later tap toggles again.
				if (isHidden) {
					mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					mShowPassword.setText("隐藏密码");
				} else {
					mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					mShowPassword.setText("显示密码");
				}
				isHidden = !isHidden;
				// Changing the input type can move the cursor, so the selection is set back to the
				// end of the text below.
				mPassword.postInvalidate();
				Spannable spanText = mPassword.getText();
				// The instanceof test also filters out a null text.
				if (spanText instanceof Spannable) {
					Selection.setSelection(spanText, spanText.length());
				}

				break;
			case R.id.relative_invite:
				UMTimesUtil.countEvent(this,"PV-点击我有邀请码");
				HWXUtil.reportHwxEvent(this, "Register","E_REGISTER", "PV-Register-Invitation");
				UMTimesUtil.countEventWithId(this,"E_REGISTER","UV-点击我有邀请码");
				// Opening the invite row makes count differ from 1. The row hides itself, and the
				// input and divider appear.
				count++;
				mRelativeInvite.setVisibility(View.GONE);
				mLinearInvite.setVisibility(View.VISIBLE);
				mInviteLine.setVisibility(View.VISIBLE);
				break;
			case R.id.privacy_service_use:
				//隐私协议条款
				RecordEventForMob.recordEvent(PRIVACY_SERVICE_CONTRACT,mNetUtil, mContext);
				Intent privacyUseIntent = new Intent("action.com.cmi.jegotrip.SERVICE_CONTRACT");
				Bundle privacyUseBundle = new Bundle();
				privacyUseBundle.putString("webView_content", PRIVACY_SERVICE_USE);
				privacyUseIntent.putExtras(privacyUseBundle);
				startActivity(privacyUseIntent);
				break;
			default :
				break;
		}
	}

	public static final String PRIVACY_SERVICE_USE = "privacy_service_use";
	private boolean isHidden=true;

	@Override
	public void onDestroy() {
		// viewAlive is cleared before the timer is cancelled; late network callbacks then skip
		// their guarded UI work, and no onTick runs on a destroyed screen.
		viewAlive = false;
		if (mVerifyCountDownTimer != null) {
			mVerifyCountDownTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 用户输入校验
	 */
	private boolean validateUserInput() {
		//手机号码去掉空格
		mReplacePhone = mPhoneNumber.getText().toString().trim().toString().replace(" ", "");
		// mReplacePhone is written above before any check, so it is updated even when validation
		// fails.
		mNetUtil = new NetUtil(mContext);

		// Checks run in a fixed order: network, phone empty, phone format, code empty, code
		// format, password empty, length, characters, agreement. Only the first failure is
		// reported. The network branch returns directly; every other failure falls through to the
		// final return false.
		if (!mNetUtil.isNetworkAvailable()) {
			getCustomToast(
					getString(R.string.cannot_connect_network)).show();
			return false;
		} else if (TextUtils.isEmpty(mReplacePhone)) {
			getCustomToast("请输入手机号").show();

		} else if (!ValidationUtil.isValidPhone(mReplacePhone)) {
			getCustomToast(
					getString(R.string.phone_format_mismatch)).show();
		} else if (StringUtils.isEmpty(mVerificationCode.getText()
				.toString().trim())) {
			getCustomToast(
					getString(R.string.verify_code_is_blank)).show();
		} else if (!ValidationUtil.isValidVerifyCode(mVerificationCode.getText().toString()
				.trim())) {
			getCustomToast(
					getString(R.string.verify_code_format_mismatch))
					.show();
		} else if (TextUtils.isEmpty(mPassword.getText().toString())) {
			getCustomToast(
					getString(R.string.password_is_blank)).show();
		} else if (mPassword.getText().toString().length() < 6|| mPassword.getText().toString().length() > 20) {

			// The length is measured on the untrimmed password: 5 characters fail, 6 to 20 pass,
			// 21 fail.
			getCustomToast(
					getString(R.string.password_format_mismatch)).show();
		}else if(!ValidationUtil.isValidPassword(mPassword.getText().toString())){
			Toast.makeText(this,"密码格式有误，只能包括数字和字母",Toast.LENGTH_SHORT).show();
		}else if (!agreed) {
			getCustomToast(
					getString(R.string.agreement)).show();
		} else {
			return true;
		}
		return false;
	}

	/**
	 * get verification code
	 */
	private void getVerificationCode() {

		// Uses the application-wide NetUtil, not this screen's mNetUtil; offline it shows a toast
		// and sends nothing.
		if(!SysApplication.getNetUtil().isNetworkAvailable()){
			Toast.makeText(mContext, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
			return;
		}
		UMTimesUtil.countEvent(this,"PV-点击获取验证码");
		HWXUtil.reportHwxEvent(this, "Register","E_REGISTER", "PV-Register-Verification");
		UMTimesUtil.countEventWithId(this,"E_REGISTER","UV-点击获取验证码");

		String url;
		// The session n_token and the language go into the query string.
		url = JegoTripApi.GET_VERIFICATION_CODE_URL+"?n_token="+GlobalVariable.HTTP.nToken+"&lang=zh_cn";
		// The country code is fixed to "86"; mPhone must already hold the spaceless number from
		// the click handler.
		AccoutLogic.sendSmsCode(this, "86", mPhone, "0", url, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				// Connection-refused and unknown-host errors show the no-network message; a null
				// or any other exception shows a generic error toast.
				if ((null==e)||(!(e instanceof ConnectException) && !(e instanceof UnknownHostException))){
					ToastUtil.show(RegisterByPhoneActivity.this, "注册出错");
				}else{
					Toast.makeText(
							mContext,
							getString(R.string.cannot_connect_network),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onResponse(Object response, int id) {
				handleResponse((String) response, id);
			}

			public void handleResponse(String response, int id) {
				if (response == null) {
					return;
				}
				// The reply is mapped in two steps. The code string becomes a type: "0"→0, "1"→1,
				// "417"→2, "503"→3, anything else stays -1. The type then picks the action, and -1
				// shows the server msg or, if that is empty, unpredefined_error.
				int type = -1;
				JSONObject json;
				try {
					json = new JSONObject(response);

					String code = json.optString("code");

						switch (code) {
							//正常
							case "0":
								type = 0;
								break;
							//错误
							case "1":
								type = 1;
								break;
							case "417":
								type = 2;
								break;
							case "503":
								type = 3;
								break;

							default :

								break;
						}
						switch (type) {
							case  0:
								Toast.makeText(mContext, "发送验证码", Toast.LENGTH_SHORT).show();

								// The 60000 ms timer ticks every 1000 ms, so the button label
								// counts down about 59 seconds before it re-enables.
								if (mVerifyCountDownTimer == null) {
									mVerifyCountDownTimer = new VerifyCountDownTimer(
											60000, 1000);
								}
								mVerifyCountDownTimer.start();
								// Focus moves to the code input so the user can type the received
								// code right away.
								mVerificationCode.setFocusable(true);
								mVerificationCode.requestFocus();
								break;
							case 1:
								if (viewAlive) {
									getCustomToast(
											"获取验证码失败").show();
								}
								break;
							case 2:
								Toast.makeText(RegisterByPhoneActivity.this, ""+json.optString("msg"), Toast.LENGTH_SHORT).show();
								// Code "417" shows the server message and records the number in
								// mobile.
								mobile = mPhone;
								break;
							case 3:
								// Code "503" is handed to DES.handleServiceUnavailable.
								DES.handleServiceUnavailable(RegisterByPhoneActivity.this);
								break;
							default :
								getCustomToast(StringUtils.isEmpty(json.optString("msg")) ? getString(R.string.unpredefined_error) : json.optString("msg")).show();
								break;
						}



				} catch (JSONException e) {
					// Malformed JSON shows a send-failed toast and starts no countdown.
					com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
					getCustomToast("发送验证码失败").show();
				}

			}
		});
	}

	/**
	 * 注册
	 */
	private void register() {
		// Logs an analytics event before the network check, so it is recorded even offline.
		RecordEventForMob.recordEvent("register_disagree_contract",mNetUtil, mContext);

		// The network check comes before showProgressDialog, so an offline tap leaves no dialog
		// showing.
		if(!SysApplication.getNetUtil().isNetworkAvailable()){
			Toast.makeText(mContext, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();

			return;
		}



		// Each failure path below hides this dialog; the success path ("0") does not hide it.
		showProgressDialog();

		String url;
		url = JegoTripApi.REGISTER_URL;
		// The encrypted password is kept in mPasswordmd for loginByPhone. The phone sent below
		// comes from validateUserInput, which must have run first.
		mPasswordmd = DES.encrypt(mPassword.getText().toString());
		String code = mVerificationCode.getText().toString().trim();

		AccoutLogic.registerByMobile(this, "86" , mReplacePhone,
				mPasswordmd, code, url, new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					hideProgressDialog();
					getCustomToast("注册失败，请稍后再试").show();
				}

				@Override
				public void onResponse(Object response, int id) {
					handleResponse((String) response, id);
				}

				public void handleResponse(String response, int id) {
					JSONObject object;
					try {
						object = new JSONObject(response);

						String code = object.optString("code");

						// "0" reports success and moves to loginByPhone. Any other code shows the
						// server msg, or unpredefined_error when msg is empty.
						if ("0".equals(code)) {
							Toast.makeText(RegisterByPhoneActivity.this, "注册成功，正进行登录", Toast.LENGTH_SHORT).show();

							loginByPhone();
						}else {
							hideProgressDialog();
							if(StringUtils.isEmpty(object.optString("msg"))){
								getCustomToast(getString(R.string.unpredefined_error)).show();
							}else{
								getCustomToast(object.optString("msg")) .show();
							}


						}
					} catch (JSONException e) {
						// A parse failure only hides the dialog; no toast is shown.
						hideProgressDialog();
						com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);

					}

				}

		});
	}

	/**
	 * Reads the spaceless phone and the encrypted password stored by validateUserInput and
	 * register.
	 */
	private void loginByPhone() {
		String url = JegoTripApi.LOGIN_URL;
		String phone = mReplacePhone;
		String password = mPasswordmd;
	}

	/**
	 * With code "0" and a body, it stores token, expiry, open id and user id in
	 * GlobalVariable.HTTP, then calls getUserInfo, which reads them. With code "0" and no body, it
	 * neither hides the dialog nor shows a toast. With any other code, or an exception, it hides
	 * the dialog and shows msg or the login-failed text.
	 */
	private void parseDataAfterLogin(String result) {
		try {
			JSONObject object = new JSONObject(result);
			String code = object.optString("code");
			if ("0".equals(code)) {
				JSONObject bodyObj = object.optJSONObject("body");
				if (null != bodyObj) {
					GlobalVariable.HTTP.token = bodyObj.optString("token");
					GlobalVariable.HTTP.tokenExpire = bodyObj.optInt("expireration");
					GlobalVariable.HTTP.openId = bodyObj.optString("open_id");
					GlobalVariable.HTTP.userid = bodyObj.optString("user_id");


					getUserInfo(GlobalVariable.HTTP.openId);
				}
			} else {
				hideProgressDialog();
				String message = object.optString("msg");
				Toast.makeText(
						this,
						TextUtils.isEmpty(message) ? getResources().getString(
								R.string.login_failed_without_symbol) : message,
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			hideProgressDialog();
			Toast.makeText(
					this,
					getResources().getString(
							R.string.login_failed_without_symbol),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取通话剩余时长
	 * */
	private void getLeftList(String type) {
		// Uses the current user's token, or an empty token when there is no user, and parses
		// voip_list into CallTimeVoiceBaseInfo items, skipping null entries.
		Log.d(TAG, "getLeftList()");
		com.ellevan.jegotrip.entity.User user = SysApplication
				.getInstance().getCurrentUser();
		String token = "";
		if (null != user) {
			token = user.getToken();
		}
		String leftListUrl = JegoTripApi.LEFT_LIST_URL
				+ "?token=" + token + "&lang=zh_cn";
		Log.d(TAG, " getLeftList() : " + JegoTripApi.LEFT_LIST_URL);

		CmiLogic.fetchLeftList(leftListUrl, type,
				new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
					}

					@Override
					public void onResponse(Object response, int id) {
						handleResponse((String) response, id);
					}

					public void handleResponse(String response, int id) {
						Log.d(TAG,
								" getLeftList() : " + response);
						// An empty reply, a missing body or an empty voip_list leaves the stored
						// lists untouched; JSON errors are swallowed.
						if (TextUtils.isEmpty(response)) {
							return;
						}
						try {
							JSONObject data = new JSONObject(response);
							JSONObject body = data
									.optJSONObject("body");
							if (null != body) {
								JSONArray array = body
										.optJSONArray("voip_list");
								if (null != array
										&& array.length() > 0) {
									List<CallTimeVoiceBaseInfo> list = new ArrayList<CallTimeVoiceBaseInfo>();
									for (int i = 0; i < array
											.length(); i++) {
										CallTimeVoiceBaseInfo callTimeVoiceBaseInfo = new CallTimeVoiceBaseInfo();
										JSONObject useJson = array
												.optJSONObject(i);
										if (null != useJson) {
											Log.d(TAG,
													"useJson : "
															+ useJson.toString());

											callTimeVoiceBaseInfo
													.setCommodity_id(useJson
															.optString("commodity_id"));
											callTimeVoiceBaseInfo
													.setCommodity_name(useJson
															.optString("commodity_name"));
											callTimeVoiceBaseInfo
													.setRegion(useJson
															.optString("region"));
											callTimeVoiceBaseInfo
													.setVoice(useJson
															.optString("voice"));
											callTimeVoiceBaseInfo
													.setUnit(useJson
															.optString("unit"));
											callTimeVoiceBaseInfo
													.setRemaining_time(useJson
															.optString("remaining_time"));
											callTimeVoiceBaseInfo
													.setVoice_remake(useJson
															.optString("voice_remake"));
											callTimeVoiceBaseInfo
													.setEffective_time(useJson
															.optString("effective_time"));
											callTimeVoiceBaseInfo
													.setMoney(useJson
															.optString("money"));
											callTimeVoiceBaseInfo
													.setStart_time(useJson
															.optString("start_time"));
											callTimeVoiceBaseInfo
													.setEnd_time(useJson
															.optString("end_time"));
											callTimeVoiceBaseInfo
													.setRelease_date(useJson
															.optString("release_date"));
											callTimeVoiceBaseInfo
													.setStatus(useJson
															.optString("status"));
											callTimeVoiceBaseInfo
													.setCountry_code(useJson
															.optString("country_code"));
											callTimeVoiceBaseInfo
													.setPackage_code(useJson
															.optString("package_code"));
											callTimeVoiceBaseInfo
													.setRemaining_day(useJson
															.optString("remaining_day"));
											callTimeVoiceBaseInfo
													.setAll_day(useJson
															.optString("all_day"));
											callTimeVoiceBaseInfo
													.setPhone(useJson
															.optString("phone"));

											Log.d(TAG,
													"callTimeVoiceBaseInfo : "
															+ callTimeVoiceBaseInfo);

											list.add(callTimeVoiceBaseInfo);
										}
									}
									// The parsed list is saved to shared preferences and onto the
									// current user only when type is "2".
									if ("2".equals(type)) {
										LocalSharedPrefsUtil
												.setLeftListCallOut(mContext,
														list);

										com.ellevan.jegotrip.entity.User user = SysApplication
												.getInstance()
												.getCurrentUser();
										if (null != user) {
											user.setCallOutShowList(list);
										}
									}
								}
							}
						} catch (JSONException e) {
						}
					}
				});
	}

	/**
	 * get user's information
	 *
	 * @param open_id
	 */
	private void getUserInfo(final String open_id) {

		// The token comes from GlobalVariable.HTTP, which parseDataAfterLogin fills, so this must
		// run after it.
		String url = JegoTripApi.USER_INFO_URL+"?lang=zh_cn"+"&token="+GlobalVariable.HTTP.token;

		AccoutLogic.postWithoutBody(this, open_id, url, new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				hideProgressDialog();
			}

			@Override
			public void onResponse(Object response, int id) {
				handleResponse((String) response, id);
			}

			public void handleResponse(String response, int id) {

				// The progress dialog is hidden as soon as any reply arrives, before parsing, so
				// it closes whatever the outcome.
				hideProgressDialog();



				try {
					JSONObject object = new JSONObject(response);
				String code = object.optString("code");
				JSONObject bodyObj = null;
				if ("0".equals(code)) {
					bodyObj = object.optJSONObject("body");
					if(null!=bodyObj){
						String mobile = bodyObj.optString("mobile");
						String email = bodyObj.optString("email");
						String icon = bodyObj.optString("icon");
						String optopenid = bodyObj.optString("open_id");
						String country_code = bodyObj.optString("country_code");
						String username = bodyObj.optString("user_name");
						String is_update_name = bodyObj.optString("is_update_name");
						String area_code = bodyObj.optString("area_code");
						String area = bodyObj.optString("area");
						String is_update_pwd = bodyObj.optString("is_update_pwd");
						String nick_Name =bodyObj.optString("nick_Name");

						// Fields come from the reply body. The open id set from the body is then
						// replaced by the one in GlobalVariable.HTTP, and token, expiry, uid and
						// account id all come from there too.
						User user = new User();
						user.setMobile(mobile);
						user.setEmail(email);
						user.setIcon(icon);
						user.setOpen_id(optopenid);
						user.setCountry_code(country_code);
						user.setUsername(username);
						user.setIs_update_name(is_update_name);
						user.setArea_code(area_code);
						user.setArea(area);
						user.setIs_update_pwd(is_update_pwd);
						user.setNick_Name(nick_Name);
						user.setToken(GlobalVariable.HTTP.token);
						//设置openid
						user.setOpen_id(GlobalVariable.HTTP.openId);
						//设置失效期
						user.setExpire(GlobalVariable.HTTP.tokenExpire);

						user.setUid(GlobalVariable.HTTP.userid);
						user.setAccountid( GlobalVariable.HTTP.userid);

						// Marks the app as logged in with this user before caching, the EventBus
						// refresh posts and the finish below.
						SysApplication.getInstance().setUser(user);
						//登录成功设置为true
						SysApplication.getInstance().setIsLogin(true);

						Observable.just(user.cache()).subscribeOn(Schedulers.io());
						HelpDeskHelper.getInstance().init(true,null);

						SysApplication.getInstance().setLoginSuc("4");

						NewTrafficAssistantFragment.viewFlag = "2";

						EventBus.getDefault().post(new RefreshFlag());
						EventBus.getDefault().post(new PageRefreshBean());

							// Stores the typed phone text (trimmed, inner spaces kept) under both
							// account keys, plus the trimmed password, in "config_login". commit
							// writes synchronously.
							String flag_account = mPhoneNumber.getText().toString().trim();
							String flag_password = mPassword.getText().toString().trim();
							SharedPreferences preferences = getSharedPreferences("config_login", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = preferences.edit();

							editor.putString("flag_account", flag_account);
							editor.putString("flag_phonenumber", flag_account);
							editor.putString("flag_password", flag_password);
							editor.commit();

							// Closes the auth-code login screen if the screen manager has it, then
							// this screen.
							ScreenActivityManager.getInstance().finishActivity(LoginByAuthCode.class);
							finish();


				}
				}
				} catch (Exception e) {
				}

			}
		});
	}

	/*
		 *@Description:查询是否有红包
		 */
		private void query_LuckMoney(final Context context, String url) {
			// On code "0", share fields are read from the top level of the reply for
			// RedLuckmoneyShare, but from the body for each LuckMoney item. The item list and the
			// share object go out as extras of a broadcast. Code "9999" opens MaintenanceActivity;
			// other codes and transport errors do nothing.
			CmiLogic.queryLuckMoney(context, url,
					new StringCallback() {

						@Override
						public void onError(Call call, Exception e, int id) {
						}

						@Override
						public void onResponse(Object response, int id) {
							handleResponse((String) response, id);
						}

						public void handleResponse(String response, int id) {
							android.util.Log.d("ztf", " response查询红包:注册查询====> "
									+ response);

							try {
								List<LuckMoney> mList = null;
								RedLuckmoneyShare mRedLuckmoneyShare = new RedLuckmoneyShare();
								JSONObject redLuckmoney = new JSONObject(response);
								final String code = redLuckmoney.optString("code");
								String msg = redLuckmoney.optString("msg");

								switch (code) {
									case "0" :
										JSONObject body = redLuckmoney
												.optJSONObject("body");
										mRedLuckmoneyShare.setShareUrl(redLuckmoney
												.optString("shareUrl"));
										mRedLuckmoneyShare.setShareTitle(redLuckmoney
												.optString("shareTitle"));
										mRedLuckmoneyShare.setShareDesc(redLuckmoney
												.optString("shareDesc"));
										mRedLuckmoneyShare.setShareIcon(redLuckmoney
												.optString("shareIcon"));
										mRedLuckmoneyShare.setShareActivityInfoId(redLuckmoney
												.optString("shareActivityInfoId"));
										if (body != null) {

											JSONArray datas = body
													.optJSONArray("activityRedPacketVOs");
											if (datas != null) {
												if (datas.length() > 0) {
													mList = new ArrayList<LuckMoney>();
													for (int i = 0; i < datas.length(); i++) {
														LuckMoney mLuckMoney = new LuckMoney();
														JSONObject dataJson = datas
																.optJSONObject(i);
														mLuckMoney
																.setUserId(dataJson
																		.optString("userId"));
														mLuckMoney
																.setActiveId(dataJson
																		.optString("activeId"));
														mLuckMoney
																.setAwardType(dataJson
																		.optString("awardType"));
														mLuckMoney
																.setAwardName(dataJson
																		.optString("awardName"));
														mLuckMoney
																.setGiftId(dataJson
																		.optString("giftId"));
														mLuckMoney
																.setGiftType(dataJson
																		.optString("giftType"));
														mLuckMoney
																.setGiftName(dataJson
																		.optString("giftName"));
														mLuckMoney
																.setGiftNum(dataJson
																		.optString("giftNum"));
														mLuckMoney
																.setPromptUser(dataJson
																		.optString("isPromptUser"));
														mLuckMoney
																.setDateTime(dataJson
																		.optString("getDateTime"));
														mLuckMoney
																.setNotifyId(dataJson
																		.optString("notifyId"));
														mLuckMoney
																.setExecutionName(dataJson
																		.optString("executionName"));

														mLuckMoney
																.setShareUrl(body.optString("shareUrl"));
														mLuckMoney
																.setShareTitle(body.optString("shareTitle"));
														mLuckMoney
																.setShareDesc(body.optString("shareDesc"));
														mLuckMoney
																.setShareIcon(body.optString("shareIcon"));

														mList.add(mLuckMoney);
													}
													if (!(mList.size() == 0 && mList == null)) {
														Intent intent_luck = new Intent(
																"com.ellevan.jegotrip.LUCKMONEY");
														Bundle bundle_luck = new Bundle();
														bundle_luck.putSerializable("luckmoney",
																(Serializable) mList);
														bundle_luck.putSerializable("luckmoney_share",
																mRedLuckmoneyShare);
														intent_luck.putExtras(bundle_luck);
														context.sendBroadcast(intent_luck);
														Log.d("ztf", " mList====> "
																+ mList.toString());
													}
												}
											}
										}

										break;

									case "9999" :
										Intent intent = new Intent(context, MaintenanceActivity.class);
										context.startActivity(intent);
										break;

									default :

										break;

								}
							} catch (JSONException e) {
								com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
							}
						}
					});
		}

	/**
	 * 查看通话剩余时长
	 */
	private void queryCallLength() {
		// On success it copies the call-length fields onto the current user, dismisses the loading
		// dialog and continues to gotoAccountTab. With no current user it does neither. On failure
		// it always dismisses the dialog and continues.
		VolleyUtils.queryCallLength(new VolleyUtils.VolleyListener() {

				@Override
				public void onSuccess(Object response) {
					DialCallLengthResponse queryResponse = (DialCallLengthResponse) response;
					com.ellevan.jegotrip.entity.User user = SysApplication
							.getInstance().getCurrentUser();
					if (null != user) {
						user.setCall_length(queryResponse.getCall_length());
						user.setInit_length(queryResponse.getInit_length());
						user.setOrder_init_length(queryResponse
								.getOrder_init_length());
						user.setRemaining_order_length(queryResponse
								.getRemaining_order_length());
						user.setOrder_expire_time(queryResponse
								.getOrder_expire_time());

						Observable.just(user.cache()).subscribeOn(Schedulers.io());

						if (viewAlive) {
							getLoadingDialog("正在注册").dismiss();
						}
						gotoAccountTab();
					}
				}

				@Override
				public void onFailed(Object sError) {
					if (viewAlive) {
						getLoadingDialog("正在注册").dismiss();
					}
					gotoAccountTab();
				}
			});
	}

	/**
	 * Starts with isGotoGiftTraffic true, so the first call goes to checkGiftTraffic. Once a
	 * failure or the web page's result clears the flag, the next call starts BottomTabsActivity.
	 * Example: first call, gift check fails, flag set false, recursive call, main tabs open.
	 */
	public void gotoAccountTab() {
		if (isGotoGiftTraffic) {
			checkGiftTraffic();
		} else {
			startActivity(new Intent(this, BottomTabsActivity.class));
		}
	}

	private void checkGiftTraffic() {
		VolleyUtils.checkGiftTraffic(new VolleyUtils.VolleyListener() {
			@Override
			public void onSuccess(Object response) {
				// The success response's string form is used as the URL of the gift page.
				gotoGiftTrafficPackage(response.toString());
			}

			@Override
			public void onFailed(Object sError) {
				isGotoGiftTraffic = false;
				gotoAccountTab();
			}
		});
	}

	/**
	 * Started for a result so that closing the page comes back through onActivityResult with
	 * REQ_CODE_ACTIVITY_WEB.
	 */
	private void gotoGiftTrafficPackage(String url) {
		Intent payintent = new Intent("action.com.cmi.jegotrip.INSTRUCTION_TRANS_WEBVIEW");
		payintent.putExtra("webview_starttype", 1014);
		payintent.putExtra("data", url);
		this.startActivityForResult(payintent, REQ_CODE_ACTIVITY_WEB);
	}

	private boolean isGotoGiftTraffic = true;

	/**
	 * 根据号码查询用户使用场景
	 */
	private void initViewByScenarios() {
		Log.d("ztf"," initViewByScenarios====> ");
		jegoBossStatus = JegoBossStatusRepository.instance().getJegoBossStatusResponse();
		// Needs a status with retcode "0" and non-null is_jegotrip and voicecode; otherwise it
		// shows a failure toast and stops.
		if (null == jegoBossStatus
				|| !jegoBossStatus.getRetcode().equals("0")
				|| jegoBossStatus.getIs_jegotrip() == null
				|| jegoBossStatus.getVoicecode() == null) {
			Toast.makeText(mContext, "获取用户开通电话状态失败！",Toast.LENGTH_SHORT).show();
			return;
		}

		//断言 使用场景 为 1 或2
		if (jegoBossStatus.getIs_jegotrip().equals("1")) {
			if (jegoBossStatus.getVoicecode().equals("0")) {
				if (StringUtils.isEmpty(jegoBossStatus.getVoicemsg())) {
					openPhoneFunction();
				} else {
					showDialogForWriteOffJegoScenario();
				}
			} else if (jegoBossStatus.getVoicecode().equals("1")) {

				showDialogForCannotOpenPhoneFunctionScenario();
			} else {
				Log.e(TAG, "IllegalStateException => jegoBossStatus.getVoicecode().equals(0 or 1)");
				Log.e(TAG, "IllegalStateException => jegoBossStatus.getIs_jegotrip().equals(1 or 2)");
				queryCallLength();
				getLeftList("2");
			}
		} else if (jegoBossStatus.getIs_jegotrip().equals("2")) {

			queryCallLength();
			getLeftList("2");
		} else {
			Log.e(TAG, "IllegalStateException => jegoBossStatus.getIs_jegotrip().equals(1 or 2)");
			queryCallLength();
			getLeftList("2");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void queryJegoBossStatus() {
		VolleyUtils.queryJegoBossStatus(mContext, new VolleyUtils.VolleyListener() {

			@Override
			public void onSuccess(Object response) {
				Log.d("ztf", " onSuccess====> ");
				GetJegoBossStatusResponse jegoBossStatusResponse = (GetJegoBossStatusResponse) response;
				// The cast response is not used; initViewByScenarios reads the status from
				// JegoBossStatusRepository instead.
				initViewByScenarios();
			}

			@Override
			public void onFailed(Object sError) {
				Log.d("ztf", " onFailed====> ");
				if (viewAlive) {
					getLoadingDialog("正在注册").dismiss();
				}
				Toast.makeText(mContext, "获取用户开通电话状态失败！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Success and failure both lead on to gotoAccountTab.
	 */
	private void openPhoneFunction() {
		VolleyUtils.openPhoneFunction(mContext, new VolleyUtils.VolleyListener() {

			@Override
			public void onSuccess(Object response) {
				OpenPhoneFunctionResponse openPhoneFunctionResponse = (OpenPhoneFunctionResponse) response;
				gotoAccountTab();
			}

			@Override
			public void onFailed(Object sError) {
				gotoAccountTab();
			}
		});
	}

	/**
	 * Two-step confirmation. The first button opens a horizontal confirm dialog whose OK opens the
	 * phone function and whose cancel goes to the account tab; the second button goes straight to
	 * the account tab.
	 */
	private void showDialogForWriteOffJegoScenario() {

		verticalPhoneDialog.setImage(getResources().getDrawable(
				R.drawable.icon_dialog_ring));
		verticalPhoneDialog.setTitle(null);
		verticalPhoneDialog.setMessage(jegoBossStatus.getVoicemsg());
		verticalPhoneDialog.setButton1(mContext.getString(R.string.register_jegotrip_and_write_off_jego),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						verticalPhoneDialog.dismiss();

						final OpenPhoneFunctionDialogHorizontal horizontalDialog = new OpenPhoneFunctionDialogHorizontal(mContext);
						horizontalDialog.setImage(getResources().getDrawable(R.drawable.icon_dialog_ring));
						horizontalDialog.setMessage(getString(R.string.are_you_sure_to_write_off_jego));

						horizontalDialog.setButtonCancel(getString(R.string.jego_cancel),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										horizontalDialog.dismiss();
										gotoAccountTab();
									}
								});
						horizontalDialog.setButtonOk(getString(R.string.confirm_write_off_jego),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										horizontalDialog.dismiss();
										openPhoneFunction();
									}
								});
						horizontalDialog.show();
					}
				});
		verticalPhoneDialog.setButton2(mContext.getString(R.string.not_write_off_yet),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						verticalPhoneDialog.dismiss();
						gotoAccountTab();
					}
				});
		verticalPhoneDialog.show();
	}

	/**
	 * Single-button notice that continues to the account tab. The second button is passed null
	 * because the shared dialog is reconfigured on every use.
	 */
	private void  showDialogForCannotOpenPhoneFunctionScenario() {

		verticalPhoneDialog.setImage(getResources().getDrawable(
				R.drawable.icon_dialog_ring));
		verticalPhoneDialog.setTitle(null);
		verticalPhoneDialog.setMessage(jegoBossStatus.getVoicemsg());
		verticalPhoneDialog.setButton1(mContext.getString(R.string.roger),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						verticalPhoneDialog.dismiss();
						gotoAccountTab();
					}
				});
		verticalPhoneDialog.setButton2(null, null);
		verticalPhoneDialog.show();
	}

	@Override
	public void onActivityResult(final int reqCode, final int resultCode, final Intent data) {
		try {
			super.onActivityResult(reqCode, resultCode, data);
			Log.d(TAG, " onActivityResult reqCode = " + reqCode + " resultCode = " + resultCode);
			switch (reqCode) {
				case REQ_CODE_ACTIVITY_WEB:
					isGotoGiftTraffic = false;
					gotoAccountTab();
					break;
				case LIST_COUNTRY:
					if (resultCode == RESULT_OK) {
						RoamingCountryEntity country = (RoamingCountryEntity) data.getExtras().getParcelable("country");
					}
					break;
				default:
					break;
			}

		} catch (final Exception e) {
			Log.logError("error:\n" + e.getMessage());
			MobclickAgent.reportError(this, e.getMessage());
		}
	}

	@Override
	public void cancelOrder(Dialog dialog) {
		CancelOrderDialog cancelOrderDialog = (CancelOrderDialog) dialog;
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		if (getString(R.string.code_error).equals(cancelOrderDialog.getTitleText()) ||
				getString(R.string.unable_rewards).equals(cancelOrderDialog.getTitleText())) {
			register();
		} else {
			register_activity(mCode);

		}
	}
	/**
	 * Drives the resend button. Each tick disables it and shows whole seconds left, for example
	 * 59400 ms gives "59". onFinish re-enables it and restores the original label.
	 */
	private class VerifyCountDownTimer extends CountDownTimer {

		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive
		 *            {@link #onTick(long)} callbacks.
		 */
		public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			mGetVerificationCode.setEnabled(true);
			mGetVerificationCode.setBackgroundResource(R.drawable.finish_shape_number);
			mGetVerificationCode.setText(getString(R.string.get_verification_code));
				}

		@Override
		public void onTick(long millisUntilFinished) {
			mGetVerificationCode.setEnabled(false);
			mGetVerificationCode.setBackgroundResource(R.drawable.get_code_bg);
			mGetVerificationCode.setText(millisUntilFinished / 1000+ "秒后可重发");
		}
	}

	/**
	 * Dismisses the loading dialog while the screen is alive, then continues to gotoAccountTab.
	 */
	private void switchJegoboss() {
		if (viewAlive) {
			getLoadingDialog("正在注册").dismiss();
		}
		gotoAccountTab();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home arrow is handled here: it logs analytics events and finishes. Other items
		// go to the superclass, whose answer is returned.
		boolean consumed = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				UMTimesUtil.countEvent(this,"PV-点击返回");
				HWXUtil.reportHwxEvent(this, "Register","E_REGISTER", "PV-Register-Back");
				UMTimesUtil.countEventWithId(this,"E_REGISTER","UV-点击返回");
				finish();
				break;
			default:
				consumed = super.onOptionsItemSelected(item);
		}
		return consumed;
	}


}

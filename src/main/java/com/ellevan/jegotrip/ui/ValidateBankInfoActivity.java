/*
 * Collects the payer's bank-card details for an existing order and runs a two-step card payment:
 * first it requests an SMS verification code, then it submits the payment with that code. onCreate
 * reads the order, amount, card type, optional saved channel data and product from the launching
 * intent. It masks any saved details into the form and shows the expiry and security-code rows
 * only for credit cards. Both network steps build their request through formatObj and post it as
 * JSON on the application's shared Volley queue; they also share the progress-dialog field. A
 * failed payment disables the code field until a new code is requested, and each successful code
 * request starts a 60-second countdown on the get-code button.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.GetValidationCodeResponse;
import com.ellevan.jegotrip.entity.GetVerificationCodeByBankReq;
import com.ellevan.jegotrip.entity.OrderByBankResponse;
import com.ellevan.jegotrip.entity.PayChannelEntity;
import com.ellevan.jegotrip.entity.ProductListResponse;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.view.SimpleProgressDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 输入的银行卡信息验证
 */
public class ValidateBankInfoActivity extends BaseActionBarActivity implements
		OnClickListener {

	private final static String TAG = "ValidateBankInfoActivity";
	/**
	 * Step tags passed to formatObj; the tag picks the msgid and decides whether the typed
	 * verification code goes into the request.
	 */
	private final static String GET_CODE = "1";
	private final static String PAY_MENT = "2";

	/**
	 * Compared with the bankcard_type extra to decide which rows are shown, which fields validate
	 * requires, and whether expiry and CVV2 are sent.
	 */
	private final static String CREDITCARD_TYPE = "CREDITCARD";
	private final static String DEBITCARD_TYPE = "DEBITCARD";

	private TextView bankNameView, bankNoView, getCodeView;
	/**
	 * One dialog field is shared by both requests, and every response, error and exception path
	 * dismisses it and sets it to null.
	 */
	private SimpleProgressDialog mDialog;
	private TextView mPayDeal;
	private EditText cardHolder, identityCode, bankPhoneNumber;
	private EditText mValidDate, mSafeCode, mCodeEdit;
	private ImageView mCheckAgreement;
	private TextView mPaymentnext;
	private OrderByBankResponse bankResponse;
	private LinearLayout mBankCardNameLayout;
	private LinearLayout mCardNumberLayout;
	private LinearLayout mValidDateLayout;
	private LinearLayout mSafeCodeLayout;

	private View mBankCardNameLine;
	private View mCardNumberLine;
	private View mValidDateLine;
	private View mSafeCodeLine;
	private String orderNo;
	private String payMoney;
	private TextView mPayMoney;
	private String payType;// 信用卡或借记卡
	private boolean agreed = true;// 是否同意协议
	private PayChannelEntity payChannelEntity;
	private LinearLayout mLinearAgreement;

	private Gson mGson;
	private User mUser;
	private NetUtil mNetUtil;
	private Context mContext;
	/**
	 * Stays true until a payment attempt fails. Once it is false, the next complete get-code tap
	 * re-enables the code field before asking for a new code.
	 */
	private boolean payStatus = true;
	/**
	 * Created on the first successful code request and reused after that; onDestroy cancels it and
	 * sets it to null.
	 */
	private CodeCountDownTimer mVerifyCountDownTimer;

	private ProductListResponse.ProductinfoEntity mProduct;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_validate_bankinfo);
		SysApplication.getInstance().addActivity(this);
		SysApplication.getInstance().addGoBackActivity(this);
		Toolbar toolbar = (Toolbar) findViewById(R.id.validate_bankcard_toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
		actionBar.setHomeAsUpIndicator(R.drawable.back_black);
		mContext = this;
		mNetUtil = new NetUtil(mContext);
		mUser = SysApplication.getInstance().getCurrentUser();
		initView();
		// The extras bundle must be present, and orderByBankResponse and bankcard_type must be
		// set, because both are dereferenced below with no null check.
		Bundle bundle = this.getIntent().getExtras();
		bankResponse = (OrderByBankResponse) bundle
				.get("orderByBankResponse");
		orderNo = bundle.getString("order_number");
		payMoney = bundle.getString("pay_money");
		payType = bundle.getString("bankcard_type");

		mProduct = bundle.getParcelable("product");

		payChannelEntity = (PayChannelEntity) bundle.get("bank_payentity");
		bankNameView.setText(bankResponse.getGate_id());

		// Must run after initView and after payChannelEntity is read, because it writes into the
		// views and branches on that entity.
		assignment();

		mPayMoney.setText(payMoney + "元");
		// Credit cards show every row. Debit cards hide the expiry and security-code rows and
		// their divider lines. Any other type leaves the layout's own visibility as it is.
		if (payType.equals(CREDITCARD_TYPE)) {
			mValidDateLayout.setVisibility(View.VISIBLE);
			mSafeCodeLayout.setVisibility(View.VISIBLE);
			mValidDateLine.setVisibility(View.VISIBLE);
			mSafeCodeLine.setVisibility(View.VISIBLE);
			mBankCardNameLayout.setVisibility(View.VISIBLE);
			mCardNumberLayout.setVisibility(View.VISIBLE);
			mBankCardNameLine.setVisibility(View.VISIBLE);
			mCardNumberLine.setVisibility(View.VISIBLE);
		} else if (payType.equals(DEBITCARD_TYPE)) {
			mValidDateLayout.setVisibility(View.GONE);
			mSafeCodeLayout.setVisibility(View.GONE);
			mValidDateLine.setVisibility(View.GONE);
			mSafeCodeLine.setVisibility(View.GONE);
			mBankCardNameLayout.setVisibility(View.VISIBLE);
			mCardNumberLayout.setVisibility(View.VISIBLE);
			mBankCardNameLine.setVisibility(View.VISIBLE);
			mCardNumberLine.setVisibility(View.VISIBLE);
		}
		setOnclick();
	}

	private void assignment() {
		// With saved channel data, each non-blank value is shown masked; the holder and ID fields
		// are also made non-focusable, so the masked text cannot be edited. Blank values are
		// copied unchanged. Without channel data, only the order response's card id is shown,
		// unmasked.
		if (payChannelEntity != null) {
			if (payChannelEntity.getBankCardNo() != null
					&& !payChannelEntity.getBankCardNo().trim().equals("")) {
				bankNoView.setText(formatCardNo(
						payChannelEntity.getBankCardNo(), 6, 3));
			} else {
				bankNoView.setText(payChannelEntity.getBankCardNo());
			}
			if (payChannelEntity.getCard_holder() != null
					&& !payChannelEntity.getCard_holder().trim().equals("")) {
				String cardHold = payChannelEntity.getCard_holder();
				StringBuilder builder = new StringBuilder();
				// Keeps the first character and replaces every later one with a star, so "Abcde"
				// becomes "A****". formatObj sends the real name from payChannelEntity, not this
				// masked text.
				builder.append(cardHold.substring(0, 1));
				String stars = "";
				for (int i = 0; i < cardHold.length() - 1; i++) {
					stars += "*";
				}

				builder.append(stars);
				cardHolder.setText(builder.toString());
				cardHolder.setFocusable(false);
			} else {
				cardHolder.setText(payChannelEntity.getCard_holder());
			}
			if (payChannelEntity.getIdentity_code() != null
					&& !payChannelEntity.getIdentity_code().trim().equals("")) {
				identityCode.setText(formatCardNo(
						payChannelEntity.getIdentity_code(), 6, 3));
				identityCode.setFocusable(false);
			} else {
				identityCode.setText(payChannelEntity.getIdentity_code());
			}
		} else {
			bankNoView.setText(bankResponse.getCardid());
		}
	}

	private String formatCardNo(String cardNo, int begin, int end) {
		StringBuilder builder = new StringBuilder();
		// Keeps the first begin characters and the last end + 1 characters, and puts stars in
		// between. For a 16-digit number with begin 6 and end 3 this gives six digits, then 16 - 6
		// - 3 - 1 = 6 stars, then substring(12), which is the last four digits: 16 characters in
		// all. cardNo needs at least begin characters, or substring throws.
		String beginStr = cardNo.substring(0, begin);

		String endStr = cardNo.substring(cardNo.length() - end - 1);
		String tempStr = "";
		for (int i = 0; i < cardNo.length() - begin - end - 1; i++) {
			tempStr += "*";
		}

		builder.append(beginStr).append(tempStr).append(endStr);
		return builder.toString();
	}

	public void initView() {
		bankNameView = (TextView) findViewById(R.id.bank_name);
		bankNoView = (TextView) findViewById(R.id.bank_no);
		getCodeView = (TextView) findViewById(R.id.get_bankverification_code);
		cardHolder = (EditText) findViewById(R.id.card_holder);
		identityCode = (EditText) findViewById(R.id.identity_code);
		bankPhoneNumber = (EditText) findViewById(R.id.bank_phone_number);
		mCheckAgreement = (ImageView) findViewById(R.id.check_agreement);
		mPaymentnext = (TextView) findViewById(R.id.payment_next);
		mCodeEdit = (EditText) findViewById(R.id.code_edit);
		mPayMoney = (TextView) findViewById(R.id.pay_money);
		mValidDate = (EditText) findViewById(R.id.valid_date);
		mSafeCode = (EditText) findViewById(R.id.safe_code);
		mPayDeal = (TextView) findViewById(R.id.pay_deal_textView);
		mBankCardNameLayout = (LinearLayout) findViewById(R.id.bank_card_name_layout);
		mCardNumberLayout = (LinearLayout) findViewById(R.id.card_number_layout);
		mValidDateLayout = (LinearLayout) findViewById(R.id.valid_date_layout);
		mSafeCodeLayout = (LinearLayout) findViewById(R.id.safe_code_layout);

		mBankCardNameLine = findViewById(R.id.bank_card_name_line);
		mCardNumberLine = findViewById(R.id.card_number_line);
		mValidDateLine = findViewById(R.id.valid_date_line);
		mSafeCodeLine = findViewById(R.id.safe_code_line);
		mLinearAgreement = (LinearLayout) findViewById(R.id.linear_agreement);
	}

	public void setOnclick() {
		getCodeView.setOnClickListener(this);
		mPaymentnext.setOnClickListener(this);
		mPayDeal.setOnClickListener(this);
		mLinearAgreement.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_bankverification_code:
			// Only name, ID number and phone are needed to request a code, checked in that order,
			// and only the first missing one is toasted; expiry and CVV2 are not checked here.
			Boolean inputComplete = true;
			mCodeEdit.requestFocus();
			if (StringUtils.isEmpty(cardHolder.getText().toString()
					.trim())) {
				getCustomToast("请输入姓名").show();
				inputComplete = false;
			} else if (StringUtils.isEmpty(identityCode.getText()
					.toString().trim())) {
				getCustomToast("请输入身份证号码").show();
				inputComplete = false;
			} else if (StringUtils.isEmpty(bankPhoneNumber.getText()
					.toString().trim())) {
				getCustomToast("请输入手机号").show();
				inputComplete = false;
			}
			if (inputComplete) {
				// A failed payment left the code field disabled. It is re-enabled here, before the
				// request is sent, so the new code can be typed.
				if (!payStatus) {
					mCodeEdit.setEnabled(true);
					mCodeEdit.setHint("请重新输入验证码");
				}
				getVerificationCode();
			}
			break;
		case R.id.linear_agreement:
			// agreed starts true, so the first tap switches to the unchecked image, and validate
			// then blocks payment until the box is tapped again.
			if (agreed) {
				mCheckAgreement.setImageDrawable(getResources().getDrawable(
						R.drawable.checkoff));
				agreed = false;
			} else {
				mCheckAgreement.setImageDrawable(getResources().getDrawable(
						R.drawable.checkon));
				agreed = true;
			}
			break;
		case R.id.pay_deal_textView:
			// Opens the agreement screen through an implicit action string, with no extras.
			Intent payDealIntent = new Intent(
					"action.com.cmi.jegotrip.PAY_DEAL_ACTIVITY");
			startActivity(payDealIntent);
			break;
		case R.id.payment_next:
			// validate toasts the first problem it finds, and the payment is only sent when every
			// check passes.
			if (validate()) {
				paymentRequest();
			}
			break;

		}

	}

	private void paymentRequest() {
		try {

			if (!SysApplication.getNetUtil().isNetworkAvailable()) {
				Toast.makeText(mContext, R.string.cannot_connect_network,
						Toast.LENGTH_SHORT).show();
			} else {

				// The listener below parses the reply with this same mGson field, so it must be
				// assigned before the request is queued.
				mGson = new GsonBuilder().create();

				// Builds the payment step, which carries the typed verification code and the
				// payment msgid.
				GetVerificationCodeByBankReq mGetCode = formatObj(PAY_MENT);

				String mUrl = JegoTripApi.BANK_PAYMENT_URL;

				mDialog = SimpleProgressDialog.show(this);

				Log.d(TAG,
						"= volley =  - paymentRequest -  url = "
								+ mUrl);

				// Turning the Gson output into a JSONObject can throw JSONException; the outer
				// catch then dismisses the dialog and reports the error.
				JsonObjectRequest mRequest = new JsonObjectRequest(
						Request.Method.POST, mUrl, new JSONObject(
								mGson.toJson(mGetCode)),
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {

								handlePaymentResponse(response);
							}

							public void handlePaymentResponse(
									JSONObject response) {
								if (mDialog != null) {
									mDialog.dismiss();
									mDialog = null;
								}

								if (null == response) {
									Log.e(TAG, "paymentRequest return null");
									return;
								}
								Log.d(TAG, response.toString());
								GetValidationCodeResponse mVerifyCodeResponse = mGson
										.fromJson(response
												.toString(),
												GetValidationCodeResponse.class);

								// Only retcode "0" counts as success: the finish screen gets the
								// product, and this activity finishes so Back does not return to
								// the filled form. Any other code is a failure.
								switch (mVerifyCodeResponse.getRetcode()) {
								case "0":
									Toast.makeText(mContext, "支付成功",
											Toast.LENGTH_SHORT).show();
									Intent intent = new Intent(
											"action.com.cmi.jegotrip.PAY_FINISH_ACTIVITY");
									Bundle mBundle = new Bundle();
									mBundle.putParcelable("product", mProduct);
									intent.putExtras(mBundle);
									startActivity(intent);
									finish();
									break;
								default:
									// 支付失败时需要重新获取验证码。
									payStatus = false;
									// The old code is cleared and the field disabled, so it cannot
									// be resent. The toast shows the server's retmsg, or a generic
									// error string when retmsg is empty.
									mCodeEdit.setText(null);
									mCodeEdit.setHint("请重新获取验证码");
									mCodeEdit.setEnabled(false);
									getCustomToast(
											StringUtils
													.isEmpty(mVerifyCodeResponse
															.getRetmsg()) ? getString(R.string.unpredefined_error)
													: mVerifyCodeResponse
															.getRetmsg())
											.show();
									Log.e(TAG,
											"sorry,retrieve validation code return unknown Error Code "
													+ mVerifyCodeResponse
															.getRetcode());

									break;
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								if (mDialog != null) {
									mDialog.dismiss();
									mDialog = null;
								}
								// A NoConnectionError shows the no-network message; every other
								// Volley error, including timeouts, shows the generic
								// payment-error toast.
								if (error != null
										&& error instanceof NoConnectionError) {
									Toast.makeText(
											mContext,
											getString(R.string.cannot_connect_network),
											Toast.LENGTH_SHORT).show();
								} else {
									getCustomToast("支付异常").show();
								}
							}

						});

				SysApplication.getInstance();
				SysApplication.getRequestQueue().add(mRequest);
			}
		} catch (Exception e) {
			// Covers failures while building the request: the dialog is closed and the message is
			// sent to the analytics error report.
			if (mDialog != null) {
				mDialog.dismiss();
				mDialog = null;
			}
			e.printStackTrace();
			Log.e(TAG, "Volley error: " + e);
			MobclickAgent.reportError(mContext, e.getMessage());
		}
	}

	private void getVerificationCode() {
		try {
			if (!SysApplication.getNetUtil().isNetworkAvailable()) {
				Toast.makeText(mContext, R.string.cannot_connect_network,
						Toast.LENGTH_SHORT).show();
			} else {

				// Same flow as paymentRequest, except the GET_CODE step sends an empty verify code
				// and its own msgid.
				mGson = new GsonBuilder().create();

				GetVerificationCodeByBankReq mGetCode = formatObj(GET_CODE);

				String mUrl = JegoTripApi.BANK_VERIFICATION_CODE_URL;

				Log.d(TAG,
						"= volley =  - getVerificationCode -  url = "
								+ mUrl);

				mDialog = SimpleProgressDialog.show(this);

				JsonObjectRequest mRequest = new JsonObjectRequest(
						Request.Method.POST, mUrl, new JSONObject(
								mGson.toJson(mGetCode)),
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {

								handleVerifyCodeResponse(response);
							}

							public void handleVerifyCodeResponse(
									JSONObject response) {
								if (mDialog != null) {
									mDialog.dismiss();
									mDialog = null;
								}

								if (null == response) {
									Log.e(TAG, "getVerificationCode return null");
									return;
								}
								Log.d(TAG, response.toString());
								GetValidationCodeResponse mVerifyCodeResponse = mGson
										.fromJson(response
												.toString(),
												GetValidationCodeResponse.class);

								switch (mVerifyCodeResponse.getRetcode()) {
								case "0":
									Toast.makeText(mContext, "获取验证码成功",
											Toast.LENGTH_SHORT).show();
									// Counts down 60 seconds in 1-second ticks. Because the
									// instance is reused, a later successful request calls start
									// on the same timer and restarts the countdown.
									if (null == mVerifyCountDownTimer) {
										mVerifyCountDownTimer = new CodeCountDownTimer(
												60000, 1000);
									}
									mVerifyCountDownTimer.start();

									break;
								default:
									getCustomToast(
											StringUtils
													.isEmpty(mVerifyCodeResponse
															.getRetmsg()) ? getString(R.string.unpredefined_error)
													: mVerifyCodeResponse
															.getRetmsg())
											.show();
									Log.e(TAG,
											"sorry,retrieve validation code return unknown Error Code "
													+ mVerifyCodeResponse
															.getRetcode());

									break;
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								if (mDialog != null) {
									mDialog.dismiss();
									mDialog = null;
								}
								// Unlike the payment error path, every error here, including no
								// connection, shows the same toast.
								getCustomToast("获取验证码异常").show();
							}

						});

				SysApplication.getInstance();
				SysApplication.getRequestQueue().add(mRequest);
			}
		} catch (Exception e) {
			if (mDialog != null) {
				mDialog.dismiss();
				mDialog = null;
			}
			e.printStackTrace();
			Log.e(TAG, "Volley error: " + e.getMessage());
			MobclickAgent.reportError(mContext, e.getMessage());
		}
	}

	/**
	 * 验证 不为空
	 * 
	 * @return flag
	 */
	private Boolean validate() {
		// Stops at the first problem, in this order: network, name, ID number, then expiry and
		// CVV2 for credit cards only, then phone, code and agreement. The credit-card checks
		// return at once; the others set flag and fall through to the end.
		Boolean flag = true;
		if (!mNetUtil.isNetworkAvailable()) {
			getCustomToast(getString(R.string.cannot_connect_network))
					.show();
			flag = false;
		} else if (StringUtils.isEmpty(cardHolder.getText().toString()
				.trim())) {
			getCustomToast("请输入姓名").show();
			flag = false;
		} else if (StringUtils.isEmpty(identityCode.getText().toString()
				.trim())) {
			getCustomToast("请输入身份证号码").show();
			flag = false;
		} else {
			if (payType.equals(CREDITCARD_TYPE)) {
				if (StringUtils.isEmpty(mValidDate.getText().toString()
						.trim())) {
					getCustomToast("请输入有效期").show();
					return false;
				} else if (StringUtils.isEmpty(mSafeCode.getText().toString()
						.trim())) {
					getCustomToast("请输入安全码").show();
					return false;
				}
			}
			if (StringUtils.isEmpty(bankPhoneNumber.getText().toString()
					.trim())) {
				getCustomToast("请输入手机号").show();
				flag = false;
			} else if (StringUtils.isEmpty(mCodeEdit.getText().toString()
					.trim())) {
				getCustomToast("请输入验证码").show();
				flag = false;
			} else if (!agreed) {
				getCustomToast(getString(R.string.agreement_bank)).show();
				flag = false;
			}
		}

		return flag;
	}

	// 拼接请求对象
	public GetVerificationCodeByBankReq formatObj(String step) {
		// The same request object serves both steps, so account, token, order and card id are
		// always filled from the user, the intent extras and the order response.
		GetVerificationCodeByBankReq mReq = new GetVerificationCodeByBankReq();
		mReq.setAccountid(mUser.getAccountid());
		mReq.setToken(mUser.getToken());
		mReq.setOrder_no(orderNo);
		mReq.setCard_id(bankResponse.getCardid());
		mReq.setIdentity_type("IDENTITY_CARD");
		// With saved channel data, holder, ID, expiry and CVV2 come from the entity, because the
		// form shows masked copies of them; the phone always comes from the form.
		if (payChannelEntity != null) {
			mReq.setCard_holder(payChannelEntity.getCard_holder());
			mReq.setIdentity_code(payChannelEntity.getIdentity_code());
			// A payType that is neither credit nor debit leaves valid_date and cvv2 unset on the
			// request.
			if (payType.equals(CREDITCARD_TYPE)) {
				mReq.setValid_date(payChannelEntity.getValid_date());
				mReq.setCvv2(payChannelEntity.getCvv2());
			} else if (payType.equals(DEBITCARD_TYPE)) {
				mReq.setValid_date("");
				mReq.setCvv2("");
			}
			mReq.setMedia_id(bankPhoneNumber.getText().toString().trim());
		} else {
			mReq.setCard_holder(cardHolder.getText().toString()
					.trim());
			mReq.setIdentity_code(identityCode.getText().toString()
					.trim());
			if (payType.equals(CREDITCARD_TYPE)) {
				mReq.setValid_date(mValidDate.getText().toString().trim());
				mReq.setCvv2(mSafeCode.getText().toString().trim());
			} else if (payType.equals(DEBITCARD_TYPE)) {
				mReq.setValid_date("");
				mReq.setCvv2("");
			}
			mReq.setMedia_id(bankPhoneNumber.getText().toString().trim());
		}
		// Any step other than the two tags leaves verify_code and msgid unset.
		if (step.equals(GET_CODE)) {
			mReq.setVerify_code("");
			mReq.setMsgid("10006002");
		} else if (step.equals(PAY_MENT)) {
			mReq.setVerify_code(mCodeEdit.getText().toString().trim());
			mReq.setMsgid("10006003");
		}

		return mReq;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// An analytics event is recorded for the back arrow before the screen closes.
			RecordEventForMob.recordEvent("btn_validate_back", mNetUtil, mContext);
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onDestroy() {
		// Cancelling here stops onTick and onFinish from touching the button after the activity is
		// destroyed.
		if (mVerifyCountDownTimer != null) {
			mVerifyCountDownTimer.cancel();
			mVerifyCountDownTimer = null;
		}
		super.onDestroy();
	}

	/**
	 * Drives the get-code button: it is disabled and shows the remaining seconds during the
	 * countdown, and onFinish restores its background, text and enabled state.
	 */
	private class CodeCountDownTimer extends CountDownTimer {

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCodeView.setEnabled(true);
			getCodeView.setBackgroundResource(R.drawable.finish_shape);
			getCodeView.setText(getString(R.string.get_verification_code));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCodeView.setEnabled(false);
			getCodeView.setBackgroundResource(R.drawable.get_code_bg);
			// Integer division rounds down, so 45500 ms left shows "45秒后可重发".
			getCodeView.setText(millisUntilFinished / 1000 + "秒后可重发");
		}
	}
}

/*
 * Lets the user type a bank card number on an on-screen digit pad and submits it to bind the card
 * to an existing order. onCreate reads the order number, amount and product from the intent extras
 * and looks up the views. It then wires every pad key and button to onClick and suppresses the
 * system keyboard, so that only the pad edits the field. Digit and delete keys rebuild the field
 * text with a space after every four digits. The next button validates the input and then posts a
 * JSON request through the shared Volley queue; a successful reply leads to gotoNext, which
 * forwards the order data to the card validation screen and finishes this one.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.ellevan.jegotrip.entity.OrderByBankRequest;
import com.ellevan.jegotrip.entity.OrderByBankResponse;
import com.ellevan.jegotrip.entity.ProductListResponse;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip.view.ClearEditText;
import com.ellevan.jegotrip.view.SimpleProgressDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class AddBackCardActivity extends BaseActionBarActivity implements
		View.OnClickListener {

	private static final String TAG = "AddBackCardActivity";
	private ClearEditText mEditText;
	/**
	 * Ten digit keys plus mDeleteButton, which is the pound key on the pad and deletes one
	 * character.
	 */
	private ImageButton mDialerOne, mDialerTwo, mDialerThree, mDialerFour,
			mDialerFive, mDialerSix, mDialerSeven, mDialerEight, mDialernine,
			mDialerZero, mDeleteButton;
	private TextView mNext, mSupportBank;
	/**
	 * Received from the launching intent and passed on unchanged to the next screen.
	 */
	private ProductListResponse.ProductinfoEntity mProduct;
	/**
	 * 可输入最大字符数
	 */
	private static final int MAX_INPUT = Integer.MAX_VALUE;

	/**
	 * Set by the server reply in bindBankCard, and read by gotoNext, so it must be set before
	 * gotoNext runs.
	 */
	private OrderByBankResponse orderByBankResponse;
	/**
	 * Both come from the intent extras and are only forwarded to the next screen.
	 */
	private String orderNo, money;
	private User mUser;
	private Context mContext;
	private SimpleProgressDialog mDialog;
	private Gson mGson;
	private NetUtil mNetUtil;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bankcard_add);
		SysApplication.getInstance().addActivity(this);
		SysApplication.getInstance().addGoBackActivity(this);
		mContext = this;
		mNetUtil = new NetUtil(mContext);
		mUser = SysApplication.getInstance().getCurrentUser();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with order_no, pay_money and product.
		orderNo = bundle.getString("order_no");
		money = bundle.getString("pay_money");
		mProduct = bundle.getParcelable("product");
		initView();
		settingOnClick();
		// Called after initView because it needs mEditText to be assigned.
		hideSoftInputMethod(mEditText);
	}

	private void initView() {
		this.setSupportActionBar((Toolbar) findViewById(R.id.bank_card_toolbar));
		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_HOME_AS_UP);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
		mEditText = (ClearEditText) findViewById(R.id.input_bank_card);
		mDialerOne = (ImageButton) findViewById(R.id.dialer_one);
		mDialerTwo = (ImageButton) findViewById(R.id.dialer_two);
		mDialerThree = (ImageButton) findViewById(R.id.dialer_three);
		mDialerFour = (ImageButton) findViewById(R.id.dialer_four);
		mDialerFive = (ImageButton) findViewById(R.id.dialer_five);
		mDialerSix = (ImageButton) findViewById(R.id.dialer_six);
		mDialerSeven = (ImageButton) findViewById(R.id.dialer_seven);
		mDialerEight = (ImageButton) findViewById(R.id.dialer_eight);
		mDialernine = (ImageButton) findViewById(R.id.dialer_nine);
		mDialerZero = (ImageButton) findViewById(R.id.dialer_zero);
		mDeleteButton = (ImageButton) findViewById(R.id.dialer_pound);
		mNext = (TextView) findViewById(R.id.bankcard_next);
		mSupportBank = (TextView) findViewById(R.id.support_bank);
	}

	private void settingOnClick() {
		mDialerOne.setOnClickListener(this);
		mDialerTwo.setOnClickListener(this);
		mDialerThree.setOnClickListener(this);
		mDialerFour.setOnClickListener(this);
		mDialerFive.setOnClickListener(this);
		mDialerSix.setOnClickListener(this);
		mDialerSeven.setOnClickListener(this);
		mDialerEight.setOnClickListener(this);
		mDialernine.setOnClickListener(this);
		mDialerZero.setOnClickListener(this);
		mDeleteButton.setOnClickListener(this);
		mNext.setOnClickListener(this);
		mSupportBank.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.support_bank:
			// Opens the supported-banks screen through an implicit intent action rather than a
			// class reference.
			Intent mIntent = new Intent(
					"action.com.cmi.jegotrip.SUPPORT_BANK_ACTIVITY");
			startActivity(mIntent);
			break;
		case R.id.bankcard_next:
			// The card is only submitted once every input check has passed.
			if (validateUserInput())
				bindBankCard();
			break;
		case R.id.dialer_one:
			addNewText('1');
			break;
		case R.id.dialer_two:
			addNewText('2');
			break;
		case R.id.dialer_three:
			addNewText('3');
			break;
		case R.id.dialer_four:
			addNewText('4');
			break;
		case R.id.dialer_five:
			addNewText('5');
			break;
		case R.id.dialer_six:
			addNewText('6');
			break;
		case R.id.dialer_seven:
			addNewText('7');
			break;
		case R.id.dialer_eight:
			addNewText('8');
			break;
		case R.id.dialer_nine:
			addNewText('9');
			break;
		case R.id.dialer_zero:
			addNewText('0');
			break;
		case R.id.dialer_pound:
			removeText();
			break;

		default:
			break;
		}
	}

	/**
	 * 强制隐藏输入法键盘
	 * 
	 * @param ed
	 */
	public void hideSoftInputMethod(EditText ed) {
		// The window flag hides the keyboard when the screen opens, and the steps below stop it
		// from appearing when the field gains focus.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		int currentapiVersion = Build.VERSION.SDK_INT;

		String methodName = null;
		// API 16 and later expose setShowSoftInputOnFocus; on API 14–15 the older name
		// setSoftInputShownOnFocus is tried; below 14 no method name is set.
		if (currentapiVersion >= 16) {
			// 4.1
			methodName = "setShowSoftInputOnFocus";
		} else if (currentapiVersion >= 14) {
			// 4.0
			methodName = "setSoftInputShownOnFocus";
		}

		if (methodName == null) {
			// TYPE_NULL stops the input method from opening, but setText from the digit pad still
			// works.
			ed.setInputType(InputType.TYPE_NULL);
		} else {
			Class<EditText> cls = EditText.class;
			Method setShowSoftInputOnFocus;
			try {
				// The method is found by name through reflection; if it is missing, the field
				// falls back to TYPE_NULL, and any other reflection failure is only logged.
				setShowSoftInputOnFocus = cls.getMethod(methodName,
						boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(ed, false);
			} catch (NoSuchMethodException e) {
				ed.setInputType(InputType.TYPE_NULL);
				ThrowableExtension.printStackTrace(e);
			} catch (IllegalAccessException e) {
				ThrowableExtension.printStackTrace(e);
			} catch (IllegalArgumentException e) {
				ThrowableExtension.printStackTrace(e);
			} catch (InvocationTargetException e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
	}

	private void addNewText(char c) {
		String mString = mEditText.getText().toString();
		boolean flug = true;
		// MAX_INPUT is Integer.MAX_VALUE, so this check never limits typing in practice; the
		// length limit is applied in validateUserInput.
		if (mString.length() < MAX_INPUT) {
			int index = mEditText.getSelectionStart();
			String before = mString.substring(0, index);
			String after = mString.substring(index, mString.length());
			StringBuffer tempBuffer = new StringBuffer(before);
			// A cursor at index 4, 9, 14 and so on sits where a separator belongs, so a space is
			// added before the digit. For example, "1234" with the cursor at 4 plus '5' becomes
			// "1234 5".
			if (index % 5 == 4) {
				tempBuffer.append(' ');
				flug = false;
			}

			tempBuffer.append(c).append(after);

			tempBuffer = new StringBuffer(tempBuffer);
			// All spaces are removed and then put back at every fifth position (indexes 4, 9, 14
			// …). For example, "12345678" is rebuilt as "1234 5678".
			for (int j = 0; j < tempBuffer.length(); j++) {
				if (tempBuffer.charAt(j) == ' ') {
					tempBuffer.deleteCharAt(j);
				}
			}

			for (int i = 0; i < tempBuffer.length(); i++) {
				if (i % 5 == 4) {
					tempBuffer.insert(i, ' ');
				}
			}

			mEditText.setText(tempBuffer.toString());
			// The cursor moves past the new digit, or past both the inserted space and the digit:
			// in the "1234 5" example it moves from 4 to 6.
			if (flug) {
				mEditText.setSelection(index + 1);
			} else {
				mEditText.setSelection(index + 2);
			}
		}
	}

	private void removeText() {
		try {
			int index = mEditText.getSelectionStart();
			// With the cursor at the start there is nothing to delete.
			if (index != 0) {
				String text = mEditText.getText().toString();
				String before = text.substring(0, index);
				String after = text.substring(index, text.length());
				// If the character before the cursor is a separator space, no character is removed
				// and only the cursor moves back past the space; otherwise the character just
				// before the cursor is removed.
				if (!before.endsWith(" "))
					text = new StringBuffer(before).substring(0,
							before.length() - 1) + after;
				StringBuffer tempBuffer = new StringBuffer(text);
				for (int j = 0; j < tempBuffer.length(); j++) {
					if (tempBuffer.charAt(j) == ' ') {
						tempBuffer.deleteCharAt(j);
					}
				}

				for (int i = 0; i < tempBuffer.length(); i++) {
					if (i % 5 == 4) {
						tempBuffer.insert(i, ' ');
					}
				}

				mEditText.setText(tempBuffer.toString());

				// For example, "1234 5" with the cursor at 6 becomes "1234 " before regrouping; it
				// ends with a space, so the cursor goes to 4, which matches the regrouped "1234".
				if (text.endsWith(" "))
					mEditText.setSelection(index - 2);
				else
					mEditText.setSelection(index - 1);
			}
		} catch (Exception e) {
			// Errors while editing, such as a cursor position outside the new text, are logged and
			// the field keeps whatever text was already set.
			ThrowableExtension.printStackTrace(e);
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * Function : 检测用户输入
	 * 
	 * @return
	 */
	private boolean validateUserInput() {
		// Checks run in order and only the first failure shows a toast: network, then empty input,
		// then text over 25 characters, then the length without spaces.
		boolean retval = true;

		if (!mNetUtil.isNetworkConnected()) {
			retval = false;
			getCustomToast(getString(R.string.cannot_connect_network)).show();
		} else if (mEditText.getText() == null
				|| mEditText.getText().toString().trim().length() == 0) {
			retval = false;
			getCustomToast(getString(R.string.please_write_bankno)).show();

		} else if (mEditText.getText().toString().trim().length() > 25) {
			getCustomToast(getString(R.string.please_write_right)).show();
			retval = false;
		} else if (formatCardNo(mEditText.getText().toString()).length() < 12) {
			getCustomToast("银行卡长度至少为12位").show();
			retval = false;
		}

		return retval;
	}

	/*
	 * 根据用户输入的信息提交到服务器
	 */
	private void bindBankCard() {
		try {
			// Network state is checked again here through the application-wide NetUtil, just
			// before sending.
			if (!SysApplication.getNetUtil().isNetworkConnected())
			{
				Toast.makeText(mContext, R.string.cannot_connect_network,
						Toast.LENGTH_SHORT).show();
			} else
			{
				// The same Gson instance serialises the request and later parses the reply inside
				// the callbacks.
				mGson = new GsonBuilder().create();
				OrderByBankRequest orderRequest = new OrderByBankRequest();
				orderRequest.setAccountid(mUser.getAccountid());
				orderRequest.setMsgid("10006001");
				orderRequest.setToken(mUser.getToken());
				orderRequest.setOrder_no(orderNo);
				// The card number is sent without its display spaces.
				orderRequest.setCardid(formatCardNo(mEditText.getText()
						.toString()));
				// 组装url
				String url = JegoTripApi.ORDER_BY_BANK_URL;
				// The progress dialog stays open until one of the two Volley callbacks dismisses
				// it and clears the field.
				mDialog = SimpleProgressDialog.show(AddBackCardActivity.this);
				Log.d(TAG,
						"= volley = "
								+ " - bindBankCard -  url = "
								+ url);

				// 声明一个Volley请求
				JsonObjectRequest jsonRequest = new JsonObjectRequest(
						Request.Method.POST, url, new JSONObject(
								mGson.toJson(orderRequest)),
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								if (mDialog != null) {
									mDialog.dismiss();
									mDialog = null;
								}
								Log.d(TAG, "" + response);
								if (null == response) {
									Log.e(TAG, "bindBankCard return is null");

								} else {
									orderByBankResponse = mGson.fromJson(response.toString(), OrderByBankResponse.class);
									// "0" moves straight on; "200" shows a dialog naming the gate
									// id and moves on when it is acknowledged; any other code
									// shows the server's message, or a generic error when that
									// message is empty.
									switch (orderByBankResponse.getRetcode()) {
									case "0": // 绑定银行卡成功
										gotoNext();
										break;
									case "200":
										AlertDialog dialog = new AlertDialog(
												mContext,
												getString(
														R.string.no_card_service,
														orderByBankResponse.getGate_id()),
												true);
										dialog.setBtnOkText(getString(R.string.roger));
										dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														gotoNext();
													}
												});
										dialog.show();
													
										break;

									default:

										getCustomToast(StringUtils.isEmpty(orderByBankResponse.getRetmsg()) ? getString(R.string.unpredefined_error) : orderByBankResponse.getRetmsg()).show();
										Log.e(TAG,
												"sorry,retrieve validation code return unknown Error Code "
														+ orderByBankResponse.getRetcode());
										break;
									}
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								if (mDialog != null) {
									mDialog.dismiss();
									mDialog = null;
								}
								Log.d(TAG, "" + error);
								// A missing connection shows the network toast; every other Volley
								// error shows one generic bind-failure toast.
								if (null != error
										&& error instanceof NoConnectionError) {
									Toast.makeText(
											mContext,
											getString(R.string.cannot_connect_network),
											Toast.LENGTH_SHORT).show();
								} else {
									getCustomToast("绑定银行卡异常").show();
								}
							}
						});

				// 将请求添加到请求队列
				SysApplication.getInstance().getRequestQueue()
						.add(jsonRequest);

			}
		} catch (Exception e) {
			// Errors while building the request are logged and also reported to the Umeng
			// analytics service.
			ThrowableExtension.printStackTrace(e);
			com.ellevan.jegotrip.util.Log.e(TAG, "Volley error: " + e.getMessage());
			MobclickAgent.reportError(mContext, e.getMessage());
		}

	}

	/**
	 * Forwards the server reply, the order number, the amount, the card type taken from the
	 * reply's pay_type and the product to the card validation screen; bank_payentity is explicitly
	 * null.
	 */
	private void gotoNext() {
		Intent intent = new Intent(
				"action.com.cmi.jegotrip.VALIDATE_BANKCARD_INFO");
		Bundle bundle = new Bundle();
		bundle.putParcelable("orderByBankResponse", orderByBankResponse);
		bundle.putString("order_number", orderNo);
		bundle.putString("pay_money", money);
		bundle.putString("bankcard_type", orderByBankResponse.getPay_type());
		bundle.putParcelable("bank_payentity", null);
		bundle.putParcelable("product", mProduct);
		intent.putExtras(bundle);
		startActivity(intent);
		// Finishing here means going back from the next screen skips this entry screen.
		this.finish();
	}

	/**
	 * Splits on single spaces and joins the pieces, which removes every space: "1234 5678" becomes
	 * "12345678", and an empty input returns an empty string.
	 */
	public String formatCardNo(String input) {
		String[] list = input.split(" ");
		String result = "";
		for (int i = 0; i < list.length; i++) {
			result += list[i];
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The back tap is recorded as an analytics event before the screen closes.
			RecordEventForMob.recordEvent("btn_addbankCard_back", mNetUtil,
					mContext);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

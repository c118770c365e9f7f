/*
 * Shows and changes the free incoming-call service for the current user, drawn from the user's
 * UsrBossVoice record: active_bindingnum_status "0" means on, and answer_nodata "0" or "1" picks
 * the answer mode. onCreate draws the saved state through refrehStatus. Each click re-reads the
 * record, shows a progress dialog and sends a VolleyUtils.setFreeComingState request. Each request
 * callback redraws through setImageResStutas or resets the switch image, then posts to mHandler,
 * which closes the progress dialog. Turning the service off first asks for confirmation through
 * FreeComingDialog.
 */
package com.ellevan.jegotrip.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.LoadingDialog;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.GetUserInfoResponse;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.VolleyUtils;
import com.ellevan.jegotrip.view.FreeComingDialog;

public class FreeIncomingCallSettingActivityNew extends BaseActionBarActivity
		implements View.OnClickListener {

	/**
	 * Markers beside the two answer-mode rows: the phone marker stands for mode "0" and the app
	 * marker for mode "1", and at most one of them is made visible.
	 */
	private ImageView mCallSettingPhone;
	private ImageView mCallSettingApp;
	private User mUser;
	private LoadingDialog dialog;
	private final static String TAG = "FreeIncomingCallSettingActivity";
	private Context mContext;
	private ProgressDialog mProgressDialog;

	/**
	 * Cached voice-service record, re-read from mUser before each action; when the current user is
	 * null the last value read is kept.
	 */
	private GetUserInfoResponse.UsrBossVoice mBossVoice;
	@Bind(R.id.toolbar_title)
	TextView toolbarTitle;
	@Bind(R.id.free_toolbar)
	Toolbar freeToolbar;
	@Bind(R.id.switchIncome)
	ImageView switchIncome;
	@Bind(R.id.receive_call_on_origin_phone_image)
	RelativeLayout receiveCallOnOriginPhoneImage;
	@Bind(R.id.stop_receive_call_image)
	RelativeLayout stopReceiveCallImage;
	@Bind(R.id.set_detail_layout)
	LinearLayout setDetailLayout;

	/**
	 * Built on the main thread, so its messages run there; dispatchMessage ignores the message
	 * content, so any message (here 0x01) only closes the progress dialog if it is showing.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (null != mProgressDialog && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_incoming_call_setting_new);
		ButterKnife.bind(this);
		// The user may be null, in which case mBossVoice stays null and refrehStatus draws the
		// switch off.
		mUser = SysApplication.getInstance().getCurrentUser();
		mContext = this;
		mProgressDialog = new ProgressDialog(this);
		setSupportActionBar(freeToolbar);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
		switchIncome = (ImageView) findViewById(R.id.switchIncome);
		receiveCallOnOriginPhoneImage = (RelativeLayout) findViewById(R.id.receive_call_on_origin_phone_image);
		stopReceiveCallImage = (RelativeLayout) findViewById(R.id.stop_receive_call_image);
		// These two markers are not bound by ButterKnife, so they are looked up here, before
		// refrehStatus can change their visibility.
		mCallSettingPhone = (ImageView) findViewById(R.id.call_setting_phone);
		mCallSettingApp = (ImageView) findViewById(R.id.call_setting_app);
		if (mUser != null) {
			mBossVoice = mUser.getUsrBossVoice();
		}
		// The first state shown comes from the cached record; no request is made at creation.
		refrehStatus();
		switchIncome.setOnClickListener(this);
		receiveCallOnOriginPhoneImage.setOnClickListener(this);
		stopReceiveCallImage.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new non-cancelable loading dialog is built each time the activity starts.
		dialog = new LoadingDialog(this, R.layout.view_tips_loading);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		// The toolbar's up arrow acts like the back key.
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	/**
	 * Span whose click opens the instructions screen.
	 */
	class InstructionsLinkSpan extends ClickableSpan {

		public InstructionsLinkSpan() {
		}

		@Override
		public void onClick(View view) {
			startActivity(new Intent(mContext,
					JegoPhoneInstructionsForUseActivity.class));
		}

		/**
		 * Left empty so the spanned text keeps the surrounding paint, without the link colour and
		 * underline ClickableSpan applies by default.
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
		}
	}

	/**
	 * Status "0" shows the detail rows and the mode marker. Status "1" or a null status hides
	 * them. Any other status is drawn as off with mode "1", so both markers are hidden. With no
	 * record at all, only the switch and the detail rows are reset, and the markers stay as
	 * inflated.
	 */
	private void refrehStatus() {

		if (mBossVoice != null) {
			String bindType = mBossVoice.getActive_bindingnum_status();
			if (null != bindType) {
				String answertype = mBossVoice.getAnswer_nodata();
				// Example: status "0" with mode "1" gives switch on, detail rows visible and only
				// the app marker shown.
				if (TextUtils.equals(bindType, "0")) {

					setDetailLayout.setVisibility(View.VISIBLE);
					Log.d(TAG, "1 激活状态: bindType=" + bindType + ",answertype="
							+ answertype);

					switchIncome.setImageResource(R.drawable.switch_on);
					setImageResStutas("0", answertype);
				} else if (TextUtils.equals(bindType, "1")) {
					setDetailLayout.setVisibility(View.GONE);
					Log.d(TAG, "2 未激活状态: bindType=" + bindType + ",answertype="
							+ answertype);

					switchIncome.setImageResource(R.drawable.switch_off);
					setImageResStutas("1", answertype);
				} else {
					setDetailLayout.setVisibility(View.GONE);
					Log.d(TAG, "3 未激活状态: bindType=" + bindType + ",answertype="
							+ answertype);

					setImageResStutas("1", "1");
				}
			} else {
				setDetailLayout.setVisibility(View.GONE);
				String answertype = mBossVoice.getAnswer_nodata();
				Log.d(TAG, "未激活状态: bindType= null" + ",,answertype="
						+ answertype);
				setImageResStutas("1", answertype);
			}
		} else {
			Log.d(TAG, "boss 信息为空");
			setDetailLayout.setVisibility(View.GONE);
			switchIncome.setImageResource(R.drawable.switch_off);
		}
	}

	@Override
	public void onClick(View v) {
		// The user is fetched again on every click so each action uses the latest record rather
		// than the one read in onCreate.
		mUser = SysApplication.getInstance().getCurrentUser();
		switch (v.getId()) {
		case R.id.switchIncome:
			if (mUser != null) {
				mBossVoice = mUser.getUsrBossVoice();
			}
			if (mBossVoice == null) {
				Log.e(TAG, "mBossVoice is Null");
				return;
			}
			String activeStatus = mBossVoice.getActive_bindingnum_status();
			// An empty or null status does nothing: no spinner is shown and no request is sent.
			if (!TextUtils.isEmpty(activeStatus)) {
				if (activeStatus.equals("0")) {
					// The spinner opens before the confirmation dialog. It is dismissed through
					// mHandler, when a request callback fires or the service is kept on.
					if (!mProgressDialog.isShowing()) {
						mProgressDialog.show();
					}
					
					// Turning off needs confirmation; CallCloseListener handles both outcomes, and
					// each one ends by posting to mHandler.
					FreeComingDialog freeComeDialog = new FreeComingDialog(
							mContext);
					freeComeDialog
							.setListener(new CallCloseListener());
					freeComeDialog.show();
				} else {
					if (!mProgressDialog.isShowing()) {
						mProgressDialog.show();
					}
					// Any status other than "0" counts as off, so this click turns the service on.
					freeComeSet();
				}
			}
			break;
		case R.id.receive_call_on_origin_phone_image:
			if (mUser != null) {
				mBossVoice = mUser.getUsrBossVoice();
			}
			if (mBossVoice == null) {
				Log.e(TAG, "mBossVoice is Null");
				return;
			}
			if (!mProgressDialog.isShowing()) {
				mProgressDialog.show();
			}
			// Each path in open() ends by posting to mHandler, either directly or from a request
			// callback, so the spinner shown above gets closed.
			open();
			break;
		case R.id.stop_receive_call_image:
			if (mUser != null) {
				mBossVoice = mUser.getUsrBossVoice();
			}
			if (mBossVoice == null) {
				Log.e(TAG, "mBossVoice is Null");
				return;
			}
			if (!mProgressDialog.isShowing()) {
				mProgressDialog.show();
			}
			close();
			break;
		}

	}

	/**
	 * 打开呼入开关
	 */
	private void freeComeSet() {
		mBossVoice.getActive_bindingnum_status();
		// Target status "0" means on; the current answer mode is sent unchanged.
		String target = "0";
		String answertype = mBossVoice.getAnswer_nodata();
		VolleyUtils.setFreeComingState(mContext, target, answertype,
				new VolleyUtils.VolleyListener() {
					@Override
					public void onSuccess(Object obj) {
						// The success object is cast to UsrBossVoice, and the screen is redrawn
						// from the answer mode the server returns.
						GetUserInfoResponse.UsrBossVoice bossVoice = (GetUserInfoResponse.UsrBossVoice) obj;
						switchIncome.setImageResource(R.drawable.switch_on);
						String answertype = bossVoice.getAnswer_nodata();
						setImageResStutas("0",answertype);
						mHandler.sendEmptyMessage(0x01);
					}

					@Override
					public void onFailed(Object obj) {
						if (obj != null) {
							Toast.makeText(mContext, obj.toString(),
									Toast.LENGTH_SHORT).show();
						}
						// The request tried to turn the service on, so on failure the switch image
						// goes back to off.
						switchIncome.setImageResource(R.drawable.switch_off);
						mHandler.sendEmptyMessage(0x01);
					}
				});
	}

	/**
	 * 接听方式设为0
	 */
	private void open() {
		// A request for mode "0" goes out only when the service is on and the cached mode is
		// non-null and not "0". Example: status "0" with mode "1" sends a request, while mode "0",
		// a null mode or status "1" sends nothing.
		if (mUser != null) {
			mBossVoice = mUser.getUsrBossVoice();
		}
		if (mBossVoice != null) {
			String bindType = mBossVoice.getActive_bindingnum_status();
			if (bindType != null) {
				if (bindType.equals("0")) {
					String answertype = mBossVoice.getAnswer_nodata();
					if (answertype != null) {
						if (!answertype.equals("0")) {
							VolleyUtils.setFreeComingState(mContext, bindType,
									"0", new VolleyUtils.VolleyListener() {
										@Override
										public void onSuccess(Object obj) {
											GetUserInfoResponse.UsrBossVoice bossVoice = (GetUserInfoResponse.UsrBossVoice) obj;
											String answertype = bossVoice
													.getAnswer_nodata();
											// Changing the mode keeps the service on, so status
											// "0" is drawn with the returned mode.
											setImageResStutas("0", answertype);
											mHandler.sendEmptyMessage(0x01);
										}

										@Override
										public void onFailed(Object obj) {
											if (obj != null) {
												Toast.makeText(mContext,
														obj.toString(),
														Toast.LENGTH_SHORT)
														.show();
											}
											mHandler.sendEmptyMessage(0x01);
										}
									});
							// Returning here leaves the spinner open until a callback closes it;
							// every other path falls through to the post below.
							return;
						}
					}
				}
			}
		}
		mHandler.sendEmptyMessage(0x01);
	}

	/**
	 * 接听方式设为1
	 */
	private void close() {
		// Works like open() but for mode "1": status "0" with mode "0" sends a request, while mode
		// "1", a null mode or an inactive status only closes the spinner.
		if (mUser != null) {
			mBossVoice = mUser.getUsrBossVoice();
		}
		if (mBossVoice != null) {
			String bindType = mBossVoice.getActive_bindingnum_status();
			if (bindType != null) {
				if (bindType.equals("0")) {
					String answertype = mBossVoice.getAnswer_nodata();
					if (answertype != null) {
						if (!answertype.equals("1")) {
							VolleyUtils.setFreeComingState(mContext, bindType,
									"1", new VolleyUtils.VolleyListener() {
										@Override
										public void onSuccess(Object obj) {
											GetUserInfoResponse.UsrBossVoice bossVoice = (GetUserInfoResponse.UsrBossVoice) obj;
											String answertype = bossVoice
													.getAnswer_nodata();
											// The service stays on after a mode change, so status
											// "0" is drawn here as well.
											setImageResStutas("0", answertype);
											mHandler.sendEmptyMessage(0x01);
										}

										@Override
										public void onFailed(Object obj) {
											if (obj != null) {
												Toast.makeText(mContext,
														obj.toString(),
														Toast.LENGTH_SHORT)
														.show();
											}
											mHandler.sendEmptyMessage(0x01);
										}
									});
							return;
						}
					}
				}
			}
		}
		mHandler.sendEmptyMessage(0x01);
	}

	/**
	 * type :0 开启 ，1关闭
	 */
	private void setImageResStutas(String bindNumStutas, String answertype) {
		// Status "0" shows the switch on and the detail rows, with the marker for mode "0" or "1"
		// visible and neither for any other mode. Status "1" and any other value show the switch
		// off, hide the detail rows and hide both markers whatever the mode.
		if (TextUtils.equals(bindNumStutas, "0")) {
			switchIncome.setImageResource(R.drawable.switch_on);
			setDetailLayout.setVisibility(View.VISIBLE);
			if (TextUtils.equals(answertype, "0")) {
				// 号码方式
				mCallSettingApp.setVisibility(View.INVISIBLE);
				mCallSettingPhone.setVisibility(View.VISIBLE);
			} else if (TextUtils.equals(answertype, "1")) {
				// app方式
				mCallSettingPhone.setVisibility(View.INVISIBLE);
				mCallSettingApp.setVisibility(View.VISIBLE);
			} else {
				// 都隐藏
				mCallSettingApp.setVisibility(View.INVISIBLE);
				mCallSettingPhone.setVisibility(View.INVISIBLE);
			}

		} else if (TextUtils.equals(bindNumStutas, "1")) {
			switchIncome.setImageResource(R.drawable.switch_off);
			setDetailLayout.setVisibility(View.GONE);
			if (TextUtils.equals(answertype, "0")) {
				// 号码方式
				mCallSettingApp.setVisibility(View.INVISIBLE);
				mCallSettingPhone.setVisibility(View.INVISIBLE);
			} else if (TextUtils.equals(answertype, "1")) {
				mCallSettingApp.setVisibility(View.INVISIBLE);
				mCallSettingPhone.setVisibility(View.INVISIBLE);
			} else {
				// 都隐藏
				mCallSettingApp.setVisibility(View.INVISIBLE);
				mCallSettingPhone.setVisibility(View.INVISIBLE);
			}
		} else {
			switchIncome.setImageResource(R.drawable.switch_off);
			setDetailLayout.setVisibility(View.GONE);
			mCallSettingApp.setVisibility(View.INVISIBLE);
			mCallSettingPhone.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 呼入开关关闭
	 * 
	 */
	private class CallCloseListener implements FreeComingDialog.FreeComeDialogListener {

		@Override
		public void onOpen() {
			mHandler.sendEmptyMessage(0x01);
		}

		@Override
		public void onClose() {
			// mBossVoice is non-null here because onClick returns before showing the dialog when
			// it is null.
			String answertype = mBossVoice.getAnswer_nodata();
			// Status "1" turns the service off and keeps the current answer mode.
			VolleyUtils.setFreeComingState(mContext, "1",
					answertype, new VolleyUtils.VolleyListener() {
						@Override
						public void onSuccess(Object obj) {
							GetUserInfoResponse.UsrBossVoice bossVoice = (GetUserInfoResponse.UsrBossVoice) obj;
							switchIncome.setImageResource(R.drawable.switch_off);
							String answertype = bossVoice
									.getAnswer_nodata();
							setImageResStutas("1", answertype);
							mHandler.sendEmptyMessage(0x01);
						}

						@Override
						public void onFailed(Object obj) {
							if (obj != null) {
								Toast.makeText(mContext, obj.toString(),
										Toast.LENGTH_SHORT).show();
							}
							// On failure the switch image returns to on, the state before the
							// attempt.
							switchIncome.setImageResource(R.drawable.switch_on);
							mHandler.sendEmptyMessage(0x01);
						}
					});
		}
	}
}

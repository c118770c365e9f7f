/*
 * Runs the in-app dialer: a custom keypad edits a number field with the system soft keyboard
 * suppressed, typing triggers a debounced contact search shown in a list, and the call button runs
 * network, login and account checks before querying the dial profile. onCreate binds views, then
 * initValues sets up listeners, the search pipeline and the saved country, and later callbacks
 * depend on the services it fetches. Country selection goes out through AvaliableCountryActivity
 * and comes back in onActivityResult, and the chosen country is saved again in onDestroy. Holding
 * delete repeats deletions through a Timer whose ticks are posted back to the UI thread, and
 * network changes arrive through NetStateReceiver to toggle a notice bar.
 */
package com.ellevan.jegotrip.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.ContactsAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.contact.Contacts;
import com.ellevan.jegotrip.contact.ContactsNone;
import com.ellevan.jegotrip.contact.JegoPhones;
import com.ellevan.jegotrip.entity.DialProFileCountryInfo;
import com.ellevan.jegotrip.entity.DialProFileInfo;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.WhiteBlack;
import com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil;
import com.ellevan.jegotrip.recevier.NetStateReceiver;
import com.ellevan.jegotrip.repository.UserAvaliableCountryCodeRepository;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.ContactsHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.MQUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.QueryPhoneDialUtils;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip.view.CallLimitDialog;
import com.ellevan.jegotrip.view.GuideView;
import com.ellevan.jegotrip.view.InputEditText;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.huawei.rcs.contact.Contact;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.log.LogApi;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JegoDialerActivity extends BaseActionBarActivity
		implements AdapterView.OnItemClickListener, NetStateReceiver.netEventHandler {
	private static final String TAG = "JegoDialerActivity";

	@Bind(R.id.toolbar_title)
	TextView mToolbarTitle;

	@Bind(R.id.main_toolbar)
	Toolbar mMainToolbar;

	@Bind(R.id.area_code)
	TextView mAreaCode;
	@Bind(R.id.country)
	TextView mCountry;
	@Bind(R.id.country_layout)
	LinearLayout mCountryLayout;
	private GuideView guideView;
	/**
	 * Request code that matches the country picker's result in onActivityResult.
	 */
	private static final int SELECT_COUNTRY = 1002;

	@Bind(R.id.edit_input)
	InputEditText mEditInput;

	private InputMethodManager mInputMethodManager;
	private String realNum;

	/**
	 * addNewText stops inserting once the field length reaches this value.
	 */
	private static final int MAX_INPUT = Integer.MAX_VALUE;
	@Bind(R.id.dialer_delete)
	ImageButton mDialerDelete;
	@Bind(R.id.linearLayout)
	TableLayout mLinearLayout;
	@Bind(R.id.drag_view)
	LinearLayout mDragView;
	/**
	 * Country list from the saved dial profile; clickCountryLayoutNew3 only opens the picker when
	 * it holds more than one entry.
	 */
	private List<DialProFileCountryInfo> country;
	private RoamingCountryEntity countryEntity;

	@Bind(R.id.main_notice_bar)
	RelativeLayout mMainNoticeBar;
	@Bind(R.id.loading_view)
	ProgressBar mLoadingView;
	@Bind(R.id.empty_view)
	TextView mEmptyView;
	@Bind(R.id.contact_list)
	ListView mContactList;
	@Bind(R.id.dial_area_code)
	View mDialerAreaCode;

	@Bind(R.id.dial_line1)
	View mDialLine1;
	@Bind(R.id.dial_line2)
	View mDialLine2;
	@Bind(R.id.dial_line3)
	View mDialLine3;
	@Bind(R.id.dial_line4)
	View mDialLine4;

	private ConnectivityManager mConnectivityManager;
	private NetworkInfo mNetworkInfo;
	private NetUtil mNetUtil;
	private Vibrator mVibrator;
	UMTimesUtil mUmTimesUtil;
	private Context mContext;
	private JegoPhones phoneProfile;
	private ContactsAdapter mAdapter;
	/**
	 * Shared result list: search and parseSearch fill it, and each adapter built in setListAdaptor
	 * wraps this same list.
	 */
	private ArrayList<Object> mListItems;
	/**
	 * Created on each long press of delete and cancelled on finger up, on cancel, when the field
	 * empties, or in onDestroy.
	 */
	private Timer timer;
	private ContinuousDeleteTask mTask;
	ActivityHandler mHandler = new ActivityHandler(this);
	/**
	 * Currently selected country; it is filled in initiate, replaced by the picker result and
	 * written back to preferences in onDestroy.
	 */
	private DialProFileCountryInfo mCountryCodeDefault;
	private DialProFileInfo mDialProFileInfo;
	private AlertDialog dialog;

	/**
	 * Cleared in onDestroy so a search result delivered afterwards does not rebuild the adapter.
	 */
	private boolean viewAlive = true;

	private List<WhiteBlack> mWhiteBlacks;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Starts loading contacts when the window attaches, so that later searches in
		// ContactsHelper have data to match against.
		ContactsHelper.getInstance().loadContacts();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jego_dialer);
		// Binding must follow setContentView because the binder looks views up in the inflated
		// layout; every later step uses these fields.
		ButterKnife.bind(this);
		mContext = this;
		mUmTimesUtil = new UMTimesUtil(mContext);

		SysApplication.getInstance().addActivity(this);
		setSupportActionBar(mMainToolbar);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);

		mDialProFileInfo = LocalSharedPrefsUtil.getDialProFileInfo(this);
		mWhiteBlacks = LocalSharedPrefsUtil.getWhiteBlackList(this);
		Log.debug(TAG, "onCreate dialProFileInfo : " + mDialProFileInfo);
		Log.debug(TAG, "onCreate whiteBlacks : " + mWhiteBlacks);
		// Without a saved profile, country stays null, and the newer country-picker path then
		// shows the mainland-only toast.
		if (null != mDialProFileInfo) {
			country = mDialProFileInfo.getCountry();
		}
		viewAlive = true;
		// initValues fetches the connectivity, vibrator and input-method services that onResume
		// and the click handlers use, so it must run here before any of them.
		initValues();
		// Suppresses the system keyboard so digits come only from the on-screen keypad while the
		// field keeps focus and cursor.
		hideSoftInputMethod(mEditInput);

		if (!LocalSharedPrefsUtil.getGuideViewShowedInDialer(mContext)) {
			showGuideView();
		}
	}

	/**
	 * Shows a one-time overlay pointing at the country selector; tapping the hint image hides it
	 * and records in preferences that it was shown, so onCreate skips it next time.
	 */
	private void showGuideView() {
		ImageView iv = new ImageView(mContext);
		iv.setImageResource(R.drawable.newbieguide_text04);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		iv.setLayoutParams(lp);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				guideView.setVisibility(View.GONE);
				LocalSharedPrefsUtil.setDialerGuideShown(mContext);
			}
		});
		guideView = GuideView.Builder
				.newInstance(mContext).setTargetView(mCountryLayout).setCustomGuideView(iv)
				.setDirction(GuideView.Direction.RIGHT_BOTTOM)
				.setShape(GuideView.MyShape.CIRCULAR)
				.setBgColor(getResources().getColor(R.color.shadow))
				.build();
		guideView.show();
	}

	@Override
	public void onResume() {
		UMPagesUtil.onPageStart(this, "E_DIAL_PLATE", getString(R.string.E_DIAL_PLATE));
		// Any failure while refreshing network state or focus is logged and reported instead of
		// crashing the resume.
		try {
			super.onResume();
			mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			displayNoticeBar(mNetworkInfo);
			Log.debug(TAG, "onResume()  mEditInput.hasFocus() = "
					+ mEditInput.hasFocus());
			// If the field already has focus, the keyboard is hidden again after 200 ms; otherwise
			// requesting focus triggers the focus listener, which does the same hide.
			if (mEditInput.hasFocus()) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Log.debug(TAG, "mEditInput.postDelayed");

						mInputMethodManager.hideSoftInputFromWindow(mEditInput.getWindowToken(), 0);
					}
				}, 200);
			} else {
				mEditInput.requestFocus();
			}
			
		} catch (Exception e) {
			Log.error("error:\n" + e.getMessage());
			MobclickAgent.reportError(this, e.getMessage());

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		UMPagesUtil.onPageEnd(this, "E_DIAL_PLATE", getString(R.string.E_DIAL_PLATE));
	}

	@Override
	protected void onDestroy() {
		// Marks the view dead first so in-flight search results are ignored, then saves the chosen
		// country, clears the search key, stops any repeat-delete timer and unregisters from
		// network callbacks added in initValues.
		viewAlive = false;
		LocalSharedPrefsUtil.setCurrentCountryCode(mContext, mCountryCodeDefault);
		ContactsHelper.getInstance().setSearchKey(null);
		if (timer != null) {
			timer.cancel();
		}
		NetStateReceiver.handlers.remove(this);
		super.onDestroy();
	}

	@OnClick(R.id.country_layout)
	void clickCountryLayout() {
		RecordEventForMob.recordEvent("btn_callinghelper_countrycode", mNetUtil, mContext);

		// With the new API flag set, the picker depends on the profile's country list; otherwise
		// the repository decides whether only the mainland code is available.
		if (GlobalVariable.useNewHttpApiForJegoBoss) {
			clickCountryLayoutNew3();
			return;
		}
		if (!UserAvaliableCountryCodeRepository.instance().isOnlyMainland()) {
			startActivityForResult(new Intent(mContext, AvaliableCountryActivity.class), SELECT_COUNTRY);
		} else {
			getCustomToast(getString(R.string.error_mainlan_only)).show();
		}
	}

	private void clickCountryLayoutNew3() {
		if (country == null || country.size() <= 1) {
			getCustomToast(getString(R.string.error_mainlan_only)).show();
			return;
		}

		String countryName = mCountry.getText().toString();
		String countryCode = mAreaCode.getText().toString();
		Intent intent = new Intent(mContext, AvaliableCountryActivity.class);
		// Passes the currently shown name and code so the picker can start from the current
		// selection.
		intent.putExtra("name", countryName);
		intent.putExtra("code", countryCode);
		startActivityForResult(intent, SELECT_COUNTRY);
	}

	/**
	 * Tapping the number field shows the four divider lines that a touch-scroll of the contact
	 * list hides.
	 */
	@OnClick(R.id.edit_input)
	void clickEditInput() {
		mEditInput.setFocusable(true);
		mEditInput.setCursorVisible(true);
		mDialLine1.setVisibility(View.VISIBLE);
		mDialLine2.setVisibility(View.VISIBLE);
		mDialLine3.setVisibility(View.VISIBLE);
		mDialLine4.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.dialer_one)
	void clickOne() {
		vibrator();
		addNewText('1');
	}

	@OnClick(R.id.dialer_two)
	void clickTwo() {
		vibrator();
		addNewText('2');
	}

	@OnClick(R.id.dialer_three)
	void clickThree() {
		vibrator();
		addNewText('3');
	}

	@OnClick(R.id.dialer_four)
	void clickFour() {
		vibrator();
		addNewText('4');
	}

	@OnClick(R.id.dialer_five)
	void clickFive() {
		vibrator();
		addNewText('5');
	}

	@OnClick(R.id.dialer_six)
	void clickSix() {
		vibrator();
		addNewText('6');
	}

	@OnClick(R.id.main_notice_bar)
	void getSettingNewWorkPage() {
		Intent intent = null;
		// API levels above 10 use the standard wireless settings action; older ones target the
		// settings component by class name.
		if (Build.VERSION.SDK_INT > 10) {
			intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		} else {
			intent = new Intent();
			ComponentName component = new ComponentName(
					"com.android.settings", "com.android.settings.WirelessSettings");
			intent.setComponent(component);
		}
		startActivity(intent);
	}

	@OnClick(R.id.dialer_seven)
	void clickSeven() {
		vibrator();
		addNewText('7');
	}

	@OnClick(R.id.dialer_eight)
	void clickEight() {
		vibrator();
		addNewText('8');
	}

	@OnClick(R.id.dialer_nine)
	void clickNine() {
		vibrator();
		addNewText('9');
	}

	/**
	 * Star has no character mapped; the press only gives haptic feedback.
	 */
	@OnClick(R.id.dialer_star)
	void clickStar() {
		vibrator();
	}

	@OnClick(R.id.dialer_zero)
	void clickZero() {
		vibrator();
		addNewText('0');
	}

	@OnClick(R.id.dialer_pound)
	void clickPound() {
		vibrator();
	}

	@OnClick(R.id.dialer_call)
	void clickCall() {
		RecordEventForMob.recordEvent("btn_callinghelper_call", mNetUtil, mContext);
		// The trimmed text is kept in realNum, which validationBeforeCallNew4 checks for emptiness
		// first.
		realNum = mEditInput.getText().toString().trim();
		validationBeforeCall();
	}

	@OnClick(R.id.dialer_delete)
	void clickDelete() {
		vibrator();
		removeText();
	}

	@OnClick(R.id.jego_dialer_feedback)
	void feedback() {
		// Log upload runs on its own thread with a size argument of 50 * 1024 * 1024 so the click
		// returns at once.
		new Thread(new Runnable() {

			@Override
			public void run() {
				LogApi.uploadLog(50 * 1024 * 1024);
			}
		}).start();
		// A logged-in user with a mobile number gets it appended as call_phone: joined with '&'
		// when the configured feedback path already has a query string and with '?' otherwise;
		// without one, the bare feedback address opens.
		if (SysApplication.getInstance().getLoginUser() != null
				&& !TextUtils.isEmpty(SysApplication.getInstance().getLoginUser().getMobile())) {
			String mobile = SysApplication.getInstance().getLoginUser().getMobile();
			if (GlobalVariable.WEBLIFE.feedBackUrl.contains("?")) {
				Intent intent = new Intent();
				intent.putExtra("URL_FLAG", GlobalVariable.HTTP.baseUrl + GlobalVariable.WEBLIFE.feedBackUrl + "&call_phone=" + mobile);
				intent.putExtra("TITLE_FLAG", "");
				intent.setClass(this, NewWebViewActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.putExtra("URL_FLAG", GlobalVariable.HTTP.baseUrl + GlobalVariable.WEBLIFE.feedBackUrl + "?call_phone=" + mobile);
				intent.putExtra("TITLE_FLAG", "");
				intent.setClass(this, NewWebViewActivity.class);
				startActivity(intent);
			}
		} else {
			Intent intent = new Intent();
			intent.putExtra("URL_FLAG", GlobalVariable.HTTP.baseUrl + GlobalVariable.WEBLIFE.feedBackUrl);
			intent.putExtra("TITLE_FLAG", "");
			intent.setClass(this, NewWebViewActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * Called by NetStateReceiver for registered handlers; rereads the active network and toggles
	 * the notice bar.
	 */
	@Override
	public void onNetChange() {
		try {
			mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			displayNoticeBar(mNetworkInfo);
		} catch (Exception e) {
			Log.error("error:\n" + e.getMessage());
		}

	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(reqCode, resultCode, data);
			Log.debug(TAG, " onActivityResult reqCode = " + reqCode
					+ " resultCode = " + resultCode);

			switch (reqCode) {
			case SELECT_COUNTRY:
				// Only a successful picker result changes the selection; the extra "countrycode"
				// must hold a DialProFileCountryInfo, and a missing intent or extra throws into
				// the catch below.
				if (resultCode == RESULT_OK) {
					Bundle extras = data.getExtras();
					DialProFileCountryInfo codeDefault = (DialProFileCountryInfo) extras
							.getSerializable("countrycode");
					Log.e("tttttt", codeDefault.toString());
					mCountryCodeDefault = codeDefault;
					mCountry.setText(codeDefault.getCountry_cname());
					mAreaCode.setText(codeDefault.getCountry_code());
				}
				break;
			}
		} catch (Exception e) {
			Log.error("error:\n" + e.getMessage());
			MobclickAgent.reportError(this, e.getMessage());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			switch (item.getItemId()) {
			case android.R.id.home:
				// The toolbar's up arrow records an event and closes the dialer; other items go to
				// the superclass.
				RecordEventForMob.recordEvent("btn_dialer_back", mNetUtil, mContext);
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
			}
		} catch (Throwable e) {
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object obj = parent.getAdapter().getItem(position);
		// Only rows whose view type is 3 are treated as Contacts and open the detail screen with
		// the contact id; other row types, such as the no-results row, ignore taps.
		int type = parent.getAdapter().getItemViewType(position);
		Intent openCalling = null;
		switch (type) {
		case 3:
			Contacts contacts = (Contacts) obj;
			openCalling = new Intent(mContext, ContactsInfoActivity.class);
			openCalling.putExtra("title", getString(R.string.jego_contacts_detail));
			openCalling.putExtra("contact_type", type);
			openCalling.putExtra("contacts", contacts.getContactId());
			startActivity(openCalling);
			break;
		default:
			break;
		}
	}

	private void showErrorNoNet() {
	}

	/**
	 * The error dialogs share the dialog field; each one replaces it, and the OK listener
	 * dismisses through that field, so it closes the dialog most recently shown.
	 */
	private void showErrorMainlandOnly() {
		dialog = new AlertDialog(this, getString(R.string.error_mainlan_only),
				Boolean.valueOf(true));
		dialog.setBtnOkText(getString(R.string.roger));
		dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				JegoDialerActivity.this.dialog.dismiss();
			}

		});
		dialog.show();
	}

	private void showErrorNotRegToJego() {
		dialog = new AlertDialog(this, getString(R.string.not_registered_to_jego),
				Boolean.valueOf(true));
		dialog.setBtnOkText(getString(R.string.roger));
		dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				JegoDialerActivity.this.dialog.dismiss();
			}

		});
		dialog.show();
	}

	private void showErrorLogInFirst() {
		dialog = new AlertDialog(
				this,
				getString(R.string.error_cannot_use_without_login),
				getString(R.string.login_now),
				getString(R.string.later));
		// In the login prompt, OK opens the login flow rather than dismissing the dialog.
		dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				UIHelper.login(mContext);
			}

		});
		dialog.show();
	}

	private void showErrorInMainland() {
		dialog = new AlertDialog(this,
				getString(R.string.error_cannot_use_in_mainland),
				Boolean.valueOf(true));
		dialog.setBtnOkText(getString(R.string.roger));
		dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				JegoDialerActivity.this.dialog.dismiss();
			}

		});
		dialog.show();
	}

	private void showErrorIsAirplaneMode() {
		dialog = new AlertDialog(this, getString(R.string.error_is_airplane_mode),
				Boolean.valueOf(true));
		dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				JegoDialerActivity.this.dialog.dismiss();
			}

		});
		dialog.show();
	}

	private void initValues() {

		mNetUtil = new NetUtil(mContext);
		mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		mListItems = new ArrayList<Object>();
		NetStateReceiver.handlers.add(this);
		displayNoticeBar(mNetworkInfo);

		mContactList.setOnItemClickListener(this);
		// A touch-driven scroll of the result list hides the four divider lines that tapping the
		// number field restores.
		mContactList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					mDialLine1.setVisibility(View.GONE);
					mDialLine2.setVisibility(View.GONE);
					mDialLine3.setVisibility(View.GONE);
					mDialLine4.setVisibility(View.GONE);
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Long press starts the repeating delete only when there is text; it runs at once and then
		// every 50 ms until the touch listener below cancels it.
		mDialerDelete.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (!mEditInput.getText().toString().equals("")) {
					timer = new Timer();
					mTask = new ContinuousDeleteTask();
					timer.schedule(mTask, 0, 50);
				}
				return false;
			}
		});

		mDialerDelete.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Lifting the finger or a cancelled touch stops the repeat timer. Returning false
				// leaves normal press and long-press handling to the button.
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					if (timer != null) {
						timer.cancel();
					}
				}
				return false;
			}
		});
		mEditInput.setCursorVisible(true);
		mEditInput.setFocusableInTouchMode(false);
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		mEditInput.setCursorVisible(true);
		mEditInput.setFocusableInTouchMode(true);
		mEditInput.setFocusable(true);
		mEditInput.requestFocus();
		// Every focus change schedules a keyboard hide 200 ms later, since focus changes may bring
		// the keyboard back.
		mEditInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				mEditInput.postDelayed(new Runnable() {
					@Override
					public void run() {
						Log.debug(TAG, "mEditInput.postDelayed");
						mInputMethodManager.hideSoftInputFromWindow(mEditInput.getWindowToken(), 0);
					}
				}, 200);

				Log.debug(TAG, "onFocusChange  hasFocus = " + hasFocus);
			}
		});
		// Text changes are debounced by 400 ms and handled on the main thread, so fast typing of
		// "138" yields one search for "138" after the pause, not three.
		RxTextView.textChangeEvents(mEditInput)
			.debounce(400, TimeUnit.MILLISECONDS)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Observer<TextViewTextChangeEvent>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					Log.e("Rx", "mEditInput onError" + e.getCause() + e.getMessage());
				}

				@Override
				public void onNext(TextViewTextChangeEvent event) {
					Log.info(String.format("Searching for %s", event
							.text().toString()));
					String number = event.text().toString();
					if (number.length() > 0) {
						mDialerDelete.setVisibility(View.VISIBLE);
						mContactList.setVisibility(View.VISIBLE);
						// The area-code hint depends on the displayed code being "+86" and at
						// least three digits: "139" matches the mobile pattern and hides it, while
						// "021" does not and shows it.
						if (mAreaCode.getText().toString().equals("+86") && number.length() >= 3) {
							mDialerAreaCode.setVisibility(isMobileNumber(number) ? View.GONE : View.VISIBLE);
						} else {
							mDialerAreaCode.setVisibility(View.GONE);
						}
					} else {
						mDialerAreaCode.setVisibility(View.GONE);
						mDialerDelete.setVisibility(View.INVISIBLE);
						mContactList.setVisibility(View.GONE);
					}

					// The search runs for empty text too, which clears the shared results.
					filertObservable(number);

				}

			});
		// Starting with an empty field and caret at 0 gives addNewText and removeText a valid
		// selection to work from.
		mEditInput.setText("");
		mEditInput.setSelection(0);
		initiate();
	}

	private void initiate() {
		// Falls back to the national code and country name from string resources when no country
		// was saved.
		mCountryCodeDefault = LocalSharedPrefsUtil.getCurrentCountryCode(mContext);

		if (mCountryCodeDefault == null) {
			mCountryCodeDefault = new DialProFileCountryInfo();
			mCountryCodeDefault.setCountry_code(mContext.getString(R.string.national_code));
			mCountryCodeDefault.setCountry_cname(mContext.getString(R.string.china));
		}
		mCountry.setText(mCountryCodeDefault.getCountry_cname());
		mAreaCode.setText(mCountryCodeDefault.getCountry_code());
	}

	/**
	 * Returns true when the whole string matches one of the mobile prefixes; partial input counts,
	 * so "15" and "170" match, "1705" matches, "1701" does not, and "154..." does not because 15
	 * must be followed by a digit other than 4.
	 */
	private boolean isMobileNumber(String mobiles) {
		boolean flag = false;
		try {
			Pattern p = Pattern.compile("(^1[3|8]\\d*)|(^1$)|(^14$)|(^14[5|7]\\d*)|(^15$)|(^15[^4]\\d*)|(^17$)|(^17[6|7|8]\\d*)|(^170$)|(^170[059]\\d*)");
			Matcher m = p.matcher(mobiles);
			flag = m.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	private void vibrator() {
		long[] pattern = new long[] { 5, 10, 5, 10 }; // OFF/ON/OFF/ON...
		mVibrator.vibrate(pattern, -1); // -1: play the pattern once, no repeat
	}

	/**
	 * Inserts at the caret rather than appending, so with "134" and the caret at 1, pressing 2
	 * gives "1234" with the caret at 2.
	 */
	private void addNewText(char number) {
		String curStr = mEditInput.getText().toString();
		if (curStr.length() >= MAX_INPUT)
			return;

		int start = mEditInput.getSelectionStart();
		String head = curStr.substring(0, start);
		String tail = curStr.substring(start, curStr.length());

		StringBuffer stringBuffer = new StringBuffer(head).append(number).append(tail);
		mEditInput.setText(stringBuffer);
		mEditInput.setSelection(start + 1);

	}

	/**
	 * Deletes the character before the caret: "1234" with the caret at 2 becomes "134" with the
	 * caret at 1.
	 */
	private void removeText() {
		int start = mEditInput.getSelectionStart();
		if (start == 0) {
			mEditInput.setText("");
			mEditInput.setSelection(0);
			return;
		}
		String curStr = mEditInput.getText().toString();
		String head = curStr.substring(0, start);
		String tail = curStr.substring(start, curStr.length());
		StringBuffer stringBuffer = new StringBuffer(head);
		head = stringBuffer.substring(0, head.length() - 1);
		head = head + tail;
		mEditInput.setText(head);
		mEditInput.setSelection(start - 1);

	}

	/**
	 * Keeps the field focusable with a visible cursor while blocking the keyboard: API 16 and up
	 * call setShowSoftInputOnFocus(false) by reflection, API 14 and 15 try
	 * setSoftInputShownOnFocus, and older versions or a missing method fall back to TYPE_NULL
	 * input.
	 */
	public void hideSoftInputMethod(EditText ed) {
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		int currentVersion = android.os.Build.VERSION.SDK_INT;
		String methodName = null;
		if (currentVersion >= 16) {
			// 4.1
			methodName = "setShowSoftInputOnFocus";
		} else if (currentVersion >= 14) {
			// 4.0
			methodName = "setSoftInputShownOnFocus";
		}

		if (methodName == null) {
			ed.setInputType(InputType.TYPE_NULL);
		} else {
			Class<EditText> cls = EditText.class;
			Method setShowSoftInputOnFocus;
			try {
				setShowSoftInputOnFocus = cls.getMethod(methodName,
						boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(ed, false);
			} catch (NoSuchMethodException e) {
				ed.setInputType(InputType.TYPE_NULL);
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	private void displayNoticeBar(NetworkInfo info) {
		// A null or unavailable network shows the bar, which links to the wireless settings.
		if (info == null || !info.isAvailable()) {
			mMainNoticeBar.setVisibility(View.VISIBLE);
		} else {
			mMainNoticeBar.setVisibility(View.GONE);
		}
	}

	/**
	 * A new adapter is built over the shared list each time instead of notifying the existing one.
	 */
	private void setListAdaptor() {
		mAdapter = new ContactsAdapter(mContext, mListItems);
		mContactList.setAdapter(mAdapter);
	}

	private void filertObservable(String chars) {

		// search(chars) is evaluated before just() builds the Observable, so the search runs on
		// the calling thread; only delivery of its boolean result goes through the schedulers.
		Observable.just(search(chars)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(searched -> {
			if (searched && viewAlive) {
				// A successful search with no matches adds a single ContactsNone row carrying a
				// fixed message, so the list shows that row instead of nothing.
				if (mListItems.size() <= 0) {
					ContactsNone mNone = new ContactsNone();
					mNone.setName("\u65e0\u76f8\u5173\u641c\u7d22\u7ed3\u679c");
					mListItems.add(mNone);
					setListAdaptor();
				} else {
					setListAdaptor();
				}

			}
		});
	}

	/**
	 * Empty input clears both the helper's results and the shared list and returns false, so the
	 * subscriber leaves the adapter alone; otherwise results are copied into mListItems and true
	 * is returned even with zero matches.
	 */
	private boolean search(String contains) {
		if (TextUtils.isEmpty(contains)) {
			ContactsHelper.getInstance().getSearchContacts().clear();
			mListItems.clear();
			return false;
		}
		ContactsHelper.getInstance().searchContacts(contains);
		parseSearch();
		return true;
	}

	private boolean parseSearch() {
		mListItems.clear();

		List<Contacts> mContacts = ContactsHelper.getInstance().getSearchContacts();

		mListItems.addAll(mContacts);

		if (mListItems.size() <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * Dialing goes further only when the new API flag is set; otherwise pressing call records the
	 * event and stops.
	 */
	private void validationBeforeCall() {
		if (GlobalVariable.useNewHttpApiForJegoBoss) {
			validationBeforeCallNew4();
		}
	}

	/**
	 * Ticks on the Timer thread every 50 ms and posts its work to the UI thread through mHandler,
	 * where it reads the field and applies the shortened text. It cancels the timer once the field
	 * is empty. With the caret at 0 it does nothing until ACTION_UP or ACTION_CANCEL cancels the
	 * timer.
	 */
	private class ContinuousDeleteTask extends TimerTask {

		@Override
		public void run() {

			Log.e("进入子线程", "");
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// An empty field ends the repeat by cancelling the Timer from the UI thread.
					if (mEditInput.getText().toString().equals("")) {
						Log.e("为空停止定时器", "");

						timer.cancel();
					} else {
						int start = mEditInput.getSelectionStart();
						// With the caret at 0 there is nothing before it to delete, so the tick
						// does nothing.
						if (start != 0) {
							String curStr = mEditInput.getText().toString();
							String head = curStr.substring(0, start);
							String tail = curStr.substring(start, curStr.length());
							StringBuffer stringBuffer = new StringBuffer(head);
							head = stringBuffer.substring(0, head.length() - 1);
							head = head + tail;

							Message msg = new Message();
							msg.what = 0;
							msg.obj = head;
							// Caret position after deletion, kept at zero or above: deleting at
							// caret 1 leaves it at 0.
							msg.arg1 = start - 1 <= 0 ? 0 : start - 1;
							// handleMessage is called directly, so the edit happens right away on
							// the UI thread where this Runnable already runs.
							mHandler.handleMessage(msg);
						}
					}
				}
			});
		}
	}

	/**
	 * Holds the activity only weakly, so pending messages do not keep a destroyed activity in
	 * memory; any failure while applying a message is logged and reported.
	 */
	static class ActivityHandler extends Handler {
		WeakReference<JegoDialerActivity> mActivityRef;

		ActivityHandler(JegoDialerActivity activity) {
			mActivityRef = new WeakReference<JegoDialerActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				JegoDialerActivity activity = mActivityRef.get();

				switch (msg.what) {
				case 0:
					activity.mEditInput.setText(msg.obj.toString());
					activity.mEditInput.setSelection(msg.arg1);
					Log.e("进入主线程", msg.obj.toString());
					break;
				default:
					break;
				}
			} catch (Exception e) {
				Log.error("error:\n" + e.getMessage());
				MobclickAgent.reportError(mActivityRef.get(),e.getMessage());
			}
		}
	}

	/**
	 * Both dialog actions end in doCall; requesting a check also asks the platform for the
	 * duration-limit status first.
	 */
	private void showLimitDialog(final String duration) {
		limitDialog = new CallLimitDialog(mContext);
		limitDialog.setDuration(duration);
		limitDialog.setListener(new CallLimitDialog.MsgDialogListener() {
			@Override
			public void onTryCall() {
				if (limitDialog != null)
					limitDialog.dismiss();
				doCall();
			}

			@Override
			public void onRequestCheck() {
				SysApplication.getInstance().getDurLimitStausFromPlatform();
				doCall();
			}
		});
		limitDialog.show();
	}

	private CallLimitDialog limitDialog;

	/**
	 * Builds a JegoPhones for the typed number with the shown area code and contact id -3L, names
	 * it from the contact store or the unknown-name string, and opens CallingActivity as an
	 * outgoing voice call.
	 */
	private void doCall() {
		MQUtil.uploadIfDue(MQUtil.TASK_JT0014, mContext);
		Log.debug(TAG, "start Calling Activity");
		Intent openCalling = new Intent(this, CallingActivity.class);
		openCalling.putExtra("contact_type", -1);
		openCalling.putExtra("is_outgoing_call", true);
		String phone = mEditInput.getText().toString().trim();
		phoneProfile = new JegoPhones();
		phoneProfile.setContactId(-3L);
		phoneProfile.setAreaCode(mAreaCode.getText().toString().trim());
		phoneProfile.setPhoneNumber(mEditInput.getText().toString().trim());
		Contact contact = ContactApi.getContact(phone);
		String displayName = contact != null ? !TextUtils.isEmpty(contact.getDisplayName()) ? contact.getDisplayName() : getString(R.string.unknow_reason)
				: getString(R.string.unknow_reason);
		phoneProfile.setDisplayName(displayName);
		Log.debug(TAG, "phone:" + phoneProfile.getPhoneNumber());
		openCalling.putExtra("contact_phone_profile", phoneProfile);
		openCalling.putExtra("is_video_call", false);
		startActivity(openCalling);

		if (limitDialog != null)
			limitDialog.dismiss();
	}

	/**
	 * Checks run in order and stop at the first failure: empty number, airplane mode without
	 * network, no network, not logged in, then no voice account. A number that passes all of them
	 * is looked up with the shown area code through QueryPhoneDialUtils, and analytics events are
	 * recorded afterwards.
	 */
	private void validationBeforeCallNew4() {
		if (TextUtils.isEmpty(realNum)) {
			return;
		}

		mNetUtil = new NetUtil(mContext);
		if (mNetUtil.isAirplaneModeOn() && !mNetUtil.isNetworkAvailable()) {
			showErrorIsAirplaneMode();
			return;
		}

		if (!mNetUtil.isNetworkAvailable()) {
			showErrorNoNet();
			return;
		}

		if (!SysApplication.getInstance().isLogin()
				|| null == SysApplication.getInstance().getLoginUser()) {
			showErrorLogInFirst();
			return;
		}
		if (SysApplication.getInstance().getLoginUser().getUsrBossVoice() == null) {
			showErrorNotRegToJego();
			return;
		}

		String realNumber = mEditInput.getText().toString().trim();
		final String nationNode = mAreaCode.getText().toString().trim();
		AliDatasTatisticsUtil.onEvent("call",
				AliDatasTatisticsUtil.EVENT_TYPE,
				"call#dailplate#dail",
				AliDatasTatisticsUtil.EVENT_VALUE);
		QueryPhoneDialUtils mQueryPhoneDialUtils = new QueryPhoneDialUtils(
				JegoDialerActivity.this);
		mQueryPhoneDialUtils.queryDialProFile(JegoDialerActivity.this, realNumber,
				nationNode);
		UMTimesUtil.onEvent(mContext, "PV_\u62e8\u53f7\u62e8\u6253\u7535\u8bdd");
		HWXUtil.reportHwxEvent(mContext, "Call", "E_VOIP", "PV-Voip-Dial");
		UMTimesUtil.onEventValue(mContext, "E_VOIP", "UV_\u62e8\u53f7\u62e8\u6253\u7535\u8bdd");

	}
}

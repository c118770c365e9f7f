/*
 * Shows a trip order awaiting payment, counts down the time left to pay it, and sends the user to
 * the chosen payment route. onCreate reads the order number from the intent, requests the
 * pre-order through CmiLogic and builds the payment-method list. updateOrderInfo copies orderInfo
 * into the text views, starts the countdown and rebuilds the list. The submit button either
 * confirms a zero-amount order or pays through Alipay, WeChat, a new bank card or a saved card,
 * depending on the checked list row. Alipay success and an OrderSuccessEntity event both end in
 * navigateToPaidPage.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.BankCardHisInfo;
import com.ellevan.jegotrip.entity.OrderSuccessEntity;
import com.ellevan.jegotrip.entity.RefreshFlag;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.dialog.ToastDialog;
import com.ellevan.jegotrip.myaccount.model.PayTripOrderInfo;
import com.ellevan.jegotrip.myaccount.model.PayTripOtherInfos;
import com.ellevan.jegotrip.myaccount.model.RefreshOtherOrderList;
import com.ellevan.jegotrip.pay.PayResult;
import com.ellevan.jegotrip.ui.BankCardPayActivity;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.call.VoiceCallActivateCtrl;
import com.netease.nim.uikit.common.ui.dialog.WaitingDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class PayTripOrderActivity extends BaseActionBarActivity
		implements UmengPushDialog.UpdateCheckListener {
	private static final String TAG = "PayTripOrderActivity";
	/**
	 * Display names of the three fixed payment rows. onClick matches the checked row's bank name
	 * against these, and treats any other name as a saved card.
	 */
	private static final String BANK_NAME_ALIPAY = "支付宝";
	private static final String BANK_NAME_WECHAT = "微信支付";
	private static final String BANK_NAME_BANK_CARD = "银行卡支付";
	private static final String DEFAULT_CARD_SET_MSG = "已设置为常用银行卡";
	/**
	 * Passed straight to ListView.setChoiceMode; 0 and 1 are the platform values for no selection
	 * and single selection.
	 */
	private static final int CHOICE_MODE_NONE = 0;
	private static final int CHOICE_MODE_SINGLE = 1;
	//后端查询订单详情type的值
	private static final String ORDER_QUERY_TYPE = "0";
	private static final int PAY_TYPE_ALIPAY = 1;
	private static final int PAY_TYPE_WECHAT = 2;
	String pendingPayUrl;
	IWXAPI wxApi;

	private boolean isRequesting = false;

	ProgressDialog progressDialog;

	PayTripOrderInfo orderInfo;
	private ListAdapter bankCardAdapter;
	/**
	 * Starts empty and is replaced in onCreate by the intent extra. It is reused for retrying the
	 * pre-order and for building the paid-page path.
	 */
	private String orderNo = "";

	Handler payHandler = new PayHandler(this);
	@Bind(R.id.pay_remain_time)
	TextView payRemainTime;
	@Bind(R.id.tv_name)
	TextView tvName;
	@Bind(R.id.tv_description)
	TextView tvDescription;
	@Bind(R.id.tv_priceshow)
	TextView tvPriceshow;
	private Context mContext;
	@Bind(R.id.tv_price)
	TextView tvPrice;
	@Bind(R.id.tv_timessign)
	TextView tvTimessign;
	@Bind(R.id.tv_count)
	TextView tvCount;
	@Bind(R.id.tv_trip_time)
	TextView tvTripTime;
	@Bind(R.id.tv_contactname)
	TextView tvContactname;
	@Bind(R.id.tv_contactphone)
	TextView tvContactphone;
	@Bind(R.id.tv_contactemail)
	TextView tvContactemail;
	@Bind(R.id.pay_way)
	ListView payWay;
	@Bind(R.id.submit_order)
	TextView submitOrder;
	private NetUtil netUtil;
	protected WaitingDialog waitingDialog;

	@Override
	protected void hideProgressDialog() {
		// Does nothing if showProgressDialog never ran, because the dialog is created lazily
		// there.
		if (waitingDialog != null) {
			waitingDialog.dismiss();
		}
	}

	@Override
	protected void showProgressDialog() {
		// Created once and reused, so repeated calls show the same dialog instead of stacking new
		// ones.
		if (waitingDialog == null) {
			waitingDialog = new WaitingDialog(this);
		}

		waitingDialog.show();
	}

	@Subscribe
	public void onEventBackground(OrderSuccessEntity event) {
		Log.d("tttt", " onEventBackground====> ");
		if (!TextUtils.isEmpty(event.order_status)) {
			Log.d(TAG, "onEventBackground: =" + event.order_status);
			navigateToPaidPage();
		}
	}



	List<BankCardHisInfo> bankCards;
	List<BankCardHisInfo> historyCards;
	BankCardHisInfo defaultCard;

	/**
	 * Rebuilds the payment list from scratch: saved history cards first, then the three fixed
	 * rows. List positions therefore line up with bankCards indices, which onClick relies on. With
	 * two history cards, the fixed rows sit at positions 2, 3 and 4.
	 */
	final void initData() {
		if (bankCards == null) {
			bankCards = new ArrayList<>();
		}


		bankCards.clear();

		if (historyCards != null) {
			bankCards.addAll(historyCards);
		}

		bankCards.add(new BankCardHisInfo(BANK_NAME_ALIPAY, getString(R.string.alipay_desc), R.drawable.ic_payment_alipay1, ""));
		bankCards.add(new BankCardHisInfo(BANK_NAME_WECHAT, getString(R.string.wechat_pay_desc), R.drawable.icon_wechatpay1_2x, ""));
		bankCards.add(new BankCardHisInfo(BANK_NAME_BANK_CARD, getString(R.string.bank_card_pay_desc), R.drawable.ic_payment_bank_card1, ""));


		Log.d("zzz", "initData_mMlist:" + bankCards);

		// Row selection is enabled only for a non-zero total. A zero total disables selection and
		// dims the list to half opacity, since onClick then confirms directly without reading the
		// checked row. While orderInfo is null, the current mode is kept.
		if (orderInfo != null) {
			if (0.0 != orderInfo.getSummaryPrice() && 0.0F != orderInfo.getSummaryPrice() && 0.0 != orderInfo.getSummaryPrice()) {
				payWay.setChoiceMode(CHOICE_MODE_SINGLE);
			} else {
				payWay.setChoiceMode(CHOICE_MODE_NONE);
				payWay.setAlpha(0.5f);
			}
		}

		// A fresh adapter over the same list each time, followed by stretching the ListView to its
		// full content height.
		bankCardAdapter = new BankCardListAdapter(this, this, R.layout.bank_card_item, bankCards);
		payWay.setAdapter(bankCardAdapter);
		adjustListViewHeight(payWay);
	}

	private void initView() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.setting_main_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);
		// Clears any timeout left from an earlier countdown before the order is shown.
		isTimeout = false;


		// Logged-in users see the fixed rows at once and then request their saved cards. Otherwise
		// the list is reset and holds only the fixed rows.
		if (SysApplication.getInstance().isLogin()) {
			initData();
			Log.d("zzz", "initData: ");
			loadBankCardHistory();
			Log.d("zzz", " bankCardHistory====> ");
		}
		else {
			bankCards = new ArrayList<>();
			initData();

		}

	}

	final void updateOrderInfo() {
		if (orderInfo != null) {
			PayTripOtherInfos otherInfos = orderInfo.getOtherInfos();
			// Null order fields show as empty text rather than the word null.
			tvName.setText(orderInfo.getName() == null ? "" : orderInfo.getName());
			tvDescription.setText(orderInfo.getDescription() == null ? "" : orderInfo.getDescription());
			tvTripTime.setText(orderInfo.getTravelDate() == null ? "" : getString(R.string.shop_travel_date) + orderInfo.getTravelDate());
			// Currency and summary price are concatenated as-is; currency ¥ and total 120.0 show
			// as ¥120.0 after the confirm label.
			submitOrder.setText(getString(R.string.shop_confirm_paymeng) + orderInfo.getCurrency() + orderInfo.getSummaryPrice());
			tvPriceshow.setText(orderInfo.getCurrency() + orderInfo.getSummaryPrice());
            // The unit price, the X sign and the count appear only when a price string is present;
            // otherwise all three are blanked together.
            if (!TextUtils.isEmpty(orderInfo.getPrice())) {
                tvPrice.setText(orderInfo.getPrice() == null ? "" : orderInfo.getCurrency()+orderInfo.getPrice());
                tvTimessign.setText("X");
                tvCount.setText(orderInfo.getCount());
            }else{
                tvPrice.setText("");
                tvTimessign.setText("");
                tvCount.setText("");
            }
			if (otherInfos != null) {
				tvContactname.setText(otherInfos.getContactName() == null ? "" : otherInfos.getContactName());
				tvContactphone.setText(otherInfos.getContactPhone() == null ? "" : otherInfos.getContactPhone());
				tvContactemail.setText(otherInfos.getContactEmail() != null ? otherInfos.getContactEmail() : "");
			} else {
				tvContactname.setText("");
				tvContactphone.setText("");
				tvContactemail.setText("");
			}


			// The countdown starts only when an order exists, while initData below runs either way
			// to refresh the payment list.
			startCountdown();

		}
		initData();
	}

	@Override
	public void cancelOrder(Dialog dialog) {
		dialog.dismiss();
		SysApplication.getInstance().logOut(PayTripOrderActivity.this);
	}

	@Override
	public void sureOrder(Dialog dialog) {
		dialog.dismiss();
		UIHelper.login(this);
	}

	@OnClick(R.id.submit_order)
	public void onClick() {
		// With no order loaded yet, a tap retries the pre-order request instead of paying.
		if (null == orderInfo) {
			requestPreOrder(orderNo);
			return;

		}
		if (!SysApplication.getNetUtil().isNetworkAvailable()) {
			Toast.makeText(this, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
			return;
		}
		// A limit time of zero or below, including the -1 set when the countdown ends, blocks
		// payment with the overtime dialog. The isFinishing check avoids showing a dialog over a
		// closing activity.
		if (orderInfo.getLimitTime() <= 0) {
			if (!isFinishing()) {
				new ToastDialog(this, getString(R.string.shop_paying_overtime), getString(R.string.shop_paying_overtime_toast), getString(R.string.shop_knowed)).show();
			}
			return;
		}
		Log.d("ztf", " price====> " + orderInfo.getSummaryPrice());
		// A zero total skips provider selection and confirms the order on the server.
		if (0.0 == orderInfo.getSummaryPrice() || 0.0 == orderInfo.getSummaryPrice() || 0.0F == orderInfo.getSummaryPrice()) {
			Log.d("zero", " 直接支付====> ");
			payDirect();
		} else {
			Log.d("zero", "第三方支付");
			// Nothing happens when no row is checked. The position indexes bankCards directly,
			// which works because the adapter was built on that same list.
			int index = payWay.getCheckedItemPosition();
			if (AdapterView.INVALID_POSITION != index) {
				BankCardHisInfo info = bankCards.get(index);
				if (BANK_NAME_ALIPAY.equals(info.getBank_name())) {
					startAlipayPay();
				} else if (BANK_NAME_WECHAT.equals(info.getBank_name())) {
					if (isWechatAvailable()) {
						startWechatPay();
					} else {
						Toast.makeText(this, R.string.shop_not_install_wechat_toast, Toast.LENGTH_SHORT).show();
					}
				} else if (BANK_NAME_BANK_CARD.equals(info.getBank_name())) {
					startBankCardPay();
				} else {
					// Any row that is not one of the three fixed names is a saved card and is paid
					// by its union id.
					startCommonCardPay(info.getUnion_id());
				}
			}
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_trip_order);
		// Views are bound and EventBus is registered before the early return, so onDestroy's
		// unregister always matches a registration. progressDialog is created here, before any tap
		// can reach startWechatPay.
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);

		netUtil = new NetUtil(this);
		mContext = this;
		orderNo = getIntent().getStringExtra("orderNo");
		// A missing or empty order number ends the activity with an error toast.
		if (TextUtils.isEmpty(orderNo)) {
			Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		requestPreOrder(orderNo);
		progressDialog = new ProgressDialog(this);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Stops the running timer so that onFinish cannot update views or show a dialog after the
		// activity is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The Up arrow sets the application's query flag before closing; other items fall
				// through to the base class.
				SysApplication.getInstance().setQuery(true);
				finish();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMPagesUtil.onPageEndWithPause(this, "", "支付订单页");
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!SysApplication.getNetUtil().isNetworkAvailable()) {
			Toast.makeText(this, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
			return;
		}
		// Each resume re-fetches the loaded order by number with ORDER_QUERY_TYPE. Nothing is
		// fetched before an order is stored, or when the network is down.
		if (orderInfo != null) {
			String url = GlobalVariable.HTTP.baseUrl + "api/order/v1/getOne";
			CmiLogic.fetchPaySucceedOrder(this, orderInfo.getOrderNo(), ORDER_QUERY_TYPE, url, new OrderRefreshCallback(this));
		}
	}

	/**
	 * 启动普通有卡的界面
	 */
	private void startCommonCardPay(String union_id) {
		// Passes the saved card's union id as umPayId, whereas startBankCardPay sends -1.
		Intent intent = new Intent(this, BankCardPayActivity.class);
		Log.i("", "===PayTripOrderActivity==common_use_card==tripOrderInfo.getOrderNo()=" + orderInfo.getOrderNo());
		intent.putExtra("orderNo", orderInfo.getOrderNo());
		intent.putExtra("umPayId", union_id);
		startActivity(intent);
	}

	private void requestPreOrder(String orderNo) {
		if (netUtil.isNetworkAvailable()) {
			if (SysApplication.getInstance().isLogin()) {
				// The user token goes both into the query string and as a separate argument. The
				// waiting dialog is shown before the request is sent.
				String url = GlobalVariable.HTTP.baseUrl + "api/ls/service/sm/v1/order/preOrderToPay?token="+ SysApplication.getInstance().getCurrentUser().getToken()+"&lang=zh_cn&sysSchema=";
				showProgressDialog();
				CmiLogic.preOrderToPay(this, SysApplication.getInstance().getCurrentUser().getToken(),url, orderNo, new PreOrderCallback(this));
			} else {
				// Not logged in opens the login screen instead of requesting; no network only
				// shows a toast.
				UIHelper.login(this);
			}
		} else {
			ToastUtil.showToast(this, getString(R.string.cannot_connect_network));
		}
	}

	private void loadBankCardHistory() {
		// Skips the request when there is no current user, because the token comes from that user.
		if(SysApplication.getInstance().getCurrentUser()==null){
			return;
		}
		String url = GlobalVariable.HTTP.baseUrl + "api/service/pay/v1/umpayHistory?lang=zh_cn&token=" + SysApplication.getInstance().getCurrentUser().getToken();
		CmiLogic.fetchBankCardHistory(this, url, new BankCardHistoryCallback(this));

	}


	private void navigateToPaidPage() {
		// Posts the two refresh events first so that order lists elsewhere update. It then opens
		// the paid page; orderNo 123 gives the path shop/#paid/123 before getH5Url. Finishing
		// afterwards keeps Back from returning to the payment screen.
		EventBus.getDefault().post(new RefreshOtherOrderList());
		EventBus.getDefault().post(new RefreshFlag());
		String url = "shop/" + "#paid/" + orderNo;

		String finalUrl = DeepLinkUtil.getH5Url(url);
		Intent intent = new Intent();
		intent.putExtra("URL_FLAG", finalUrl);
		intent.putExtra("TITLE_FLAG", "wyxshop");
		intent.setClass(PayTripOrderActivity.this, NewWebViewActivity.class);
		startActivity(intent);

		finish();
	}

	/*
	 * 微信支付启动
	 */
	private void startWechatPay() {
		// Shown only when not already visible, so repeated taps keep a single dialog.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// This local takes the same name as the pendingPayUrl field, so the field is not assigned
		// here.
		String pendingPayUrl = GlobalVariable.HTTP.baseUrl + "api/pay/v1/getPayParam";

		Log.d(TAG, "pay: " + pendingPayUrl);
		CmiLogic.fetchPayArguments(this, orderInfo.getOrderNo(), 0, pendingPayUrl, new WechatPayCallback(this));
	}

	private boolean isWechatAvailable() {
		IWXAPI api = WXAPIFactory.createWXAPI(PayTripOrderActivity.this, null);
		api.registerApp("YOUR_WECHAT_APP_ID");
		// WeChat counts as usable only when the app is installed and supports the API.
		return api.isWXAppInstalled() && api.isWXAppSupportAPI();
	}

	/*
	 * 零元付款
	 */
	private void payDirect() {

		// Zero-amount orders are confirmed without a provider. Nothing happens when the user is
		// not logged in.
		if (SysApplication.getInstance().isLogin()) {
			String url = JegoTripApi.zeroConfirmUrl + "?token=" + SysApplication.getInstance().getCurrentUser().getToken() + "&lang=zh_cn";
			CmiLogic.confirmZeroOrder(url, orderInfo.getOrderNo(), new DirectPayCallback(this));
		}
	}



	/*
	 * 阿里支付启动
	 */
	private void startAlipayPay() {
		String pendingPayUrl = GlobalVariable.HTTP.baseUrl + "api/pay/v1/getPayParam";

		Log.d(TAG, "pay: " + pendingPayUrl);
		// Sends PAY_TYPE_ALIPAY for this order; the result is handled by the callback object.
		CmiLogic.fetchPayArguments(this, orderInfo.getOrderNo(), PAY_TYPE_ALIPAY, pendingPayUrl, new AlipayPayCallback(this));
	}


	/*
	 * 银行卡支付启动
	 */
	private void startBankCardPay() {
		Intent intent = new Intent(this, BankCardPayActivity.class);
		Log.i("", "===PayTripOrderActivity==bankcard_pay==tripOrderInfo.getOrderNo()=" + orderInfo.getOrderNo());
		intent.putExtra("orderNo", orderInfo.getOrderNo());
		// -1 as umPayId marks a new card, as opposed to a saved card's union id.
		intent.putExtra("umPayId", "-1");
		startActivity(intent);
	}

	/**
	 * Expects msg.obj to hold the raw result string, which PayResult splits into a status and a
	 * result. Only the success status navigates away; every other status only shows a toast.
	 */
	class PayResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			PayResult payResult = new PayResult((String) msg.obj);

			VoiceCallActivateCtrl.showLog("payresult="+payResult);
			String resultInfo = payResult.getResult();
			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				showToast(getString(R.string.shop_pay_success));
				navigateToPaidPage();
			} else {
				if (TextUtils.equals(resultStatus, "8000")) {
					// "正在处理中"
					showToast(getString(R.string.shop_paymentresult_confirming));
				} else if (TextUtils.equals(resultStatus, "6001")) {
					// 用户中途取消
					showToast(getString(R.string.shop_pay_cancel));
				} else {
					// 其他值就可以判断为支付失败
					showToast(getString(R.string.shop_pay_failed));
				}
			}
		}
	}
	/**
	 * Updated by the timer: false on every tick and true on finish. initView resets it.
	 */
	boolean isTimeout;
	private class OrderCountDownTimer extends CountDownTimer {

		public OrderCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			isTimeout = true;
			isCountingDown = false;
			// Dims the button and sets limit time to -1, so a later tap reaches the overtime
			// branch in onClick.
			submitOrder.setAlpha(0.3f);
			submitOrder.setBackground(getResources().getDrawable(R.drawable.log_out_cancel_bg));
			payRemainTime.setText(R.string.shop_pay_overtime);
			if (orderInfo != null) {
				orderInfo.setLimitTime(-1);
			}
			if (!isFinishing()) {
				new ToastDialog(PayTripOrderActivity.this, getString(R.string.shop_paying_overtime), getString(R.string.shop_paying_overtime_toast), getString(R.string.shop_knowed)).show();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Called about once per second with the remaining milliseconds, which are formatted as
			// minutes and seconds.
			payRemainTime.setText(DateFormatUtil.formatMinuteSecond(millisUntilFinished));
			isTimeout = false;
		}
	}

	private boolean isCountingDown;
	private OrderCountDownTimer countDownTimer;

	private void startCountdown() {
		if (orderInfo != null) {
			// Limit time is in seconds. Zero or less shows the overtime state without creating a
			// timer.
			if (orderInfo.getLimitTime() <= 0) {
				isCountingDown = false;
				payRemainTime.setText(R.string.shop_pay_overtime);
				submitOrder.setAlpha(0.3f);
				submitOrder.setBackground(getResources().getDrawable(R.drawable.log_out_cancel_bg));
			} else if (orderInfo.getLimitTime() > 0) {
				isCountingDown = true;
				if (countDownTimer == null) {
					// Seconds are converted to milliseconds: 900 becomes 900000, counted down in
					// 1000 ms ticks. The timer is created only once, so later calls restart it
					// with the duration it was first given.
					countDownTimer = new OrderCountDownTimer(orderInfo.getLimitTime() * 1000, 1000);
				}
				submitOrder.setBackground(getResources().getDrawable(R.drawable.log_out_bg));
				submitOrder.setAlpha(1f);
				countDownTimer.start();
			}
		}
	}

	Bitmap qrBitmap;

	// 实现ListView适配器  自适应高度
	public void adjustListViewHeight(ListView listView) {

		// With no adapter there is nothing to measure, so the height is left unchanged.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;//如果没有adapter说明不用设置高度。
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// Zero specs measure each row unconstrained, giving its natural height.
			listItem.measure(0, 0);  //计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();

		// Rows plus the dividers between them: three 60px rows with 2px dividers give 180 + 2 × 2
		// = 184.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));//listView.getDividerHeight()获取子项间分隔符占用的高度
		//params.height最后得到的是整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	// 下载图片
	public Bitmap downloadBitmap(String url) {
		// Performs blocking network I/O, so callers must not run it on the main thread. Any
		// exception is printed and yields null, and the finally block closes the stream and
		// disconnects either way.
		HttpURLConnection httpConn = null;
		InputStream is = null;
		try {
			URL imageUrl = new URL(url);
			URLConnection conn;
			conn = imageUrl.openConnection();
			httpConn = (HttpURLConnection) conn;
			int fileSize = httpConn.getContentLength();
			conn.connect();
			is = conn.getInputStream();
			// 服务器未返回长度时使用默认缓冲区大小
			BufferedInputStream bis = fileSize > 0 ? new BufferedInputStream(is, fileSize) : new BufferedInputStream(is);
			Bitmap bitmap = BitmapFactory.decodeStream(bis);
			bis.close();
			is.close();
			return bitmap;
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}

		return null;
	}

	private void showToast(String s) {
		// Prefixing an empty string turns a null message into the text null instead of a failing
		// call.
		Toast.makeText(this, "" + s, Toast.LENGTH_SHORT).show();
	}


	/**
	 * Created during construction on the activity's thread. A no-argument Handler binds to that
	 * thread's Looper, so its messages are handled where UI updates and toasts are allowed.
	 */
	Handler mHandler = new PayResultHandler();

}

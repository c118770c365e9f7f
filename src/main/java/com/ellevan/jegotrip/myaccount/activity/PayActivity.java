/*
 * Shows a pending order passed in as a serialized CreatOrderInfo extra, counts down its payment
 * deadline, and lets the user pick a channel from a list made of history entries plus fixed
 * Alipay, WeChat and bank-card rows. onCreate reads the order, starts the timer, fills the static
 * views and requests the channel configuration. initData builds the list from payHistoryList and
 * bankCardList, so those must be filled before it runs. Tapping submit dispatches on the checked
 * row: a zero amount goes to the free-order confirmation, Alipay and WeChat fetch pay parameters
 * from the server, and bank cards open BankCardPayActivity. Success from the Alipay result handler
 * or the EventBus order event ends in onPaySuccess.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.ellevan.jegotrip.callmodular.functionUtil.QueryCallAssets;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.BankCardHisInfo;
import com.ellevan.jegotrip.entity.OrderSuccessEntity;
import com.ellevan.jegotrip.entity.RefreshFlag;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.bean.CreatOrderInfo;
import com.ellevan.jegotrip.pay.PayResult;
import com.ellevan.jegotrip.ui.BankCardPayActivity;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.PaySuccessActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.call.VoiceCallActivateCtrl;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * PayActivity$$ViewBinder writes the bound view fields directly, so their names must stay in step
 * with it and they cannot be private.
 */
public class PayActivity extends BaseActionBarActivity implements UmengPushDialog.UpdateCheckListener{

	private static final String DEFAULT_CARD_TIP = "已设置为常用银行卡";
	/**
	 * Pay type codes compared with BankCardHisInfo.getPayType() in initData and onClick.
	 */
	private static final int ALIPAY_PAY_TYPE = 1;
	private static final int WECHAT_PAY_TYPE = 13;
	private static final int BANK_CARD_PAY_TYPE = 5;
	private static final String PAY_TYPE_UNSET = "0";


	private static final String TAG = "PayActivity";
	@Bind(R.id.setting_toolbar_title)
	TextView toolbarTitle;
	@Bind(R.id.setting_main_toolbar)
	Toolbar toolbar;
	@Bind(R.id.pay_remain_time)//剩余支付时间
	TextView remainTimeView;
	@Bind(R.id.order_place_combo)//套餐名称
	TextView productNameView;
	@Bind(R.id.pay_pricce)//价格
	TextView priceView;
	@Bind(R.id.traffic_stype_and_count)//流量
	TextView trafficView;
	@Bind(R.id.order_take_effect_phone)//生效手机号
	TextView phoneView;
	@Bind(R.id.pay_information)//充值信息
	TextView infoView;
	@Bind(R.id.pay_way)//支付方式
	ListView payWayList;
	@Bind(R.id.submit_order)//确认支付
	TextView submitButton;
	IWXAPI wxApi;
	/**
	 * Sent to fetchPayArguments; the Alipay and WeChat paths use the same URL and differ only in
	 * this value.
	 */
	private static final int ALIPAY_RESULT_CODE=1;
	private static final int WECHAT_RESULT_CODE=2;

	private ListAdapter payWayAdapter;

	//支付方式列表
	List<BankCardHisInfo> payOptions;
	//订单信息
	private CreatOrderInfo orderInfo;

	/**
	 * Created once in onCreate from the order's remaining milliseconds and cancelled in onDestroy.
	 */
	private OrderCountDownTimer expireTimer;

	//是否正在倒计时
	private boolean isCountingDown;
	//是否支付超时
	private boolean isExpired;

	/**
	 * Labels of the three fixed rows. onClick also routes any row whose bank name contains one of
	 * these labels, so history entries that carry them take the same path.
	 */
	String alipayName = "支付宝";
	private String wechatName = "微信";
	private String bankCardName = "银行卡支付";
	//银行卡数据源
	List<BankCardHisInfo> bankCardList = new ArrayList<>();
	List<BankCardHisInfo> payHistoryList;

	BankCardHisInfo selectedCard;
	String payParam;


	Handler payHandler = new PayActivityHandler(this);
	
	/**
	 * Rebuilds payOptions from scratch on every call, so repeated calls never duplicate rows:
	 * history entries first, then exactly three fixed rows in the order Alipay, WeChat, bank card.
	 * Reads orderInfo and payWayList, so it can only run after onCreate has set both.
	 */
	final void initData(){
		if (payOptions == null) {
			payOptions = new ArrayList<>();
		}
		payOptions.clear();
		if (payHistoryList != null) {
			payOptions.addAll(payHistoryList);
		}
		BankCardHisInfo alipayInfo = new BankCardHisInfo(alipayName,getString(R.string.alipay_desc),R.drawable.ic_payment_alipay,"");
		BankCardHisInfo wechatInfo = new BankCardHisInfo(wechatName,getString(R.string.wechat_pay_desc),R.drawable.icon_wechatpay_2x,"");
		BankCardHisInfo bankcardInfo = new BankCardHisInfo(bankCardName,getString(R.string.bank_card_pay_desc),R.drawable.ic_payment_bank_card,"");
		// Each channel entry whose pay type matches a fixed row overlays its non-empty fields onto
		// that row; with two entries of the same type the later one wins field by field, and
		// entries of other types are ignored. Example: an entry with type 13 and a description
		// replaces only the WeChat row's description and marks it type 13. A fixed row no entry
		// matches keeps its default type, and onClick then recognises it by its label.
		if(bankCardList != null&&bankCardList.size()>0){
			for (int i = 0; i < bankCardList.size(); i++) {
				BankCardHisInfo bankCardInfo = bankCardList.get(i);
				if(ALIPAY_PAY_TYPE == bankCardInfo.getPayType()){
					mergeCardInfo(alipayInfo,bankCardInfo);
					alipayInfo.setPayType(ALIPAY_PAY_TYPE);
				}
				if(WECHAT_PAY_TYPE == bankCardInfo.getPayType()){
					mergeCardInfo(wechatInfo,bankCardInfo);
					wechatInfo.setPayType(WECHAT_PAY_TYPE);
				}
				if(BANK_CARD_PAY_TYPE == bankCardInfo.getPayType()){
					mergeCardInfo(bankcardInfo,bankCardInfo);
					bankcardInfo.setPayType(BANK_CARD_PAY_TYPE);
				}

			}
		}
		payOptions.add(alipayInfo);
		payOptions.add(wechatInfo);
		payOptions.add(bankcardInfo);

		// With nothing to pay the list cannot be checked and is dimmed; onClick then takes the
		// free path without reading the selection.
		if(0.0 == orderInfo.getPay_amount() || 0.0 == orderInfo.getPay_amount() || 0.0 == orderInfo.getPay_amount()){
			payWayList.setChoiceMode(ListView.CHOICE_MODE_NONE);
			payWayList.setAlpha(0.5f);
		}else {
			payWayList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		}
		// adjustListHeight reads the adapter from the list, so it has to come after setAdapter.
		payWayAdapter = new BankCardPayAdapter(this,this,R.layout.bank_card_item,payOptions);
		payWayList.setAdapter(payWayAdapter);
		adjustListHeight(payWayList);



	}

	/**
	 * Must run after orderInfo is read in onCreate. Price and button text append the currency code
	 * straight to the numeric amount, so 30.0 with code USD shows as 30.0USD.
	 */
	private void initView() {
		setSupportActionBar((Toolbar)findViewById(R.id.setting_main_toolbar));
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);
		isExpired= false;
		//套餐名称
		productNameView.setText(orderInfo.getProduct_name());
		//流量
		trafficView.setText(orderInfo.getNet_flow());
		//套餐价格
		priceView.setText(orderInfo.getPay_amount()+orderInfo.getCurrency_code());
		//生效手机号

		phoneView.setText(orderInfo.getConsumer_use_phone());

		//充值信息
		infoView.setText(orderInfo.getBuyer_user());
		submitButton.setText("确认支付 ("+orderInfo.getPay_amount()+orderInfo.getCurrency_code()+")");
		payWayList.setOnItemClickListener(new PayWayItemClickListener(this));
	}

	/**
	 * Dialog listener callback: dismisses the dialog and logs the user out through the application
	 * object.
	 */
	@Override
	public void cancelOrder(Dialog dialog) {
		dialog.dismiss();
		SysApplication.getInstance().logOut(this);
	}

	/**
	 * Shows progress first; the network and expiry exits and the paid branch dismiss it, while the
	 * free branch leaves that to startFreePay and its callback.
	 */
	@OnClick(R.id.submit_order)
	public void onClick() {
		showProgress();
		JSONObject jsonObject = new JSONObject();
		JSONObject businessObject = new JSONObject();
		try {
			jsonObject.put("column", "其他");
			businessObject.put("type", "通讯商品");
			businessObject.put("id", orderInfo.getProduct_id());
			// Returning here skips the statistics event at the end, as does the expiry exit below.
			if (!SysApplication.getNetUtil().isNetworkAvailable()) {
				dismissProgress();
				Toast.makeText(this, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
				return;
			}

			//当剩余支付时间小于等于零时
			if(orderInfo.getPay_expire_time() <= 0){
				dismissProgress();
				jsonObject.put("name", "支付超时");
				Toast.makeText(this, "支付超时，交易已关闭，请重新购买", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, BottomTabsActivity.class);
				startActivity(intent);
				return;
			}

			//0元支付
			if(0.0 == orderInfo.getPay_amount() || 0.0 == orderInfo.getPay_amount() || 0.0 == orderInfo.getPay_amount()){
				jsonObject.put("name", "0元支付");
				startFreePay();
			}else{//真实支付
				dismissProgress();
				// getCheckedItemPosition gives INVALID_POSITION when nothing is checked; then no
				// payment starts, but the statistics event is still sent.
				int position=payWayList.getCheckedItemPosition();
				if (AdapterView.INVALID_POSITION != position) {
					BankCardHisInfo bankCard = payOptions.get(position);
					// The checks run in order and each matches either the pay type code or the row
					// label, so the first match wins. Example: a history row with no matching type
					// but a bank name containing wechatName goes to WeChat. Any other row counts
					// as a saved card and passes its union id.
					if ((ALIPAY_PAY_TYPE == bankCard.getPayType()) || (bankCard.getBank_name().contains(alipayName))) {
						jsonObject.put("name", "支付宝支付");
						startAlipayPay();
					} else if (WECHAT_PAY_TYPE == bankCard.getPayType() || bankCard.getBank_name().contains(wechatName)) {
						jsonObject.put("name", "微信支付");
						// If WeChat is unavailable only a toast is shown and the user can pick
						// another row.
						if (isWechatAvailable()) {
							startWechatPay();
						}else{
							Toast.makeText(PayActivity.this,"未安装微信，请先安装微信或者选择其他支付方式",Toast.LENGTH_SHORT).show();
						}
					} else if (BANK_CARD_PAY_TYPE == bankCard.getPayType() || bankCard.getBank_name().contains(bankCardName)) {
						jsonObject.put("name", "银行卡支付");
						startBankCardPayPage();
					}else{//银联
						jsonObject.put("name", "银行卡支付");
						startBankCardPayWithId(bankCard.getUnion_id());
					}
				}
			}
			jsonObject.put("context", businessObject.toString());

			AliDatasTatisticsUtil.sendClickEvent("通讯商品订单支付页", AliDatasTatisticsUtil.doType, "通讯商品订单支付页其他确认支付点击", jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_order_new);
		// Binding and EventBus registration happen before the extra check, so the early finish
		// path relies on onDestroy to unregister.
		ButterKnife.bind(this);
		//注册eventbus
		EventBus.getDefault().register(this);
		Intent intent = getIntent();
		// Without the order extra nothing can be shown, so the screen finishes at once.
		if (intent.getSerializableExtra("CreatOrderInfo") == null) {
			Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		//获取订单信息
		orderInfo = (CreatOrderInfo) intent.getSerializableExtra("CreatOrderInfo");
		//API返回的剩余时间，为毫秒数
		if(orderInfo.getPay_expire_time() <= 0){
			isCountingDown = false;
			remainTimeView.setText("00:00(已超时)");
		}else if(orderInfo.getPay_expire_time() > 0){
			isCountingDown = true;
			// The null guard means the timer is created only once. Example: 125000 ms runs as
			// one-second ticks until onFinish marks the order expired.
			if (expireTimer == null) {
				expireTimer = new OrderCountDownTimer(orderInfo.getPay_expire_time(),1000);
			}
			expireTimer.start();
		}
		initView();
		// The channel configuration result is handed to ConfigLoadCallback, which is bound to this
		// activity.
		CmiLogic.getPayChannel(new ConfigLoadCallback(this));
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops onTick and onFinish from touching views after destruction;
		// unregistering pairs with the register call in onCreate.
		super.onDestroy();
		if (expireTimer != null) {
			expireTimer.cancel();
		}
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEventBackground(final OrderSuccessEntity event) {
		// Acts only when order_status is non-empty, but the branch is chosen by getValue(): "0"
		// and "2" are forwarded as the pay type to onPaySuccess, and any other value is ignored.
		if(!TextUtils.isEmpty(event.order_status)) {
			UIHelper.info("PayActivity onEventBackground: =" + event.order_status);
			if("0".equals(event.getValue())) {
				onPaySuccess("0");
			} else if("2".equals(event.getValue())) {
				onPaySuccess("2");
			}
		}
	}

	/**
	 * Inner class so each tick can write remainTimeView and the two flags; it keeps a reference to
	 * the activity until cancelled.
	 */
	private class OrderCountDownTimer extends CountDownTimer {

		public OrderCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			//支付超时
			isExpired = true;
			isCountingDown = false;
			remainTimeView.setText("00:00(已超时)");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows the remaining milliseconds as minutes and seconds on each one-second tick.
			remainTimeView.setText(DateFormatUtil.formatMinuteSecond(millisUntilFinished));
			isExpired = false;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// 触摸actionBar 的返回按钮
			case android.R.id.home:
				// The home arrow sets the application's query flag before finishing; other items
				// go to the base class.
				SysApplication.getInstance().setQuery(true);
				finish();
				return true;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page tracking that onResume starts under the same key, so the two calls must
		// stay paired.
		UMPagesUtil.onPageEndWithPause(PayActivity.this,"E_PAY", getString(R.string.E_PAY));

	}

	@Override
	protected void onResume() {
		super.onResume();
		UMPagesUtil.onPageStartWithResume(PayActivity.this,"E_PAY", getString(R.string.E_PAY));
		//如果没有网络拦截并且提示
		if (!SysApplication.getNetUtil().isNetworkAvailable()) {
			Toast.makeText(this, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
			return;
		}
		if (orderInfo != null) {
			String urlStr;
			if(SysApplication.getInstance().getLoginUser() != null) {
				String token = SysApplication.getInstance().getLoginUser().getToken();
				urlStr = GlobalVariable.HTTP.baseUrl + "api/order/v1/getOne?token=" + token + "&lang=zh_cn";
			} else {
				urlStr = GlobalVariable.HTTP.baseUrl + "api/order/v1/getOne?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
			}
			CmiLogic.fetchPaySucceedOrder(this, orderInfo.getOrder_num(), "0", urlStr, new OrderStatusCallback(this));
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Hides any progress left from onClick or startWechatPay once the screen is no longer
		// visible.
		dismissProgress();
	}

	@Override
	public void sureOrder(Dialog dialog) {
		// Dialog listener callback: dismisses the dialog and opens the login screen.
		dialog.dismiss();
		UIHelper.login(this);
	}

	private void showToast(String data) {
		// Prefixing an empty string turns a null argument into the text "null" instead of passing
		// null.
		Toast.makeText(this, "" + data, Toast.LENGTH_SHORT).show();
	}

	private void startAlipayPay(){
		// Builds the same parameter URL as startWechatPay, with the login token or the anonymous
		// n_token, and requests it with ALIPAY_RESULT_CODE.
		String urlStr;
		if(SysApplication.getInstance().getLoginUser() != null) {
			String token = SysApplication.getInstance().getLoginUser().getToken();
			urlStr = GlobalVariable.HTTP.baseUrl + "api/pay/v1/getPayParam?token=" + token+"&lang=zh_cn";
		} else {
			urlStr = GlobalVariable.HTTP.baseUrl + "api/pay/v1/getPayParam?n_token=" + GlobalVariable.HTTP.nToken+"&lang=zh_cn";
		}
		UIHelper.info("PayActivity pay: " + GlobalVariable.HTTP.baseUrl + "api/pay/v1/getPayParam");
		CmiLogic.fetchPayArguments(this,
				orderInfo.getOrder_num(),ALIPAY_RESULT_CODE, urlStr,new AlipayPayParamCallback(this));
	}

	/**
	 * Shared exit for each success path. RefreshFlag is posted before the null check, so
	 * subscribers refresh even when no order is held. Orders of type 2 also query the voice
	 * packet. A non-empty back URL opens in NewWebViewActivity; otherwise payType, which must be
	 * numeric because it goes through Integer.parseInt, is stored on the order before
	 * PaySuccessActivity opens. Both branches finish this screen.
	 */
	final void onPaySuccess(String payType) {
		UIHelper.info("stepPaySuc...");
		//支付成功
		EventBus.getDefault().post(new RefreshFlag());

		if(orderInfo == null) {
			return;
		}
		if(orderInfo.getType() == 2) {
			QueryCallAssets.queryAnswerningVoicePacket();
		}
		if(!TextUtils.isEmpty(orderInfo.getBackUrl())) {
			UIHelper.info("stepPaySuc backUrl=" + orderInfo.getBackUrl());
			Intent intent = new Intent();
			intent.putExtra("URL_FLAG", orderInfo.getBackUrl());
			intent.putExtra("TITLE_FLAG", getString(R.string.title_js_url));
			intent.setClass(this, NewWebViewActivity.class);
			startActivity(intent);
			finish();
		} else {
			UIHelper.info("stepPaySuc backUrl is null...");
			if(!TextUtils.isEmpty(payType)) {
				orderInfo.setPay_type(Integer.parseInt(payType));
			}
			PaySuccessActivity.start(this, orderInfo);
			finish();
		}
	}

	/*
	 * 获取银行卡支付历史
	 */
	final void queryUmpayHistory() {
		//未登录时不请求，防止空引用
		if(SysApplication.getInstance().getLoginUser()==null){
			return;
		}
		// Unlike the pay requests there is no n_token form of this URL, so guests never load card
		// history.
		String ipPort = GlobalVariable.HTTP.baseUrl;
		String urlStr = ipPort + "api/service/pay/v1/umpayHistory?lang=zh_cn"+"&token=" + SysApplication.getInstance().getLoginUser().getToken();
		CmiLogic.fetchBankCardHistory(this,urlStr, new UmpayHistoryCallback(this));
	}

	private void startBankCardPayPage() {
		Intent intent = new Intent(this,BankCardPayActivity.class);
		intent.putExtra("orderNo",orderInfo.getOrder_num());
		// "-1" is the value startBankCardPayWithId uses for a missing union id, so both paths send
		// the same value.
		intent.putExtra("umPayId", "-1");
		startActivity(intent);
	}

	/**
	 * 判断手机上是否安装了微信
	 */
	private boolean isWechatAvailable() {
		// WeChat counts as available only when it is installed and supports the SDK's API.
		IWXAPI api = WXAPIFactory.createWXAPI(this,null);
		api.registerApp("YOUR_WECHAT_APP_ID");
		return api.isWXAppInstalled() && api.isWXAppSupportAPI();
	}

	private void startFreePay(){
		// Only logged-in users confirm the zero-amount order; for guests the progress indicator is
		// removed and nothing else happens.
		if (SysApplication.getInstance().isLogin()) {
			CmiLogic.confirmZeroOrder(JegoTripApi.zeroConfirmUrl, orderInfo.getOrder_num(), new FreePayCallback(this));
		} else {
			dismissProgress();
		}
	}
	private void startWechatPay(){
		// onClick dismissed progress before dispatching, so it is shown again for the parameter
		// request.
		showProgress();
		wxApi= WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

		String urlStr;
		if(SysApplication.getInstance().getLoginUser() != null) {
			String token = SysApplication.getInstance().getLoginUser().getToken();
			urlStr = GlobalVariable.HTTP.baseUrl + "api/pay/v1/getPayParam?token=" + token+"&lang=zh_cn";
		} else {
			urlStr = GlobalVariable.HTTP.baseUrl + "api/pay/v1/getPayParam?n_token=" + GlobalVariable.HTTP.nToken+"&lang=zh_cn";
		}
		CmiLogic.fetchPayArguments(this,orderInfo.getOrder_num(),WECHAT_RESULT_CODE,urlStr,new WechatPayParamCallback(this));
	}

	private void startBankCardPayWithId(String unionId){
		if(TextUtils.isEmpty(unionId)){
			// An empty union id falls back to "-1", matching startBankCardPayPage.
			unionId = "-1";
		}
		Intent intent = new Intent(this,BankCardPayActivity.class);
		intent.putExtra("orderNo",orderInfo.getOrder_num());
		intent.putExtra("umPayId",unionId);
		startActivity(intent);
	}

	class PayResultHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Expects msg.obj to be the raw result String. Only status "9000" goes on to
			// onPaySuccess with pay type "1"; every other status, including a missing one, ends
			// with a toast.
			PayResult payResult = new PayResult((String) msg.obj);
			VoiceCallActivateCtrl.showLog("payresult="+payResult);
			payResult.getResult();
			String resultStatus = payResult.getResultStatus();
			if (TextUtils.equals(resultStatus, "9000")) {//支付成功
				showToast("支付成功");
				onPaySuccess("1");
			} else if (TextUtils.equals(resultStatus, "8000")) {//支付结果确认中
				showToast("支付结果确认中");
			} else if (TextUtils.equals(resultStatus, "6001")) {//用户中途取消
				showToast("支付取消");
			} else {
				showToast("支付失败");
			}
		}
	}

	/**
	 * Created while the activity is constructed, so messages are handled on that thread's looper.
	 */
	Handler mHandler = new PayResultHandler();

	/**
	 * Copies only non-empty string fields from newCardInfo onto oldCardInfo and leaves the pay
	 * type alone; a null newCardInfo changes nothing. Example: an empty describe with bank name X
	 * keeps the old description but renames the row to X, which onClick's label matching then
	 * sees.
	 */
	private void mergeCardInfo(BankCardHisInfo oldCardInfo , BankCardHisInfo newCardInfo){
		if(newCardInfo != null){
			if(!TextUtils.isEmpty(newCardInfo.getDescribe())){
				oldCardInfo.setDescribe(newCardInfo.getDescribe());
			}
			if(!TextUtils.isEmpty(newCardInfo.getDetailColor())){
				oldCardInfo.setDetailColor(newCardInfo.getDetailColor());
			}
			if(!TextUtils.isEmpty(newCardInfo.getImag())){
				oldCardInfo.setImag(newCardInfo.getImag());
			}
			if(!TextUtils.isEmpty(newCardInfo.getBank_name())){
				oldCardInfo.setBank_name(newCardInfo.getBank_name());
			}
			if(!TextUtils.isEmpty(newCardInfo.getCommendUse())){
				oldCardInfo.setCommendUse(newCardInfo.getCommendUse());
			}
		}
	}

	/**
	 * 重新适配List高度
	 */
	public void adjustListHeight(ListView listView)
	{
		// Sets the list's height to the sum of all row heights plus the dividers between rows, so
		// every row is laid out at once. Example: three rows of 60 px with a 2 px divider give 180
		// + 2 × 2 = 184 px. initData always supplies at least three rows.
		ListAdapter listAdapter = listView.getAdapter();
		if(listAdapter == null){
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++){
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0,0) passes UNSPECIFIED specs, so each row reports its natural height.
			listItem.measure(0,0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams param = listView.getLayoutParams();
		param.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() -1);
		listView.setLayoutParams(param);
	}
}

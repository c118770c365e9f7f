/*
 * Shows one order's details and offers the actions its state allows: paying with a countdown,
 * cancelling, asking for a refund, buying again, emailing a bill, opening help, opening the
 * activation guide and opening ChoiceDestinationActivity. onCreate first paints the page from an
 * OrderInfor passed in the intent. Then, if a number code and a logged-in user are present, it
 * asks the presenter for the order and its activity list. The activity implements the
 * OrderDetailView callbacks, and showDetail repaints the page by the order's addition code and
 * type. bindOrderInfor and showDetail write the same view fields, countDownTimer and
 * payExpireTime, so a later render overwrites an earlier one only for the views its branch
 * touches.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.ConfigEntity;
import com.ellevan.jegotrip.entity.PackageDetailInfo;
import com.ellevan.jegotrip.entity.RefreshFlag;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.im.chatroom.activity.ChoiceDestinationActivity;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.adapter.OrderDetailAdapter;
import com.ellevan.jegotrip.myaccount.bean.CreatOrderInfo;
import com.ellevan.jegotrip.myaccount.bean.HtmlPaySuccess;
import com.ellevan.jegotrip.myaccount.customview.MyListView;
import com.ellevan.jegotrip.myaccount.dialog.CancelOrderDialog;
import com.ellevan.jegotrip.myaccount.dialog.EmailDialog;
import com.ellevan.jegotrip.myaccount.dialog.UnsubsrcibeSuccessDialog;
import com.ellevan.jegotrip.myaccount.model.OrderActivityResp;
import com.ellevan.jegotrip.myaccount.model.OrderDetailResp;
import com.ellevan.jegotrip.myaccount.model.OrderInfor;
import com.ellevan.jegotrip.myaccount.model.UnsubSrcSuccess;
import com.ellevan.jegotrip.traffic.utils.ParseProductInfo;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.util.ValidationUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewOrderDetailActivity extends BaseActionBarActivity implements OrderDetailContract.OrderDetailView ,
		EmailDialog.SendEmailListener, UnsubsrcibeSuccessDialog.UnsubsrcibeSuccessListener,
		CancelOrderDialog.CancelOrderListener{

	@Bind(R.id.tv_help)
	TextView tvHelp;
	/**
	 * Latest server detail, null until showDetail runs. Each click handler that reads it checks it
	 * for null first; startUnloginTrans and buildPackageDetail are only reached after such a
	 * check.
	 */
	OrderDetailResp orderDetailResp;

	@Bind(R.id.ig_email)
	TextView igEmail;

	/**
	 * onCreate creates the presenter only when the number code is non-empty, and the presenter
	 * arrives through setPresenter.
	 */
	private OrderDetailContract.OrderDetailController presenter;
	private User user;
	/**
	 * Intent extra keys read in onCreate. start writes NUMBER_CODE_KEY and ORDER_INFO_KEY but not
	 * BACK_URL_KEY.
	 */
	public static final String NUMBER_CODE_KEY = "number_code";
	public static final String ORDER_INFO_KEY = "orderinfo_object";
	/**
	 * Order number code from the intent. If it is empty, onCreate shows only the intent data and
	 * sends no request.
	 */
	private String numberCode = "";
	private NetUtil netUtil;
	public static final String BACK_URL_KEY = "backUrl";
	private Long startTime;
	/**
	 * Each endpoint URL carries the current user's token and is rebuilt before each request, so a
	 * token change between requests is picked up.
	 */
	private String orderUrl = "";
	private String activityUrl = "";
	private String billUrl = "";
	@Bind(R.id.tv_order_status) TextView tvOrderStatus;

	@Bind(R.id.tv_order_time) TextView tvOrderTime;

	@Bind(R.id.tv_order_name) TextView tvOrderName;

	@Bind(R.id.tv_order_model) TextView tvOrderModel;

	@Bind(R.id.tv_order_price) TextView tvOrderPrice;

	@Bind(R.id.tv_order_phone_number) TextView tvOrderPhoneNumber;

	@Bind(R.id.ig_dai) ImageView igDai;

	@Bind(R.id.tv_order_buyer_email_number) TextView tvOrderBuyerEmailNumber;

	@Bind(R.id.tv_order_time_number) TextView tvOrderTimeNumber;

	@Bind(R.id.tv_order_operator_name) TextView tvOrderOperatorName;

	@Bind(R.id.tv_order_number) TextView tvOrderNumber;

	@Bind(R.id.list_order_time_information) MyListView listOrderTimeInformation;

	@Bind(R.id.ll_root_apply_unscrible) LinearLayout llRootApplyUnsrcible;

	@Bind(R.id.btn_apply_unsrcible) Button btnApplyUnsrcible;

	@Bind(R.id.btn_to_acitivity) Button btnToActivity;

	@Bind(R.id.ll_root_pay) LinearLayout llRootPay;

	@Bind(R.id.btn_cancel_order) Button btnCancelOrder;

	@Bind(R.id.btn_to_pay) Button btnToPay;

	@Bind(R.id.btn_root_use) Button btnRootUse;

	@Bind(R.id.ll_root_again_pay) LinearLayout llRootAgainPay;

	@Bind(R.id.ll_root_use) LinearLayout llRootUse;

	@Bind(R.id.btn_again_pay) Button btnAgainPay;

	@Bind(R.id.rl_status) RelativeLayout rlStatus;

	@Bind(R.id.tv_order_buy) TextView tvOrderBuy;
	@Bind(R.id.tv_order_pay) TextView tvOrderPay;
	@Bind(R.id.rl_order_time) RelativeLayout rlOrderTime;
	@Bind(R.id.rl_order_pay) RelativeLayout rlOrderPay;
	@Bind(R.id.tv_value_total_value) TextView tvValueTotalValue;
	@Bind(R.id.tv_value_all_value) TextView tvValueAllValue;
	@Bind(R.id.tv_value_remove_value) TextView tvValueRemoveValue;
	@Bind(R.id.tv_order_status_value) TextView tvOrderStatusValue;
	@Bind(R.id.view_border) View viewBorder;
	/**
	 * The same list object the adapter was built on. showActivities changes it in place rather
	 * than replacing it, so the adapter keeps seeing the data.
	 */
	private List<OrderActivityResp> activityList = new ArrayList<>();
	@Bind(R.id.enter_private_im_group_view) View enterPrivateGroupView;
	@Bind(R.id.view_root_apply_unscrible) View viewRootApplyUnscrible;
	@Bind(R.id.view_root_pay) View viewRootPay;
	@Bind(R.id.view_root_use) View viewRootUse;
	@Bind(R.id.btn_apply_used) Button btnApplyUsed;
	@Bind(R.id.rl_root) RelativeLayout rlRoot;
	@Bind(R.id.view_coupon_line_one) View viewCouponLineOne;
	@Bind(R.id.view_coupon_line_two) View viewCouponLineTwo;
	private OrderDetailAdapter orderDetailAdapter;
	private String activityId;

    /**
     * Opens the activation guide with the order's ord_pic_help URL and, when type is set, the type
     * as text in is_lbo (type 2 gives "2"). Offline it only shows a toast. Online, before any
     * detail has loaded, the tap does nothing.
     */
    @OnClick(R.id.btn_to_acitivity)
    void toActivity() {
        if (netUtil.isNetworkAvailable()) {
            if (null != orderDetailResp) {
				UMTimesUtil.sendKeyedEvent(this,getString(R.string.E_ORDER_DATA_DETAIL),getString(R.string.PV_Order_Detail_Activate_zh),getString(R.string.PV_Order_Detail_Activate),getString(R.string.Order));
				UMTimesUtil.sendUvEvent(this,getString(R.string.E_ORDER_DATA_DETAIL),getString(R.string.UV_Order_Detail_Activate_zh),getString(R.string.Order));
                Intent intent = new Intent(this, HowToActivateActivity.class);
                intent.putExtra("url_key", orderDetailResp.getOrd_pic_help());
                if (orderDetailResp.getType() != null) {
                    intent.putExtra("is_lbo", "" + orderDetailResp.getType());
                }
                startActivity(intent);
            }

        } else {
            ToastUtil.showToast(this, getString(R.string.cannot_connect_network));
        }
    }
    /**
     * Opens EmailDialog with this activity as its SendEmailListener, so the address typed there
     * comes back through sendEmail(Dialog, String) below. The click event is sent only when the
     * network is available.
     */
    @OnClick(R.id.ig_email)void sendEmail(){
        if (netUtil.isNetworkAvailable()) {
            AliDatasTatisticsUtil.sendClickEvent("\u901a\u8baf\u5546\u54c1\u8ba2\u5355\u8be6\u60c5\u9875",AliDatasTatisticsUtil.doType,"\u901a\u8baf\u5546\u54c1\u8ba2\u5355\u8be6\u60c5\u9875\u5176\u4ed6\u7535\u5b50\u8d26\u5355\u70b9\u51fb",AliDatasTatisticsUtil.buildColumnJson("\u5176\u4ed6"));
            new EmailDialog(this,this).show();
        }else {
            ToastUtil.showToast(this, getString(R.string.cannot_connect_network));
        }
    }
	/**
	 * Reads orderDetailResp, so it does nothing until showDetail has stored it.
	 */
	@OnClick(R.id.enter_private_im_group_view)
	void enterPrivateGroup() {
		if (null != orderDetailResp) {
			ChoiceDestinationActivity.start(this, orderDetailResp.getProduct_id());
		}
	}

	/**
	 * 生命周期
	 *
	 * @param savedInstanceState
	 */
	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		// ButterKnife.bind must follow setContentView. priceFormat must exist before
		// bindOrderInfor runs, because that method formats amounts with it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_new_order_detail);
		ButterKnife.bind(this);
		netUtil = new NetUtil(this);
		Intent intent = getIntent();
		priceFormat = new DecimalFormat("######0.00");

		// TextUtils.isEmpty treats a missing extra (null) and "" the same way, so either keeps the
		// field's default.
		if (!TextUtils.isEmpty(intent.getStringExtra(NUMBER_CODE_KEY))) {
			numberCode = intent.getStringExtra(NUMBER_CODE_KEY);
		}

		if (!TextUtils.isEmpty(intent.getStringExtra(BACK_URL_KEY))) {
			backUrl = intent.getStringExtra(BACK_URL_KEY);
		}

		// Intent data is painted first so the page shows something before any network answer;
		// showDetail later overwrites it.
		if (intent.getExtras() != null) {
			OrderInfor orderInfor = (OrderInfor) intent.getExtras().getSerializable(ORDER_INFO_KEY);
			if (null != orderInfor) {
				UIHelper.info("orderInfor11  "+orderInfor);
				bindOrderInfor(orderInfor);
			}
		}

		// With no number code the method stops here: no presenter is created, nothing is
		// requested, and the adapter and toolbar below are not set up.
		if (TextUtils.isEmpty(numberCode)) {
			return;
		}

		// the presenter hands itself back through setPresenter
		new OrderDetailPresenter(this, this);

		// Without a logged-in user nothing is requested, but the adapter and toolbar below are
		// still set up.
		if (SysApplication.getInstance().getCurrentUser() != null) {
			user = SysApplication.getInstance().getCurrentUser();
			orderUrl =
					GlobalVariable.HTTP.baseUrl + "api/order/v1/getOne" + "?" + "token=" + user.getToken() + "&"
							+ "lang=zh_cn";
			activityUrl =
					GlobalVariable.HTTP.baseUrl + "api/service/order/v1/activity"
							+ "?" + "token=" + user.getToken() + "&" + "lang=zh_cn";
			billUrl =
					GlobalVariable.HTTP.baseUrl + "api/order/v1/bill"
							+ "?" + "token=" + user.getToken() + "&" + "lang=zh_cn";
			if (netUtil.isNetworkAvailable()) {
				// Both requests are sent before the progress dialog appears. The dialog is hidden
				// by showDetail, showTip, showNotice or showError, each of which calls
				// hideProgressDialog.
				presenter.loadShopOrder(this, orderUrl, numberCode);
				presenter.loadActivityInfo(this, activityUrl, numberCode);
				showProgressDialog();
			} else {
				ToastUtil.showToast(this, getString(R.string.cannot_connect_network));
				// Offline, the activity list, the status value and the border are hidden;
				// showActivities shows them again.
				hideOrderTimeViews();
			}
		}
		// The adapter is given activityList itself, which showActivities later fills.
		orderDetailAdapter = new OrderDetailAdapter(this, activityList);
		listOrderTimeInformation.setAdapter(orderDetailAdapter);
		setSupportActionBar((Toolbar) findViewById(R.id.about_main_toolbar));
		// DISPLAY_HOME_AS_UP makes the toolbar icon report android.R.id.home, which
		// onOptionsItemSelected turns into finish.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);
	}

	/**
	 * Counts down the time left to pay, one tick per second as built in the 001 branches. Each
	 * tick writes the label and stores the remaining milliseconds in payExpireTime, which
	 * toPayOrder forwards to the pay page. With 90000 ms the label starts near 90 s and onFinish
	 * runs about 90 s later. It reads and writes the outer activity's fields.
	 */
	private class PayCountDownTimer extends CountDownTimer {

		private Long expireTime;

		public PayCountDownTimer(long millisInFuture, long countDownInterval, long expireTime) {
			super(millisInFuture, countDownInterval);
			this.expireTime = expireTime;
		}

		/**
		 * When time runs out, the order alone (not the activity list) is fetched again with a
		 * fresh token, so the page can show its new state. With no user, the login screen opens
		 * instead.
		 */
		@Override public void onFinish() {
			if (SysApplication.getInstance().getCurrentUser() != null) {
				user = SysApplication.getInstance().getCurrentUser();
				orderUrl =
						GlobalVariable.HTTP.baseUrl + "api/order/v1/getOne" + "?" + "token=" + user.getToken() + "&"
								+ "lang=zh_cn";
				presenter.loadShopOrder(NewOrderDetailActivity.this,orderUrl, numberCode);
			}else {
				UIHelper.login(NewOrderDetailActivity.this);
			}
		}
		@Override public void onTick(long millisUntilFinished) {
			tvOrderTime.setText(getString(R.string.have_time_to_pay) + DateFormatUtil.formatCountdown(millisUntilFinished));
			payExpireTime = millisUntilFinished;
		}
	}

    /**
     * Paints the page from the server detail and keeps it in orderDetailResp for the click
     * handlers. Common fields are set first, then type 2 hides the status area, then one branch of
     * the addition-code chain sets visibilities. A view that a branch does not touch keeps
     * whatever the previous render (bindOrderInfor or an earlier showDetail) left.
     */
    @Override
    public void showDetail(OrderDetailResp detail) {

        hideProgressDialog();
        orderDetailResp = detail;
		tvOrderName.setText(detail.getProduct_name() == null ? "" : detail.getProduct_name());

		// Prices are written only when price is non-empty. Amounts go through priceFormat, so an
		// amount of 12.5 with currency code "HKD" reads "12.50HKD". With no currency code, the
		// yuan string is appended instead. The raw price string is shown unformatted.
		if (!TextUtils.isEmpty(detail.getPrice())) {
			if (!TextUtils.isEmpty(detail.getCurrency_code())) {
				tvOrderPrice.setText(detail.getPrice() + detail.getCurrency_code());
				tvValueTotalValue.setText(priceFormat.format(detail.getAmount()) + detail.getCurrency_code());
				tvValueAllValue.setText(priceFormat.format(detail.getPay_amount()) + detail.getCurrency_code());
				tvValueRemoveValue.setText(
						priceFormat.format(detail.getDiscounted_price()) + detail.getCurrency_code());
			} else {
				tvOrderPrice.setText(detail.getPrice() + getString(R.string.yuan));
				tvValueTotalValue.setText(priceFormat.format(detail.getAmount()) + getString(R.string.yuan));
				tvValueAllValue.setText(priceFormat.format(detail.getPay_amount()) + getString(R.string.yuan));
				tvValueRemoveValue.setText(
						priceFormat.format(detail.getDiscounted_price()) + getString(R.string.yuan));
			}
		}

		tvOrderPhoneNumber.setText(detail.getConsumer_use_phone() == null ? "" : detail.getConsumer_use_phone());
		tvOrderBuyerEmailNumber.setText(detail.getBuyer_user() == null ? "" : detail.getBuyer_user());
		tvOrderBuy.setText(detail.getStore_name() == null ? "" : detail.getStore_name());
		tvOrderOperatorName.setText(detail.getOperatorname() == null ? "" : detail.getOperatorname());
		tvOrderNumber.setText(detail.getOrder_num() == null ? "" : detail.getOrder_num());
        tvOrderModel.setText(detail.getNet_flow() == null ? "" : detail.getNet_flow());
        tvOrderTime.setText(detail.getOrder_addtion_value() == null ? "" : detail.getOrder_addtion_value());
        tvOrderStatus.setText(detail.getOrder_status_value() == null ? "" : detail.getOrder_status_value());
        // igDai is hidden (INVISIBLE, so it keeps its space) when phone and buyer match, and shown
        // when they differ. If either value is empty, its visibility stays as it was.
        if (!TextUtils.isEmpty(detail.getConsumer_use_phone()) && !TextUtils.isEmpty(
                detail.getBuyer_user())) {
            if (detail.getConsumer_use_phone().equals(detail.getBuyer_user())) {
				igDai.setVisibility(View.INVISIBLE);
			} else {
				igDai.setVisibility(View.VISIBLE);
			}
        }
		// Any running countdown is stopped before the branches run, so in this method only the 001
		// branch can leave one running.
		if (null != countDownTimer) {
			countDownTimer.cancel();
		}
		// Type 2 hides the status area, the root, the first coupon line and the time row. A later
		// branch that sets rlOrderTime visible, such as 002, undoes the last of these.
		if (detail.getType().intValue() == 2) {
			rlStatus.setVisibility(View.GONE);
			rlRoot.setVisibility(View.GONE);
			viewCouponLineOne.setVisibility(View.GONE);
			viewCouponLineTwo.setVisibility(View.VISIBLE);
			rlOrderTime.setVisibility(View.GONE);
		}

		showOrderStatus(detail.getType().intValue(), detail.getOrder_addtion());

        // An empty addition code skips the whole chain, so the action rows keep their earlier
        // visibility.
        if (!TextUtils.isEmpty(detail.getOrder_addtion())) {
            // Awaiting payment: only the pay row is shown. A positive pay_expire_time starts a
            // fresh countdown. A null or non-positive value stores -111 in payExpireTime, which
            // toPayOrder then passes on in place of a remaining time.
            if (detail.getOrder_addtion().equals("001")) {
                startTime = System.currentTimeMillis();
				tvHelp.setVisibility(View.VISIBLE);
				igEmail.setVisibility(View.GONE);
				llRootAgainPay.setVisibility(View.GONE);
				llRootPay.setVisibility(View.VISIBLE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
				rlStatus.setBackgroundResource(R.drawable.pay_2x);
				rlOrderTime.setVisibility(View.GONE);
				rlOrderPay.setVisibility(View.GONE);
				// For type 2, the cancel button is hidden and viewRootPay is shown; nothing in
				// this class makes the cancel button visible again.
				if (detail.getType() == 2) {
					btnCancelOrder.setVisibility(View.GONE);
					viewRootPay.setVisibility(View.VISIBLE);
				}
				if (detail.getPay_expire_time() != null) {
					if (detail.getPay_expire_time() <= 0) {
						payExpireTime = -111L;
					} else {
						// The timer is rebuilt on each render from the latest remaining time.
						countDownTimer = new PayCountDownTimer(detail.getPay_expire_time(), 1000,detail.getPay_expire_time());
						countDownTimer.start();
					}
				} else {
					payExpireTime = -111L;
				}
            } else if (detail.getOrder_addtion().equals("002")) {
				rlOrderTime.setVisibility(View.VISIBLE);
				tvOrderTimeNumber
						.setText(detail.getSold_out_time() == null ? "" : detail.getSold_out_time());
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(detail.getPay_type_cn() != null ? detail.getPay_type_cn() : "");
				tvHelp.setVisibility(View.VISIBLE);
				igEmail.setVisibility(View.GONE);
				llRootAgainPay.setVisibility(View.GONE);
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
            } else if (detail.getOrder_addtion().equals("003")) {
				rlOrderTime.setVisibility(View.VISIBLE);
				rlStatus.setBackgroundResource(R.drawable.useit_2x);
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
				llRootAgainPay.setVisibility(View.GONE);
				rlOrderTime.setVisibility(View.VISIBLE);
				tvOrderTimeNumber
						.setText(detail.getSold_out_time() == null ? "" : detail.getSold_out_time());
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(detail.getPay_type_cn() != null ? detail.getPay_type_cn() : "");
				igEmail.setVisibility(View.GONE);
            } else if (detail.getOrder_addtion().equals("101")) {
				rlOrderTime.setVisibility(View.VISIBLE);
				tvOrderTimeNumber
						.setText(detail.getSold_out_time() == null ? "" : detail.getSold_out_time());
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(detail.getPay_type_cn() != null ? detail.getPay_type_cn() : "");
				tvHelp.setVisibility(View.VISIBLE);
				igEmail.setVisibility(View.VISIBLE);
				llRootAgainPay.setVisibility(View.GONE);
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.VISIBLE);
				llRootUse.setVisibility(View.GONE);
				rlStatus.setBackgroundResource(R.drawable.useit_2x);
				if (detail.getType() == 2) {
					btnApplyUnsrcible.setBackground(
							getResources().getDrawable(R.drawable.traffic_submit_btn));
					btnApplyUnsrcible.setTextColor(getResources().getColor(R.color.ffffff));
					btnToActivity.setVisibility(View.GONE);
				}
            } else if (detail.getOrder_addtion().equals("102")) {
                UIHelper.info("  orderDetailResp  "+detail);
				rlOrderTime.setVisibility(View.VISIBLE);
				tvOrderTimeNumber
						.setText(detail.getSold_out_time() == null ? "" : detail.getSold_out_time());
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(detail.getPay_type_cn() != null ? detail.getPay_type_cn() : "");
				tvHelp.setVisibility(View.VISIBLE);
				igEmail.setVisibility(View.VISIBLE);
				llRootAgainPay.setVisibility(View.GONE);
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
                UIHelper.info("  orderDetailResp  "+ GlobalVariable.CONFIGURL.IRCN_refund);

                if (detail.getType()==1 && "11".equals(detail.getSub_type())  ){
                    if ("1".equals(GlobalVariable.CONFIGURL.IRCN_refund)){
                        llRootUse.setVisibility(View.GONE);
                    }else {
                        llRootUse.setVisibility(View.VISIBLE);
                    }
                }else {
                    llRootUse.setVisibility(View.VISIBLE);
                }

                if (detail.getType() == 2) {
					btnApplyUsed.setBackgroundResource(R.drawable.traffic_submit_btn);
					btnApplyUsed.setTextColor(getResources().getColor(R.color.ffffff));
					btnRootUse.setVisibility(View.GONE);
                }
				rlStatus.setBackgroundResource(R.drawable.useit_2x);
            } else if (detail.getOrder_addtion().equals("201")) {
				rlOrderTime.setVisibility(View.VISIBLE);
				tvOrderTimeNumber
						.setText(detail.getSold_out_time() == null ? "" : detail.getSold_out_time());
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(detail.getPay_type_cn() != null ? detail.getPay_type_cn() : "");
				tvHelp.setVisibility(View.VISIBLE);
				igEmail.setVisibility(View.VISIBLE);
				if ((detail.getType() == 0) || ("12".equals(detail.getSub_type()))
						|| (detail.getType() == 2)) {
					llRootAgainPay.setVisibility(View.VISIBLE);
				} else {
					llRootAgainPay.setVisibility(View.GONE);
				}
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
				rlStatus.setBackgroundResource(R.drawable.useit_2x);
            } else if (detail.getOrder_addtion().equals("301")) {
				rlOrderTime.setVisibility(View.VISIBLE);
				tvOrderTimeNumber
						.setText(detail.getSold_out_time() == null ? "" : detail.getSold_out_time());
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(detail.getPay_type_cn() != null ? detail.getPay_type_cn() : "");
				tvHelp.setVisibility(View.VISIBLE);
				igEmail.setVisibility(View.VISIBLE);
				if ((detail.getType() == 0) || ("12".equals(detail.getSub_type()))
						|| (detail.getType() == 2)) {
					llRootAgainPay.setVisibility(View.VISIBLE);
				} else {
					llRootAgainPay.setVisibility(View.GONE);
				}
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
				rlStatus.setBackgroundResource(R.drawable.fail_2x);
            } else if (detail.getOrder_addtion().equals("302")) {
				rlOrderTime.setVisibility(View.VISIBLE);
				tvOrderTimeNumber
						.setText(detail.getSold_out_time() == null ? "" : detail.getSold_out_time());
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(detail.getPay_type_cn() != null ? detail.getPay_type_cn() : "");
				tvHelp.setVisibility(View.VISIBLE);
				igEmail.setVisibility(View.VISIBLE);
				if ((detail.getType() == 0) || ("12".equals(detail.getSub_type()))
						|| (detail.getType() == 2)) {
					llRootAgainPay.setVisibility(View.VISIBLE);
				} else {
					llRootAgainPay.setVisibility(View.GONE);
				}
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
				rlStatus.setBackgroundResource(R.drawable.fail_2x);
            } else if (detail.getOrder_addtion().equals("303")) {
				rlOrderTime.setVisibility(View.VISIBLE);
				tvOrderTimeNumber
						.setText(detail.getSold_out_time() == null ? "" : detail.getSold_out_time());
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(detail.getPay_type_cn() != null ? detail.getPay_type_cn() : "");
				tvHelp.setVisibility(View.VISIBLE);
				igEmail.setVisibility(View.VISIBLE);
				if ((detail.getType() == 0) || ("12".equals(detail.getSub_type()))
						|| (detail.getType() == 2)) {
					llRootAgainPay.setVisibility(View.VISIBLE);
				} else {
					llRootAgainPay.setVisibility(View.GONE);
				}
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
				rlStatus.setBackgroundResource(R.drawable.fail_2x);
            } else if (detail.getOrder_addtion().equals("304")) {
				rlOrderTime.setVisibility(View.GONE);
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(detail.getPay_type_cn() != null ? detail.getPay_type_cn() : "");
				tvHelp.setVisibility(View.VISIBLE);
				igEmail.setVisibility(View.GONE);
				llRootAgainPay.setVisibility(View.GONE);
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
				rlStatus.setBackgroundResource(R.drawable.fail_2x);
            } else if (detail.getOrder_addtion().equals("305")) {
				rlOrderTime.setVisibility(View.GONE);
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(detail.getPay_type_cn() != null ? detail.getPay_type_cn() : "");
				tvHelp.setVisibility(View.VISIBLE);
				igEmail.setVisibility(View.GONE);
				if ((detail.getType() == 0) || ("12".equals(detail.getSub_type()))
						|| (detail.getType() == 2)) {
					llRootAgainPay.setVisibility(View.VISIBLE);
				} else {
					llRootAgainPay.setVisibility(View.GONE);
				}
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
				rlStatus.setBackgroundResource(R.drawable.fail_2x);
            } else if (detail.getOrder_addtion().equals("401")) {
				rlOrderTime.setVisibility(View.GONE);
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(detail.getPay_type_cn() != null ? detail.getPay_type_cn() : "");
				tvHelp.setVisibility(View.VISIBLE);
				igEmail.setVisibility(View.GONE);
				if ((detail.getType() == 0) || ("12".equals(detail.getSub_type()))
						|| (detail.getType() == 2)) {
					llRootAgainPay.setVisibility(View.VISIBLE);
				} else {
					llRootAgainPay.setVisibility(View.GONE);
				}
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
				rlStatus.setBackgroundResource(R.drawable.fail_2x);
            } else if (detail.getOrder_addtion().equals("103") || detail.getOrder_addtion()
					.equals("501")) {
				rlOrderTime.setVisibility(View.VISIBLE);
				rlStatus.setBackgroundResource(R.drawable.useit_2x);
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
				llRootAgainPay.setVisibility(View.GONE);
				rlOrderTime.setVisibility(View.VISIBLE);
				tvOrderTimeNumber
						.setText(detail.getSold_out_time() == null ? "" : detail.getSold_out_time());
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(detail.getPay_type_cn() != null ? detail.getPay_type_cn() : "");
				igEmail.setVisibility(View.VISIBLE);
            } else if (detail.getOrder_addtion().equals("601")) {
				rlOrderTime.setVisibility(View.VISIBLE);
				rlStatus.setBackgroundResource(R.drawable.useit_2x);
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
				llRootAgainPay.setVisibility(View.GONE);
				rlOrderTime.setVisibility(View.VISIBLE);
				tvOrderTimeNumber
						.setText(detail.getSold_out_time() == null ? "" : detail.getSold_out_time());
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(detail.getPay_type_cn() != null ? detail.getPay_type_cn() : "");
				igEmail.setVisibility(View.VISIBLE);
            } else if (detail.getOrder_addtion().equals("104")) {
				llRootAgainPay.setVisibility(View.GONE);
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.VISIBLE);
				llRootUse.setVisibility(View.GONE);
				rlStatus.setBackgroundResource(R.drawable.useit_2x);
				tvOrderPay.setText(detail.getPay_type_cn() != null ? detail.getPay_type_cn() : "");
				if (detail.getType() == 2) {
					btnApplyUnsrcible.setBackground(
							getResources().getDrawable(R.drawable.traffic_submit_btn));
					btnApplyUnsrcible.setTextColor(getResources().getColor(R.color.ffffff));
					btnToActivity.setVisibility(View.GONE);
                }
            } else {
				rlOrderTime.setVisibility(View.GONE);
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(detail.getPay_type_cn() != null ? detail.getPay_type_cn() : "");
				tvHelp.setVisibility(View.VISIBLE);
				igEmail.setVisibility(View.GONE);
				if ((detail.getType() == 0) || ("12".equals(detail.getSub_type()))
						|| (detail.getType() == 2)) {
					llRootAgainPay.setVisibility(View.VISIBLE);
				} else {
					llRootAgainPay.setVisibility(View.GONE);
				}
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
				rlStatus.setBackgroundResource(R.drawable.fail_2x);
            }
        }
    }


	/**
	 * Two fixed decimals and at least one integer digit: 0.5 formats as "0.50" and 1234.567 as
	 * "1234.57". It is created in onCreate before its first use.
	 */
	private DecimalFormat priceFormat;


	/**
	 * hideOrderTimeViews and showOrderTimeViews toggle the same three views. showActivities always
	 * calls the latter, so any activity answer undoes an offline hide.
	 */
	private void hideOrderTimeViews(){
		listOrderTimeInformation.setVisibility(View.GONE);
		tvOrderStatusValue.setVisibility(View.GONE);
		viewBorder.setVisibility(View.GONE);
	}

	private void showOrderTimeViews(){
		listOrderTimeInformation.setVisibility(View.VISIBLE);
		tvOrderStatusValue.setVisibility(View.VISIBLE);
		viewBorder.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds a query with an empty productId and the current user's mobile and account id, or
	 * empty strings when logged out. For example, mobile 123 and account 9 give
	 * ?productId=&call_phone=123&accountid=9.
	 */
	private String buildAccountQuery() {
		User currentUser = SysApplication.getInstance().getCurrentUser();
		String mobile;
		String accountid;
		if (currentUser != null) {
			mobile = currentUser.getMobile();
			accountid = currentUser.getAccountid();
		} else {
			accountid = "";
			mobile = "";
		}
		return String.format("?productId=%1$s&call_phone=%2$s&accountid=%3$s", "", mobile, accountid);
	}

    /**
     * Hides the progress dialog and calls CmiLogic.onOrderCancelled. It then reloads the order and
     * the activity list with a fresh token, or opens login when there is no user. RefreshFlag is
     * posted in both cases, and the note text is not shown.
     */
    @Override
    public void showTip(String note) {

        hideProgressDialog();
        if (SysApplication.getInstance().getCurrentUser() != null) {
            CmiLogic.onOrderCancelled();
            user = SysApplication.getInstance().getCurrentUser();
            orderUrl =
                    GlobalVariable.HTTP.baseUrl + "api/order/v1/getOne" + "?" + "token=" + user.getToken() + "&"
                            + "lang=zh_cn";
            activityUrl =
                    GlobalVariable.HTTP.baseUrl + "api/service/order/v1/activity"
                            + "?" + "token=" + user.getToken() + "&" + "lang=zh_cn";
            presenter.loadShopOrder(this, orderUrl, numberCode);
            presenter.loadActivityInfo(this, activityUrl, numberCode);
        } else {
            UIHelper.login(this);
        }
        EventBus.getDefault().post(new RefreshFlag());
    }

    /**
     * Shows the list views and replaces activityList's contents: a non-empty answer replaces the
     * old entries, and an empty one clears them. Either way the adapter is notified. A null list
     * throws at size().
     */
    @Override
    public void showActivities(List<OrderActivityResp> activities) {

		showOrderTimeViews();
		if (activities.size() > 0) {
			if (activityList.size() > 0) {
				activityList.clear();
			}
			activityList.addAll(activities);
			orderDetailAdapter.notifyDataSetChanged();
        } else if (activities.size() == 0) {
			if (activityList.size() > 0) {
				activityList.clear();
			}
			orderDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(OrderDetailContract.OrderDetailController presenter) {

        this.presenter = presenter;
    }

    /**
     * Ignores msg and always shows the send_success toast.
     */
    @Override
    public void showNotice(String msg) {
        hideProgressDialog();
        ToastUtil.showToast(this, getString(R.string.send_success));
    }

	/**
	 * A null or empty message shows no toast but still hides the progress dialog.
	 */
	@Override public void showError(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		}
		hideProgressDialog();
	}

	@Override public void showLoading() {

	}

	@Override public void dismissLoading() {

	}

	/**
	 * Back URL from the intent, passed to the pay page in toPayOrder. It stays empty when the page
	 * was opened through start.
	 */
	private String backUrl = "";

	/**
	 * Copies the loaded detail into a CreatOrderInfo for PayActivity. pay_expire_time is the live
	 * countdown value from payExpireTime, for example 45000 ms after 45 s of a 90 s timer, or -111
	 * when no tick has happened. The custom transition is applied right after startActivity, which
	 * overridePendingTransition requires.
	 */
	@OnClick(R.id.btn_to_pay) @TargetApi(5) void toPayOrder() {
		if (netUtil.isNetworkAvailable()) {
			if (null != orderDetailResp) {
				CreatOrderInfo order = new CreatOrderInfo();
				order.setDescribe(orderDetailResp.getDescribe());
				order.setNet_flow(orderDetailResp.getNet_flow());
				order.setPrice(orderDetailResp.getPrice());
				order.setPay_amount(orderDetailResp.getPay_amount());
				order.setProduct_name(orderDetailResp.getProduct_name());
				order.setConsumer_use_phone(orderDetailResp.getConsumer_use_phone());
				order.setBuyer_user(orderDetailResp.getBuyer_user());
				order.setOrder_num(orderDetailResp.getOrder_num());
				order.setPay_expire_time(payExpireTime);
				order.setCurrency_code(orderDetailResp.getCurrency_code());
				order.setBackUrl(backUrl);
				order.setProduct_id(orderDetailResp.getProduct_id());
				AliDatasTatisticsUtil.sendClickEvent("myorders",AliDatasTatisticsUtil.doType,"myorders#detail#paynow",AliDatasTatisticsUtil.buildTargetJson(orderDetailResp.getProduct_id(), "1", "1"));
				UMTimesUtil.sendKeyedEvent(this,getString(R.string.E_ORDER_DATA_DETAIL),getString(R.string.PV_Order_Detail_Pay_zh),getString(R.string.PV_Order_Detail_Pay),getString(R.string.Order));
				UMTimesUtil.sendUvEvent(this,getString(R.string.E_ORDER_DATA_DETAIL),getString(R.string.UV_Order_Detail_Pay_zh),getString(R.string.Order));
				Intent intent = new Intent(this, PayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("CreatOrderInfo", order);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_leftin, R.anim.activity_right_exit);
			}
		} else {
			ToastUtil.showToast(this, getString(R.string.cannot_connect_network));
		}
	}

	/**
	 * Only shows the confirmation dialog; the cancel request is sent from cancelOrder(Dialog) when
	 * the dialog calls back.
	 */
	@OnClick(R.id.btn_cancel_order) void toCancelOrder() {
		if (netUtil.isNetworkAvailable()) {
			AliDatasTatisticsUtil.sendClickEvent("myorders",AliDatasTatisticsUtil.doType,"myorders#detail#cancel",AliDatasTatisticsUtil.defaultPara);
			UMTimesUtil.sendKeyedEvent(this,getString(R.string.E_ORDER_DATA_DETAIL),getString(R.string.PV_Order_Detail_Cancel_zh),getString(R.string.PV_Order_Detail_Cancel),getString(R.string.Order));
			UMTimesUtil.sendUvEvent(this,getString(R.string.E_ORDER_DATA_DETAIL),getString(R.string.UV_Order_Detail_Cancel_zh),getString(R.string.Order));
			new CancelOrderDialog(this, this,
					getString(R.string.sure_cancel_order), getString(R.string.sure_string),
					getString(R.string.cancel_string)).show();
		} else {
			ToastUtil.showToast(this, getString(R.string.cannot_connect_network));
		}
	}

    /**
     * isRegistered prevents registering twice, which EventBus rejects. That guard is needed
     * because onStart runs again after every onStop, while unregistering happens only in
     * onDestroy. Staying registered while stopped lets HtmlPaySuccess close this page while
     * another screen is on top.
     */
    @Override
    protected void onStart() {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    /**
     * Cancelling the timer keeps its ticks and onFinish from touching views and the presenter
     * after the page is gone.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
        hideProgressDialog();
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        UMPagesUtil.onPageStartWithResume(this,"","订单详情页");
    }

    @Override protected void onPause() {
        super.onPause();
        UMPagesUtil.onPageEndWithPause(this,"","订单详情页");
    }

    /**
     * The progress dialog is also hidden whenever the page leaves the screen, for example when
     * another screen opens on top.
     */
    @Override protected void onStop() {
        super.onStop();
        hideProgressDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home finishes the page; other items go to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

	/**
	 * Dialog callback: it dismisses the dialog first. Then, when online and logged in, it sends
	 * the cancel request with a fresh token. The progress dialog is shown before the login check.
	 */
	@Override
	public void cancelOrder(Dialog dialog) {
		dialog.dismiss();
		if (netUtil.isNetworkAvailable()) {
			showProgressDialog();
			if (SysApplication.getInstance().getCurrentUser() != null) {
				user = SysApplication.getInstance().getCurrentUser();
				String cancelUrl =
						GlobalVariable.HTTP.baseUrl + "api/service/order/v1/cancel" + "?" + "token=" + user
								.getToken() + "&" + "lang=zh_cn";
				presenter.cancelShopOrder(this, cancelUrl, numberCode);
			} else {
				UIHelper.login(this);
			}
		} else {
			ToastUtil.showToast(this, getString(R.string.cannot_connect_network));
		}
	}
	/**
	 * Closes this page on the main thread whenever a HtmlPaySuccess event is posted.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void HtmlPaySuccess(HtmlPaySuccess htmlPaySuccess){
		UIHelper.info("===NewOrderDetailActivity==HtmlPaySuccess===HtmlPaySuccess==");
		finish();
	}


	/**
	 * The click event is sent before validation, so invalid addresses are counted too. An invalid
	 * address keeps the dialog open and shows a toast. A valid one closes the dialog and, when
	 * online and logged in, requests the bill email with a fresh token.
	 */
	@Override
	public void sendEmail(Dialog dialog, String email) {
			AliDatasTatisticsUtil.sendClickEvent("\u7535\u5b50\u8d26\u5355",AliDatasTatisticsUtil.doType,"\u7535\u5b50\u8d26\u5355\u5176\u4ed6\u8f93\u5165\u90ae\u7bb1\u786e\u5b9a",AliDatasTatisticsUtil.buildColumnJson("\u5176\u4ed6"));
		if (ValidationUtil.isValidEmail(email)) {
			dialog.dismiss();
			if (netUtil.isNetworkAvailable()) {
				showProgressDialog();
				if (SysApplication.getInstance().getCurrentUser() != null) {
					user = SysApplication.getInstance().getCurrentUser();
					billUrl = GlobalVariable.HTTP.baseUrl + "api/order/v1/bill" + "?" + "token=" + user.getToken() + "&" + "lang=zh_cn";
					presenter.sendBillEmail(this, billUrl, numberCode, email);
				} else {
					UIHelper.login(this);
				}
			} else {
				ToastUtil.showToast(this, getString(R.string.cannot_connect_network));
			}
		}else{
			ToastUtil.showToast(this, getString(R.string.input_correct_email_address));
		}
	}

	/**
	 * Type 2 orders with pay_type 17 open the refund instruction page from ConfigEntity instead,
	 * with is_lbo "1001", and never reach the cancelable check. Otherwise cancelable decides: 0
	 * opens ApplyUnsubscribeActivity with the whole detail, 1 shows the reject reason as a toast,
	 * and any other value does nothing after the events are sent.
	 */
	@OnClick(R.id.btn_apply_used) void toUnsubsrc() {
		if (netUtil.isNetworkAvailable()) {
			if (orderDetailResp != null && orderDetailResp.getType() == 2) {
				if (orderDetailResp.getPay_type() == 17) {
                    Intent iapIntent = new Intent(this, HowToActivateActivity.class);
                    iapIntent.putExtra("url_key",new ConfigEntity(this).getIapRefundInstruction() );
                    iapIntent.putExtra("is_lbo", "1001");
                    startActivity(iapIntent);
					return;
				}
			}

			// This click event is sent even when no detail has loaded yet.
			AliDatasTatisticsUtil.sendClickEvent("\u901a\u8baf\u5546\u54c1\u8ba2\u5355\u8be6\u60c5\u9875",AliDatasTatisticsUtil.doType,"\u901a\u8baf\u5546\u54c1\u8ba2\u5355\u8be6\u60c5\u9875\u5176\u4ed6\u7533\u8bf7\u9000\u8ba2\u70b9\u51fb",AliDatasTatisticsUtil.buildColumnJson("\u5176\u4ed6"));

			if (null != orderDetailResp) {
				int cancelable = orderDetailResp.getCancelable();
				UMTimesUtil.sendKeyedEvent(this,getString(R.string.E_ORDER_DATA_DETAIL),getString(R.string.PV_Order_Detail_Unsubscribe_zh),getString(R.string.PV_Order_Detail_Unsubscribe),getString(R.string.Order));
				UMTimesUtil.sendUvEvent(this,getString(R.string.E_ORDER_DATA_DETAIL),getString(R.string.UV_Order_Detail_Unsubscribe_zh),getString(R.string.Order));
				if (0 == cancelable) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("detail", orderDetailResp);
					intent.putExtras(bundle);
					intent.setClass(this, ApplyUnsubscribeActivity.class);
					startActivity(intent);
				} else if (1 == cancelable) {
					// Only a null reason falls back to can_not_unsub; an empty reason is shown as
					// an empty toast.
					ToastUtil.showToast(this, orderDetailResp.getCancel_reject_reason() == null ? getString(R.string.can_not_unsub) : orderDetailResp.getCancel_reject_reason());
				}
			}
		} else {
			ToastUtil.showToast(this, getString(R.string.cannot_connect_network));
		}
	}


	/**
	 * Same flow as toUnsubsrc without the extra click event. Here an empty reject reason also
	 * falls back to can_not_unsub.
	 */
	@OnClick(R.id.btn_apply_unsrcible) void toUnsrcible() {
		if (netUtil.isNetworkAvailable()) {
			if (orderDetailResp != null && orderDetailResp.getType() == 2) {
				if (orderDetailResp.getPay_type() == 17) {
                    Intent iapIntent = new Intent(this, HowToActivateActivity.class);
                    iapIntent.putExtra("url_key",new ConfigEntity(this).getIapRefundInstruction() );
                    iapIntent.putExtra("is_lbo", "1001");
                    startActivity(iapIntent);
					return;
				}
			}

			if (null != orderDetailResp) {
				int cancelable = orderDetailResp.getCancelable();
				UMTimesUtil.sendKeyedEvent(this,getString(R.string.E_ORDER_DATA_DETAIL),getString(R.string.PV_Order_Detail_Unsubscribe_zh),getString(R.string.PV_Order_Detail_Unsubscribe),getString(R.string.Order));
				UMTimesUtil.sendUvEvent(this,getString(R.string.E_ORDER_DATA_DETAIL),getString(R.string.UV_Order_Detail_Unsubscribe_zh),getString(R.string.Order));
				if (0 == cancelable) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("detail", orderDetailResp);
					intent.putExtras(bundle);
					intent.setClass(this, ApplyUnsubscribeActivity.class);
					startActivity(intent);
				} else if (1 == cancelable) {
					ToastUtil.showToast(this,
								TextUtils.isEmpty(orderDetailResp.getCancel_reject_reason()) ? getString(
										R.string.can_not_unsub) : orderDetailResp.getCancel_reject_reason());
				}
			}
		} else {
			ToastUtil.showToast(this, getString(R.string.cannot_connect_network));
		}
	}


	/**
	 * Opens the activation guide without any extras, unlike toActivity, which passes url_key and
	 * is_lbo. It does not need the detail to be loaded.
	 */
	@OnClick(R.id.btn_root_use) void toUseActivity(){
		if (netUtil.isNetworkAvailable()) {
			AliDatasTatisticsUtil.sendClickEvent("\u901a\u8baf\u5546\u54c1\u8ba2\u5355\u8be6\u60c5\u9875",AliDatasTatisticsUtil.doType,"\u901a\u8baf\u5546\u54c1\u8ba2\u5355\u8be6\u60c5\u9875\u5176\u4ed6\u4f7f\u7528\u5c0f\u8d34\u58eb\u70b9\u51fb",AliDatasTatisticsUtil.buildColumnJson("\u5176\u4ed6"));
			UMTimesUtil.sendKeyedEvent(this,getString(R.string.E_ORDER_DATA_DETAIL),getString(R.string.PV_Order_Detail_UseTips_zh),getString(R.string.PV_Order_Detail_UseTips),getString(R.string.Order));
			UMTimesUtil.sendUvEvent(this,getString(R.string.E_ORDER_DATA_DETAIL),getString(R.string.UV_Order_Detail_UseTips_zh),getString(R.string.Order));
			Intent intent = new Intent(NewOrderDetailActivity.this, HowToActivateActivity.class);
			startActivity(intent);

		}
		else {
			ToastUtil.showToast(NewOrderDetailActivity.this, getString(R.string.cannot_connect_network));
		}
	}


	/**
	 * Type 2 orders go straight to TransUnloginActivity, using only the loaded order's data. Other
	 * types first fetch the product detail in loadProductInfo, which hides the progress dialog
	 * shown here.
	 */
	@OnClick(R.id.btn_again_pay)
	void toAgainPay() {
		if (netUtil.isNetworkAvailable()) {
			if (orderDetailResp != null && orderDetailResp.getType() == 2) {
				// buildPackageDetail(false, null) keeps the ordered price and leaves activityId
				// unset.
				PackageDetailInfo info = buildPackageDetail(false,null);
				startUnloginTrans(info);
				return;
			}
			if (null != orderDetailResp) {
				AliDatasTatisticsUtil.sendClickEvent("myorders",AliDatasTatisticsUtil.doType,"myorders#detail#buyagain",AliDatasTatisticsUtil.buildTargetJson(orderDetailResp.getProduct_id() , "1","1"));
				UMTimesUtil.sendKeyedEvent(this,getString(R.string.E_ORDER_DATA_DETAIL),getString(R.string.PV_Order_Detail_AgainBuy_zh),getString(R.string.PV_Order_Detail_AgainBuy),getString(R.string.Order));
				UMTimesUtil.sendUvEvent(this,getString(R.string.E_ORDER_DATA_DETAIL),getString(R.string.UV_Order_Detail_AgainBuy_zh),getString(R.string.Order));

				showProgressDialog();
				loadProductInfo();
			}
		} else {
			ToastUtil.showToast(this, getString(R.string.cannot_connect_network));
		}
	}

	/**
	 * Requires orderDetailResp to be non-null. The callback ignores respCode and checks only
	 * whether result is null. A non-null result is taken as product JSON and merged over the order
	 * data; a null result falls back to the order alone. The progress dialog is hidden after
	 * navigation either way.
	 */
	private void loadProductInfo() {
		CmiLogic.getProductDetail(this,orderDetailResp.getProduct_id(), new CmiLogic.AsyncCallBack() {
			@Override
			public void onCallBack(int respCode, Object result) {
				PackageDetailInfo info = null;
				if (result != null) {
					String json = (String) result;
					info = buildPackageDetail(true,json);
				} else {
					info = buildPackageDetail(false,null);
				}
				if (info != null) {
					startUnloginTrans(info);
				}
				hideProgressDialog();
			}

		});

	}



	/**
	 * Needs orderDetailResp to be loaded. pay_type is "1" when sub_type is "0", and "0" for every
	 * other sub_type, "1" included. The product travels in the bundle; the other values go as
	 * extras.
	 */
	private void startUnloginTrans(PackageDetailInfo info) {
		Intent intent = new Intent(this, TransUnloginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("product", info);
		intent.putExtra("activityUrl", orderDetailResp.getOrd_pic_help());
		intent.putExtra("order_phone", orderDetailResp.getConsumer_use_phone());
		intent.putExtra("is_query", "yes");
		String pay_type = "0";
		if ("0".equals(orderDetailResp.getSub_type())) {
			pay_type = "1";
		} else if ("1".equals(
				orderDetailResp.getSub_type())) {

		}
		intent.putExtra("activityId",info.activityId);
		intent.putExtra("pay_type", pay_type);
		intent.putExtras(bundle);
		startActivity(intent);
	}



	/**
	 * 构建产品描述
	 * */
	private PackageDetailInfo buildPackageDetail(boolean hasProductInfo,String productInfo){
		// Starts from the order's fields. When the product JSON parses, its price, activityId and
		// commodity strategy id win, so a current price of 99 replaces an ordered price of 109.
		// When parsing yields null, or there is no JSON, the order price is kept.
		PackageDetailInfo info = new PackageDetailInfo();
		info.setProductName(orderDetailResp.getProduct_name());
		info.setNetFlowDes(orderDetailResp.getNet_flow());
		info.setPrice(orderDetailResp.getPrice());
		info.setProductId(orderDetailResp.getProduct_id());
		info.setPriceUnit(orderDetailResp.getCurrency_code());
		info.setSupport_pay(orderDetailResp.getSupport_pay());
		info.setType(orderDetailResp.getType());
		info.setDescribe(orderDetailResp.getDescribe());
		// Concatenating with "" turns these values into text, and a null value becomes "null".
		info.setNoofday(orderDetailResp.getNoofday()+"");
		info.setNet_type(""+orderDetailResp.getNet_type());
		if(hasProductInfo){//产品详情成功，以产品详情为准
			PackageDetailInfo productDetail = ParseProductInfo.parseProduct(productInfo);
			if(productDetail != null){
				info.setPrice(productDetail.getPrice());
				info.activityId = productDetail.activityId;
				info.setCommodityStrategyId(productDetail.getCommodityStrategyId());
			}
		}else{
			info.setPrice(orderDetailResp.getPrice()) ;
		}
		return info;
	}


	@OnClick(R.id.tv_help)
	void toHelp() {
		// When online, sends the click events and opens the customer service centre through
		// UIHelper; offline it only shows a toast.
		if (netUtil.isNetworkAvailable()) {
			AliDatasTatisticsUtil.sendClickEvent("\u901a\u8baf\u5546\u54c1\u8ba2\u5355\u8be6\u60c5\u9875",AliDatasTatisticsUtil.doType,"\u901a\u8baf\u5546\u54c1\u8ba2\u5355\u8be6\u60c5\u9875\u5176\u4ed6\u95ee\u9898\u53cd\u9988\u70b9\u51fb",AliDatasTatisticsUtil.buildColumnJson("\u5176\u4ed6"));
			UMTimesUtil.sendKeyedEvent(this,getString(R.string.E_ORDER_DATA_DETAIL),getString(R.string.PV_Order_Detail_CustomerService_zh),getString(R.string.PV_Order_Detail_CustomerService),getString(R.string.Order));
			UMTimesUtil.sendUvEvent(this,getString(R.string.E_ORDER_DATA_DETAIL),getString(R.string.UV_Order_Detail_CustomerService_zh),getString(R.string.Order));
			UIHelper.openCustomerServiceCenterPager(this);
		} else {
			ToastUtil.showToast(this, getString(R.string.cannot_connect_network));
		}
	}

	/**
	 * The current timer, created in the "001" branch.
	 */
	private PayCountDownTimer countDownTimer;
	/**
	 * -111 means no countdown has ticked since the last reset; otherwise it holds the remaining
	 * milliseconds from the last tick.
	 */
	private Long payExpireTime = -111L;



	/**
	 * Listener callback of UnsubsrcibeSuccessDialog, which popSunsrcDialog creates with this
	 * activity as listener. It reloads the order and the activity list with a fresh token so the
	 * page reflects the new state.
	 */
	@Override
	public void onUnsubscribeSuccess(Dialog dialog) {
		dialog.dismiss();
		if (netUtil.isNetworkAvailable()) {
			showProgressDialog();
			if (SysApplication.getInstance().getCurrentUser() != null) {
				user = SysApplication.getInstance().getCurrentUser();
				orderUrl =
						GlobalVariable.HTTP.baseUrl + "api/order/v1/getOne" + "?" + "token=" + user.getToken() + "&"
								+ "lang=zh_cn";
				activityUrl =
						GlobalVariable.HTTP.baseUrl + "api/service/order/v1/activity"
								+ "?" + "token=" + user.getToken() + "&" + "lang=zh_cn";
				presenter.loadShopOrder(this, orderUrl, numberCode);
				presenter.loadActivityInfo(this, activityUrl, numberCode);
			} else {
				UIHelper.login(this);
			}
		} else {
			ToastUtil.showToast(this, getString(R.string.cannot_connect_network));
		}
	}

	/**
	 * Puts the OrderInfor and the number code in the intent under the keys onCreate reads. A null
	 * or empty number code makes the page show only this OrderInfor.
	 */
	public static void start(Context context, OrderInfor orderInfor, String numberCode){

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable(ORDER_INFO_KEY, orderInfor);
		intent.putExtra(NUMBER_CODE_KEY,numberCode);
		intent.putExtras(bundle);
		intent.setClass(context, NewOrderDetailActivity.class);
		context.startActivity(intent);

	}

	/**
	 * Handler() binds to the calling thread's looper, which is the main thread here because of
	 * ThreadMode.MAIN. The dialog appears 500 ms after the event.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN) public void popSunsrcDialog(UnsubSrcSuccess success) {
		new Handler().postDelayed(new Runnable() {
			@Override public void run() {
				new UnsubsrcibeSuccessDialog(NewOrderDetailActivity.this,NewOrderDetailActivity.this).show();
			}
		},500);
	}

	/**
	 * Reads timestamp as milliseconds since the epoch and formats it in the device's default time
	 * zone; for example, "0" gives 1970-01-01 shifted by the local offset. A null or non-numeric
	 * string throws NumberFormatException.
	 */
	public static String formatTime(String timestamp) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long millis = Long.valueOf(timestamp);
		Date date = new Date(millis);
		return df.format(date);
	}


	/**
	 * Paints the page from the intent's OrderInfor with the same rules as showDetail but does not
	 * store it, so click handlers see a null detail until showDetail runs. Only the name and price
	 * block is inside try; an exception there is printed and binding continues.
	 */
	private void bindOrderInfor(OrderInfor orderInfor) {

		try {

			tvOrderName.setText(orderInfor.getProduct_name() == null ? "" : orderInfor.getProduct_name());

			if (!TextUtils.isEmpty(orderInfor.getPrice())) {
				if (!TextUtils.isEmpty(orderInfor.getCurrency_code())) {
					tvOrderPrice.setText(orderInfor.getPrice() + orderInfor.getCurrency_code());
					tvValueTotalValue.setText(priceFormat.format(orderInfor.getAmount()) + orderInfor.getCurrency_code());
					tvValueAllValue.setText(priceFormat.format(orderInfor.getPay_amount()) + orderInfor.getCurrency_code());
					tvValueRemoveValue.setText(
							priceFormat.format(orderInfor.getDiscounted_price()) + orderInfor.getCurrency_code());
				} else {
					tvOrderPrice.setText(orderInfor.getPrice() + getString(R.string.yuan));
					tvValueTotalValue.setText(priceFormat.format(orderInfor.getAmount()) + getString(R.string.yuan));
					tvValueAllValue.setText(priceFormat.format(orderInfor.getPay_amount()) + getString(R.string.yuan));
					tvValueRemoveValue.setText(
							priceFormat.format(orderInfor.getDiscounted_price()) + getString(R.string.yuan));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		tvOrderPhoneNumber.setText(orderInfor.getConsumer_use_phone() == null ? "" : orderInfor.getConsumer_use_phone());
		tvOrderBuyerEmailNumber.setText(orderInfor.getBuyer_user() == null ? "" : orderInfor.getBuyer_user());
		tvOrderBuy.setText(orderInfor.getStore_name() == null ? "" : orderInfor.getStore_name());
		tvOrderOperatorName.setText(orderInfor.getOperatorname() == null ? "" : orderInfor.getOperatorname());
		tvOrderNumber.setText(orderInfor.getOrder_num() == null ? "" : orderInfor.getOrder_num());
		tvOrderModel.setText(orderInfor.getNet_flow() == null ? "" : orderInfor.getNet_flow());
		tvOrderTime.setText(orderInfor.getOrder_addtion_value() == null ? "" : orderInfor.getOrder_addtion_value());
		tvOrderStatus.setText(orderInfor.getOrder_status_value() == null ? "" : orderInfor.getOrder_status_value());
		if (!TextUtils.isEmpty(orderInfor.getConsumer_use_phone()) && !TextUtils.isEmpty(
				orderInfor.getBuyer_user())) {
			if (orderInfor.getConsumer_use_phone().equals(orderInfor.getBuyer_user())) {
				igDai.setVisibility(View.INVISIBLE);
			} else {
				igDai.setVisibility(View.VISIBLE);
			}
		}
		// On the first call from onCreate, countDownTimer is still null, so this cancel matters
		// only if the method runs again.
		if (null != countDownTimer) {
			countDownTimer.cancel();
		}
		if (orderInfor.getType().intValue() == 2) {
			rlStatus.setVisibility(View.GONE);
			rlRoot.setVisibility(View.GONE);
			viewCouponLineOne.setVisibility(View.GONE);
			viewCouponLineTwo.setVisibility(View.VISIBLE);
			rlOrderTime.setVisibility(View.GONE);
		}

		showOrderStatus(orderInfor.getType().intValue(), orderInfor.getOrder_addtion());

		// These branch rules mirror the chain in showDetail, so a change to one chain has to be
		// repeated in the other.
		if (!TextUtils.isEmpty(orderInfor.getOrder_addtion())) {
			if (orderInfor.getOrder_addtion().equals("001")) {
				startTime = System.currentTimeMillis();
				tvHelp.setVisibility(View.VISIBLE);
				igEmail.setVisibility(View.GONE);
				llRootAgainPay.setVisibility(View.GONE);
				llRootPay.setVisibility(View.VISIBLE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
				rlStatus.setBackgroundResource(R.drawable.pay_2x);
				rlOrderTime.setVisibility(View.GONE);
				rlOrderPay.setVisibility(View.GONE);
				if (orderInfor.getType() == 2) {
					btnCancelOrder.setVisibility(View.GONE);
					viewRootPay.setVisibility(View.VISIBLE);
				}
				// A countdown started from intent data is cancelled and replaced when showDetail
				// redraws the page.
				if (orderInfor.getPay_expire_time() != null) {
					if (orderInfor.getPay_expire_time() <= 0) {
						payExpireTime = -111L;
					} else {
						// The timer is created only once here. A later call restarts the existing
						// timer from its original duration, because CountDownTimer.start measures
						// from the time start is called.
						if (countDownTimer == null) {
							countDownTimer = new PayCountDownTimer(orderInfor.getPay_expire_time(), 1000,orderInfor.getPay_expire_time());
						}
						countDownTimer.start();
					}
				} else {
					payExpireTime = -111L;
				}
			} else if (orderInfor.getOrder_addtion().equals("002")) {
				rlOrderTime.setVisibility(View.VISIBLE);
				tvOrderTimeNumber
						.setText(orderInfor.getSold_out_time() == null ? "" : orderInfor.getSold_out_time());
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(orderInfor.getPay_type_cn() != null ? orderInfor.getPay_type_cn() : "");
				tvHelp.setVisibility(View.VISIBLE);
				igEmail.setVisibility(View.GONE);
				llRootAgainPay.setVisibility(View.GONE);
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
			} else if (orderInfor.getOrder_addtion().equals("003")) {
				rlOrderTime.setVisibility(View.VISIBLE);
				rlStatus.setBackgroundResource(R.drawable.useit_2x);
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
				llRootAgainPay.setVisibility(View.GONE);
				rlOrderTime.setVisibility(View.VISIBLE);
				tvOrderTimeNumber
						.setText(orderInfor.getSold_out_time() == null ? "" : orderInfor.getSold_out_time());
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(orderInfor.getPay_type_cn() != null ? orderInfor.getPay_type_cn() : "");
				igEmail.setVisibility(View.GONE);
			} else if (orderInfor.getOrder_addtion().equals("101")) {
				rlOrderTime.setVisibility(View.VISIBLE);
				tvOrderTimeNumber
						.setText(orderInfor.getSold_out_time() == null ? "" : orderInfor.getSold_out_time());
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(orderInfor.getPay_type_cn() != null ? orderInfor.getPay_type_cn() : "");
				tvHelp.setVisibility(View.VISIBLE);
				igEmail.setVisibility(View.VISIBLE);
				llRootAgainPay.setVisibility(View.GONE);
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.VISIBLE);
				llRootUse.setVisibility(View.GONE);
				rlStatus.setBackgroundResource(R.drawable.useit_2x);
				if (orderInfor.getType() == 2) {
					btnApplyUnsrcible.setBackground(
							getResources().getDrawable(R.drawable.traffic_submit_btn));
					btnApplyUnsrcible.setTextColor(getResources().getColor(R.color.ffffff));
					btnToActivity.setVisibility(View.GONE);
				}
			} else if (orderInfor.getOrder_addtion().equals("102")) {
				UIHelper.info("  orderDetailResp  "+orderInfor);
				rlOrderTime.setVisibility(View.VISIBLE);
				tvOrderTimeNumber
						.setText(orderInfor.getSold_out_time() == null ? "" : orderInfor.getSold_out_time());
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(orderInfor.getPay_type_cn() != null ? orderInfor.getPay_type_cn() : "");
				tvHelp.setVisibility(View.VISIBLE);
				igEmail.setVisibility(View.VISIBLE);
				llRootAgainPay.setVisibility(View.GONE);
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				UIHelper.info("  orderDetailResp  "+ GlobalVariable.CONFIGURL.IRCN_refund);

                if (orderInfor.getType()==1 && "11".equals(orderInfor.getSub_type())  ){
                    if ("1".equals(GlobalVariable.CONFIGURL.IRCN_refund)){
                        llRootUse.setVisibility(View.GONE);
                    }else {
                        llRootUse.setVisibility(View.VISIBLE);
                    }
                }else {
                    llRootUse.setVisibility(View.VISIBLE);
                }

				if (orderInfor.getType() == 2) {
					btnApplyUsed.setBackgroundResource(R.drawable.traffic_submit_btn);
					btnApplyUsed.setTextColor(getResources().getColor(R.color.ffffff));
					btnRootUse.setVisibility(View.GONE);
				}
				rlStatus.setBackgroundResource(R.drawable.useit_2x);
			} else if (orderInfor.getOrder_addtion().equals("201")) {
				rlOrderTime.setVisibility(View.VISIBLE);
				tvOrderTimeNumber
						.setText(orderInfor.getSold_out_time() == null ? "" : orderInfor.getSold_out_time());
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(orderInfor.getPay_type_cn() != null ? orderInfor.getPay_type_cn() : "");
				tvHelp.setVisibility(View.VISIBLE);
				igEmail.setVisibility(View.VISIBLE);
				if ((orderInfor.getType() == 0) || ("12".equals(orderInfor.getSub_type()))
						|| (orderInfor.getType() == 2)) {
					llRootAgainPay.setVisibility(View.VISIBLE);
				} else {
					llRootAgainPay.setVisibility(View.GONE);
				}
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
				rlStatus.setBackgroundResource(R.drawable.useit_2x);
			} else if (orderInfor.getOrder_addtion().equals("301")) {
				rlOrderTime.setVisibility(View.VISIBLE);
				tvOrderTimeNumber
						.setText(orderInfor.getSold_out_time() == null ? "" : orderInfor.getSold_out_time());
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(orderInfor.getPay_type_cn() != null ? orderInfor.getPay_type_cn() : "");
				tvHelp.setVisibility(View.VISIBLE);
				igEmail.setVisibility(View.VISIBLE);
				if ((orderInfor.getType() == 0) || ("12".equals(orderInfor.getSub_type()))
						|| (orderInfor.getType() == 2)) {
					llRootAgainPay.setVisibility(View.VISIBLE);
				} else {
					llRootAgainPay.setVisibility(View.GONE);
				}
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
				rlStatus.setBackgroundResource(R.drawable.fail_2x);
			} else if (orderInfor.getOrder_addtion().equals("302")) {
				rlOrderTime.setVisibility(View.VISIBLE);
				tvOrderTimeNumber
						.setText(orderInfor.getSold_out_time() == null ? "" : orderInfor.getSold_out_time());
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(orderInfor.getPay_type_cn() != null ? orderInfor.getPay_type_cn() : "");
				tvHelp.setVisibility(View.VISIBLE);
				igEmail.setVisibility(View.VISIBLE);
				if ((orderInfor.getType() == 0) || ("12".equals(orderInfor.getSub_type()))
						|| (orderInfor.getType() == 2)) {
					llRootAgainPay.setVisibility(View.VISIBLE);
				} else {
					llRootAgainPay.setVisibility(View.GONE);
				}
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
				rlStatus.setBackgroundResource(R.drawable.fail_2x);
			} else if (orderInfor.getOrder_addtion().equals("303")) {
				rlOrderTime.setVisibility(View.VISIBLE);
				tvOrderTimeNumber
						.setText(orderInfor.getSold_out_time() == null ? "" : orderInfor.getSold_out_time());
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(orderInfor.getPay_type_cn() != null ? orderInfor.getPay_type_cn() : "");
				tvHelp.setVisibility(View.VISIBLE);
				igEmail.setVisibility(View.VISIBLE);
				if ((orderInfor.getType() == 0) || ("12".equals(orderInfor.getSub_type()))
						|| (orderInfor.getType() == 2)) {
					llRootAgainPay.setVisibility(View.VISIBLE);
				} else {
					llRootAgainPay.setVisibility(View.GONE);
				}
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
				rlStatus.setBackgroundResource(R.drawable.fail_2x);
			} else if (orderInfor.getOrder_addtion().equals("304")) {
				rlOrderTime.setVisibility(View.GONE);
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(orderInfor.getPay_type_cn() != null ? orderInfor.getPay_type_cn() : "");
				tvHelp.setVisibility(View.VISIBLE);
				igEmail.setVisibility(View.GONE);
				llRootAgainPay.setVisibility(View.GONE);
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
				rlStatus.setBackgroundResource(R.drawable.fail_2x);
			} else if (orderInfor.getOrder_addtion().equals("305")) {
				rlOrderTime.setVisibility(View.GONE);
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(orderInfor.getPay_type_cn() != null ? orderInfor.getPay_type_cn() : "");
				tvHelp.setVisibility(View.VISIBLE);
				igEmail.setVisibility(View.GONE);
				if ((orderInfor.getType() == 0) || ("12".equals(orderInfor.getSub_type()))
						|| (orderInfor.getType() == 2)) {
					llRootAgainPay.setVisibility(View.VISIBLE);
				} else {
					llRootAgainPay.setVisibility(View.GONE);
				}
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
				rlStatus.setBackgroundResource(R.drawable.fail_2x);
			} else if (orderInfor.getOrder_addtion().equals("401")) {
				rlOrderTime.setVisibility(View.GONE);
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(orderInfor.getPay_type_cn() != null ? orderInfor.getPay_type_cn() : "");
				tvHelp.setVisibility(View.VISIBLE);
				igEmail.setVisibility(View.GONE);
				if ((orderInfor.getType() == 0) || ("12".equals(orderInfor.getSub_type()))
						|| (orderInfor.getType() == 2)) {
					llRootAgainPay.setVisibility(View.VISIBLE);
				} else {
					llRootAgainPay.setVisibility(View.GONE);
				}
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
				rlStatus.setBackgroundResource(R.drawable.fail_2x);
			} else if (orderInfor.getOrder_addtion().equals("103") || orderInfor.getOrder_addtion()
					.equals("501")) {
				rlOrderTime.setVisibility(View.VISIBLE);
				rlStatus.setBackgroundResource(R.drawable.useit_2x);
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
				llRootAgainPay.setVisibility(View.GONE);
				rlOrderTime.setVisibility(View.VISIBLE);
				tvOrderTimeNumber
						.setText(orderInfor.getSold_out_time() == null ? "" : orderInfor.getSold_out_time());
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(orderInfor.getPay_type_cn() != null ? orderInfor.getPay_type_cn() : "");
				igEmail.setVisibility(View.VISIBLE);
			} else if (orderInfor.getOrder_addtion().equals("601")) {
				rlOrderTime.setVisibility(View.VISIBLE);
				rlStatus.setBackgroundResource(R.drawable.useit_2x);
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
				llRootAgainPay.setVisibility(View.GONE);
				rlOrderTime.setVisibility(View.VISIBLE);
				tvOrderTimeNumber
						.setText(orderInfor.getSold_out_time() == null ? "" : orderInfor.getSold_out_time());
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(orderInfor.getPay_type_cn() != null ? orderInfor.getPay_type_cn() : "");
				igEmail.setVisibility(View.VISIBLE);
			} else if (orderInfor.getOrder_addtion().equals("104")) {
				llRootAgainPay.setVisibility(View.GONE);
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.VISIBLE);
				llRootUse.setVisibility(View.GONE);
				rlStatus.setBackgroundResource(R.drawable.useit_2x);
				tvOrderPay.setText(orderInfor.getPay_type_cn() != null ? orderInfor.getPay_type_cn() : "");
				if (orderInfor.getType() == 2) {
					btnApplyUnsrcible.setBackground(
							getResources().getDrawable(R.drawable.traffic_submit_btn));
					btnApplyUnsrcible.setTextColor(getResources().getColor(R.color.ffffff));
					btnToActivity.setVisibility(View.GONE);
				}
			} else {
				rlOrderTime.setVisibility(View.GONE);
				rlOrderPay.setVisibility(View.VISIBLE);
				tvOrderPay.setText(orderInfor.getPay_type_cn() != null ? orderInfor.getPay_type_cn() : "");
				tvHelp.setVisibility(View.VISIBLE);
				igEmail.setVisibility(View.GONE);
				if ((orderInfor.getType() == 0) || ("12".equals(orderInfor.getSub_type()))
						|| (orderInfor.getType() == 2)) {
					llRootAgainPay.setVisibility(View.VISIBLE);
				} else {
					llRootAgainPay.setVisibility(View.GONE);
				}
				llRootPay.setVisibility(View.GONE);
				llRootApplyUnsrcible.setVisibility(View.GONE);
				llRootUse.setVisibility(View.GONE);
				rlStatus.setBackgroundResource(R.drawable.fail_2x);
			}
		}


	}

	private void showOrderStatus(int type, String additionCode) {

	}
}

/*
 * Shows the detail screen for one data or roaming package and starts its purchase. onCreate takes
 * a PackageDetailInfo or a product id from the intent extras, builds the detail URL with the
 * user's token or the anonymous n_token, and asks NewPackageDetailControl to run the query;
 * pull-to-refresh repeats the same query. Results come back through getPackageDetailSuccessNew,
 * which keeps the first entry as packageDetailInfo and renders it with initView1, while the coupon
 * callbacks fill mCoupon and mCashList. The buy button reads packageDetailInfo, mCoupon and
 * mCashList to open TransUnloginActivity, either directly or, for type 1 products, through a
 * payment dialog whose choices come back in onclickItem.
 */
package com.ellevan.jegotrip.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.DynamicViewDialog;
import com.ellevan.jegotrip.dialog.MultiInfoDialog;
import com.ellevan.jegotrip.entity.Coupon;
import com.ellevan.jegotrip.entity.MainSmallProduct;
import com.ellevan.jegotrip.entity.PackageDetailContentInfo;
import com.ellevan.jegotrip.entity.PackageDetailInfo;
import com.ellevan.jegotrip.myaccount.activity.HowToActivateActivity;
import com.ellevan.jegotrip.myaccount.activity.TransUnloginActivity;
import com.ellevan.jegotrip.myaccount.dialog.OrderDialog;
import com.ellevan.jegotrip.myaccount.dialog.ToastDialog;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.view.SimpleProgressDialog;
import com.ellevan.jegotrip.view.swipemenulistview.FlowRadioGroup;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商品详情
 */
public class NewPackageDetailActivity extends BaseActionBarActivity implements View.OnClickListener, DynamicViewDialog.BaseDialogListener,
		NewPackageDetailCallBack,NewPackageDetailCashCallBack,  PullToRefreshBase.OnRefreshListener{

	private static final String TAG = "NewPackageDetailActivity";
	/**
	 * Created on the activity's thread, so messages sent from getBitMap's worker thread are
	 * handled here. Code 8215 is the value getBitMap sends after decoding into mBitmap. Any other
	 * code falls through to the default branch.
	 */
	Handler imageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 8215:

				if (mBitmap != null) {
				}
				break;

			default:

				break;
			}
		}
	};

	private static Map<String, List<String>> sDetailMap;
	private static List<String> sHeadArray;

	@Bind(R.id.package_detail_toolbar)
	Toolbar packageDetailToolbar;

	/**
	 * Ends the page-timing span that onResume starts with the same page key, so the two calls must
	 * stay paired under the same key.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		UMPagesUtil.onPageEnd(mContext, "E_ROAM_DETAIL", getString(R.string.E_ROAM_DETAIL));
	}

	/**
	 * Clicks on the dialog title do nothing; the dialog stays open.
	 */
	@Override
	public void onclickTitle(Dialog dlg) {

	}

	/**
	 * The bottom text of DynamicViewDialog is the cancel label passed in onClick, so pressing it
	 * only closes the dialog.
	 */
	@Override
	public void onclickBomText(Dialog dlg) {
		dlg.dismiss();
	}

	/**
	 * Chooses the payment path by comparing the pressed button's text with localized strings.
	 * onClick builds the dialog from these same string resources, so the label text is the
	 * dispatch key, and renaming one resource changes both sides. The dialog is dismissed before
	 * any branch runs.
	 */
	@Override
	public void onclickItem(Dialog dlg, Button textView) {
		Log.debug(TAG, "mList :" + textView.getText());
		dlg.dismiss();
		if (mContext.getString(R.string.pay_message_way).equals(textView.getText())) {
			/** 短信办理 */
			UMTimesUtil.recordPv(mContext, "PV-点击短信办理");
			com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil.reportHwxEvent(mContext, "ProductDetail", "E_PRODUCT_DETAIL", "PV-Product-Detail-Payment-Message");
			UMTimesUtil.recordUv(mContext, "E_PRODUCT_DETAIL", "UV-点击短信办理");
			// Built before the login check but used only in the else branch, where the SMS
			// composer opens.
			Uri smsUri = Uri.parse("smsto:10086");
			// The "only China Mobile" dialog appears only for a logged-in user who has a token and
			// whose operator is not "46000". Users who are not logged in, and users whose operator
			// equals "46000", go straight to the SMS composer.
			if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() != null
					&& SysApplication.getInstance().getCurrentUser().getToken() != null
					&& !"46000".equals(SysApplication.getInstance().getCurrentUser().getOperator())) {
				new ToastDialog(this, mContext.getString(R.string.only_china_mobil), "我知道了").show();
			} else {
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
				// The message body is prefilled with the package's SMS code, so the user only has
				// to press send.
				sendIntent.putExtra("sms_body", packageDetailInfo.getSms_code());
				mContext.startActivity(sendIntent);
			}

		} else if (mContext.getString(R.string.pay_tel_charge_way).equals(textView.getText())) {
			/** 移动话费方式办理 */
			UMTimesUtil.recordPv(mContext, "PV-点击话费支付");
			com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil.reportHwxEvent(mContext, "ProductDetail", "E_PRODUCT_DETAIL", "PV-Product-Detail-Payment-Tariffe");
			UMTimesUtil.recordUv(mContext, "E_PRODUCT_DETAIL", "UV-点击话费支付");
			// Charging to the phone bill needs a logged-in user with a token; otherwise
			// UIHelper.login is started instead. With a token, operator "46000" gets a
			// confirmation dialog and any other operator gets the "only China Mobile" notice.
			if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() != null
					&& SysApplication.getInstance().getCurrentUser().getToken() != null) {
				if ("46000".equals(SysApplication.getInstance().getCurrentUser().getOperator())) {
					String titleString = mContext.getString(R.string.pay_way_worn);
					String renewString = mContext.getString(R.string.pay_way_worninfo);
					String conString = mContext.getString(R.string.pay_way_cotinu);
										String canString = mContext.getString(R.string.cancel_call);
					final OrderDialog tempOrderDialog = new OrderDialog(this, titleString, renewString, conString,
							canString);
					// Confirming opens checkout with pay_type "1". It passes the same three extras
					// as the other purchase paths: the product, the chosen coupon and the coupon
					// list.
					tempOrderDialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent transIntent = new Intent(NewPackageDetailActivity.this,
									TransUnloginActivity.class);
							Bundle bundle= new Bundle();
							bundle.putSerializable("product", packageDetailInfo);
							bundle.putSerializable("cash_coupon", mCoupon);
							// The cast succeeds only if the list handed to
							// getSuccessRecommendCoupons implements Serializable. The initial
							// value is an ArrayList, which does.
							bundle.putSerializable("musecashlist", (Serializable) mCashList);
							transIntent.putExtras(bundle);
							transIntent.putExtra("pay_type", "1");
							startActivity(transIntent);

						}
					});
					// The negative button only closes the dialog, and the user stays on the detail
					// page.
					tempOrderDialog.setBtnNgLinstener(new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							tempOrderDialog.dismiss();
						}
					});
					tempOrderDialog.show();
				} else {
					new ToastDialog(this, mContext.getString(R.string.only_china_mobil), "我知道了").show();
				}
			} else {
				
				UIHelper.login(NewPackageDetailActivity.this);
			}

		} else if (mContext.getString(R.string.pay_thrid_way).equals(textView.getText())) {
			/** 第三方方式办理 */
			UMTimesUtil.recordPv(mContext, "PV-点击第三方支付");
			com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil.reportHwxEvent(mContext, "ProductDetail", "E_PRODUCT_DETAIL", "PV-Product-Detail-Payment-Online");
			UMTimesUtil.recordUv(mContext, "E_PRODUCT_DETAIL", "UV-点击第三方支付");
			// Third-party payment also needs a logged-in user with a token, and then opens
			// checkout with pay_type "0". Without a token the login screen opens and checkout does
			// not start.
			if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() != null
					&& SysApplication.getInstance().getCurrentUser().getToken() != null) {
				Intent transIntent = new Intent(this, TransUnloginActivity.class);
				Bundle bundle= new Bundle();
				bundle.putSerializable("product", packageDetailInfo);
				bundle.putSerializable("cash_coupon", mCoupon);
				bundle.putSerializable("musecashlist", (Serializable) mCashList);
				transIntent.putExtras(bundle);
				transIntent.putExtra("pay_type", "0");
				startActivity(transIntent);
			} else {
				
				UIHelper.login(NewPackageDetailActivity.this);
			}
		}
	}

	/**
	 * Set from the "product" intent extra, then replaced by the first element of every successful
	 * detail query. The buy button, the area dialog and the payment handlers all read this field.
	 */
	private PackageDetailInfo packageDetailInfo; // 传入的套餐对象
	/**
	 * Button labels for the flow group. initChildViews indexes them in step with
	 * mPackageDetailInfoList.
	 */
	private ArrayList<String> flow = new ArrayList<String>();
	private ArrayList<String> flow3G = new ArrayList<String>();
	private ArrayList<String> flow4G = new ArrayList<String>();
	/**
	 * Runs the detail and coupon requests and reports back through this activity's callback
	 * methods.
	 */
	private NewPackageDetailControl mPackageDetailControl;
	@Bind(R.id.content1)
	TextView content1Tv;

	private Context mContext;
	private SimpleProgressDialog mDialog;

	@Bind(R.id.package_name_traffic)
	TextView packageNameTraffic;
	@Bind(R.id.package_operator_title)
	TextView packageOperatorTitle;
	@Bind(R.id.package_operator_name)
	TextView packageOperatorName;
	@Bind(R.id.net_type)
	TextView netTypeTv;
	@Bind(R.id.flow_package)
	TextView flowPackage;
	@Bind(R.id.expandableLayout)
	LinearLayout expandableLayout;
	@Bind(R.id.top_linear)
	LinearLayout topLinear;
	@Bind(R.id.kefu)
	LinearLayout kefuLayout;
	@Bind(R.id.delate_time)
	LinearLayout delateTime;
	@Bind(R.id.buy_relative_1)
	RelativeLayout buyRelative;
	@Bind(R.id.content2)
	ImageView content2Image;
	@Bind(R.id.content3_iv)
	ImageView content3Icon;
	@Bind(R.id.content3_tv_title)
	TextView content3Title;
	@Bind(R.id.content3_tv_info)
	TextView content3Info;
	@Bind(R.id.content3)
	LinearLayout content3Layout;
	@Bind(R.id.content4_iv)
	ImageView content4Icon;
	@Bind(R.id.content4_tv_title)
	TextView content4Title;
	@Bind(R.id.content4_tv_info)
	TextView content4Info;
	@Bind(R.id.content4)
	LinearLayout content4Layout;
	@Bind(R.id.content5_iv)
	ImageView content5Icon;
	@Bind(R.id.content5_tv_title)
	TextView content5Title;
	@Bind(R.id.content5_tv_info)
	TextView content5Info;
	@Bind(R.id.content5)
	LinearLayout content5Layout;
	@Bind(R.id.content6)
	RelativeLayout content6Layout;
	@Bind(R.id.content7_iv)
	ImageView content7Icon;
	@Bind(R.id.content7_tv_title)
	TextView content7Title;
	@Bind(R.id.content7_tv_info)
	TextView content7Info;
	@Bind(R.id.content7)
	LinearLayout content7Layout;
	@Bind(R.id.content8_iv)
	ImageView content8Icon;
	@Bind(R.id.content8_tv_title)
	TextView content8Title;
	@Bind(R.id.content8_tv_info)
	TextView content8Info;
	@Bind(R.id.content8)
	LinearLayout content8Layout;
	@Bind(R.id.rl_content2)
	RelativeLayout content2Layout;

	@Bind(R.id.tv_productname)
	TextView tvProductName;
	@Bind(R.id.tv_indexdesc)
	TextView tvIndexDesc;
	@Bind(R.id.tv_price)
	TextView tvPrice;
	@Bind(R.id.tv_orginprice)
	TextView tvOrginPrice;
	@Bind(R.id.tv_discountremark)
	TextView tvDiscountRemark;
	@Bind(R.id.img_check1_1)
	ImageView imgCheck1_1;
	@Bind(R.id.tv_check1_1)
	TextView tvCheck1_1;
	@Bind(R.id.ll_check1_1)
	LinearLayout llCheck1_1;
	@Bind(R.id.img_check1_2)
	ImageView imgCheck1_2;
	@Bind(R.id.tv_check1_2)
	TextView tvCheck1_2;
	@Bind(R.id.ll_check1_2)
	LinearLayout llCheck1_2;
	@Bind(R.id.ll_check1)
	LinearLayout llCheck1;
	@Bind(R.id.img_check2_1)
	ImageView imgCheck2_1;
	@Bind(R.id.tv_check2_1)
	TextView tvCheck2_1;
	@Bind(R.id.ll_check2_1)
	LinearLayout llCheck2_1;
	@Bind(R.id.img_check2_2)
	ImageView imgCheck2_2;
	@Bind(R.id.tv_check2_2)
	TextView tvCheck2_2;
	@Bind(R.id.ll_check2_2)
	LinearLayout llCheck2_2;
	@Bind(R.id.ll_check2)
	LinearLayout llCheck2;
	@Bind(R.id.img_check3_1)
	ImageView imgCheck3_1;
	@Bind(R.id.tv_check3_1)
	TextView tvCheck3_1;
	@Bind(R.id.ll_check3_1)
	LinearLayout llCheck3_1;
	@Bind(R.id.img_check3_2)
	ImageView imgCheck3_2;
	@Bind(R.id.tv_check3_2)
	TextView tvCheck3_2;
	@Bind(R.id.ll_check3_2)
	LinearLayout llCheck3_2;
	@Bind(R.id.ll_check3)
	LinearLayout llCheck3;
	@Bind(R.id.img_check4_1)
	ImageView imgCheck4_1;
	@Bind(R.id.tv_check4_1)
	TextView tvCheck4_1;
	@Bind(R.id.ll_check4_1)
	LinearLayout llCheck4_1;
	@Bind(R.id.img_check4_2)
	ImageView imgCheck4_2;
	@Bind(R.id.tv_check4_2)
	TextView tvCheck4_2;
	@Bind(R.id.ll_check4_2)
	LinearLayout llCheck4_2;
	@Bind(R.id.ll_check4)
	LinearLayout llCheck4;
	@Bind(R.id.CashCouponsTv)
	TextView cashCouponsTv;
	@Bind(R.id.ll_coupon)
	LinearLayout llCoupon;
	@Bind(R.id.ll_content6)
	LinearLayout llContent6;
	/**
	 * Read by initView. Only when both flags are true are the 3G and 4G tabs shown as exclusive
	 * choices; otherwise both tabs are drawn selected.
	 */
	boolean has3G = false;
	boolean has4G = false;
	/**
	 * Icons for the titled content sections, in order. Type "3" uses index 0, "4" uses 1, "5" uses
	 * 2, "7" uses 3 and "8" uses 4. Types "1", "2" and "6" use no icon.
	 */
	int[] contentIcons = { R.drawable.product01_2x, R.drawable.handle_2x, R.drawable.how01_2x, R.drawable.time01_2x,
			R.drawable.must01_2x };
	/**
	 * Combined list behind the flow buttons. initChildViews treats indexes below
	 * mPackageDetailInfoList3G.size() as 3G entries and the rest as 4G, so 3G entries must come
	 * first and the two sub-lists must match that split.
	 */
	private List<PackageDetailInfo> mPackageDetailInfoList = new ArrayList<PackageDetailInfo>(); // 流量包List
	private List<PackageDetailInfo> mPackageDetailInfoList3G = new ArrayList<PackageDetailInfo>(); // 流量包List
	private List<PackageDetailInfo> mPackageDetailInfoList4G = new ArrayList<PackageDetailInfo>(); // 流量包List
	public MainSmallProduct mProduct;
	/**
	 * Written by getBitMap's worker thread and recycled in onDestroy.
	 */
	private Bitmap mBitmap;
	Toolbar toolbar;
	private TextView mCashCouponsTv;
	private NetUtil mNetUtil;
	@Bind(R.id.flow_package_fl)
	FlowRadioGroup flowPackageGroup;
	TextView placeOrderTv;
	@Bind(R.id.place_order_1)
	TextView placeOrder;
	@Bind(R.id.package_detail_toolbar_title)
	TextView toolbarTitle;
	@Bind(R.id.area_used)
	TextView areaUsedTv;
	TextView titleTv;
	@Bind(R.id.package_name_area)
	TextView packageNameArea;
	TextView operatorNameTv; // 套餐运营商
	@Bind(R.id.package_money)
	TextView packageMoney; // 套餐价格
	@Bind(R.id.net_type_3g)
	TextView netType3g; // 头部流量
	@Bind(R.id.net_type_4g)
	TextView netType4g; // 头部流量
	@Bind(R.id.package_lasttime)
	TextView packageLastTime; // 有效期
	@Bind(R.id.package_price_1)
	TextView packagePrice; // 立即购买价格
	@Bind(R.id.my_scroll_view)
	PullToRefreshScrollView myScrollView;
	PullToRefreshScrollView scrollView;
	/**
	 * Index of the selected package in mPackageDetailInfoList, which is also the id of its radio
	 * button.
	 */
	private int mPosition = 0;
	/**
	 * Anonymous default. onCreate rebuilds it with the user's token whenever a current user
	 * exists.
	 */
	private String detailUrl = GlobalVariable.HTTP.baseUrl + "api/product/v2/getDetail?n_token="
			+ GlobalVariable.HTTP.nToken + "&lang=zh_cn";
	/**
	 * Read only when the "product" extra is also present. Otherwise it stays null, and neither
	 * onCreate nor onRefresh sends a query.
	 */
	String productId; // 传入的product_id
	@Bind(R.id.img_testimg)
	ImageView imgTest;

	/**
	 * Dispatches clicks on the net-type tabs, the buy button and the customer-service row. The 4G
	 * tab starts at the first index after the 3G entries. For example, with three 3G and two 4G
	 * packages it selects position 3.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.net_type_3g:

			initChildViews(flowPackageGroup, flow, 0);
			break;
		case R.id.net_type_4g:
			initChildViews(flowPackageGroup, flow, mPackageDetailInfoList3G.size());

			break;
		case R.id.place_order_1:

			UMTimesUtil.recordPv(mContext, "PV-点击立即购买");
			com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil.reportHwxEvent(mContext, "ProductDetail", "E_PRODUCT_DETAIL", "PV-Product-Detail-Buynow");
			UMTimesUtil.recordUv(mContext, "E_PRODUCT_DETAIL", "UV-点击立即购买");

			// 判断网络是否连接
			if (SysApplication.getNetUtil().isConnected()) {
				if (null == packageDetailInfo) {
					Toast.makeText(mContext, "没有可购买产品，请返回上一页", Toast.LENGTH_SHORT).show();
					return;
				}
				// 处理国漫数据
				if (null != packageDetailInfo && packageDetailInfo.getType() == 1) {
					ArrayList<String> mList = new ArrayList<String>();
					String pay = packageDetailInfo.getSupport_pay();

					if (!TextUtils.isEmpty(pay)) {
						// support_pay is tested by character, not as a list. If it holds any of
						// "0", "1" or "2", third-party checkout starts at once and no dialog is
						// shown. For example, "1,3" checks out directly, while "3,4" offers both
						// the phone-bill and SMS options.
						if (pay.contains("0") || pay.contains("1") || pay.contains("2")) {
							/** 第三方方式办理 */

							UMTimesUtil.recordPv(mContext, "PV-点击第三方支付");
							com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil.reportHwxEvent(mContext, "ProductDetail", "E_PRODUCT_DETAIL", "PV-Product-Detail-Payment-Online");
							UMTimesUtil.recordUv(mContext, "E_PRODUCT_DETAIL", "UV-点击第三方支付");
							if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() != null
									&& SysApplication.getInstance().getCurrentUser().getToken() != null) {
								Intent transIntent = new Intent(this, TransUnloginActivity.class);

								Bundle bundle= new Bundle();
								bundle.putSerializable("product", packageDetailInfo);
								bundle.putSerializable("cash_coupon", mCoupon);
								bundle.putSerializable("musecashlist", (Serializable) mCashList);
								transIntent.putExtras(bundle);
								transIntent.putExtra("pay_type", "0");
								startActivity(transIntent);
							} else {
					
								UIHelper.login(NewPackageDetailActivity.this);
							}

							return;
						}
						if (pay.contains("3")) {
							mList.add(mContext.getString(R.string.pay_tel_charge_way));
						}
						if (pay.contains("4")) {
							mList.add(mContext.getString(R.string.pay_message_way));
						}
					}
					// Opens even when mList is empty, which happens if support_pay is empty or
					// holds neither "3" nor "4". In that case the dialog shows only the cancel
					// text.
					DynamicViewDialog dialog = new DynamicViewDialog(mContext, this,
							mContext.getString(R.string.cancel), mList);
					dialog.show();
					UMTimesUtil.recordPv(mContext, "PV-国漫支付方式弹出");
					com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil.reportHwxEvent(mContext, "ProductDetail", "E_PRODUCT_DETAIL", "PV-Product-Detail-Payment-Roam");
					UMTimesUtil.recordUv(mContext, "E_PRODUCT_DETAIL", "UV-国漫支付方式弹出");
				}
				// 全球数据
				else if (null != packageDetailInfo) {
					// 判断是否登录
					if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() != null) {
						Intent intent = new Intent(this, TransUnloginActivity.class);

						Bundle bundle= new Bundle();
						bundle.putSerializable("product", packageDetailInfo);
						bundle.putSerializable("cash_coupon", mCoupon);
						bundle.putSerializable("musecashlist", (Serializable) mCashList);
						Log.debug("Coupon", " mCoupon111====> " + mCoupon);
						intent.putExtras(bundle);
						intent.putExtra("pay_type", "0");
						startActivity(intent);
					} else {
						Intent intent = new Intent(this, TransUnloginActivity.class);

						Bundle bundle= new Bundle();
						bundle.putSerializable("product", packageDetailInfo);
						intent.putExtras(bundle);
						intent.putExtra("pay_type", "0");
						startActivity(intent);
					}
				} else {
					Toast.makeText(mContext, "未选中产品", Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(mContext, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
				return;
			}

			break;
		// Customer service opens the shared web view in its online-service mode; no product data
		// is passed.
		case R.id.kefu:
			UMTimesUtil.recordPv(mContext, "PV-点击客服");
			com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil.reportHwxEvent(mContext, "ProductDetail", "E_PRODUCT_DETAIL", "PV-Product-Detail-Service");
			UMTimesUtil.recordUv(mContext, "E_PRODUCT_DETAIL", "UV-点击客服");
			Intent intent = new Intent(this, TransWebViewActivity.class);
			intent.putExtra("webview_starttype", TransWebViewActivity.TYPE_ONLINE_SERVICE);
			startActivity(intent);

			break;

		default:
			break;

		}
	}

	/**
	 * 每次取资源时都恢复默认配置
	 */
	@Override
	public Resources getResources() {
		// Updating with a fresh default Configuration resets values such as fontScale to 1, so
		// dimension-based text sizes ignore the system font setting. This runs on every call,
		// including the many calls initChildViews makes for each button.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	/**
	 * Rebuilds every radio button from scratch on each call, and it calls itself again from the
	 * check listeners. Button ids are indexes into mNames, and the listeners read checkedId as a
	 * position in mPackageDetailInfoList. The method ends with
	 * initView(mPackageDetailInfoList.get(mPosition)), so mNames and mPackageDetailInfoList must
	 * line up index for index. Without an entry at mPosition it returns once the group is cleared.
	 */
	private void initChildViews(FlowRadioGroup main, ArrayList<String> mNames, int position) {

		// Each call, including the re-entry from the check listeners, starts from an empty group.
		// A button can therefore be in the group only if this run added it.
		flowPackageGroup.removeAllViews();

		// mPosition is stored before the early return, so a rejected position is still recorded.
		mPosition = position;
		RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
				RadioGroup.LayoutParams.WRAP_CONTENT);
		// setTextSize takes scaled units, so the pixel size is divided by density. For example, 36
		// px at density 2 becomes 18.
		final float density = mContext.getResources().getDisplayMetrics().density;
		int leftMargin = (int) mContext.getResources().getDimension(R.dimen.margin_8);
		int topMargin = (int) mContext.getResources().getDimension(R.dimen.margin_6);
		int rightMargin = (int) mContext.getResources().getDimension(R.dimen.margin_8);
		final int bottomMargin = (int) mContext.getResources().getDimension(R.dimen.margin_6);

		layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
		Log.debug("NewPackageDetailActivity", "initChildViews mNames=" + mNames);
		// A null label list or a position past the end of the combined list leaves the group empty
		// and skips initView.
		if (mNames == null || position >= mPackageDetailInfoList.size()) {
			return;
		}
		for (int i = 0; i < mNames.size(); i++) {
			// When either sub-list is empty, every button is enabled and any checked id becomes
			// the new position. When both sub-lists have entries, only buttons on the selected
			// side are enabled; the other side is drawn disabled, and its ids are ignored by the
			// listener.
			if (mPackageDetailInfoList3G.size() == 0 || mPackageDetailInfoList4G.size() == 0) {

				final RadioButton button = new RadioButton(mContext);

				button.setText(mNames.get(i));

				button.setTextColor(mContext.getResources().getColorStateList(R.color.text_color_select));
				button.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size18) / density);
				button.setButtonDrawable(new BitmapDrawable((Bitmap) null));
				button.setId(i);
				Log.debug("NewPackageDetailActivity", "num = " + button.getText().length());
				button.setBackground(ContextCompat.getDrawable(mContext, R.drawable.radioview_bg));
				button.setPadding((int) mContext.getResources().getDimension(R.dimen.padding_15),
						(int) mContext.getResources().getDimension(R.dimen.padding_5),
						(int) mContext.getResources().getDimension(R.dimen.padding_15),
						(int) mContext.getResources().getDimension(R.dimen.padding_5));
				main.addView(button, layoutParams);
				// The group listener is replaced on each iteration. Within one branch every
				// replacement applies the same check, so the last one set behaves like the others.
				main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						mPosition = checkedId;
						initChildViews(flowPackageGroup, flow, mPosition);
					}

				});
			} else {
				// The selected position is in the 3G range. Buttons 0 to 3G size minus one are
				// active, and the 4G buttons get the disabled colour and background. For example,
				// with two 3G and three 4G packages and mPosition 1, buttons 0 and 1 are active
				// and buttons 2 to 4 are not.
				if (mPosition < mPackageDetailInfoList3G.size()) {
					if (i < mPackageDetailInfoList3G.size()) {
						final RadioButton button = new RadioButton(mContext);
						button.setText(mNames.get(i));
						button.setTextColor(mContext.getResources().getColorStateList(R.color.text_color_select));
						button.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size18) / density);
						button.setButtonDrawable(new BitmapDrawable((Bitmap) null));
						button.setId(i);
						Log.debug("NewPackageDetailActivity", "3G num = " + button.getText().length());
						button.setBackground(ContextCompat.getDrawable(mContext,R.drawable.radioview_bg));
						button.setPadding((int) mContext.getResources().getDimension(R.dimen.padding_15),
								(int) mContext.getResources().getDimension(R.dimen.padding_5),
								(int) mContext.getResources().getDimension(R.dimen.padding_15),
								(int) mContext.getResources().getDimension(R.dimen.padding_5));
						button.setClickable(true);
						main.addView(button, layoutParams);
						main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(RadioGroup group, int checkedId) {
								if (checkedId < mPackageDetailInfoList3G.size()) {
									mPosition = checkedId;
									initChildViews(flowPackageGroup, flow, mPosition);
								}

							}

						});

					} else {
						final RadioButton button;
						button = new RadioButton(mContext);
						button.setText(mNames.get(i));
						button.setTextColor(mContext.getResources().getColorStateList(R.color.btn_status_disable));
						button.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size18) / density);
						button.setButtonDrawable(new BitmapDrawable((Bitmap) null));
						button.setId(i);

						Log.debug("NewPackageDetailActivity", "4G num = " + button.getText().length());
						button.setBackground(ContextCompat.getDrawable(mContext,R.drawable.textview_bg_disclick));
						button.setPadding((int) mContext.getResources().getDimension(R.dimen.padding_15),
								(int) mContext.getResources().getDimension(R.dimen.padding_5),
								(int) mContext.getResources().getDimension(R.dimen.padding_15),
								(int) mContext.getResources().getDimension(R.dimen.padding_5));
						main.addView(button, layoutParams);
						button.setClickable(false);
						main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(RadioGroup group, int checkedId) {
								if (checkedId < mPackageDetailInfoList3G.size()) {
									mPosition = checkedId;

									initChildViews(flowPackageGroup, flow, mPosition);
								}

							}

						});
					}

				} else {
					// The selected position is in the 4G range, so the roles are swapped. 4G
					// buttons are active, 3G buttons are disabled, and checked ids below the 3G
					// size are ignored.
					if (i >= mPackageDetailInfoList3G.size()) {
						final RadioButton button;

						button = new RadioButton(mContext);
						button.setText(mNames.get(i));
						button.setTextColor(mContext.getResources().getColorStateList(R.color.text_color_select));
						button.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size18) / density);
						button.setButtonDrawable(new BitmapDrawable((Bitmap) null));
						button.setId(i);

						Log.debug("NewPackageDetailActivity", "num = " + button.getText().length());
						button.setBackground(ContextCompat.getDrawable(mContext,R.drawable.radioview_bg));
						button.setPadding((int) mContext.getResources().getDimension(R.dimen.padding_15),
								(int) mContext.getResources().getDimension(R.dimen.padding_5),
								(int) mContext.getResources().getDimension(R.dimen.padding_15),
								(int) mContext.getResources().getDimension(R.dimen.padding_5));
						main.addView(button, layoutParams);
						button.setClickable(true);
						main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(RadioGroup group, int checkedId) {
								if (checkedId < mPackageDetailInfoList3G.size()) {
								} else {
									mPosition = checkedId;

									initChildViews(flowPackageGroup, flow, mPosition);
								}

							}

						});
					} else {

						final RadioButton button;

						button = new RadioButton(mContext);
						button.setText(mNames.get(i));
						button.setTextColor(mContext.getResources().getColorStateList(R.color.btn_status_disable));
						button.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size18) / density);
						button.setButtonDrawable(new BitmapDrawable((Bitmap) null));
						button.setId(i);
						Log.debug("NewPackageDetailActivity", "num = " + button.getText().length());
						button.setBackground(ContextCompat
								.getDrawable(mContext	,R.drawable.textview_bg_disclick));
						button.setPadding((int) mContext.getResources().getDimension(R.dimen.padding_15),
								(int) mContext.getResources().getDimension(R.dimen.padding_5),
								(int) mContext.getResources().getDimension(R.dimen.padding_15),
								(int) mContext.getResources().getDimension(R.dimen.padding_5));
						main.addView(button, layoutParams);
						button.setClickable(false);
						main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(RadioGroup group, int checkedId) {
								if (checkedId < mPackageDetailInfoList3G.size()) {
								} else {
									mPosition = checkedId;

									initChildViews(flowPackageGroup, flow, mPosition);
								}

							}

						});
					}

				}
			}
		}
		Log.debug("NewPackageDetailActivity", "start = " + mPosition);
		// Renders the selected package. This relies on the position check above, since mPosition
		// equals position at this point.
		initView(mPackageDetailInfoList.get(mPosition), mPosition);
	}

	@Override
	protected void onDestroy() {
		// The bitmap comes from getBitMap and is recycled here because nothing else releases it.
		// The null check covers screens that never loaded an image.
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			mBitmap = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is logged and reported to analytics, and the activity stays
		// open in whatever state it reached.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_package_detail_new);
			ButterKnife.bind(this);

			SysApplication.getInstance().addActivity(this);
			SysApplication.getInstance().addGoBackActivity(this);

			// This is the same view as myScrollView, and later code uses both fields.
			scrollView = (PullToRefreshScrollView) findViewById(R.id.my_scroll_view);

			toolbar = (Toolbar) findViewById(R.id.package_detail_toolbar);

			operatorNameTv = (TextView) findViewById(R.id.package_operator_name);

			packagePrice = (TextView) findViewById(R.id.package_price_1);
			// The progress dialog stays up until a New success or failure callback runs, or until
			// the offline branch below hides it.
			showProgressDialog();
			// place_order_1 is also bound to placeOrder. Only this reference gets the click
			// listener, which routes to onClick(View).
			placeOrderTv = (TextView) findViewById(R.id.place_order_1);
			placeOrderTv.setOnClickListener(this);
			netType3g.setOnClickListener(this);
			netType4g.setOnClickListener(this);

			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
			getSupportActionBar().setDisplayShowCustomEnabled(true);
			// Assigned after several views are set up. The click handlers and initChildViews read
			// mContext, so they assume setup has got at least this far.
			mContext = this;
			mNetUtil = new NetUtil(mContext);

			Intent intent = getIntent();

			intent.getAction();
			Bundle extras = intent.getExtras();
			// product_id is read only inside the "product" check. An intent that carries only
			// product_id leaves productId null.
			if (extras != null) {
				if (extras.getSerializable("product") != null) {
					packageDetailInfo = (PackageDetailInfo) extras.getSerializable("product");

					productId = extras.getString("product_id");
				}

			}

			// The control is keyed by the passed product's id when there is one, and by productId
			// otherwise.
			if (packageDetailInfo != null) {
				mPackageDetailControl = new NewPackageDetailControl(this, packageDetailInfo.getProduct_id(), this);
			} else {
				mPackageDetailControl = new NewPackageDetailControl(this, productId, this);
			}

			// A logged-in user's token replaces the anonymous n_token, so the server can answer
			// for that user.
			if (SysApplication.getInstance().getCurrentUser() != null) {
				detailUrl = GlobalVariable.HTTP.baseUrl + "api/product/v2/getDetail?token="
						+ SysApplication.getInstance().getCurrentUser().getToken() + "&lang=zh_cn";
			} else {
				detailUrl = GlobalVariable.HTTP.baseUrl + "api/product/v2/getDetail?n_token="
						+ GlobalVariable.HTTP.nToken + "&lang=zh_cn";
			}
			// A request is sent only when the device is online and productId is non-empty. The
			// result arrives later in getPackageDetailSuccessNew or getPackageDetailFailNew.
			if (mNetUtil.isConnected()) {
				if (!TextUtils.isEmpty(productId)) {
					mPackageDetailControl.queryDetailNew(this, productId, detailUrl);
				}
			} else {
				ToastUtil.show(this, "似乎已断开与互联网的连接。");

				hideProgressDialog();
			}
			// The top section and the buy bar stay hidden until getPackageDetailSuccessNew makes
			// them visible, so no purchase can start before the first successful load.
			buyRelative.setVisibility(View.GONE);
			topLinear.setVisibility(View.GONE);
			scrollView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_release_refresh));
			scrollView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing));
			// The last-updated label is set once, to the time the activity was created; refreshes
			// do not update it here.
			scrollView.getLoadingLayoutProxy().setLastUpdatedLabel(DateFormatUtil.formatDateTime(System.currentTimeMillis()));
			scrollView.setOnRefreshListener(this);

			mCashCouponsTv = (TextView) findViewById(R.id.CashCouponsTv);
			titleTv = (TextView) findViewById(R.id.package_detail_toolbar_title);
			View kefu = findViewById(R.id.kefu);
			kefu.setOnClickListener(this);
		} catch (Exception e) {
			Log.e(TAG, "error is:" + e.getMessage());
			MobclickAgent.reportError(mContext, e.getMessage());
		}

	}

	/**
	 * Waits 200 ms on a new Handler before putting the scroll view into its refreshing state.
	 */
	private void refreshing() {

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				scrollView.setRefreshing();
			}
		}, 200);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the page-timing span that onPause ends.
		UMPagesUtil.onPageStart(mContext, "E_ROAM_DETAIL", getString(R.string.E_ROAM_DETAIL));
	}

	/**
	 * Renders one package from the combined list and marks its flow button selected. itemPosition
	 * must index both mPackageDetailInfoList and the children of flowPackageGroup.
	 */
	private void initView(PackageDetailInfo packageDetailInfo, int itemPosition) {
		Log.debug(TAG, "initView  packageDetailInfo : " + packageDetailInfo);
		Log.debug(TAG, "itemPosition : " + itemPosition);
		// For a logged-in user this requests the best coupon for the package. The answer arrives
		// in getSuccessRecommendCoupons or getFailAndNull. The call runs before the null check, so
		// packageDetailInfo must not be null here.
		if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() != null) {
			mPackageDetailControl.setCashDiscounts(packageDetailInfo.getProductId());
		}
		// Marks exactly one child as selected. This assumes the group has one child for each list
		// entry, as initChildViews builds it.
		for (int i = 0; i < mPackageDetailInfoList.size(); i++) {
			if (i == itemPosition)
				flowPackageGroup.getChildAt(i).setSelected(true);
			else
				flowPackageGroup.getChildAt(i).setSelected(false);
		}

		if (null != packageDetailInfo) {
			int netType = packageDetailInfo.getNetType();
			String support_country = packageDetailInfo.getSupport_country();

			// The area link appears only when the country list contains a comma. For example,
			// "A,B" shows it, while "A" or an empty value hides it.
			if (!TextUtils.isEmpty(support_country)) {
				if (support_country.contains(",")) {
					areaUsedTv.setVisibility(View.VISIBLE);
				} else {
					areaUsedTv.setVisibility(View.GONE);
				}
			} else {
				areaUsedTv.setVisibility(View.GONE);
			}
			if (has3G && has4G) {
				// netType 1 highlights the 4G tab and any other value highlights the 3G tab.
				if (netType == 1) {
					// 选中4G
					netType4g.setTextColor(ContextCompat.getColor(mContext, R.color.phone_refresh_state));
					netType4g.setSelected(true);
					netType3g.setTextColor(ContextCompat.getColor(mContext, R.color.hot_area));
					netType3g.setSelected(false);
				} else {
					// 选中3G
					netType3g.setTextColor(ContextCompat.getColor(mContext, R.color.phone_refresh_state));
					netType3g.setSelected(true);
					netType4g.setTextColor(ContextCompat.getColor(mContext, R.color.hot_area));
					netType4g.setSelected(false);
				}
			} else {
				netType3g.setSelected(true);
				netType3g.setTextColor(ContextCompat.getColor(mContext, R.color.phone_refresh_state));
				netType4g.setSelected(true);
				netType4g.setTextColor(ContextCompat.getColor(mContext, R.color.phone_refresh_state));
			}

			packageNameArea.setText(packageDetailInfo.getProductName());
			packageNameArea.setEllipsize(TextUtils.TruncateAt.END);
			packageNameArea.setSingleLine(true);
			operatorNameTv.setText(packageDetailInfo.getOperatorName());
			packageMoney.setText(packageDetailInfo.getPrice() + packageDetailInfo.getPriceUnit());
			packageLastTime.setText(packageDetailInfo.getLastTime());
			// 设置立即购买价格
			packagePrice.setText(packageDetailInfo.getPrice() + packageDetailInfo.getPriceUnit());

			List<PackageDetailContentInfo> contentList = packageDetailInfo.getContentList();

			// Every content section is hidden first, then each list item shows the section that
			// matches its type code. Sections with no item stay hidden, and a repeated code
			// overwrites the earlier item's text.
			if (null != contentList && contentList.size() > 0) {
				expandableLayout.setVisibility(View.VISIBLE);
				content1Tv.setVisibility(View.GONE);
				content2Layout.setVisibility(View.GONE);
				content3Layout.setVisibility(View.GONE);
				content4Layout.setVisibility(View.GONE);
				content5Layout.setVisibility(View.GONE);
				content6Layout.setVisibility(View.GONE);
				content7Layout.setVisibility(View.GONE);
				content8Layout.setVisibility(View.GONE);
				for (int i = 0; i < contentList.size(); i++) {
					final PackageDetailContentInfo info = contentList.get(i);

					Log.debug(TAG, "info.getInfoOrld() " + info);
					if (info == null)
						continue;
					switch (info.getInfoOrld()) {
					case "1":
						attribute = info.getInfoContent();
						if (!TextUtils.isEmpty(attribute)) {
							content1Tv.setVisibility(View.VISIBLE);
							content1Tv.setText(attribute);
						}
						break;
					case "2":
						String picUrl = info.getInfoContent();
						if (!TextUtils.isEmpty(picUrl)) {
							content2Layout.setVisibility(View.VISIBLE);
							getBitMap(picUrl);

						}
						break;
					case "3":
						if (!TextUtils.isEmpty(info.getInfoTitle()) && !TextUtils.isEmpty(info.getInfoContent())) {
							content3Layout.setVisibility(View.VISIBLE);
							content3Icon.setImageResource(contentIcons[0]);
							content3Title.setText(info.getInfoTitle());
							content3Info.setText(info.getInfoContent());
						}
						break;
					case "4":
						if (!TextUtils.isEmpty(info.getInfoTitle()) && !TextUtils.isEmpty(info.getInfoContent())) {
							content4Layout.setVisibility(View.VISIBLE);
							content4Icon.setImageResource(contentIcons[1]);
							content4Title.setText(info.getInfoTitle());
							content4Info.setText(info.getInfoContent());
						}
						break;
					case "5":
						if (!TextUtils.isEmpty(info.getInfoTitle()) && !TextUtils.isEmpty(info.getInfoContent())) {
							content5Layout.setVisibility(View.VISIBLE);
							content5Icon.setImageResource(contentIcons[2]);
							content5Title.setText(info.getInfoTitle());
							content5Info.setText(info.getInfoContent());
						}
						break;
					case "6":
						// The click handler reads mPosition when it is clicked, not when it is
						// rendered, so is_lbo follows the package selected at that moment.
						if (!TextUtils.isEmpty(info.getInfoContent())) {
							content6Layout.setVisibility(View.VISIBLE);
							content6Layout.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									UMTimesUtil.recordPv(mContext, "PV-点击查看图文指南");
									com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil.reportHwxEvent(mContext, "ProductDetail", "E_PRODUCT_DETAIL", "PV-Product-Detail-Guide");
									UMTimesUtil.recordUv(mContext, "E_PRODUCT_DETAIL", "UV-点击查看图文指南");
									String url_key = info.getInfoContent();
									Intent intent = new Intent(mContext, HowToActivateActivity.class);
									intent.putExtra("url_key", url_key);
									if (mPackageDetailInfoList.get(mPosition) != null) {
										intent.putExtra("is_lbo", "" + mPackageDetailInfoList.get(mPosition).getType());
									}
									startActivity(intent);
								}
							});
						}
						break;
					case "7":
						if (!TextUtils.isEmpty(info.getInfoTitle()) && !TextUtils.isEmpty(info.getInfoContent())) {
							content7Layout.setVisibility(View.VISIBLE);
							content7Icon.setImageResource(contentIcons[3]);
							content7Title.setText(info.getInfoTitle());
							content7Info.setText(info.getInfoContent());
						}
						break;
					case "8":
						if (!TextUtils.isEmpty(info.getInfoTitle()) && !TextUtils.isEmpty(info.getInfoContent())) {
							content8Layout.setVisibility(View.VISIBLE);
							content8Icon.setImageResource(contentIcons[4]);
							content8Title.setText(info.getInfoTitle());
							content8Info.setText(info.getInfoContent());
						}
						break;
					default:
						break;
					}
				}
			} else {
				expandableLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Renders the package returned by the detail query. Unlike initView, it fills the name,
	 * description and price rows, splits the type "1" text into check labels, loads the image with
	 * ImageLoader into imgTest, and uses llContent6 for the guide link.
	 */
	private void initView1(final PackageDetailInfo packageDetailInfo) {
		if (null != packageDetailInfo) {
			packageDetailInfo.getNetType();
			String support_country = packageDetailInfo.getSupport_country();
			if (!TextUtils.isEmpty(support_country)) {
				if (support_country.contains(",")) {
					areaUsedTv.setVisibility(View.VISIBLE);
				} else {
					areaUsedTv.setVisibility(View.GONE);
				}
			} else {
				areaUsedTv.setVisibility(View.GONE);
			}
			// Each optional header field is shown only when its text is non-empty and is hidden
			// otherwise, so a refresh can hide rows that an earlier response had filled.
			if (!TextUtils.isEmpty(packageDetailInfo.getProduct_name())) {
				tvProductName.setVisibility(View.VISIBLE);
				tvProductName.setText(packageDetailInfo.getProduct_name());
			} else {
				tvProductName.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(packageDetailInfo.getIndex_desc())) {
				tvIndexDesc.setVisibility(View.VISIBLE);
				tvIndexDesc.setText(packageDetailInfo.getIndex_desc());
			} else {
				tvIndexDesc.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(packageDetailInfo.getPrice())) {
				tvPrice.setVisibility(View.VISIBLE);
				tvPrice.setText(packageDetailInfo.getPrice() + packageDetailInfo.getCurrency_code());
			} else {
				tvPrice.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(packageDetailInfo.getOrgin_price())) {
				tvOrginPrice.setVisibility(View.VISIBLE);
				tvOrginPrice.setText(packageDetailInfo.getOrgin_price() + packageDetailInfo.getCurrency_code());
				// setFlags replaces all paint flags with these two: strike-through to mark the
				// price as the old one, plus anti-aliasing.
				tvOrginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			} else {
				tvOrginPrice.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(packageDetailInfo.getDiscount_remark())) {

				tvDiscountRemark.setVisibility(View.VISIBLE);
				tvDiscountRemark.setText(packageDetailInfo.getDiscount_remark());
			} else {

				tvDiscountRemark.setVisibility(View.GONE);
			}

		}
		packageNameArea.setText(packageDetailInfo.getProductName());
		packageNameArea.setEllipsize(TextUtils.TruncateAt.END);
		packageNameArea.setSingleLine(true);
		operatorNameTv.setText(packageDetailInfo.getOperatorName());
		packageMoney.setText(packageDetailInfo.getPrice() + packageDetailInfo.getPriceUnit());
		packageLastTime.setText(packageDetailInfo.getLastTime());
		// 设置立即购买价格
		packagePrice.setText(packageDetailInfo.getPrice() + packageDetailInfo.getPriceUnit());

		List<PackageDetailContentInfo> contentList = packageDetailInfo.getContentList();

		if (null != contentList && contentList.size() > 0) {
			expandableLayout.setVisibility(View.VISIBLE);
			content1Tv.setVisibility(View.GONE);
			content2Layout.setVisibility(View.GONE);
			content3Layout.setVisibility(View.GONE);
			content4Layout.setVisibility(View.GONE);
			content5Layout.setVisibility(View.GONE);
			content6Layout.setVisibility(View.GONE);
			content7Layout.setVisibility(View.GONE);
			content8Layout.setVisibility(View.GONE);
			// Guide entry type "6" uses llContent6 here, so it is reset along with the other
			// sections.
			llContent6.setVisibility(View.GONE);
			for (int i = 0; i < contentList.size(); i++) {
				final PackageDetailContentInfo info = contentList.get(i);
				Log.info("", "====详情界面请求返回的数据contentList=initView1=" + contentList.get(i).toString());

				Log.debug(TAG, "info.getInfoOrld() " + info);
				if (info == null)
					continue;
				switch (info.getInfoOrld()) {
				case "1":
					String attribute = info.getInfoContent();
					if (TextUtils.isEmpty(attribute))
						break;
					// Segments are placed two per row across four rows. For example, "a;b;c" fills
					// 1_1, 1_2 and 2_1. Segments past the eighth are ignored. This method only
					// shows check rows; it never hides them.
					String[] arr = attribute.split(";");
					for (int j = 0; j < arr.length; j++) {
						Log.info("", " =显示内容= " + j + "content = " + arr[j]);
						if (j == 0) {
							llCheck1.setVisibility(View.VISIBLE);
							llCheck1_1.setVisibility(View.VISIBLE);
							tvCheck1_1.setText(arr[j]);

						} else if (j == 1) {
							llCheck1.setVisibility(View.VISIBLE);
							llCheck1_2.setVisibility(View.VISIBLE);
							tvCheck1_2.setText(arr[j]);

						} else if (j == 2) {

							llCheck2.setVisibility(View.VISIBLE);
							llCheck2_1.setVisibility(View.VISIBLE);
							tvCheck2_1.setText(arr[j]);

						} else if (j == 3) {

							llCheck2.setVisibility(View.VISIBLE);
							llCheck2_2.setVisibility(View.VISIBLE);
							tvCheck2_2.setText(arr[j]);

						} else if (j == 4) {

							llCheck3.setVisibility(View.VISIBLE);
							llCheck3_1.setVisibility(View.VISIBLE);
							tvCheck3_1.setText(arr[j]);

						} else if (j == 5) {
							llCheck3.setVisibility(View.VISIBLE);
							llCheck3_2.setVisibility(View.VISIBLE);
							tvCheck3_2.setText(arr[j]);

						} else if (j == 6) {
							llCheck4.setVisibility(View.VISIBLE);
							llCheck4_1.setVisibility(View.VISIBLE);
							tvCheck4_1.setText(arr[j]);

						} else if (j == 7) {
							llCheck4.setVisibility(View.VISIBLE);
							llCheck4_2.setVisibility(View.VISIBLE);
							tvCheck4_2.setText(arr[j]);

						}

					}
					break;
				case "2":

					String picUrl = info.getInfoContent();
					if (!TextUtils.isEmpty(picUrl)) {

						getBitMapNew(picUrl);

					}
					break;
				case "3":
					if (!TextUtils.isEmpty(info.getInfoTitle()) && !TextUtils.isEmpty(info.getInfoContent())) {
						content3Layout.setVisibility(View.VISIBLE);
						content3Icon.setImageResource(contentIcons[0]);
						content3Title.setText(info.getInfoTitle());
						content3Info.setText(info.getInfoContent());
					}
					break;
				case "4":
					if (!TextUtils.isEmpty(info.getInfoTitle()) && !TextUtils.isEmpty(info.getInfoContent())) {
						content4Layout.setVisibility(View.VISIBLE);
						content4Icon.setImageResource(contentIcons[1]);
						content4Title.setText(info.getInfoTitle());
						content4Info.setText(info.getInfoContent());
					}
					break;
				case "5":
					if (!TextUtils.isEmpty(info.getInfoTitle()) && !TextUtils.isEmpty(info.getInfoContent())) {
						content5Layout.setVisibility(View.VISIBLE);
						content5Icon.setImageResource(contentIcons[2]);
						content5Title.setText(info.getInfoTitle());
						content5Info.setText(info.getInfoContent());
					}
					break;
				case "6":
					if (!TextUtils.isEmpty(info.getInfoContent())) {

						Log.info("", ":===按下图为指南按钮= 111=");

						Log.info("", "111");
						llContent6.setVisibility(View.VISIBLE);
						llContent6.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								UMTimesUtil.recordPv(mContext, "PV-点击查看图文指南");
								com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil.reportHwxEvent(mContext, "ProductDetail", "E_PRODUCT_DETAIL", "PV-Product-Detail-Guide");
								UMTimesUtil.recordUv(mContext, "E_PRODUCT_DETAIL", "UV-点击查看图文指南");
								String url_key = info.getInfoContent();
								Intent intent = new Intent(mContext, HowToActivateActivity.class);
								intent.putExtra("url_key", url_key);
								// packageDetailInfo here is the final parameter captured when
								// rendering, so is_lbo reflects the package rendered by this call.
								if (packageDetailInfo != null) {
									intent.putExtra("is_lbo", "" + packageDetailInfo.getType());
								}
								startActivity(intent);
							}
						});

					}
					break;
				case "7":
					if (!TextUtils.isEmpty(info.getInfoTitle()) && !TextUtils.isEmpty(info.getInfoContent())) {
						content7Layout.setVisibility(View.VISIBLE);
						content7Icon.setImageResource(contentIcons[3]);
						content7Title.setText(info.getInfoTitle());
						content7Info.setText(info.getInfoContent());
					}
					break;
				case "8":
					if (!TextUtils.isEmpty(info.getInfoTitle()) && !TextUtils.isEmpty(info.getInfoContent())) {
						content8Layout.setVisibility(View.VISIBLE);
						content8Icon.setImageResource(contentIcons[4]);
						content8Title.setText(info.getInfoTitle());
						content8Info.setText(info.getInfoContent());
					}
					break;
				default:
					break;
				}
			}
		}
		// Requests a redraw of the scroll view from any thread once the sections have changed
		// visibility.
		scrollView.postInvalidate();
	}

	/**
	 * Written by initView's type "1" branch; no other code in this class reads it.
	 */
	private String attribute;

	/**
	 * Each call starts a new thread that opens the URL, decodes the stream into mBitmap and then
	 * signals imageHandler with code 8215. Any exception is logged and the thread ends.
	 */
	private void getBitMap(final String url) {
		new Thread() {
			@Override
			public void run() {
				try {
					Log.debug(TAG, "***********************  开始加载 **********************************");
					URL myFileUrl = null;
					myFileUrl = new URL(url);
					InputStream is = myFileUrl.openStream();
					ByteArrayOutputStream outstream = new ByteArrayOutputStream();

					mBitmap = BitmapFactory.decodeStream(is);
					imageHandler.sendEmptyMessage(8215);

					Log.debug(TAG, "***********************  加载完成 **********************************");

					outstream.close();
					is.close();
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					Log.debug(TAG, "***********************  异常 **********************************");
				}
			}
		}.start();

	}

	private void getBitMapNew(String imageUrl) {
		Log.debug(TAG, "***********************  开始加载 *********22***111*************imageUrl*********" + imageUrl);
		Log.debug(TAG, "***********************  开始加载 ************111*************imageUrl********* = " + imageUrl);

		// Universal Image Loader loads the image asynchronously and sets it on imgTest when it is
		// ready. ImageLoader must have been initialized before this call.
		ImageLoader.getInstance().displayImage(imageUrl, imgTest);
		Log.debug(TAG, "***********************  加载完成 *************11*********************");

	}

	/**
	 * Only the New variant of the detail callback updates this screen; this one does nothing.
	 */
	@Override
	public void getPackageDetailSuccess(List<PackageDetailInfo> mPackageDetailInfoList) {

	}

	@Override
	public void getPackageDetailSuccessNew(List<PackageDetailInfo> mPackageDetailInfoList) {
		// The progress dialog, the refresh indicator and the hidden sections are all released
		// before the list is checked, so an empty or null list still reveals the top section and
		// the buy bar.
		hideProgressDialog();
		scrollView.onRefreshComplete();
		topLinear.setVisibility(View.VISIBLE);
		buyRelative.setVisibility(View.VISIBLE);
		if (null != mPackageDetailInfoList && mPackageDetailInfoList.size() > 0) {
			// Only the first package is used, and it becomes the one the buy button purchases.
			packageDetailInfo = mPackageDetailInfoList.get(0);

			if (packageDetailInfo != null) {
				// The price unit is copied from the currency code, so the price texts built from
				// getPriceUnit show the currency code.
				packageDetailInfo.setPriceUnit(packageDetailInfo.getCurrency_code());
				initView1(packageDetailInfo);
			}

		}
		scrollView.postInvalidate();
	}

	@Override
	public void getPackageDetailFailNew() {
		Log.debug(TAG, "getPackageDetailFail");
		scrollView.onRefreshComplete();
		hideProgressDialog();
		// The message depends on connectivity. If either check reports a network, the load-error
		// text is shown; if neither does, the network-problem text is shown.
		if (SysApplication.getNetUtil().isConnected() || SysApplication.getNetUtil().isNetworkAvailable()) {
			ToastUtil.show(mContext, mContext.getString(R.string.error_load));
		} else {
			Log.debug(TAG, "NETWORK IS NOT CONNECTED");
			ToastUtil.show(mContext, mContext.getString(R.string.network_anomalies));
		}
	}

	@Override
	public void getPackageDetailFail() {
		Log.debug(TAG, "getPackageDetailFail");
		// Same messages as getPackageDetailFailNew, but this version leaves the progress dialog as
		// it is.
		scrollView.onRefreshComplete();
		if (SysApplication.getNetUtil().isConnected() || SysApplication.getNetUtil().isNetworkAvailable()) {
			ToastUtil.show(mContext, mContext.getString(R.string.error_load));
		} else {
			Log.debug(TAG, "NETWORK IS NOT CONNECTED");
			ToastUtil.show(mContext, mContext.getString(R.string.network_anomalies));
		}
	}

	/**
	 * Holder for a content row's title, text and drawable resource id. Being a non-static inner
	 * class, each instance keeps a reference to the activity.
	 */
	public class ChildContents {
		String childTitle;

		public String getChildTitle() {
			return childTitle;
		}

		public void setChildTitle(String childTitle) {
			this.childTitle = childTitle;
		}

		String childContents;
		int imagResource;

		public String getChildContents() {
			return childContents;
		}

		public void setChildContents(String childContents) {
			this.childContents = childContents;
		}

		public int getImagResource() {
			return imagResource;
		}

		public void setImagResource(int imagResource) {
			this.imagResource = imagResource;
		}

		@Override
		public String toString() {
			return "ChildContents{" + "childTitle='" + childTitle + '\'' + ", childContents='" + childContents + '\''
					+ ", imagResource=" + imagResource + '}';
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		Log.debug(TAG, "scroll onRefresh");
		// Refresh repeats the query with the URL built in onCreate. With no productId no request
		// is sent.
		if (!TextUtils.isEmpty(productId)) {
			mPackageDetailControl.queryDetailNew(this, productId, detailUrl);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		// The toolbar's up arrow records a back event and closes the screen. Other menu items go
		// to the superclass.
		case android.R.id.home:
			RecordEventForMob.record("btn_package_detail_back", mNetUtil, mContext);
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * area_used is visible only when the country list has a comma, per initView and initView1, so
	 * this dialog lists several countries. It reads packageDetailInfo directly.
	 */
	@OnClick(R.id.area_used)
	public void onClick() {

		String msg = packageDetailInfo.getSupport_country();// 适用国家
		Log.debug(TAG, "MultiInfoDialog packageDetailInfo " + packageDetailInfo);
		Log.debug(TAG, "MultiInfoDialog msg " + msg);
		MultiInfoDialog multiInfoDialog = new MultiInfoDialog(mContext, msg, "适用国家/地区");
		multiInfoDialog.show();
	}

	/**
	 * mCoupon is reset to an empty Coupon so that checkout does not receive an earlier package's
	 * coupon. The price grows to 28 dip and the coupon label is hidden.
	 */
	@Override
	public void getFailAndNull() {
		Log.debug("Coupon", "获取最优惠的券为null或者失败");
		mCoupon = new Coupon();
		packagePrice.setVisibility(View.VISIBLE);
		packagePrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
		mCashCouponsTv.setVisibility(View.GONE);

	}

	/**
	 * Starts as an empty Coupon, so the checkout bundle always has a coupon object. It is set by
	 * getSuccessRecommendCoupons and reset by getFailAndNull.
	 */
	private Coupon mCoupon = new Coupon();
	private List<Coupon> mUseCashList = new ArrayList<Coupon>();
	private List<Coupon> mUnUseCashList = new ArrayList<Coupon>();
	/**
	 * Passed to checkout as "musecashlist". It is replaced only by getSuccessRecommendCoupons.
	 */
	private List<Coupon> mCashList = new ArrayList<Coupon>();

	/**
	 * coupon must not be null, since its value text is read at once. The coupon label appears and
	 * the price shrinks to 22 dip only when that text is non-empty; otherwise they keep their
	 * previous state. The parameters shadow the fields of the same names, and only mCashList is
	 * copied, through this.
	 */
	@Override
	public void getSuccessRecommendCoupons(Coupon coupon, List<Coupon> mUseCashList, List<Coupon> mUnUseCashList,
			List<Coupon> mCashList) {

		mCoupon = coupon;
		if (!TextUtils.isEmpty(coupon.getValueText())){
			mCashCouponsTv.setVisibility(View.VISIBLE);
			packagePrice.setVisibility(View.VISIBLE);
			packagePrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			Log.debug("Coupon", " coupon.getValueText()22====> " + coupon.getValueText());
			mCashCouponsTv.setText(coupon.getValueText());
		}

		this.mCashList = mCashList;
	}
}

/*
 * Binds a caller-supplied list of orders to list rows and turns each row's taps into navigation.
 * getView recycles row views through a ViewHolder and calls bindViewHolder, which fills in the
 * name, amount, flow and status text. bindViewHolder then picks the action button's label, style
 * and visibility from the order's order_addtion code, or from the type/sub_type rule when that
 * code is empty. Tapping a row opens the order detail screen, or the login screen when no user is
 * signed in. Tapping the button does one of four things: it fetches the order from the server and
 * opens the payment screen, opens the activation guide, opens the usage tips, or starts a
 * re-purchase. The adapter keeps the caller's list reference and reads it on demand, so the caller
 * must call notifyDataSetChanged after changing that list.
 */
package com.ellevan.jegotrip.myaccount.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.PackageDetailInfo;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.myaccount.activity.AllOrderActivity;
import com.ellevan.jegotrip.myaccount.activity.HowToActivateActivity;
import com.ellevan.jegotrip.myaccount.activity.NewOrderDetailActivity;
import com.ellevan.jegotrip.myaccount.activity.PayActivity;
import com.ellevan.jegotrip.myaccount.activity.TransUnloginActivity;
import com.ellevan.jegotrip.myaccount.bean.CreatOrderInfo;
import com.ellevan.jegotrip.myaccount.model.OrderInfor;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderAdapter extends BaseAdapter {

	/** 订单列表 */
	private List<OrderInfor> orders = new ArrayList<OrderInfor>();

	/**
	 * Serves as the Context for inflating rows, reading strings, colors and resources, and
	 * starting every screen this adapter opens.
	 */
	private android.app.Activity activity;

	/**
	 * Casting to Activity only selects the general overload, so both constructors leave the
	 * adapter in the same state.
	 */
	public OrderAdapter(AllOrderActivity activity, List<OrderInfor> orders) {
		this((android.app.Activity) activity, orders);
	}

	/** The rows on any order list screen (the older OrderActivity shows them too). */
	public OrderAdapter(android.app.Activity activity, List<OrderInfor> orders) {
		this.activity = activity;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the ListView shows nothing instead of throwing.
		return orders != null ? orders.size() : 0;
	}

	/**
	 * 返回指定位置的订单 <br/>
	 * 
	 * @return
	 */
	public OrderInfor getOrder(int index) {
		// Returns null only when the list itself is null; on a non-null list an out-of-range index
		// goes straight to List.get and throws IndexOutOfBoundsException.
		return orders != null ? orders.get(index) : null;
	}

	@Override
	public Object getItem(int index) {
		return getOrder(index);
	}

	@Override
	public long getItemId(int index) {
		// The id is just the position, so the same order gets a different id once rows are
		// inserted or removed above it.
		return index;
	}
	
	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		final OrderInfor data = getOrder(index);
		final ViewHolder viewHolder;
		// A new row is inflated and its child views are looked up once; the holder is stored in
		// the tag so recycled rows skip the findViewById calls.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.adapter_order, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A recycled row still carries the previous order's text, visibility and listeners, so
		// binding must overwrite all of them; that is why every branch below sets visibility
		// explicitly.
		bindViewHolder(viewHolder, data, convertView, index);
		return convertView;
	}

	/**
	 * Caches the child views of one inflated adapter_order row; one instance lives in each row's
	 * tag for as long as that row view is reused.
	 */
	public class ViewHolder {
		/** 产品列表名称 */
		public TextView productName;
		/** 订单状态 */
		public TextView statusText;
		/** 整个item */
		public RelativeLayout rootLayout;
		/** 套餐 */
		public TextView modelText;
		/** 价钱 */
		public TextView priceText;
		/** 时间 */
		public TextView timeText;

		/** 订单状态按钮 */
		public Button actionButton;

		/**
		 * Each id must exist in adapter_order with the cast type, otherwise binding fails with a
		 * null or a ClassCastException.
		 */
		public ViewHolder(View view) {
			productName = (TextView) view.findViewById(R.id.tv_order_name);
			statusText = (TextView) view.findViewById(R.id.tv_order_status);
			rootLayout = (RelativeLayout) view.findViewById(R.id.rl_root);
			modelText = (TextView) view.findViewById(R.id.tv_order_model);
			priceText = (TextView) view.findViewById(R.id.tv_order_price);
			timeText = (TextView) view.findViewById(R.id.tv_time);
			actionButton = (Button) view.findViewById(R.id.btn_to_do);
		}

	}

	/**
	 * 根据里面数据判断UI <br/>
	 * 
	 * @param viewHolder
	 * @param infor
	 * @param convertView
	 * @param index
	 */
	private void bindViewHolder(ViewHolder viewHolder, final OrderInfor infor, View convertView, int index) {

		// Null names become empty text so setText never receives null; the flow and status lines
		// below use the same guard.
		viewHolder.productName.setText(infor.getProduct_name() == null ? "": infor.getProduct_name());
		// The amount is joined to the currency suffix by string concatenation, so it shows in its
		// default string form.
		viewHolder.priceText.setText(infor.getPay_amount() + activity.getString(R.string.yuan));
		viewHolder.modelText.setText(infor.getNet_flow() == null ? "" : infor.getNet_flow());
		viewHolder.statusText.setText(infor.getOrder_status_value() == null ? "" : infor.getOrder_status_value());

		// A non-empty order_addtion code chooses the row layout; a null or empty code falls to the
		// final else branch, which works from order_status_value and the type rule instead.
		if (!TextUtils.isEmpty(infor.getOrder_addtion())) {
			if (infor.getOrder_addtion().equals("001")) {
				// 待支付
				viewHolder.timeText.setVisibility(View.VISIBLE);
				viewHolder.timeText.setText(infor.getOrder_addtion_value() == null ? "" : infor.getOrder_addtion_value());
				// The 001 button's click path goes to fetchOrderAndPay, which asks the server for
				// the order again before opening payment.
				viewHolder.actionButton.setVisibility(View.VISIBLE);
				viewHolder.actionButton.setText(activity.getString(R.string.once_time_pay));
				viewHolder.actionButton.setBackgroundResource(R.drawable.selector_list_order_red_drawable);
				viewHolder.actionButton.setTextColor(activity.getResources().getColor(R.color.btn_color_one));

			} else if (infor.getOrder_addtion().equals("002")) {
				// 交易关闭
				viewHolder.timeText.setVisibility(View.VISIBLE);
				viewHolder.timeText.setText(infor.getOrder_addtion_value() == null ? "" : infor.getOrder_addtion_value());
				// INVISIBLE rather than GONE keeps the button's space, so row layouts stay aligned
				// whether or not a button shows.
				viewHolder.actionButton.setVisibility(View.INVISIBLE);

			} else if (infor.getOrder_addtion().equals("101")) {
				// 待激活
				viewHolder.timeText.setVisibility(View.VISIBLE);
				viewHolder.timeText.setText(infor.getOrder_addtion_value() == null ? "" : infor.getOrder_addtion_value());
				// For 101 the button opens HowToActivateActivity with the order's picture URL.
				viewHolder.actionButton.setVisibility(View.VISIBLE);
				viewHolder.actionButton.setText(activity.getString(R.string.go_to_activess));
				viewHolder.actionButton.setBackgroundResource(R.drawable.selector_list_order_red_drawable);
				viewHolder.actionButton.setTextColor(activity.getResources().getColor(R.color.btn_color_one));
			} else if (infor.getOrder_addtion().equals("102")) {
				// 使用小提示
				viewHolder.timeText.setVisibility(View.VISIBLE);
				viewHolder.timeText.setText(infor.getOrder_addtion_value() == null ? "" : infor.getOrder_addtion_value());
				// For 102 the button opens the same activation screen but with no extras.
				viewHolder.actionButton.setVisibility(View.VISIBLE);
				viewHolder.actionButton.setText(activity.getString(R.string.use_small_notice));
				viewHolder.actionButton.setBackgroundResource(R.drawable.selector_list_order_red_drawable);
				viewHolder.actionButton.setTextColor(activity.getResources().getColor(R.color.btn_color_one));
			} else if (infor.getOrder_addtion().equals("201")) {
				// 待使用-未生效（下次开机生效）
				viewHolder.timeText.setVisibility(View.VISIBLE);
				viewHolder.timeText.setText(infor.getOrder_addtion_value() == null ? "" : infor.getOrder_addtion_value());
				// The button is hidden only when type is non-zero and sub_type is not "12". For
				// example, type 0 shows it, type 2 with sub_type "12" shows it, and type 2 with
				// sub_type "5" hides it. Codes 301, 302, 303, 305, 401 and the empty-code branch
				// repeat this rule.
				if (infor.getType() != 0 && !"12".equals(infor.getSub_type())) {// 不是本地的时候隐藏操作按钮
					viewHolder.actionButton.setVisibility(View.INVISIBLE);
				} else {
					viewHolder.actionButton.setVisibility(View.VISIBLE);
					// A click on this label matches none of the explicit codes in the click
					// handler, so it goes to the re-purchase branch.
					viewHolder.actionButton.setText(activity.getString(R.string.reagin_to_buy));
					viewHolder.actionButton.setBackgroundResource(R.drawable.selector_list_order_red_drawable);
					viewHolder.actionButton.setTextColor(activity.getResources().getColor(R.color.btn_color_one));
				}
			} else if (infor.getOrder_addtion().equals("301")) {
				// 已使用-已生效（请到设置--基本信息--SIM卡内查看开始使用时间）
				viewHolder.timeText.setVisibility(View.VISIBLE);
				viewHolder.timeText.setText(infor.getOrder_addtion_value() == null ? "" : infor
						.getOrder_addtion_value());
				if (infor.getType() != 0 && !"12".equals(infor.getSub_type())) {// 不是本地的时候隐藏操作按钮
					viewHolder.actionButton.setVisibility(View.INVISIBLE);
				} else {
					viewHolder.actionButton.setVisibility(View.VISIBLE);
					viewHolder.actionButton.setText(activity.getString(R.string.reagin_to_buy));
					viewHolder.actionButton.setBackgroundResource(R.drawable.selector_list_order_red_drawable);
					viewHolder.actionButton.setTextColor(activity.getResources().getColor(R.color.btn_color_one));
				}
			} else if (infor.getOrder_addtion().equals("302")) {
				// 已使用-已生效（已过期）
				viewHolder.timeText.setVisibility(View.VISIBLE);
				viewHolder.timeText.setText(infor.getOrder_addtion_value() == null ? "" : infor
						.getOrder_addtion_value());
				if (infor.getType() != 0 && !"12".equals(infor.getSub_type())) {// 不是本地的时候隐藏操作按钮
					viewHolder.actionButton.setVisibility(View.INVISIBLE);
				} else {
					viewHolder.actionButton.setVisibility(View.VISIBLE);
					viewHolder.actionButton.setText(activity.getString(R.string.reagin_to_buy));
					viewHolder.actionButton.setBackgroundResource(R.drawable.selector_list_order_red_drawable);
					viewHolder.actionButton.setTextColor(activity.getResources().getColor(R.color.btn_color_one));
				}
			} else if (infor.getOrder_addtion().equals("303")) {
				// 已使用-已生效（充够流量即失效）
				viewHolder.timeText.setVisibility(View.VISIBLE);
				viewHolder.timeText.setText(infor.getOrder_addtion_value() == null ? "" : infor
						.getOrder_addtion_value());
				if (infor.getType() != 0 && !"12".equals(infor.getSub_type())) {// 不是本地的时候隐藏操作按钮
					viewHolder.actionButton.setVisibility(View.INVISIBLE);
				} else {
					viewHolder.actionButton.setVisibility(View.VISIBLE);
					viewHolder.actionButton.setText(activity.getString(R.string.reagin_to_buy));
					viewHolder.actionButton.setBackgroundResource(R.drawable.selector_list_order_red_drawable);
					viewHolder.actionButton.setTextColor(activity.getResources().getColor(R.color.btn_color_one));
				}

			} else if (infor.getOrder_addtion().equals("304")) {
				// 已使用-未生效（卡列表里面获取不到，复制不成功，无法查看开始使用时间）
				viewHolder.timeText.setVisibility(View.VISIBLE);
				viewHolder.timeText.setText(infor.getOrder_addtion_value() == null ? "" : infor
						.getOrder_addtion_value());
				// Code 304 hides the button whatever the type or sub_type.
				viewHolder.actionButton.setVisibility(View.INVISIBLE);
			} else if (infor.getOrder_addtion().equals("305")) {
				// 已使用-已生效（三小时内生效）
				viewHolder.timeText.setVisibility(View.VISIBLE);
				viewHolder.timeText.setText(infor.getOrder_addtion_value() == null ? "" : infor
						.getOrder_addtion_value());
				if (infor.getType() != 0 && !"12".equals(infor.getSub_type())) {// 不是本地的时候隐藏操作按钮
					viewHolder.actionButton.setVisibility(View.INVISIBLE);
				} else {
					viewHolder.actionButton.setVisibility(View.VISIBLE);
					viewHolder.actionButton.setText(activity.getString(R.string.reagin_to_buy));
					viewHolder.actionButton.setBackgroundResource(R.drawable.selector_list_order_red_drawable);
					viewHolder.actionButton.setTextColor(activity.getResources().getColor(R.color.btn_color_one));
				}
			} else if (infor.getOrder_addtion().equals("401")) {
				// 使用异常
				viewHolder.timeText.setVisibility(View.VISIBLE);
				viewHolder.timeText.setText(infor.getOrder_addtion_value() == null ? "" : infor
						.getOrder_addtion_value());
				if (infor.getType() != 0 && !"12".equals(infor.getSub_type())) {// 不是本地的时候隐藏操作按钮
					viewHolder.actionButton.setVisibility(View.INVISIBLE);
				} else {
					viewHolder.actionButton.setVisibility(View.VISIBLE);
					viewHolder.actionButton.setText(activity.getString(R.string.reagin_to_buy));
					viewHolder.actionButton.setBackgroundResource(R.drawable.selector_list_order_red_drawable);
					viewHolder.actionButton.setTextColor(activity.getResources().getColor(R.color.btn_color_one));
				}
			} else {
				// 交易成功 退款申请 退款成功 已删除 (003, 103, 501), and any other code the same way
				viewHolder.timeText.setVisibility(View.VISIBLE);
				viewHolder.timeText.setText(infor.getOrder_addtion_value() == null ? "" : infor.getOrder_addtion_value());
				// Any unlisted code still shows its text line but never offers an action.
				viewHolder.actionButton.setVisibility(View.INVISIBLE);
			}

		} else {
			viewHolder.statusText.setText(infor.getOrder_status_value() == null ? "" : infor.getOrder_status_value());
			viewHolder.timeText.setVisibility(View.VISIBLE);
			// Without a code, the secondary line repeats order_status_value, since no addition
			// value is used here.
			viewHolder.timeText.setText(infor.getOrder_status_value() == null ? "" : infor.getOrder_status_value());
			if (infor.getType() != 0 && !"12".equals(infor.getSub_type())) {// 不是本地的时候隐藏操作按钮
				viewHolder.actionButton.setVisibility(View.INVISIBLE);
						
			} else {
				viewHolder.actionButton.setVisibility(View.VISIBLE);
				// The button label is the status text itself; because the code is empty, a click
				// goes to the re-purchase branch.
				viewHolder.actionButton.setText(infor.getOrder_status_value() == null ? "" : infor.getOrder_status_value());
				viewHolder.actionButton.setBackgroundResource(R.drawable.selector_list_order_red_drawable);
				viewHolder.actionButton.setTextColor(activity.getResources().getColor(R.color.btn_color_one));
			}

		}

		// A new listener is set on every bind and replaces the one left on a recycled row, so the
		// captured infor is always the order now shown.
		viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login is checked when the row is tapped, not when it is bound, so the result
				// follows the current session.
				if (SysApplication.getInstance().getCurrentUser() != null) {
					UMTimesUtil.onPvEvent(activity, activity.getString(R.string.E_ORDER_DATA),activity.getString(R.string.PV_Order_List_OrderDetail_zh), activity.getString(R.string.PV_Order_List_OrderDetail), activity.getString(R.string.Order));
					UMTimesUtil.onUvEvent(activity, activity.getString(R.string.E_ORDER_DATA),activity.getString(R.string.UV_Order_List_OrderDetail_zh), activity.getString(R.string.Order));
					Intent intent = new Intent();
					// The detail screen gets the order number under the key number_code.
					intent.putExtra("number_code", infor.getOrder_num());
					intent.setClass(activity, NewOrderDetailActivity.class);
					activity.startActivity(intent);
				} else {
					UIHelper.login(activity);
				}
			}
		});

		// Like the row listener, this one is replaced on each bind and acts on the order captured
		// here.
		viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// go_to_activess 待激活
				// use_small_notice 使用小提示
				//reagin_to_buy 再次购买
				//once_time_pay  付款
				PackageDetailInfo info = new PackageDetailInfo();
				// The product snapshot is built from the order's fields on every click, but only
				// the re-purchase branch passes it on.
				info.setProductName(infor.getProduct_name());
				info.setNetFlowDes(infor.getNet_flow());
				info.setPrice(infor.getPrice());
				info.setProductId(infor.getProduct_id());
				info.setPriceUnit(infor.getCurrency_code());
				info.setPay_amount(infor.getPay_amount());
				info.setSupport_pay(infor.getSupport_pay());
				info.setType(infor.getType());
				info.setDescribe(infor.getDescribe());

				// Comparing with the constant first makes a null code fall through to re-purchase
				// instead of throwing; a 001 order with an empty order number does nothing at all.
				if ("001".equals(infor.getOrder_addtion())) {
					// 待支付
					if(!TextUtils.isEmpty(infor.getOrder_num()))
					fetchOrderAndPay(infor.getOrder_num());
				} else if ("101".equals(infor.getOrder_addtion())) {
					// 待激活
					UMTimesUtil.onPvEvent(activity, activity.getString(R.string.E_ORDER_DATA),activity.getString(R.string.PV_Order_List_Activate_zh), activity.getString(R.string.PV_Order_List_Activate), activity.getString(R.string.Order));
					UMTimesUtil.onUvEvent(activity, activity.getString(R.string.E_ORDER_DATA),activity.getString(R.string.UV_Order_List_Activate_zh), activity.getString(R.string.Order));
					Intent intent = new Intent(activity, HowToActivateActivity.class);
					// The activation screen receives the order's picture URL under url_key.
					intent.putExtra("url_key", infor.getOrderinfo_pic_url());
					if (infor.getType() != null) {
						// is_lbo is sent only when type is non-null, as a string; for example type
						// 1 becomes "1".
						intent.putExtra("is_lbo", "" + infor.getType());
					}
					activity.startActivity(intent);
				} else if ("102".equals(infor.getOrder_addtion())) {
					// 使用小提示
					UMTimesUtil.onPvEvent(activity, activity.getString(R.string.E_ORDER_DATA),activity.getString(R.string.PV_Order_List_UseTips_zh), activity.getString(R.string.PV_Order_List_UseTips), activity.getString(R.string.Order));
					UMTimesUtil.onUvEvent(activity, activity.getString(R.string.E_ORDER_DATA),activity.getString(R.string.UV_Order_List_UseTips_zh), activity.getString(R.string.Order));
					Intent intent = new Intent(activity, HowToActivateActivity.class);
					// The tips path opens the activation screen with no extras, unlike the 101
					// path.
					activity.startActivity(intent);
				} else {
					// 剩下的就是跳到购买页
					UMTimesUtil.onPvEvent(activity, activity.getString(R.string.E_ORDER_DATA),activity.getString(R.string.PV_Order_List_AgainBuy_zh), activity.getString(R.string.PV_Order_List_AgainBuy), activity.getString(R.string.Order));
					UMTimesUtil.onUvEvent(activity, activity.getString(R.string.E_ORDER_DATA),activity.getString(R.string.UV_Order_List_AgainBuy_zh), activity.getString(R.string.Order));
					// Re-purchase opens TransUnloginActivity with the product snapshot, the
					// order's phone, and is_query set to "yes".
					Intent intent = new Intent(activity, TransUnloginActivity.class);
					Bundle bundle = new Bundle();

					bundle.putSerializable("product", info);
					intent.putExtra("order_phone", infor.getConsumer_use_phone());
					intent.putExtra("is_query", "yes");
					
					// pay_type maps sub_type "0" to "1" and "1" to "0"; any other value, including
					// null, keeps the default "0".
					String payType = "0";
					if ("0".equals(infor.getSub_type())) {//流量类型
						payType= "1";//包月
					} else if ("1".equals(infor.getSub_type())) {
						payType= "0";//包流量
					}
					intent.putExtra("pay_type", String.valueOf(payType));
					
					// putExtras merges the bundle holding the serialized product into the intent's
					// extras, next to the string extras added above.
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}

			}
		});

	}
	
	/**
	 * Runs only when a user is signed in; otherwise it returns without a request or any screen.
	 * The payment screen opens only when the reply has code "0", a body, and a non-empty products
	 * array whose first entry is an object; any other reply ends with nothing shown.
	 */
	private void fetchOrderAndPay(final String orderCode) {
        if (SysApplication.getInstance().getCurrentUser() != null) {
            User user = SysApplication.getInstance().getCurrentUser();

            // The token and a fixed zh_cn language go into the query string, and the order code is
            // passed to AccoutLogic separately.
            String url = GlobalVariable.HTTP.baseUrl + "api/order/v1/getOne?token=" + user.getToken() + "&lang=zh_cn";

            AccoutLogic.getOrderDetail(activity, url, orderCode, new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    // The request callback only delegates here, so all reply handling lives in
                    // parseResponse.
                    parseResponse(response, id);
                }

                public void parseResponse(String response, int id) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject != null) {
                            // optString yields an empty string rather than null when code is
                            // missing, so the equals calls cannot throw.
                            String code = jsonObject.optString("code");
                            if (code.equals("0")) {
                                JSONObject jsonBody = jsonObject.optJSONObject("body");
                                Log.d("-----", "jsonBody: " + jsonBody);
                                if (jsonBody != null) {
                                    CreatOrderInfo creatOrderInfo = new CreatOrderInfo();

                                    creatOrderInfo.setOrder_num(jsonBody.optString("order_num"));
                                    creatOrderInfo.setBuyer_user(jsonBody.optString("buyer_user"));

                                    // Missing fields fall back to the org.json defaults: 0 for
                                    // optLong and NaN for optDouble.
                                    creatOrderInfo.setPay_expire_time(jsonBody.optLong("pay_expire_time"));
                                    creatOrderInfo.setPay_amount(jsonBody.optDouble("pay_amount"));

                                    JSONArray arrayProducts = jsonBody.optJSONArray("products");
                                    if (arrayProducts != null && arrayProducts.length() > 0) {
                                        // Only the first product fills in the order info; any
                                        // later entries in the array are ignored.
                                        JSONObject jsonObjectDetail = arrayProducts.optJSONObject(0);
                                        Log.d("-----", "jsonObjectDetail: " + jsonObjectDetail);
                                        if (jsonObjectDetail != null) {
                                            creatOrderInfo.setDescribe(jsonObjectDetail.optString("describe"));
                                            creatOrderInfo.setPrice(jsonObjectDetail.optString("price"));
                                            creatOrderInfo.setProduct_name(jsonObjectDetail.optString("product_name"));
                                            creatOrderInfo.setCurrency_code(jsonObjectDetail.optString("currency_code"));
                                            creatOrderInfo.setConsumer_use_phone(jsonObjectDetail.optString("consumer_use_phone"));
                                            creatOrderInfo.setNet_flow(jsonObjectDetail.optString("net_flow"));

                                            UMTimesUtil.onPvEvent(activity, activity.getString(R.string.E_ORDER_DATA),activity.getString(R.string.PV_Order_List_Pay_zh), activity.getString(R.string.PV_Order_List_Pay), activity.getString(R.string.Order));
                                			UMTimesUtil.onUvEvent(activity, activity.getString(R.string.E_ORDER_DATA),activity.getString(R.string.UV_Order_List_Pay_zh), activity.getString(R.string.Order));
                                            Intent intent = new Intent(activity, PayActivity.class);
                                            Bundle bundle = new Bundle();
                                            // The order info travels to PayActivity as a
                                            // Serializable under the key CreatOrderInfo.
                                            bundle.putSerializable("CreatOrderInfo", creatOrderInfo);
                                            android.util.Log.d("ztf", "creatOrderInfo: " +creatOrderInfo);
                                            intent.putExtras(bundle);
                                            activity.startActivity(intent);
                                            // Called right after startActivity, so these enter and
                                            // exit animations apply to the move into payment.
                                            activity.overridePendingTransition(R.anim.activity_leftin, R.anim.activity_right_exit);
                                        }
                                    }
                                }
                            }else if(code.equals("429")){
                            	
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON only prints a stack trace; the user sees no payment
                        // screen and no message.
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                }
                }
            );
        }
    }
}

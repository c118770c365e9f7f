/*
 * Shows a user's other orders, formatting each row by its type: type "0" rows come from a provider
 * and offer only a details button, while type "1" rows are shop orders that can be paid, bought
 * again or cancelled. getView recycles rows through a ViewHolder and hands each one to
 * loadContent, which fills the texts, sets visibilities and installs click listeners. Status codes
 * become labels through getState for type "0" and getShopState for type "1". Cancelling is passed
 * to an OrderCancle listener registered with setOrderCancle, so the adapter never changes an order
 * itself.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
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
import com.ellevan.jegotrip.myaccount.activity.OtherOrderDetailActivity;
import com.ellevan.jegotrip.myaccount.activity.PayTripOrderActivity;
import com.ellevan.jegotrip.myaccount.model.OtherOrderInfor;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;

import java.util.ArrayList;
import java.util.List;

public class OtherOrderAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The empty list is replaced by the constructor argument, which may be null; getCount and
	 * getItem then report no rows.
	 */
	private List<OtherOrderInfor> mylistOtherOrderInfor = new ArrayList<OtherOrderInfor>();

	public OtherOrderAdapter(Context context,
			List<OtherOrderInfor> mylistOtherOrderInfor) {
		super();
		this.context = context;
		this.mylistOtherOrderInfor = mylistOtherOrderInfor;
	}

	@Override
	public int getCount() {
		return mylistOtherOrderInfor != null ? mylistOtherOrderInfor.size() : 0;
	}

	@Override
	public OtherOrderInfor getItem(int position) {
		return mylistOtherOrderInfor != null ? mylistOtherOrderInfor
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		OtherOrderInfor otherOrderInfor = this.getItem(position);
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.layout_other_order_adapter, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		loadContent(holder, otherOrderInfor, convertView, position);
		return convertView;
	}

	private void loadContent(ViewHolder holder,
			final OtherOrderInfor otherOrderInfor, View convertView,
			final int position) {

		// Each view whose visibility differs between the two types is set in both branches,
		// because a recycled row may last have shown the other type.
		if ("0".equals(otherOrderInfor.getType())) {
			holder.tvOrderNumber.setText(otherOrderInfor.getProvider_order_no() == null ? ""
					: context.getString(R.string.string_order_number)
							+ " "
							+ otherOrderInfor.getProvider_order_no());
			holder.tvOrderStatus.setText(otherOrderInfor.getReceipt_status() == null ? ""
					: getState(otherOrderInfor.getReceipt_status()));
			holder.tvOrderName.setText(otherOrderInfor.getReceipt_title() == null ? ""
					: otherOrderInfor.getReceipt_title());
			holder.tvSubtitle.setText(otherOrderInfor.getReceipt_sub_title() == null ? ""
					: otherOrderInfor.getReceipt_sub_title());
			// Currency and amount are joined with no separator, so "¥" and "120" give "¥120"; only
			// a null amount gives an empty text.
			holder.tvSummaryprice
					.setText(otherOrderInfor.getTransaction_amount() == null ? ""
							: otherOrderInfor.getCurrency()
									+ otherOrderInfor.getTransaction_amount());
			holder.tvProviderSubTitle.setText(otherOrderInfor
					.getProvider_sub_title());
			holder.tvPrice.setVisibility(View.GONE);
			holder.tvTimessign.setVisibility(View.GONE);
			holder.tvCount.setVisibility(View.GONE);
			holder.tvTripTime
					.setText(otherOrderInfor.getTransaction_time() == null ? ""
							: "交易日期: "
							+ otherOrderInfor.getTransaction_time());
			holder.btnOrderCancel.setVisibility(View.GONE);
			holder.btnOtherPay.setText("订单详情");
			holder.btnOtherPay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A page-view and a unique-visit analytics event are recorded before
					// navigating, so both are logged whichever screen opens.
					UMTimesUtil.recordPvEvent(context,
							context.getString(R.string.E_ORDER_OTHER),
							context.getString(R.string.PV_Order_Other_Detail_zh),
							context.getString(R.string.PV_Order_Other_Detail),
							context.getString(R.string.Order));

					UMTimesUtil.recordUvEvent(
							context,
							context.getString(R.string.E_ORDER_OTHER),
							context.getString(R.string.UV_Order_OtherDetail_zh),
							context.getString(R.string.Order));

					// A view_detail_on_app value of "1" opens the provider's own detail page in a
					// web view; any other value opens the in-app detail screen with the order item
					// as an extra.
					if ("1".equals(otherOrderInfor.getView_detail_on_app())) {
						Intent webIntent = new Intent();
						webIntent.putExtra("URL_FLAG",
								otherOrderInfor.getProvider_detail_order_url());
						webIntent.setClass(context, NewWebViewActivity.class);
						context.startActivity(webIntent);

					} else {
						OtherOrderInfor orderinfor = mylistOtherOrderInfor
								.get(position);
						Intent toDetail = new Intent(context,
								OtherOrderDetailActivity.class);
						toDetail.putExtra("otherOrderInfor", orderinfor);
						context.startActivity(toDetail);
					}

				}
			});
		} else if ("1".equals(otherOrderInfor.getType())) {
			holder.tvOrderNumber
					.setText(otherOrderInfor.getOrder_no() == null ? ""
							: context.getString(R.string.string_order_number)
									+ " " + otherOrderInfor.getOrder_no());
			holder.tvOrderStatus.setText(getShopState(otherOrderInfor
					.getStatus()));
			holder.tvOrderName.setText(otherOrderInfor.getTitle() == null ? ""
					: otherOrderInfor.getTitle());
			holder.tvSubtitle.setText(otherOrderInfor.getSub_title() == null ? ""
					: otherOrderInfor.getSub_title());
			// With no currency the bare price is shown, e.g. "120"; otherwise the currency goes in
			// front of it, e.g. "¥120".
			holder.tvSummaryprice
					.setText(otherOrderInfor.getSummary_price() == null ? ""
							: otherOrderInfor.getCurrency() == null ? otherOrderInfor
									.getSummary_price() : otherOrderInfor
									.getCurrency()
									+ otherOrderInfor.getSummary_price());
			holder.tvTripTime
					.setText(otherOrderInfor.getTravel_date() == null ? ""
							: "出行日期: "
							+ otherOrderInfor.getTravel_date());
			holder.tvProviderSubTitle.setText(otherOrderInfor
					.getProvider_sub_title());
			// Status "0" (unpaid) turns the main button into a pay-now button and shows the cancel
			// button; every other status turns it into a buy-again button and hides cancel.
			if ("0".equals(otherOrderInfor.getStatus())) {
				holder.btnOtherPay.setText("立即支付");
				holder.btnOrderCancel.setVisibility(View.VISIBLE);
			} else {
				holder.btnOrderCancel.setVisibility(View.GONE);
				holder.btnOtherPay.setText("再次购买");
			}

			// The unit-price line (price, "X", count) appears only when a price is present, e.g.
			// "¥60", "X", "2"; otherwise all three are hidden.
			if (!TextUtils.isEmpty(otherOrderInfor.getPrice())) {
				holder.tvPrice.setVisibility(View.VISIBLE);
				holder.tvTimessign.setVisibility(View.VISIBLE);
				holder.tvCount.setVisibility(View.VISIBLE);
				holder.tvPrice.setText((otherOrderInfor.getCurrency() == null ? ""
						: otherOrderInfor.getCurrency())
						+ otherOrderInfor.getPrice());
				holder.tvTimessign.setText("X");
				holder.tvCount.setText(otherOrderInfor.getCount());
			} else {
				holder.tvPrice.setVisibility(View.GONE);
				holder.tvTimessign.setVisibility(View.GONE);
				holder.tvCount.setVisibility(View.GONE);
			}

			holder.btnOtherPay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The item is read from the list at click time, not taken from the value bound
					// when the row was drawn. A null item or an empty order number shows an
					// order-error toast instead of navigating.
					if (mylistOtherOrderInfor.get(position) != null
							&& !TextUtils
									.isEmpty(mylistOtherOrderInfor.get(position)
											.getOrder_no())) {
						if (!TextUtils.isEmpty(mylistOtherOrderInfor.get(
								position).getOrder_no())) {
							// Unpaid orders go to the payment screen with the order number under
							// "orderNo"; others open the shop's item page in a web view.
							if ("0".equals(mylistOtherOrderInfor.get(position)
									.getStatus())) {
								Intent intent = new Intent(context,
										PayTripOrderActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("orderNo",
										mylistOtherOrderInfor.get(position)
												.getOrder_no());
								intent.putExtras(bundle);
								context.startActivity(intent);
							} else {
								// The URL is baseUrl + "wyx/shop/#/detail/" + item_no. For
								// example, item_no "88" ends in "/detail/88".
								String url = GlobalVariable.HTTP.baseUrl+"wyx/shop/#/detail/"
										+ mylistOtherOrderInfor.get(position)
												.getItem_no();
                                Intent webIntent = new Intent(context,
                                        NewWebViewActivity.class);
                                webIntent.putExtra("URL_FLAG",url);
                                webIntent.putExtra("TITLE_FLAG", "wyxshop");
                                context.startActivity(webIntent);
							}

						}

					} else {
						ToastUtil.showToast(context, "订单异常!");
					}

				}
			});
			holder.btnOrderCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// With no registered listener the cancel button does nothing; with one, only
					// the order number is passed and the listener decides how to cancel.
					if (orderCancle != null) {
						if (mylistOtherOrderInfor.get(position) != null) {
							orderCancle.orderCancle(mylistOtherOrderInfor.get(
									position).getOrder_no());
						}

					}

				}
			});
		}
	}

	/**
	 * Holds a row's views, found once when the row is inflated, so later binds avoid findViewById.
	 */
	public class ViewHolder {
		public TextView tvOrderNumber;
		public TextView tvOrderName;
		public TextView tvPrice;
		public TextView tvOrderStatus;
		public TextView tvSubtitle;
		public TextView tvCount;
		public TextView tvTimessign;
		public TextView tvSummaryprice;
		public TextView tvTripTime;
		public TextView tvProviderSubTitle;
		public Button btnOtherPay;
		public Button btnOrderCancel;
		public RelativeLayout rlRoot;

		public ViewHolder(View view) {
			tvOrderNumber = (TextView) view.findViewById(R.id.tv_order_number);
			tvOrderName = (TextView) view.findViewById(R.id.tv_order_name);
			tvPrice = (TextView) view.findViewById(R.id.tv_price);
			tvOrderStatus = (TextView) view.findViewById(R.id.tv_order_status);
			tvSubtitle = (TextView) view.findViewById(R.id.tv_subtitle);
			tvCount = (TextView) view.findViewById(R.id.tv_count);
			tvTimessign = (TextView) view.findViewById(R.id.tv_timessign);
			tvSummaryprice = (TextView) view
					.findViewById(R.id.tv_summaryprice);
			tvTripTime = (TextView) view.findViewById(R.id.tv_trip_time);
			tvProviderSubTitle = (TextView) view
					.findViewById(R.id.tv_provider_sub_title);
			btnOtherPay = (Button) view.findViewById(R.id.btn_other_pay);
			btnOrderCancel = (Button) view.findViewById(R.id.btn_order_cancel);
			rlRoot = (RelativeLayout) view.findViewById(R.id.rl_root);
		}
	}

	/**
	 * Maps a provider receipt status to a localized label; "4" and any unknown code give an empty
	 * string. The only caller checks for null first, because a switch on a null String throws.
	 */
	private String getState(String status) {
		String state = "";
		switch (status) {
		case "1":
			state = context.getString(R.string.other_order_status_one);
			break;
		case "2":
			state = context.getString(R.string.other_order_status_two);
			break;
		case "3":
			state = context.getString(R.string.other_order_status_three);
			break;
		case "5":
			state = context.getString(R.string.other_order_status_five);
			break;
		case "6":
			state = context.getString(R.string.other_order_status_six);
			break;
		case "7":
			state = context.getString(R.string.other_order_status_seven);
			break;
		case "8":
			state = context.getString(R.string.other_order_status_eight);
			break;

		default:
			break;
		}
		return state;
	}

	/**
	 * Maps a shop order status to a fixed Chinese label: "0" unpaid, "1" paid, "6" order failed,
	 * "7" transaction closed; any other code gives an empty string.
	 */
	private String getShopState(String status) {
		String state = "";
		switch (status) {
		case "0":
			state = "未支付";
			break;
		case "1":
			state = "已支付";
			break;
		case "6":
			state = "订购失败";
			break;
		case "7":
			state = "交易关闭";
			break;
		default:
			break;
		}
		return state;
	}

	/**
	 * Callback through which the hosting screen carries out the cancellation of an order number.
	 */
	public interface OrderCancle {
		public void orderCancle(String orderNo);
	}

	private OrderCancle orderCancle;

	public void setOrderCancle(OrderCancle orderCancle) {
		this.orderCancle = orderCancle;
	}
}

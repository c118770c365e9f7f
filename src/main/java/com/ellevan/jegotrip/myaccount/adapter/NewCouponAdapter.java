/*
 * Turns a list of CouponEntity objects into list rows. getView inflates the row layout only when
 * no recycled view is offered, caches the row's child views in a ViewHolder kept as the row's tag,
 * and hands the row to bindView. bindView first resets every text color, the background and the
 * stamp icon to one base look. It then fills the texts and lets the coupon's status string choose
 * whether a stamp drawable is shown.
 */
package com.ellevan.jegotrip.myaccount.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.CouponEntity;

import java.util.ArrayList;
import java.util.List;

public class NewCouponAdapter extends BaseAdapter {
	/**
	 * Replaced by the constructor's argument, which may be null; getCount and getItem both guard
	 * against that.
	 */
	private List<CouponEntity> coupons = new ArrayList<CouponEntity>();
	private Context context;
	private String couponType;

	public NewCouponAdapter(Context context, String couponType, List<CouponEntity> coupons) {
		this.context = context;
		this.couponType = couponType;
		this.coupons = coupons;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return coupons != null ? coupons.size() : 0;
	}

	@Override
	public CouponEntity getItem(int position) {
		return coupons != null ? coupons.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponEntity coupon = getItem(position);
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.layout_adapter_new_coupon, null);
			// The holder is built once per inflated row and stored as its tag, so recycled rows
			// skip the findViewById lookups.
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// Every row this adapter creates gets a ViewHolder tag above, so a recycled row can be
			// cast back to one.
			holder = (ViewHolder) convertView.getTag();
		}

		bindView(holder, coupon, convertView, position);
		return convertView;
	}

	private void bindView(ViewHolder holder, CouponEntity entity, View view, int position) {

		// Null strings become empty, so a recycled row never keeps the text of the coupon it
		// showed before.
		holder.nameView.setText(entity.getCouponName() == null ? "" : entity.getCouponName());
		holder.statusView.setText(entity.getCouponContext() == null ? "" : entity.getCouponContext());
		holder.descView.setText(entity.getUseLimits() == null ? "" : entity.getUseLimits());
		holder.limitView.setText(entity.getExpirationTime() == null ? "" : entity.getExpirationTime());
		holder.timeView.setText(entity.getUseDesc() != null ? entity.getUseDesc() : "");
		// Colors, background and a hidden icon are set on every bind because rows are reused;
		// without this reset, a row that once showed a stamp would keep it.
		holder.statusView.setTextColor(context.getResources().getColor(R.color.hot_area_unuse));
		holder.nameView.setTextColor(context.getResources().getColor(R.color.hot_area_unuse));
		holder.descView.setTextColor(context.getResources().getColor(R.color.hot_area_unuse));
		holder.limitView.setTextColor(context.getResources().getColor(R.color.hot_area_unuse));
		holder.timeView.setTextColor(context.getResources().getColor(R.color.hot_area_unuse));
		holder.rootView.setBackgroundResource(R.drawable.new_coupon_bg_disabled);
		holder.iconView.setVisibility(View.GONE);
		// An empty or null status leaves the icon hidden, and the check also keeps null out of the
		// String switch, which would throw. For example, "100" shows coupon_icon_used, "-1" shows
		// coupon_icon_pastdue, and "2" matches no case, so the icon stays hidden.
		if (!TextUtils.isEmpty(entity.getStatus())) {
			String state = entity.getStatus();
			switch (state) {
			case "1":
			case "100":
				holder.iconView.setVisibility(View.VISIBLE);
				holder.iconView.setBackgroundResource(R.drawable.coupon_icon_used);
				break;
			case "3":
			case "-1":
				holder.iconView.setVisibility(View.VISIBLE);
				holder.iconView.setBackgroundResource(R.drawable.coupon_icon_pastdue);
				break;
			case "4":
				holder.iconView.setVisibility(View.VISIBLE);
				holder.iconView.setBackgroundResource(R.drawable.coupn_have_undercarriage);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Child views of one inflated row, looked up once in the constructor.
	 */
	public class ViewHolder {
		public TextView nameView, statusView, descView, limitView, timeView, unuseView;
		public ImageView iconView;
		public FrameLayout rootView;

		public ViewHolder(View view) {
			nameView = (TextView) view.findViewById(R.id.tv_coupon_name);
			statusView = (TextView) view.findViewById(R.id.tv_coupon_status);
			descView = (TextView) view.findViewById(R.id.tv_desrc);
			limitView = (TextView) view.findViewById(R.id.tv_coupon_limit);
			timeView = (TextView) view.findViewById(R.id.tv_coupon_time);
			unuseView = (TextView) view.findViewById(R.id.tv_unuse);
			iconView = (ImageView) view.findViewById(R.id.ig_title);
			rootView = (FrameLayout) view.findViewById(R.id.rl_root);
		}
	}
}

/*
 * Builds a fixed price table for one roaming country. The constructor looks up that country's
 * price record and the Hong Kong entry, then loads row names and units from resources and fills a
 * values array in the same row order. getView draws one row per name. Row 0 also shows a header
 * and, when the daily cap is positive, a cap line that opens an explanation dialog. Mainland China
 * shows a dash for every value. Helper methods build separate gap views and two entry rows for the
 * hosting screen; the calculator entry sends Hong Kong in place of China.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.dialog.MultiInfoDialog;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.RoamingPriceEntity;
import com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil;
import com.ellevan.jegotrip.util.Formatter;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.util.WoXingQueryViews;

public class NewPriceListAdapter extends BaseAdapter {

	/**
	 * Size of the values array, one slot for each possible row.
	 */
	public static final int LIST_ROWS_COUNT = 9;

	/**
	 * Stays null when no price record is found; names then stays null too, and getCount returns
	 * zero.
	 */
	public RoamingPriceEntity priceEntity;
	private Context mContext;
	private NetUtil mNetUtil;

	private RoamingCountryEntity mCountryEntity;
	private RoamingCountryEntity mHongKongEntity;
	private String names[];
	private String units[];
	private Float[] values = new Float[LIST_ROWS_COUNT];

	public NewPriceListAdapter(Context context,
			RoamingCountryEntity countryEntity) {
		// With a null country every field stays null, and getCount returns zero.
		if (countryEntity == null)
			return;
		mContext = context;
		mUMTimesUtil = new UMTimesUtil(mContext);
		mNetUtil = new NetUtil(mContext);

		mCountryEntity = countryEntity;
		WoXingQueryViews views = new WoXingQueryViews(mContext);
		// Looked up once so the calculator entry can send Hong Kong when the country is China.
		mHongKongEntity = views.getEntryByCode("HK");
		priceEntity = views.getPriceEntity(countryEntity.getCountry_id());
		// Names and units are loaded only when a price record exists, and getCount depends on
		// names.
		if (priceEntity != null) {
			// 初始化动态数据 名称 单位 值
			names = context.getResources().getStringArray(
					R.array.price_list_names);
			units = context.getResources()
					.getStringArray(R.array.price_list_units);

			Log.i("NewPriceListAdapte","priceEntity.getRoaming_unit_data() = "+priceEntity.getRoaming_unit_data());
			// 3072 KB is 3 MB, so the first row's unit becomes a per-3M rate; any other value
			// falls back to a per-KB unit. Element 0 of the array loaded from resources is
			// overwritten.
			if (priceEntity.getRoaming_unit_data() == 3072) {
				// 流量单位为M ，存储的是kb
				units[0] = "元/ 3M";
			} else {
				units[0] = "元/ KB";
			}

			// These indices must match the row order of price_list_names and price_list_units;
			// slots 0 to 7 are filled here.
			values[0] = priceEntity.getRoaming_unit_price();
			values[1] = priceEntity.getDial_china();
			values[2] = priceEntity.getAnswer();
			values[3] = priceEntity.getDial_curr();
			values[4] = priceEntity.getDial_other();
			values[5] = priceEntity.getSms_china();
			values[6] = priceEntity.getSms_other();
			values[7] = priceEntity.getReceive_sms();
		}
	}

	@Override
	public int getCount() {
		return names == null ? 0 : names.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the position itself, since rows are read from the parallel arrays and not
		// from item objects.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.price_list_item_new,
					null);
			holder.titleLayout = (LinearLayout) convertView
					.findViewById(R.id.price_title_Linearlayout);
			holder.priceDetail = (LinearLayout) convertView
					.findViewById(R.id.ll_price_detail);
			holder.maxPrice = (RelativeLayout) convertView
					.findViewById(R.id.rl_max_price);
			holder.tvMaxPrice = (TextView) convertView
					.findViewById(R.id.tv_max_price);
			holder.name = (TextView) convertView
					.findViewById(R.id.price_item_name);
			holder.value = (TextView) convertView
					.findViewById(R.id.price_item_value);
			holder.unit = (TextView) convertView
					.findViewById(R.id.price_item_unit);
			holder.split = convertView.findViewById(R.id.price_split_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(names[position]);
		// The divider shows only below rows 0 and 4; every other row hides it.
		if (position == 0 || position == 4) {
			holder.split.setVisibility(View.VISIBLE);
		} else {
			holder.split.setVisibility(View.GONE);
		}
		// For China every row shows a dash. Otherwise the value at this position is formatted with
		// at most four decimals.
		if (mCountryEntity.getIso_country_code().equals("CN")) {
			holder.value.setText("-");
		} else {
			holder.value.setText(Formatter.formatUpToFourDecimals(values[position]));
		}

		holder.unit.setText(units[position]);

		Log.i("NewPriceListAdapter","priceEntity = "+priceEntity+" position = "+position);
		// Only row 0 gets the header; every other row hides the header and the cap line, so a
		// recycled view does not keep them.
		if (priceEntity != null && position == 0) {
			// 包天用户优惠 布局
			holder.titleLayout.setVisibility(View.VISIBLE);
			// A cap of zero or less hides the cap line. A cap of 30 shows the daily text with 30
			// formatted by Formatter in the middle.
			if (priceEntity.getRoaming_top_price() > 0) {
				// 封顶价格大于0 显示封顶布局并且赋值
				holder.maxPrice.setVisibility(View.VISIBLE);
				holder.tvMaxPrice.setText("每天"
						+ Formatter.formatUpToFourDecimals(priceEntity
								.getRoaming_top_price()) + "元封顶");
				// The click handler is attached only when the cap line is shown. It opens a dialog
				// with fixed text and records three analytics events.
				holder.priceDetail.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String content = "中国移动优选中国香港、中国台湾、韩国、日本、英国、德国等超过120个热门出行国家和地区推出“30元/60元/90元数据流量包天优惠”，每天30元或60元或90元，流量无限使用。\n"
								+ "\n"
								+ "如何开通：无须申请，所有用户默认享受“30元/60元/90元数据流量包天优惠”。每天在同一漫游地流量包叠加10次后，费用封顶，流量无限使用。\n"
								+ "\n" + "以上优惠仅适用于中国移动用户。";

						MultiInfoDialog dialog = new MultiInfoDialog(mContext,
								content, "包天优惠说明");
						dialog.show();
						mUMTimesUtil.recordEvent(mContext, "PV_点击封顶说明");
						HWXUtil.reportHwxEvent(mContext, "DestinationDetails", "E_COUNTRY_DETAIL", "PV-Country-Detail-Cap");
						mUMTimesUtil.recordUserEvent(mContext,
								"E_COUNTRY_DETAIL", "UV_点击封顶说明");
					}
				});

			} else {
				holder.maxPrice.setVisibility(View.GONE);
			}
		} else {
			holder.titleLayout.setVisibility(View.GONE);
			holder.maxPrice.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		private LinearLayout titleLayout;
		private LinearLayout priceDetail;
		private RelativeLayout maxPrice;
		private TextView tvMaxPrice;
		private TextView name;
		private TextView value;
		private TextView unit;
		private View split;
	}

	/**
	 * Same layout as the down-arrow gap, with the image changed to an up arrow; getArrowDownGap
	 * keeps the layout's default image.
	 */
	public View getArrowUpGap() {
		View view = View.inflate(mContext, R.layout.price_list_expand_item,
				null);
		ImageView iv = (ImageView) view.findViewById(R.id.price_item_gap);
		iv.setImageResource(R.drawable.arrow_up);
		return view;
	}

	public View getArrowDownGap() {
		View view = View.inflate(mContext, R.layout.price_list_expand_item,
				null);
		return view;
	}

	/**
	 * Each of these helpers inflates a new view on every call, so the caller owns the result.
	 */
	public View getGap() {
		View view = View.inflate(mContext, R.layout.price_list_expand_item,
				null);
		view.setBackgroundResource(R.color.foreground_windows_dark);
		return view;
	}

	public View getCalcEntry() {
		View view = View.inflate(mContext, R.layout.price_list_entry_item, null);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RecordEventForMob.recordEvent("btn_pricedetails_budgetcalc",
						mNetUtil, mContext);
				Intent intent = new Intent("action.com.cmi.jegotrip.CALC");
				Bundle bundle = new Bundle();
				// China is swapped for the Hong Kong entry before the calculator opens; every
				// other country is passed as it is.
				if (mCountryEntity.getIso_country_code().equals("CN")) {
					bundle.putParcelable("country", mHongKongEntity);
				} else {
					bundle.putParcelable("country", mCountryEntity);
				}
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * Reuses the calculator's entry layout, replacing its icon and name and hiding its detail
	 * text. It starts the helper screen from the clicked view's context.
	 */
	public View getHelperEntry() {
		View view = View.inflate(mContext, R.layout.price_list_entry_item, null);
		ImageView iv = (ImageView) view.findViewById(R.id.price_entry_item_icon);
		iv.setImageResource(R.drawable.list_helper_entry);

		TextView tv = (TextView) view.findViewById(R.id.price_entry_item_name);
		tv.setText(R.string.helper);

		View stips = view.findViewById(R.id.price_entry_item_detail);

		stips.setVisibility(View.GONE);

		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RecordEventForMob.recordEvent("btn_pricedetails_helpdesk",
						mNetUtil, mContext);
				Intent intent = new Intent("action.com.cmi.jegotrip.HELPER");
				v.getContext().startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * Created in the constructor and used by the cap dialog's click handler.
	 */
	UMTimesUtil mUMTimesUtil;// 友盟统计
}

/*
 * Builds a list of roaming price rows for one country, plus separate entry and divider views for a
 * price details screen. The constructor looks up the country's price banner and the Hong Kong
 * country through WoXingQueryViews, copies eight price fields into a value array, and loads row
 * names and units from string array resources. getView pairs names, values and units by the same
 * position, reusing row views through a ViewHolder kept in each view's tag. The calculator and
 * helper entry views record a tracking event through RecordEventForMob and then start an activity
 * by intent action.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.RoamingPriceEntity;
import com.ellevan.jegotrip.util.Formatter;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.WoXingQueryViews;

/**
 * 列表适配器类
 * */
public class PriceListAdapter extends BaseAdapter {

	private Context mContext;
	private String[] names;
	private String[] units;
	/**
	 * Sized by LIST_ROWS_COUNT; slot i holds the price shown on row i, so its order must match the
	 * price_list_names and price_list_units arrays.
	 */
	private Float[] values = new Float[LIST_ROWS_COUNT];
	public RoamingPriceEntity priceEntity;
	private RoamingCountryEntity mCountryEntity;
	/**
	 * Looked up by country code HK in the constructor and used only by the calculator entry when
	 * the current country is China.
	 */
	private RoamingCountryEntity mHongKongEntity;
	private NetUtil mNetUtil;
	public static final int LIST_ROWS_COUNT = 9;

	/**
	 * Returns before setting any field when countryEntity is null, and leaves names and units
	 * unset when no price banner exists for the country, so the adapter only has rows once both
	 * lookups succeed.
	 */
	public PriceListAdapter(Context context, RoamingCountryEntity countryEntity) {
		if (countryEntity == null)
			return;
		mContext = context;
		mNetUtil = new NetUtil(mContext);
		mCountryEntity = countryEntity;
		WoXingQueryViews queryViews = new WoXingQueryViews(mContext);
		mHongKongEntity = queryViews
				.queryRoamingCountryByCountryCode("HK");

		priceEntity = queryViews.queryRoamingPriceBanner(countryEntity
				.getCountry_id());
		if (priceEntity == null)
			return;
		names = context.getResources().getStringArray(R.array.price_list_names);
		units = context.getResources().getStringArray(R.array.price_list_units);
		values[0] = priceEntity.getRoaming_unit_price();
		values[1] = priceEntity.getDial_china();
		values[2] = priceEntity.getAnswer();
		values[3] = priceEntity.getDial_curr();
		values[4] = priceEntity.getDial_other();
		values[5] = priceEntity.getSms_china();
		values[6] = priceEntity.getSms_other();
		values[7] = priceEntity.getReceive_sms();
	}

	@Override
	public int getCount() {
		// The row count comes from the name resource array, not from LIST_ROWS_COUNT.
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, because rows have no separate item object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View row = convertView;
		// A reused row already carries its ViewHolder in its tag, so findViewById runs only when a
		// new row is inflated.
		if (row == null) {
			holder = new ViewHolder();
			row = View.inflate(mContext,
					R.layout.price_list_item, null);
			holder.titleLayout = (LinearLayout) row
					.findViewById(R.id.price_title_Linearlayout);
			holder.name = (TextView) row.findViewById(R.id.price_item_name);
			holder.value = (TextView) row.findViewById(R.id.price_item_value);
			holder.unit = (TextView) row.findViewById(R.id.price_item_unit);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		holder.name.setText(names[position]);
		// For China the numeric price is replaced by a dash, while the name and unit are still
		// shown.
		if (mCountryEntity.getIso_country_code().equals(
				"CN")) {
			holder.value.setText("-");
		} else {
			holder.value.setText(Formatter.formatUpToTwoDecimals(values[position].floatValue()));
		}
		holder.unit.setText(units[position]);
		// The title header appears above the first row only when the price entity reports a data
		// plan; every other row hides it, which also resets reused rows that had it shown.
		if (priceEntity.hasDataPlan() && position == 0) {
			holder.titleLayout.setVisibility(View.VISIBLE);
		} else {
			holder.titleLayout.setVisibility(View.GONE);
		}
		return row;
	}

	public View getCalcEntry() {
		View calcEntry = View.inflate(mContext,
				R.layout.price_list_entry_item, null);
		calcEntry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tracking event is recorded before the calculator activity starts.
				RecordEventForMob.recordEvent("btn_pricedetails_budgetcalc", mNetUtil,mContext);
				Intent calcIntent = new Intent("action.com.cmi.jegotrip.CALC");
				Bundle bundle = new Bundle();
				// China itself has no roaming prices, so the calculator opens with Hong Kong
				if (mCountryEntity.getIso_country_code().equals(
						"CN")) {
					bundle.putParcelable("country",
							mHongKongEntity);
				} else {
					bundle.putParcelable("country",
							mCountryEntity);
				}
				calcIntent.putExtras(bundle);
				mContext.startActivity(calcIntent);
			}
		});
		return calcEntry;
	}

	public View getHelperEntry() {
		View helperEntry = View.inflate(mContext,
				R.layout.price_list_entry_item, null);
		((ImageView) helperEntry.findViewById(R.id.price_entry_item_icon))
				.setImageResource(R.drawable.list_helper_entry);
		((TextView) helperEntry.findViewById(R.id.price_entry_item_name))
				.setText(R.string.helper);
		// Reuses the calculator's entry layout, swapping its icon and name and hiding the detail
		// text.
		helperEntry.findViewById(R.id.price_entry_item_detail).setVisibility(
				View.GONE);
		helperEntry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RecordEventForMob.recordEvent("btn_pricedetails_helpdesk", mNetUtil,mContext);
				Intent helperIntent = new Intent("action.com.cmi.jegotrip.HELPER");
				// Starts the activity from the clicked view's context rather than from mContext.
				v.getContext().startActivity(helperIntent);
			}
		});
		return helperEntry;
	}

	/**
	 * Builds an expand divider showing a down arrow; getArrowUpGap builds the same layout with an
	 * up arrow.
	 */
	public View getArrowDownGap() {
		View gap = View.inflate(mContext,
				R.layout.price_list_expand_item, null);
		((ImageView) gap.findViewById(R.id.price_item_gap))
				.setImageResource(R.drawable.arrow_down);
		return gap;
	}

	public View getArrowUpGap() {
		View gap = View.inflate(mContext,
				R.layout.price_list_expand_item, null);
		((ImageView) gap.findViewById(R.id.price_item_gap))
				.setImageResource(R.drawable.arrow_up);
		return gap;
	}

	public View getGap() {
		View gap = View.inflate(mContext,
				R.layout.price_list_expand_item, null);
		// Both the background and the image are set to the same dark color, so this divider shows
		// no arrow.
		gap.setBackgroundResource(R.color.foreground_windows_dark);
		((ImageView) gap.findViewById(R.id.price_item_gap))
				.setImageResource(R.color.foreground_windows_dark);
		return gap;
	}

	/**
	 * Holds a row's child views so getView can refill them without looking them up again.
	 */
	class ViewHolder {
		private LinearLayout titleLayout;
		private TextView name;
		private TextView value;
		private TextView unit;
	}

}

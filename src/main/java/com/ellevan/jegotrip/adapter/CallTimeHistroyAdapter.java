/*
 * Binds call-time package records to history rows in a plain ListView adapter. getView recycles
 * rows through a ViewItem holder kept in the row tag. It then fills in the name, region, minutes,
 * remark, validity period, cost and status. Packages whose status matches the in-use string get
 * stronger text colors, and all others get muted ones.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import com.ellevan.jegotrip.util.DateFormatUtil;

import java.util.List;
import java.util.Locale;

public class CallTimeHistroyAdapter extends BaseAdapter {

	private String TAG = CallTimeHistroyAdapter.class
			.getSimpleName();

	private List<CallTimeVoiceBaseInfo> mList;

	private Context mContext;

	public CallTimeHistroyAdapter(Context context, List<CallTimeVoiceBaseInfo> mList) {
		this.mContext = context;
		// Stores the list reference as given, so changes the caller makes to it are read on the
		// next getView.
		this.mList = mList;

	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewItem holder = null;
		// A new row is inflated and its views are looked up only when there is no recycled view;
		// otherwise the holder comes back from the tag.
		if (convertView == null) {

			holder = new ViewItem();

			convertView = View.inflate(mContext,
					R.layout.item_miniter_card_histroy, null);

			holder.commodity_name = (TextView) convertView
					.findViewById(R.id.tv_flow_describe_limit);
			holder.region = (TextView) convertView.findViewById(R.id.tv_desrc);
			holder.voice = (TextView)convertView.findViewById(R.id.tv_flow_value_limit);
			holder.voice_remake = (TextView) convertView.findViewById(R.id.tv_hava_use);
			holder.effective_time = (TextView) convertView.findViewById(R.id.tv_time_limit);
			holder.money = (TextView)convertView.findViewById(R.id.tv_cast_money);
			holder.status = (TextView) convertView.findViewById(R.id.tv_state);

			convertView.setTag(holder);

		} else {
			holder = (ViewItem) convertView.getTag();
		}
		
		CallTimeVoiceBaseInfo cardBean = mList.get(position);
		
		// A null entry returns the row without rebinding, so a recycled row keeps the previous
		// item's text.
		if(cardBean == null){
			return convertView;
		}

		// The status is compared with the localized homepage_flow_use string, so the highlight
		// follows the app's language resources rather than a fixed code.
		if (mContext.getString(R.string.homepage_flow_use).equals(cardBean.getStatus())){

			holder.status.setTextColor(ContextCompat.getColor(mContext, R.color.color_used_card));
			holder.commodity_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_flow_title));
			holder.voice.setTextColor(ContextCompat.getColor(mContext, R.color.color_flow_details_money));
			holder.voice_remake.setTextColor(ContextCompat.getColor(mContext, R.color.color_flow_details_money));
		} else {

			holder.status.setTextColor(ContextCompat.getColor(mContext, R.color.color_flow_details));
			holder.commodity_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_flow_details));
			holder.voice.setTextColor(ContextCompat.getColor(mContext, R.color.color_flow_details));
			holder.voice_remake.setTextColor(ContextCompat.getColor(mContext, R.color.color_flow_details));
		}
		
		
		// The 不限时长 marker is shown on its own; any other value has the unit appended, such as "30"
		// followed by the unit.
		if ("不限时长".equals(cardBean.getVoice())) {
			holder.voice.setText(cardBean.getVoice());
		 }else{
			holder.voice.setText(cardBean.getVoice() + cardBean.getUnit());
		 }
		
		holder.commodity_name.setText(cardBean.getCommodity_name());
		holder.region.setText(cardBean.getRegion());
		holder.voice_remake.setText(cardBean.getVoice_remake());
		String startTime = cardBean.getStart_time();
		String endTime = cardBean.getEnd_time();
		// Both ends go through DateFormatUtil.normalizeDate before they are placed into the
		// start_time_to_end_time pattern.
		String formattedStartTime = DateFormatUtil.normalizeDate(startTime);
		String formattedEndTime = DateFormatUtil.normalizeDate(endTime);
		holder.effective_time.setText(String.format(Locale.US, mContext.getString(R.string.start_time_to_end_time), formattedStartTime, formattedEndTime));

		// The cost is hidden for an empty amount or exactly "0"; a value such as "0.00" is not
		// equal to "0", so it is still shown.
		if(TextUtils.isEmpty(cardBean.getMoney()) || cardBean.getMoney().equals("0")){
			holder.money.setVisibility(View.GONE);
		}else{
			holder.money.setText(String.format(Locale.US, mContext.getString(R.string.costed_corn), cardBean.getMoney()));
			holder.money.setVisibility(View.VISIBLE);
		}
		
		holder.status.setText(cardBean.getStatus());

		return convertView;
	}

	/**
	 * Holds the row's text views so a recycled row is rebound without new lookups.
	 */
	class ViewItem {
		TextView commodity_name;
		TextView effective_time;
		TextView voice;
		TextView voice_remake;
		TextView region;
		TextView money;
		TextView status;
	}

}

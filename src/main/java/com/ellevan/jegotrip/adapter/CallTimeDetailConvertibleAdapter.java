/*
 * Lists CallTimeVoiceBaseInfo entries as cards, reusing one holder per recycled view. Taps on a
 * card's price field go to CallTimeDetailActivity.onClickItemChange with the row position. The
 * list is held by reference, and setList swaps it without notifying, so the caller must call
 * notifyDataSetChanged afterwards for the list to refresh.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import com.ellevan.jegotrip.ui.CallTimeDetailActivity;
import com.ellevan.jegotrip.util.Log;

import java.util.List;
import java.util.Locale;

/**
 * 查看详情、可转换返利界面
 */
public class CallTimeDetailConvertibleAdapter extends BaseAdapter {

	/**
	 * Shared with the caller, not copied; a null list shows as empty through getCount and getItem.
	 */
	private List<CallTimeVoiceBaseInfo> mList;
	private Context mContext;
	private String TAG = "CallTimeDetailConvertibleAdapter";
	private CallTimeDetailActivity mCallTimeDetailActivity;

	public CallTimeDetailConvertibleAdapter(Context context,
			List<CallTimeVoiceBaseInfo> list,
			CallTimeDetailActivity callTimeDetailActivity) {
		mContext = context;
		mList = list;
        mCallTimeDetailActivity = callTimeDetailActivity;
	}

	public void setList(List<CallTimeVoiceBaseInfo> mList) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.d("getView", "position : " + position);
		Log.d("getView", "mList : " + mList.size());
		ViewItem viewItem;
		if (convertView == null) {
			viewItem = new ViewItem();
			convertView = View.inflate(mContext,
					R.layout.item_miniter_card_convertibility, null);
			viewItem.commodity_name = (TextView) convertView
					.findViewById(R.id.tv_flow_describe_limit);
			viewItem.region = (TextView) convertView
					.findViewById(R.id.tv_desrc);
			viewItem.voice = (TextView) convertView
					.findViewById(R.id.tv_flow_value_limit);
			viewItem.voice_remake = (TextView) convertView
					.findViewById(R.id.tv_hava_use);
			viewItem.effective_time = (TextView) convertView
					.findViewById(R.id.tv_time_limit);
			viewItem.money = (TextView) convertView
					.findViewById(R.id.tv_limit);

			convertView.setTag(viewItem);
		} else {
			viewItem = (ViewItem) convertView.getTag();
		}

		CallTimeVoiceBaseInfo callTimeVoiceBaseInfo = (CallTimeVoiceBaseInfo) getItem(position);
		if (null != callTimeVoiceBaseInfo) {
			 Log.d(TAG, "callTimeVoiceBaseInfo : " + callTimeVoiceBaseInfo);
			viewItem.commodity_name.setText(callTimeVoiceBaseInfo
					.getCommodity_name());
			viewItem.region.setText(callTimeVoiceBaseInfo.getRegion());
			// The literal 不限时长 is shown on its own; any other voice value gets its unit appended,
			// so 100 with a unit string shows 100 followed by that unit.
			if ("不限时长".equals(callTimeVoiceBaseInfo.getVoice())) {
				viewItem.voice.setText(callTimeVoiceBaseInfo.getVoice());
			} else {
				viewItem.voice.setText(callTimeVoiceBaseInfo.getVoice()
						+ callTimeVoiceBaseInfo.getUnit());
			}
			viewItem.voice_remake.setText(callTimeVoiceBaseInfo
					.getVoice_remake());
			// Locale.US keeps the number formatting in these format strings independent of the
			// device locale.
			viewItem.effective_time.setText(String.format(Locale.US,
					mContext.getString(R.string.effective_time),
					callTimeVoiceBaseInfo.getEffective_time()));
			viewItem.money.setText(String.format(Locale.US,
					mContext.getString(R.string.cost_corn_change),
					callTimeVoiceBaseInfo.getMoney()));
			// The listener captures position, so it is set again on each bind to report the row
			// now shown.
			viewItem.money.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mCallTimeDetailActivity.onClickItemChange(position);
				}
			});
		}

		return convertView;
	}

	class ViewItem {
		TextView commodity_name;
		TextView region;
		TextView voice;
		TextView voice_remake;
		TextView effective_time;
		TextView money;
	}

}

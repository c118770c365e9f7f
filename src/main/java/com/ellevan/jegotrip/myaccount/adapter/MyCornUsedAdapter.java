/*
 * Lists WuYouCronDataInfo records, one row each, with a title block shown only above the first
 * row. getView builds or reuses a holder and fills in the date, content and display value. It then
 * colors that value by whether it contains a plus sign. addItems appends to the shared list and
 * refreshes, and clearItems empties the list.
 */
package com.ellevan.jegotrip.myaccount.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.myaccount.bean.WuYouCronDataInfo;
import com.ellevan.jegotrip.util.Log;

import java.util.List;

public class MyCornUsedAdapter extends BaseAdapter {

	private Context context;
	private List<WuYouCronDataInfo> cornList;

	public MyCornUsedAdapter(Context context, List<WuYouCronDataInfo> cornList) {
		super();
		this.context = context;
		this.cornList = cornList;
	}

	@Override
	public int getCount() {
		return cornList == null ? 0 : cornList.size();
	}

	@Override
	public Object getItem(int position) {
		return cornList == null ? null : cornList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UsedCornViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.layout_used_corn_list_item, null);
			viewHolder = new UsedCornViewHolder();
			viewHolder.titleLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_title);
			viewHolder.packageView = (TextView) convertView
					.findViewById(R.id.tv_usde_package);
			viewHolder.cornNumsView = (TextView) convertView
					.findViewById(R.id.tv_used_corn_nums);
			viewHolder.dateView = (TextView) convertView
					.findViewById(R.id.tv_usde_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (UsedCornViewHolder) convertView.getTag();
		}
		WuYouCronDataInfo usedCorn = (WuYouCronDataInfo) getItem(position);
		Log.d("getView", "response : " + usedCorn);
		// Only row 0 shows the title block; every other row hides it, which also resets recycled
		// views.
		if (position == 0) {
			viewHolder.titleLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.titleLayout.setVisibility(View.GONE);
		}
		viewHolder.dateView.setText(usedCorn
				.getDatetime());
		viewHolder.packageView.setText(usedCorn.getContent());
		// A display value containing "+" is drawn in the first color and any other in the second;
		// e.g. "+20" gets the first and "-5" the second.
		if (usedCorn.getDisplayValue().contains("+")) {
			viewHolder.cornNumsView.setText(usedCorn.getDisplayValue());
			viewHolder.cornNumsView.setTextColor(Color.parseColor("#d63c83"));
		} else {
			viewHolder.cornNumsView.setText(usedCorn.getDisplayValue());
			viewHolder.cornNumsView.setTextColor(Color.parseColor("#333333"));
		}
		return convertView;
	}

	private class UsedCornViewHolder {
		private RelativeLayout titleLayout;
		private TextView packageView;
		private TextView cornNumsView;
		private TextView extraView;
		private TextView dateView;
	}

	/**
	 * Appends to the same list given to the constructor, so the caller's list changes too, and
	 * then refreshes the view; the list must not be null.
	 */
	public void addItems(List<WuYouCronDataInfo> list){
		cornList.addAll(list);
		notifyDataSetChanged();
	}
	/**
	 * Empties the list without notifying, so the list view updates only at the next
	 * notifyDataSetChanged, for example from addItems.
	 */
	public void clearItems() {
		if (cornList != null) {
			cornList.clear();
		}
	}
}

/*
 * Shows monthly data usage records, one row each. getView reuses a cached ViewHolder and goes
 * field by field: a view is shown only when its value is present, and hidden otherwise. Because of
 * this, recycled rows do not keep stale values. The backing list can be swapped with
 * setFlowDetailsList.
 */
package com.ellevan.jegotrip.myaccount.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.myaccount.model.FlowDetailsInfo;
import com.ellevan.jegotrip.myaccount.model.FlowDetailsInfo.FlowDtailesMonthInfo;
import com.ellevan.jegotrip.util.Log;

import java.util.List;

public class FlowDetailAddapter extends BaseAdapter {

	private Context context;
	private List<FlowDetailsInfo.FlowDtailesMonthInfo> flowDetailsList;
	private String TAG = "FlowDetailAddapter";

	public FlowDetailAddapter(Context context,List<FlowDtailesMonthInfo> flowDetailsList) {
		super();
		this.context = context;
		this.flowDetailsList = flowDetailsList;
	}

	/**
	 * Only replaces the reference; the list view redraws after notifyDataSetChanged is called on
	 * this adapter.
	 */
	public void setFlowDetailsList(
			List<FlowDtailesMonthInfo> flowDetailsList) {
		this.flowDetailsList = flowDetailsList;
	}

	@Override
	public int getCount() {

		// Null and empty lists both count as zero rows.
		if (flowDetailsList == null || flowDetailsList.size() <= 0) {
			return 0;
		}
		return flowDetailsList.size();
	}
	public class ViewHolder{

		private TextView flowDetailsCoastView;
		public TextView flowCostTimeView;
		public TextView flowLastTimeView;
		public TextView flowDetailsNameView;
		public TextView flowDetailsAreaView;
		public TextView flowDetailsMbView;
		
		public ViewHolder(View convertView){
			flowCostTimeView = (TextView) convertView .findViewById(R.id.flow_cost_time);
			flowLastTimeView = (TextView) convertView .findViewById(R.id.flow_last_time);
			flowDetailsNameView = (TextView) convertView .findViewById(R.id.tv_flow_details_name);
			flowDetailsAreaView  = (TextView) convertView .findViewById(R.id.tv_flow_details_area);
			flowDetailsMbView  = (TextView) convertView .findViewById(R.id.tv_flow_details_mb);
			flowDetailsCoastView = (TextView) convertView.findViewById(R.id.tv_flow_details_coast);
		}
		
		
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
	     ViewHolder vh=null;
	     if (convertView==null) {
	    	convertView=View.inflate(context, R.layout.adapter_flow_details, null);
	    	vh=new ViewHolder(convertView);
	    	convertView.setTag(vh);
	    } else {
	    	vh=(ViewHolder) convertView.getTag();
	    }
		
		// getItem returns null on a null or empty list, but getCount is zero then, so the list
		// view asks for no rows.
		FlowDetailsInfo.FlowDtailesMonthInfo flowDetailsMonthInfo = getItem(position);
		Log.d(TAG, position + "flowDetailsMonthInfo = "
				+ flowDetailsMonthInfo);
		String flowDetailsMoney = flowDetailsMonthInfo.getFlowDetailsMoney();
		// Money is shown through the flow_details_money format string unless it is empty or starts
		// with "0.00"; e.g. "0.00" and "0.005" are hidden while "1.20" is shown.
		if (!TextUtils.isEmpty(flowDetailsMoney)&&!flowDetailsMoney.startsWith("0.00")) {
			vh.flowDetailsCoastView.setVisibility(View.VISIBLE);
			String flowDetailsMoneyStr = String.format(context.getString(R.string.flow_details_money), flowDetailsMoney);
			vh.flowDetailsCoastView.setText(flowDetailsMoneyStr);
		}else {
			vh.flowDetailsCoastView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(flowDetailsMonthInfo.getFlowCostTime())) {
			vh.flowCostTimeView.setVisibility(View.VISIBLE);
			vh.flowCostTimeView.setText(flowDetailsMonthInfo .getFlowCostTime());
		}else{
			vh.flowCostTimeView.setVisibility(View.GONE);
		}
		// The end time appears only when present and different from the start time, so a record
		// with equal times shows a single time.
		if (!TextUtils.isEmpty(flowDetailsMonthInfo.getFlowLastTime())&&!flowDetailsMonthInfo.getFlowLastTime().equals(flowDetailsMonthInfo.getFlowCostTime())) {
			vh.flowLastTimeView.setVisibility(View.VISIBLE);
			vh.flowLastTimeView.setText(flowDetailsMonthInfo.getFlowLastTime());
		}else {
			vh.flowLastTimeView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(flowDetailsMonthInfo.getFlowDetailsName())) {
			vh.flowDetailsNameView.setVisibility(View.VISIBLE);
			vh.flowDetailsNameView.setText(flowDetailsMonthInfo .getFlowDetailsName());
		}else {
			vh.flowDetailsNameView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty( flowDetailsMonthInfo.getFlowDetailsArea())) {
			vh.flowDetailsAreaView.setVisibility(View.VISIBLE);
			// Area and money are wrapped by format strings, while name, times and MB show the raw
			// value.
			String flowDetailsAreaContent = String.format(context.getString(R.string.flow_details_area), flowDetailsMonthInfo.getFlowDetailsArea());
			vh.flowDetailsAreaView.setText(flowDetailsAreaContent);
		}else {
			vh.flowDetailsAreaView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(flowDetailsMonthInfo.getFlowDetailsMB())) {
			vh.flowDetailsMbView.setVisibility(View.VISIBLE);
			vh.flowDetailsMbView.setText(flowDetailsMonthInfo .getFlowDetailsMB());
		}else {
			vh.flowDetailsMbView.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public FlowDtailesMonthInfo getItem(int position) {

		if (flowDetailsList != null && flowDetailsList.size() > 0) {
			return flowDetailsList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

}

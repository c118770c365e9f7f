/*
 * Binds a list of CallLog records to rows of a RecyclerView, each showing the call's date, time of
 * day, a direction label with icon and, for answered incoming or outgoing calls, the duration. The
 * caller fills the adapter through setCallLogList, and onBindViewHolder passes each record to
 * setCallLog, which fills the row and then calls showTitleLayout. showTitleLayout reads the
 * adapter's list to hide the date line when the row above falls on the same day, so consecutive
 * calls on one day appear grouped under a single date.
 */
package com.ellevan.jegotrip.callmodular.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.callmodular.functionUtil.DateShowFormatUtil;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.CallLog;
import com.ellevan.jegotrip.ui.UIHelper;

import com.google.gson.Gson;
import com.zenrimex.cloud.JCCall;

import java.util.ArrayList;
import java.util.List;

public class CallLogDetailAdapter extends RecyclerView.Adapter<CallLogDetailAdapterViewHodler> {

    private final String TAG = "CallLogDetailAdapter";
    private Context mContext;

    /**
     * Owned by the adapter and only replaced as a whole in setCallLogList; it starts empty, so
     * getItemCount is 0 until data arrives.
     */
    private List<CallLog> mCallLogList;

    public CallLogDetailAdapter(Context context){
        mContext = context;
        mCallLogList = new ArrayList<>();
    }

    private void setCallLog(CallLogDetailAdapterViewHodler holder, CallLog callLog,int position){
        UIHelper.info("setCallLog position = "+(new Gson()).toJson(callLog, CallLog.class));
        // beginTime and duration are turned into strings because the DateShowFormatUtil formatters
        // take string input.
        String beginTime =callLog.getBeginTime()+"";
        UIHelper.info("setCallLog begintime = "+beginTime);
        // The date must be written before showTitleLayout runs, since that method compares this
        // text with the previous row's date.
        holder.mHistoryDate.setText(DateShowFormatUtil.getTimeFormatYearMonthDay(beginTime));
        holder.mCallingTimeEnd.setText(DateShowFormatUtil.getTimeFormatHourMinute(beginTime));

        String duration =  callLog.getDuration()+"";
        // Rows are recycled, so visibility is reset here; the last branch may have hidden this
        // label for an earlier record.
        holder.mCallingTypeText.setVisibility(View.VISIBLE);
        // An incoming missed call is handled by the third branch, so it must be excluded here or
        // it would be caught first.
        if (callLog.getDirection() == JCCall.DIRECTION_IN && callLog.getState()!=JCCall.STATE_MISSED) {
            holder.mCallingTypeText.setText("呼入");
            holder.mCallingTypeText.setTextColor(mContext.getResources().getColor(R.color.color_flow_title));
            holder.mCallingType.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_call_in_receive_type));
            holder.mCallingDurationTime.setVisibility(View.VISIBLE);
            holder.mCallingDurationTime.setText(DateShowFormatUtil.getCallingDurationTime(duration));
        } else if (callLog.getDirection() == JCCall.DIRECTION_OUT) {
            holder.mCallingTypeText.setText("呼出");
            holder.mCallingTypeText.setTextColor(mContext.getResources().getColor(R.color.color_flow_title));
            holder.mCallingType.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_call_out_type_detail));
            holder.mCallingDurationTime.setVisibility(View.VISIBLE);
            holder.mCallingDurationTime.setText(DateShowFormatUtil.getCallingDurationTime(duration));
        } else if (callLog.getDirection() == JCCall.DIRECTION_IN && callLog.getState() == JCCall.STATE_MISSED) {
            holder.mCallingTypeText.setText("未接");
            holder.mCallingType.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_call_in_unreceive_type));
            holder.mCallingTypeText.setTextColor(mContext.getResources().getColor(R.color.calllog_missing));
            holder.mCallingDurationTime.setVisibility(View.GONE);
        }else{
            holder.mCallingTypeText.setVisibility(View.GONE);
            holder.mCallingDurationTime.setVisibility(View.GONE);
        }
        showTitleLayout(holder, position);
    }
    /**
     * Shows the date line for the first row and for any row whose formatted date differs from the
     * row above. Example: calls at 09:00 and 18:00 on the same day give equal year-month-day
     * strings, so the second row's date line is hidden; a call on the following day shows it
     * again.
     */
    private void showTitleLayout(CallLogDetailAdapterViewHodler holder, int position){
        if(position ==0){
            holder.mHistoryDate.setVisibility(View.VISIBLE);
            return;
        }

        int previous = position -1;

        if(previous < 0){
            return;
        }else if (previous > getItemCount()){
            return;
        }
        String beginTime =mCallLogList.get(previous).getBeginTime()+"";

        if(holder.mHistoryDate.getText().toString().equals(DateShowFormatUtil.getTimeFormatYearMonthDay(beginTime))){
            holder.mHistoryDate.setVisibility(View.GONE);
        }else{
           holder.mHistoryDate.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public int getItemCount() {
        return mCallLogList.size();
    }

    /**
     * Copies the given records into the adapter's own list, so later changes to the caller's list
     * are not seen until the next call, then redraws every row.
     */
    public void setCallLogList(List<CallLog> callLogList){
        mCallLogList.clear();
        mCallLogList.addAll(callLogList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CallLogDetailAdapterViewHodler viewHolder, int position) {
        setCallLog(viewHolder, mCallLogList.get(position), position);
    }

    @Override
    public CallLogDetailAdapterViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.call_log_history_item, parent, false);
        return new CallLogDetailAdapterViewHodler(v);
    }
}

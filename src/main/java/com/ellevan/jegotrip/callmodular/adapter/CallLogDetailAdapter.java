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

import java.util.ArrayList;
import java.util.List;

public class CallLogDetailAdapter extends RecyclerView.Adapter<CallLogDetailAdapterViewHodler> {

    private final String TAG = "CallLogDetailAdapter";
    private Context mContext;

    private List<CallLog> mCallLogList;

    public CallLogDetailAdapter(Context context){
        mContext = context;
        mCallLogList = new ArrayList<>();
    }

    /**
     * Binds one row. The date and time text are always rewritten, so a recycled holder never shows
     * a previous row's values.
     */
    private void setCallLog(CallLogDetailAdapterViewHodler holer, CallLog callLog,int position){
        UIHelper.info("setCallLog position = "+(new Gson()).toJson(callLog, CallLog.class));
        String beginTime =callLog.getBeginTime()+"";
        UIHelper.info("setCallLog begintime = "+beginTime);
        holer.mHistoryDate.setText(DateShowFormatUtil.getTimeFormatYearMonthDay(beginTime));
        holer.mCallingTimeEnd.setText(DateShowFormatUtil.getTimeFormatHourMinute(beginTime));

        String duration =  callLog.getDuration()+"";
        holer.mCallingTypeText.setVisibility(View.VISIBLE);
        // Direction 0 with state 7 is handled by the third branch, so it must be excluded here or
        // it would be caught first.
        if (callLog.getDirection() == 0 && callLog.getState()!=7) {
            holer.mCallingTypeText.setText("呼入");
            holer.mCallingTypeText.setTextColor(mContext.getResources().getColor(R.color.color_flow_title));
            holer.mCallingType.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_call_in_receive_type));
            holer.mCallingDurationTime.setVisibility(View.VISIBLE);
            holer.mCallingDurationTime.setText(DateShowFormatUtil.getCallingDurationTime(duration));
        } else if (callLog.getDirection() == 1) {
            holer.mCallingTypeText.setText("呼出");
            holer.mCallingTypeText.setTextColor(mContext.getResources().getColor(R.color.color_flow_title));
            holer.mCallingType.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_call_out_type_detail));
            holer.mCallingDurationTime.setVisibility(View.VISIBLE);
            holer.mCallingDurationTime.setText(DateShowFormatUtil.getCallingDurationTime(duration));
        } else if (callLog.getDirection() == 0 && callLog.getState() == 7) {
            holer.mCallingTypeText.setText("未接");
            holer.mCallingType.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_call_in_unreceive_type));
            holer.mCallingTypeText.setTextColor(mContext.getResources().getColor(R.color.calllog_missing));
            holer.mCallingDurationTime.setVisibility(View.GONE);
        }else{
            holer.mCallingTypeText.setVisibility(View.GONE);
            holer.mCallingDurationTime.setVisibility(View.GONE);
        }
        // Must run after mHistoryDate is set above, because it compares that freshly set text with
        // the previous entry's date.
        showTitleLayout(holer, position);
    }
    /**
     * Shows the date header only when this row's day differs from the previous row's. Rows of one
     * day get a single header only if they sit next to each other in the list.
     */
    private void showTitleLayout(CallLogDetailAdapterViewHodler holer, int position){
        // The first row has no predecessor, so it always shows its date.
        if(position ==0){
            holer.mHistoryDate.setVisibility(View.VISIBLE);
            return;
        }

        int temp = position -1;

        if(temp < 0){
            return;
        }else if (temp > getItemCount()){
            return;
        }
        String beginTime =mCallLogList.get(temp).getBeginTime()+"";

        if(holer.mHistoryDate.getText().toString().equals(DateShowFormatUtil.getTimeFormatYearMonthDay(beginTime))){
            holer.mHistoryDate.setVisibility(View.GONE);
        }else{
           holer.mHistoryDate.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public int getItemCount() {
        return mCallLogList.size();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show until this is called again. callLogList must not be null.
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
        CallLogDetailAdapterViewHodler holder = new CallLogDetailAdapterViewHodler(v);
        return holder;
    }
}

/*
 * Caches the five views of one inflated call-history row, looked up once by id so binding a
 * recycled row does not search the view tree again; the fields are package-private so the adapter
 * in the same package sets them directly.
 */
package com.ellevan.jegotrip.callmodular.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

public class CallLogDetailAdapterViewHodler extends RecyclerView.ViewHolder {
    TextView mHistoryDate;
    TextView mCallingTimeEnd;
    TextView mCallingTypeText;
    ImageView mCallingType;
    TextView mCallingDurationTime;
    public  CallLogDetailAdapterViewHodler(View itemView) {
        super(itemView);
        mHistoryDate = (TextView)itemView.findViewById(R.id.history_date);
        mCallingTimeEnd = (TextView)itemView.findViewById(R.id.calling_time);
        mCallingTypeText = (TextView)itemView.findViewById(R.id.calling_type_text);
        mCallingType = (ImageView)itemView.findViewById(R.id.calling_type_img);
        mCallingDurationTime = (TextView)itemView.findViewById(R.id.calling_duration_time);
    }
}

/*
 * Holds the views of one call_log_view_item row, looking each one up once in the constructor so
 * that CallLogAdapter can fill them on every bind without further searches.
 */
package com.ellevan.jegotrip.callmodular.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

public class CallLogAdapterViewHodler extends RecyclerView.ViewHolder {

    /**
     * Fields are package-private so the adapter in the same package reads and writes them
     * directly.
     */
    TextView mContactLastName;
    TextView mContactName;
    TextView mCallTimesNum;
    ImageView mCallingType;
    TextView mStrangerMark;
    RelativeLayout mRlStrangeType;
    TextView mTaikTime;
    TextView mCallCurrentTime;
    ImageView mCallLogDetail;
    LinearLayout itemRoot;

    public CallLogAdapterViewHodler(View itemView) {
        super(itemView);
        // Each cast assumes the layout's view type, so changing the XML type of one of these ids
        // requires changing the cast too.
        itemRoot = (LinearLayout) itemView.findViewById(R.id.item_root);
        mContactLastName = (TextView) itemView.findViewById(R.id.contact_last_name);
        mContactName = (TextView) itemView.findViewById(R.id.contact_name);
        mCallTimesNum = (TextView) itemView.findViewById(R.id.call_times_num);
        mCallingType = (ImageView) itemView.findViewById(R.id.calling_type);
        mStrangerMark = (TextView) itemView.findViewById(R.id.stranger_mark);
        mRlStrangeType = (RelativeLayout) itemView.findViewById(R.id.rl_strange_type);
        mTaikTime = (TextView) itemView.findViewById(R.id.taik_time);
        mCallCurrentTime = (TextView) itemView.findViewById(R.id.call_currentTime);
        mCallLogDetail = (ImageView) itemView.findViewById(R.id.call_log_detail);

    }

}

/*
 * Lists monthly roaming traffic totals, one row per TrafficMonthlyEntity, and opens a per-month
 * detail screen on tap. getView reuses a holder kept in the row tag and formats the month string
 * as year and month labels and the traffic as megabytes. It also attaches a click listener that
 * passes the raw month string on.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.TrafficMonthlyEntity;
import com.ellevan.jegotrip.util.Formatter;

import java.util.ArrayList;

public class HistoryListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<TrafficMonthlyEntity> historyList;
    public HistoryListAdapter(Context context,ArrayList<TrafficMonthlyEntity> list) {
        mContext = context;
        historyList = list;
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.history_month_list_item, null);
            viewHolder.yearMonthText = (TextView) convertView
                    .findViewById(R.id.year_month);
            viewHolder.trafficText = (TextView) convertView
                    .findViewById(R.id.total_traffic);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The first four characters are read as the year and the rest as the month. The month part
        // goes through Integer.parseInt, which drops a leading zero: "07" becomes 7. A string
        // shorter than four characters or with a non-numeric tail throws.
        viewHolder.yearMonthText.setText(historyList.get(position ).getMonth().substring(0,4) + "年" + Integer.parseInt(historyList.get(position ).getMonth().substring(4)) + "月");
        viewHolder.trafficText.setText(Formatter.formatUpToTwoDecimals(historyList.get(position ).getTraffic()) + "M");

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on each bind and captures position, so a recycled row
                // sends, under "year_month", the month of the row it currently shows.
                Intent intent = new Intent("action.com.cmi.jegotrip.MY_ROAMING_DATA_ACTIVITY");
                intent.putExtra("year_month" ,historyList.get(position ).getMonth());
                parent.getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView yearMonthText;
        private TextView trafficText;
    }
}

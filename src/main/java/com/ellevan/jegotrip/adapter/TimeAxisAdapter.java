/*
 * Shows an order's status procedures as a vertical timeline in a ListView, one row per procedure
 * with its time and status description. getView reads the list from the GetOrderStatusResponse
 * given to the constructor and styles each row by position: the first row hides its top connector
 * line and the last row is highlighted. formatTime separately turns a date-time string into year,
 * month and day parts, each followed by a suffix character.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.GetOrderStatusResponse;

public class TimeAxisAdapter extends BaseAdapter {
    private GetOrderStatusResponse orderStatusResponse;
    Context context;

    public TimeAxisAdapter(Context context, GetOrderStatusResponse response) {
        this.context = context;
        this.orderStatusResponse = response;
    }

    public GetOrderStatusResponse getOrderStatusResponse() {
        return orderStatusResponse;
    }

    @Override
    public int getCount() {
        // A null procedures list counts as zero rows, so getView is never asked for a row.
        return orderStatusResponse.getProcedures() != null ? orderStatusResponse.getProcedures().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orderStatusResponse.getProcedures() != null ? orderStatusResponse.getProcedures().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHold viewHold = null;
        // The layout's original text colours and image are saved once per inflated view so that
        // every bind can restore them.
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.orderdetail_timeaxis_item, null);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.axis_imageView);
            TextView rightTextView = (TextView) convertView.findViewById(R.id.timeTextView);
            TextView statusTextView = (TextView) convertView.findViewById(R.id.statusTextView);

            viewHold.imageView = imageView;
            viewHold.rightText = rightTextView;
            viewHold.statusText = statusTextView;
            viewHold.defaultRightColor = rightTextView.getTextColors();
            viewHold.defaultStatusColor = statusTextView.getTextColors();
            viewHold.defaultImage = imageView.getDrawable();
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        viewHold.rightText.setText(orderStatusResponse.getProcedures().get(position).getSts_time());
        viewHold.statusText.setText(orderStatusResponse.getProcedures().get(position).getStatus_desc());


        // Defaults are restored before the position checks because a recycled view may still carry
        // the last row's highlight or a hidden line.
        convertView.findViewById(R.id.Topline).setVisibility(View.VISIBLE);
        viewHold.rightText.setTextColor(viewHold.defaultRightColor);
        viewHold.statusText.setTextColor(viewHold.defaultStatusColor);
        viewHold.imageView.setImageDrawable(viewHold.defaultImage);
        if (position == 0) {
            convertView.findViewById(R.id.Topline).setVisibility(View.INVISIBLE);

        } else if (position == orderStatusResponse.getProcedures().size() - 1) {
            Resources res = context.getResources();
            viewHold.rightText.setTextColor(res.getColor(R.color.package_highlight_color));
            viewHold.statusText.setTextColor(res.getColor(R.color.package_highlight_color));
            viewHold.imageView.setImageResource(R.drawable.circle_red);
        }


        return convertView;
    }

    /**
     * Reads fixed positions: characters 0-3 as the year, 5-6 as the month and 8-9 as the day, and
     * appends a suffix character to each part. parseInt drops leading zeros, so a month field of
     * 03 becomes 3. An input shorter than 10 characters throws StringIndexOutOfBoundsException,
     * and a non-digit month or day field throws NumberFormatException.
     */
    public String formatTime(String time) {
        StringBuffer stringBuffer = new StringBuffer();
        String year = time.substring(0, 4) + "\u5e74";
        String month = String.valueOf(Integer.parseInt(time.substring(5, 7))) + "\u6708";
        String day = String.valueOf(Integer.parseInt(time.substring(8, 10))) + "\u65e5";
        return stringBuffer.append(year).append(month).append(day).toString();
    }

    static class ViewHold {
        public ImageView imageView;
        public TextView rightText;
        public TextView statusText;
        public ColorStateList defaultRightColor;
        public ColorStateList defaultStatusColor;
        public Drawable defaultImage;
    }
}

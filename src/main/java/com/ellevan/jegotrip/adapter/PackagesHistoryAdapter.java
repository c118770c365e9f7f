/*
 * Feeds a list view with one row per purchased package, showing its minute length, price and time.
 * getView reuses a recycled row when the list offers one and reads its three text views from the
 * ViewHolder kept in the row's tag. It inflates the layout and looks the views up only for new
 * rows. The list is held by reference, so setData swaps it without redrawing anything.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.GetPackageHistoryResponse;

import java.util.List;

public class PackagesHistoryAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied; getCount and getView throw if it is null.
     */
    private List<GetPackageHistoryResponse.ProductInfo> mData;
    private Context mContext;
    private LayoutInflater mInflater;

    public PackagesHistoryAdapter(Context context,
            List<GetPackageHistoryResponse.ProductInfo> data) {
        super();
        mContext = context;
        mData = data;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only replaces the reference. The caller must call notifyDataSetChanged for the list to
     * redraw with the new rows.
     */
    public void setData(List<GetPackageHistoryResponse.ProductInfo> data) {
        mData = data;
    }


    @Override public int getCount() {
        return mData.size();
    }

    @Override public Object getItem(int position) {
        return mData.get(position);
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.item_buy_history_style, parent, false);
            holder = new ViewHolder();
            holder.tvMinutePackage = (TextView) convertView.findViewById(R.id.tv_minute_package);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvBuyTime = (TextView) convertView.findViewById(R.id.tv_buy_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry leaves the row's texts untouched, so a recycled row keeps showing whatever
        // it last displayed.
        GetPackageHistoryResponse.ProductInfo productInfo = mData.get(position);
        if (productInfo != null) {
            // The time length is passed as the format argument of the call_minute_package string.
            holder.tvMinutePackage.setText(mContext.getString(R.string.call_minute_package,
                    productInfo.getTimeLength()));
            holder.tvPrice.setText(productInfo.getPrice());
            holder.tvBuyTime.setText(productInfo.getCallTime());
        }
        return convertView;
    }


    /**
     * Caches the three text views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        public TextView tvMinutePackage;
        public TextView tvPrice;
        public TextView tvBuyTime;

    }
}

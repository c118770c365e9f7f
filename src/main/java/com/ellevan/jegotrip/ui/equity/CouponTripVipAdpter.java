/*
 * Binds a list of CouponTripVip records to rows inflated from a coupon item layout, showing each
 * title and subtitle with a per-row claim button. A caller registers an
 * OnGetCouponBtnClickListener, and each button click is forwarded to it with the row position read
 * back from the button's tag. Rows are recycled through a ViewHolder stored as the row view's tag,
 * so child lookups happen only when a row is first inflated.
 */
package com.ellevan.jegotrip.ui.equity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import java.util.List;

/**
 * name:权益-优惠券适配器
 */
public class CouponTripVipAdpter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CouponTripVip> coupons;
    private OnGetCouponBtnClickListener couponBtnListener;

    public CouponTripVipAdpter(Context context, List<CouponTripVip> coupons){
        this.coupons = coupons;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Receives the clicked button view and its row position. Only one listener is held, so a later
     * setCouponBtnListener call replaces the earlier one.
     */
    public interface OnGetCouponBtnClickListener {
        void onClick(View view, int position);
    }
    
    public void setCouponBtnListener(OnGetCouponBtnClickListener couponBtnListener) {
        this.couponBtnListener = couponBtnListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks getView for no rows and the null
        // branch of getItem is never reached from there.
        return (null != coupons) ? coupons.size(): 0;
    }

    @Override
    public CouponTripVip getItem(int position) {
        return (null != coupons) ? coupons.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A fresh row is inflated only when no recycled view is offered. A recycled view already
        // carries its ViewHolder in its tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.layout_equity_trip_vip_coupon_item, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CouponTripVip coupon = this.getItem(position);
        holder.nameView.setText(coupon.title);
        holder.descView.setText(coupon.subTitle);
        // The position is stored on the button rather than captured in the listener, so a recycled
        // row reports the position it was last bound to. A new click listener replaces the old one
        // on every bind, and a click is dropped if no listener is registered at that moment.
        holder.getCouponsView.setTag(position);
        holder.getCouponsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != couponBtnListener) {
                    couponBtnListener.onClick(v, (Integer) v.getTag());
                }
            }
        });
        return convertView;
    }

    public class ViewHolder {

        TextView nameView;
        TextView descView;
        TextView getCouponsView;
        TextView flagView;

        public ViewHolder(View itemView) {
            nameView  = (TextView) itemView.findViewById(R.id.view_item_name);
            descView  = (TextView) itemView.findViewById(R.id.view_item_desc);
            getCouponsView = (TextView) itemView.findViewById(R.id.view_item_get_coupons);
            flagView = (TextView) itemView.findViewById(R.id.view_item_flag);
        }
    }
}

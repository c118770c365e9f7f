/*
 * Lists coupons, grouped under title headers and styled as usable or not. getView inflates or
 * reuses a row and its ViewHolder. bindHolder then fills the texts and shows a header only where
 * shouldShowTitle finds a title change. It also switches background and colors by the coupon's
 * state. Rows are recycled, so both state branches set the visibility and colors of the same
 * views.
 */
package com.ellevan.jegotrip.myaccount.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.Coupon;

import java.util.List;

public class CustomAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<Coupon> coupons;

    public CustomAdapter(Context context, List<Coupon> coupons) {
        this.context = context;
        this.coupons = coupons;
        inflater = LayoutInflater.from(this.context);
    }

    private void bindHolder(ViewHolder holder, Coupon coupon, View convertView, int position) {
        String couponNameContent = coupon.getCouponName();
        // Null texts become empty strings, so a recycled row never keeps the previous coupon's
        // text.
        holder.couponNameView.setText((couponNameContent == null ? "" : couponNameContent));
        // The fields go to views whose ids do not match them: use limits fill descView, the expiry
        // fills couponLimitView and the usage description fills couponTimeView.
        String descContent = coupon.getCouponContext();
        holder.couponStatusView.setText(TextUtils.isEmpty(descContent) ? "" : descContent);
        // 使用限制
        String couponLimitContent = coupon.getUseLimits();
        holder.descView.setText(couponLimitContent == null ? "" : couponLimitContent);
        // 优惠券有效期
        String couponTimeContent = coupon.getExpirationTime();
        holder.couponLimitView.setText(couponTimeContent == null ? "" : couponTimeContent);
        String useDescContent = coupon.getUseDesc();
        holder.couponTimeView.setText(useDescContent == null ? "" : useDescContent);
        if (shouldShowTitle(position)) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.listTitleView.setText(coupon.getTitle());
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }

        String state = coupon.getState();
        // Only state "0" gets the usable style; null or any other value shows the reason row and
        // greys every text with the unused color.
        if ("0".equals(state)) {
            // 可用
            holder.reasonLayout.setVisibility(View.GONE);
            holder.rootLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.new_coupon_bg_normal));
            holder.couponStatusView.setTextColor(context.getResources().getColor(R.color.cash_price));
            holder.descView.setTextColor(context.getResources().getColor(R.color.hot_area_use));
            holder.couponLimitView.setTextColor(context.getResources().getColor(R.color.hot_area_use));
            holder.couponNameView.setTextColor(context.getResources().getColor(R.color.hot_area_use));
            // Restores the original colors captured in the holder, undoing the grey applied when
            // this view last showed an unusable coupon.
            holder.couponTimeView.setTextColor(holder.couponTimeDefaultColors);
        } else {
            // 不可用
            holder.reasonLayout.setVisibility(View.VISIBLE);
            holder.reasonView.setText(coupon.getReason());
            holder.couponStatusView.setTextColor(context.getResources().getColor(R.color.hot_area_unuse));
            holder.rootLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.new_coupon_bg_disabled));
            holder.descView.setTextColor(context.getResources().getColor(R.color.hot_area_unuse));
            holder.couponLimitView.setTextColor(context.getResources().getColor(R.color.hot_area_unuse));
            holder.couponNameView.setTextColor(context.getResources().getColor(R.color.hot_area_unuse));
            holder.couponTimeView.setTextColor(context.getResources().getColor(R.color.hot_area_unuse));
        }
    }

    /**
     * A header starts at row 0 and wherever a coupon's title differs from the previous one; e.g.
     * titles A, A, B give headers at rows 0 and 2. A missing coupon or a null title on either side
     * counts as no change.
     */
    private boolean shouldShowTitle(int position) {
        if (position == 0) {
            return true;
        }
        if (position < 0) {
            return false;
        }
        Coupon coupon = (Coupon) getItem(position);
        Coupon lastCoupon = (Coupon) getItem(position - 1);
        if (coupon == null || lastCoupon == null) {
            return false;
        }
        String currentTitle = coupon.getTitle();
        String lastTitle = lastCoupon.getTitle();

        if (lastTitle == null || currentTitle == null) {
            return false;
        }
        return !currentTitle.equals(lastTitle);
    }

    @Override
    public int getCount() {
        if (coupons != null) {
            return coupons.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Rows past the end give null rather than throwing.
        if (coupons != null && position < getCount()) {
            return coupons.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Coupon coupon = (Coupon) getItem(position);
        ViewHolder holder = null;

        // New rows get a holder built once from the inflated layout; recycled rows reuse the
        // holder stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_adapter_coupon, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindHolder(holder, coupon, convertView, position);
        return convertView;
    }

    public class ViewHolder {

        public TextView couponNameView;

        public TextView couponStatusView;

        public TextView descView;

        public TextView couponLimitView;

        public TextView couponTimeView;

        /**
         * The time view's colors as inflated, kept so that the usable style can restore them.
         */
        public ColorStateList couponTimeDefaultColors;

        public TextView unuseView;

        public RelativeLayout rootLayout;

        public TextView listTitleView;

        public RelativeLayout titleLayout;

        public TextView reasonView;

        public RelativeLayout reasonLayout;

        public ViewHolder(View convertView) {

            couponNameView = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            couponStatusView = (TextView) convertView.findViewById(R.id.tv_coupon_status);
            descView = (TextView) convertView.findViewById(R.id.tv_desrc);
            couponLimitView = (TextView) convertView.findViewById(R.id.tv_coupon_limit);
            couponTimeView = (TextView) convertView.findViewById(R.id.tv_coupon_time);
            couponTimeDefaultColors = couponTimeView.getTextColors();
            unuseView = (TextView) convertView.findViewById(R.id.tv_unuse);
            rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_root);
            listTitleView = (TextView) convertView.findViewById(R.id.listview_title);
            reasonView = (TextView) convertView.findViewById(R.id.reason_textview);
            reasonLayout = (RelativeLayout) convertView.findViewById(R.id.coupon_reason_relative);
            titleLayout = (RelativeLayout) convertView.findViewById(R.id.listview_title_rela);
        }

    }

}

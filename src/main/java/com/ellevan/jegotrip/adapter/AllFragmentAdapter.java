/*
 * Binds a list of CouponEntity objects to rows of a list view. getView inflates
 * layout_adapter_new_coupon only when no recycled row is passed, keeps that row's text views in a
 * ViewHolder stored as its tag, and then loadContent writes six string fields of the entity into
 * those views on every call. The entity list is held by reference, so changes the caller makes to
 * it appear after notifyDataSetChanged.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.CouponEntity;

import java.util.ArrayList;
import java.util.List;

public class AllFragmentAdapter extends BaseAdapter {
    private Context context;
    private String flag;
    private List<CouponEntity> listCouponEntity = new ArrayList<CouponEntity>();
    public AllFragmentAdapter(Context context, String flag, List<CouponEntity> listCouponEntity) {
        this.context= context;
        this.flag = flag;
        // The constructor argument replaces the empty initial list and may be null; getCount then
        // reports zero rows.
        this.listCouponEntity = listCouponEntity;
    }

    @Override
    public int getCount() {
        return listCouponEntity != null ? listCouponEntity.size() : 0;
    }

    @Override
    public CouponEntity getItem(int i) {
        return listCouponEntity != null ? listCouponEntity.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CouponEntity entity = getItem(i);
        ViewHolder viewHolder;
        // Recycled rows skip inflation and findViewById, reusing the holder kept in the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.layout_adapter_new_coupon, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        loadContent(viewHolder,entity,view,i);
        return view;
    }

    private void loadContent(final ViewHolder viewHolder, CouponEntity entity, View view, int i) {
        // Every field is set on each bind, so a recycled row never keeps text from its previous
        // item; null values show as empty text.
        viewHolder.tvCouponName.setText(entity.getCouponName() == null ? "" : entity.getCouponName());
        viewHolder.tvCouponStatus.setText(entity.getCouponContext() == null ? "" : entity.getCouponContext());
        viewHolder.tvDesrc.setText(entity.getUseLimits() == null ? "" : entity.getUseLimits());
        // The mapping crosses names: tvCouponLimit shows the expiration time, tvCouponTime the use
        // description and tvTimeDeadline the expiration description.
        viewHolder.tvCouponLimit.setText(entity.getExpirationTime() == null ? "" : entity.getExpirationTime());
        viewHolder.tvCouponTime.setText(entity.getUseDesc() == null ? "" : entity.getUseDesc());
        viewHolder.tvTimeDeadline.setText(entity.getExpirationTimeDesc() == null ? "" : entity.getExpirationTimeDesc());

    }

    public class ViewHolder {
        public TextView tvUnuse;
        public TextView tvCouponName;
        public TextView tvCouponStatus;
        public TextView tvDesrc;
        public TextView tvCouponLimit;
        public TextView tvCouponTime;
        public TextView tvTimeDeadline;

        public ViewHolder(View convertView) {
            tvCouponName = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            tvCouponStatus = (TextView) convertView.findViewById(R.id.tv_coupon_status);
            tvDesrc = (TextView) convertView.findViewById(R.id.tv_desrc);
            tvCouponLimit = (TextView) convertView.findViewById(R.id.tv_coupon_limit);
            tvCouponTime = (TextView) convertView.findViewById(R.id.tv_coupon_time);
            tvUnuse = (TextView) convertView.findViewById(R.id.tv_unuse);
            tvTimeDeadline = (TextView) convertView.findViewById(R.id.tv_time_deadline);
        }
    }
}

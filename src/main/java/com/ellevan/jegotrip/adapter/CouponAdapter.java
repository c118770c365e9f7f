/*
 * Fills a list with one row per coupon from a coupons response, or with a single empty-state row
 * when there are none. The constructor copies the coupons into the adapter's list, or stores one
 * null entry as a marker. getCount returns the list size, so the marker yields exactly one row.
 * getView tests the first entry for that marker, and otherwise reuses or creates a ViewHolder,
 * fills its texts and images from the entity, and makes a click start a detail screen carrying the
 * entity.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.GetCouponsResponse;
import com.ellevan.jegotrip.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {
    public static final String TAG = "PackageListAdapter";
    private Context mContext;
    /**
     * Holds either the coupon entities or exactly one null marker, which getView checks at index
     * 0.
     */
    private List<GetCouponsResponse.CouponsbodyEntity> mCounponEntityList;

    public CouponAdapter(Context context, GetCouponsResponse response) {
        try {
            mContext = context;
            mCounponEntityList = new ArrayList<>();
            // A null response, a null body or an empty body all take the marker branch. Any
            // exception is only logged, which can leave the list partly set up.
            if (response != null && response.getCouponsbody() != null
                    && response.getCouponsbody().size() > 0) {
                mCounponEntityList.addAll(response.getCouponsbody());
            } else {
                // A single null entry makes getView show the empty view
                mCounponEntityList.add(null);
            }
        } catch (Exception e) {
            Log.e(TAG, "error is" + e.getMessage());
        }
    }


    /**
     * Replaces the contents without adding the null marker, so an empty list gives a count of zero
     * rows rather than the empty view.
     */
    public void setCouponEntityList(List<GetCouponsResponse.CouponsbodyEntity> packageList) {
        mCounponEntityList.clear();
        mCounponEntityList.addAll(packageList);
    }

    @Override
    public int getCount() {
        return mCounponEntityList.size();

    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the coupon entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Only index 0 is tested, because the marker list always has a size of one.
        if (mCounponEntityList.get(0) == null) {
            // The empty view is inflated fresh each time and gets no ViewHolder tag.
            convertView = View.inflate(mContext, R.layout.coupon_empty_view, null);
        } else {
            ViewHolder holder = null;
            // The tag test rejects a recycled empty view, so it is never reused as a coupon row.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.coupon_list_item,
                        parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            // Keeps the first ten characters of the end date. A shorter string makes substring
            // throw.
            holder.mCouponExpiryDate.setText(mContext.getString(R.string.expiry_date) + mCounponEntityList.get(position).getEnddate().substring(0, 10));
            holder.mCouponName.setText(mCounponEntityList.get(position).getTitle());
            // Currency code and cost are joined with no separator, so a code of "CNY" and a cost
            // of 50 show as "CNY50".
            holder.mCouponPrice.setText(mCounponEntityList.get(position).getCurrencycode() + mCounponEntityList.get(position).getCost());
            holder.mCouponProductDesc1.setText(mCounponEntityList.get(position).getDetail());

            // Both branches set the background, the invalid mark and the logo image. This way a
            // recycled row never keeps the previous coupon's look.
            if (mCounponEntityList.get(position).isInvalid()) {
                holder.mCouponBackground.setImageResource(R.drawable.bg_invalid_coupon);
                holder.mCouponInvalidMark.setVisibility(View.VISIBLE);
                holder.mCouponLogo.setImageResource(R.drawable.logo_bumps_disabled);

                // The listener captures this call's position and looks up the entity again when
                // the row is clicked.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent detailIntent = new Intent("action.com.cmi.jegotrip.COUPON_DETAIL_ACTIVITY");
                        Bundle mBundle = new Bundle();
                        // The entity goes as a Parcelable extra. The detail screen reads it under
                        // the key "coupon".
                        mBundle.putParcelable("coupon", mCounponEntityList.get(position));
                        detailIntent.putExtras(mBundle);
                        parent.getContext().startActivity(detailIntent);
                    }
                });
            } else {
                holder.mCouponBackground.setImageResource(R.drawable.bg_coupon);
                holder.mCouponInvalidMark.setVisibility(View.GONE);
                holder.mCouponLogo.setImageResource(R.drawable.logo_bumps);

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent detailIntent = new Intent("action.com.cmi.jegotrip.COUPON_DETAIL_ACTIVITY");
                        Bundle mBundle = new Bundle();
                        mBundle.putParcelable("coupon", mCounponEntityList.get(position));
                        detailIntent.putExtras(mBundle);
                        parent.getContext().startActivity(detailIntent);
                    }
                });
            }

            // Only a goods type of exactly "3" shows the logo and the price. Any other value hides
            // both, and a null type throws.
            if (mCounponEntityList.get(position).getGoodstype().equals("3")) {
                holder.mCouponImage.setImageResource(R.drawable.bumps_product);
                holder.mCouponLogo.setVisibility(View.VISIBLE);
                holder.mCouponPrice.setVisibility(View.VISIBLE);
            } else {
                holder.mCouponImage.setImageResource(R.drawable.bumps);
                holder.mCouponLogo.setVisibility(View.GONE);
                holder.mCouponPrice.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.coupon_background)
        ImageView mCouponBackground;
        @Bind(R.id.coupon_image)
        ImageView mCouponImage;
        @Bind(R.id.coupon_price)
        TextView mCouponPrice;
        @Bind(R.id.coupon_name)
        TextView mCouponName;
        @Bind(R.id.coupon_product_desc)
        TextView mCouponProductDesc1;
        @Bind(R.id.coupon_product_desc2)
        TextView mCouponProductDesc2;
        @Bind(R.id.coupon_expiry_date)
        TextView mCouponExpiryDate;
        @Bind(R.id.coupon_logo)
        ImageView mCouponLogo;
        @Bind(R.id.coupon_invalid_mark)
        ImageView mCouponInvalidMark;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

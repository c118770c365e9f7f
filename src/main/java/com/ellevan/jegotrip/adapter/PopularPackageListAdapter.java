/*
 * Shows product packages as rows with a background photo, operator name, days, traffic and cost.
 * Clicking a row opens or switches the package detail. Each row is inflated once, and its views
 * are reached through a ButterKnife-bound ViewHolder stored in the tag. Every bind rewrites all
 * views and attaches a new click listener for that position. The source value given to the
 * constructor picks what a click does, and getSpacingView supplies a separate spacer view for the
 * host.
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
import com.ellevan.jegotrip.entity.ProductListResponse;
import com.ellevan.jegotrip.ui.PackageDetailActivity;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.util.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PopularPackageListAdapter extends BaseAdapter {

    public static final String                         TAG = "PopularPackageListAdapter";

    private Context                                    mContext;
    private List<ProductListResponse.ProductinfoEntity> mPackageEntityList;
    /**
     * Only 1004 and 1005 give rows a click action.
     */
    private int                                        mSource;

    public PopularPackageListAdapter(Context context, List<ProductListResponse.ProductinfoEntity> data, int source) {
        try {
            this.mContext = context;
            // Kept by reference; getCount and getView read whatever the caller's list holds at the
            // time.
            mPackageEntityList = data;
            mSource = source;
        } catch (Exception e) {
            Log.e(TAG, "error is" + e.getMessage());
        }

    }

    @Override
    public int getCount() {

        return mPackageEntityList.size();
    }

    /**
     * Returns the position itself, not the entity.
     */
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

        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder(convertView = ((LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.popular_package_item, parent, false));
            convertView.setTag(holder);
        }
        // An empty photo cancels any pending load for this image view and clears it. A recycled
        // row then neither keeps the previous package's photo nor receives it when that load
        // finishes.
        if (!StringUtils.isEmpty(mPackageEntityList.get(position).getPhoto())) {
            try {
                // An exception while starting the load is swallowed, leaving the image as it was.
                ImageLoader.getInstance().displayImage(
                        Tools.getImageUrl(mPackageEntityList.get(position)
                                .getPhoto()), holder.mPopularItemBg);
            } catch (Exception e) {
            }
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.mPopularItemBg);
            holder.mPopularItemBg.setImageDrawable(null);
        }
        ProductListResponse.ProductinfoEntity productEntity = mPackageEntityList.get(position);
        // Cost and day count are shown with a fixed unit suffix followed by a space.
        holder.mCost.setText(productEntity.getCost() + "元 ");
        holder.mPopularItemArea.setText(productEntity.getOperatorname());
        holder.mPopularItemDays.setText(mPackageEntityList.get(position)
                .getNoofday() + "天 ");
        // totalmb must hold a decimal integer string, or parseInt throws NumberFormatException and
        // the bind fails. The text itself comes from PackageListAdapter.calcTraffic, using the
        // product type and that number.
        holder.mPopularItemTraffic.setText(PackageListAdapter.calcTraffic(mContext, productEntity
                .getProducttype(),
                Integer.parseInt(productEntity.getTotalmb())));

        // Replaces the listener left on a recycled row, so a click always acts on the position
        // just bound.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1004 starts the detail screen by action, with the entity as a Parcelable extra.
                // 1005 requires mContext to be a PackageDetailActivity, whose product is
                // replaced and refreshed in place. Any other value makes the click do nothing.
                switch (mSource) {
                case 1004:
                    Intent mIntent = new Intent("action.com.cmi.jegotrip.PACKAGE_DETAIL");
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelable("product", mPackageEntityList.get(position));
                    mIntent.putExtras(mBundle);
                    // Started from the parent's context rather than mContext.
                    parent.getContext().startActivity(mIntent);
                    break;
                case 1005:
                    PackageDetailActivity detail = (PackageDetailActivity) mContext;
                    detail.mProduct = mPackageEntityList
                            .get(position);
                    detail.refreshActivity();
                    break;
                }

            }
        });
        return convertView;
    }

    /**
     * Inflates a new gallery_spacing view on every call, with no parent.
     */
    public View getSpacingView() {
        return View.inflate(mContext, R.layout.gallery_spacing, null);
    }

    /**
     * Its fields are filled by ButterKnife.bind through
     * PopularPackageListAdapter$ViewHolder$$ViewBinder.
     */
    static class ViewHolder {

        @Bind(R.id.popular_item_bg)
        ImageView mPopularItemBg;
        @Bind(R.id.popular_item_area)
        TextView  mPopularItemArea;
        @Bind(R.id.popular_item_days)
        TextView  mPopularItemDays;
        @Bind(R.id.popular_item_traffic)
        TextView  mPopularItemTraffic;
        @Bind(R.id.costTextView)
        TextView  mCost;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

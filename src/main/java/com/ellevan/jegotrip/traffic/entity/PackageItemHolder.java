/*
 * Turns one PackageItemModel into a row of a FlexibleAdapter list, shown under a HeaderHolder
 * section. The adapter calls getLayoutRes to inflate the row and createViewHolder to wrap it in
 * ItemViewHolder, which looks up the child views once. It then calls bindViewHolder to fill those
 * views from the model, loading the image through the shared ImageLoader. Item identity comes from
 * the model, since equals and hashCode both delegate to it.
 */
package com.ellevan.jegotrip.traffic.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.im.view.holders.HeaderHolder;
import com.ellevan.jegotrip.view.CornorBitmapDisplayer;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IHolder;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class PackageItemHolder extends AbstractSectionableItem<PackageItemHolder.ItemViewHolder, HeaderHolder> implements IFilterable<String>, IHolder<PackageItemModel> {
    /**
     * Must stay above options: instance field initializers run in textual order, so declaring it
     * below would hand the displayer 0 instead of 8.
     */
    private int cornerRadius = 8;
    private PackageItemModel model;
    private Context mContext;
    /**
     * Built once per holder. Images are cached in memory and on disk, and RGB_565 drops the alpha
     * channel, using two bytes per pixel instead of four. The same radius is passed for all four
     * displayer arguments.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new CornorBitmapDisplayer(cornerRadius, cornerRadius, cornerRadius, cornerRadius))
            .build();

    public PackageItemHolder(PackageItemModel model, HeaderHolder headerHolder, Context context) {
        super(headerHolder);
        this.model = model;
        this.mContext = context;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals, since both are model-based. model must be non-null because
        // the constructor does not check it.
        return model.hashCode();
    }

    @Override
    public PackageItemModel getModel() {
        return model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PackageItemHolder)) return false;
        // Two holders with equal models compare equal even under different headers, so the adapter
        // treats them as the same item.
        return model.equals(((PackageItemHolder) o).model);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.traffic_view_package_item;
    }

    @Override
    public boolean filter(String s) {
        // Rejects every filter string, so none of these items match when the adapter applies a
        // filter.
        return false;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List payloads) {
        // Loads asynchronously into the flag view with the rounded-corner options and no progress
        // listener.
        ImageLoader.getInstance().displayImage(model.getImageUrl(), holder.flagView, options, null);
        holder.cityView.setText(model.getDestinationName());
        // String.valueOf shows the raw minimum price with no currency or number formatting.
        holder.descView.setText(String.valueOf(model.getMinPrice()));
        if (!TextUtils.isEmpty(model.getDiscountLabel())) {
            holder.rlDiscountLabel.setVisibility(View.VISIBLE);
            holder.tvDiscountLabel.setText(model.getDiscountLabel());
            // VIP status is read from the application singleton at bind time, so a later change
            // only shows after the row is bound again.
            if (!SysApplication.getInstance().isVipMember()) {
                holder.ivDiscuntTab.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.hot_traffic_tag));
                holder.llDiscuntTab.setBackground(ContextCompat.getDrawable(mContext, R.drawable.hot_traffic_tag_bg));
            } else {
                holder.ivDiscuntTab.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.hot_traffic_tag_vip));
                holder.llDiscuntTab.setBackground(ContextCompat.getDrawable(mContext, R.drawable.hot_traffic_tag_bg_vip));
            }
        } else {
            // Needed because rows are recycled: without it a view reused from a discounted item
            // would keep showing the old label.
            holder.rlDiscountLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the seven child views of the row layout so each bind does no view lookups.
     */
    static class ItemViewHolder extends FlexibleViewHolder {
        public ImageView flagView;
        public TextView cityView;
        public TextView descView;
        public RelativeLayout rlDiscountLabel;
        public ImageView ivDiscuntTab;
        public LinearLayout llDiscuntTab;
        public TextView tvDiscountLabel;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            flagView = (ImageView) view.findViewById(R.id.flag);
            cityView = (TextView) view.findViewById(R.id.city);
            descView = (TextView) view.findViewById(R.id.desc);
            rlDiscountLabel = (RelativeLayout) view.findViewById(R.id.rl_discount_label);
            ivDiscuntTab = (ImageView) view.findViewById(R.id.iv_discount_tag);
            llDiscuntTab = (LinearLayout) view.findViewById(R.id.ll_discount_tag);
            tvDiscountLabel = (TextView) view.findViewById(R.id.tv_discount_label);

        }
    }
}

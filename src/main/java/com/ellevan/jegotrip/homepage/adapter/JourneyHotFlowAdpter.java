/*
 * Binds HotFlow items into list rows that show a destination image, its name, a minimum price and
 * an optional discount tag. getView inflates a new row or reuses a recycled one, keeping its child
 * views in a ViewHolder stored as the row's tag, and then loadContent fills that holder from the
 * item at that position. The shared options field controls how Universal Image Loader decodes,
 * caches and shows every row image. The tag's icon and background depend on the VIP flag read from
 * SysApplication each time a row is bound.
 */
package com.ellevan.jegotrip.homepage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.homepage.Bean.HotFlow;
import com.ellevan.jegotrip.view.CornorBitmapDisplayer;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class JourneyHotFlowAdpter extends BaseAdapter {
    private Context mContext;
    /**
     * Replaced by the constructor argument, which may be null; getCount and getItem check for
     * that.
     */
    private List<HotFlow> list = new ArrayList<>();
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public JourneyHotFlowAdpter(Context mContext, List<HotFlow> list) {
        this.mContext = mContext;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Rows are recycled, so every view is set again on each bind. A null item returns without
     * touching the views, and the row keeps whatever an earlier item put there.
     */
    private void loadContent(ViewHolder viewHolder, HotFlow hotFlow, View convertView, int postion) {
        if (hotFlow != null) {
            ImageLoader.getInstance().displayImage(hotFlow.getImageUrl(), viewHolder.imgCity, options, null);
            viewHolder.tvCityName.setText(hotFlow.getDestinationName());
            // Fixed prefix and per-day unit labels placed around the price text.
            viewHolder.tvDiscrible.setText("低至");
            viewHolder.tvPrice.setText(hotFlow.getMinPrice());
            viewHolder.tvUnit.setText("元/天");
            // Visibility is set in both branches so a recycled row that showed a tag hides it when
            // the new item has a null or empty label.
            if (TextUtils.isEmpty(hotFlow.getDiscountLabel())) {
                viewHolder.rlHotTagContainer.setVisibility(View.GONE);
            } else {
                viewHolder.rlHotTagContainer.setVisibility(View.VISIBLE);
                viewHolder.tvHotTag.setText(hotFlow.getDiscountLabel());
                // Non-VIP and VIP users each get their own icon and background pair, so the tag
                // looks different for the two groups.
                if (!SysApplication.getInstance().isVipMember()) {
                    viewHolder.ivDiscuntTab.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.hot_traffic_tag));
                    viewHolder.llDiscuntTab.setBackground(ContextCompat.getDrawable(mContext, R.drawable.hot_traffic_tag_bg));
                } else {
                    viewHolder.ivDiscuntTab.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.hot_traffic_tag_vip));
                    viewHolder.llDiscuntTab.setBackground(ContextCompat.getDrawable(mContext, R.drawable.hot_traffic_tag_bg_vip));
                }
            }
        }
    }

    /**
     * Looks up each child view once per inflated row, so recycled rows skip findViewById on later
     * binds.
     */
    public class ViewHolder {
        ImageView imgCity;
        LinearLayout llPrice;
        TextView tvCityName;
        TextView tvDiscrible;
        TextView tvPrice;
        TextView tvUnit;
        RelativeLayout rlHotTagContainer;
        TextView tvHotTag;
        public ImageView ivDiscuntTab;
        public LinearLayout llDiscuntTab;

        public ViewHolder(View convertView) {
            imgCity = (ImageView) convertView.findViewById(R.id.img_city);
            llPrice = (LinearLayout) convertView.findViewById(R.id.ll_price);
            tvCityName = (TextView) convertView.findViewById(R.id.tv_city_name);
            tvDiscrible = (TextView) convertView.findViewById(R.id.tv_discrible);
            tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            tvUnit = (TextView) convertView.findViewById(R.id.tv_unit);
            rlHotTagContainer = (RelativeLayout) convertView.findViewById(R.id.rl_hot_tag_container);
            tvHotTag = (TextView) convertView.findViewById(R.id.tv_hot_tag);
            ivDiscuntTab = (ImageView) convertView.findViewById(R.id.iv_hot_traffic_tag);
            llDiscuntTab = (LinearLayout) convertView.findViewById(R.id.ll_hot_traffic_tag);
        }
    }

    /**
     * Field initializers run before the constructor body, so these options exist before any row is
     * bound. A failed load or an empty URL shows ic_china. Results are cached in memory and on
     * disk. RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel. Each bitmap is
     * shown through CornorBitmapDisplayer with four values of 8.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.ic_china)
            .showImageForEmptyUri(R.drawable.ic_china)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
            .displayer(new CornorBitmapDisplayer(8, 8, 8, 8))
            .build();

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows empty and never calls getView.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public HotFlow getItem(int position) {
        if (list != null) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null root means layout parameters set on the XML root are not
            // applied to the row.
            convertView = inflater.inflate(R.layout.layout_adapter_journey_hot_flow, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reads the list directly; position is expected to be below getCount.
        final HotFlow hotFlow = list.get(position);
        loadContent(viewHolder, hotFlow, convertView, position);
        return convertView;
    }
}

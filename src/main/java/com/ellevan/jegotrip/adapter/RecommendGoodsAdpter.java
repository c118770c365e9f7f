/*
 * Shows recommended goods one per row in a BaseAdapter, each row with an image, title, sell price
 * and struck-through original price. An entry flagged isMoreFakeData is drawn as a "more" tile
 * instead: the image is removed, the more layout is shown and the profile is hidden. Row views are
 * recycled through a ViewHolder kept in the view's tag, and every image request applies the one
 * RequestOptions built in the constructor.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.RecommendGoodEntity;
import com.ellevan.jegotrip.view.GlideRoundTransform;

import java.util.List;

public class RecommendGoodsAdpter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    private List<RecommendGoodEntity> list;

    public RecommendGoodsAdpter(Context context, List<RecommendGoodEntity> data) {
        super();
        this.mContext = context;
        this.list = data;
        inflater = LayoutInflater.from(mContext);
        // Built once with GlideRoundTransform(mContext, 4) and applied to each product image
        // request.
        myOptions = new RequestOptions()
                .transform(new GlideRoundTransform(mContext, 4));
    }

    private RequestOptions myOptions;

    /**
     * A null list counts as zero rows.
     */
    @Override
    public int getCount() {
        int size = 0;
        if (list != null) {
            size = list.size();
        }
        return size;
    }

    @Override
    public RecommendGoodEntity getItem(int position) {
        RecommendGoodEntity infoEntity = null;
        if (list != null) {
            infoEntity = list.get(position);
        }
        return infoEntity;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_recommend_goods_item, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RecommendGoodEntity infoEntity = getItem(position);
        // The more tile hides the profile with INVISIBLE, which keeps its space in the layout,
        // while the image is GONE and takes no space.
        if (infoEntity.isMoreFakeData){
            holder.imageView.setVisibility(View.GONE);
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.goodsProfileView.setVisibility(View.INVISIBLE);
        }else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.moreLayout.setVisibility(View.GONE);
            holder.goodsProfileView.setVisibility(View.VISIBLE);

            // With no image URL, the pending Glide request is cleared and the drawable removed, so
            // a recycled row does not show the previous product's picture.
            if (!TextUtils.isEmpty(infoEntity.productImg)) {
                Glide.with(mContext).load(infoEntity.productImg).apply(myOptions).into(holder.imageView);
            } else {
                Glide.with(mContext).clear(holder.imageView);
                holder.imageView.setImageDrawable(null);
            }

            holder.titleView.setText(infoEntity.name);
            // Cleared before parsing because the row may be recycled; only a successful parse
            // writes a new price.
            holder.sellPriceView.setText("");
            if (!TextUtils.isEmpty(infoEntity.price)) {
                try {
                    // The price string is divided by 100 before display. For example, "1999" shows
                    // as "￥19.99" and "1990" as "￥19.9". An unparsable price is caught and the
                    // text is left empty.
                    double sell = Double.parseDouble(infoEntity.price) / 100;
                    holder.sellPriceView.setText("￥" + String.valueOf(sell));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The original price is shown as the string given, with no division by 100.
            holder.originalPriceView.setText("￥" + infoEntity.originalPrice);
            // setFlags replaces the paint's flags with strike-through plus anti-alias rather than
            // adding to the existing flags.
            holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        return convertView;
    }

    /**
     * Holds the six row views, looked up once when the row is inflated.
     */
    public class ViewHolder {
        private ImageView imageView;
        private TextView titleView;
        private TextView sellPriceView;
        private TextView originalPriceView;
        private LinearLayout moreLayout;
        private LinearLayout goodsProfileView;

        public ViewHolder(View convertView) {
            imageView = (ImageView) convertView.findViewById(R.id.img_gd_home);
            titleView = (TextView) convertView.findViewById(R.id.tv_title);
            sellPriceView = (TextView) convertView.findViewById(R.id.sell_price_view);
            originalPriceView = (TextView) convertView.findViewById(R.id.original_price_view);
            moreLayout = (LinearLayout) convertView.findViewById(R.id.more_layout);
            goodsProfileView = (LinearLayout) convertView.findViewById(R.id.goods_profile_view);
        }
    }
}

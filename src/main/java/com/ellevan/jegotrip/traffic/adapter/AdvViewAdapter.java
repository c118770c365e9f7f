/*
 * Supplies a ViewPager with one full-size ImageView per banner image, loading each image URL
 * through Glide and reporting taps, with the page position, to an optional listener. The pager
 * creates pages in instantiateItem and drops them in destroyItem. The ImageView returned by
 * instantiateItem is itself the page key that isViewFromObject compares.
 */
package com.ellevan.jegotrip.traffic.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ellevan.jegotrip.traffic.entity.BannerImageEntity;

import java.util.List;

/**
 * de：广告的 适配器
 */

public class AdvViewAdapter extends PagerAdapter {

    private List<BannerImageEntity> images;
    private ItemClickListener onItemClickListener;

    public AdvViewAdapter(List<BannerImageEntity> images) {
        super();
        this.images = images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager shows nothing instead of failing.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is captured when the page is created, but the listener field is
                    // read at click time, so a listener set later still receives taps on existing
                    // pages.
                    onItemClickListener.onClick(v, position);
                }
            }
        });

        Glide.with(container.getContext())
                .load(images.get(position).imageurl)
                .into(imageView);

        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the added view itself as the
        // page object.
        return view == object;
    }


    public void setOnPictureItemClickListener(ItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 点击事件
     */
    public interface ItemClickListener {
        void onClick(View v, int position);
    }
}

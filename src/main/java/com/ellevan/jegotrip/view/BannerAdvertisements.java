/*
 * Builds a ViewPager banner with one inflated page per BannerResp, and BannerAdvertismentsAdapter
 * binds the banner data to the pages. When autoPlay is set and there are at least two pages, a
 * runnable on the main-thread handler moves the pager forward every interval milliseconds,
 * wrapping back to the first page. The flipping starts when the pager is attached to a window and
 * stops when it is detached.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.BannerAdvertismentsAdapter;
import com.ellevan.jegotrip.entity.BannerResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播广告: 每条广告一页(BannerAdvertismentsAdapter 负责图片和点击), 自动轮播时每隔 interval 毫秒翻页
 */
public class BannerAdvertisements {
    private final Context context;
    private final boolean autoPlay;
    private final LayoutInflater inflater;
    private final int interval;
    /**
     * Bound to the main looper, so flip always runs on the UI thread where the pager may be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BannerAdvertisements(Context context, boolean autoPlay, LayoutInflater inflater, int interval) {
        this.context = context;
        this.autoPlay = autoPlay;
        this.inflater = inflater;
        this.interval = interval;
    }

    public View initView(List<BannerResp> banners) {
        View root = inflater.inflate(R.layout.view_banner_advertisements, null);
        final ViewPager pager = (ViewPager) root.findViewById(R.id.banner_advertisements_pager);
        List<View> pages = new ArrayList<View>();
        for (int i = 0; i < banners.size(); i++) {
            pages.add(inflater.inflate(R.layout.item_banner_advertisement, null));
        }
        pager.setAdapter(new BannerAdvertismentsAdapter(context, pages, banners));
        // With zero or one page there is nothing to rotate, so no runnable or attach listener is
        // set up.
        if (autoPlay && pages.size() > 1) {
            final int count = pages.size();
            final Runnable flip = new Runnable() {
                @Override
                public void run() {
                    // The modulo wraps the last page back to the first. For example, with count 3,
                    // item 2 moves to (2 + 1) % 3 = 0.
                    pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
                    // The runnable posts itself again, so each flip schedules the next one.
                    handler.postDelayed(this, interval);
                }
            };
            pager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Any pending flip is removed before posting, so attaching the view again does
                    // not start a second chain of flips.
                    handler.removeCallbacks(flip);
                    handler.postDelayed(flip, interval);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Stops the chain so the handler does not keep flipping a pager that is off
                    // screen.
                    handler.removeCallbacks(flip);
                }
            });
        }
        return root;
    }
}

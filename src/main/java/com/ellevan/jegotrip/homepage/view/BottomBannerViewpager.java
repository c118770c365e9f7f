/*
 * Shows the bottom banner ads either as one still image, when there are fewer than two ads, or as
 * an auto-advancing ViewPager with a row of dots. addDataIntoViewPage picks the mode. In pager
 * mode, initImageAndDot builds the dots and MyAdapter, whose very large count and modulo indexing
 * make the pages wrap around the list. A Handler message advances one page every 3 s and
 * reschedules itself; scroll-state changes, touches, onReStart, onStop and destroy remove or
 * re-post it. Clicks send a statistics event and then open the ad through HomePageOnclick.
 */
package com.ellevan.jegotrip.homepage.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.homepage.Bean.AdvBean;
import com.ellevan.jegotrip.homepage.HomePageOnclick;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DensityUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BottomBannerViewpager extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private LinearLayout llpointContainer;
    private ImageView imgHome;
    private List<AdvBean> list = new ArrayList<>();/**广告*/
    private Context mContext;
    //用来标记用户当前划动ViewPager的状态
    private boolean is_state = false;
    /**
     * 图片数量
     */
    private int imageCount;

    /**
     * 当前小点的位置
     */
    private int perPoint = 0;
    /**
     * Set true only in pager mode. onReStart resumes autoplay only when it is true.
     */
    private boolean flagPlaying = true;//是否需要轮播

    public BottomBannerViewpager(Context context) {
        this(context, null);
    }

    public BottomBannerViewpager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.layout_bottom_banner_viewpager, this);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(this);
        llpointContainer = (LinearLayout) view.findViewById(R.id.ll_point_container);
        imgHome = (ImageView) view.findViewById(R.id.img_home);
        // The still image opens the first ad. If that ad is null, myOnclickListen ignores the
        // click.
        imgHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!list.isEmpty()) {
                    myOnclickListen(list.get(0));
                }
            }
        });
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. For example, 3 dp at density 1.5 gives
     * 4.5 + 0.5, which is 5 px.
     */
    public static int dip2Px(Context context, float dip) {
        //px/dip = density;
        float density = context.getResources().getDisplayMetrics().density;
        int px = (int) (dip * density + 0.5f);
        return px;
    }

    /**
     * Each message schedules the next one 3 s later before advancing, so autoplay keeps going
     * until removeCallbacksAndMessages(null) clears it. Callers clear before posting, so only one
     * message is pending.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handler.sendEmptyMessageDelayed(0, 3000);
            int item = viewPager.getCurrentItem() + 1;
            viewPager.setCurrentItem(item);
        }
    };

    /**
     * 初始化图片和点
     */
    private void initImageAndDot() {
        // 初始化图片资源
        int size = list.size();
        // Dots and adapter are rebuilt only when the item count changes; new data of the same size
        // keeps the current adapter and reloads its pages.
        if (imageCount == size) {
            // Because getItemPosition returns POSITION_NONE, this rebuilds the visible pages so
            // they load the new images.
            viewPager.getAdapter().notifyDataSetChanged();
            return;
        }
        // When the count changes, resets the dot index and rebuilds the dots. Dots are 4 dp
        // square, and each dot after the first has a 6 dp left margin.
        imageCount = size;
        perPoint = 0;
        //清空轮播小点
        llpointContainer.removeAllViews();
        int leftSpace = dip2Px(getContext(), 6);
        for (int i = 0; i < size; i++) {

            ImageView point = new ImageView(mContext);

            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(
                    dip2Px(getContext(), 4),
                    dip2Px(getContext(), 4));

            point.setBackgroundResource(R.drawable.bottom_adv_viewpager);
            // The enabled state marks the current dot, and the first dot starts enabled.
            if (i == 0) {
                /**第一个点高亮*/
                point.setEnabled(true);
            } else {
                point.setEnabled(false);
                pointParams.leftMargin = leftSpace;
            }

            point.setLayoutParams(pointParams);
            //将小点添加到线性布局中
            llpointContainer.addView(point);

        }

        // A new adapter starts at item 0. Adapter positions map to the list by modulo.
        viewPager.setAdapter(new MyAdapter());
        viewPager.setCurrentItem(0);
    }

    private void myOnclickListen(AdvBean advBean) {

        if (null == advBean) {
            return;
        }
        // Sends a banner3 click event keyed by the image URL, then opens the ad.
        JSONObject tagetIndex = AliDatasTatisticsUtil.buildTargetIndexJson(advBean.getImageurl(), "8", "1", "0");
        AliDatasTatisticsUtil.sendClickEvent("banner3", AliDatasTatisticsUtil.doType, "home#banner3", tagetIndex);
        HomePageOnclick.advGo(mContext, advBean);
    }

    public void addDataIntoViewPage(List<AdvBean> list) {
        this.list.clear();
        this.list.addAll(list);
        UIHelper.info("=addDataIntoViewPage  listsize ==" + list.size());
        // With fewer than two ads, shows the still image, stops autoplay and clears flagPlaying.
        // An empty list hides the pager and loads nothing into the still image.
        if (this.list.size() < 2) {

            imgHome.setVisibility(VISIBLE);
            viewPager.setVisibility(GONE);
            llpointContainer.setVisibility(GONE);
            handler.removeCallbacksAndMessages(null);
            if (!list.isEmpty() && null != list.get(0)) {
                if (!TextUtils.isEmpty(list.get(0).getImageurl())) {

                    Glide.with(mContext).load(list.get(0).getImageurl()).apply(RequestOptions.bitmapTransform(new MultiTransformation(
                            new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dip2px(4, mContext), 0, RoundedCornersTransformation.CornerType.ALL)
                    ))).into(imgHome);
                }
            }
            flagPlaying = false;
        } else {
            imgHome.setVisibility(GONE);
            viewPager.setVisibility(VISIBLE);
            llpointContainer.setVisibility(VISIBLE);
            // Builds the pager before starting the 3 s autoplay. Any earlier pending message is
            // removed first, so only one is scheduled.
            initImageAndDot();
            flagPlaying = true;
            handler.removeCallbacksAndMessages(null);
            //向handler发送一个消息,一定就会执行handleMessage()方法
            handler.sendEmptyMessageDelayed(0, 3000);
        }

    }


    /**
     * 杀掉轮播
     */
    public void destroy() {
        // Stops autoplay and clears flagPlaying, so onReStart will not restart it.
        flagPlaying = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 当滑动状态改变时调用
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // Autoplay restarts 3 s after the pager settles.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            //1拖拽 0释放后自动完成 2手动设置当前页，自动完成
            //当拖拽时 is_state为真
            is_state = true;
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            //当释放后is_state为假
            is_state = false;
            //移除之前所有发送的消息（非常关键）
            handler.removeCallbacksAndMessages(null);
            //向handler发送一个消息,一定就会执行handleMessage()方法
            handler.sendEmptyMessageDelayed(0, 3000);
        }

    }

    /**
     * 当某个页面被选中时调用
     */
    @Override
    public void onPageSelected(int position) {
        // Maps the pager position to a dot; with 3 ads, position 7 is dot 1. The old dot is turned
        // off and the new one on, and the null checks cover a dot row shorter than the index.
        int newPosition = position % list.size();
        if (null != llpointContainer.getChildAt(perPoint)) {
            llpointContainer.getChildAt(perPoint).setEnabled(false);
        }
        if (llpointContainer.getChildAt(newPosition) != null) {
            llpointContainer.getChildAt(newPosition).setEnabled(true);
        }
        //老点等于新点
        perPoint = newPosition;

    }

    /**
     * Builds pager pages on demand from list. Because getCount is Integer.MAX_VALUE, swiping
     * forward keeps wrapping over the ads.
     */
    class MyAdapter extends PagerAdapter {


        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The click listener captures newPosition, so each page opens the ad it shows.
            final int newPosition = position % list.size();
            ImageView view = new ImageView(mContext);
            container.addView(view);
            if (null != list.get(newPosition)) {
                if (!TextUtils.isEmpty(list.get(newPosition).getImageurl())) {
                    Glide.with(mContext).load(list.get(newPosition).getImageurl()).apply(RequestOptions.bitmapTransform(new MultiTransformation(
                            new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dip2px(4, mContext), 0, RoundedCornersTransformation.CornerType.ALL)
                    ))).into(view);
                }
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    myOnclickListen(list.get(newPosition));
                }
            });
            //点击图片时，移除之前发送的消息
            view.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // A touch pauses autoplay on down and resumes it 3 s after up. Returning false
                    // lets the click listener still receive the tap.
                    int action = motionEvent.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            handler.removeCallbacksAndMessages(null);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            handler.removeCallbacksAndMessages(null);
                            //向handler发送一个消息,一定就会执行handleMessage()方法
                            handler.sendEmptyMessageDelayed(0, 3000);
                            break;

                    }
                    return false;
                }
            });
            return view;
        }
    }

    /**
     * Resumes autoplay only in pager mode, replacing any pending message.
     */
    public void onReStart() {
        if (flagPlaying) {
            handler.removeCallbacksAndMessages(null);
            //向handler发送一个消息,一定就会执行handleMessage()方法
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    /**
     * Pauses autoplay without changing flagPlaying, so onReStart can resume it.
     */
    public void onStop() {
        handler.removeCallbacksAndMessages(null);
    }
}

/*
 * Shows a home-page block of three image slots whose first slot either counts down a flash sale or
 * works as a plain ad. start takes the first activity and its first banner, and setCountDown then
 * creates one FlashSaleCountDownTimer at a time in flashSaleCountDownTimer. Each timer passes its
 * ticks to setCountDownTime and its finish to a CallBack, which replaces it with the next phase's
 * timer: not started, then running, then the next time slot or the ended text. setViewWithData
 * supplies the ads, and a non-empty image action on the first ad switches the first slot to ad
 * mode through countDownFlag. stop cancels whichever timer is pending.
 */
package com.ellevan.jegotrip.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ellevan.jegotrip.Constants;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.homepage.Bean.ActivitiesBean;
import com.ellevan.jegotrip.homepage.Bean.AdvBean;
import com.ellevan.jegotrip.homepage.Bean.BannerBean;
import com.ellevan.jegotrip.homepage.HomePageOnclick;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DensityUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdvertisingTwoView extends LinearLayout {

    private Context mContext;

    private TextView tvFsTitle;

    private TextView tvFsSecond;

    private TextView tvFsSecondDot;

    private TextView tvFsMinter;

    private TextView tvFsMinterDot;

    private TextView tvFsTime;
    private ActivitiesBean activitiesBean;
    private BannerBean bannerBean;
    /**
     * Holds the only live timer. Every path that starts one first checks that it is null, and
     * phase changes cancel and clear it before creating the next.
     */
    private FlashSaleCountDownTimer flashSaleCountDownTimer;
    private TextView tvFsDiscribe;
    private ImageView imgHome;
    /**
     * Ads for the three slots by index 0, 1 and 2. setViewWithData refills it and the click
     * handlers read it.
     */
    private List<AdvBean> list = new ArrayList<>();
    /**
     * Only setViewWithData changes this, and only to false, so once ad mode is chosen this view
     * stays in it.
     */
    private boolean countDownFlag = true;//倒计时为true,广告 false
    private LinearLayout llTime;
    private LinearLayout llAll;
    private ImageView imgTwo;
    private ImageView imgThree;

    public AdvertisingTwoView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Inflates the layout into this view, binds the child views and wires the three slot clicks.
     * Each click sends a statistics event with the ad's image URL and a slot marker before it
     * acts.
     */
    public AdvertisingTwoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.layout_advertisingtwo_countdown_timer, this);
        tvFsTitle = (TextView) view.findViewById(R.id.tv_fs_title);
        tvFsSecond = (TextView) view.findViewById(R.id.tv_fs_second);
        tvFsSecondDot = (TextView) view.findViewById(R.id.tv_fs_second_dot);
        tvFsMinter = (TextView) view.findViewById(R.id.tv_fs_minter);
        tvFsMinterDot = (TextView) view.findViewById(R.id.tv_fs_minter_dot);
        tvFsTime = (TextView) view.findViewById(R.id.tv_fs_time);
        tvFsDiscribe = view.findViewById(R.id.tv_fs_discribe);
        imgHome = view.findViewById(R.id.img_home);
        llTime = view.findViewById(R.id.ll_time);
        llAll = view.findViewById(R.id.ll_all);
        imgTwo = view.findViewById(R.id.img_two);
        imgThree = view.findViewById(R.id.img_three);
        imgHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistics event is sent only when a first ad exists, but toFlashSale runs
                // either way and chooses between the sale page and the ad itself.
                if (list.size() > 0 && null != list.get(0)) {
                    AdvBean advBean = list.get(0);
                    JSONObject tagetIndex = AliDatasTatisticsUtil.buildTargetIndexJson(advBean.getImageurl(), "8", "1", "0");
                    AliDatasTatisticsUtil.sendClickEvent("banner2", AliDatasTatisticsUtil.doType, "home#banner2", tagetIndex);
                }
                toFlashSale();
            }
        });
        imgTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slot two does nothing unless a second ad exists. It sends slot marker "1", as
                // slot three does.
                if (!(list.size() > 1 && null != list.get(1))) {
                    return;
                }
                AdvBean advBean = list.get(1);
                JSONObject tagetIndex = AliDatasTatisticsUtil.buildTargetIndexJson(advBean.getImageurl(), "8", "1", "1");
                AliDatasTatisticsUtil.sendClickEvent("banner2", AliDatasTatisticsUtil.doType, "home#banner2", tagetIndex);
                HomePageOnclick.advGo(mContext, list.get(1));
            }
        });
        imgThree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(list.size() > 2 && null != list.get(2))) {
                    return;
                }
                AdvBean advBean = list.get(2);
                JSONObject tagetIndex = AliDatasTatisticsUtil.buildTargetIndexJson(advBean.getImageurl(), "8", "1", "1");
                AliDatasTatisticsUtil.sendClickEvent("banner2", AliDatasTatisticsUtil.doType, "home#banner2", tagetIndex);
                HomePageOnclick.advGo(mContext, list.get(2));
            }
        });
    }


    /**
     * 设置倒数计时的内容
     */
    private void setCountDown() {

        /**
         <!-- （1）开始前（系统时间＜开始时间，倒计时指向开始时间）
         （2）结束前（开始时间＜系统时间＜结束时间，倒计时指向结束时间）
         （3）结束后（系统时间＞结束时间，显示结束）-->
         */
        if ("1".equals(activitiesBean.getActivityStatus())) {
            // Status "1" (not started) shows the to-start text and counts from the server's system
            // time to the start time. When that ends, noStartFlashSale moves on to the running
            // phase.
            tvFsDiscribe.setVisibility(VISIBLE);
            tvFsDiscribe.setText(getResources().getString(R.string.journey_to_start));
            llTime.setVisibility(VISIBLE);

            // This null check stops repeated start calls from stacking a second timer. A later
            // start with new data leaves the current countdown as it is.
            if (null == flashSaleCountDownTimer) {
                flashSaleCountDownTimer = new FlashSaleCountDownTimer(activitiesBean.getSysTime(), activitiesBean.getActivityStartTime(), 1000L, noStartFlashSale);
                flashSaleCountDownTimer.start();
            }
        } else if ("2".equals(activitiesBean.getActivityStatus())) {
            // Status "2" (running) counts from system time to end time. For example, sysTime
            // 1,000,000 and end 4,600,000 give 3,600,000 ms, shown as hours 01, minutes 00,
            // seconds 00.
            tvFsDiscribe.setVisibility(VISIBLE);
            tvFsDiscribe.setText(getResources().getString(R.string.journey_rush_to_purchasing));
            llTime.setVisibility(VISIBLE);
            if (null == flashSaleCountDownTimer) {
                flashSaleCountDownTimer = new FlashSaleCountDownTimer(activitiesBean.getSysTime(), activitiesBean.getActivityEndTime(), 1000L, startFlashSale);
                flashSaleCountDownTimer.start();
            }

        } else if ("3".equals(activitiesBean.getActivityStatus())) {

            // Status "3" (ended) goes straight to the next time slot if one is set. Any other
            // status leaves the views unchanged.
            startNextTimeActivity();
        }

    }

    /**
     * 开启下个时间段活动
     */
    private void startNextTimeActivity() {
        // A next start time above zero means another slot exists, and the countdown runs from
        // system time to it. Zero or less shows the ended text and hides the time row.
        if (0 < activitiesBean.getActivityStartTimeNext()) {
            tvFsDiscribe.setVisibility(VISIBLE);
            tvFsDiscribe.setText(getResources().getString(R.string.journey_to_start));
            llTime.setVisibility(VISIBLE);
            if (null == flashSaleCountDownTimer) {
                flashSaleCountDownTimer = new FlashSaleCountDownTimer(activitiesBean.getSysTime(), activitiesBean.getActivityStartTimeNext(), 1000L, nextDayStartFlashSale);
                flashSaleCountDownTimer.start();
            }

        } else {
            tvFsDiscribe.setVisibility(VISIBLE);
            tvFsDiscribe.setText(getResources().getString(R.string.journey_rush_to_purchase_end));
            llTime.setVisibility(GONE);
        }
    }

    /**
     * 点击去抢购
     */
    private void toFlashSale() {

        // When countDownFlag is true, opens the sale page in NewWebViewActivity, built from the
        // banner's image action. When it is false, treats the first slot as an ad.
        if (countDownFlag) {
            JSONObject jsonObject = new JSONObject();
            String newParm;
            // bannerBean is only set in start when activitiesBean is non-null, so activitiesBean
            // can be read here.
            if (null != bannerBean) {
                newParm = "";
                try {
                    String versionName = UIHelper.getVersionName(mContext);
                    // Upper-cases the version name and drops its first character, so "v3.2.1"
                    // becomes "3.2.1".
                    versionName = versionName.toUpperCase().substring(1);
                    // Any exception in this block leaves newParm empty, and the web page is still
                    // opened with that empty URL.
                    newParm = bannerBean.getImageAction() + "?appType=0&activityId=" + activitiesBean.getActivityId() + "&appVersion=" + versionName
                            + "&screenSize=" + "hdpi" + "&storeNo=" + Constants.STORE_NO;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(mContext, NewWebViewActivity.class);
                intent.putExtra("URL_FLAG", newParm);
                UIHelper.info("===SnapUpCountDownTimerView=toFlashSale======url = " + bannerBean.getImageAction() + "?" + newParm);
                intent.putExtra("TITLE_FLAG", mContext.getString(R.string.title_js_url));
                mContext.startActivity(intent);
            }

        } else {
            // In ad mode, a click does nothing when there is no first ad or the first ad is null.
            if (list.size() <= 0) {
                return;
            }
            if (null == list.get(0)) {
                return;

            }
            HomePageOnclick.advGo(mContext, list.get(0));

        }

    }



    /**
     * 未开始时的倒计时
     */
    private CallBack noStartFlashSale = new CallBack() {
        // When the wait for the start ends, switches the text to purchasing. It then replaces the
        // finished timer with one lasting end time minus start time, which is the whole sale
        // window counted from now; that timer's finish goes to startFlashSale.
        @Override
        public void onFinish() { /** 设置内容*/
            tvFsDiscribe.setVisibility(VISIBLE);
            tvFsDiscribe.setText(getResources().getString(R.string.journey_rush_to_purchasing));
            if (null != flashSaleCountDownTimer) {
                flashSaleCountDownTimer.cancel();
                flashSaleCountDownTimer = null;
            }

            // The timer was cleared just above, so this always creates the running-phase timer.
            if (null == flashSaleCountDownTimer) {
                flashSaleCountDownTimer = new FlashSaleCountDownTimer(activitiesBean.getActivityStartTime(), activitiesBean.getActivityEndTime(), 1000L, startFlashSale);
                flashSaleCountDownTimer.start();
            }


        }

        @Override
        public void onTick(long millisUntilFinished) {

            setCountDownTime(millisUntilFinished);

        }
    };


    /**
     * 已经开始
     */
    private CallBack startFlashSale = new CallBack() {
        // When the sale ends, clears the timer so that startNextTimeActivity can create the
        // countdown to the next slot.
        @Override
        public void onFinish() { /**跳转下一个时间段*/

            if (null != flashSaleCountDownTimer) {
                flashSaleCountDownTimer.cancel();
                flashSaleCountDownTimer = null;
            }
            startNextTimeActivity();

        }

        @Override
        public void onTick(long millisUntilFinished) {

            setCountDownTime(millisUntilFinished);


        }
    };

    /**
     * 下个时间段开始的倒计时
     */
    private CallBack nextDayStartFlashSale = new CallBack() {
        // Works like noStartFlashSale.onFinish: the new window's length comes from the activity's
        // start and end times, not from the next-slot time.
        @Override
        public void onFinish() { /** 在倒计时走完后面，再执行下次的倒计时*/

            tvFsDiscribe.setVisibility(VISIBLE);
            tvFsDiscribe.setText(getResources().getString(R.string.journey_rush_to_purchasing));
            if (null != flashSaleCountDownTimer) {
                flashSaleCountDownTimer.cancel();
                flashSaleCountDownTimer = null;
            }
            if (null == flashSaleCountDownTimer) {
                flashSaleCountDownTimer = new FlashSaleCountDownTimer(activitiesBean.getActivityStartTime(), activitiesBean.getActivityEndTime(), 1000L, startFlashSale);
                flashSaleCountDownTimer.start();
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {


            setCountDownTime(millisUntilFinished);
        }
    };


    /**
     * 通过毫秒去设置文本
     *
     * @param millis
     */
    public void setCountDownTime(long millis) {
        long SECOND = 1000;
        long MINUTE = 60 * SECOND;
        long HOUR = 60 * MINUTE;
        long DAY = 24 * HOUR;

        // Drops whole days, so only the part under 24 hours is shown. For example, 90,061,000 ms
        // gives temp 86,400,000, hour 1, minute 1 and sec 1, displayed as 01, 01, 01.
        long temp = millis / DAY * DAY;
        long hour = (millis - temp) / HOUR;
        long minute = (millis - temp - hour * HOUR) / (MINUTE);
        // Seconds are truncated to whole seconds, like the minutes, e.g. a remainder
        // of 1,600 ms shows as 01.
        long sec = (millis % MINUTE) / SECOND;

        // Pads single digits with a leading zero. For whole numbers, hour > 9 and minute >= 10 are
        // the same test.
        if (hour > 9) {
            tvFsTime.setText("" + hour);
        } else {
            tvFsTime.setText("0" + hour);
        }
        if (minute >= 10) {
            tvFsMinter.setText("" + minute);
        } else {
            tvFsMinter.setText("0" + minute);

        }
        if (sec >= 10) {
            tvFsSecond.setText("" + sec);
        } else {
            tvFsSecond.setText("0" + sec);
        }

    }

    public void setViewWithData(List<AdvBean> list) {

        // Copies the caller's items into the field list, so later clicks use this snapshot.
        this.list.clear();
        this.list.addAll(list);
        if (list.size() > 0 && null != list.get(0)) {
            // Only a non-empty image action on the first ad turns on ad mode: the countdown text
            // and the time row are hidden and the first image is loaded. A later start call shows
            // them again, because setCountDown sets both to VISIBLE.
            if (!TextUtils.isEmpty(list.get(0).getImageaction())) {
                tvFsDiscribe.setVisibility(GONE);
                llTime.setVisibility(GONE);
                countDownFlag = false;
                // Images are center-cropped with 4 dp rounded corners on all sides. Slots two and
                // three use the same options.
                Glide.with(mContext).load(list.get(0).getImageurl()).apply(RequestOptions.bitmapTransform(new MultiTransformation(
                        new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dip2px(4, mContext), 0, RoundedCornersTransformation.CornerType.ALL)
                ))).into(imgHome);
            }
        }

        if (list.size() > 1 && null != list.get(1)) {
            Glide.with(mContext).load(list.get(1).getImageurl()).apply(RequestOptions.bitmapTransform(new MultiTransformation(
                    new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dip2px(4, mContext), 0, RoundedCornersTransformation.CornerType.ALL)
            ))).into(imgTwo);
        }

        if (list.size() > 2 && null != list.get(2)) {
            Glide.with(mContext).load(list.get(2).getImageurl()).apply(RequestOptions.bitmapTransform(new MultiTransformation(
                    new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dip2px(4, mContext), 0, RoundedCornersTransformation.CornerType.ALL)
            ))).into(imgThree);
        }
    }

    /**
     * Uses only the first activity and its first banner. With a null or empty list, a null first
     * activity or no banner, nothing changes.
     */
    public void start(List<ActivitiesBean> beanList) {

        /** 只取第一个*/
        if (null != beanList && beanList.size() > 0) {
            activitiesBean = beanList.get(0);
            if (null != activitiesBean) {

                bannerBean = activitiesBean.getBannerBeanList().isEmpty() ? null : activitiesBean.getBannerBeanList().get(0);
                if (null != bannerBean) {

                    UIHelper.info("====SnapUpCountDownTimerView======start= ");
                    setCountDown();
                }
            }
        }


    }

    /**
     * Cancels the pending countdown and clears the field, so the next start builds a new timer
     * from fresh times.
     */
    public void stop() {
        if (null != flashSaleCountDownTimer) {
            flashSaleCountDownTimer.cancel();
            flashSaleCountDownTimer = null;
        }
    }

    /**
     * An Android CountDownTimer whose length is the difference of two timestamps. It passes each
     * tick and the finish to its CallBack.
     */
    private class FlashSaleCountDownTimer extends CountDownTimer {

        private CallBack callBack;

        /**
         * @param currentTime       倒计时的起点时间
         * @param millisInFuture    倒计时的终点时间，计时总长为 millisInFuture - currentTime 毫秒
         * @param countDownInterval 为时间间隔，在计时时长内会多次调用onTick方法。
         */
        public FlashSaleCountDownTimer(long currentTime, long millisInFuture, long countDownInterval, CallBack callBack) {



            // The length is millisInFuture minus currentTime. For example, 5,000,000 − 2,000,000
            // gives 3,000,000 ms, with a tick every countDownInterval.
            super(millisInFuture - currentTime, countDownInterval);

            this.callBack = callBack;
        }

        @Override
        public void onTick(long millisUntilFinished) {

            callBack.onTick(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            callBack.onFinish();

        }
    }

    /**
     * Phase handler for a timer: onTick gets the remaining milliseconds, and onFinish chooses and
     * starts the next phase.
     */
    public interface CallBack {

        void onFinish();

        void onTick(long millisUntilFinished);

    }


}

/*
 * Shows a flash-sale banner image with an hours, minutes and seconds countdown that moves through
 * the sale's phases. start takes the first ActivitiesBean, loads its first banner and calls
 * setCountDown, which picks a phase from the activity status: before start, running, or over. Each
 * phase runs one FlashSaleCountDownTimer held in a single field. The CallBack given to that timer
 * renders each tick through setCountDownTime, and on finish it cancels the timer and starts the
 * next phase. Detaching cancels the timer, and reattaching rebuilds it from the saved end point,
 * so the countdown resumes from the current real time.
 */
package com.ellevan.jegotrip.homepage.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.homepage.Bean.ActivitiesBean;
import com.ellevan.jegotrip.homepage.Bean.BannerBean;
import com.ellevan.jegotrip.homepage.HomePageOnclick;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DensityUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 限时抢购界面的倒计时
 */

public class SnapUpCountDownTimerView extends LinearLayout {
    private Context mContext;
    private TextView tvFsTitle;
    private TextView tvFsSecond, tvFsSecondDot, tvFsMinter, tvFsMinterDot, tvFsTime, tvFsDiscribe;
    private LinearLayout llTime;
    private ImageView imgHome;
    /**
     * First banner of the current activity; when null, the image tap does nothing and start()
     * stops before the countdown.
     */
    private BannerBean bannerBean;

    /**
     * Activity whose times drive every timer; it is set in start() before setCountDown, and the
     * callbacks read it later.
     */
    private ActivitiesBean activitiesBean;

    public SnapUpCountDownTimerView(Context context) {
        super(context);
        mContext = context;
    }

    public SnapUpCountDownTimerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = layoutInflater.inflate(R.layout.layout_snapup_countdown_timer, this);
        tvFsTitle = (TextView) root.findViewById(R.id.tv_fs_title);
        tvFsSecond = (TextView) root.findViewById(R.id.tv_fs_second);
        tvFsSecondDot = (TextView) root.findViewById(R.id.tv_fs_second_dot);
        tvFsMinter = (TextView) root.findViewById(R.id.tv_fs_minter);
        tvFsMinterDot = (TextView) root.findViewById(R.id.tv_fs_minter_dot);
        tvFsTime = (TextView) root.findViewById(R.id.tv_fs_time);
        tvFsDiscribe = (TextView) root.findViewById(R.id.tv_fs_discribe);
        imgHome = (ImageView) root.findViewById(R.id.img_home);
        llTime = (LinearLayout) root.findViewById(R.id.ll_time);


        imgHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a banner there is nothing to open, so the tap does nothing and no event
                // is sent.
                if (bannerBean == null) {
                    return;
                }
                // 跳转到限时抢购页面
                String activityId = "";
                // With no activity, the sale page is opened with an empty activity id.
                if (activitiesBean != null) {
                    activityId = activitiesBean.getActivityId();
                }

                HomePageOnclick.toFlashSale(mContext, bannerBean, activityId);

                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject tags = new JSONObject();
                    // The event payload is the column label and the banner image URL, serialized
                    // to a JSON string.
                    jsonObject.put("column", "限时抢购");
                    jsonObject.put("path", bannerBean.getImageUrl());
                    tags.put("index", 0);
                    AliDatasTatisticsUtil.sendClickEvent("首页", AliDatasTatisticsUtil.doType, "首页限时抢购banner点击", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public SnapUpCountDownTimerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Before-start phase: when the wait ends, it switches to the running text and starts a timer
     * over the full span from the activity start time to its end time, handled by startFlashSale.
     */
    private CallBack noStartFlashSale = new CallBack() {
        @Override
        public void onFinish() {
            tvFsDiscribe.setText(getResources().getString(R.string.journey_rush_to_purchasing));
            // The finished timer is cancelled and cleared first, because the check below only
            // creates a new timer when the field is empty.
            if (flashSaleCountDownTimer != null) {
                flashSaleCountDownTimer.cancel();
                flashSaleCountDownTimer = null;
            }
            if (flashSaleCountDownTimer == null) {
                flashSaleCountDownTimer = new FlashSaleCountDownTimer(activitiesBean.getActivityStartTime(), activitiesBean.getActivityEndTime(),
                        1000, startFlashSale);
                flashSaleCountDownTimer.start();
            }
        }

        @Override
        public void onTick(long l) {
            setCountDownTime(l);
        }
    };

    /**
     * Running phase: when the sale ends, it clears the timer so startNextTimeActivity can build
     * the next one, since that method also only fills an empty field.
     */
    private CallBack startFlashSale = new CallBack() {
        @Override
        public void onFinish() {
            if (flashSaleCountDownTimer != null) {
                flashSaleCountDownTimer.cancel();
                flashSaleCountDownTimer = null;
            }
            startNextTimeActivity();
        }

        @Override
        public void onTick(long l) {
            setCountDownTime(l);
        }
    };

    /**
     * Wait before the next session; on finish it behaves like the before-start phase and runs the
     * start-to-end span with startFlashSale.
     */
    private CallBack nextDayStartFlashSale = new CallBack() {
        @Override
        public void onFinish() {
            tvFsDiscribe.setText(getResources().getString(R.string.journey_rush_to_purchasing));
            if (flashSaleCountDownTimer != null) {
                flashSaleCountDownTimer.cancel();
                flashSaleCountDownTimer = null;
            }
            if (flashSaleCountDownTimer == null) {
                flashSaleCountDownTimer = new FlashSaleCountDownTimer(activitiesBean.getActivityStartTime(), activitiesBean.getActivityEndTime(),
                        1000, startFlashSale);
                flashSaleCountDownTimer.start();
            }
        }

        @Override
        public void onTick(long l) {
            setCountDownTime(l);
        }
    };

    /**
     * Maps the activity status to a phase. "1" counts from the server time to the start, "2"
     * counts from the server time to the end, and "3" moves on to the next session. Any other
     * status leaves the label and timer as they are. A timer already held is kept, so calling
     * start() again does not restart the countdown.
     */
    private void setCountDown() {
        if ("1".equals(activitiesBean.getActivityStatus())) {
            //限时抢购未开始
            tvFsDiscribe.setText(getResources().getString(R.string.journey_to_start));
            llTime.setVisibility(VISIBLE);
            if (flashSaleCountDownTimer == null) {
                flashSaleCountDownTimer = new FlashSaleCountDownTimer(activitiesBean.getSysTime(), activitiesBean.getActivityStartTime(),
                        1000, noStartFlashSale);
                flashSaleCountDownTimer.start();
            }
        } else if ("2".equals(activitiesBean.getActivityStatus())) {
            //限时抢购中
            tvFsDiscribe.setText(getResources().getString(R.string.journey_rush_to_purchasing));
            llTime.setVisibility(VISIBLE);
            if (flashSaleCountDownTimer == null) {
                flashSaleCountDownTimer = new FlashSaleCountDownTimer(activitiesBean.getSysTime(), activitiesBean.getActivityEndTime(),
                        1000, startFlashSale);
                flashSaleCountDownTimer.start();
            }
        } else if ("3".equals(activitiesBean.getActivityStatus())) {
            startNextTimeActivity();
        }
    }


    private void startNextTimeActivity() {
        // A next start time of zero or less means there is no further session, so the countdown
        // row is hidden and the ended text is shown.
        if (activitiesBean.getActivityStartTimeNext() > 0) {
            tvFsDiscribe.setText(getResources().getString(R.string.journey_to_start));
            llTime.setVisibility(VISIBLE);
            if (flashSaleCountDownTimer == null) {
                flashSaleCountDownTimer = new FlashSaleCountDownTimer(activitiesBean.getSysTime(), activitiesBean.getActivityStartTimeNext(),
                        1000, nextDayStartFlashSale);
                flashSaleCountDownTimer.start();
            }
        } else {
            tvFsDiscribe.setText(getResources().getString(R.string.journey_rush_to_purchase_end));
            llTime.setVisibility(GONE);
        }
    }

    /**
     * Splits a millisecond span into parts and writes hours, minutes and seconds as two-digit
     * text; the day part is subtracted and not shown. Example: 90,061,000 ms is 1 day (86,400,000)
     * plus 3,661,000, giving hour 1, minute 1 and second 1, shown as 01, 01, 01.
     */
    public void setCountDownTime(long time) {
        long countTime = time;
        long day = countTime / (1000 * 60 * 60 * 24);
        countTime = countTime - (day * (1000 * 60 * 60 * 24));
        long hour = countTime / (60 * 60 * 1000);
        countTime = countTime - (hour * (60 * 60 * 1000));
        long min = countTime / (60 * 1000);
        countTime = countTime - (min * (60 * 1000));
        long s = countTime % (60 * 1000);

        // Seconds are cut to the whole second, so 5,400 ms and 5,900 ms both show 5.
        long round = s / 1000;
        // After the day split, hours stay below 24, so padding to two digits covers every value.
        if (hour > 9) {
            tvFsTime.setText(hour + "");
        } else {
            tvFsTime.setText("0" + hour);
        }
        if (min >= 10) {
            tvFsMinter.setText(min + "");
        } else {
            tvFsMinter.setText("0" + min);
        }
        if (round >= 10) {
            tvFsSecond.setText(round + "");
        } else {
            tvFsSecond.setText("0" + round);
        }
    }

    /**
     * The single running timer. Callbacks and lifecycle methods cancel and replace it, and a
     * non-null value after detach marks a countdown to resume.
     */
    private FlashSaleCountDownTimer flashSaleCountDownTimer;

    /**
     * Adapts CountDownTimer to CallBack, so one timer class serves all three phases. The field
     * above is only replaced after it has been cancelled.
     */
    private class FlashSaleCountDownTimer extends CountDownTimer {
        private CallBack callBack;
        /**
         * Boot-clock time at which this countdown reaches zero, kept so that a rebuilt timer can
         * count to the same moment.
         */
        private long endAt;

        public FlashSaleCountDownTimer(long startTime, long endTime, long countDownInterval, CallBack callBack) {
            // The length is the difference between the two given times; a zero or negative span
            // makes the platform timer finish as soon as it starts.
            super(endTime - startTime, countDownInterval);
            UIHelper.info("===SnapUpCountDownTimerView=FlashSaleCountDownTimer==startTime=" + startTime + ",endTime = " + endTime + ",countDownInterval = " + countDownInterval);
            UIHelper.info("===SnapUpCountDownTimerView=FlashSaleCountDownTimer==countdowmTime=" + (endTime - startTime));
            this.callBack = callBack;
            // elapsedRealtime keeps counting during sleep and ignores wall-clock changes, so endAt
            // stays valid across detach.
            this.endAt = SystemClock.elapsedRealtime() + (endTime - startTime);
        }

        @Override
        public void onFinish() {
            callBack.onFinish();
        }

        @Override
        public void onTick(long l) {
            callBack.onTick(l);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the timer from now to the saved end point with the same phase callback.
        // Example: a 60,000 ms countdown detached after 20,000 ms and reattached 10,000 ms later
        // resumes with 30,000 ms left.
        if (flashSaleCountDownTimer != null) {
            FlashSaleCountDownTimer old = flashSaleCountDownTimer;
            old.cancel();
            flashSaleCountDownTimer = new FlashSaleCountDownTimer(SystemClock.elapsedRealtime(), old.endAt, 1000, old.callBack);
            flashSaleCountDownTimer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer is cancelled but the field is kept, so onAttachedToWindow can resume the
        // countdown.
        if (flashSaleCountDownTimer != null) {
            flashSaleCountDownTimer.cancel();
        }
    }

    /**
     * Receives the timer's events; onTick gets the milliseconds left, which setCountDownTime
     * renders.
     */
    public interface CallBack {
        void onFinish();

        void onTick(long l);
    }

    public void start(List<ActivitiesBean> activitiesBean) {
        // 获取数据
        if (activitiesBean == null || activitiesBean.size() <= 0) {
            return;
        }
        if (activitiesBean.get(0) == null) {
            return;
        }
        this.activitiesBean = activitiesBean.get(0);
        bannerBean = this.activitiesBean.getBannerBeanList().isEmpty() ? null
                : (BannerBean) this.activitiesBean.getBannerBeanList().get(0);
        if (bannerBean == null) {
            return;
        }
        UIHelper.info("====SnapUpCountDownTimerView======start= ");
        // The image is center-cropped and given 4 dp rounded corners on all sides.
        Glide.with(mContext).load(bannerBean.getImageUrl())
                .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(),
                        new RoundedCornersTransformation(DensityUtil.dip2px(4, mContext), 0, RoundedCornersTransformation.CornerType.ALL))))
                .into(imgHome);
        setCountDown();
    }
}

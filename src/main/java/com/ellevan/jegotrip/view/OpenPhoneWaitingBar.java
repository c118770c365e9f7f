/*
 * Shows a centered row of five dots in which one red dot steps right every 500 ms and wraps back
 * to the first. A Handler drives it: each message's what is the index to light, and handleMessage
 * turns the previous dot gray and posts the next index. The cycle starts in init, is restarted on
 * attach and is stopped on detach, with pending messages cleared each time so only one cycle runs.
 */
package com.ellevan.jegotrip.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellevan.jegotrip.R;

@SuppressLint("NewApi")
public class OpenPhoneWaitingBar extends LinearLayout{

    private Context context;
    /**
     * 小圆点的个数
     */
    private static final int NUM = 5;
    /**
     * 上一次被圈中的小圆点
     */
    private ImageView mOldDot;
    private UpdateHandler mHandler;

    public OpenPhoneWaitingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public OpenPhoneWaitingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public OpenPhoneWaitingBar(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        BitmapFactory.decodeResource(getResources(), R.drawable.circle_graydot);
        // One LayoutParams instance, sized from margin_8 with margin_10 on both sides, is shared
        // by all five dots.
        LayoutParams params = new LayoutParams(
                (int) context.getResources().getDimension(R.dimen.margin_8),
                (int) context.getResources().getDimension(R.dimen.margin_8));
        params.leftMargin = (int) context.getResources().getDimension(R.dimen.margin_10);
        params.rightMargin = (int) context.getResources().getDimension(R.dimen.margin_10);
        // 设置5个小圆点宽高
        for (int i = 0; i < NUM; i++) {
            ImageView image = new ImageView(context);
            image.setLayoutParams(params);
            if (i == 0) {
                image.setBackgroundResource(R.drawable.circle_reddot);
            } else {
                image.setBackgroundResource(R.drawable.circle_graydot);
            }
            addView(image);
        }
        // Starts as the first dot to match the red one drawn above.
        mOldDot = ((ImageView) getChildAt(0));

        mHandler = new UpdateHandler();
        mHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing first drops the message already posted from init, so attaching never starts a
        // second cycle.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Messages are removed before super, so no step runs after the view leaves the window.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    class UpdateHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int position = msg.what;
            if (mOldDot != null) {
                mOldDot.setBackgroundResource(R.drawable.circle_graydot);
            }
            ImageView newDot = (ImageView) getChildAt(position);
            newDot.setBackgroundResource(R.drawable.circle_reddot);
            mOldDot = newDot;
            position ++;
            // Wraps after the last dot: lighting index 4 posts 5, which becomes 0.
            if(position == NUM) {
                position = 0;
            }
            sendEmptyMessageDelayed(position, 500);
        }
    }
}

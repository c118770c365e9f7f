/*
 * Floating call view that the user can drag around the screen and tap to return to the call.
 * MyWindowManager constructs it, passes in the LayoutParams it adds the view with, and owns its
 * removal. Touch handling records the down point and moves the window on each move by updating
 * those shared params. When the finger lifts within 10 pixels of the down point, the view removes
 * itself through MyWindowManager and launches CallingActivity in a new task. The status bar height
 * is read once by reflection and cached in a static field shared by every instance.
 */
package com.ellevan.jegotrip2.call.dialog;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.CallingActivity;
import com.ellevan.jegotrip.ui.UIHelper;

import java.lang.reflect.Field;

public class PhoneBackView  extends LinearLayout {
    /**
     * 记录小悬浮窗的宽度
     */
    public static int viewWidth;

    /**
     * 记录小悬浮窗的高度
     */
    public static int viewHeight;

    /**
     * 记录系统状态栏的高度
     */
    private static int statusBarHeight;

    /**
     * 用于更新小悬浮窗的位置
     */
    private WindowManager windowManager;

    /**
     * 小悬浮窗的参数
     */
    private WindowManager.LayoutParams mParams;

    /**
     * 记录当前手指位置在屏幕上的横坐标值
     */
    private float xInScreen;

    /**
     * 记录当前手指位置在屏幕上的纵坐标值
     */
    private float yInScreen;

    /**
     * 记录手指按下时在屏幕上的横坐标的值
     */
    private float xDownInScreen;

    /**
     * 记录手指按下时在屏幕上的纵坐标的值
     */
    private float yDownInScreen;

    /**
     * 记录手指按下时在小悬浮窗的View上的横坐标的值
     */
    private float xInView;

    /**
     * 记录手指按下时在小悬浮窗的View上的纵坐标的值
     */
    private float yInView;
    private Context mContext;

    /**
     * Back-reference used only to remove this view on a tap.
     */
    private MyWindowManager myWindowManager;

    /**
     * Every construction overwrites the static viewWidth and viewHeight with this layout's size.
     * MyWindowManager reads them when sizing the window. manager is the one that adds this view,
     * so a tap removes it through that manager.
     */
    public PhoneBackView(Context context, String str, MyWindowManager manager) {
        super(context);
        UIHelper.info("PhoneBackView");
        mContext =context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        myWindowManager =manager;
        LayoutInflater.from(context).inflate(R.layout.float_window_small, this);
        View view = findViewById(R.id.small_window_layout);
        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;
        TextView percentView = (TextView) findViewById(R.id.percent);
        percentView.setText(str);
    }

    /**
     * 在按钮点击事件中处理屏幕触摸事件。本例只处理了简单的触摸移动，以及触摸抬起时判断是否为屏幕点击，并作出响应。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event so the whole gesture is delivered here; if DOWN were not
        // consumed, MOVE and UP would not arrive.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时记录必要数据,纵坐标的值都需要减去状态栏高度
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY() - getStatusBarHeight();
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                // 手指移动的时候更新小悬浮窗的位置
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // 如果手指离开屏幕时，横纵方向的移动距离都小于10像素，则视为触发了点击事件。
                if (Math.abs(xDownInScreen - xInScreen) < 10&&Math.abs(yDownInScreen - yInScreen) < 10) {
                    openBigWindow();
                }
                break;
        }
        return true;
    }

    /**
     * 将小悬浮窗的参数传入，用于更新小悬浮窗的位置。
     *
     * @param params
     *            小悬浮窗的参数
     */
    public void setParams(WindowManager.LayoutParams params) {
        // Must be set before the first drag, since updateViewPosition writes into these params.
        mParams = params;
    }

    /**
     * 打开大悬浮窗，同时关闭小悬浮窗。
     */
    private void openBigWindow() {
        UIHelper.info("openBigWindow");
        // Removal runs first, but it only happens when CallingActivity is the top activity, as
        // checked in MyWindowManager.removeSmallWindow.
        myWindowManager.removeSmallWindow(mContext);
        Intent it = new Intent(mContext, CallingActivity.class);
        // NEW_TASK is required because the context that starts the activity may not be an
        // activity.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pit = PendingIntent.getActivity(mContext,0, it, PendingIntent.FLAG_IMMUTABLE);
        try {
            // A failed send is only logged.
            pit.send();
        } catch (Exception e) {
            UIHelper.info(" openBigWindow e= "+e);
        }
    }

    /**
     * 更新小悬浮窗在屏幕中的位置。
     */
    private void updateViewPosition() {
        UIHelper.info("updateViewPosition");
        // Keeps the grab point under the finger. Example: a raw y of 800 minus a 60 px status bar
        // gives 740, and with the touch 40 px into the view the window top moves to 700.
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView);
        windowManager.updateViewLayout(this, mParams);
    }

    /**
     * 用于获取状态栏的高度。
     *
     * @return 返回状态栏高度的像素值。
     */
    private int getStatusBarHeight() {
        // Zero means the height is not loaded yet or the lookup failed; a failure leaves it at
        // zero, so the reflection is retried on every call and 0 is used.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
}

/*
 * Draggable floating notice view showing a name line, message content, the current time and a
 * round avatar. The constructor inflates header_toast, keeps references to its four display views
 * and publishes the root's layout size in static fields. setShowNum fills in the texts and the
 * image. A caller must pass the window params through setParams before the first drag, because
 * moves write into those params and relayout the window. Touch handling follows the same down,
 * move and up scheme as PhoneBackView, but a tap needs the lift point to equal the down point
 * exactly.
 */
package com.ellevan.jegotrip2.call.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.DateFormatUtil;

import java.lang.reflect.Field;

import de.hdodenhof.circleimageview.CircleImageView;

public class SmsNoticeView extends LinearLayout {
    /**
     * 记录小悬浮窗的宽度
     */
    public static int viewWidth;
    /**
     * Display views that setShowNum fills in; each is looked up once in the constructor.
     */
    TextView headerToastName ;
    TextView headerToastContent ;
    TextView headerToastTime ;
    CircleImageView headerToastImage ;

    /**
     * 记录小悬浮窗的高度
     */
    public static int viewHeight;

    /**
     * 记录系统状态栏的高度
     */
    private static int statusBarHeight;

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

    private View headToastView;


    public SmsNoticeView(Context context) {
        super(context);
        UIHelper.info("SmsNoticeView");
        mContext =context;
        LayoutInflater.from(context).inflate(R.layout.header_toast, this);
        headToastView = findViewById(R.id.rl_rootview);
        headerToastName = (TextView) findViewById(R.id.header_toast_name);
        headerToastContent = (TextView) findViewById(R.id.header_toast_content);
        headerToastTime= (TextView) findViewById(R.id.header_toast_time);
        headerToastImage= (CircleImageView) findViewById(R.id.header_toast_bigimg);
        // These are static, so each construction overwrites the size for every reader. The values
        // are the declared layout-param width and height, which may be the MATCH_PARENT or
        // WRAP_CONTENT constants rather than pixels.
        viewWidth = headToastView.getLayoutParams().width;
        viewHeight = headToastView.getLayoutParams().height;

    }

    /**
     * 在按钮点击事件中处理屏幕触摸事件。本例只处理了简单的触摸移动，以及触摸抬起时判断是否为屏幕点击，并作出响应。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event so that the later MOVE and UP events reach this view.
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
                // 如果手指离开屏幕时，xDownInScreen和xInScreen相等，且yDownInScreen和yInScreen相等，则视为触发了点击事件。
                if (xDownInScreen == xInScreen && yDownInScreen == yInScreen) {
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
        mParams = params;
    }

    public void setShowNum(String time, String content, Bitmap headImage){
        UIHelper.info("setShowNum  "+time);
        // Only the name and content views are null-checked. The time argument is written into the
        // name view, and the time view gets the current clock time from
        // DateFormatUtil.formatTimeHourMinute.
        if(headerToastName!=null&&headerToastContent!=null){
            UIHelper.info("setShowNum  "+content);
            headerToastName.setText(time);
            headerToastContent.setText(content);
            headerToastTime.setText(DateFormatUtil.formatTimeHourMinute(System.currentTimeMillis()));
            // A null bitmap falls back to the message_icon1 drawable.
            headerToastImage.setImageBitmap(headImage==null?BitmapFactory.decodeResource(mContext.getResources(),R.drawable.message_icon1):headImage);
        }
    }

    private void openBigWindow() {
        UIHelper.info("openBigWindow");
    }

    /**
     * 更新小悬浮窗参数中的位置。
     */
    private void updateViewPosition() {
        UIHelper.info("updateViewPosition");
        // Keeps the finger over the same point in the view. A raw x of 500 minus an offset of 120
        // gives 380. The window layout is then updated with these params.
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView);
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this, mParams);
    }

    /**
     * 用于获取状态栏的高度。
     *
     * @return 返回状态栏高度的像素值。
     */
    private int getStatusBarHeight() {
        // This cache is separate from PhoneBackView's. Zero means the height is unread or the
        // lookup failed; a failed lookup is retried on every call and 0 is returned.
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

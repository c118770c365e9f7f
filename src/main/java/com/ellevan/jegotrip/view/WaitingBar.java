/*
 * Animated waiting indicator made of three dots in a centred horizontal row. A Handler posts
 * itself a message every 500 ms, and the message's what value (0, 1 or 2) picks how many dots,
 * counted from the left, show icon_spot while the rest show icon_spot2. Every constructor stores
 * the context and calls init, which adds the dots and starts the cycle. Attaching to a window
 * restarts the cycle from step 0, and detaching drops pending messages.
 */
package com.ellevan.jegotrip.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellevan.jegotrip.R;

@SuppressLint("NewApi") public class WaitingBar extends LinearLayout {  
    /**
     * Number of steps in the cycle; the step counter wraps to 0 when it reaches this value.
     */
    private static final int NUM = 3;  
      
    private ImageView mVDot;  
    private ImageView mVDot1;  
    private ImageView mVDot2; 
    private ImageView mOldDot;
    private UpdateHandler mHandler;
    /**
     * Used by init to build the dot ImageViews, so every constructor assigns it before calling
     * init.
     */
    private Context context;  
      
    public WaitingBar(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        this.context = context;  
        init();  
    }  
      
    private void init(){  
        setOrientation(HORIZONTAL);  
        setGravity(Gravity.CENTER);  
          // The icon_spot2 bitmap is decoded only for its size, and every dot gets that width and
          // height plus 10 px margins on each side. A single LayoutParams object is shared by all
          // three dots.
          Bitmap b = BitmapFactory.decodeResource(getResources() , R.drawable.icon_spot2);  
          LayoutParams lp = new LayoutParams(b.getWidth(), b.getHeight());  
        lp.leftMargin = 10;  
        lp.rightMargin = 10;  
          
          mVDot = new ImageView(context);  
          mVDot.setLayoutParams(lp);  
          // The first dot starts as icon_spot, matching step 0 of the cycle.
          mVDot.setBackgroundResource(R.drawable.icon_spot);  
        addView(mVDot);  
          
        mVDot1 = new ImageView(context);  
        mVDot1.setLayoutParams(lp);  
        mVDot1.setBackgroundResource(R.drawable.icon_spot2);
        addView(mVDot1);  
          
        mVDot2 = new ImageView(context);  
        mVDot2.setLayoutParams(lp);  
          mVDot2.setBackgroundResource(R.drawable.icon_spot2);  
        addView(mVDot2);  
        
        mHandler = new UpdateHandler();
        // The cycle starts immediately, even before the view is attached.
        mHandler.sendEmptyMessage(0);  
    }  

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pending messages are cleared first so that reattaching never leaves two cycles posting
        // at once.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing here stops further steps from updating a detached view.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
      
    class UpdateHandler extends Handler{  
        @Override  
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            switch(msg.what){  
            case 0:  
                mVDot.setBackgroundResource(R.drawable.icon_spot);  
                mVDot1.setBackgroundResource(R.drawable.icon_spot2);  
                mVDot2.setBackgroundResource(R.drawable.icon_spot2);  
                break;  
            case 1:  
                mVDot.setBackgroundResource(R.drawable.icon_spot);  
                mVDot1.setBackgroundResource(R.drawable.icon_spot);          
                mVDot2.setBackgroundResource(R.drawable.icon_spot2);  
                break;  
            case 2:  
                mVDot.setBackgroundResource(R.drawable.icon_spot);  
                mVDot1.setBackgroundResource(R.drawable.icon_spot);  
                mVDot2.setBackgroundResource(R.drawable.icon_spot);  
                break;  
              
            }  
            // Trace: a step 2 message lights all three dots, what becomes 3, equals NUM and wraps
            // to 0, and step 0 is posted for 500 ms later. The sequence is therefore 0, 1, 2, 0
            // and so on.
            msg.what ++ ;  
            if(msg.what == NUM){  
                msg.what = 0;  
            }  
            sendEmptyMessageDelayed(msg.what,500);  
        }  
    }  

      public WaitingBar(Context context, AttributeSet attrs) {  
          super(context, attrs);  
          this.context = context;  
          init();  
      }  
          
      public WaitingBar(Context context) {  
          super(context);  
          this.context = context;  
          init();  
      }  
         
}

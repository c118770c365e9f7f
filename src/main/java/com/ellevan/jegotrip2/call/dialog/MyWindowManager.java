/*
 * Manages one floating call view (PhoneBackView) that sits over other apps during a call.
 * createSmallWindow builds the view and its layout params once and adds them to the screen.
 * updateUsedPercent and setCallOver rewrite the view's percent text. removeSmallWindow and
 * removeSmallWindowFinish take the view off the screen and clear the reference, so a later create
 * can add a fresh one. The system WindowManager is cached in a static field shared by all
 * instances, while the view and its params belong to each instance.
 */
package com.ellevan.jegotrip2.call.dialog;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.UIHelper;

public class MyWindowManager {

	/**
	 * 小悬浮窗View的实例
	 */
	private PhoneBackView smallWindow;

	private WindowManager.LayoutParams smallWindowParams;
	/**
	 * 用于控制在屏幕上添加或移除悬浮窗
	 */
	private static WindowManager mWindowManager;

	/**
	 * Fetched lazily once; because the field is static, the first context passed supplies the
	 * manager for every instance afterwards.
	 */
	private WindowManager getWindowManager( Context c) {
		if(mWindowManager==null){
			mWindowManager = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
		}
		return mWindowManager;
	}

  public void  createSmallWindow(Context context, String str){
	 mWindowManager=getWindowManager(context);
	  int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
	  int screenHeight = mWindowManager.getDefaultDisplay().getHeight();
	  UIHelper.info("createSmallWindow smallWindow = " +(smallWindow==null));
	  // While a view is showing, a second call does nothing, even if it passes new text.
	  if (smallWindow == null) {
		  // The view is built before the params because its constructor fills
		  // PhoneBackView.viewWidth and viewHeight, which the width and height below read.
		  smallWindow = new PhoneBackView(context,str,this);
		  if (smallWindowParams == null) {
			  smallWindowParams = new WindowManager.LayoutParams();
			  // Window type by API level: 26 and up use the application overlay type, 25 uses
			  // TYPE_PHONE, and 24 and lower use TYPE_TOAST.
			  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				  smallWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
			  } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N){
				  smallWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			  }else {
				  smallWindowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			  }
			  smallWindowParams.format = PixelFormat.RGBA_8888;
			  // Not focusable, so key input stays with the app underneath. Not touch modal, so
			  // touches outside the view go to other windows. The flag set also shows the view
			  // over the lock screen.
			  smallWindowParams.flags =  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					  | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					  |WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
			  smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
			  smallWindowParams.width = PhoneBackView.viewWidth;
			  smallWindowParams.height = PhoneBackView.viewHeight;
			  // The origin is top-left, so x starts at the screen width and y a quarter of the way
			  // down; on a 1080x1920 display that requests (1080, 480).
			  smallWindowParams.x = screenWidth;
			  smallWindowParams.y = screenHeight/4;
		  }
		  // The view gets the same params object it is added with, so its drag updates move this
		  // window.
		  smallWindow.setParams(smallWindowParams);
		  mWindowManager.addView(smallWindow, smallWindowParams);

	  }
  }
  public void removeSmallWindow(Context context){
	  ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	  // Only the top activity of the first running task is checked; the view is removed only when
	  // that activity is CallingActivity, and otherwise it stays.
	  ComponentName component = (manager.getRunningTasks(1).get(0)).topActivity;
	  UIHelper.info("removeSmallWindow  "+component.getClassName());
	  if(smallWindow != null&&"com.ellevan.jegotrip.ui.CallingActivity".equals(component.getClassName())){
		  mWindowManager=getWindowManager(context);
		  mWindowManager.removeView(smallWindow);
		  smallWindow=null;
	  }
  }
	/**
	 * Removes the view whatever activity is on top.
	 */
	public void removeSmallWindowFinish(Context context){
		UIHelper.info("removeSmallWindowFinish  ");
		if(smallWindow != null){
			mWindowManager=getWindowManager(context);
			mWindowManager.removeView(smallWindow);
			smallWindow=null;
		}
	}
  /**
   * Has no effect when no window is showing; setCallOver follows the same rule when it writes its
   * fixed ended-call text.
   */
  public void updateUsedPercent(String str){
	  UIHelper.info("updateUsedPercent  "+str);
	  if(smallWindow != null){
		  TextView percentView = (TextView) smallWindow.findViewById(R.id.percent);
		  percentView.setText(str);
	  }
  }
	public void setCallOver(){
		UIHelper.info("setCallOver  "+(smallWindow!=null));
		if(smallWindow != null){
			TextView percentView = (TextView) smallWindow.findViewById(R.id.percent);
			percentView.setText("通话已结束");
		}
	}
  
}

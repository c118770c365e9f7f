/*
 * Lets the user drag a header down above the content to trigger a refresh, then animates the
 * header back. The layout expects two children: the header first and a content view implementing
 * Pullable second, and onLayout offsets both by pullDownY. dispatchTouchEvent grows pullDownY
 * while dragging and moves through INIT, RELEASE_TO_REFRESH and REFRESHING, calling the listener
 * on release. hide starts MyTimer, whose background ticks reach updateHandler on the handler's
 * thread, where each tick shrinks pullDownY by one step. refreshFinish must be called once the
 * listener's work ends, to show the result and retract the header.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import java.util.Timer;
import java.util.TimerTask;

public class PullToRefreshView extends RelativeLayout {
	
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;
	
	// 刷新状态
	public final static int INIT = 0;
	public final static int RELEASE_TO_REFRESH = 1;
	public final static int REFRESHING = 2;
	public final static int DONE = 5;
	private int state = INIT;
	
	public float pullDownY = 0;						// 下拉的距离
	private OnRefreshWebViewListener mListener; 	// 刷新回调接口
	
	/**
	 * Overwritten on the first layout with the measured height of the header's first child.
	 * Pulling at least this far arms a refresh.
	 */
	private float refreshDist = 200;				// 可以刷新的距离
	
	private MyTimer timer;							// 计时器
	/**
	 * Recomputed on every timer tick, so this starting value only applies until the first tick.
	 */
	public float MOVE_SPEED = 8;					// 回弹速度

	private boolean isLayout = false;				
	private boolean isTouch = false;				// 相应刷新事件
	/**
	 * Divisor applied to finger movement. It is recomputed on each move, so the header resists
	 * more the further it is pulled.
	 */
	private float radio = 2;						
	private android.view.animation.RotateAnimation rotateAnimation;		// 下拉图标动画, 上翻
	private android.view.animation.RotateAnimation refreshingAnimation;	// 下拉图标动画, 翻转
	
	private View refreshView;						// 刷新视图
	private View pullView;							// 下拉图标视图
	private View refreshingView;					// 翻转图标视图
	private View pullableView;						// 可下拉的内容视图
	private TextView refreshStateTextView;
	private ImageView refreshStateImageView;


	
	// 执行定时操作的更新界面的handler
	Handler updateHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The retract step grows with the pull: 8 px at the top, and 8 + 5·tan(π/4) = 13 px
			// when pulled half the measured height.
			MOVE_SPEED = (float) (8 + 5 * Math.tan(Math.PI / 2 / getMeasuredHeight()
					* pullDownY));
			// While a refresh runs and no finger is down, the timer is cancelled once the header
			// has come back to refreshDist, so the refreshing indicator stays in view.
			if (!isTouch) {
				if (state == REFRESHING && pullDownY <= refreshDist) {
					pullDownY = refreshDist;
					timer.cancel();
				}
			}
			
			if (pullDownY > 0){
				pullDownY -= MOVE_SPEED;
			}
			// Overshooting below zero snaps back to zero, restores the initial header unless a
			// refresh is running, and stops the ticks.
			if (pullDownY < 0) {
				pullDownY = 0;
				pullView.clearAnimation();
				if (state != REFRESHING){
					changeState(INIT);
				}
				timer.cancel();
				requestLayout();
			}
			Log.d("handle", "handle");
			requestLayout();
			if (pullDownY == 0)
				timer.cancel();
		}
	};
	
	
	private float downY;						// 按下时的Y坐标
	private float lastY;						// 上次滑动时的Y坐标
	private boolean canPullDown = true;			// 能否下拉
	/**
	 * Set to -1 when a second pointer goes down or up. The next move is then skipped rather than
	 * read as a jump from the old pointer's lastY, and that skipped move resets the flag to 0.
	 */
	private int mEvents;

	public PullToRefreshView(Context context) {
		super(context);
		initView(context);

	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public PullToRefreshView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context){
		// updateHandler is a field initializer, so it already exists when the timer is built here.
		timer = new MyTimer(updateHandler);
		rotateAnimation = (android.view.animation.RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.yt_webview_reverse_anim);
		refreshingAnimation = (android.view.animation.RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.yt_webview_rotating);
		// 添加匀速转动动画
		LinearInterpolator lir = new LinearInterpolator();
		rotateAnimation.setInterpolator(lir);
		refreshingAnimation.setInterpolator(lir);
	}
	

	// 隐藏下拉刷新视图
	private void hide() {
		// Posts a tick about every 5 ms until the handler cancels the timer.
		timer.schedule(5);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the background Timer thread. schedule creates a new Timer if the view is used
		// again.
		timer.release();
		super.onDetachedFromWindow();
	}


	
	// 根据状态调整刷新视图
	private void changeState(int to) {
		state = to;
		switch (state) {
		case INIT:
			// 下拉刷新原始状态
			refreshStateImageView.setVisibility(View.GONE);
			refreshStateTextView.setText(R.string.yt_webview_pull_to_refresh);
			pullView.clearAnimation();
			pullView.setVisibility(View.VISIBLE);
			break;
		case RELEASE_TO_REFRESH:
			// 松开刷新状态
			refreshStateTextView.setText(R.string.yt_webview_release_to_refresh);
			pullView.startAnimation(rotateAnimation);
			break;
		case REFRESHING:
			// 正在刷新状态
			pullView.clearAnimation();
			refreshingView.setVisibility(View.VISIBLE);
			pullView.setVisibility(View.INVISIBLE);
			refreshingView.startAnimation(refreshingAnimation);
			refreshStateTextView.setText(R.string.yt_webview_refreshing);
			break;
		case DONE:
			break;
		}
	}



	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (mEvents == 0) {
				if (pullDownY > 0
						|| (((Pullable) pullableView).getIsCanPullDown() && canPullDown)) {   // 可以下拉，正在下拉
					// Finger movement is divided by radio: with radio 2, a 40 px move adds 20 px.
					pullDownY = pullDownY + (ev.getY() - lastY) / radio;
					// Pushing back up past zero blocks pulling on the following move only. That
					// move falls into the else branch, which restores canPullDown.
					if (pullDownY < 0) {
						pullDownY = 0;
						canPullDown = false;
					}
					// The pull can never exceed the view's own height.
					if (pullDownY > getMeasuredHeight())
						pullDownY = getMeasuredHeight();
					if (state == REFRESHING) {
						// 正在刷新的时候触摸移动
						isTouch = true;
					}
				} else
					canPullDown = true;
			} else
				mEvents = 0;
			lastY = ev.getY();
			// 根据下拉距离改变比例
			radio = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight()
					* pullDownY));
			if (pullDownY > 0)
				requestLayout();

			if (pullDownY > 0) {
				if (pullDownY <= refreshDist
						&& (state == RELEASE_TO_REFRESH || state == DONE)) {
					// 如果下拉距离没达到刷新的距离且当前状态是释放刷新，改变状态为下拉刷新
					changeState(INIT);
				}
				if (pullDownY >= refreshDist && state == INIT) {
					// 如果下拉距离达到刷新的距离且当前状态是初始状态刷新，改变状态为释放刷新
					changeState(RELEASE_TO_REFRESH);
				}
			}
			// Once the header is pulled more than 8 px, the event is turned into a cancel before
			// the children see it, so the content stops handling this drag.
			if (pullDownY > 8) {
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_POINTER_DOWN:
			mEvents = -1;
			break;
			
		case MotionEvent.ACTION_DOWN:
			((Pullable) pullableView).canPullDown();
			downY = ev.getY();
			lastY = downY;
			// Touching stops any running retraction, so the header stays under the finger.
			timer.cancel();
			mEvents = 0;
			canPullDown = true;
			break;
		case MotionEvent.ACTION_UP:
			// isTouch is cleared only when the finger lifts past refreshDist. A release nearer
			// than that keeps a flag set by touching during a refresh.
			if (pullDownY > refreshDist) {
				isTouch = false;
			}
			if (state == RELEASE_TO_REFRESH) {
				changeState(REFRESHING);
				// 刷新操作
				if (mListener != null)
					mListener.onRefresh();
			}
			// 操作完毕后隐藏刷新界面
			hide();
			break;
		}
		super.dispatchTouchEvent(ev);

		// Always claims the event after passing it to the children, so this view keeps receiving
		// the whole gesture.
		return true;
		}
	
	
	private void initView() {
		pullView = refreshView.findViewById(R.id.pull_icon);
		refreshStateTextView = (TextView) refreshView
				.findViewById(R.id.state_tv);
		refreshingView = refreshView.findViewById(R.id.refreshing_icon);
		refreshStateImageView = (ImageView) refreshView
				.findViewById(R.id.state_iv);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Log.d("Test", "Test");
		// Child lookup and refreshDist happen once, on the first layout; changeState and
		// refreshFinish depend on the views found here.
		if (!isLayout) {
			refreshView = getChildAt(0);
			pullableView = getChildAt(1);
			isLayout = true;
			initView();
			refreshDist = ((ViewGroup) refreshView).getChildAt(0)
					.getMeasuredHeight();
		}
		// The header's bottom edge and the content's top edge are both at pullDownY, so at 0 the
		// header sits entirely above the content.
		refreshView.layout(0,
				(int) pullDownY - refreshView.getMeasuredHeight(),
				refreshView.getMeasuredWidth(), (int) pullDownY);
		pullableView.layout(0, (int) pullDownY, pullableView.getMeasuredWidth(), (int) pullDownY
				+ pullableView.getMeasuredHeight());
	}

	/**
	 * 设置刷新回调接口
	 * @param listener
	 */
	public void setOnRefreshListener(OnRefreshWebViewListener listener) {
		this.mListener = listener;
	}
	
	/**
	 * 刷新完毕时调用，显示刷新结果
	 */
	public void refreshFinish(int refreshResult) {
		refreshingView.clearAnimation();
		refreshingView.setVisibility(View.GONE);
		switch (refreshResult) {
		case SUCCEED:
			// 刷新成功
			refreshStateImageView.setVisibility(View.VISIBLE);
			refreshStateTextView.setText(R.string.yt_webview_refresh_success);
			refreshStateImageView.setImageResource(R.drawable.yt_webview_refresh_suc);
			break;
		case FAIL:
		default:
			// 刷新失败
			refreshStateImageView.setVisibility(View.VISIBLE);
			refreshStateTextView.setText(R.string.yt_webview_refresh_fail);
			refreshStateImageView.setImageResource(R.drawable.yt_webview_refresh_fail);
			break;
		}
		if (pullDownY > 0) {
			// 刷新结果停留1秒
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					changeState(DONE);
					hide();
				}
			}.sendEmptyMessageDelayed(0, 1000);
		} else {
			changeState(DONE);
			hide();
		}
	}
	


	/**
	 * 定时向handler发送空消息的计时器
	 * 
	 */
	class MyTimer {
		private Handler handler;
		private Timer timer;
		private MyTask mTask;

		public MyTimer(Handler handler) {
			this.handler = handler;
			timer = new Timer();
		}

		/**
		 * Any running task is cancelled first, so only one ticking task exists; each task starts
		 * at once and repeats every period milliseconds.
		 */
		public void schedule(long period) {
			if (mTask != null) {
				mTask.cancel();
				mTask = null;
			}
			mTask = new MyTask(handler);
			if (timer == null) {
				timer = new Timer();
			}
			timer.schedule(mTask, 0, period);
		}

		public void cancel() {
			if (mTask != null) {
				mTask.cancel();
				mTask = null;
			}
		}

		public void release() {
			cancel();
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}

		/**
		 * Runs on the Timer's background thread and only posts an empty message, leaving all view
		 * changes to the handler.
		 */
		class MyTask extends TimerTask {
			private Handler handler;

			public MyTask(Handler mHandler) {
				this.handler = mHandler;
			}

			@Override
			public void run() {
				handler.obtainMessage().sendToTarget();
			}

		}
	}
}

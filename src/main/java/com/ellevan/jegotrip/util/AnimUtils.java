/*
 * Static helpers that start an animation at once and return nothing. The property helpers build
 * ObjectAnimators that set a named property (alpha, translation, rotation or scale) on any target
 * object; some play two or three of them together in an AnimatorSet. The slide helpers load
 * view-animation resources and hand them to one private method that starts them on a View. fadeOut
 * and fadeIn share two static AlphaAnimation fields, and each cancels its previous animation
 * before replacing it. When one of them ends it calls the other on its second view and passes
 * null, so the chain stops after one hop.
 */
package com.ellevan.jegotrip.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;

import com.ellevan.jegotrip.R;

/**
 * 动画生成类，不同条件生成不同的动画
 */
public class AnimUtils {

	private static final String TAG = "AnimUtils";

	/**
	 * Holds the latest fade-out so the next fadeOut call can cancel it; it is shared by all views,
	 * so only one fade-out is tracked at a time.
	 */
	private static AlphaAnimation fadeOutAnimation = null;

	/**
	 * Holds the latest fade-in for the same reason; a new fadeIn on any view cancels the one
	 * tracked here.
	 */
	private static AlphaAnimation fadeInAnimation = null;

	/**
	 * 透明度渐变动画
	 * 
	 * @param target
	 * @param repeadCount
	 * @param duration
	 * @param values
	 */
	public static void fade(Object target, int repeadCount, long duration,
			float... values) {
		// The property is set by name on the target, so the target must accept a float alpha; with
		// one value the animation starts from the current value, and with several it passes
		// through each in order.
		ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha",
				values);
		animator.setDuration(duration);
		// A repeat count of 0 plays once and 2 plays three times; ObjectAnimator.INFINITE loops
		// until cancelled.
		animator.setRepeatCount(repeadCount);
		animator.start();
	}

	/**
	 * X轴平移动画
	 * 
	 * @param target
	 * @param repeadCount
	 * @param duration
	 * @param values
	 */
	public static void translateX(Object target, int repeadCount,
			long duration, float... values) {
		// translationX is an offset from the view's laid-out position, so values 0f, 100f move it
		// 100 pixels right of where it started.
		ObjectAnimator animator = ObjectAnimator.ofFloat(target,
				"translationX", values);
		animator.setDuration(duration);
		animator.setRepeatCount(repeadCount);
		animator.start();
	}

	/**
	 * Y轴平移动画
	 * 
	 * @param target
	 * @param repeadCount
	 * @param duration
	 * @param values
	 */
	public static void translateY(Object target, int repeadCount,
			long duration, float... values) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(target,
				"translationY", values);
		animator.setDuration(duration);
		animator.setRepeatCount(repeadCount);
		animator.start();
	}

	/**
	 * X轴旋转动画
	 * 
	 * @param target
	 * @param repeadCount
	 * @param duration
	 * @param values
	 */
	public static void rotateX(Object target, int repeadCount, long duration,
			int... values) {
		ObjectAnimator animator = ObjectAnimator.ofInt(target, "rotationX",
				values);
		animator.setDuration(duration);
		animator.setRepeatCount(repeadCount);
		animator.start();
	}

	/**
	 * Y轴旋转动画
	 * 
	 * @param target
	 * @param repeadCount
	 * @param duration
	 * @param values
	 */
	public static void rotateY(Object target, int repeadCount, long duration,
			int... values) {
		ObjectAnimator animator = ObjectAnimator.ofInt(target, "rotationY",
				values);
		animator.setDuration(duration);
		animator.setRepeatCount(repeadCount);
		animator.start();
	}

	/**
	 * X,Y轴同时旋转动画
	 * 
	 * @param target
	 * @param repeadCount
	 * @param duration
	 * @param values
	 */
	public static void rotateXY(Object target, int repeadCount, long duration,
			int... values) {
		// Both animators take the same values array, so the target turns about X and Y through the
		// same angles at once.
		ObjectAnimator animatorX = ObjectAnimator.ofInt(target, "rotationX",
				values);
		ObjectAnimator animatorY = ObjectAnimator.ofInt(target, "rotationY",
				values);
		animatorX.setRepeatCount(repeadCount);
		animatorY.setRepeatCount(repeadCount);
		// No duration is set on the set or on either animator, so the default animator length
		// applies, unlike in scaleXY.
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animatorX, animatorY);
		set.start();
	}

	/**
	 * 伸缩XY动画
	 * 
	 * @param target
	 * @param duration
	 * @param values
	 */
	public static void scaleXY(Object target, long duration, float... values) {
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(target, "scaleX",
				values);
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(target, "scaleY",
				values);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animatorX, animatorY);
		// A duration set on the set replaces each child's duration, so both axes finish together.
		set.setDuration(duration);
		set.start();
	}

	/**
	 * 伸缩，淡入淡出动画
	 * 
	 * @param target
	 * @param duration
	 * @param values
	 */
	public static void scaleAndFade(Object target, long duration,
			float... values) {
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(target, "scaleX",
				values);
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(target, "scaleY",
				values);
		// The same values drive scale and alpha, so values 0f, 1f grow the target from nothing to
		// full size while it fades in from invisible.
		ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(target, "alpha",
				values);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animatorX, animatorY, animatorAlpha);
		set.setDuration(duration);
		set.start();
	}

	/**
	 * 播放 slide_to_right 动画
	 * 
	 * @param context
	 * @param view
	 */
	public static void slideToRight(Context context, View view) {
		startAnim(context, view, R.anim.slide_to_right);
	}

	/**
	 * 播放 slide_to_left 动画
	 * 
	 * @param context
	 * @param view
	 */
	public static void slideToLeft(Context context, View view) {
		startAnim(context, view, R.anim.slide_to_left);
	}

	/**
	 * 播放 slide_from_right 动画
	 * 
	 * @param context
	 * @param view
	 */
	public static void slideFromRight(Context context, View view) {
		startAnim(context, view, R.anim.slide_from_right);
	}

	/**
	 * 播放 slide_from_left 动画
	 * 
	 * @param context
	 * @param view
	 */
	public static void slideFromLeft(Context context, View view) {
		startAnim(context, view, R.anim.slide_from_left);
	}

	/**
	 * 统一动画播放入口
	 * 
	 * @param context
	 * @param view
	 * @param resId
	 */
	private static void startAnim(Context context, View view, int resId) {
		// A fresh Animation is loaded from the resource on every call; a view animation changes
		// only how the view is drawn, not its position or size properties.
		view.startAnimation(AnimationUtils.loadAnimation(context, resId));
	}

	/**
	 * 淡出动画，主要用于loading状态转化
	 * 
	 * @param view
	 * @param currentDuration
	 */
	public static void fadeOut(final View view, final int currentDuration,
			final View nextView) {
		// 动画二次处理防范
		if (view != null && currentDuration >= 0) {
			// 动画取消防范，防止被淡出弹出的动画，再次触发新动画结束功能
			if (fadeOutAnimation != null) {
				fadeOutAnimation.cancel();
			}
			// 透明度，显示消失
			fadeOutAnimation = new AlphaAnimation(1f, 0f);
			// 播放时间
			fadeOutAnimation.setDuration(currentDuration);
			// Fill-after keeps alpha at 0 after the end, so the view does not flash back to full
			// opacity before GONE takes effect.
			fadeOutAnimation.setFillAfter(true);
			fadeOutAnimation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}

				@Override
				public void onAnimationRepeat(Animation animation) {}

				@Override
				public void onAnimationEnd(Animation animation) {
					// After fading, the view leaves the layout. nextView is shown and faded in
					// over the same duration, and null is passed on so that fade-in starts nothing
					// more.
					view.setVisibility(View.GONE);
					if (nextView != null) {
						nextView.setVisibility(View.VISIBLE);
						fadeIn(nextView, currentDuration, null);
					}
				}
			});
			// Example: fadeOut(loading, 300, content) fades loading over 300 ms, sets it GONE,
			// then fades content in over 300 ms.
			view.startAnimation(fadeOutAnimation);
		}

	}

	/**
	 * 淡入动画，主要用于loading状态转化
	 * 
	 * @param view
	 * @param currentDuration
	 */
	public static void fadeIn(final View view, final int currentDuration,
			final View nextView) {
		// Does the same as fadeOut but runs alpha from 0 to 1; a null view or a negative duration
		// does nothing.
		if (view != null && currentDuration >= 0) {
			// ！=null 防止淡入淡出恶性循环，反复执行同一view，执行轨迹（撤销当前-》淡入-》触发淡出-》触发淡入-》触发淡出-》触发淡入
			// ）
			if (fadeInAnimation != null) {
				fadeInAnimation.cancel();
			}
			// 透明度，淡入效果
			fadeInAnimation = new AlphaAnimation(0, 1f);
			// 播放时间
			fadeInAnimation.setDuration(currentDuration);
			fadeInAnimation.setFillAfter(true);
			fadeInAnimation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The view that faded in keeps its visibility. nextView, if given, is shown
					// and faded out, and fadeOut then sets it GONE. Because fadeOut gets null, the
					// chain ends there.
					if (nextView != null) {
						nextView.setVisibility(View.VISIBLE);
						fadeOut(nextView, currentDuration, null);
					}
				}
			});
			view.startAnimation(fadeInAnimation);
		}

	}

}

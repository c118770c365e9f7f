/*
 * Overlay drawn above the target's page. onDraw fills everything except a hole shaped around the
 * target, and onLayout moves the custom guide view next to the target. Both get the target's
 * position from targetRect, which converts window coordinates into the overlay's own. The Builder
 * writes the fields directly and build returns that same view. show attaches the view full size to
 * the Activity's content frame, after adding the guide view as its child, and hide detaches it.
 */
package com.ellevan.jegotrip.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 新手引导浮层: 盖在页面上的半透明背景, 目标控件处挖出一个圆形/椭圆/矩形, 提示图放在目标的指定方位.
 */
public class GuideView extends RelativeLayout {

    /**
     * Any value without its own case in onLayout, including BOTTOM and BOTTOM2, keeps the default
     * place under the target.
     */
    public enum Direction {
        LEFT, TOP, RIGHT, BOTTOM, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM,
        /** Below the target, like BOTTOM (the older phone screen's name for it). */
        BOTTOM2
    }

    public enum MyShape {
        CIRCULAR, ELLIPSE, ELLIPSE2, ELLIPSE3, RECTANGULAR
    }

    private View targetView;
    private View customGuideView;
    private Direction direction = Direction.BOTTOM;
    private MyShape shape = MyShape.CIRCULAR;
    /**
     * ARGB colour; the default is black at alpha 0xcc, about 80 percent.
     */
    private int bgColor = 0xcc000000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch arrays reused by targetRect on every call.
     */
    private final int[] targetLocation = new int[2];
    private final int[] selfLocation = new int[2];

    public GuideView(Context context) {
        super(context);
        // ViewGroups skip onDraw by default; this turns it back on so the dimmed background is
        // painted.
        setWillNotDraw(false);
        // Clickable, so taps on the overlay are consumed instead of reaching the page below.
        setClickable(true);
    }

    /**
     * 目标控件在本浮层中的位置
     */
    RectF targetRect() {
        // Without a target, the rect is empty at 0,0.
        if (targetView == null) {
            return new RectF();
        }
        targetView.getLocationInWindow(targetLocation);
        getLocationInWindow(selfLocation);
        // Both locations are in window coordinates, so their difference places the target inside
        // this overlay even when the overlay does not start at the window's corner.
        float left = targetLocation[0] - selfLocation[0];
        float top = targetLocation[1] - selfLocation[1];
        return new RectF(left, top, left + targetView.getWidth(), top + targetView.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Children, including the guide view, are drawn after onDraw, so they sit above the
        // dimming.
        RectF rect = targetRect();
        Path hole = new Path();
        switch (shape) {
            case CIRCULAR:
                // The radius is half the larger side; e.g. a 100 x 60 target gets a 50 px circle
                // centred on it.
                hole.addCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2f, Path.Direction.CW);
                break;
            case ELLIPSE:
            case ELLIPSE2:
            case ELLIPSE3:
                hole.addOval(rect, Path.Direction.CW);
                break;
            default:
                hole.addRect(rect, Path.Direction.CW);
                break;
        }
        // Inverse fill paints everything outside the path, which leaves the hole clear.
        hole.setFillType(Path.FillType.INVERSE_WINDING);
        paint.setColor(bgColor);
        canvas.drawPath(hole, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (customGuideView == null || targetView == null) {
            return;
        }
        RectF rect = targetRect();
        int w = customGuideView.getMeasuredWidth();
        int h = customGuideView.getMeasuredHeight();
        // The default is under the target with left edges aligned. Each case changes only the
        // coordinates it needs; e.g. LEFT_BOTTOM keeps y at the target's bottom.
        float x = rect.left;
        float y = rect.bottom;
        switch (direction) {
            case LEFT:
                x = rect.left - w;
                y = rect.top;
                break;
            case TOP:
                y = rect.top - h;
                break;
            case RIGHT:
                x = rect.right;
                y = rect.top;
                break;
            case LEFT_TOP:
                x = rect.left - w;
                y = rect.top - h;
                break;
            case LEFT_BOTTOM:
                x = rect.left - w;
                break;
            case RIGHT_TOP:
                x = rect.right;
                y = rect.top - h;
                break;
            case RIGHT_BOTTOM:
                x = rect.right;
                break;
            default:
                break;
        }
        // Keeps the size from RelativeLayout's measure pass but replaces the position that
        // super.onLayout gave the view.
        customGuideView.layout((int) x, (int) y, (int) x + w, (int) y + h);
    }

    /**
     * 盖到目标所在页面的最上层
     */
    public void show() {
        // If the overlay is already attached, or its context is not an Activity, it is only made
        // visible, since there is no content frame to add it to.
        if (getParent() != null || !(getContext() instanceof Activity)) {
            setVisibility(VISIBLE);
            return;
        }
        FrameLayout content = (FrameLayout) ((Activity) getContext()).findViewById(android.R.id.content);
        // Added only when the guide view has no parent at all, so a second show does not add it
        // twice.
        if (customGuideView != null && customGuideView.getParent() == null) {
            addView(customGuideView);
        }
        content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setVisibility(VISIBLE);
    }

    public void hide() {
        // Removes the overlay entirely, so a later show attaches it again.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Every setter writes straight into the one GuideView it holds, so calls made after build
     * still change that view.
     */
    public static class Builder {
        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guideView.customGuideView = view;
            return this;
        }

        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.shape = shape;
            return this;
        }

        public Builder setBgColor(int color) {
            guideView.bgColor = color;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}

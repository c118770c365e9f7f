/*
 * RadioGroup that wraps its buttons into rows by width instead of keeping them on one line.
 * onMeasure measures every child and fills rows while widths, including margins, fit inside the
 * spec width minus the margin_38 dimension. It reports that reduced width and the summed row
 * heights. onLayout rebuilds rows against the view's actual width and places children left to
 * right, skipping GONE ones. Both passes cast child params to LinearLayout.LayoutParams.
 */
package com.ellevan.jegotrip.view.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.ellevan.jegotrip.R;

import java.util.ArrayList;
import java.util.List;

public class FlowRadioGroup extends RadioGroup {

	String TAG = "FlowRadioGroup";
    /**
     * Rows of children rebuilt on every onLayout, index-aligned with mLineHeight.
     */
    private List<List<View>> mAllChildViews = new ArrayList<List<View>>();
    private List<Integer> mLineHeight = new ArrayList<Integer>();

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mAllChildViews.clear();
        mLineHeight.clear();
        int width = this.getWidth();
        int lineHeight = 0;
        int lineWidth = 0;
        List<View> lineViews = new ArrayList<View>();
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) child.getLayoutParams();
            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();
            // A child that would overflow the current row closes it and starts a new row of its
            // own.
            if (childW + lineWidth + mlp.leftMargin + mlp.rightMargin > width) {
                mLineHeight.add(lineHeight);
                mAllChildViews.add(lineViews);
                lineHeight = childH + mlp.topMargin + mlp.bottomMargin;
                lineWidth = 0;
                lineViews = new ArrayList<View>();
            }
            // Example: with a width of 300 and children 120 px wide with 10 px margins on each
            // side, each child takes 140. Rows fill 140, then 280, and the third child would reach
            // 420, so it starts a new row.
            lineWidth += childW + mlp.leftMargin + mlp.rightMargin;
            lineHeight = Math.max(lineHeight, childH + mlp.topMargin + mlp.bottomMargin);
            lineViews.add(child);
        }
        mLineHeight.add(lineHeight);
        mAllChildViews.add(lineViews);

        int top = 0;
        int lineNum = mAllChildViews.size();
        for (int i = 0; i < lineNum; i++) {
            lineViews = mAllChildViews.get(i);
            lineHeight = mLineHeight.get(i);
            int left = 0;
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // GONE children still count toward row widths in the grouping loop above; only
                // their placement is skipped here.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                int tc = top + lp.topMargin;
                int lc = left + lp.leftMargin;
                child.layout(lc, tc, lc + child.getMeasuredWidth(), tc + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            top += lineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rows are filled against the spec width reduced by the margin_38 dimension, whatever the
        // width mode.
        int size_width = MeasureSpec.getSize(widthMeasureSpec) - getResources().getDimensionPixelSize(R.dimen.margin_38);

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The row breaks once the running width plus this child's width, margins included,
            // exceeds size_width.
            if (lineWidth + childWidth > size_width) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {

                lineHeight = Math.max(childHeight, lineHeight);
                lineWidth += childWidth;
            }
            // The last child flushes the final row; with no children, height stays 0.
            if (i == count - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }

        // The reported width is always size_width and the height always the summed row heights,
        // whatever the spec modes.
        setMeasuredDimension(size_width, height);
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return super.generateDefaultLayoutParams();
    }
}

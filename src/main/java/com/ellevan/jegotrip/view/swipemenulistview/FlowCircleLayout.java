/*
 * Lays children out in rows of exactly eight, regardless of available width. onMeasure sums each
 * row's widths including margins and reports the widest row and the total of row heights, unless a
 * dimension is EXACTLY. onLayout regroups the children into the same rows, places each row left to
 * right and stacks rows top to bottom. Both passes rewrite every child's left and right margins
 * from dimension resources. Both passes also cast child params to LinearLayout.LayoutParams, which
 * generateLayoutParams supplies for children inflated from XML.
 */
package com.ellevan.jegotrip.view.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ellevan.jegotrip.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FlowCircleLayout extends ViewGroup
{
	String TAG = "FlowCircleLayout";
	/**
	 * Rows of children rebuilt on every onLayout, index-aligned with mLineHeight.
	 */
	private List<List<View>> mAllChildViews = new ArrayList<List<View>>();
	/**
	 * Height of each row: its tallest child plus that child's top and bottom margins.
	 */
	private List<Integer> mLineHeight = new ArrayList<Integer>();

	public FlowCircleLayout(Context context)
	{

		this(context, null);
	}

	public FlowCircleLayout(Context context, AttributeSet attrs)
	{

		this(context, attrs, 0);
	}

	public FlowCircleLayout(Context context, AttributeSet attrs, int defStyle)
	{

		super(context, attrs, defStyle);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs)
	{

		return new LinearLayout.LayoutParams(getContext(), attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{

		// Cleared so that rows from an earlier layout pass are never reused.
		mAllChildViews.clear();
		mLineHeight.clear();
		int count = getChildCount();
		int width = getWidth();
		int lineHeight = 0;
		List<View> lineViews = new ArrayList<View>();
		Log.e(TAG, "count " + count);
		for (int i = 0; i < count; i++)
		{
			View child = getChildAt(i);
			LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) child.getLayoutParams();
			// i >= 0 always holds, so only i % 8 decides the margin. Indices 0, 8, 16 and so on
			// get padding_0_5 on the left, and every other index gets margin_06.
			if (i >= 0 && i % 8 == 0)
			{
				mlp.leftMargin = (int) getResources().getDimension(R.dimen.padding_0_5);
				mlp.rightMargin = (int) getResources().getDimension(R.dimen.padding_0_5);
			}
			else
			{
				mlp.leftMargin = (int) getResources().getDimension(R.dimen.margin_06);
				mlp.rightMargin = (int) getResources().getDimension(R.dimen.padding_0_5);
			}
			int childW = child.getMeasuredWidth();
			int childH = child.getMeasuredHeight();
			Log.e(TAG, childW + "," + childH);
			Log.e(TAG, "i % 8 = " + i % 8);
			Log.e(TAG, "i % 8 = " + (i > 0 && i % 8 == 0));

			// every 8 children start a new line
			if (i > 0 && i % 8 == 0)
			{
				// The finished row is stored and the new row's height starts from this child, so
				// 17 children yield rows of 8, 8 and 1.
				mLineHeight.add(lineHeight);
				mAllChildViews.add(lineViews);
				lineHeight = childH + mlp.topMargin + mlp.bottomMargin;
				lineViews = new ArrayList<View>();
			}
			int leftMargin = mlp.leftMargin;
			int rightMargin = mlp.rightMargin;
			lineHeight = Math.max(lineHeight, childH + mlp.topMargin + mlp.bottomMargin);
			Log.e(TAG, lineHeight + "= lineHeight " + "   " + i);
			Log.e(TAG, childW + "= childWidth " + "   " + i);
			Log.d(TAG, mlp.leftMargin + "= mlp.leftMargin " + "   " + i);
			Log.d(TAG, mlp.bottomMargin + "= mlp.bottomMargin " + "   " + i);
			lineViews.add(child);
		}
		// The last row is stored after the loop because no later child closes it; with no children
		// this stores one empty row of height 0.
		mLineHeight.add(lineHeight);
		mAllChildViews.add(lineViews);
		int lineNum = mAllChildViews.size();
		Log.e(TAG, "linecount " + lineNum);
		int top = 0;
		for (int i = 0; i < lineNum; i++)
		{
			List<View> list = mAllChildViews.get(i);
			int rowHeight = mLineHeight.get(i);
			Log.e(TAG, "list " + list.size());
			Log.e(TAG, "lineHeight " + rowHeight);
			int left = 0;
			for (int j = 0; j < list.size(); j++)
			{
				View child = list.get(j);
				MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
				// A row holds at most eight children, so only j == 0 takes this branch. The first
				// child of each row gets padding_0_5, while the right margins keep the values set
				// in the first loop.
				if (j >= 0 && j % 8 == 0)
				{
					mlp.leftMargin = (int) getResources().getDimension(R.dimen.padding_0_5);
				}
				else
				{
					mlp.leftMargin = (int) getResources().getDimension(R.dimen.margin_06);
				}
				// left starts at 0 and each child advances it by its width plus both margins. For
				// example, a 40 px child with margins 3 and 2 sits at x = 3, and the next child's
				// slot starts at 45.
				int lc = left + mlp.leftMargin;
				int tc = top + mlp.topMargin;
				int rc = lc + child.getMeasuredWidth();
				int bc = tc + child.getMeasuredHeight();

				Log.e(TAG, "child.getMeasuredHeight() " + child.getMeasuredHeight());
				child.layout(lc, tc, rc, bc);
				Log.e(TAG, "child " + lc + "   " + tc + "   " + rc + "  " + bc);
				left += child.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
			}
			// Rows stack by their stored height, which already includes the children's vertical
			// margins.
			top += rowHeight;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int mode_w = MeasureSpec.getMode(widthMeasureSpec);
		int size_w = MeasureSpec.getSize(widthMeasureSpec);
		int mode_h = MeasureSpec.getMode(heightMeasureSpec);
		int size_h = MeasureSpec.getSize(heightMeasureSpec);
		int maxWidth = 0;
		int maxHeight = 0;
		int width = 0;
		int height = 0;
		int count = getChildCount();
		Log.e(TAG, "onMeasure " + " count " + count);
		for (int i = 0; i < count; i++)
		{
			View child = getChildAt(i);
			// Any child that is not a CircleImageView makes this cast throw ClassCastException.
			CircleImageView ciImg = (CircleImageView) child;
			// Children are measured against this view's own specs, without subtracting their
			// margins.
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) child.getLayoutParams();
			if (i >= 0 && i % 8 == 0)
			{
				mlp.leftMargin = (int) getResources().getDimension(R.dimen.padding_0_5);
				mlp.rightMargin = (int) getResources().getDimension(R.dimen.padding_0_5);
			}
			else
			{
				mlp.leftMargin = (int) getResources().getDimension(R.dimen.margin_06);
				mlp.rightMargin = (int) getResources().getDimension(R.dimen.padding_0_5);
			}
			int childWidth = child.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
			int childHeight = child.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;
			Log.e(TAG, "childWidth : " + childWidth + ",childHeight : " + childHeight);
			// maxWidth and maxHeight track the current row. On every eighth child the finished row
			// feeds the overall width and height, and a new row starts from this child.
			if (i > 0 && i % 8 == 0)
			{
				width = Math.max(maxWidth, width);
				height += maxHeight;
				maxWidth = childWidth;
				maxHeight = childHeight;
			}
			else
			{
				maxWidth += childWidth;
				maxHeight = Math.max(childHeight, maxHeight);
			}
			// The last child flushes the final row; with no children, width and height stay 0.
			if (i == count - 1)
			{
				width = Math.max(width, maxWidth);
				height += maxHeight;
			}
		}
		Log.d(TAG, "width : " + width);
		// Under EXACTLY the spec size is used. AT_MOST and UNSPECIFIED both take the computed
		// content size, even if it is larger than an AT_MOST limit.
		int result_w = mode_w == MeasureSpec.EXACTLY ? size_w : width;
		int result_h = mode_h == MeasureSpec.EXACTLY ? size_h : height;
		setMeasuredDimension(result_w, result_h);
	}
}

/*
 * Adds three overlays to the pinned-header list: a pinned section header, the country index bar
 * and a letter preview. This list measures, lays out and draws them itself. onMeasure records
 * their sizes, onLayout places the bar along the right edge and the preview to its left at the
 * last touched Y, and dispatchDraw paints them after the rows. Touch events reach the index bar
 * first; when it consumes one, the preview is flagged visible and the bar calls filterList, which
 * sets the preview text and scrolls to the chosen row.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.list.IIndexBarFilter;
import com.ellevan.jegotrip.list.IPinnedHeader;
import com.ellevan.jegotrip.list.PinnedHeaderListView;
import com.ellevan.jegotrip.util.Log;

/**
 * 添加带头部的字母排序列表效果
 */
public class CountryListView extends PinnedHeaderListView implements IIndexBarFilter{

	private static final String TAG = "CountryListView";

	/**
	 * Pinned header view
	 */
	private View mHeaderView;

	/**
	 * Index bar view
	 */
	private CountryIndexBarView mIndexBarView;

	/**
	 * Shown beside the index bar while indexing; its text is only set when it is a TextView.
	 */
	private View mPreviewTextView;

	int mHeaderViewWidth;
	int mHeaderViewHeight;
	int mIndexBarViewWidth;
	int mIndexBarViewHeight;
	int mIndexBarViewMargin;
	int mPreviewTextViewWidth;
	int mPreviewTextViewHeight;
	/**
	 * Set by configureHeaderView; dispatchDraw only draws the header while this is true.
	 */
	boolean mHeaderVisibility = false;
	/**
	 * Set by onTouchEvent from the index bar's result and read by measure, layout and draw.
	 */
	boolean mPreviewVisibility = false;
	boolean mIndexBarVisibility = true;

	protected IPinnedHeader mAdapter;
	Context mContext;

	/**
	 * Y of the last index-bar touch, used by onLayout to centre the preview on the finger.
	 */
	float mIndexBarY;

	public CountryListView(Context context) {
		super(context);
		mContext = context;
	}

	public CountryListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public CountryListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	private void setPreviewTextVisibility(Boolean visible) {
		mPreviewVisibility = visible;
	}

	/**
	 * Call to set the header view to be displayed at the top of the items.
	 *
	 * @param view
	 *            The desired header view
	 */
	public void setPinnedHeaderView(View view) {
		mHeaderView = view;
		if (mHeaderView != null) {
			setFadingEdgeLength(0);
		}
	}

	/**
	 * Call to set the preview view shown beside the index bar.
	 *
	 * @param view
	 *            The desired preview view
	 */
	public void setPreviewView(View view) {
		mPreviewTextView = view;
	}

	/**
	 * The adapter's state for the row picks hidden (0), pinned at the top (1) or pushed up by the
	 * next section (2). Nothing happens until setPinnedHeaderView has supplied a view.
	 */
	public void configureHeaderView(int position) {
		if (mHeaderView == null) {
			return;
		}

		int state = mAdapter.getPinnedHeaderState(position);

		switch (state) {
		case 0: {
			// 头部隐藏
			mHeaderVisibility = false;
			break;
		}

		case 1: {
			// 头部固定在顶部
			if (mHeaderView.getTop() != 0 || mHeaderView.getRight() != mHeaderViewWidth
					|| mHeaderView.getBottom() != mHeaderViewHeight) {
				// The header is only laid out again when it has moved or its size differs.
				mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			}

			mAdapter.configurePinnedHeader(mHeaderView, position);
			mHeaderVisibility = true;
			break;
		}

		case 2: {
			// 头部被下一个分组顶起
            // 第一个局部可见项的下边界
			View firstView = getChildAt(0);
			// Needs at least one visible row. Example: header height 40 and first-row bottom 25
			// give y = -15, so the header is laid out from -15 to 25, pushed up by 15 pixels; once
			// that bottom reaches 40 it sits at 0 again.
			int bottom = firstView.getBottom();
			int headerHeight = mHeaderView.getHeight();
			int y = 0;

			if (bottom < headerHeight) {
				y = (bottom - headerHeight);
			} else {
				y = 0;
			}

			// The header is only laid out again when its offset changed.
			if (mHeaderView.getTop() != y) {
				mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
			}

			mAdapter.configurePinnedHeader(mHeaderView, position);
			mHeaderVisibility = true;
			break;
		}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawing after super puts the overlays above the rows, and in this order the preview ends
		// up topmost.
		super.dispatchDraw(canvas);

		/*
		 * We draw these children above the list items
		 */
		if (mHeaderView != null && mHeaderVisibility) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}

		if (mIndexBarView != null && mIndexBarVisibility) {
			drawChild(canvas, mIndexBarView, getDrawingTime());
		}

		if (mPreviewTextView != null && mPreviewVisibility) {
			drawChild(canvas, mPreviewTextView, getDrawingTime());
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The adapter is kept as the pinned-header source, so it must be an IPinnedHeader.
		mAdapter = (IPinnedHeader) adapter;

		super.setAdapter(adapter);
	}

	public CountryIndexBarView getIndexBarView() {
		return mIndexBarView;
	}

	public void setIndexBarView(CountryIndexBarView indexBar) {
		// This margin is used by onLayout to inset the bar from the top, right and bottom edges.
		mIndexBarViewMargin = (int) mContext.getResources().getDimension(R.dimen.index_bar_view_margin);
		mIndexBarView = indexBar;

	}

	public void setIndexBarVisibility(Boolean visible) {
		mIndexBarVisibility = visible;
	}

	@Override
	public void filterList(float indexBarY, int index, String previewText) {
		// Stored for onLayout, which places the preview here on the next layout pass.
		mIndexBarY = indexBarY;
		
		if(mPreviewTextView instanceof TextView){
			((TextView)mPreviewTextView).setText(previewText);
		}

		Log.v(TAG, " filterList  previewText = " + previewText
				+ " indexBarY = "+ indexBarY +" position = "+ index);

		// Scrolls the list so the section's first row is shown.
		setSelection(index);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mIndexBarView != null && mIndexBarVisibility) {
			// Example: list width 720, margin 10 and bar width 30 give a bar from x 680 to 710, as
			// tall as the list less both margins.
			mIndexBarView.layout(getMeasuredWidth() - mIndexBarViewMargin - mIndexBarViewWidth, mIndexBarViewMargin,
					getMeasuredWidth() - mIndexBarViewMargin, getMeasuredHeight() - mIndexBarViewMargin);
		}

		if (mPreviewTextView != null && mPreviewVisibility && mIndexBarView != null) {
			// The preview's right edge meets the bar's left edge and it is centred on mIndexBarY:
			// height 60 at Y 300 gives top 270 and bottom 330.
			mPreviewTextView.layout(mIndexBarView.getLeft() - mPreviewTextViewWidth, (int) (mIndexBarY - mPreviewTextViewHeight * 1.0f / 2),
					mIndexBarView.getLeft(), (int) (mIndexBarY - mPreviewTextViewHeight * 1.0f / 2) + mPreviewTextViewHeight);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Sizes are kept in fields because onLayout and configureHeaderView lay the overlays out
		// from them. The header is measured even while hidden, so it already has a size when it
		// gets pinned.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
		if (mIndexBarView != null && mIndexBarVisibility) {
			measureChild(mIndexBarView, widthMeasureSpec, heightMeasureSpec);
			mIndexBarViewWidth = mIndexBarView.getMeasuredWidth();
			mIndexBarViewHeight = mIndexBarView.getMeasuredHeight();
		}
		if (mPreviewTextView != null && mPreviewVisibility) {
			measureChild(mPreviewTextView, widthMeasureSpec, heightMeasureSpec);
			mPreviewTextViewWidth = mPreviewTextView.getMeasuredWidth();
			mPreviewTextViewHeight = mPreviewTextView.getMeasuredHeight();
		}
		Log.v(TAG, " onMeasure mHeaderViewWidth = " + mHeaderViewWidth
				+ " mHeaderViewHeight = " + mHeaderViewHeight);

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The index bar sees every event first, and while it reports handling the list itself does
		// not receive the event.
		if (mIndexBarView != null) {
			if (mIndexBarView.onTouchEvent(ev)) {
				setPreviewTextVisibility(true);
				return true;
			}
		}
		// Any event the bar declines, such as the up event, hides the preview.
		setPreviewTextVisibility(false);

		// An exception from the list's own touch handling is logged and the event reported as
		// handled.
		try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {

            Log.d(TAG, e.getMessage());
            return true;
        }
	}

	/**
	 * Read by CountryIndexBarView: when 0, the section at row 0 is labelled as the hot group,
	 * otherwise as A.
	 */
	private int type = 0;
	
	public void setType(int type) {
		
		this.type = type;
		
	}
	
	public int getType() {
		
		return this.type;
		
	}
}

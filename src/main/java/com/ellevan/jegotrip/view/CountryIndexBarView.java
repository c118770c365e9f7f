/*
 * Draws a vertical strip of section letters and turns touches on it into jumps in the country
 * list. setData supplies the country rows, the row positions where sections start, and the
 * CountryListView that acts as both the filter and the source of the list type. It must run before
 * any draw or touch, because the paint and margin are only created there. A touch that starts
 * inside the strip turns indexing on, and each down or move maps its Y to a section.
 * filterListItem then hands that section's row and label to the list, while onDraw labels each
 * section through getSectionText.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.RoamingCountrysEntityList;
import com.ellevan.jegotrip.list.IIndexBarFilter;
import com.ellevan.jegotrip.util.Log;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 字母排序表
 */
public class CountryIndexBarView extends View {
	
	float mIndexbarMargin;
	Paint mIndexPaint;
	float mSideIndexY;
	boolean mIsIndexing = false;
	/**
	 * -1 means no section is under the finger; it is set by filterListItem and reset when a touch
	 * leaves the strip or ends.
	 */
	int mCurrentSectionPosition = -1;
	ArrayList<RoamingCountrysEntityList> mCountryList;
	/**
	 * Row positions in mCountryList where each section starts, one per drawn letter.
	 */
	public ArrayList<Integer> mListSections;
	IIndexBarFilter mIndexBarFilter;
	CountryListView listView;
	Context mContext = null;

	public CountryIndexBarView(Context context) {
		super(context);
		mContext = context;
	}

	public CountryIndexBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mContext = context;
	}

	public CountryIndexBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		mContext = context;

	}

	/**
	 * getLeft and getTop are in the parent list's coordinates, and CountryListView forwards its
	 * own touch events here, so x and y are in the same space; only the left edge and the vertical
	 * span are checked.
	 */
	boolean contains(float x, float y) {
		
		return (x >= this.getLeft() && y >= this.getTop() && y <= this
				.getTop() + this.getMeasuredHeight());
	}

	void filterListItem(float y) {
		
		mSideIndexY = y;
		
		// Height and section count are both ints, so this divides as integers before scaling:
		// height 600 with 20 sections gives 600/20*3 = 90. onDraw computes the same two values,
		// and they must stay equal so a touch lands on the letter drawn under it.
		float sectionMargin = this.getMeasuredHeight()/ mListSections.size() * 3;
		float indexItemHeight = (this.getMeasuredHeight() - mIndexbarMargin * 2) / mListSections.size() / 3 * 2;
		
		// With top 0, margin 10, sectionMargin 90 and an item height of (600-20)/20/3*2 ≈ 19.33, a
		// touch at y 150 gives 50/19.33, truncated to 2, the third section; results outside
		// 0..size-1 are ignored below.
		mCurrentSectionPosition = (int) ((mSideIndexY - this.getTop()- mIndexbarMargin - sectionMargin) / indexItemHeight);
		if (mCurrentSectionPosition >= 0
				&& mCurrentSectionPosition < mListSections.size()) {
			// The entry is a row position in the country list, not a letter, and it is the row the
			// list will scroll to.
			int index = mListSections.get(mCurrentSectionPosition);
			
			String previewText = "";
			// The label stays empty when the row has no country entity or no pinyin.
			if(mCountryList.get(index).getmRoamingCountryEntity() != null && mCountryList.get(index).getmRoamingCountryEntity().getPinyin() != null){
				previewText = mCountryList.get(index).getmRoamingCountryEntity().getPinyin().substring(0, 1).toUpperCase(Locale.getDefault());
			}
			
			// 类型 0 时第一项为热门分组
			if(listView.getType() == 0 && index == 0){
				previewText = "热";
			}
			
			mIndexBarFilter.filterList(mSideIndexY, index, previewText);
		}
	}
	
	/**
	 * Builds the label for a row position. For list type 0, position 0 is the hot group shown as
	 * 热; for any other type it is shown as A. Every other position uses the uppercased first
	 * pinyin letter, or an empty string when the entity or pinyin is missing.
	 */
	public String getSectionText(int index){
		String previewText = "";
		
		if(listView.getType() == 0 ){
			if(index == 0){
				previewText = "热";
			}else{
				if(mCountryList.get(index).getmRoamingCountryEntity() != null && mCountryList.get(index).getmRoamingCountryEntity().getPinyin() != null){
					previewText = mCountryList.get(index).getmRoamingCountryEntity().getPinyin().substring(0, 1).toUpperCase(Locale.getDefault());
				}
			}
		}else{
			if(index == 0){
				previewText = "A";
			}else{
				if(mCountryList.get(index).getmRoamingCountryEntity() != null && mCountryList.get(index).getmRoamingCountryEntity().getPinyin() != null){
					previewText = mCountryList.get(index).getmRoamingCountryEntity().getPinyin().substring(0, 1).toUpperCase(Locale.getDefault());
				}
			}
		}
		return previewText;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn for zero or one section.
		if (mListSections != null && mListSections.size() > 1) {
			
			
			Log.v("onDraw", "mListSections.size() : " + mListSections.size());
			
			float sectionMargin = this.getMeasuredHeight()/ mListSections.size() * 3;
			float indexItemHeight = (this.getMeasuredHeight() - mIndexbarMargin * 2) / mListSections.size() / 3 * 2;
			// 文字在每项中垂直居中
			float indexTopY = sectionMargin + (indexItemHeight - (mIndexPaint.descent() - mIndexPaint.ascent())) / 2;
			

			for (int i = 0; i < this.mListSections.size(); i++) {

				float paddingLeft= 0.0f;
				// Centres each label horizontally: a 30 pixel wide strip and a 10 pixel wide
				// letter give a left offset of 10.
				float width = mIndexPaint.measureText(getSectionText(mListSections.get(i)));
				paddingLeft = (this.getMeasuredWidth() - width ) / 2;
				
				if(mCountryList.get(mListSections.get(i)).getmRoamingCountryEntity() != null){
					
				Log.v("onDraw", "paddingLeft : " + paddingLeft);

				}
				Log.v("onDraw", "mListSections.get(" + i +")= " + getSectionText(mListSections.get(i)));
				// The baseline for label i is the top margin plus i item heights plus the centring
				// offset and the paint's descent.
				canvas.drawText(getSectionText(mListSections.get(i)), paddingLeft,
						mIndexbarMargin + i * indexItemHeight + indexTopY + mIndexPaint.descent(), mIndexPaint);
				
			}
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true only for a down or move inside the strip, which is how CountryListView
		// decides to consume the event and show the preview. Leaving the strip during a move
		// resets the section but keeps indexing on, so sliding back in resumes; the up event ends
		// indexing.
		int action = event.getAction();
		float y = event.getY();
		float x = event.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (contains(x, y)) {
				mIsIndexing = true;
				filterListItem(y);
				return true;
			} else {
				mCurrentSectionPosition = -1;
				return false;
			}

		case MotionEvent.ACTION_MOVE:
			if (mIsIndexing) {
				if (contains(x, y)) {
					filterListItem(y);
					return true;
				} else {
					mCurrentSectionPosition = -1;
					return false;
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			if (mIsIndexing) {
				mIsIndexing = false;
				mCurrentSectionPosition = -1;
			}
			break;
		}
		return false;
	}

	/**
	 * The lists are stored by reference, and the paint's colour, text size and the strip margin
	 * come from resources each time this is called.
	 */
	public void setData(CountryListView listView,
			ArrayList<RoamingCountrysEntityList> countrys,
			ArrayList<Integer> listSections) {
		mCountryList = countrys;
		mListSections = listSections;
		mIndexBarFilter = listView;
		this.listView = listView;
        mIndexbarMargin = mContext.getResources().getDimension(R.dimen.index_bar_view_margin);
		mIndexPaint = new Paint();
		mIndexPaint.setColor(mContext.getResources().getColor(R.color.color_flow_details_money));
		mIndexPaint.setAntiAlias(true);
		mIndexPaint.setTextSize(mContext.getResources().getDimension(R.dimen.index_bar_view_text_size));
	}
	
}

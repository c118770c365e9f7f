/*
 * GridView whose height grows to fit all of its rows, while its width still follows the parent's
 * spec.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AreaGridview extends GridView {

    public AreaGridview(Context context) {
        super(context);
    }

    public AreaGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public AreaGridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	/**
	 * The size is shifted right by two because the top two bits of a MeasureSpec hold the mode.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// measure at full height so every row is shown without scrolling
		super.onMeasure(widthMeasureSpec,   
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  MeasureSpec.AT_MOST));
	
	}
}

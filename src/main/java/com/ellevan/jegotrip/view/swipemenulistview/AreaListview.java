/*
 * ListView measured against a very large AT_MOST height instead of its parent's height constraint,
 * so it requests room for all of its rows.
 */
package com.ellevan.jegotrip.view.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AreaListview extends ListView
{

	public AreaListview(Context context) {
		super(context);
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
     // Integer.MAX_VALUE >> 2 is used because a MeasureSpec keeps its top two bits for the mode,
     // so the size must fit in the remaining bits.
     int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
      MeasureSpec.AT_MOST);
     super.onMeasure(widthMeasureSpec, expandSpec);
    }
	public AreaListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AreaListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}

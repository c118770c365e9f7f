/*
 * A ListView subclass whose three constructors and onMeasure only pass their arguments through to
 * ListView, so it measures and behaves like a plain ListView.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class TrafficManagerListView extends ListView {
	public TrafficManagerListView(Context context) {
		super(context);
	}

	public TrafficManagerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TrafficManagerListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The specs are passed through unchanged, so the list takes whatever height ListView's own
		// measuring gives it.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}

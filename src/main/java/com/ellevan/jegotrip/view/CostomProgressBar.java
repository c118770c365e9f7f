/*
 * A plain ProgressBar that also satisfies Pullable, always reporting that it cannot be pulled down
 * and doing nothing when asked.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CostomProgressBar extends ProgressBar implements Pullable{

	public CostomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean getIsCanPullDown() {
		return false;
	}

	@Override
	public void canPullDown() {

	}

}

/*
 * An action-bar activity that hands swipe-to-go-back behaviour to the swipebacklayout library's
 * SwipeBackActivityHelper. The helper is created and started in onCreate and finished in
 * onPostCreate, so the other methods depend on both having run first. View lookups fall back to
 * the helper, and the gesture toggle and swipe-to-finish both go through the helper's
 * SwipeBackLayout.
 */
package com.ellevan.jegotrip.view;

import android.os.Bundle;
import android.view.View;

import com.ellevan.jegotrip.ui.BaseActionBarActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

public class SwipeBackActionBarActivity extends BaseActionBarActivity implements SwipeBackActivityBase {
	private SwipeBackActivityHelper mHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new SwipeBackActivityHelper(this);
		mHelper.onActivityCreate();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mHelper.onPostCreate();
	}

	@Override
	public View findViewById(int id) {
		View v = super.findViewById(id);
		// The activity's own hierarchy is searched first, and the helper is asked only when that
		// lookup returns null.
		if (v == null)
			return mHelper.findViewById(id);
		return v;
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		return mHelper.getSwipeBackLayout();
	}

	@Override
	public void setSwipeBackEnable(boolean enable) {
		getSwipeBackLayout().setEnableGesture(enable);
	}

	@Override
	public void scrollToFinishActivity() {
		getSwipeBackLayout().scrollToFinishActivity();
	}
}

/*
 * Shows the activity_popwindow layout and closes the screen when the cancel image is tapped.
 */
package com.ellevan.jegotrip.translation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellevan.jegotrip.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class PopwindowActivity extends Activity {

	@Bind(R.id.img_cancel)
	ImageView imgCancel;
	@Bind(R.id.activity_test)
	LinearLayout activityTest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_popwindow);
		// Must run after setContentView, because binding looks up views in the layout that is
		// already set.
		ButterKnife.bind(this);
	}

	@OnClick(R.id.img_cancel)
	public void onViewClicked() {
		// Closing the activity is the only action on this screen.
		this.finish();
	}
}

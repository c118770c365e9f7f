/*
 * Screen with a toolbar whose home button closes it: start launches it, and onCreate inflates the
 * layout, binds the views and installs the toolbar as the action bar.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;

public class SMSListActivity extends BaseActionBarActivity {

	@Bind(R.id.tv_msg_edit)
	TextView tvMsgEdit;
	@Bind(R.id.toolbar)
	Toolbar toolbar;

	public static void start(Context context) {
		Intent intent = new Intent(context, SMSListActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms_list);
		// Binding must follow setContentView so the views exist, and must come before
		// setSupportActionBar, which needs toolbar to be non-null.
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);
		// setDisplayOptions with a single flag clears every other display option, so only the up
		// arrow is shown.
		getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);
	}

	private void initView() {

	}

	/**
	 * android.R.id.home 是标题栏左边返回箭头 点击事件事件id
	 * */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}

/*
 * Shows a fixed layout below a toolbar with a back arrow, and tapping the arrow closes the screen.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;

public class TranslateProblemActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translate_problem);
		setupToolbar();
	}
	
	/**
	 * Must run after setContentView, because findViewById searches the inflated layout.
	 * getSupportActionBar returns the toolbar only after setSupportActionBar.
	 */
	private void setupToolbar() {
		Toolbar toolbar= (Toolbar) findViewById(R.id.trahslate_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}

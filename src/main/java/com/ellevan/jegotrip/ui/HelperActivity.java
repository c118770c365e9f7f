/*
 * Lists help topics in one of three categories chosen by radio tabs. Price questions,
 * troubleshooting and roaming activation map to mCheckedType 1, 2 and 3, which is passed to a new
 * HelperListAdapter each time the tab changes. Each change also records a named analytics event
 * through RecordEventForMob, and the up arrow records its own event before closing. The screen
 * registers with SysApplication and closes on a swipe from the left edge.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.HelperListAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.view.SwipeBackActionBarActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class HelperActivity extends SwipeBackActionBarActivity {

	/** The list view. */
	protected ListView listView;

	/** The mAdapter. */
	private HelperListAdapter mAdapter;

	/** The tab_price_query. */
	private RadioButton mPriceQuery;

	/** The tab_trouble_shooting. */
	private RadioButton mTroubleShooting;

	/** The tab_activate_roaming. */
	private RadioButton mActivateRoaming;

	/** The helper_types. */
	private RadioGroup mTypes;

	/** The mContext. */
	private Context mContext;

	private NetUtil mNetUtil;

	/** The mCheckedType. */
	private int mCheckedType;

	private static final String TAG = "HelperActivity";

	private SwipeBackLayout mSwipeBackLayout;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helper);
		SysApplication.getInstance().addActivity(this);
		Toolbar toolbar = (Toolbar) findViewById(R.id.helper_main_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		mContext = this;
		mNetUtil = new NetUtil(mContext);
		listView = (ListView) findViewById(R.id.pull_refresh_list);
		mTypes = (RadioGroup) findViewById(R.id.helper_types);
		mPriceQuery = (RadioButton) findViewById(R.id.tab_price_query);
		mTroubleShooting = (RadioButton) findViewById(R.id.tab_trouble_shooting);
		mActivateRoaming = (RadioButton) findViewById(R.id.tab_activate_roaming);

		mTypes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Button states are read instead of checkedId; if no button is checked, the type
				// keeps its previous value and the list is rebuilt for it.
				if (mPriceQuery.isChecked()) {
					mCheckedType = 1;
					RecordEventForMob.recordNetworkEvent("btn_helpdesk_costrelated",
							mNetUtil,
							mContext);
				} else if (mTroubleShooting.isChecked()) {
					mCheckedType = 2;
					RecordEventForMob.recordNetworkEvent("btn_helpdesk_quickfix",
							mNetUtil, mContext);
				} else if (mActivateRoaming.isChecked()) {
					mCheckedType = 3;
					RecordEventForMob.recordNetworkEvent("btn_helpdesk_activationrelated",
							mNetUtil, mContext);
				}

				// A new adapter is made on each change, so the list is rebuilt from scratch for
				// the chosen category.
				mAdapter = new HelperListAdapter(group.getContext(),
						mCheckedType);
				listView.setAdapter(mAdapter);
			}
		});
		// The starting type comes from the tab checked in the layout, because the listener only
		// reacts to later changes.
		if (mPriceQuery.isChecked()) {
			mCheckedType = 1;
		} else if (mTroubleShooting.isChecked()) {
			mCheckedType = 2;
		} else if (mActivateRoaming.isChecked()) {
			mCheckedType = 3;
		}
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		mAdapter = new HelperListAdapter(this, mCheckedType);
		listView.setAdapter(mAdapter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// The event is recorded before finish() so the back action is logged.
			RecordEventForMob.recordNetworkEvent("btn_helpdesk_back", mNetUtil, mContext);
			finish();
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

}

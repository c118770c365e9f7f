/*
 * Shows a fixed list of stock phrases and hands the tapped one back to the caller as an activity
 * result. onCreate builds the rows from string resources. A row tap sets RESULT_OK with the phrase
 * under the "content" extra and closes. The on-screen back button and hardware back close without
 * setting a result. Every exit goes through closeActivity, so the same close animation plays.
 */
package com.ellevan.jegotrip.helpdesk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

/**
 * 选择常用语并返回
 *
 */
public class ShortCutMsgActivity extends BaseActivity {
	/**
	 * Row order follows this array, so tapping position 1 returns the text of
	 * R.string.text_weight.
	 */
	protected int[] labelIds = new int[]{ R.string.text_fahuo, R.string.text_weight, R.string.text_color,  R.string.text_kuaidi };
	private ArrayAdapter<String> adapter;
	private ListView listView;
	private TextView titleView;
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.em_activity_shortcut);
		initViews();
		
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		for (int labelId : labelIds) {
			adapter.add(getString(labelId));
		}
		
		listView.setAdapter(adapter);
		titleView.setText("常用语");
		backButton.setOnClickListener(new BackClickListener());
		listView.setOnItemClickListener(new SelectItemListener());
	}
	
	private void initViews() {
		listView = (ListView) findViewById(R.id.list);
		titleView = (TextView)findViewById(R.id.txtTitle);
		backButton = (ImageButton)findViewById(R.id.ib_back);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		closeActivity();
	}
	
	private void closeActivity(){
		finish();
		// Called right after finish so the exit uses activity_close and the incoming screen gets
		// no animation.
		overridePendingTransition(0, R.anim.activity_close);
	}
	
	class BackClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			closeActivity();
		}
	}
	
	class SelectItemListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String content = parent.getItemAtPosition(position).toString();
			setResult(RESULT_OK, new Intent().putExtra("content", content));
			closeActivity();
		}
	}
}

/*
 * Non-cancelable two-button dialog built from a title, optional content text and two button
 * labels. onCreate sets the layout, binds the views, applies the texts and registers the dialog
 * itself as the click listener of both buttons. Sure calls gotoSetting and cancel calls
 * cancelSetting on the SeetingCheckListener, passing the dialog. The dialog never dismisses
 * itself, so the listener has to.
 */
package com.ellevan.jegotrip2.call.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class SettingPowerDialog extends Dialog  implements View.OnClickListener {
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_content)
	TextView tvContent;
	@Bind(R.id.rl_title)
	LinearLayout rlTitle;
	@Bind(R.id.view_one)
	View viewOne;
	@Bind(R.id.btn_cancel)
	Button btnCancel;
	@Bind(R.id.view_two)
	View viewTwo;
	@Bind(R.id.btn_sure)
	Button btnSure;
	@Bind(R.id.ll_root)
	LinearLayout llRoot;
	@Bind(R.id.rl_base)
	LinearLayout rlBase;
	private Context context;
	private SeetingCheckListener listener;
	private String title;
	private String content;
	private String sureString;
	private String cancelString;

	public SettingPowerDialog(Context context, String title, String content, String sureString, String cancelString,
	                          SeetingCheckListener listener) {
		super(context, R.style.dialog3);
		this.context = context;
		this.listener = listener;
		this.title = title;
		this.content = content;
		this.sureString = sureString;
		this.cancelString = cancelString;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_sure:
				listener.gotoSetting(SettingPowerDialog.this);
				break;
			case R.id.btn_cancel:
				listener.cancelSetting(SettingPowerDialog.this);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_power_dialog);
		ButterKnife.bind(this);
		tvTitle.setText(title);
		btnSure.setText(sureString);
		btnCancel.setText(cancelString);
		// The listeners are set after binding, because the button fields are null before
		// ButterKnife.bind.
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		setCancelable(false);
		// Null or empty content hides the body view with GONE, so it takes no space in the layout.
		if (!TextUtils.isEmpty(content)) {
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(content);
		} else {
			tvContent.setVisibility(View.GONE);
		}

	}

	public interface SeetingCheckListener {
		void gotoSetting(Dialog dialog);

		void cancelSetting(Dialog dialog);
	}
}

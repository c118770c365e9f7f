/*
 * A message dialog with a scrollable body, an optional title, an OK button and an optional cancel
 * button. onCreate calls initViews, which inflates the layout, wires both buttons and sets
 * visibility, then applies the same texts and listeners again. Cancel only dismisses. OK dismisses
 * and, when a deep link is set, passes it to DeepLinkUtil with the stored context. The constructor
 * used decides the optional parts: the Boolean one can hide cancel but leaves cancelText and
 * deepLink null, while the six-argument one leaves cancelHidden false.
 */
package com.ellevan.jegotrip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.util.StringUtils;

public class UmDialog extends Dialog implements View.OnClickListener {

	TextView tvTitle;
	TextView tvMessage;
	TextView tvOk;
	TextView tvCancel;
	private Context context;
	private View divider;

	private String title;
	private String message;
	private String okText;
	private String cancelText;
	private boolean cancelHidden;
	private String deepLink;

	/**
	 * The Boolean argument is unboxed into the primitive field, so passing null throws a
	 * NullPointerException.
	 */
	public UmDialog(Context context, String title, String message,
					String okText, Boolean cancelHidden) {
		super(context, R.style.dialog3);
		this.context = context;
		this.title = title;
		this.message = message;
		this.okText = okText;
		this.cancelHidden = cancelHidden;
	}

	private void initViews() {
		setContentView(R.layout.um_dialog);
		tvTitle = findViewById(R.id.tv_um_title);
		// Hidden first; applyTitle at the end of this method shows it only for a non-empty title.
		tvTitle.setVisibility(View.GONE);
		tvMessage = findViewById(R.id.tv_um_message);
		tvMessage.setText(this.message);
		// Lets a long message scroll inside the TextView.
		tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
		tvCancel = findViewById(R.id.tv_um_cancel);
		tvOk = findViewById(R.id.tv_um_ok);
		tvCancel.setOnClickListener(this);
		tvOk.setOnClickListener(this);
		divider = findViewById(R.id.divider);
		// The divider's visibility always follows the cancel button's.
		if (cancelHidden) {
			tvCancel.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		} else {
			tvCancel.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		}

		if (StringUtils.isBlank(this.okText) == false) {
			tvOk.setText(this.okText);
		}
		if (StringUtils.isBlank(this.cancelText) == false) {
			tvCancel.setText(this.cancelText);

		}
		applyTitle(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_um_cancel:
			super.dismiss();
			break;
		case R.id.tv_um_ok:
			// The dialog is dismissed before the deep link is opened; with no link, OK behaves
			// like cancel.
			super.dismiss();
			if(!TextUtils.isEmpty(deepLink)){
				DeepLinkUtil.skipToPage(context,deepLink);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		tvTitle.setText(title);
		tvMessage.setText(message);
		if (StringUtils.isBlank(okText) == false) tvOk.setText(okText);
		if (StringUtils.isBlank(cancelText) == false) tvCancel.setText(cancelText);
		tvOk.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		setCancelable(false);

	}

	public UmDialog(Context context, String title, String message, String okText, String cancelText,String deepLink) {
		super(context, R.style.dialog3);
		this.context = context;
		this.title = title;
		this.message = message;
		this.okText = okText;
		this.cancelText = cancelText;
		this.deepLink = deepLink;
	}

	/**
	 * Public so the title can be changed after onCreate; it reads tvTitle, so it needs initViews
	 * to have run first. An empty or null title hides the view and leaves the stored title
	 * unchanged.
	 */
	public void applyTitle(String title) {
		if (TextUtils.isEmpty(title)) {
			tvTitle.setVisibility(View.GONE);
		} else {
			tvTitle.setVisibility(View.VISIBLE);
			this.title = title;
			tvTitle.setText(title);
		}
	}

}

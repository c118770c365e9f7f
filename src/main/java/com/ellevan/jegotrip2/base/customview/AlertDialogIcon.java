/*
 * Shows a message dialog with an OK button and an optional cancel button, built from the
 * alert_dialog_icon layout. Each constructor stores the message and button options and then calls
 * initContent, which inflates the layout, binds the views and applies those options, so every
 * setter below can use the view fields once construction returns. The title stays hidden until
 * setTitle gets a non-null value. A button click closes the dialog if it is showing and then calls
 * the listener registered for that button.
 */
package com.ellevan.jegotrip2.base.customview;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.view.BaseDialog;

public class AlertDialogIcon extends BaseDialog implements View.OnClickListener {

	private String mTitle;
	private String mContent;
	
	/**
	 * Custom button labels, set only by the four-argument constructor; null or empty keeps the
	 * label that the layout defines.
	 */
	private String mOkText;
	private String mNgText;

	private TextView mTitleText;
	private TextView mMessageText;
	/**
	 * Button listeners receive it rather than this dialog.
	 */
	private BaseDialog mBaseDialog;
	/**
	 * Static, so the last constructor run decides whether cancel is hidden.
	 */
	private static boolean mSingleButton = false;
	private TextView btn_ok;
	private TextView btn_cancel;
	private DialogInterface.OnClickListener mOkOnClickListener;
	private DialogInterface.OnClickListener mNgOnClickListener;

	/**
	 * Shows both buttons with the layout's default labels.
	 */
	public AlertDialogIcon(Context context, String msg) {
		super(context);
		mContent = msg;
		mSingleButton = false;
		mBaseDialog = new BaseDialog(context);
		initContent();
	}
	public AlertDialogIcon(Context context, String msg, String okText, String ngText) {
		super(context);
		mContent = msg;
		mSingleButton = false;
		mBaseDialog = new BaseDialog(context);
		this.mOkText = okText;
		this.mNgText = ngText;
		initContent();
	}

	/**
	 * True hides the cancel button; a null Boolean fails when it is unboxed into the static flag.
	 */
	public AlertDialogIcon(Context context, String msg, Boolean singleButton) {
		super(context);
		mContent = msg;
		mSingleButton = singleButton;
		mBaseDialog = new BaseDialog(context);
		initContent();
		
	}

	/**
	 * Runs once from every constructor, after the fields it reads (mContent, mSingleButton,
	 * mOkText, mNgText) have been assigned.
	 */
	private void initContent() {
		setContentView(R.layout.alert_dialog_icon);
	
		
		mTitleText = (TextView) findViewById(R.id.title);
		// The title starts hidden; only setTitle with non-null text shows it.
		mTitleText.setVisibility(View.GONE);
		
		mMessageText = (TextView) findViewById(R.id.alert_message);
		mMessageText.setText(mContent);
		
		btn_cancel = (TextView) findViewById(R.id.btn_cancel);
		btn_ok = (TextView) findViewById(R.id.btn_ok);

		btn_cancel.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		
		if (mSingleButton) {
			btn_cancel.setVisibility(View.GONE);
		} else {
			btn_cancel.setVisibility(View.VISIBLE);
		}
		
		if (!StringUtils.isEmpty(mOkText)){
			btn_ok.setText(mOkText);
		}

		if (!StringUtils.isEmpty(mNgText)){
			btn_cancel.setText(mNgText);
		}

	}

	private void initTitle() {
		mTitleText.setVisibility(View.VISIBLE);
		mTitleText.setText(mTitle);
	}

	/**
	 * Null hides the message view and keeps the old mContent; any other value, even an empty one,
	 * shows the view with that text.
	 */
	public void setText(String msg) {
		if (msg == null) {
			mMessageText.setVisibility(View.GONE);
		} else {
			mMessageText.setVisibility(View.VISIBLE);
			mContent = msg;
			mMessageText.setText(mContent);

		}
	}

	public void setTitle(String title) {
		if (title == null) {
			mTitleText.setVisibility(View.GONE);
		} else {
			mTitleText.setVisibility(View.VISIBLE);
			mTitle = title;
			mTitleText.setText(mTitle);

		}
	}

	public void setButtonOkTextColor(int color){
		btn_ok.setTextColor(color);
	}

	public void setButtonNgTextColor(int color){
		btn_cancel.setTextColor(color);
	}

	public void setButtonOkBackground(int rid){
		btn_ok.setBackgroundResource(rid);
	}

	public void setButtonNgBackground(int rid){
		btn_cancel.setBackgroundResource(rid);
	}

	public void setBtnOkText(String text){
		btn_ok.setText(text);
	}

	public void setBtnNgText(String text){
		btn_cancel.setText(text);
	}

	/**
	 * The listener is read only at click time, so it may be set before or after the dialog is
	 * shown.
	 */
	public void setBtnOkLinstener(DialogInterface.OnClickListener okOnClickListener) {
		this.mOkOnClickListener = okOnClickListener;
	}

	public void setBtnNgLinstener(DialogInterface.OnClickListener ngOnClickListener) {
		this.mNgOnClickListener = ngOnClickListener;
	}

	/**
	 * Calls the base dismiss only while the dialog is showing, so calling it on a hidden dialog
	 * does nothing.
	 */
	@Override
	public void dismiss() {
		if (this.isShowing()) {
			super.dismiss();
		}
	}

	/**
	 * The dialog is closed before the listener runs, and the listener's which argument is 1 for OK
	 * and 0 for cancel.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_ok:
				if (this.isShowing()) {
					super.dismiss();
				}
				if (mOkOnClickListener != null) {
					mOkOnClickListener.onClick(mBaseDialog, 1);
				}
			break;
			case R.id.btn_cancel:
				if (this.isShowing()) {
					super.dismiss();
				}
				if (mNgOnClickListener != null) {
					mNgOnClickListener.onClick(mBaseDialog, 0);
				}
			break;
		}
	}
}

/*
 * An alert-style dialog on BaseDialog with an optional title, a message and OK/cancel buttons. The
 * content view is built in the constructor, so the text, color and background setters work before
 * show. Either button dismisses the dialog if it is showing, then calls the matching
 * DialogInterface listener if one is set. The listener receives a separate BaseDialog instance,
 * with 1 for OK or 0 for cancel.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.view.BaseDialog;

public class OrderDialog extends BaseDialog implements View.OnClickListener {

	/**
	 * ready and hideTitle are static, so every new OrderDialog resets them for all instances. hideTitle
	 * is read in initContent right after the constructor sets it.
	 */
	private static boolean ready;
	private static boolean hideTitle;
	/**
	 * A second BaseDialog created in each constructor. Listeners receive it rather than this
	 * OrderDialog.
	 */
	private BaseDialog mBaseDialog;

	private DialogInterface.OnClickListener okListener, ngListener;
	private TextView btnCancel, btnOk;
	private TextView titleView, messageView;
	private View spacerView;
	private String titleText, messageText,okText,cancelText;

	public OrderDialog(Context context, String title, String message,String ok,String cancel) {
		super(context);
		this.titleText = title;
		this.messageText = message;
		ready = false;
		hideTitle = false;
		this.mBaseDialog = new BaseDialog(context);
		this.okText=ok;
		this.cancelText=cancel;

		initContent();
	}

	public OrderDialog(Context context, String message,String ok,String cancel) {
		super(context);
		this.messageText = message;
		ready = false;
		hideTitle = true;
		this.mBaseDialog = new BaseDialog(context);
		this.okText=ok;
		this.cancelText=cancel;
		initContent();
	}

	/**
	 * Reads titleText, messageText, okText, cancelText and the static hideTitle only once. Both
	 * constructors therefore set all of them before calling it.
	 */
	private void initContent() {
		setContentView(R.layout.alert_dialog);
		titleView = (TextView) findViewById(R.id.title);
		if (hideTitle) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(titleText);
		}

		messageView = (TextView) findViewById(R.id.alert_message);
		messageView.setText(messageText);
		btnCancel = (TextView) findViewById(R.id.btn_cancel);
		btnOk = (TextView) findViewById(R.id.btn_ok);
		btnCancel.setOnClickListener(this);
		btnOk.setOnClickListener(this);


		// Blank ok or cancel text, as judged by StringUtils.isBlank, keeps the labels defined in
		// the alert_dialog layout.
		if(!StringUtils.isBlank(okText)){
			btnOk.setText(okText);
		}
		if(!StringUtils.isBlank(cancelText)){
			btnCancel.setText(cancelText);
		}
	}


	


	@Override
	public void dismiss() {
		// The isShowing guard makes repeated dismiss calls do nothing once the dialog is already
		// closed.
		if (isShowing()) { super.dismiss(); }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_ok:
				// Calls super.dismiss directly with the same guard as the override. The dialog is
				// therefore closed before the listener runs.
				if (isShowing()) { super.dismiss(); }

				if (this.okListener != null) {
					okListener.onClick(mBaseDialog, 1);
				}
				break;
			case R.id.btn_cancel:
				if (isShowing()) { super.dismiss(); }

				if (this.ngListener != null) {
					// The cancel listener gets which = 0 and the OK listener gets which = 1. A
					// listener can tell them apart by that value when one object is set for both.
					ngListener.onClick(mBaseDialog, 0);
				}
				break;
			default:
				break;
		}

	}

	public void setBtnNgLinstener(DialogInterface.OnClickListener linstener) {
		ngListener = linstener;
	}

	/**
	 * Can be called at any time after construction, because initContent has already found
	 * btnCancel. It replaces any label the constructor applied.
	 */
	public void setBtnNgText(String text) {
		btnCancel.setText(text);
	}

	public void setBtnOkLinstener(DialogInterface.OnClickListener linstener) {
		okListener = linstener;
	}

	public void  setBtnOkText(String text) {
		btnOk.setText(text);
	}

	public void setButtonNgBackground(int id) {
		btnCancel.setBackgroundResource(id);
	}

	/**
	 * The argument goes to TextView.setTextColor, which takes a color value and does not resolve
	 * it as a resource id. setButtonOkTextColor below works the same way.
	 */
	public void setButtonNgTextColor(int id) {
		btnCancel.setTextColor(id);
	}

	public void setButtonOkBackground(int id) {
		btnOk.setBackgroundResource(id);
	}

	public void setButtonOkTextColor(int id) {
		btnOk.setTextColor(id);
	}



}

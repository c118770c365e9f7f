/*
 * A push-message dialog that uses the shared umeng layout. onCreate binds the views, copies in the
 * title, content and button labels from the constructor, and sends button taps to
 * UpdateCheckListener's sureOrder or cancelOrder. show displays the dialog and then logs out
 * through SysApplication with the stored context, so the logout happens on every show, whatever
 * button is tapped later.
 */
package com.ellevan.jegotrip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;

import butterknife.Bind;
import butterknife.ButterKnife;

public class UmengPushDialog extends Dialog implements View.OnClickListener {

	private UpdateCheckListener callback;


	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.btn_sure)
	Button btnSure;
	@Bind(R.id.btn_cancel)
	Button btnCancel;

	@Bind(R.id.tv_content)
	TextView tvContent;

	private String title;
	private String sureText;
	private String cancelText;

	private String content;


	public UmengPushDialog(Context context, UpdateCheckListener callback, String title,
			String content, String sureText, String cancelText) {
		super(context, R.style.dialog3);
		this.context = context;
		this.callback = callback;
		this.title = title;
		this.content = content;

		this.sureText = sureText;
		this.cancelText = cancelText;

	}

	private Context context;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			// Passes this dialog so the callback can close it; a null callback makes the tap
			// throw.
			callback.sureOrder(this);
			break;
		case R.id.btn_cancel:
			callback.cancelOrder(this);

			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_umeng_dialog);
		ButterKnife.bind(this);
		// The title is set unconditionally, even when empty, so the title view keeps whatever
		// visibility the layout gives it.
		tvTitle.setText(title);
		tvContent.setText(content);
		btnSure.setText(sureText);
		btnCancel.setText(cancelText);
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		// Back-press cannot cancel the dialog, so it stays until the callback or other code
		// dismisses it.
		setCancelable(false);
	}


	/**
	 * Callbacks for the two buttons; the dialog itself does not dismiss on either tap.
	 */
	public interface UpdateCheckListener {
		void sureOrder(Dialog dialog);

		void cancelOrder(Dialog dialog);

	}

	// Showing this dialog signs the current user out.
	@Override
	public void show(){
		super.show();
		SysApplication.getInstance().logOut(context);
	}
}

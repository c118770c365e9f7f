/*
 * A confirm/cancel dialog with a title and two labelled buttons. It picks one of two layouts using
 * the useAltLayout flag, which only the six-argument constructor sets. onCreate inflates the
 * chosen layout, binds the three views, fills their texts and sends taps to the listener's
 * sureOrder or cancelOrder. Back-press cancellation is off.
 */
package com.ellevan.jegotrip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class UpdateCheckDialog extends Dialog implements View.OnClickListener {

	private UpdateCheckListener listener;

	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.btn_sure)
	Button btnSure;
	@Bind(R.id.btn_cancel)
	Button btnCancel;
	private String title;
	private String sureText;
	private String cancelText;
	/**
	 * Read only in onCreate, so changing it after the dialog is first created has no effect; both
	 * layouts must contain tv_title, btn_sure and btn_cancel or binding throws.
	 */
	boolean useAltLayout = false;

	public UpdateCheckDialog(Context context, UpdateCheckListener listener,
			String title, String sureText, String cancelText) {
		super(context, R.style.dialog3);
		this.context = context;
		this.listener = listener;
		this.title = title;
		this.sureText = sureText;
		this.cancelText = cancelText;

	}

	private Context context;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			// The listener gets this dialog and is responsible for dismissing it.
			listener.sureOrder(this);

			break;
		case R.id.btn_cancel:
			listener.cancelOrder(this);

			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// true selects the alternate layout; the five-argument constructor leaves this false.
		if(useAltLayout){
			setContentView(R.layout.layout_cancel_order_dialog1);
		}else{
			setContentView(R.layout.layout_cancel_order_dialog);
		}
		// Binding after the content view is set resolves the fields against whichever layout was
		// chosen.
		ButterKnife.bind(this);
		tvTitle.setText(title);

		btnSure.setText(sureText);
		btnCancel.setText(cancelText);
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		setCancelable(false);
	}

	public UpdateCheckDialog(Context context, UpdateCheckListener listener,
			String title, String sureText, String cancelText,boolean useAltLayout) {
		super(context, R.style.dialog3);
		this.context = context;
		this.listener = listener;
		this.title = title;
		this.sureText = sureText;
		this.cancelText = cancelText;
		this.useAltLayout = useAltLayout;

	}

	/**
	 * Button callbacks; as in the other dialogs here, dismissal is left to the implementer.
	 */
	public interface UpdateCheckListener {
		void sureOrder(Dialog dialog);

		void cancelOrder(Dialog dialog);

	}
}

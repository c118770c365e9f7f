/*
 * Shows a confirmation dialog with a cancel and a confirm button. onCreate inflates the layout,
 * binds both buttons and sends their clicks to onClick. Cancel just dismisses; confirm hands the
 * dialog to the listener, which then decides when to dismiss it.
 */
package com.ellevan.jegotrip.homepage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ellevan.jegotrip.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class DeleteJourneyDialog extends Dialog
	implements View.OnClickListener {
	@Bind(R.id.btn_cancel)
	Button btnCancel;
	@Bind(R.id.btn_sure)
	Button btnSure;
	private Context context;
	private DeleteJourneyListener deleteJourneyListener;

	/**
	 * The listener must be non-null, because a confirm click calls it without a check.
	 */
	public DeleteJourneyDialog(Context context, DeleteJourneyListener deleteJourneyListener) {
		super(context, R.style.dialog3);
		this.context = context;
		this.deleteJourneyListener = deleteJourneyListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
				this.dismiss();
				break;
			case R.id.btn_sure:
				deleteJourneyListener.toDeleteJourney(this);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_delete_journey_layout);
		// Binding has to happen before the listeners are attached below, or btnSure and btnCancel
		// would still be null.
		ButterKnife.bind(this);
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	public interface DeleteJourneyListener {
		void toDeleteJourney(Dialog dialog);
	}
}

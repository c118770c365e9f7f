/*
 * Looks up the confirmation dialog's cancel and confirm buttons by id in the source, casts each to
 * Button and stores it in the target's matching field.
 */
package com.ellevan.jegotrip.homepage.dialog;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class DeleteJourneyDialog$$ViewBinder<T extends DeleteJourneyDialog>
	implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
		target.btnCancel = (android.widget.Button) finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
		view = (View) finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
		target.btnSure = (android.widget.Button) finder.castView(view, R.id.btn_sure, "field 'btnSure'");
	}

	@Override
	public void unbind(T target) {
		// Clearing both fields after unbinding lets the dialog drop its references to the inflated
		// views.
		target.btnCancel = null;
		target.btnSure = null;
	}
}

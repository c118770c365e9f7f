/*
 * Finds the edit menu's edit text, delete text and root layout by id in the source and stores them
 * on the target. Taps on the edit and delete texts are forwarded to the target's toEdit and
 * toDelete.
 */
package com.ellevan.jegotrip.homepage.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EditJourneyDialog$$ViewBinder<T extends EditJourneyDialog> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'toEdit'");
		target.tvEdit = (TextView) finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
		// A debouncing listener ignores a repeat tap that arrives too quickly, so a fast double
		// tap does not open the editor twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.toEdit();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'toDelete'");
		target.tvDelete = (TextView) finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.toDelete();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.linear_root, "field 'linearRoot'");
		target.linearRoot = (LinearLayout) finder.castView(view, R.id.linear_root, "field 'linearRoot'");
	}

	@Override
	public void unbind(T target) {
		// Only the fields are cleared here; the click listeners set in bind stay attached to the
		// views themselves.
		target.tvEdit = null;
		target.tvDelete = null;
		target.linearRoot = null;
	}
}

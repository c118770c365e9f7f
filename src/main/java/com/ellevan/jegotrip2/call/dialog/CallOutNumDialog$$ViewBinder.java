/*
 * Wires CallOutNumDialog's four annotated views: bind finds each required view by id in the source
 * and casts it to the field's type, and unbind clears the fields. The quoted description names the
 * field in the error raised when a view is missing. The fields are package-private, which lets
 * this same-package class assign them.
 */
package com.ellevan.jegotrip2.call.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class CallOutNumDialog$$ViewBinder<T extends CallOutNumDialog> implements ButterKnife.ViewBinder<T> {


	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = (View) finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
		target.btnSure = (Button) finder.castView(view, R.id.btn_sure, "field 'btnSure'");
		view = (View) finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
		target.btnCancel = (Button) finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
		view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
		target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
	}

	@Override
	public void unbind(T target) {
		target.tvTitle = null;
		target.btnSure = null;
		target.btnCancel = null;
		target.tvContent = null;
	}
}

/*
 * ButterKnife binder that finds the four views of a TokenOverDueDialog and assigns them to its
 * package-private fields, then clears them on unbind. bind only works after the dialog's content
 * view is set, because each lookup is required: a missing id makes findRequiredView throw, and the
 * quoted field description goes into the error message.
 */
package com.ellevan.jegotrip.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class TokenOverDueDialog$$ViewBinder<T extends TokenOverDueDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair looks the view up by id, then casts it to the field's declared type, TextView
        // or Button.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
        target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
        target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the dialog's references to the inflated views.
        target.tvTitle = null;
        target.btnSure = null;
        target.btnCancel = null;
        target.tvContent = null;
    }
}

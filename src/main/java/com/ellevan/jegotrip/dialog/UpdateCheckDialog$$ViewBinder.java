/*
 * ButterKnife binder for UpdateCheckDialog covering its three views: the title and the two
 * buttons. bind requires each id in whichever layout the dialog inflated and throws otherwise.
 * unbind nulls the same three fields.
 */
package com.ellevan.jegotrip.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class UpdateCheckDialog$$ViewBinder<T extends UpdateCheckDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup casts the found view to the field type, TextView or Button.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
        target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
        target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    }

    @Override
    public void unbind(T target) {
        // Releases the view references held by the dialog.
        target.tvTitle = null;
        target.btnSure = null;
        target.btnCancel = null;
    }
}

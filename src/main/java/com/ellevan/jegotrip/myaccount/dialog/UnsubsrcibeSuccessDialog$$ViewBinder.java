/*
 * Finds the required btn_sure view in the source, casts it to Button and stores it in the target's
 * btnSure field; unbind sets that field back to null.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.view.View;
import android.widget.Button;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class UnsubsrcibeSuccessDialog$$ViewBinder<T extends UnsubsrcibeSuccessDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
        target.btnSure = (Button) finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    }

    @Override
    public void unbind(T target) {
        target.btnSure = null;
    }
}

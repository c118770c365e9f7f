/*
 * Binds the large-picture dialog's image into its igLargeHead field and attaches listeners built
 * from this binder and the target: a click and a long-click listener on the image, and a click
 * listener on rl_base. rl_base gets no field, so unbind only clears igLargeHead.
 */
package com.ellevan.jegotrip.dialog;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class LargePictureDialog$$ViewBinder<T extends LargePictureDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ig_large_head, "field 'igLargeHead', method 'onViewClicked', and method 'popLargeDialog'");
        target.igLargeHead = finder.castView(view, R.id.ig_large_head, "field 'igLargeHead'");
        view.setOnClickListener(
                new HeadClickListener(this, target));
        view.setOnLongClickListener(
                new HeadLongClickListener(this, target));
        view = finder.findRequiredView(source, R.id.rl_base, "method 'onViewClicked'");
        view.setOnClickListener(
                new BaseClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.igLargeHead = null;
    }
}

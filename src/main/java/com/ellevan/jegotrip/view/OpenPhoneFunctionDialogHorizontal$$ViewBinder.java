/*
 * A Butter Knife binder that fills the @Bind fields of OpenPhoneFunctionDialogHorizontal from its
 * inflated views. It also routes taps on the cancel and ok buttons to the target's onClick.
 * ButterKnife.bind(this) in the dialog's constructor calls bind with the dialog as the source, so
 * the layout must already be set. unbind only nulls the fields again.
 */
package com.ellevan.jegotrip.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;

public class OpenPhoneFunctionDialogHorizontal$$ViewBinder <T extends OpenPhoneFunctionDialogHorizontal> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is not in the view hierarchy, and its message uses the
        // description string. castView then checks that the view matches the field's type.
        view = (View) finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = (ImageView)finder.castView(view, R.id.image, "field 'image'");
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (LinearLayout) finder.castView(view, R.id.title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.message, "field 'message'");
        target.message = (TextView)finder.castView(view, R.id.message, "field 'message'");
        view = (View) finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
        target.contentContainer = (LinearLayout) finder.castView(view, R.id.content_container, "field 'contentContainer'");
        view = (View) finder.findRequiredView(source, R.id.title_container, "field 'titleContainer'");
        target.titleContainer = (LinearLayout) finder.castView(view, R.id.title_container, "field 'titleContainer'");
        view = (View) finder.findRequiredView(source, R.id.button_cancel, "field 'buttonCancel' and method 'onClick'");
        target.buttonCancel = (TextView) finder.castView(view, R.id.button_cancel, "field 'buttonCancel'");
        // DebouncingOnClickListener drops repeat taps that arrive before it re-enables itself, so
        // a fast double tap reaches onClick once. Both buttons share the same target method, which
        // tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.button_ok, "field 'buttonOk' and method 'onClick'");
        target.buttonOk = (TextView) finder.castView(view, R.id.button_ok, "field 'buttonOk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.button_container, "field 'buttonContainer'");
        target.buttonContainer = (LinearLayout) finder.castView(view, R.id.button_container, "field 'buttonContainer'");
        view = (View) finder.findRequiredView(source, R.id.dialog_generic_layout_root, "field 'dialogGenericLayoutRoot'");
        target.dialogGenericLayoutRoot = (LinearLayout) finder.castView(view, R.id.dialog_generic_layout_root, "field 'dialogGenericLayoutRoot'");
    }

    /**
     * Only the field references are cleared. The click listeners set in bind stay attached to the
     * button views.
     */
    @Override
    public void unbind(T target) {
        target.image = null;
        target.title = null;
        target.message = null;
        target.contentContainer = null;
        target.titleContainer = null;
        target.buttonCancel = null;
        target.buttonOk = null;
        target.buttonContainer = null;
        target.dialogGenericLayoutRoot = null;
    }
}

/*
 * Binds the views of OpenPhoneFunctionDialogVerticle into its fields and routes clicks on its two
 * buttons to the dialog's onClick, then clears those fields again on unbind. For each id, bind
 * first calls findRequiredView, which fails with the given description when the id is absent from
 * the source. It then calls castView, which checks the view against the field's type. Both button
 * listeners forward to the same target.onClick, which tells the buttons apart by view id. unbind
 * nulls the nine view fields but leaves the listeners attached to the views.
 */
package com.ellevan.jegotrip.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;

public class OpenPhoneFunctionDialogVerticle$$ViewBinder<T extends OpenPhoneFunctionDialogVerticle> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each castView and setOnClickListener call must
        // follow its own findRequiredView before the next lookup overwrites it.
        View view;
        view = (View) finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = (ImageView) finder.castView(view, R.id.image, "field 'image'");
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (LinearLayout) finder.castView(view, R.id.title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.message, "field 'message'");
        target.message = (TextView) finder.castView(view, R.id.message, "field 'message'");
        view = (View) finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
        target.contentContainer = (LinearLayout) finder.castView(view, R.id.content_container, "field 'contentContainer'");
        view = (View) finder.findRequiredView(source, R.id.title_container, "field 'titleContainer'");
        target.titleContainer = (LinearLayout) finder.castView(view, R.id.title_container, "field 'titleContainer'");
        // The description names both the field and the method, so a missing button1 is reported as
        // breaking both bindings.
        view = (View) finder.findRequiredView(source, R.id.button1, "field 'button1' and method 'onClick'");
        target.button1 = (TextView) finder.castView(view, R.id.button1, "field 'button1'");
        // DebouncingOnClickListener drops a second click that arrives before its debounce resets,
        // so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.button2, "field 'button2' and method 'onClick'");
        target.button2 = (TextView) finder.castView(view, R.id.button2, "field 'button2'");
        // button2 shares the single onClick handler with button1, so a new button id also needs a
        // case in that switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.button_container, "field 'buttonContainer'");
        target.buttonContainer = (LinearLayout) finder.castView(view, R.id.button_container, "field 'buttonContainer'");
        view = (View) finder.findRequiredView(source, R.id.dialog_generic_layout_root, "field 'dialogGenericLayoutRoot'");
        target.dialogGenericLayoutRoot = (LinearLayout) finder.castView(view, R.id.dialog_generic_layout_root, "field 'dialogGenericLayoutRoot'");
    }

    /**
     * unbind must mirror bind field for field; a field bound above but not nulled here keeps its
     * view referenced after unbind.
     */
    @Override
    public void unbind(T target) {
        target.image = null;
        target.title = null;
        target.message = null;
        target.contentContainer = null;
        target.titleContainer = null;
        target.button1 = null;
        target.button2 = null;
        target.buttonContainer = null;
        target.dialogGenericLayoutRoot = null;
    }
}

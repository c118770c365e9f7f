/*
 * Binds the popup's views and click handlers to a PhoneHelpDeskPopupWindow instance, as its
 * ButterKnife.bind call requests. bind looks up each view by id through findRequiredView, which
 * fails if the view is absent. It then casts each view to its field type and wires the three
 * clickable views to the target's methods. unbind clears all five view fields.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;

public class PhoneHelpDeskPopupWindow$$ViewBinder<T extends PhoneHelpDeskPopupWindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'cancel'");
        target.mCancel = (Button) finder.castView(view, R.id.cancel, "field 'mCancel'");
        // DebouncingOnClickListener drops a second tap that arrives before the first click has
        // been handled, so a quick double tap calls cancel once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.dial_phone_helpdesk, "field 'mDialPhoneHelpdesk' and method 'dialPhoneHelpDesk'");
        target.mDialPhoneHelpdesk = (Button) finder.castView(view, R.id.dial_phone_helpdesk, "field 'mDialPhoneHelpdesk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dialPhoneHelpDesk();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.pop_layout, "field 'mPopLayout'");
        target.mPopLayout = (RelativeLayout) finder.castView(view, R.id.pop_layout, "field 'mPopLayout'");
        // mSpace is declared as View, so it needs no cast and gets no click listener.
        target.mSpace = (View) finder.findRequiredView(source, R.id.space, "field 'mSpace'");
        view = (View) finder.findRequiredView(source, R.id.top_space, "field 'mTopSpace' and method 'touchToDismiss'");
        // mTopSpace is also a plain View, so the found view is assigned without castView.
        target.mTopSpace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.touchToDismiss();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the click listeners set in bind stay on the
        // views.
        target.mCancel = null;
        target.mDialPhoneHelpdesk = null;
        target.mPopLayout = null;
        target.mSpace = null;
        target.mTopSpace = null;
    }
}

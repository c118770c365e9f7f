/*
 * Fills the toolbar, code input and button fields of an InvitationActivity from its layout, and
 * wires the button to validateInvitationCode through a debouncing listener. unbind clears the same
 * three fields.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;

public class InvitationActivity$$ViewBinder<T extends InvitationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mainToolbar = finder.castView((View) finder.findRequiredView(source, R.id.invitation_main_toolbar, "field 'mInvitationMainToolbar'"), R.id.invitation_main_toolbar, "field 'mInvitationMainToolbar'");
        target.invitationCodeInput = finder.castView((View) finder.findRequiredView(source, R.id.invitation_code, "field 'mInvitationCode'"), R.id.invitation_code, "field 'mInvitationCode'");
        View view;
        // The button's view is held in a local, so one lookup serves both the field cast and the
        // click listener.
        view = (View) finder.findRequiredView(source, R.id.experience_now, "field 'mExperienceNow' and method 'validateInvitationCode'");
        target.experienceNowButton = finder.castView(view, R.id.experience_now, "field 'mExperienceNow'");
        // DebouncingOnClickListener filters rapid repeated clicks before doClick calls
        // validateInvitationCode on the target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.validateInvitationCode();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mainToolbar = null;
        target.invitationCodeInput = null;
        target.experienceNowButton = null;
    }
}

/*
 * Attaches click listeners to three rows of a WyxHelpDeskActivity layout, each calling the
 * activity's matching handler; those handlers are package-private, so this class has to stay in
 * the same package.
 */
package com.ellevan.jegotrip.homepage;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.ButterKnife;

public class WyxHelpDeskActivity$$ViewBinder<T extends com.ellevan.jegotrip.homepage.WyxHelpDeskActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = null;
        // findRequiredView fails if the id is missing from the layout; the quoted method name
        // appears in that failure message.
        view = (View) finder.findRequiredView(source, com.ellevan.jegotrip.R.id.rl_safe_line, "method 'toEmmergency'");
        // DebouncingOnClickListener ignores clicks that come too close after one it has just
        // handled, so a quick double tap starts one activity, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toEmmergency();
            }
        });

        view = (View) finder.findRequiredView(source, com.ellevan.jegotrip.R.id.rl_yellow_page, "method 'toYellowPage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toYellowPage();
            }
        });

        view = (View) finder.findRequiredView(source, com.ellevan.jegotrip.R.id.rl_embassy, "method 'toEmbassy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toEmbassy();
            }
        });

    }


    /**
     * Nothing is stored on target during bind, so there is nothing to release here.
     */
    @Override
    public void unbind(T target) {

    }
}

package com.ellevan.jegotrip.homepage;

import android.view.View;

import b.a.c_2;
import b.h_2;

/**
 * Wires the three rows to the activity's click methods by id. The ids and method names here must
 * match the k annotations in WyxHelpDeskActivity.
 */
public class WyxHelpDeskActivity$$ViewBinder<T extends com.ellevan.jegotrip.homepage.WyxHelpDeskActivity> implements h_2.d_2<T> {


    @Override
    public void bind(final h_2.b_2 finder, final T target, Object source) {
        View view = null;
        view = (View) finder.a(source, com.ellevan.jegotrip.R.id.rl_safe_line, "method 'toEmmergency'");
        view.setOnClickListener(new c_2() {
            @Override
            public void doClick(View view) {
                target.toEmmergency();
            }
        });

        view = (View) finder.a(source, com.ellevan.jegotrip.R.id.rl_yellow_page, "method 'toYellowPage'");
        view.setOnClickListener(new c_2() {
            @Override
            public void doClick(View view) {
                target.toYellowPage();
            }
        });

        view = (View) finder.a(source, com.ellevan.jegotrip.R.id.rl_embassy, "method 'toEmbassy'");
        view.setOnClickListener(new c_2() {
            @Override
            public void doClick(View view) {
                target.toEmbassy();
            }
        });

    }


    /**
     * Does nothing, so the click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {

    }
}

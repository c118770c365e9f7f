/*
 * Connects a JourneyHelpDialog to its layout through ButterKnife. bind looks up eight views by
 * resource id in the source and stores each one in the matching field of the target. For six of
 * those views it also attaches a click listener that calls a method on the target, and unbind
 * clears the fields again. The source must already hold the inflated layout, so bind has to run
 * after the content view is set.
 */
package com.ellevan.jegotrip.homepage.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;

public class JourneyHelpDialog$$ViewBinder<T extends JourneyHelpDialog>
		implements ButterKnife.ViewBinder<T> {
    @Override
	public void bind(final ButterKnife.Finder finder, final T target,Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_map, "field 'rlMap' and method 'toGoMap'");
        target.rlMap = finder.castView(view, R.id.rl_map, "field 'rlMap'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // pending until the next frame, so a fast double tap calls toGoMap only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.toGoMap();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_translate, "field 'rlTranslate' and method 'toTranslate'");
        target.rlTranslate = finder.castView(view, R.id.rl_translate, "field 'rlTranslate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.toTranslate();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_exchange, "field 'rlExchange' and method 'toExchange'");
        target.rlExchange = finder.castView(view, R.id.rl_exchange, "field 'rlExchange'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.toExchange();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_help, "field 'rlHelp' and method 'toHelp'");
        target.rlHelp = finder.castView(view, R.id.rl_help, "field 'rlHelp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.toHelp();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'toPhone'");
        target.rlPhone = finder.castView(view, R.id.rl_phone, "field 'rlPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.toPhone();
            }
        });
        // rlFlowCardAdd and rlRoot are bound as fields only; neither gets a click listener.
        view = finder.findRequiredView(source, R.id.rl_flow_card_add, "field 'rlFlowCardAdd'");
        target.rlFlowCardAdd = finder.castView(view, R.id.rl_flow_card_add, "field 'rlFlowCardAdd'");
        view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'");
        target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
        view = finder.findRequiredView(source, R.id.ig_journey_help, "field 'igJourneyHelp' and method 'hideHistoryJourney'");
        target.igJourneyHelp = finder.castView(view, R.id.ig_journey_help, "field 'igJourneyHelp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.hideHistoryJourney();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are set to null here; the listeners attached in bind stay on the views
        // and still capture the target.
        target.rlMap = null;
        target.rlTranslate = null;
        target.rlExchange = null;
        target.rlHelp = null;
        target.rlPhone = null;
        target.rlFlowCardAdd = null;
        target.rlRoot = null;
        target.igJourneyHelp = null;
    }

}

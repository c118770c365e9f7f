/*
 * Wires the views of the flow-detail dialog's layout into that dialog's fields and clears them
 * again. bind takes a ButterKnife Finder and a source, looks up each required id in the source,
 * casts it to the declared type of the matching field and stores it on the target. unbind sets
 * those same fields back to null. ButterKnife finds this class by the target's class name when the
 * dialog calls ButterKnife.bind(this) in onCreate, so bind must run after setContentView has
 * inflated the layout. The fields must stay non-private for the direct assignments here to
 * compile.
 */
package com.ellevan.jegotrip.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

/**
 * The type bound T lets the same binder serve the dialog or any subclass of it, since every field
 * written below is declared on InternationalFlowDetailDialog.
 */
public class InternationalFlowDetailDialog$$ViewBinder<T extends InternationalFlowDetailDialog> implements ButterKnife.ViewBinder<T> {
    /**
     * The lookups run top to bottom, so when two ids are missing the exception names the first one
     * in this order.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local view is reused for all 37 lookups; each value is held only long enough to be
        // cast and assigned.
        View view;
        // findRequiredView fails with an exception carrying the quoted description when the id is
        // absent from the inflated layout, so a layout change that drops any of these ids breaks
        // the dialog at bind time. castView infers its result type from the field being assigned,
        // so here the view is cast to LinearLayout, and a view of another type also fails with
        // that description.
        view = finder.findRequiredView(source, R.id.rl_base_flow, "field 'rlBaseFlow'");
        target.rlBaseFlow = finder.castView(view, R.id.rl_base_flow, "field 'rlBaseFlow'");
        // tvKnow is the only bound view the dialog attaches a listener to, and it does so in its
        // onCreate right after this method returns.
        view = finder.findRequiredView(source, R.id.tv_know, "field 'tvKnow'");
        target.tvKnow = finder.castView(view, R.id.tv_know, "field 'tvKnow'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
        view = finder.findRequiredView(source, R.id.tv_cost_value, "field 'tvCostValue'");
        target.tvCostValue = finder.castView(view, R.id.tv_cost_value, "field 'tvCostValue'");
        view = finder.findRequiredView(source, R.id.tv_call_site_value, "field 'tvCallSiteValue'");
        target.tvCallSiteValue = finder.castView(view, R.id.tv_call_site_value, "field 'tvCallSiteValue'");
        view = finder.findRequiredView(source, R.id.tv_location_answer_value, "field 'tvLocationAnswerValue'");
        target.tvLocationAnswerValue = finder.castView(view, R.id.tv_location_answer_value, "field 'tvLocationAnswerValue'");
        view = finder.findRequiredView(source, R.id.tv_call_location, "field 'tvCallLocation'");
        target.tvCallLocation = finder.castView(view, R.id.tv_call_location, "field 'tvCallLocation'");
        view = finder.findRequiredView(source, R.id.tv_call_other_country_value, "field 'tvCallOtherCountryValue'");
        target.tvCallOtherCountryValue = finder.castView(view, R.id.tv_call_other_country_value, "field 'tvCallOtherCountryValue'");
        view = finder.findRequiredView(source, R.id.tv_message_site_value, "field 'tvMessageSiteValue'");
        target.tvMessageSiteValue = finder.castView(view, R.id.tv_message_site_value, "field 'tvMessageSiteValue'");
        view = finder.findRequiredView(source, R.id.tv_message_other_country_value, "field 'tvMessageOtherCountryValue'");
        target.tvMessageOtherCountryValue = finder.castView(view, R.id.tv_message_other_country_value, "field 'tvMessageOtherCountryValue'");
        view = finder.findRequiredView(source, R.id.tv_message_location_value, "field 'tvMessageLocationValue'");
        target.tvMessageLocationValue = finder.castView(view, R.id.tv_message_location_value, "field 'tvMessageLocationValue'");
        view = finder.findRequiredView(source, R.id.tv_flow_cost_value, "field 'tvFlowCostValue'");
        target.tvFlowCostValue = finder.castView(view, R.id.tv_flow_cost_value, "field 'tvFlowCostValue'");
        view = finder.findRequiredView(source, R.id.tv_flow_cost, "field 'tvFlowCost'");
        target.tvFlowCost = finder.castView(view, R.id.tv_flow_cost, "field 'tvFlowCost'");
        view = finder.findRequiredView(source, R.id.tv_flow_standard, "field 'tvFlowStandard'");
        target.tvFlowStandard = finder.castView(view, R.id.tv_flow_standard, "field 'tvFlowStandard'");
        view = finder.findRequiredView(source, R.id.tv_call_site, "field 'tvCallSite'");
        target.tvCallSite = finder.castView(view, R.id.tv_call_site, "field 'tvCallSite'");
        view = finder.findRequiredView(source, R.id.tv_call_site_value_unit, "field 'tvCallSiteValueUnit'");
        target.tvCallSiteValueUnit = finder.castView(view, R.id.tv_call_site_value_unit, "field 'tvCallSiteValueUnit'");
        view = finder.findRequiredView(source, R.id.tv_location_answer, "field 'tvLocationAnswer'");
        target.tvLocationAnswer = finder.castView(view, R.id.tv_location_answer, "field 'tvLocationAnswer'");
        view = finder.findRequiredView(source, R.id.tv_location_answer_value_unit, "field 'tvLocationAnswerValueUnit'");
        target.tvLocationAnswerValueUnit = finder.castView(view, R.id.tv_location_answer_value_unit, "field 'tvLocationAnswerValueUnit'");
        view = finder.findRequiredView(source, R.id.tv_call_location_unit, "field 'tvCallLocationUnit'");
        target.tvCallLocationUnit = finder.castView(view, R.id.tv_call_location_unit, "field 'tvCallLocationUnit'");
        view = finder.findRequiredView(source, R.id.tv_call_location_value, "field 'tvCallLocationValue'");
        target.tvCallLocationValue = finder.castView(view, R.id.tv_call_location_value, "field 'tvCallLocationValue'");
        view = finder.findRequiredView(source, R.id.tv_call_other_country, "field 'tvCallOtherCountry'");
        target.tvCallOtherCountry = finder.castView(view, R.id.tv_call_other_country, "field 'tvCallOtherCountry'");
        view = finder.findRequiredView(source, R.id.tv_call_other_country_value_unit, "field 'tvCallOtherCountryValueUnit'");
        target.tvCallOtherCountryValueUnit = finder.castView(view, R.id.tv_call_other_country_value_unit, "field 'tvCallOtherCountryValueUnit'");
        // viewTwo is declared as a plain View, so the found view is stored as is, with no cast and
        // so no type check; the same holds for viewThree below.
        view = finder.findRequiredView(source, R.id.view_two, "field 'viewTwo'");
        target.viewTwo = view;
        view = finder.findRequiredView(source, R.id.tv_message_site, "field 'tvMessageSite'");
        target.tvMessageSite = finder.castView(view, R.id.tv_message_site, "field 'tvMessageSite'");
        view = finder.findRequiredView(source, R.id.tv_message_site_value_unit, "field 'tvMessageSiteValueUnit'");
        target.tvMessageSiteValueUnit = finder.castView(view, R.id.tv_message_site_value_unit, "field 'tvMessageSiteValueUnit'");
        view = finder.findRequiredView(source, R.id.tv_message_other_country, "field 'tvMessageOtherCountry'");
        target.tvMessageOtherCountry = finder.castView(view, R.id.tv_message_other_country, "field 'tvMessageOtherCountry'");
        view = finder.findRequiredView(source, R.id.tv_message_other_country_value_unit, "field 'tvMessageOtherCountryValueUnit'");
        target.tvMessageOtherCountryValueUnit = finder.castView(view, R.id.tv_message_other_country_value_unit, "field 'tvMessageOtherCountryValueUnit'");
        view = finder.findRequiredView(source, R.id.tv_message_location, "field 'tvMessageLocation'");
        target.tvMessageLocation = finder.castView(view, R.id.tv_message_location, "field 'tvMessageLocation'");
        view = finder.findRequiredView(source, R.id.tv_message_location_value_unit, "field 'tvMessageLocationValueUnit'");
        target.tvMessageLocationValueUnit = finder.castView(view, R.id.tv_message_location_value_unit, "field 'tvMessageLocationValueUnit'");
        // viewFlowUnit, viewReceiveFlowcapping and viewFlowCapping are cast to TextView because
        // their fields are TextView, and the dialog calls setText on all three.
        view = finder.findRequiredView(source, R.id.view_flow_unit, "field 'viewFlowUnit'");
        target.viewFlowUnit = finder.castView(view, R.id.view_flow_unit, "field 'viewFlowUnit'");
        view = finder.findRequiredView(source, R.id.view_receive_flowcapping, "field 'viewReceiveFlowcapping'");
        target.viewReceiveFlowcapping = finder.castView(view, R.id.view_receive_flowcapping, "field 'viewReceiveFlowcapping'");
        view = finder.findRequiredView(source, R.id.rl_flow_capping, "field 'rlFlowCapping'");
        target.rlFlowCapping = finder.castView(view, R.id.rl_flow_capping, "field 'rlFlowCapping'");
        view = finder.findRequiredView(source, R.id.view_three, "field 'viewThree'");
        target.viewThree = view;
        view = finder.findRequiredView(source, R.id.view_flow_capping, "field 'viewFlowCapping'");
        target.viewFlowCapping = finder.castView(view, R.id.view_flow_capping, "field 'viewFlowCapping'");
        view = finder.findRequiredView(source, R.id.tv_end_notice, "field 'tvEndNotice'");
        target.tvEndNotice = finder.castView(view, R.id.tv_end_notice, "field 'tvEndNotice'");
        // lvEndNotice is cast to LinearLayout to match its field type; changing the view's tag in
        // the layout XML without changing the field type makes castView fail here.
        view = finder.findRequiredView(source, R.id.lv_end_notice, "field 'lvEndNotice'");
        target.lvEndNotice = finder.castView(view, R.id.lv_end_notice, "field 'lvEndNotice'");
        // rlLayoutDetail is the last lookup, so once this line returns every field on the target
        // has been set.
        view = finder.findRequiredView(source, R.id.rl_layout_detail, "field 'rlLayoutDetail'");
        target.rlLayoutDetail = finder.castView(view, R.id.rl_layout_detail, "field 'rlLayoutDetail'");
    }

    /**
     * unbind nulls the same 37 fields that bind sets, in the same order, so afterwards the target
     * holds no reference to the dialog's views. Any dialog code that touches these fields after
     * unbind would get a NullPointerException.
     */
    @Override
    public void unbind(T target) {
        // A field added to bind but not cleared here would stay referenced after unbind, so the
        // two lists must be kept in step.
        target.rlBaseFlow = null;
        target.tvKnow = null;
        target.tvLocation = null;
        target.tvCostValue = null;
        target.tvCallSiteValue = null;
        target.tvLocationAnswerValue = null;
        target.tvCallLocation = null;
        target.tvCallOtherCountryValue = null;
        target.tvMessageSiteValue = null;
        target.tvMessageOtherCountryValue = null;
        target.tvMessageLocationValue = null;
        target.tvFlowCostValue = null;
        target.tvFlowCost = null;
        target.tvFlowStandard = null;
        target.tvCallSite = null;
        target.tvCallSiteValueUnit = null;
        target.tvLocationAnswer = null;
        target.tvLocationAnswerValueUnit = null;
        target.tvCallLocationUnit = null;
        target.tvCallLocationValue = null;
        target.tvCallOtherCountry = null;
        target.tvCallOtherCountryValueUnit = null;
        target.viewTwo = null;
        target.tvMessageSite = null;
        target.tvMessageSiteValueUnit = null;
        target.tvMessageOtherCountry = null;
        target.tvMessageOtherCountryValueUnit = null;
        target.tvMessageLocation = null;
        target.tvMessageLocationValueUnit = null;
        target.viewFlowUnit = null;
        target.viewReceiveFlowcapping = null;
        target.rlFlowCapping = null;
        target.viewThree = null;
        target.viewFlowCapping = null;
        target.tvEndNotice = null;
        target.lvEndNotice = null;
        target.rlLayoutDetail = null;
    }
}

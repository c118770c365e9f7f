/*
 * Shows roaming rates for the country that a phone number and a location resolve to. The
 * constructors only store the context, number and optional location. onCreate does the work: it
 * inflates and binds the layout, prefixes the number with "+", asks WoXingQueryViews for a
 * RoamingCountryEntity and then its RoamingPriceEntity, and writes the prices into the text views.
 * If either lookup yields nothing, onCreate returns early and the layout keeps its own texts.
 */
package com.ellevan.jegotrip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.RoamingPriceEntity;
import com.ellevan.jegotrip.util.WoXingQueryViews;

import butterknife.Bind;
import butterknife.ButterKnife;

public class InternationalFlowDetailDialog extends Dialog implements View.OnClickListener {
    @Bind(R.id.rl_base_flow)
    LinearLayout rlBaseFlow;
    @Bind(R.id.tv_know)
    TextView tvKnow;
    private RoamingCountryEntity roamingCountry;
    public RoamingPriceEntity roamingPrice;
    /**
     * The constructor argument replaces this empty default, and a null argument makes the
     * startsWith call in onCreate throw.
     */
    private String phoneNumber = ""; // 电话号码
    /**
     * With the two-argument constructor location stays empty, so the location line then shows only
     * the roaming suffix string.
     */
    private String location = ""; // 手机所在的位置
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_cost_value)
    TextView tvCostValue;
    @Bind(R.id.tv_call_site_value)
    TextView tvCallSiteValue;
    @Bind(R.id.tv_location_answer_value)
    TextView tvLocationAnswerValue;
    @Bind(R.id.tv_call_location)
    TextView tvCallLocation;
    @Bind(R.id.tv_call_other_country_value)
    TextView tvCallOtherCountryValue;
    @Bind(R.id.tv_message_site_value)
    TextView tvMessageSiteValue;
    @Bind(R.id.tv_message_other_country_value)
    TextView tvMessageOtherCountryValue;
    @Bind(R.id.tv_message_location_value)
    TextView tvMessageLocationValue;
    @Bind(R.id.tv_flow_cost_value)
    TextView tvFlowCostValue;
    @Bind(R.id.tv_flow_cost)
    TextView tvFlowCost;
    @Bind(R.id.tv_flow_standard)
    TextView tvFlowStandard;
    @Bind(R.id.tv_call_site)
    TextView tvCallSite;
    @Bind(R.id.tv_call_site_value_unit)
    TextView tvCallSiteValueUnit;
    @Bind(R.id.tv_location_answer)
    TextView tvLocationAnswer;
    @Bind(R.id.tv_location_answer_value_unit)
    TextView tvLocationAnswerValueUnit;
    @Bind(R.id.tv_call_location_unit)
    TextView tvCallLocationUnit;
    @Bind(R.id.tv_call_location_value)
    TextView tvCallLocationValue;
    @Bind(R.id.tv_call_other_country)
    TextView tvCallOtherCountry;
    @Bind(R.id.tv_call_other_country_value_unit)
    TextView tvCallOtherCountryValueUnit;
    @Bind(R.id.view_two)
    View viewTwo;
    @Bind(R.id.tv_message_site)
    TextView tvMessageSite;
    @Bind(R.id.tv_message_site_value_unit)
    TextView tvMessageSiteValueUnit;
    @Bind(R.id.tv_message_other_country)
    TextView tvMessageOtherCountry;
    @Bind(R.id.tv_message_other_country_value_unit)
    TextView tvMessageOtherCountryValueUnit;
    @Bind(R.id.tv_message_location)
    TextView tvMessageLocation;
    @Bind(R.id.tv_message_location_value_unit)
    TextView tvMessageLocationValueUnit;
    @Bind(R.id.view_flow_unit)
    TextView viewFlowUnit;
    @Bind(R.id.view_receive_flowcapping)
    TextView viewReceiveFlowcapping;
    @Bind(R.id.rl_flow_capping)
    RelativeLayout rlFlowCapping;
    @Bind(R.id.view_three)
    View viewThree;
    @Bind(R.id.view_flow_capping)
    TextView viewFlowCapping;
    @Bind(R.id.tv_end_notice)
    TextView tvEndNotice;
    @Bind(R.id.lv_end_notice)
    LinearLayout lvEndNotice;
    @Bind(R.id.rl_layout_detail)
    RelativeLayout rlLayoutDetail;
    private Context context;

    public InternationalFlowDetailDialog(Context context, String phoneNumber) {
        super(context, R.style.tips_dialog);
        this.phoneNumber = phoneNumber;
        this.context = context;

    }

    public InternationalFlowDetailDialog(Context context, String phoneNumber, String location) {
        super(context, R.style.tips_dialog);
        this.phoneNumber = phoneNumber;
        this.context = context;
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_know) {
            dismiss();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_international_flow_detail_dialog);
        // Binding must follow setContentView because the generated binder looks the ids up in the
        // inflated window; tvKnow is non-null only after it.
        ButterKnife.bind(this);
        tvKnow.setOnClickListener(this);

        WoXingQueryViews queryViews = new WoXingQueryViews(context);
        // The number is normalised to begin with "+", so one starting 852 becomes one starting
        // +852, which both the country lookup and the area-code checks below rely on.
        if (!phoneNumber.startsWith("+")) {
            phoneNumber = "+" + phoneNumber;
        }
        roamingCountry = queryViews.queryRoamingCountryByTelAreaCode(phoneNumber, location);
        if (roamingCountry == null)
            return;

        // An empty country id skips the price query, leaving roamingPrice null so the next check
        // returns before any price is shown.
        if (!TextUtils.isEmpty(roamingCountry.getCountry_id())) {
            roamingPrice = queryViews.queryRoamingPriceBanner(roamingCountry.getCountry_id());
        }
        if (roamingPrice == null)
            return;

        // The unit price picks the flow cost text: 0 clears it, a value between 0 and 1 such as
        // 0.5 becomes "0.5" plus the no-plan unit string, and a value above 1 such as 3.0 becomes
        // "3.0" plus the with-plan unit string. Exactly 1, a negative value or null matches no
        // branch, so the view keeps whatever the layout set.
        Float roaming_unit_price = roamingPrice.getRoaming_unit_price();
        if (roaming_unit_price != null) {
            if (roaming_unit_price == 0) {
                tvFlowCostValue.setText("");
            } else if ((roaming_unit_price > 0) && (roaming_unit_price < 1)) {
                tvFlowCostValue.setText(roaming_unit_price + context.getString(R.string.data_unit_no_plan));
            } else if (roaming_unit_price > 1) {
                tvFlowCostValue.setText(roaming_unit_price + context.getString(R.string.data_unit_has_plan));

            }
        }
        // This is a prefix test that matches the area code only right after "+".
        if (!TextUtils.isEmpty(phoneNumber) && (phoneNumber.startsWith("+852") || phoneNumber.startsWith("+853") || phoneNumber.startsWith("+886"))) {
            // Numbers starting +852, +853 or +886 get the normal-roaming suffix after the
            // location; every other number gets the international one.
            tvLocation.setText(location + context.getResources().getString(R.string.journey_nomal_roaming_value));
        } else {
            tvLocation.setText(location + context.getResources().getString(R.string.journey_international_roaming_value));
        }

        // A null price field shows as an empty string. Otherwise the top price is placed between
        // the per-day and top-price strings, and the call and SMS rates are shown in their plain
        // string form.
        tvCostValue.setText(
                roamingPrice.getRoaming_top_price() == null ? "" : context.getString(R.string.yuan_every_day) + roamingPrice.getRoaming_top_price() + context.getString(R.string.yuan_top_price));
        tvCallSiteValue.setText(roamingPrice.getDial_china() == null ? "" : roamingPrice.getDial_china() + "");
        tvLocationAnswerValue.setText(roamingPrice.getAnswer() == null ? "" : roamingPrice.getAnswer() + "");
        tvCallLocationValue.setText(roamingPrice.getDial_curr() == null ? "" : roamingPrice.getDial_curr() + "");
        tvCallOtherCountryValue.setText(roamingPrice.getDial_other() == null ? "" : roamingPrice.getDial_other() + "");
        tvMessageSiteValue.setText(roamingPrice.getSms_china() == null ? "" : roamingPrice.getSms_china() + "");
        tvMessageOtherCountryValue.setText(roamingPrice.getSms_other() == null ? "" : roamingPrice.getSms_other() + "");
        tvMessageLocationValue.setText(roamingPrice.getReceive_sms() == null ? "" : roamingPrice.getReceive_sms() + "");

        // A negative top flux takes the else branch: both cap views are hidden and the unit view
        // shows the not-capped text. Otherwise the cap is rounded to a whole number shown with
        // unit "M" (for example 499.6 becomes 500), and the formatted cap notice appears only when
        // the cap is not exactly 0.
        if (roamingPrice.getRoaming_top_flux() >= 0) {

            int toplux = Math.round(roamingPrice.getRoaming_top_flux());
            viewReceiveFlowcapping.setText(toplux + "");
            viewReceiveFlowcapping.setVisibility(View.VISIBLE);
            viewFlowUnit.setText("M");

            // The zero test uses the unrounded value, so a cap of 0.3 is displayed as 0 yet still
            // shows the notice with "0".
            if (roamingPrice.getRoaming_top_flux() == 0) {
                viewFlowCapping.setVisibility(View.GONE);

            } else {
                viewFlowCapping.setVisibility(View.VISIBLE);
                viewFlowCapping.setText(String.format(context.getString(R.string.flow_capping_info), "" + toplux));
            }
        } else {
            viewReceiveFlowcapping.setVisibility(View.GONE);
            viewFlowCapping.setVisibility(View.GONE);
            viewFlowUnit.setText(context.getString(R.string.flow_not_capping));
        }

    }
}

/*
 * Shows roaming call, SMS and data rates for one country and lets the user switch to another
 * country. onCreate runs initToolbar, initView, parseIntent and initData in that order: views must
 * be found before parseIntent writes the destination label, and countryCode must be read before
 * initData queries with it. initData looks up the country through WoXingQueryViews, then that
 * country's price record. It fills the detail views, or shows the empty layout if either lookup
 * returns null. Tapping the destination opens a country picker whose result, if it differs from
 * the current country, reruns initData; tapping the daily cap label logs two analytics events and
 * opens an explanation dialog.
 */
package com.ellevan.jegotrip.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.RoamingPriceEntity;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.netease.nim.uikit.common.ui.dialog.TipsDialog;

public class TrafficTariffActivity extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * Extra keys written by start and read back by parseIntent.
     */
    private static final String EXTRA_COUNTRY_CODE = "country_code";
    private static final String EXTRA_COUNTRY_NAME = "country_name";
    /**
     * Request code for the country picker; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int CODE_SELECT_COUNTRY = 1000;

    private String countryCode;
    private String countryName;
    private LinearLayout tariffDetailContainer;
    private TextView destinationView;
    private TextView packagePriceView;
    private TextView packageTopView;
    private TextView packageDescView;
    private TextView viewYuanView, viewDdjtView,viewBdddView,viewBdotherView, viewSmsToDlView, viewSmsToOtherView,viewFlowCappingView,viewFlowUnitView,viewFlowCappingInfoView,viewReceiveSmsView;
    private LinearLayout emptyLayout;

    private void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_traffic));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
    }

    private void initView() {
        tariffDetailContainer = (LinearLayout) findViewById(R.id.tariff_detail_container);
        destinationView = (TextView) findViewById(R.id.traffic_detail_destination);
        emptyLayout = (LinearLayout) findViewById(R.id.tariff_empty_layout);
        destinationView.setOnClickListener(this);

        packagePriceView = (TextView) findViewById(R.id.package_price);
        packageTopView = (TextView) findViewById(R.id.package_top);
        packageTopView.setOnClickListener(this);
        packageDescView = (TextView) findViewById(R.id.package_desc);
        viewYuanView = (TextView) findViewById(R.id.view_yuan);
        viewDdjtView = (TextView) findViewById(R.id.view_ddjt);
        viewBdddView = (TextView) findViewById(R.id.view_bddd);
        viewBdotherView = (TextView) findViewById(R.id.view_bdother);
        viewSmsToDlView = (TextView) findViewById(R.id.view_sms_to_dl);
        viewSmsToOtherView = (TextView) findViewById(R.id.view_sms_to_other);
        viewReceiveSmsView = (TextView) findViewById(R.id.view_receive_sms);
        viewFlowCappingView = (TextView) findViewById(R.id.view_receive_flowcapping);
        viewFlowUnitView = (TextView) findViewById(R.id.view_flow_unit);
        viewFlowCappingInfoView = (TextView) findViewById(R.id.view_flow_capping);
    }

    /**
     * Called from onCreate and again after a new country is picked, so it resets every view it
     * touches. The toolbar title falls back to the generic traffic title when no country name is
     * known.
     */
    private void initData() {

        if(!TextUtils.isEmpty(countryName)){
            ((TextView) findViewById(R.id.toolbar_title)).setText(countryName);

        }else{
            ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.title_traffic);

        }
        UIHelper.info("get traiff date info... countryCode=" + countryCode);
        WoXingQueryViews  query = new WoXingQueryViews(this);
        // Country codes are looked up with a leading "+"
        String queryParam = countryCode;
        // Normalises the code so that, for example, "86" becomes "+86" while "+86" passes through
        // unchanged.
        if (!countryCode.startsWith("+")) {
            queryParam = "+" + queryParam;
        }
        UIHelper.info("queryParam="+queryParam);
        RoamingCountryEntity mPriceCountry = query.queryRoamingCountry(queryParam,countryName);
        if(mPriceCountry!=null){
            // The looked-up country name fills the destination label and the toolbar title only
            // when neither the intent nor the picker supplied a name.
            if ((TextUtils.isEmpty(countryName) && !TextUtils.isEmpty(mPriceCountry.getCountry_cname()))) {
                destinationView.setText(mPriceCountry.getCountry_cname());
                ((TextView) findViewById(R.id.toolbar_title)).setText(mPriceCountry.getCountry_cname());

            }
            UIHelper.info("getCountry_id=" + mPriceCountry.getCountry_id());
            RoamingPriceEntity mPriceEntity=query.queryRoamingPrice(mPriceCountry.getCountry_id());
            if (mPriceEntity != null) {
                // Shown on every successful lookup because an earlier call may have switched to
                // the empty layout.
                emptyLayout.setVisibility(View.GONE);
                tariffDetailContainer.setVisibility(View.VISIBLE);
                UIHelper.info("mPriceEntity=" + mPriceEntity);
                viewYuanView.setText(String.valueOf(mPriceEntity.getDial_china()));
                viewDdjtView.setText(String.valueOf(mPriceEntity.getAnswer()));
                viewBdddView.setText(String.valueOf(mPriceEntity.getDial_curr()));
                viewBdotherView.setText(String.valueOf(mPriceEntity.getDial_other()));
                viewSmsToDlView.setText(String.valueOf(mPriceEntity.getSms_china()));
                viewSmsToOtherView.setText(String.valueOf(mPriceEntity.getSms_other()));
                viewReceiveSmsView.setText(String.valueOf(mPriceEntity.getReceive_sms()));

                // A negative cap means there is no cap: the number and the info line are hidden
                // and the unit view shows the not-capped text. A cap of 0 shows "0" with "M" but
                // hides the info line. A cap of 12.6 rounds to 13, which is shown and also
                // formatted into the flow_capping_info string.
                if ( mPriceEntity.getRoaming_top_flux() >= 0) {
                    int float_top_flux = Math.round(mPriceEntity.getRoaming_top_flux());
                    viewFlowCappingView.setText("" + float_top_flux);
                    viewFlowCappingView.setVisibility(View.VISIBLE);
                    viewFlowUnitView.setText("M");
                    if(mPriceEntity.getRoaming_top_flux() == 0){
                        viewFlowCappingInfoView.setVisibility(View.GONE);
                    }else{
                        viewFlowCappingInfoView.setVisibility(View.VISIBLE);
                        viewFlowCappingInfoView.setText(String.format(getString(R.string.flow_capping_info), "" + float_top_flux));
                    }
                }else{
                    viewFlowCappingView.setVisibility(View.GONE);
                    viewFlowCappingInfoView.setVisibility(View.GONE);
                    viewFlowUnitView.setText(getString(R.string.flow_not_capping));
                }


                // A non-positive unit price means data roaming is unsupported, so a fixed message
                // replaces the price and the cap and description views are hidden. A unit of 1024
                // or more is shown in whole megabytes by integer division, so 3072 gives a "3M"
                // suffix and 2000 gives "1M"; smaller units keep the per-KB suffix.
                if (mPriceEntity.getRoaming_unit_price() > 0) {
                    String unit = "元/ KB";
                    if (mPriceEntity.getRoaming_unit_data() >= 1024) {
                        unit = "元/ " + (int) (mPriceEntity.getRoaming_unit_data() / 1024) + "M";
                    }
                    packagePriceView.setText(mPriceEntity.getRoaming_unit_price() + unit);
                    packageTopView.setText("每天" + mPriceEntity.getRoaming_top_price() + "元封顶");
                    packageTopView.setVisibility(View.VISIBLE);
                    packageDescView.setVisibility(View.VISIBLE);
                    } else {
                    packagePriceView.setText("暂不支持数据漫游");
                    packageTopView.setVisibility(View.GONE);
                    packageDescView.setVisibility(View.GONE);
                }
                // Skips the empty-state code below, which is reached only when the country or
                // price lookup returned null.
                return;

            }
        }
        UIHelper.info("traiff data is null");
        emptyLayout.setVisibility(View.VISIBLE);
        tariffDetailContainer.setVisibility(View.GONE);



    }

    /**
     * Must run after initView because it writes to destinationView. A blank name leaves that
     * label's existing text in place.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        countryCode = intent.getStringExtra(EXTRA_COUNTRY_CODE);
        countryName = intent.getStringExtra(EXTRA_COUNTRY_NAME);
        if (!TextUtils.isEmpty(countryName)) {
            destinationView.setText(countryName);
        }
    }

    /**
     * Starts the screen without expecting a result back.
     */
    public static void start(Context context, String countryCode, String countryName) {
        Intent intent = new Intent(context, TrafficTariffActivity.class);
        intent.putExtra(EXTRA_COUNTRY_CODE, countryCode);
        intent.putExtra(EXTRA_COUNTRY_NAME, countryName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traffic_tariff_layout);
        initToolbar();
        initView();
        parseIntent();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == CODE_SELECT_COUNTRY) {
            if (data == null) {
                return;
            }
            // The picker returns its choice under the "countryCode" and "countryName" keys.
            // Choosing the current code returns early, so the tariff is not queried again.
            String newCountryCode = data.getStringExtra("countryCode");
            if (newCountryCode.equals(countryCode)) {
                return;
            }
            countryCode = newCountryCode;
            countryName = data.getStringExtra("countryName");
            if (!TextUtils.isEmpty(countryName)) {
                destinationView.setText(countryName);
            }
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.traffic_detail_destination:
                // The picker's answer arrives in onActivityResult under CODE_SELECT_COUNTRY.
                TrafficCountryAreasActivity.startForResult(this, CODE_SELECT_COUNTRY);
                break;
            case R.id.package_top:
                // Sends a page-view event and a unique-visitor event for the cap explanation
                // before the dialog is shown.
                UMTimesUtil utilTimes = new UMTimesUtil(TrafficTariffActivity.this);
                utilTimes.sendCountryDetailEvent(this, "PV_点击封顶说明");
                utilTimes.sendNonBannerUvEvent(this, "E_COUNTRY_DETAIL", "UV_点击封顶说明");

                TipsDialog dialog = new TipsDialog(this, "包天优惠说明", getString(R.string.traffic_tariff_top_desc));
                dialog.show();
                break;
        }
    }
}

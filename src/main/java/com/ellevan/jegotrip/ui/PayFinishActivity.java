/*
 * Shows a purchase summary for the product passed in the starting intent. The summary holds a name
 * built from country, day count and traffic size, the user's mobile number, a formatted end date
 * and the price. One link opens a flow-chart screen with the same product. Another broadcasts a
 * switch to the traffic tab and then returns to the home page. The activity is registered with
 * SysApplication both as an activity and as a go-back activity.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.PackageListAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.ProductListResponse;
import com.ellevan.jegotrip.util.DateFormatUtil;

public class PayFinishActivity extends BaseActionBarActivity {

    private TextView mCommodityName, mEffectPhone, mLastActivatedDate, mLookUseExplain, mCommodityPrice, mReturnTop;
    private Context mContext;
    private ProductListResponse.ProductinfoEntity mProduct;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_finish);
        SysApplication.getInstance().addActivity(this);
        SysApplication.getInstance().addGoBackActivity(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.pay_finish_toolbar);
        setSupportActionBar(toolbar);


        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        // initView must run before the setText calls below, which all use the fields it fills.
        initView();
        mContext = this;
        // The starting intent must carry extras with a parcelable under "product"; every value
        // shown on this screen comes from it.
        mProduct = getIntent().getExtras().getParcelable("product");

        // Example: country name X, day count 7 and traffic text T produce "X7天T", with no
        // separators between the parts.
        StringBuffer stringBuffer = new StringBuffer(mProduct.getCountryname());
        stringBuffer.append(mProduct.getNoofday()).append("天");

        // getTotalmb must hold integer text, because Integer.parseInt throws NumberFormatException
        // on anything else.
        stringBuffer.append(PackageListAdapter.calcTraffic(mContext,
                mProduct.getProducttype(),
                Integer.parseInt(mProduct.getTotalmb())));

        mCommodityName.setText(stringBuffer.toString());

        // Assumes a signed-in user; the result of getCurrentUser() is dereferenced directly.
        mEffectPhone.setText(SysApplication.getInstance().getCurrentUser().getMobile());

        mLastActivatedDate.setText(DateFormatUtil.formatChineseDateString(mProduct.getEnddate()));

        // The cost is inserted into the pay_finish_price format string.
        mCommodityPrice.setText(getString(R.string.pay_finish_price, mProduct.getCost()));

        mLookUseExplain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the next screen by action string and passes the same product under the
                // same key.
                Intent intent = new Intent("action.com.cmi.jegotrip.FLOW_CHART_ACTIVITY");
                Bundle bundle = new Bundle();
                bundle.putParcelable("product", mProduct);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

        mReturnTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The broadcast carries this class name as its source and the traffic tab index.
                // sendBroadcast returns at once, so goToHomePage runs without waiting for any
                // receiver.
                Intent it = new Intent("android.intent.action.TAB_SELECT");
                it.putExtra("tab_change_source", PayFinishActivity.class.getName());
                it.putExtra("tab_index", BottomTabsActivity.TAB_TRAFFIC);
                sendBroadcast(it);
                SysApplication.getInstance().goToHomePage();

            }
        });

    }

    private void initView() {
        mCommodityName = (TextView) findViewById(R.id.commodity_name);
        mEffectPhone = (TextView) findViewById(R.id.effect_phone);
        mLastActivatedDate = (TextView) findViewById(R.id.last_activated_date);
        mCommodityPrice = (TextView) findViewById(R.id.commodity_price);
        mLookUseExplain = (TextView) findViewById(R.id.look_use_explain);
        mReturnTop = (TextView) findViewById(R.id.return_top);
    }

}

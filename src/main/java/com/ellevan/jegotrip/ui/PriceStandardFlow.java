/*
 * Shows the price table for the roaming country passed in the launching Intent under "country".
 * Only the first price row is shown, followed by the adapter's show-more arrow. That row's value
 * text is then read back to pick a unit label. The toolbar's back action records an event and
 * closes the screen.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.PriceListAdapter;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;

public class PriceStandardFlow extends BaseActionBarActivity {

    private LinearLayout mPriceList;
    private PriceListAdapter adapter;
    /**
     * Parcelable read from the Intent; when it is null no list is built.
     */
    private RoamingCountryEntity mCountryEntity;// 当前国家数据
    private Context mContext;
    private NetUtil mNetUtil;

    private void initialCollapsePriceList() {
        if (mCountryEntity == null) {
            return;
        }

        adapter = new PriceListAdapter(this, mCountryEntity);
        // Clears earlier rows so that a rebuild does not stack duplicates.
        mPriceList.removeAllViewsInLayout();

        // Adds only position 0, so the collapsed list always shows a single price row.
        for (int i = 0; i < 1; i++) {
            mPriceList.addView(adapter.getView(i, null, mPriceList));
        }

        // 显示更多按钮
        mPriceList.addView((adapter.getArrowDownGap()));

        addCommonView(adapter);
        setChild1();
    }

    /**
     * Works on child 0, the first price row added above, and reads the value text the adapter put
     * there.
     */
    private void setChild1() {
        TextView views = (TextView) mPriceList.getChildAt(0)
                .findViewById(R.id.price_item_value);
        TextView units = (TextView) mPriceList.getChildAt(0)
                .findViewById(R.id.price_item_unit);
        String dataValue = views.getText().toString();
        float data;

        // A "-" value counts as no data. Any other text must parse as a float, or Float.parseFloat
        // throws NumberFormatException.
        if (dataValue.equals("-")) {
            data = 0f;
        } else {
            data = Float.parseFloat(dataValue);
        }


        // A value of 0 clears the number and shows the no-data text. A value such as 0.5 gets the
        // no-plan unit, and 2 or any value not in the range 0 to 1 gets the has-plan unit.
        if (data == 0f) {
            mPriceList.getChildAt(0).setVisibility(View.VISIBLE);
            views.setText("");
            units.setText(getString(R.string.no_data_service));
        } else if (data > 0 && data < 1) {
            mPriceList.getChildAt(0).setVisibility(View.VISIBLE);
            units.setText(getString(R.string.data_unit_no_plan));
        } else {
            mPriceList.getChildAt(0).setVisibility(View.VISIBLE);
            units.setText(getString(R.string.data_unit_has_plan));
        }
    }

    private void addCommonView(PriceListAdapter adapter) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_standard_price);

        Intent intent = getIntent();

        mContext = this;
        mNetUtil = new NetUtil(mContext);
        //价目表
        mPriceList = (LinearLayout) findViewById(R.id.price_list);
        // getExtras() is dereferenced directly, so the Intent must carry extras; the "country"
        // entry itself may be absent, giving null.
        mCountryEntity = intent.getExtras().getParcelable("country");
        adapter = new PriceListAdapter(this, mCountryEntity);
        // initialCollapsePriceList builds its own adapter, so the adapter created just above is
        // replaced.
        initialCollapsePriceList();

        Toolbar toolbar = (Toolbar) findViewById(R.id.roaming_price_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        actionBar.setHomeAsUpIndicator(R.drawable.back_black);
    }

    /**
     * menu 点击事件监听
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The back tap is recorded with the network helper and context before the screen
                // finishes; other items fall through to the superclass.
                RecordEventForMob.recordNetworkEvent("btn_pricedetails_back", mNetUtil, mContext);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

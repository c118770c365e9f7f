/*
 * Builds the emergency numbers screen: onCreate sets up the toolbar with a back arrow, reads the
 * roaming country held by SysApplication, and either shows an empty notice or fills the list
 * through HotLineAdapter under the country's name.
 */
package com.ellevan.jegotrip.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.HotLineAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;

/**
 * 紧急联系人: the emergency (police, ambulance, fire) and embassy numbers of the country the phone
 * roams in, each dialled after a confirmation (HotLineAdapter). Opened from the phone tab, the
 * dialer's 12308 row, the yellow pages and the help desk.
 */
public class EmergencyContactsActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_contacts);
        Toolbar toolbar = (Toolbar) findViewById(R.id.about_main_toolbar);
        toolbar.setTitle(R.string.emergency_contacts_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);

        // Read once at creation, so a country change while the screen is open is not reflected.
        RoamingCountryEntity country = SysApplication.getInstance().getRoamingCountryEntity();
        ListView list = (ListView) findViewById(R.id.lv_emergency_contacts);
        // && binds tighter than ||: the empty notice appears when there is no country or both the
        // SOS and embassy numbers are empty; one number is enough to show the list.
        if (country == null || TextUtils.isEmpty(country.getSos_phone()) && TextUtils.isEmpty(country.getEmbassy_phone())) {
            list.setVisibility(View.GONE);
            findViewById(R.id.tv_emergency_empty).setVisibility(View.VISIBLE);
            // Returning here leaves the country name unset and the list without an adapter.
            return;
        }
        ((TextView) findViewById(R.id.tv_emergency_country)).setText(country.getCountry_cname());
        list.setAdapter(new HotLineAdapter(this, country));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

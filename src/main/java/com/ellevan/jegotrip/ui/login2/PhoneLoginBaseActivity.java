/*
 * Base for the next login steps: onCreate reads area code, country name and phone number from the
 * intent into public fields and adds a leading "+" to an area code without one, e.g. "86" becomes
 * "+86", while "+86" and an empty or missing code stay as they are.
 */
package com.ellevan.jegotrip.ui.login2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class PhoneLoginBaseActivity extends BaseWhiteStyleActivity {

    protected static final String EXTRA_AREA_CODE = "area_code";
    protected static final String EXTRA_COUNTRY_NAME = "country_name";
    protected static final String EXTRA_PHONE_NUMBER = "phone_number";

    public String areaCode;
    public String countryName;
    public String phoneNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        areaCode = getIntent().getStringExtra(EXTRA_AREA_CODE);
        if (!TextUtils.isEmpty(areaCode) && !areaCode.contains("+")) {
            areaCode = "+" + areaCode;
        }
        countryName = getIntent().getStringExtra(EXTRA_COUNTRY_NAME);
        phoneNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
    }
}

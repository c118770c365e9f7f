/*
 * Closes the country and region list without a choice by finishing CountryActivity; no result is
 * set here.
 */
package com.ellevan.jegotrip.ui.login;

import android.view.View;

/**
 * 国家地区列表的"返回": 不选择直接关闭.
 */
class BackClickListener implements View.OnClickListener {

    private final CountryActivity activity;

    BackClickListener(CountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Opens a merchant's website in NewWebViewActivity, titled with the merchant name currently shown
 * on the detail screen.
 */
package com.ellevan.jegotrip.ui;

import android.content.Intent;
import android.view.View;

/**
 * The merchant's website opens in the in-app web page.
 */
class WebsiteClickListener implements View.OnClickListener {
    private final YellowPageDetailActivity activity;
    private final String websiteUrl;

    WebsiteClickListener(YellowPageDetailActivity activity, String websiteUrl) {
        this.activity = activity;
        this.websiteUrl = websiteUrl;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, NewWebViewActivity.class);
        intent.putExtra("URL_FLAG", websiteUrl);
        // The title is read at click time, so it reflects whatever tvMerchantName shows then.
        intent.putExtra("TITLE_FLAG", activity.tvMerchantName.getText().toString());
        activity.startActivity(intent);
    }
}

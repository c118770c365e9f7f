/*
 * Opens the detail screen of a merchant tapped in the yellow pages list. The tapped row's position
 * indexes the activity's mClassifyPhonesList, and that merchant is passed to
 * YellowPageDetailActivity under the key "YellowPagePracticalPhones".
 */
package com.ellevan.jegotrip.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ellevan.jegotrip.entity.YellowPagePracticalPhones;

/**
 * A merchant tapped in the yellow pages list of the selected merchant type opens its detail.
 */
class TourOperatorItemClickListener implements AdapterView.OnItemClickListener {
    private final YellowPageActivity activity;

    TourOperatorItemClickListener(YellowPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as the index, so the list must hold exactly the rows the
        // adapter shows, in the same order.
        YellowPagePracticalPhones merchant = activity.mClassifyPhonesList.get(position);
        Intent intent = new Intent(activity, YellowPageDetailActivity.class);
        intent.putExtra("YellowPagePracticalPhones", merchant);
        activity.startActivity(intent);
    }
}

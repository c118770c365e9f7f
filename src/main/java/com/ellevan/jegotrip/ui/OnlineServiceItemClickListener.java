/*
 * Opens the merchant detail screen for the tapped row, passing the merchant object as the
 * "YellowPagePracticalPhones" extra.
 */
package com.ellevan.jegotrip.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ellevan.jegotrip.entity.YellowPagePracticalPhones;

/**
 * A merchant tapped in the yellow pages list of the recommended online service opens its detail.
 */
class OnlineServiceItemClickListener implements AdapterView.OnItemClickListener {
    private final YellowPageActivity activity;

    OnlineServiceItemClickListener(YellowPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the activity's online phone list directly. The list view must
        // therefore show that same list in the same order, with no header rows.
        YellowPagePracticalPhones merchant = activity.mOnlinePhoneseList.get(position);
        Intent intent = new Intent(activity, YellowPageDetailActivity.class);
        intent.putExtra("YellowPagePracticalPhones", merchant);
        activity.startActivity(intent);
    }
}

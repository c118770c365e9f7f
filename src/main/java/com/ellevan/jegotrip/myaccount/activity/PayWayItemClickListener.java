package com.ellevan.jegotrip.myaccount.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Choosing a way to pay on PayActivity: the tapped row becomes the checked one (a zero-amount
 * order's list takes no choice) and the rows redraw their radios.
 */
class PayWayItemClickListener implements AdapterView.OnItemClickListener {
    private final PayActivity activity;

    PayWayItemClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListView list = activity.payWayList;
        if (list.getChoiceMode() == ListView.CHOICE_MODE_NONE) {
            return;
        }
        list.setItemChecked(position, true);
        if (parent.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
        }
    }
}

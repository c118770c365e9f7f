package com.ellevan.jegotrip.myaccount.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ellevan.jegotrip.entity.BankCardHisInfo;

import java.util.List;

/**
 * Ways to pay on PayTripOrderActivity: the same rows as PayActivity's. That screen sets no row
 * click handler of its own, so the list's single choice is kept by the ListView, and this adapter
 * redraws the radios when a row is chosen.
 */
class BankCardListAdapter extends BankCardPayAdapter {

    BankCardListAdapter(Context context, Object owner, int layout, List<BankCardHisInfo> items) {
        super(context, owner, layout, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (parent instanceof ListView && ((ListView) parent).getOnItemClickListener() == null) {
            ((ListView) parent).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> list, View view, int pos, long id) {
                    notifyDataSetChanged();
                }
            });
        }
        return super.getView(position, convertView, parent);
    }
}

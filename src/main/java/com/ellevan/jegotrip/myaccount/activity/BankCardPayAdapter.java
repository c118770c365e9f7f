/*
 * Binds one BankCardHisInfo per ListView row and reuses recycled rows, so each bind sets or clears
 * every view in the row. Whether the radio is checked comes from the ListView's own checked-item
 * state, not from the item. The list therefore needs a choice mode before any radio can show as
 * checked. BankCardListAdapter relies on this and only asks for a redraw when a row is chosen.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.BankCardHisInfo;
import com.ellevan.jegotrip.util.ImageCustomLoader;

import java.util.List;

/**
 * Rows of a pay screen's ways to pay (R.layout.bank_card_item): icon (local drawable of a fixed
 * way, or the server's picture), name, card tail for a saved card, description (in detailColor
 * when given), recommendation tag, and a radio showing the list's checked row. The row itself
 * takes the click; the radio only mirrors the choice.
 */
class BankCardPayAdapter extends ArrayAdapter<BankCardHisInfo> {
    /**
     * The row layout, inflated here because getView is overridden and ArrayAdapter's own inflation
     * is never used.
     */
    private final int layout;

    BankCardPayAdapter(Context context, Object owner, int layout, List<BankCardHisInfo> items) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds the previous item's texts, visibility and colour, which is
        // why every branch below sets both cases.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        BankCardHisInfo item = getItem(position);
        ImageView icon = (ImageView) row.findViewById(R.id.order_bank_img);
        TextView name = (TextView) row.findViewById(R.id.order_bank_name);
        TextView number = (TextView) row.findViewById(R.id.order_bank_number);
        TextView describe = (TextView) row.findViewById(R.id.pay_discribe);
        TextView commend = (TextView) row.findViewById(R.id.commend_use);
        RadioButton radio = (RadioButton) row.findViewById(R.id.often_use_bank_card_pay);

        // A non-zero icon is a local drawable resource; zero means the picture comes from the
        // server's image address, with the bank-card drawable as placeholder.
        if (item.getIcon() != 0) {
            icon.setImageResource(item.getIcon());
        } else {
            ImageCustomLoader.displayWithPlaceholder(icon, item.getImag(), R.drawable.ic_payment_bank_card);
        }
        // A null name becomes empty text so a recycled row does not keep the previous bank's name.
        name.setText(item.getBank_name() == null ? "" : item.getBank_name());
        if (!TextUtils.isEmpty(item.getCard_id())) {
            number.setVisibility(View.VISIBLE);
            number.setText("尾号" + item.getCard_id());
        } else {
            number.setVisibility(View.GONE);
        }
        describe.setText(item.getDescribe() == null ? "" : item.getDescribe());
        // The first time a row view is bound, its layout's own text colours are saved in its tag,
        // keyed by this view id.
        if (describe.getTag(R.id.pay_discribe) == null) {
            describe.setTag(R.id.pay_discribe, describe.getTextColors());
        }
        // Restoring the saved colours before applying detailColor stops a recycled row from
        // keeping another item's colour, e.g. a row last drawn in "#FF0000" goes back to default
        // for an item with no colour.
        describe.setTextColor((ColorStateList) describe.getTag(R.id.pay_discribe));
        if (!TextUtils.isEmpty(item.getDetailColor())) {
            try {
                describe.setTextColor(Color.parseColor(item.getDetailColor()));
            } catch (IllegalArgumentException ignored) {
                // an unreadable colour keeps the default
            }
        }
        if (!TextUtils.isEmpty(item.getCommendUse())) {
            commend.setVisibility(View.VISIBLE);
            commend.setText(item.getCommendUse());
        } else {
            commend.setVisibility(View.GONE);
        }
        // A focusable or clickable child would take the touch, so the ListView's item click would
        // not fire; the radio is display only.
        radio.setClickable(false);
        radio.setFocusable(false);
        // isItemChecked is false when the list has no choice mode, and the radio is unchecked when
        // the parent is not a ListView.
        radio.setChecked(parent instanceof ListView && ((ListView) parent).isItemChecked(position));
        return row;
    }
}

/*
 * Builds and fills cells for the upgrade page's package grid from
 * VIPUpgradeActivity.memberPackages. bindView only inflates a blank cell and bindData fills it by
 * position, so the list must already hold the packages when the grid binds. The price text is the
 * currency code joined to the formatted price, and a missing currency gives a bare number.
 */
package com.ellevan.jegotrip.ui.equity;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.MemberPackageEntity;
import com.ellevan.jegotrip.traffic.view.AbstractItem;

/**
 * Cells of the upgrade page's package grid: name, price with currency, struck-through original
 * price and discount remark of the package at the position.
 */
class MemberPackageAdapter implements AbstractItem {
    private final VIPUpgradeActivity activity;

    MemberPackageAdapter(VIPUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public LinearLayout bindView(int lastClickIndex) {
        // Inflating with no parent drops the layout's root layout parameters, so the grid that
        // adds the cell decides its size.
        return (LinearLayout) activity.layoutInflater.inflate(R.layout.item_vip_member_package, null);
    }

    @Override
    public void bindData(View holder, int position) {
        if (position < 0 || position >= activity.memberPackages.size()) {
            return;
        }
        MemberPackageEntity item = activity.memberPackages.get(position);
        ((TextView) holder.findViewById(R.id.view_package_name)).setText(item.commodity_name);
        // For example a currency code "HKD" and a price of 30.0 show as "HKD30"; the original
        // price uses the same prefix.
        String currency = item.currency_code == null ? "" : item.currency_code;
        ((TextView) holder.findViewById(R.id.view_package_price)).setText(currency + formatPrice(item.price));
        TextView orgin = (TextView) holder.findViewById(R.id.view_package_orgin_price);
        if (!TextUtils.isEmpty(item.orgin_price)) {
            orgin.setVisibility(View.VISIBLE);
            orgin.setText(currency + item.orgin_price);
            // OR-ing the strike-through flag keeps the text view's other paint flags.
            orgin.setPaintFlags(orgin.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            orgin.setVisibility(View.GONE);
        }
        TextView discount = (TextView) holder.findViewById(R.id.view_package_discount);
        discount.setText(item.discount_remark == null ? "" : item.discount_remark);
    }

    /** 30.0 shows as "30", 19.9 as "19.9". */
    static String formatPrice(double price) {
        // NaN gives an empty price rather than the text "NaN".
        if (Double.isNaN(price)) {
            return "";
        }
        // rint equals the price only for whole numbers, so 30.0 prints through the long cast as
        // "30" while 19.9 keeps its decimals.
        if (price == Math.rint(price)) {
            return String.valueOf((long) price);
        }
        return String.valueOf(price);
    }
}

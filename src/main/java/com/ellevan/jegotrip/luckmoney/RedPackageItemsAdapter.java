/*
 * RecyclerView adapter for the award list dialog that draws each LuckMoney as a coin row or a
 * coupon row. getItemViewType picks the row type from couponType, and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder fills the row by holder class, with coupon rows further
 * split by couponType "1" to "4". A coin total is read once through LocalSharedPrefsUtil at
 * construction and printed in every coin row. Each bind attaches new click listeners built with
 * this adapter, and an EventCallback is stored through setEventCallback.
 */
package com.ellevan.jegotrip.luckmoney;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;

import java.util.List;

public class RedPackageItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_COIN = 0;
    private static final int TYPE_COUPON = 1;

    private List<LuckMoney> luckMoneys;
    private Context context;

    /**
     * Filled once in the constructor, with key tripCoinNumber and 0 as the second argument; later
     * changes to the stored value reach rows only through a new adapter.
     */
    private int tripCoinNumber = 0;

    public RedPackageItemsAdapter(Context context, List<LuckMoney> list) {
        this.context = context;
        this.luckMoneys = list;

        this.tripCoinNumber = LocalSharedPrefsUtil.getSaveInfo("tripCoinNumber", 0, context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks the other methods, which index
        // the list directly, for a row.
        return luckMoneys!=null?luckMoneys.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        String couponType = luckMoneys.get(position).getCouponType();
        // TextUtils.isEmpty treats null and "" alike, so both give a coin row; any other value,
        // even one outside "1" to "4", gives a coupon row.
        if (TextUtils.isEmpty(couponType)) {
            return TYPE_COIN;
        } else {
            return TYPE_COUPON;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LuckMoney luckMoney = luckMoneys.get(position);

        if (holder instanceof CoinViewHolder) {
            CoinViewHolder coinViewHolder = (CoinViewHolder) holder;
            coinViewHolder.resourceChannel.setText(luckMoney.getExecutionName());
            coinViewHolder.coinName.setText(luckMoney.getAwardName());
            // String.valueOf turns a null count into the text "null".
            coinViewHolder.coinNumber.setText(String.valueOf(luckMoney.getGiftNum()));
            // E.g. a stored total of 120 shows "您已积累 120 枚无忧币".
            coinViewHolder.totalCoinNumber.setText("您已积累 "+tripCoinNumber+" 枚无忧币");

            // A new listener is made on every bind, replacing the one a recycled holder carried.
            coinViewHolder.coinChangeEnter.setOnClickListener(new WechatClickListener(this));

        } else if (holder instanceof CouponViewHolder) {
            CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
            couponViewHolder.resourceChannel.setText(luckMoney.getExecutionName());
            // The listener also gets this row's item, so a recycled holder points at the current
            // item.
            couponViewHolder.couponViewEnter.setOnClickListener(new WeiboClickListener(this, luckMoney));
            // Both are hidden first so a holder last bound as type "1" doesn't keep them; only
            // type "1" shows them again.
            couponViewHolder.couponContent.setVisibility(View.GONE);
            couponViewHolder.discountUnit.setVisibility(View.GONE);

            if ("1".equals(luckMoney.getCouponType())) {
                couponViewHolder.couponContent.setVisibility(View.VISIBLE);
                couponViewHolder.couponLocation.setText("已存入您的账户");
                couponViewHolder.couponName.setText(luckMoney.getGiftName());
                // E.g. awardDesc "8折" is shown instead of giftNum; a null or empty awardDesc falls
                // back to giftNum.
                if (!TextUtils.isEmpty(luckMoney.getAwardDesc())) {
                    couponViewHolder.couponNumber.setText(luckMoney.getAwardDesc());
                } else {
                    couponViewHolder.couponNumber.setText(luckMoney.getGiftNum());
                }

                couponViewHolder.discountUnit.setVisibility(View.VISIBLE);
                // The one-argument setTextSize takes sp.
                couponViewHolder.couponNumber.setTextSize(30);

            } else if ("2".equals(luckMoney.getCouponType())) {
                couponViewHolder.couponLocation.setText(luckMoney.getGiftName());
                // giftNum must be non-null here because lastIndexOf is called on it. "5" plus "张"
                // gives "5张". "1张兑换券" has the word at index 2, so it is shown alone. The word at
                // index 0 also passes the >= 0 test, so it is shown alone too.
                String couponNumberStr = luckMoney.getGiftNum()+luckMoney.getAwardName(); //对于已经带了兑换券文字, 不用显示
                if (luckMoney.getGiftNum().lastIndexOf("兑换券")>=0) {
                    couponNumberStr = luckMoney.getGiftNum();
                }

                couponViewHolder.couponName.setText(couponNumberStr);

            } else if ("3".equals(luckMoney.getCouponType())) {
                couponViewHolder.couponLocation.setText(luckMoney.getGiftName());
                // Type "3" shows giftNum as given, with no awardName appended.
                couponViewHolder.couponName.setText(luckMoney.getGiftNum());
            } else if ("4".equals(luckMoney.getCouponType())) {
                // Type "4" clears the location line that a recycled holder may still carry; other
                // non-empty couponType values set neither line.
                couponViewHolder.couponLocation.setText("");
                couponViewHolder.couponName.setText(luckMoney.getGiftNum());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_COIN) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_coin_item_layout, parent, false);
            return new CoinViewHolder(v);

        } else if (viewType == TYPE_COUPON) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_coupon_item_layout, parent, false);
            return new CouponViewHolder(v);
        }
        return null;
    }


    /**
     * ==== holder =====
     */


    public static class CoinViewHolder extends RecyclerView.ViewHolder {
        public TextView resourceChannel;
        public TextView coinName;
        public TextView totalCoinNumber;
        public TextView coinNumber;
        public LinearLayout coinChangeEnter;

        public CoinViewHolder(View view) {
            super(view);

            resourceChannel = view.findViewById(R.id.resource_channel);
            coinName = view.findViewById(R.id.coin_name);
            totalCoinNumber = view.findViewById(R.id.total_coin_number);
            coinNumber = view.findViewById(R.id.coin_number);
            coinChangeEnter = view.findViewById(R.id.coin_change_enter);
        }
    }

    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        public TextView resourceChannel;
        public TextView couponName;
        public TextView couponNumber;
        public TextView discountUnit;
        public LinearLayout couponViewEnter;
        public TextView couponLocation;
        public LinearLayout couponContent;

        public CouponViewHolder(View view) {
            super(view);

            resourceChannel = view.findViewById(R.id.resource_channel);
            couponName = view.findViewById(R.id.coupon_name);
            couponNumber = view.findViewById(R.id.coupon_number);
            discountUnit = view.findViewById(R.id.discount_unit);
            couponViewEnter = view.findViewById(R.id.coupon_view_enter);

            couponLocation = view.findViewById(R.id.coupon_location);
            couponContent = view.findViewById(R.id.coupon_content);
        }
    }

    /**
     * Event callback
     */

    public interface EventCallback {
        void onCouponClick(String couponId);
        void onCoinChange();
    }

    /**
     * Null until setEventCallback.
     */
    EventCallback eventCallback;

    public void setEventCallback(EventCallback callback) {
        this.eventCallback = callback;
    }

}

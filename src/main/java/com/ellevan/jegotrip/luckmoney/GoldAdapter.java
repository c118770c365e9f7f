/*
 * RecyclerView adapter that draws each LuckMoney as a red packet, either closed or opened. It has
 * two looks, picked by list size: three or fewer items get pop_lager_luckmoney, and more get
 * item_lucky_money. onCreateViewHolder inflates the layout, makes the adapter itself every item
 * view's click listener, and the ViewHolder looks up all views by id. onBindViewHolder then
 * toggles visibility and fills text from the item's open flag and award type. Clicks leave through
 * the one OnRecyclerViewItemClickListener, if set.
 */
package com.ellevan.jegotrip.luckmoney;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import java.util.List;

public class GoldAdapter extends RecyclerView.Adapter<GoldAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Held by reference; its size drives both the layout choice and the binding branch, so a size
     * crossing 3 changes the look.
     */
    private List<LuckMoney> luckMoneys;//数据集

    private Context context;

    /**
     * Null until setItemClickListener; while null, clicks are dropped.
     */
    private OnRecyclerViewItemClickListener clickListener = null;


    public GoldAdapter(Context context, List<LuckMoney> luckMoneys) {
        this.context = context;
        this.luckMoneys = luckMoneys;
    }

    /**
     * 设置item点击监听
     *
     * @param listener
     */
    public void setItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, as size() is called on it directly.
        return luckMoneys.size();
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onItemClick(v);
        }
    }

    /**
     * One constructor looks up the views for both looks; findViewById gives null for an id the
     * inflated layout lacks.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout closeLayout;//关闭style layout
        RelativeLayout openLayout;//打开style layout
        TextView howMuchNum;//多少枚
        ImageView closeBelowImage;//关闭小红包
        ImageView closeTopImage;//关闭大红包
        RelativeLayout closeBackLayout;
        ImageView closeTopLargeImage;
        ImageView closeBelowLargeImage;
        ImageView closeUnopenImage;
        ImageView closeOpenImage;
        TextView openTitle;//打开后的title
        TextView tv1;
        TextView wayName;//途径名字
        ImageView openImage;//打开style red package back

        TextView numAndUnit;//数量+单位
        TextView tv2Open;//打开常开style

        public ViewHolder(View view) {
            super(view);
            closeLayout = ((RelativeLayout) view.findViewById(R.id.reLayout_close));
            openLayout = ((RelativeLayout) view.findViewById(R.id.relayout_open));

            howMuchNum = ((TextView) view.findViewById(R.id.how_much_num));
            closeBelowImage = ((ImageView) view.findViewById(R.id.luckyMoneyBack_close_below));
            closeTopImage = ((ImageView) view.findViewById(R.id.luckyMoneyBack_close_top));
            closeBackLayout = ((RelativeLayout) view.findViewById(R.id.reLayout_close_back));
            closeTopLargeImage = ((ImageView) view.findViewById(R.id.luckyMoneyBack_close_top_large));
            closeBelowLargeImage = ((ImageView) view.findViewById(R.id.luckyMoneyBack_close_below_large));
            closeUnopenImage = ((ImageView) view.findViewById(R.id.close_img_unopen));
            closeOpenImage = ((ImageView) view.findViewById(R.id.close_img_open));
            openTitle = ((TextView) view.findViewById(R.id.tv1_open));
            tv1 = ((TextView) view.findViewById(R.id.tv1));
            wayName = ((TextView) view.findViewById(R.id.tv1_way_name));
            openImage = ((ImageView) view.findViewById(R.id.luckyMoneyBack_open));

            numAndUnit = ((TextView) view.findViewById(R.id.num_and_unit));
            tv2Open = ((TextView) view.findViewById(R.id.tv2_open));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        LuckMoney luckMoney = luckMoneys.get(position);
        Log.d("ttff", " adapter:position====> " + position);
        Log.d("ttff", " luckMoney====> " + luckMoney);

        // Same three-or-fewer test as onCreateViewHolder, so a holder meets the branch for the
        // layout it was inflated from while the size stays on the same side of 3.
        if (luckMoneys.size() <= 3) {
            // The large look hides both small close icons whatever the open state.
            viewHolder.closeUnopenImage.setVisibility(View.GONE);
            viewHolder.closeOpenImage.setVisibility(View.GONE);
            //当size为3，或小于3时，则为大拆红包样式
            if (luckMoney.isOpen()) {
                //已经打开，显示打开的背景
                viewHolder.closeBackLayout.setVisibility(View.GONE);
                //关闭爆开动画
                AnimalUtil.moveOutTop(viewHolder.closeTopLargeImage, 500);
                AnimalUtil.moveOutBottom(viewHolder.closeBelowLargeImage, 500);

                // Shown only after the closed back is hidden, so one face is visible at a time.
                viewHolder.openLayout.setVisibility(View.VISIBLE);

                // Award types "2" and "3" set the coupon image, text sizes, title color and caption.
                // Every other type gets the layout's image and title color back and no caption, as
                // a recycled holder may last have shown a coupon.
                if ("2".equals(luckMoney.getAwardType()) || "3".equals(luckMoney.getAwardType())) {
                    //优惠券
                    viewHolder.openImage.setImageResource(R.drawable.images_data_coupon_2x);
                    // Sizes are in sp: 33 and 20 here, against 25 and 13 in the compact look.
                    viewHolder.howMuchNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
                    viewHolder.numAndUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    // The eight-digit form puts an alpha byte before the same RGB as the
                    // non-coupon title colour #B42064.
                    viewHolder.openTitle.setTextColor(Color.parseColor("#adb42064"));
                    viewHolder.tv2Open.setText("已放入：我的—优惠券");
                } else {
                    viewHolder.openImage.setImageResource(R.drawable.red_packet_opened);
                    viewHolder.openTitle.setTextColor(Color.parseColor("#B42064"));
                    viewHolder.tv2Open.setText("");
                }
                viewHolder.howMuchNum.setText(luckMoney.getGiftNum());
                viewHolder.openTitle.setText(luckMoney.getExecutionName());
                viewHolder.numAndUnit.setText(luckMoney.getGiftName());
            } else {
                viewHolder.closeBackLayout.setVisibility(View.VISIBLE);
                // Brings back the halves that the opening animation moved out and faded.
                viewHolder.closeTopLargeImage.animate().cancel();
                viewHolder.closeTopLargeImage.setTranslationY(0);
                viewHolder.closeTopLargeImage.setAlpha(1f);
                viewHolder.closeBelowLargeImage.animate().cancel();
                viewHolder.closeBelowLargeImage.setTranslationY(0);
                viewHolder.closeBelowLargeImage.setAlpha(1f);
                // Hides the opened face so a holder last bound to an opened item shows only the
                // closed back.
                viewHolder.openLayout.setVisibility(View.GONE);
                // E.g. "签到" becomes "———— 签到 ————"; a null name becomes "———— null ————" through
                // string concatenation.
                viewHolder.wayName.setText("———— " + luckMoney.getExecutionName() + " ————");
            }
        } else {
            // The compact look swaps closeLayout and openLayout directly, with no back layout or
            // animation.
            if (luckMoney.isOpen()) {//打开状态
                viewHolder.openLayout.setVisibility(View.VISIBLE);
                viewHolder.closeLayout.setVisibility(View.GONE);
                // Same coupon test as the large look; only the image, sizes and title colour
                // differ.
                if ("2".equals(luckMoney.getAwardType()) || "3".equals(luckMoney.getAwardType())) {
                    //优惠券
                    viewHolder.openImage.setImageResource(R.drawable.images_data_coupon_mini_2x);
                    viewHolder.howMuchNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                    viewHolder.numAndUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    viewHolder.openTitle.setTextColor(Color.parseColor("#adb31f5d"));
                    viewHolder.tv2Open.setText("已放入：我的—优惠券");
                } else {
                    viewHolder.openImage.setImageResource(R.drawable.red_packet_opened);
                    viewHolder.openTitle.setTextColor(Color.parseColor("#B42064"));
                    viewHolder.tv2Open.setText("");
                }
                viewHolder.howMuchNum.setText(luckMoney.getGiftNum());
                viewHolder.openTitle.setText(luckMoney.getExecutionName());
                viewHolder.numAndUnit.setText(luckMoney.getGiftName());
            } else {
                // Both faces are set on each bind, as holders are reused between open and closed
                // items.
                viewHolder.closeLayout.setVisibility(View.VISIBLE);
                viewHolder.openLayout.setVisibility(View.GONE);
                // Closed compact rows put the name in tv1, not wayName, with the same dash
                // framing.
                viewHolder.tv1.setText("———— " + luckMoney.getExecutionName() + " ————");
            }
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v;
        // Reads the list size when the holder is created, the same test onBindViewHolder repeats.
        if (luckMoneys.size() <= 3) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pop_lager_luckmoney, viewGroup, false);
        } else {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_lucky_money, viewGroup, false);
        }
        // The adapter itself is the one listener for every item view, set once per created view.
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }


    /**
     * item点击监听
     */

    public interface OnRecyclerViewItemClickListener {
        /**
         * Receives only the clicked item view; no position or item is passed.
         */
        void onItemClick(View v);
    }
}

/*
 * Renders each purchased call-minute card as a tile showing a remaining amount and a percentage
 * ring. Entries without a phone show remaining time against total voice minutes, treating the
 * localized unlimited text as a full ring. Entries with a phone show remaining days against all
 * days. Cards whose status equals the in-use text get a palette background chosen by position, and
 * every other status shows a gray card labeled invalid. The end time is normalized and formatted
 * into the expiry line.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.view.CirclePercentView;

import java.util.List;
import java.util.Locale;

public class CardMinutesLeftAdapter extends BaseAdapter {
    private String TAG = "CardMinutesLeftAdapter";
    private Context mContext;
    private List<CallTimeVoiceBaseInfo> mList;

    /**
     * The background and ring palettes are parallel with five entries each, so one index picks
     * matching colors. Example: position 7 gives 7 % 5 = 2, the green card with ring 0xff48BB9F.
     */
    private int[] color_bg = {R.drawable.card_bg_purple, R.drawable.card_bg_blue,
            R.drawable.card_bg_green,
            R.drawable.card_bg_red,
            R.drawable.card_bg_brown};
    private int[] color_circle = {0xff7F90C6, 0xff55A0CE, 0xff48BB9F,0xffE66790,0xffCA9B64};

    public CardMinutesLeftAdapter(Context mContext, List<CallTimeVoiceBaseInfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewItem viewItem = null;
        if (view == null) {
            viewItem = new ViewItem();
            view = View.inflate(mContext, R.layout.item_miniter_card_purchased, null);
            viewItem.rl_card_limit = (RelativeLayout) view.findViewById(R.id.rl_card_limit);
            viewItem.ll_left = (LinearLayout) view.findViewById(R.id.ll_left);
            viewItem.commodity_name = (TextView) view.findViewById(R.id.tv_flow_describe_limit);
            viewItem.region = (TextView) view.findViewById(R.id.tv_desrc);
            viewItem.cardleft = (TextView) view.findViewById(R.id.tv_minites_left);
            viewItem.cardunit = (TextView) view.findViewById(R.id.tv_days);
            viewItem.effective_time = (TextView) view.findViewById(R.id.tv_time_limit);
            viewItem.circle_view = (CirclePercentView) view.findViewById(R.id.circle_view);
            viewItem.rl_prograss = (RelativeLayout) view.findViewById(R.id.rl_prograss);
            viewItem.tv_state = (TextView) view.findViewById(R.id.tv_state);
            view.setTag(viewItem);
        } else {
            viewItem = (ViewItem) view.getTag();
        }

        final CallTimeVoiceBaseInfo info = mList.get(position);
        // A null entry returns the view without rebinding, so it shows whatever the recycled row
        // last displayed.
        if (info != null) {
            Log.v(TAG, "position " + position + "---" + info.getPhone() + TextUtils.isEmpty(info.getPhone()));
            if (TextUtils.isEmpty(info.getPhone())) {
                viewItem.cardleft.setText(info.getRemaining_time());
                viewItem.cardunit.setText(info.getUnit());
                viewItem.cardunit.setVisibility(View.VISIBLE);
                /*
                 * 计算百分比
                 * 无限流量情况的特殊处理
                 * */
                if (!TextUtils.isEmpty(info.getVoice()) && !TextUtils.isEmpty(info.getRemaining_time())
                        && !mContext.getString(R.string.unlimited_length).equals(info.getVoice())
                        && !mContext.getString(R.string.unlimited_length).equals(info.getRemaining_time())) {
                    // Both values must parse as decimal integers here; the unlimited text is
                    // excluded first because parseInt would throw on it.
                    int total = Integer.parseInt(info.getVoice());
                    int left = Integer.parseInt(info.getRemaining_time());
                    if (total <= 0) {
                        viewItem.circle_view.setPercent(0);
                    } else {
                        // The percentage is an integer capped at 100. Example: total 300 and left
                        // 120 give 120 * 100 / 300 = 40.
                        int percent;
                        Log.v(TAG, "total = " + total + "----left = " + left +
                                "---left / total * 100 = " + (percent=left * 100 / total));
                        if (percent >= 100) {
                            percent = 100;
                        }
                        viewItem.circle_view.setPercent(percent);
                    }
                } else if (!TextUtils.isEmpty(info.getVoice()) && !TextUtils.isEmpty(info.getRemaining_time())) {
                    if (mContext.getString(R.string.unlimited_length).equals(info.getVoice())
                            || mContext.getString(R.string.unlimited_length).equals(info.getRemaining_time())) {
                        viewItem.circle_view.setPercent(100);
                        viewItem.cardleft.setText(mContext.getString(R.string.unlimited_length));
                        viewItem.cardunit.setVisibility(View.GONE);
                    }
                } else {
                    // A missing total or remaining value shows 0 with an empty ring, while the
                    // unit keeps the text set above.
                    viewItem.circle_view.setPercent(0);
                    viewItem.cardleft.setText("0");
                }
            } else {
                // The unit is made visible again on every bind because a recycled view may have
                // hidden it in the unlimited case.
                viewItem.cardleft.setText(info.getRemaining_day());
                viewItem.cardunit.setText("天");
                viewItem.cardunit.setVisibility(View.VISIBLE);

                // The day percentage is left * 100 / total with no cap. If either value is
                // missing, the ring keeps the percent the recycled view last held.
                if (!TextUtils.isEmpty(info.getRemaining_day()) && !TextUtils.isEmpty(info.getAll_day())) {
                    int total = Integer.parseInt(info.getAll_day());
                    int left = Integer.parseInt(info.getRemaining_day());
                    /**
                     * 计算百分比
                     */
                    if (total <= 0) {
                        viewItem.circle_view.setPercent(0);
                    } else {
                        Log.v(TAG, "total = " + total + "----left = " + left +
                                "---left / total * 100 = " + left / total * 100);
                        viewItem.circle_view.setPercent(left * 100 / total);
                    }
                }
            }
            String status = info.getStatus();
            // Status is compared with the localized in-use string, so only an exact text match
            // gets the colored card and progress ring.
            if (mContext.getString(R.string.homepage_flow_use).equals(status)) {
                viewItem.rl_prograss.setVisibility(View.VISIBLE);
                viewItem.tv_state.setVisibility(View.GONE);
                viewItem.rl_card_limit.setBackground(ContextCompat.getDrawable(mContext, color_bg[position % color_bg.length]));
                viewItem.circle_view.setColor(color_circle[position % color_bg.length], ContextCompat.getColor(mContext, R.color.white_30));
            } else {
                viewItem.rl_prograss.setVisibility(View.GONE);
                viewItem.tv_state.setVisibility(View.VISIBLE);
                viewItem.tv_state.setText(mContext.getString(R.string.become_invalid));
                viewItem.rl_card_limit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.card_bg_gray));
            }


            viewItem.commodity_name.setText(info.getCommodity_name());
            viewItem.region.setText(info.getRegion());
            String start_time = info.getStart_time();
            String end_time = info.getEnd_time();
            start_time = DateFormatUtil.normalizeDate(start_time);
            end_time = DateFormatUtil.normalizeDate(end_time);
            // Only the normalized end time goes into the expiry text; Locale.US fixes the
            // formatting rules regardless of the device locale.
            viewItem.effective_time.setText(String.format(Locale.US, mContext.getString(R.string.lose_effective_time), end_time));
        }
        return view;
    }

    /**
     * Per-row view cache stored as the row's tag, so recycled rows skip the findViewById lookups.
     */
    class ViewItem {
        RelativeLayout rl_card_limit;
        LinearLayout ll_left;
        TextView commodity_name;
        TextView region;
        TextView cardleft;
        TextView cardunit;
        TextView effective_time;
        RelativeLayout rl_prograss;
        TextView tv_state;
        CirclePercentView circle_view;
    }
}

/*
 * Turns a list of DayFlow entries into fixed-size cards for a FancyCoverFlow. For each position,
 * getCoverFlowItem asks getItemViewType which of five card kinds to show. If no reusable view is
 * given, it inflates that kind's layout and stores a matching view holder as the view's tag;
 * otherwise it reads the holder back from the tag. It then passes the entry and holder to that
 * kind's setValue method. The limited card works out the remaining data as total minus used, and
 * the unused and small-tip cards open HowToActivateActivity when tapped.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.DayFlow;
import com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil;
import com.ellevan.jegotrip.myaccount.activity.HowToActivateActivity;
import com.ellevan.jegotrip.util.DensityUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.widget.FancyCoverFlow;
import com.ellevan.jegotrip.widget.FancyCoverFlowAdapter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * All state lives in the list passed to the constructor. The adapter stores that list itself, so
 * later changes to it show up the next time a card is bound.
 */
public class FlowFcfAdapter extends FancyCoverFlowAdapter {

    private Context mContext;
    /**
     * The empty ArrayList is always replaced in the constructor, which may store null here.
     * getCount and getItem treat a null list as empty.
     */
    private List<DayFlow> mylistFlowCardBean = new ArrayList<DayFlow>();
    private LayoutInflater inflater;
    /**
     * These values must stay 0..4 with no gaps, because getViewTypeCount reports 5 and a view type
     * must be below that count.
     */
    private final int TYPE_UNLIMITED = 0;
    private final int TYPE_INTERNATIONAL = 1;
    private final int TYPE_LIMITED = 2;
    private final int TYPE_UNUSED = 3;
    private final int TYPE_SMALL_TIP = 4;

    public FlowFcfAdapter(List<DayFlow> listFlowCardBeans, Context mContext) {
        super();
        this.mylistFlowCardBean = listFlowCardBeans;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    //定义五种type类型
    @Override
    public int getViewTypeCount() {
        // Keep this equal to the number of TYPE_ constants. Every value getItemViewType can return
        // must be smaller than it.
        return 5;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cards rather than throwing.
        return mylistFlowCardBean != null ? mylistFlowCardBean.size() : 0;
    }

    @Override
    public DayFlow getItem(int i) {
        return mylistFlowCardBean != null ? mylistFlowCardBean.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable across changes to the list.
        return i;
    }

    @Override
    public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {
        // When convertView is non-null, the else branch casts its tag to the holder for this
        // position's type. This relies on the reused view having been inflated for the same type.
        View convertView = reuseableView;
        ViewHolderLimit viewHolderLimit = null;
        ViewHolderInfinitude viewHolderInfinitude = null;
        ViewHolderUnused viewHolderUnused = null;
        // List.get throws IndexOutOfBoundsException for a position outside 0..size-1.
        final DayFlow dayFlow = mylistFlowCardBean.get(i);
        int itemViewType = getItemViewType(i);
        ViewHolderInternational viewHolderInternational = null;
        ViewHolderSmallTip viewHolderSmallTip = null;
        if (convertView == null) {
            switch (itemViewType) {
                case TYPE_UNLIMITED:
                    // Inflating with a null parent drops the layout root's XML layout params. That
                    // is why each branch sets FancyCoverFlow.LayoutParams by hand.
                    convertView = inflater.inflate(R.layout.layout_card_infinitude, null, false);
                    viewHolderInfinitude = new ViewHolderInfinitude(convertView);
                    convertView.setTag(viewHolderInfinitude);
                    // Every card kind gets the same 315 by 184 dp size, converted to pixels for
                    // the device density.
                    convertView.setLayoutParams(new FancyCoverFlow.LayoutParams(DensityUtil.dpToPx(mContext, 315.0F), DensityUtil.dpToPx(mContext, 184.0F)));
                    break;
                case TYPE_INTERNATIONAL:
                    convertView = inflater.inflate(R.layout.layout_card_international, null, false);
                    viewHolderInternational = new ViewHolderInternational(convertView);
                    convertView.setTag(viewHolderInternational);
                    convertView.setLayoutParams(new FancyCoverFlow.LayoutParams(DensityUtil.dpToPx(mContext, 315.0F), DensityUtil.dpToPx(mContext, 184.0F)));
                    break;
                case TYPE_LIMITED:
                    convertView = inflater.inflate(R.layout.layout_card_limit, null, false);
                    viewHolderLimit = new ViewHolderLimit(convertView);
                    convertView.setTag(viewHolderLimit);
                    convertView.setLayoutParams(new FancyCoverFlow.LayoutParams(DensityUtil.dpToPx(mContext, 315.0F), DensityUtil.dpToPx(mContext, 184.0F)));
                    break;
                case TYPE_UNUSED:
                    convertView = inflater.inflate(R.layout.layout_card_unused, null, false);
                    viewHolderUnused = new ViewHolderUnused(convertView);
                    convertView.setTag(viewHolderUnused);
                    convertView.setLayoutParams(new FancyCoverFlow.LayoutParams(DensityUtil.dpToPx(mContext, 315.0F), DensityUtil.dpToPx(mContext, 184.0F)));
                    break;
                case TYPE_SMALL_TIP:
                    convertView = inflater.inflate(R.layout.layout_card_small_tips, null, false);
                    viewHolderSmallTip = new ViewHolderSmallTip(convertView);
                    convertView.setTag(viewHolderSmallTip);
                    convertView.setLayoutParams(new FancyCoverFlow.LayoutParams(DensityUtil.dpToPx(mContext, 315.0F), DensityUtil.dpToPx(mContext, 184.0F)));
                    break;
            }

        } else {
            switch (itemViewType) {
                case TYPE_UNLIMITED:
                    viewHolderInfinitude = (ViewHolderInfinitude) convertView.getTag();
                    break;
                case TYPE_INTERNATIONAL:
                    viewHolderInternational = (ViewHolderInternational) convertView.getTag();
                    break;
                case TYPE_LIMITED:
                    viewHolderLimit = (ViewHolderLimit) convertView.getTag();
                    break;
                case TYPE_UNUSED:
                    viewHolderUnused = (ViewHolderUnused) convertView.getTag();
                    break;
                case TYPE_SMALL_TIP:
                    viewHolderSmallTip = (ViewHolderSmallTip) convertView.getTag();
                    break;
            }
        }
        // Only the holder matching itemViewType was assigned above. Each setValue method therefore
        // receives the holder for its own layout and never a null from another branch.
        switch (itemViewType) {
            case TYPE_UNLIMITED:
                setValueUnLimit(dayFlow, viewHolderInfinitude);
                break;
            case TYPE_INTERNATIONAL:
                setValueInternation(dayFlow, viewHolderInternational);
                break;
            case TYPE_LIMITED:
                setValueLimit(dayFlow, viewHolderLimit);
                break;
            case TYPE_UNUSED:
                setValueUnuse(dayFlow, viewHolderUnused);
                break;
            case TYPE_SMALL_TIP:
                setValueTips(dayFlow, viewHolderSmallTip);
                break;

        }

        return convertView;
    }

    /**
     * Binds a small-tip card. The click listener is set again on every bind and replaces the old
     * one. Unlike setValueUnuse, it starts HowToActivateActivity without extras or analytics.
     */
    private void setValueTips(DayFlow dayFlow, ViewHolderSmallTip viewHolderSmallTip) {
        viewHolderSmallTip.tvLimitUnused.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, HowToActivateActivity.class);

                mContext.startActivity(intent);
            }
        });
        viewHolderSmallTip.tvDesrc.setText(dayFlow.getDescribe() == null ? "" : dayFlow.getDescribe());
        viewHolderSmallTip.tvFlowDescribeUnused.setText(dayFlow.getProduct_name() == null ? "" : dayFlow.getProduct_name());
        // A null sold-out time clears the label. Otherwise the label is the the_flow_time_use_four
        // string followed by the time.
        viewHolderSmallTip.tvTimeUnused.setText(dayFlow.getSold_out_time() == null ? "" : mContext.getString(R.string.the_flow_time_use_four) + dayFlow.getSold_out_time());
    }

    /**
     * Maps each item to one of the five types. A non-empty product_type of "0" or "1" picks by
     * flow_type (0 gives TYPE_UNLIMITED, 1 gives TYPE_LIMITED), and "2" gives
     * TYPE_INTERNATIONAL. An empty product_type picks by type (0 gives TYPE_UNUSED, 1 gives
     * TYPE_SMALL_TIP). Every other combination falls back to TYPE_UNLIMITED, so the result always
     * stays within 0..4, as getViewTypeCount requires.
     */
    @Override
    public int getItemViewType(int position) {
        DayFlow dayFlow = mylistFlowCardBean.get(position);

        if (!TextUtils.isEmpty(dayFlow.getProduct_type())) {
            String type_id = dayFlow.getProduct_type();

            // Exact, case-sensitive string match: a product_type such as " 1" matches none of
            // these and falls through to TYPE_UNLIMITED.
            if (type_id.equals("0") || type_id.equals("1")) {
                if (dayFlow.getFlow_type() != null) {
                    if (dayFlow.getFlow_type() == 0) {
                        return TYPE_UNLIMITED;
                    } else if (dayFlow.getFlow_type() == 1) {
                        return TYPE_LIMITED;
                    }
                }
            } else if (type_id.equals("2")) {
                return TYPE_INTERNATIONAL;
            }
        } else {
            if (dayFlow.getType() != null) {
                if (dayFlow.getType() == 0) {
                    return TYPE_UNUSED;
                } else if (dayFlow.getType() == 1) {
                    return TYPE_SMALL_TIP;
                }
            }
        }
        return TYPE_UNLIMITED;
    }

    /**
     * Rounds to two decimals by formatting and reparsing. US symbols keep the decimal separator a
     * dot, which the Double constructor can parse under any default locale. For example, 3.14159
     * gives "3.14", which becomes 3.14, and 7 gives "7.00", which becomes 7.0.
     */
    public static Double format(double d) {
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//设置保留位数

        return new Double(df.format(d).toString());
    }

    /**
     * Binds a limited card, where the bar and big number show the data left, not the data used.
     * The time label is only touched when product_type is non-empty. Otherwise its visibility and
     * text stay as the recycled view had them.
     */
    private void setValueLimit(DayFlow dayFlow, ViewHolderLimit viewHolderLimit) {
        if (!TextUtils.isEmpty(dayFlow.getProduct_type())) {

            if (dayFlow.getType() != null) {
                viewHolderLimit.tvTimeLimit.setVisibility(View.VISIBLE);
                viewHolderLimit.tvTimeLimit.setText(dayFlow.getExpire_day() == null ? "" : mContext.getString(R.string.the_flow_time_one) + dayFlow.getExpire_day());
            } else {
                viewHolderLimit.tvTimeLimit.setVisibility(View.INVISIBLE);
            }
        }
        viewHolderLimit.tvFlowDescribeLimit.setText(dayFlow.getProduct_name() == null ? "" : dayFlow.getProduct_name());
        viewHolderLimit.tvDesrc.setText(dayFlow.getDescribe() == null ? "" : dayFlow.getDescribe());
        // These resets clear values left over from a previous item on a recycled view. Without
        // them, an empty used value or a null total would show stale numbers.
        viewHolderLimit.tvLimit.setText("");
        viewHolderLimit.tvFlowValueLimit.setText("");
        viewHolderLimit.pbFlow.setProgress(0);
        // used may end in a two-letter MB unit in any case, a one-letter M or m, or no unit. Each
        // branch strips only its suffix before parsing. Any other text makes Double.parseDouble
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(dayFlow.getUsed())) {
            if (dayFlow.getUsed().endsWith("MB") || dayFlow.getUsed().endsWith("Mb") || dayFlow.getUsed().endsWith("mB") || dayFlow.getUsed().endsWith("mb")) {
                // Dropping the last two characters turns "300.256MB" into "300.256", which format
                // rounds to 300.26.
                Double usedMb = format(Double.parseDouble(dayFlow.getUsed().substring(0, dayFlow.getUsed().length() - 2)));
                if (dayFlow.getTotalmb() != null) {
                    viewHolderLimit.tvLimit.setText(mContext.getString(R.string.flow_total) + dayFlow.getTotalmb() + mContext.getString(R.string.flow_unit));

                    // The total is turned into text and parsed back to a double before
                    // subtracting. With total 1024 and used 300.26, leftMb is 723.74. That is
                    // shown as "723.74" plus the unit, the bar max becomes 1024, and the progress
                    // becomes 723, since intValue truncates.
                    Double leftMb = Double.parseDouble(dayFlow.getTotalmb() + "") - usedMb;
                    viewHolderLimit.tvFlowValueLimit.setText(format(leftMb.doubleValue()) + mContext.getString(R.string.flow_unit));
                    viewHolderLimit.pbFlow.setMax((dayFlow.getTotalmb() == null) ? 0 : dayFlow.getTotalmb().intValue());
                    // If used is larger than the total, leftMb is negative and that negative value
                    // is passed as the progress.
                    viewHolderLimit.pbFlow.setProgress(leftMb.intValue());
                }
            } else if (dayFlow.getUsed().endsWith("M") || dayFlow.getUsed().endsWith("m")) {
                //去掉末尾的单位M
                Double usedMb = format(Double.parseDouble(dayFlow.getUsed().substring(0, dayFlow.getUsed().length() - 1)));

                if (dayFlow.getTotalmb() != null) {
                    viewHolderLimit.tvLimit.setText(mContext.getString(R.string.flow_total) + dayFlow.getTotalmb() + mContext.getString(R.string.flow_unit));

                    Double leftMb = Double.parseDouble(dayFlow.getTotalmb() + "") - usedMb;
                    viewHolderLimit.tvFlowValueLimit.setText(format(leftMb.doubleValue()) + mContext.getString(R.string.flow_unit));
                    viewHolderLimit.pbFlow.setMax((dayFlow.getTotalmb() == null) ? 0 : dayFlow.getTotalmb().intValue());
                    viewHolderLimit.pbFlow.setProgress(leftMb.intValue());
                }
            } else {
                //数据不带单位
                Double usedMb = format(Double.parseDouble(dayFlow.getUsed()));

                if (dayFlow.getTotalmb() != null) {
                    viewHolderLimit.tvLimit.setText(mContext.getString(R.string.flow_total) + dayFlow.getTotalmb() + mContext.getString(R.string.flow_unit));

                    Double leftMb = Double.parseDouble(dayFlow.getTotalmb() + "") - usedMb;
                    viewHolderLimit.tvFlowValueLimit.setText(format(leftMb.doubleValue()) + mContext.getString(R.string.flow_unit));
                    viewHolderLimit.pbFlow.setMax((dayFlow.getTotalmb() == null) ? 0 : dayFlow.getTotalmb().intValue());
                    viewHolderLimit.pbFlow.setProgress(leftMb.intValue());
                }
            }

        }
    }

    /**
     * Binds an unlimited card.
     */
    private void setValueUnLimit(DayFlow dayFlow, ViewHolderInfinitude viewHolderInfinitude) {
        // TYPE_UNLIMITED is also the fallback for an empty product_type. In that case tvTime is left
        // as it is.
        if (!TextUtils.isEmpty(dayFlow.getProduct_type())) {
            if (dayFlow.getType() != null) {
                viewHolderInfinitude.tvTime.setVisibility(View.VISIBLE);
                viewHolderInfinitude.tvTime.setText(dayFlow.getExpire_day() == null ? "" : mContext.getString(R.string.the_flow_time_one) + dayFlow.getExpire_day());
            } else {
                viewHolderInfinitude.tvTime.setVisibility(View.INVISIBLE);
            }
        }
        viewHolderInfinitude.tvFlowDescribe.setText(dayFlow.getProduct_name() == null ? "" : dayFlow.getProduct_name());
        // Unlike the limited card, used is shown as raw text without parsing. For example, "500"
        // becomes "500" followed by the flow_unit string, and a value that already carries a unit
        // gets a second one.
        viewHolderInfinitude.tvFlowValue.setText(dayFlow.getUsed() == null ? "" : dayFlow.getUsed() + mContext.getString(R.string.flow_unit));
        viewHolderInfinitude.tvDesrc.setText(dayFlow.getDescribe() == null ? "" : dayFlow.getDescribe());
    }

    /**
     * Binds an international card. Used is shown exactly as received with no unit added, and the
     * day gets the the_flow_time_use prefix. No visibility is changed here.
     */
    private void setValueInternation(DayFlow dayFlow, ViewHolderInternational viewHolderInternational) {
        viewHolderInternational.tvFlowDescribeInternational.setText(dayFlow.getProduct_name() == null ? "" : dayFlow.getProduct_name());
        viewHolderInternational.tvFlowValueInternational.setText(dayFlow.getUsed() == null ? "" : dayFlow.getUsed());
        viewHolderInternational.tvTimeInternational.setText(dayFlow.getDay() == null ? "" : mContext.getString(R.string.the_flow_time_use) + dayFlow.getDay());
    }

    /**
     * dayFlow is final so the click listener can capture it. Because the listener is replaced on
     * every bind, a recycled view always opens the entry it currently shows.
     */
    private void setValueUnuse(final DayFlow dayFlow, ViewHolderUnused viewHolderUnused) {
        viewHolderUnused.tvLimitUnused.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap records one page view and two events before starting the activity, all
                // with the adapter's context.
                UMTimesUtil.reportPageView(mContext, "PV-点击如何激活");
                HWXUtil.reportHwxEvent(mContext, "Home", "E_HOME_CARDS", "PV-Home-Cards-Activation");

                UMTimesUtil.reportEvent(mContext, "E_HOME_CARDS", "UV-点击如何激活");

                Intent intent = new Intent(mContext, HowToActivateActivity.class);
                // url_key carries the entry's picture help URL, which may be null. is_lbo is only
                // added when type is non-null. This card is chosen only when type is 0, so here it
                // is "0".
                intent.putExtra("url_key", dayFlow.getPicture_help_url());
                if(dayFlow.getType()!=null){
                    intent.putExtra("is_lbo",""+dayFlow.getType());
                }
                mContext.startActivity(intent);
            }
        });
        viewHolderUnused.tvDesrc.setText(dayFlow.getDescribe() == null ? "" : dayFlow.getDescribe());
        viewHolderUnused.tvFlowDescribeUnused.setText(dayFlow.getProduct_name() == null ? "" : dayFlow.getProduct_name());
        // The sold-out time gets a fixed literal label rather than a string resource. A null time
        // clears the text.
        viewHolderUnused.tvTimeUnused.setText(dayFlow.getSold_out_time() == null ? "" : "最晚使用:" + dayFlow.getSold_out_time());
    }

    /**
     * Looks up the unlimited card's child views once, when the view is first inflated. Later binds
     * of the recycled view then reuse these fields instead of searching the view tree again.
     */
    public class ViewHolderInfinitude {
        public TextView tvFlowDescribe;
        public TextView tvFlowValue;
        public TextView tvTime;
        public RelativeLayout rlCardInfinitude;
        public TextView tvDesrc;

        public ViewHolderInfinitude(View rootView) {
            this.tvFlowDescribe = (TextView) rootView.findViewById(R.id.tv_flow_describe);
            this.tvFlowValue = (TextView) rootView.findViewById(R.id.tv_flow_value);
            this.tvTime = (TextView) rootView.findViewById(R.id.tv_time);
            this.rlCardInfinitude = (RelativeLayout) rootView.findViewById(R.id.rl_card_infinitude);
            this.tvDesrc = (TextView) rootView.findViewById(R.id.tv_desrc);
        }

    }

    /**
     * Holds the international card's child views, found once when the card is inflated.
     */
    public class ViewHolderInternational {
        public TextView tvFlowDescribeInternational;
        public TextView tvFlowValueInternational;
        public TextView tvTimeInternational;
        public RelativeLayout rlCardInternational;

        public ViewHolderInternational(View rootView) {
            this.tvFlowDescribeInternational = (TextView) rootView.findViewById(R.id.tv_flow_describe_international);
            this.tvFlowValueInternational = (TextView) rootView.findViewById(R.id.tv_flow_value_international);
            this.tvTimeInternational = (TextView) rootView.findViewById(R.id.tv_time_international);
            this.rlCardInternational = (RelativeLayout) rootView.findViewById(R.id.rl_card_international);
        }

    }

    /**
     * Holds the limited card's child views, including the progress bar whose max and progress
     * setValueLimit sets.
     */
    public class ViewHolderLimit {
        public TextView tvFlowDescribeLimit;
        public TextView tvFlowValueLimit;
        public TextView tvTimeLimit;
        public RelativeLayout rlCardLimit;
        public ProgressBar pbFlow;
        public TextView tvLimit;
        public TextView tvDesrc;

        public ViewHolderLimit(View rootView) {
            this.tvFlowDescribeLimit = (TextView) rootView.findViewById(R.id.tv_flow_describe_limit);
            this.tvFlowValueLimit = (TextView) rootView.findViewById(R.id.tv_flow_value_limit);
            this.tvTimeLimit = (TextView) rootView.findViewById(R.id.tv_time_limit);
            this.rlCardLimit = (RelativeLayout) rootView.findViewById(R.id.rl_card_limit);
            this.pbFlow = (ProgressBar) rootView.findViewById(R.id.pb_flow);
            this.tvLimit = (TextView) rootView.findViewById(R.id.tv_limit);
            this.tvDesrc = (TextView) rootView.findViewById(R.id.tv_desrc);
        }

    }

    /**
     * Holds the unused card's child views. tvLimitUnused is the view that setValueUnuse makes
     * clickable.
     */
    public class ViewHolderUnused {
        public TextView tvFlowDescribeUnused;
        public TextView tvFlowValueUnused;
        public TextView tvLimitUnused;
        public TextView tvTimeUnused;
        public RelativeLayout rlCardUnuserd;
        public TextView tvDesrc;

        public ViewHolderUnused(View rootView) {
            this.tvFlowDescribeUnused = (TextView) rootView.findViewById(R.id.tv_flow_describe_unused);
            this.tvFlowValueUnused = (TextView) rootView.findViewById(R.id.tv_flow_value_unused);
            this.tvLimitUnused = (TextView) rootView.findViewById(R.id.tv_limit_unused);
            this.tvTimeUnused = (TextView) rootView.findViewById(R.id.tv_time_unused);
            this.rlCardUnuserd = (RelativeLayout) rootView.findViewById(R.id.rl_card_unuserd);
            this.tvDesrc = (TextView) rootView.findViewById(R.id.tv_desrc);
        }

    }

    /**
     * Uses the same view ids as ViewHolderUnused, so layout_card_small_tips must define the ids
     * that setValueTips reads. A missing id leaves a null field, and binding would then throw
     * NullPointerException.
     */
    public class ViewHolderSmallTip {
        public TextView tvFlowDescribeUnused;
        public TextView tvFlowValueUnused;
        public TextView tvLimitUnused;
        public TextView tvTimeUnused;
        public RelativeLayout rlCardUnuserd;
        public TextView tvDesrc;

        public ViewHolderSmallTip(View rootView) {
            this.tvFlowDescribeUnused = (TextView) rootView.findViewById(R.id.tv_flow_describe_unused);
            this.tvFlowValueUnused = (TextView) rootView.findViewById(R.id.tv_flow_value_unused);
            this.tvLimitUnused = (TextView) rootView.findViewById(R.id.tv_limit_unused);
            this.tvTimeUnused = (TextView) rootView.findViewById(R.id.tv_time_unused);
            this.rlCardUnuserd = (RelativeLayout) rootView.findViewById(R.id.rl_card_unuserd);
            this.tvDesrc = (TextView) rootView.findViewById(R.id.tv_desrc);
        }

    }
}

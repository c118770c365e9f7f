/*
 * Shows the order cards of the journey home page as rows of a ListView, choosing one of five row
 * kinds from each card's type. getView inflates or reuses a row, keeps its looked-up child views
 * in a holder stored as the view tag, and hands the holder and card to one loadContent method for
 * that kind. The three flow kinds fill a ring progress bar with remaining days or data, and the
 * two shop kinds show name, subtitle and latest use day. Each bind installs a click listener that
 * logs a click event and then opens an order detail screen, a flow detail dialog or a web page.
 * For one shop kind, the detail is first fetched over the network and parsed into an
 * OtherOrderInfor.
 */
package com.ellevan.jegotrip.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.dialog.InternationalFlowDetailDialog;
import com.ellevan.jegotrip.homepage.Bean.OrderCard;
import com.ellevan.jegotrip.homepage.Bean.Product;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.activity.NewOrderDetailActivity;
import com.ellevan.jegotrip.myaccount.activity.OtherOrderDetailActivity;
import com.ellevan.jegotrip.myaccount.activity.OtherShopOrderDetailActivity;
import com.ellevan.jegotrip.myaccount.model.Goods;
import com.ellevan.jegotrip.myaccount.model.OtherOrderInfor;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.view.RoundProgressBar;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class JourneyFlowAdapter extends BaseAdapter {
    private List<OrderCard> list = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Row view type ids. They are 0 to 4 with no gaps, because a BaseAdapter must return view
     * types in the range from 0 to getViewTypeCount() - 1.
     */
    private final int TYPE1 = 0;
    private final int TYPE2 = 1;
    private final int TYPE3 = 2;
    private final int TYPE4 = 3;
    private final int TYPE5 = 4;
    /**
     * Number of row view types. It must stay equal to the count of TYPE constants above so that
     * ListView keeps a separate recycle pool for each kind.
     */
    private final int TYPEAMOUNT = 5;

    /**
     * The context is used for inflating rows, reading string resources, showing dialogs and
     * starting activities, so it should be one that can start activities.
     */
    public JourneyFlowAdapter(Context context, List<OrderCard> list) {
        super();
        this.mContext = context;
        // Keeps a reference to the caller's list, not a copy. Changes the caller makes show up
        // after notifyDataSetChanged, and a null list gives zero rows.
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows and no other method reads
        // the list.
        return list != null ? list.size() : 0;
    }

    public Object getItem(int position) {
        // Returns the OrderCard at the position, or null when there is no list. An index outside
        // the list throws as List.get does.
        return list != null ? list.get(position) : null;
    }

    public long getItemId(int position) {
        // Row ids are just positions, so they do not follow a card that moves within the list.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPEAMOUNT;
    }
    @Override
    public int getItemViewType(int position) {
        // Maps the card's type number to a row view type: 1 to TYPE1, 2 to TYPE2, 3 to TYPE3, 4 to
        // TYPE4 and 5 to TYPE5.
        int cardType = list.get(position).getCardType();
        switch (cardType) {
            case 1: // 国际无漫游
                return TYPE1;
            case 2: // 国际流量
                return TYPE2;
            case 3: // 国际有漫游
                return TYPE3;
            case 4: // 自有购物
                return TYPE4;
            case 5: // 第三方套餐
                return TYPE5;
        }
        // Any other card type, such as 0 or 9, is shown as a TYPE2 row, so it is bound by
        // loadContentLBOFlow.
        return TYPE2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is computed once and drives three steps: which layout to inflate, which holder
        // variable to fill, and which loadContent method to call.
        int type = getItemViewType(position);
        View view = convertView;
        // Five holder variables, one for each view type. Only the one that matches this row's type
        // is assigned, and only that one is passed on below.
        ViewHolderFlow viewHolderNomalFlow = null;
        ViewHolderFlow viewHolderLbo = null;
        ViewHolderFlow viewHolderGuoMan = null;
        ViewHolderShop viewHolderSelfShop = null;
        ViewHolderShop viewHolderThirdShop = null;
        // No recycled view, so a new row is inflated and a holder is built for it and stored as
        // the view tag for later reuse.
        if (view == null) {
            if (type == TYPE1) {// 国际无漫游
                // Inflated with no parent and no attach, so the ListView adds the row itself.
                view = inflater.inflate(R.layout.layout_adapter_journey_flow, null, false);
                viewHolderNomalFlow = new ViewHolderFlow(view);
                view.setTag(viewHolderNomalFlow);
            } else if (type == TYPE2) {// 国际流量
                view = inflater.inflate(R.layout.layout_adapter_journey_flow, null, false);
                viewHolderLbo = new ViewHolderFlow(view);
                view.setTag(viewHolderLbo);
            } else if (type == TYPE3) {// 国际有漫游
                view = inflater.inflate(R.layout.layout_adapter_journey_flow, null, false);
                viewHolderGuoMan = new ViewHolderFlow(view);
                view.setTag(viewHolderGuoMan);
            } else if (type == TYPE4) {// 自有套餐
                // Both shop kinds use the order layout and a ViewHolderShop. The three flow kinds
                // above share the flow layout and a ViewHolderFlow.
                view = inflater.inflate(R.layout.layout_adapter_journey_order, null, false);
                viewHolderSelfShop = new ViewHolderShop(view);
                view.setTag(viewHolderSelfShop);
            } else if (type == TYPE5) {// 第三方套餐
                view = inflater.inflate(R.layout.layout_adapter_journey_order, null, false);
                viewHolderThirdShop = new ViewHolderShop(view);
                view.setTag(viewHolderThirdShop);
            }
        } else {
            // Reuses the holder stored in the tag. The cast relies on ListView only handing back a
            // convertView that was made for the same view type, which getItemViewType and
            // getViewTypeCount ensure.
            if (type == TYPE1) {// 国际无漫游
                viewHolderNomalFlow = (ViewHolderFlow) view.getTag();
            } else if (type == TYPE2) {// 国际流量
                viewHolderLbo = (ViewHolderFlow) view.getTag();
            } else if (type == TYPE3) {// 国际有漫游
                viewHolderGuoMan = (ViewHolderFlow) view.getTag();
            } else if (type == TYPE4) {// 自有商铺
                viewHolderSelfShop = (ViewHolderShop) view.getTag();
            } else if (type == TYPE5) {// 第三方套餐
                viewHolderThirdShop = (ViewHolderShop) view.getTag();
            }
        }
        // Dispatches on the same type used above, so each loadContent method receives a holder of
        // the class it expects.
        switch (type) {
            case TYPE1:
                loadContentNomalFlow(viewHolderNomalFlow, list.get(position), view, position);
                break;
            case TYPE2:
                loadContentLBOFlow(viewHolderLbo, list.get(position), view, position);
                break;
            case TYPE3:
                loadContentGuoManFlow(viewHolderGuoMan, list.get(position), view, position);
                break;
            case TYPE4:
                loadContentSelfShop(viewHolderSelfShop, list.get(position), view, position);
                break;
            case TYPE5:
                loadContentThirdShop(viewHolderThirdShop, list.get(position), view, position);
                break;
        }
        return view;
    }

    /**
     * Caches the child views of a flow row so that each rebind can skip findViewById.
     */
    public class ViewHolderFlow {
        public RelativeLayout rlJourneyorderparent;
        public RoundProgressBar rpbStatus;
        public TextView tvName;
        public TextView tvStatus;
        public TextView tLateTime;

        /**
         * Looks up each child once, when the row is inflated. findViewById returns null for an id
         * that the layout lacks.
         */
        public ViewHolderFlow(View root) {
            rlJourneyorderparent = (RelativeLayout) root.findViewById(R.id.rl_journeyorderparent);
            rpbStatus = (RoundProgressBar) root.findViewById(R.id.rpb_status);
            tvName = (TextView) root.findViewById(R.id.tv_name);
            tvStatus = (TextView) root.findViewById(R.id.tv_status);
            tLateTime = (TextView) root.findViewById(R.id.tv_late_time);
        }
    }

    /**
     * Caches the child views of a shop row. It holds an image view where the flow holder holds the
     * progress bar.
     */
    public class ViewHolderShop {
        public RelativeLayout rlJourneyorderparent;
        public ImageView imgMark;
        public TextView tvName;
        public TextView tvStatus;
        public TextView tLateTime;

        public ViewHolderShop(View root) {
            rlJourneyorderparent = (RelativeLayout) root.findViewById(R.id.rl_journeyorderparent);
            imgMark = (ImageView) root.findViewById(R.id.img_mark);
            tvName = (TextView) root.findViewById(R.id.tv_name);
            tvStatus = (TextView) root.findViewById(R.id.tv_status);
            tLateTime = (TextView) root.findViewById(R.id.tv_late_time);
        }
    }

    /**
     * Binds a card of type 1. The ring shows the amount already used, the name is the country name
     * plus a roaming label, and the status is always the in-use text.
     */
    private void loadContentNomalFlow(ViewHolderFlow holderFlow, final OrderCard card, View view, int position) {
        if (card != null) {
            // Stays 0 when the used value fails to parse. The exception is logged and binding goes
            // on.
            float currentdata = 0;// 当前已使用
            try {
                if (card.getProduct() != null) {
                    card.getProduct().getTotalmb();
                }
                // An empty or null used value is read as "0". A non-number such as "abc" throws
                // and is caught below.
                currentdata = Float.parseFloat(
                        TextUtils.isEmpty(card.getUsed()) ? "0" : card.getUsed());
            } catch (Exception e) {
                UIHelper.info("==JourneyFlowAdapter===Exception=loadContentLBOFlow = " + e.toString());
            }
            // The ring is set to its full value of 100 on a maximum of 100. The used amount only
            // appears as text, formatted by surplusTriffic: for example a used value of "300.4" is
            // shown as "300M".
            holderFlow.rpbStatus.setMax(100);
            holderFlow.rpbStatus.setValue(100, surplusTriffic(currentdata),
                    "已使用");

                // Chooses between two roaming labels for the name. A country code that contains
                // 852, 853 or 886 gets journey_nomal_roaming, and any other code, or an empty one,
                // gets journey_international_roaming.
                if (!TextUtils.isEmpty(card.getCountryCode())&&
                        (card.getCountryCode().contains("852")||card.getCountryCode().contains("853")
                                ||card.getCountryCode().contains("886"))) {
                holderFlow.tvName.setText(card.getCountryName()+mContext.getResources().getString(R.string.journey_nomal_roaming));
                }else{
                    holderFlow.tvName.setText(card.getCountryName()+mContext.getResources().getString(R.string.journey_international_roaming));
                }
            holderFlow.tvStatus.setText(mContext.getResources().getString(R.string.journey_state_using));
            // Shows the card's use day between two string resources. It is used as given and not
            // parsed.
            holderFlow.tLateTime.setText(
                    mContext.getResources().getString(R.string.journey_using_time) + card.getUseDay()
                            + mContext.getResources().getString(R.string.journey_beijing));
            // 点击事件
            holderFlow.rlJourneyorderparent.setOnClickListener(new View.OnClickListener() {
                // The listener is set again on every bind because rows are recycled. Each new
                // listener captures the current card, so a click never acts on a card that the row
                // showed earlier.
                @Override
                public void onClick(final View v) {
                    AliDatasTatisticsUtil.sendClickEvent("home",AliDatasTatisticsUtil.doType,"home#cellularorder",AliDatasTatisticsUtil.defaultPara);
                    // The detail dialog needs a country code. With an empty code the click only
                    // sends the statistics event.
                    if (!TextUtils.isEmpty(card.getCountryCode())) {
                        InternationalFlowDetailDialog dialog = new InternationalFlowDetailDialog(mContext, card.getCountryCode(),card.getCountryName());
                        dialog.show();
                    }
                }
            });

        }

    }

    /**
     * Binds a card of type 2 or of an unknown type. Status "1" shows the not-yet-used state
     * whatever the product. Otherwise the product's flow type picks a day-based ring ("0") or a
     * data-based ring (any other value).
     */
    private void loadContentLBOFlow(ViewHolderFlow holderFlow, final OrderCard card, View view, int position) {
        if (card != null) {
            // Status "1" needs no product data. The ring is shown full with the no-use text, and
            // the name falls back to "" when there is no product.
            if ("1".equals(card.getOrderStatus())) {
                holderFlow.rpbStatus.setMax(100);
                holderFlow.rpbStatus.setValue(100,
                        mContext.getResources().getString(R.string.journey_no_use),"");
                String productName = "";
                if (card.getProduct() != null) {
                    productName = card.getProduct().getProductName();
                }
                holderFlow.tvName.setText(productName);
                holderFlow.tvStatus.setText(mContext.getResources().getString(R.string.journey_no_activite));
                // Here the latest use day has no suffix string, unlike the day-based case further
                // down.
                holderFlow.tLateTime.setText(mContext.getResources().getString(R.string.journey_late_use_time)
                        + card.getLatestUseDay());
            } else {
                // Everything below needs a product. With a null product, the ring and texts are
                // not written in this bind. Only statuses "1" and "2" write the views.
                Product product = card.getProduct();
                if (product != null) {
                    /**
                     * 0按日，1按流量
                     */
                    String flowType = product.getFlowType();
                    // Day-based product: the ring counts the days that remain out of the product's
                    // number of days.
                    if ("0".equals(flowType)) {
                        if ("1".equals(card.getOrderStatus())) {
                            holderFlow.rpbStatus.setMax(100);
                            holderFlow.rpbStatus.setValue(100,
                                    mContext.getResources().getString(R.string.journey_no_use),"");
                            String productName = "";
                            if (card.getProduct() != null) {
                                productName = card.getProduct().getProductName();
                            }
                            holderFlow.tvName.setText(productName);
                            holderFlow.tvStatus.setText(mContext.getResources().getString(R.string.journey_no_activite));
                            holderFlow.tLateTime.setText(mContext.getResources().getString(R.string.journey_late_use_time)
                                    + card.getLatestUseDay() + mContext.getResources().getString(R.string.journey_late_local));
                        } else if ("2".equals(card.getOrderStatus())) {
                            // Defaults used when parsing fails: 0 days used and a 10-day plan.
                            int useDayCount = 0;
                            int maxDay = 10;
                            try {
                                // The used-day count is parsed first. If it throws, for example on
                                // null, the day count is never read and maxDay stays 10.
                                useDayCount = Integer.parseInt(card.getUseDayCount());
                                Product product1 = card.getProduct();
                                if (product1 != null) {
                                    maxDay = Integer.parseInt(
                                            TextUtils.isEmpty(product1.getNoofDay()) ? "10"
                                                    : product1.getNoofDay());
                                }
                            } catch (Exception e) {
                                UIHelper.info("==JourneyFlowAdapter===Exception=loadContentLBOFlow = " + e.toString());
                            }
                            // For example, noofDay "7" and useDayCount "3" give a maximum of 7 and
                            // a value of 4, with the text "4" followed by the journey_day string.
                            holderFlow.rpbStatus.setMax(maxDay);
                            holderFlow.rpbStatus.setValue(maxDay - useDayCount, maxDay - useDayCount
                                    + mContext.getResources().getString(R.string.journey_day),
                                    mContext.getResources().getString(R.string.journey_surplus));// 剩余天数

                            String productName = "";
                            if (card.getProduct() != null) {
                                productName = card.getProduct().getProductName();
                            }
                            holderFlow.tvName.setText(productName);
                            holderFlow.tvStatus.setText(mContext.getResources().getString(R.string.journey_state_using));
                            // The expiry day is shown with the journey_late_local suffix.
                            // loadContentGuoManFlow uses journey_beijing here.
                            holderFlow.tLateTime.setText(mContext.getResources().getString(R.string.journey_combo_end)
                                    + card.getExpireDay()
                                    + mContext.getResources().getString(R.string.journey_late_local));
                        }
                    } else {
                        // Data-based product. This branch repeats the status "1" layout, and
                        // status "2" computes the remaining data in MB.
                        if ("1".equals(card.getOrderStatus())) {// 待使用
                            holderFlow.rpbStatus.setMax(100);
                            holderFlow.rpbStatus.setValue(100,
                                    mContext.getResources().getString(R.string.journey_no_use),"");
                            String productName = "";
                            if (card.getProduct() != null) {
                                productName = card.getProduct().getProductName();
                            }
                            holderFlow.tvName.setText(productName);
                            holderFlow.tvStatus.setText(mContext.getResources().getString(R.string.journey_no_activite));
                            holderFlow.tLateTime.setText(mContext.getResources().getString(R.string.journey_late_use_time)
                                    + card.getLatestUseDay());
                        } else if ("2".equals(card.getOrderStatus())) {// 使用中
                            /**
                             * 剩余流量 = 总数据量 - 当前已使用
                             */
                            float totaldata = 0;// 总数据
                            float currentdata = 0;// 当前已使用
                            try {
                                // Starts as "0" so that a missing product gives a total of 0
                                // rather than a null to parse.
                                String tempTotal = "0";
                                if (card.getProduct() != null) {
                                    tempTotal = card.getProduct().getTotalmb();
                                }
                                // Total is parsed before used. If the total fails to parse, used
                                // also stays 0.
                                totaldata = Float.parseFloat(TextUtils.isEmpty(tempTotal) ? "0" : tempTotal);
                                currentdata = Float.parseFloat(
                                        TextUtils.isEmpty(card.getUsed()) ? "0" : card.getUsed());
                            } catch (Exception e) {
                                UIHelper.info("==JourneyFlowAdapter===Exception=loadContentLBOFlow = " + e.toString());
                            }
                            // The cast binds before ==, so this reads ((int) totaldata) == 0. A
                            // total under 1, such as "0" or "0.5", gives a maximum of 100, and any
                            // other total gives its truncated integer value.
                            holderFlow.rpbStatus.setMax((int) totaldata==0?100:(int)totaldata);
                            // The ring value is the remaining amount truncated to an int, and the
                            // text is rounded by surplusTriffic. For example a total of 1024 and
                            // used 300.4 give a value of 723 and the text "724M".
                            holderFlow.rpbStatus.setValue((int) (totaldata - currentdata),
                                    surplusTriffic(totaldata - currentdata),
                                    mContext.getResources().getString(R.string.journey_surplus));// 剩余流量

                            String productName = "";
                            if (card.getProduct() != null) {
                                productName = card.getProduct().getProductName();
                            }
                            holderFlow.tvName.setText(productName);
                            holderFlow.tvStatus.setText(mContext.getResources().getString(R.string.journey_state_using));
                            // Like the day-based case, the expiry day gets the journey_late_local
                            // suffix.
                            holderFlow.tLateTime.setText(mContext.getResources().getString(R.string.journey_combo_end)
                                    + card.getExpireDay() + mContext.getResources().getString(R.string.journey_late_local));
                        }
                    }
                }
            }
            // 点击事件
            holderFlow.rlJourneyorderparent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    AliDatasTatisticsUtil.sendClickEvent("home",AliDatasTatisticsUtil.doType,"home#cellularorder",AliDatasTatisticsUtil.defaultPara);

                    // Opens NewOrderDetailActivity with the order id under the "number_code"
                    // extra. This happens for every status, including cards whose views were not
                    // filled.
                    Intent intent = new Intent();
                    intent.putExtra("number_code", card.getOrderId());
                    intent.setClass(mContext, NewOrderDetailActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * 国际有漫游
     */
    private void loadContentGuoManFlow(ViewHolderFlow holderFlow, final OrderCard card, View view, int position) {
        // Follows the same branches and numbers as loadContentLBOFlow. The differences are the
        // text after the dates: journey_beijing follows the expiry day, and the day-based
        // not-yet-used case has no suffix.
        if (card != null) {
            // Status "1" is handled before the product is checked, so it shows the full no-use
            // ring even when the product is null.
            if ("1".equals(card.getOrderStatus())) {
                holderFlow.rpbStatus.setMax(100);
                holderFlow.rpbStatus.setValue(100, mContext.getResources().getString(R.string.journey_no_use),
                        "");
                String productName = "";
                if (card.getProduct() != null) {
                    productName = card.getProduct().getProductName();
                }
                holderFlow.tvName.setText(productName);
                holderFlow.tvStatus.setText(mContext.getResources().getString(R.string.journey_no_activite));
                holderFlow.tLateTime.setText(mContext.getResources().getString(R.string.journey_late_use_time)
                        + card.getLatestUseDay());
            } else {
                Product product = card.getProduct();
                if (product != null) {
                    /**
                     * 0按日，1按流量
                     */
                    String flowType = product.getFlowType();
                    // Flow type "0" is day-based, as in loadContentLBOFlow. Any other value,
                    // including null, takes the data-based branch.
                    if ("0".equals(flowType)) {
                        if ("1".equals(card.getOrderStatus())) {
                            holderFlow.rpbStatus.setMax(100);
                            holderFlow.rpbStatus.setValue(100,
                                    mContext.getResources().getString(R.string.journey_no_use),"");

                            String productName = "";
                            if (card.getProduct() != null) {
                                productName = card.getProduct().getProductName();
                            }
                            holderFlow.tvName.setText(productName);
                            holderFlow.tvStatus.setText(mContext.getResources().getString(R.string.journey_no_activite));
                            holderFlow.tLateTime.setText(mContext.getResources().getString(R.string.journey_late_use_time)
                                    + card.getLatestUseDay());
                        } else if ("2".equals(card.getOrderStatus())) {
                            // Same defaults as the LBO case: 0 days used and a 10-day plan when
                            // parsing fails.
                            int useDayCount = 0;
                            int maxDay = 10;
                            try {
                                useDayCount = Integer.parseInt(card.getUseDayCount());
                                Product product1 = card.getProduct();
                                if (product1 != null) {
                                    maxDay = Integer.parseInt(
                                            TextUtils.isEmpty(product1.getNoofDay()) ? "10"
                                                    : product1.getNoofDay());
                                }
                            } catch (Exception e) {
                                UIHelper.info("==JourneyFlowAdapter===Exception=loadContentLBOFlow = " + e.toString());
                            }
                            // For example, 30 plan days with 12 used give a maximum of 30, a value
                            // of 18 and the text "18" followed by the journey_day string.
                            holderFlow.rpbStatus.setMax(maxDay);
                            holderFlow.rpbStatus.setValue(maxDay - useDayCount, maxDay - useDayCount
                                     + mContext.getResources().getString(R.string.journey_day)
                                    , mContext.getResources().getString(R.string.journey_surplus));// 剩余天数

                            String productName = "";
                            if (card.getProduct() != null) {
                                productName = card.getProduct().getProductName();
                            }
                            holderFlow.tvName.setText(productName);
                            holderFlow.tvStatus.setText(mContext.getResources().getString(R.string.journey_state_using));
                            // The expiry day ends with journey_beijing where loadContentLBOFlow
                            // appends journey_late_local.
                            holderFlow.tLateTime.setText(mContext.getResources().getString(R.string.journey_combo_end)
                                    + card.getExpireDay()
                                    + mContext.getResources().getString(R.string.journey_beijing));
                        }
                    } else {
                        if ("1".equals(card.getOrderStatus())) {// 待使用
                            holderFlow.rpbStatus.setMax(100);
                            holderFlow.rpbStatus.setValue(100,
                                    mContext.getResources().getString(R.string.journey_no_use),"");
                            String productName = "";
                            if (card.getProduct() != null) {
                                productName = card.getProduct().getProductName();
                            }
                            holderFlow.tvName.setText(productName);
                            holderFlow.tvStatus.setText(mContext.getResources().getString(R.string.journey_no_activite));
                            holderFlow.tLateTime.setText(mContext.getResources().getString(R.string.journey_late_use_time)
                                    + card.getLatestUseDay());
                        } else if ("2".equals(card.getOrderStatus())) {// 使用中
                            /**
                             * 剩余流量 = 总数据量 - 当前已使用
                             */
                            float totaldata = 0;// 总数据
                            float currentdata = 0;// 当前已使用
                            try {
                                String tempTotal = "0";
                                if (card.getProduct() != null) {
                                    tempTotal = card.getProduct().getTotalmb();
                                }
                                // An empty total becomes "0", and that later gives the fallback
                                // maximum of 100.
                                totaldata = Float.parseFloat(
                                        TextUtils.isEmpty(tempTotal) ? "0" : tempTotal);
                                // Same check as in loadContentLBOFlow with the condition turned
                                // round: an empty used value is read as "0".
                                currentdata = Float.parseFloat(
                                    !TextUtils.isEmpty(card.getUsed()) ? card.getUsed() : "0");
                            } catch (Exception e) {
                                UIHelper.info("==JourneyFlowAdapter===Exception=loadContentLBOFlow = " + e.toString());
                            }
                            // For example, a total of 2048 MB gives a maximum of 2048. A total of
                            // 0 falls back to 100.
                            holderFlow.rpbStatus.setMax((int) totaldata==0?100:(int)totaldata);
                            // A remaining amount of 2048 - 512 = 1536 gives a value of 1536 and
                            // the text "1.5G".
                            holderFlow.rpbStatus.setValue((int) (totaldata - currentdata),
                                    surplusTriffic(totaldata - currentdata),
                                    mContext.getResources().getString(R.string.journey_surplus));// 剩余流量

                            String productName = "";
                            if (card.getProduct() != null) {
                                productName = card.getProduct().getProductName();
                            }
                            holderFlow.tvName.setText(productName);
                            holderFlow.tvStatus.setText(mContext.getResources().getString(R.string.journey_state_using));
                            holderFlow.tLateTime.setText(mContext.getResources().getString(R.string.journey_combo_end)
                                    + card.getExpireDay()
                                    + mContext.getResources().getString(R.string.journey_beijing));
                        }
                    }
                }
            }
            // 点击事件
            holderFlow.rlJourneyorderparent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    AliDatasTatisticsUtil.sendClickEvent("home",AliDatasTatisticsUtil.doType,"home#cellularorder",AliDatasTatisticsUtil.defaultPara);

                    // Card type 3 opens the same NewOrderDetailActivity as type 2, keyed by
                    // "number_code".
                    Intent intent = new Intent();
                    intent.putExtra("number_code", card.getOrderId());
                    intent.setClass(mContext, NewOrderDetailActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Binds a card type 4 row. The text fields are set from the card's product, or cleared when it
     * has none; the click listener is always set.
     */
    private void loadContentSelfShop(ViewHolderShop holderShop, final OrderCard orderCard, View view, int position) {
        if (orderCard != null) {
            // The name, subtitle and latest use day are written only when there is a product.
            if (orderCard.getProduct() != null) {
                String productName = "";
                if (orderCard.getProduct() != null) {
                    productName = orderCard.getProduct().getProductName();
                }
                holderShop.tvName.setText(productName);
                // The subtitle gets the journey_combo prefix. An empty or null subtitle gives an
                // empty status, with no lone prefix.
                holderShop.tvStatus.setText(TextUtils.isEmpty(orderCard.getSubTitle()) ? ""
                        : mContext.getResources().getString(R.string.journey_combo) + orderCard.getSubTitle());
                holderShop.tLateTime.setText(mContext.getResources().getString(R.string.journey_late_use_time)
                        + orderCard.getLatestUseDay());
            } else {
                holderShop.tvName.setText("");
                holderShop.tvStatus.setText("");
                holderShop.tLateTime.setText("");
            }
            // 点击事件
            holderShop.rlJourneyorderparent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    AliDatasTatisticsUtil.sendClickEvent("home",AliDatasTatisticsUtil.doType,"home#product",AliDatasTatisticsUtil.defaultPara);
                    Intent intent = new Intent();
                    // The detail screen receives an OtherOrderInfor whose only field set here is
                    // the order number. No network call is made at this point.
                    OtherOrderInfor otherOrderInfor = new OtherOrderInfor();
                    otherOrderInfor.setOrder_no(orderCard.getOrderId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("otherOrderInfor", otherOrderInfor);
                    intent.putExtras(bundle);
                    intent.setClass(mContext, OtherShopOrderDetailActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Binds a card of type 5. The fields are set as for type 4, but the click goes either to a web
     * page or to a detail screen built from a network query.
     */
    private void loadContentThirdShop(ViewHolderShop holderShop, final OrderCard orderCard, View view, int position) {
        if (orderCard != null) {
            // With no product, the three text fields are cleared so that a recycled row does not
            // keep another card's text.
            if ((orderCard.getProduct() != null)) {
                String productName = "";
                if (orderCard.getProduct() != null) {
                    productName = orderCard.getProduct().getProductName();
                }
                holderShop.tvName.setText(productName);
                // As in the type 4 row, the prefix is added only when the subtitle is not empty.
                holderShop.tvStatus.setText(TextUtils.isEmpty(orderCard.getSubTitle()) ? ""
                        : mContext.getResources().getString(R.string.journey_combo) + orderCard.getSubTitle());
                holderShop.tLateTime.setText(mContext.getResources().getString(R.string.journey_late_use_time)
                        + orderCard.getLatestUseDay());
            } else {
                holderShop.tvName.setText("");
                holderShop.tvStatus.setText("");
                holderShop.tLateTime.setText("");
            }
            // 点击事件
            holderShop.rlJourneyorderparent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    AliDatasTatisticsUtil.sendClickEvent("home",AliDatasTatisticsUtil.doType,"home#product",AliDatasTatisticsUtil.defaultPara);

                    Intent intent = new Intent();
                    // A third-party detail URL takes priority. It is opened in NewWebViewActivity
                    // under the "URL_FLAG" extra, and no order query is made.
                    if (!TextUtils.isEmpty(orderCard.getThirdDetailUrl())) {
                        Intent webIntent = new Intent(mContext, NewWebViewActivity.class);
                        webIntent.putExtra("URL_FLAG", orderCard.getThirdDetailUrl());
                        mContext.startActivity(webIntent);
                    } else {
                        // Without a URL, the detail is fetched by order id, and the screen opens
                        // only if the reply parses.
                        queryTripOrderDetail(orderCard.getOrderId());
                    }
                }
            });
        }
    }

    /**
     * 查询订单详情
     */
    private void queryTripOrderDetail(final String orderNo) {
        // Asks for one order's detail. On success it copies the "body.item" fields into an
        // OtherOrderInfor and opens OtherOrderDetailActivity. The result is delivered only through
        // that screen, so nothing is returned.
        CmiLogic.tripOrderDetail(mContext, orderNo, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A network failure is only logged. The user sees no screen and no message.
                UIHelper.info("=====OtherOrderDetailPresenter==queryTripOrderDetail==onError===e = " + e.toString());
            }

            @Override
            public void onResponse(String response, int i) {
                // Logs the whole response body before parsing it.
                UIHelper.info("=====OtherOrderDetailPresenter==queryTripOrderDetail=====response = " + response);
                try {
                    // Throws on a body that is not JSON. The catch at the end then prints the
                    // trace and no screen opens.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject body = jsonObject.optJSONObject("body");
                    // A reply with no "body" object ends the handling quietly.
                    if (body == null) {
                        return;
                    }
                    // The order fields sit under body.item. Without that object nothing is opened.
                    JSONObject resultObj = body.optJSONObject("item");
                    if (resultObj != null) {
                        OtherOrderInfor otherOrderInfor = new OtherOrderInfor();
                        // optString returns an empty string for a missing key, so absent fields
                        // become "" and not null.
                        otherOrderInfor.setProvider_cancel_order_url(resultObj.optString("provider_cancel_order_url"));
                        otherOrderInfor.setProvider_change_order_url(resultObj.optString("provider_change_order_url"));
                        otherOrderInfor.setProvider_contact(resultObj.optString("provider_contact"));
                        otherOrderInfor.setProvider_detail_order_url(resultObj.optString("provider_detail_order_url"));
                        otherOrderInfor.setProvider_order_no(resultObj.optString("provider_order_no"));
                        otherOrderInfor.setProvider_pay_type(resultObj.optString("provider_pay_type"));
                        otherOrderInfor.setReceipt_no(resultObj.optString("receipt_no"));
                        otherOrderInfor.setReceipt_status(resultObj.optString("receipt_status"));
                        otherOrderInfor.setReceipt_sub_title(resultObj.optString("receipt_sub_title"));
                        otherOrderInfor.setReceipt_title(resultObj.optString("receipt_title"));
                        otherOrderInfor.setRemark(resultObj.optString("remark"));
                        otherOrderInfor.setTransaction_amount(resultObj.optString("transaction_amount"));
                        otherOrderInfor.setTransaction_time(resultObj.optString("transaction_time"));
                        otherOrderInfor.setUser_id(resultObj.optString("user_id"));
                        otherOrderInfor.setUser_open_id(resultObj.optString("user_open_id"));
                        otherOrderInfor.setApi_version(resultObj.optString("channel_id"));
                        otherOrderInfor.setChannel_name(resultObj.optString("channelName"));
                        otherOrderInfor.setCurrency(resultObj.optString("currency"));
                        otherOrderInfor.setEmail(resultObj.optString("email"));
                        otherOrderInfor.setMobile(resultObj.optString("mobile"));
                        //订单额外信息
                        JSONObject extension = resultObj.optJSONObject("extension");
                        // The order-level extension object is copied key by key into an ordered
                        // map that keeps the JSON's key order.
                        if (extension != null) {
                            LinkedHashMap<String, String> addonHashMap = new LinkedHashMap<>();
                            Iterator keys = extension.keys();
                            while (keys.hasNext()) {
                                String key = (String) keys.next();
                                // getString is safe here because each key comes from the object's
                                // own key iterator.
                                addonHashMap.put(key, extension.getString(key));
                            }
                            otherOrderInfor.setExtensionHashMap(addonHashMap);
                        }

                        JSONArray products = resultObj.optJSONArray("products");
                        // An absent or empty products array leaves the product fields unset, but
                        // the detail screen still opens below.
                        if (products != null && products.length() > 0) {
                            // Reads only index 0. If the first entry is not an object, no product
                            // data is taken, because the loop ends after one pass.
                            for (int j = 0; j < 1; j++) {//默认取第一个产品信息
                                JSONObject pro = products.optJSONObject(j);
                                if (pro != null) {
                                    otherOrderInfor.setName(pro.optString("name"));
                                    otherOrderInfor.setSerial_no(pro.optString("serial_no"));
                                    otherOrderInfor.setSub_name(pro.optString("sub_name"));
                                    otherOrderInfor.setTerm_and_condition_url(pro.optString("term_and_condition_url"));
                                    //产品額外信息
                                    JSONObject productsExtension = pro.optJSONObject("extension");
                                    if (productsExtension != null) {
                                        LinkedHashMap<String, String> productAddonHashMap = new LinkedHashMap<>();
                                        Iterator keys = productsExtension.keys();
                                        while (keys.hasNext()) {
                                            String key = (String) keys.next();
                                            productAddonHashMap.put(key, productsExtension.optString(key));
                                        }
                                        otherOrderInfor.setProductExtensionHashMap(productAddonHashMap);
                                    }

                                    //商品详情
                                    JSONArray goods = pro.optJSONArray("goods");
                                    // Each goods entry becomes a Goods with price, serial number,
                                    // name and count, in array order.
                                    if (goods != null && goods.length() > 0) {
                                        ArrayList<Goods> goodList = new ArrayList<Goods>();
                                        for (int i1 = 0; i1 < goods.length(); i1++) {
                                            JSONObject good = goods.optJSONObject(i1);
                                            Goods good1 = new Goods();
                                            good1.setPrice(good.optString("price"));
                                            good1.setSerial_no(good.optString("serial_no"));
                                            good1.setName(good.optString("name"));
                                            good1.setCount(good.optString("count"));
                                            goodList.add(good1);
                                        }
                                        otherOrderInfor.setGoodList(goodList);
                                    }
                                    // Leaves after the first product, so later products are never
                                    // read.
                                    break;
                                }
                            }
                        }
                        // The detail screen opens whenever body.item was present, even if products
                        // or goods were missing.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("otherOrderInfor", otherOrderInfor);
                        intent.putExtras(bundle);
                        intent.setClass(mContext, OtherOrderDetailActivity.class);
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    // Any parsing exception ends up here: the trace is printed and no detail
                    // screen opens.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 将数据量大小单位换算
     * MB-GB
     */
    private String surplusTriffic(float traffic) {
        // Formats a data amount in MB as text with an M or G unit. Every branch assigns, so the
        // "0" default is never returned.
        String surplus = "0";
        // Amounts strictly between 1 and 1024 are shown as whole megabytes.
        if (traffic > 1 && traffic < 1024) {
            // Rounds to the nearest integer: 723.6 gives "724M" and 1.2 gives "1M".
            surplus = (int)Math.rint(traffic) + "M";// 四舍五入取整
        } else if (traffic >= 1024) {
            // 1024 and above are shown in gigabytes, rounded half up to two decimals. floatValue
            // drops trailing zeros, so 1100 gives 1.07421875 and then "1.07G", and 2048 gives
            // "2.0G".
            surplus = BigDecimal.valueOf(traffic/1024).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "G";// 保留两位小数
        } else {
            // 1 or less, including zero and negative amounts, stays in megabytes with two
            // decimals: 0.456 gives "0.46M", 1 gives "1.0M" and 0 gives "0.0M".
            surplus=BigDecimal.valueOf(traffic).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()+ "M";// M大小四舍五入并保留两位小数
        }
        return surplus;
    }
}

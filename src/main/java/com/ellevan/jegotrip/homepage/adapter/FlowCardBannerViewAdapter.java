/*
 * Pager adapter that shows one pre-built view per card record, pairing views and records by index.
 * When a page is instantiated, its view is added to the pager and filled by setValue according to
 * the record's card type, and its buttons are wired to MyOnClickListenser. On a click, cardFor
 * walks up from the clicked view to its page to find the matching record. The listener then opens
 * package detail, activation help or a country's rate page, or it dismisses the help dialog and
 * broadcasts a tab switch. The views and listCardFlowResp lists must have the same order, and the
 * record list needs at least as many entries as there are views.
 */
package com.ellevan.jegotrip.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.PackageDetailInfo;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.homepage.Bean.CardFlowResp;
import com.ellevan.jegotrip.homepage.JourneyFragment;
import com.ellevan.jegotrip.homepage.dialog.JourneyHelpDialog;
import com.ellevan.jegotrip.myaccount.activity.HowToActivateActivity;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.util.WoXingQueryViews;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class FlowCardBannerViewAdapter  extends PagerAdapter {


    private Context context;
    /**
     * Page views supplied by the caller; getCount, cardFor and instantiateItem all index into this
     * list.
     */
    private List<View> views;
    private List<CardFlowResp> listCardFlowResp;
    private CardFlowResp myCardFlowResp;
    private String igAdverFourUrlAtenion;
    private JourneyHelpDialog journeyHelpDialog;
    /**
     * One instance is created with the adapter and sent as "product" in every package-detail
     * intent, alongside the clicked card's own product id.
     */
    PackageDetailInfo packageDetailInfos=new PackageDetailInfo();

    public FlowCardBannerViewAdapter() {
    }

    /**
     * Both lists are kept by reference and paired by index. The dialog is dismissed by the
     * btn_show click, so it must not be null when that button can appear.
     */
    public FlowCardBannerViewAdapter(Context context, List<View> views, List<CardFlowResp> listCardFlowResp, JourneyHelpDialog journeyHelpDialog) {
        this.context = context;
        this.views = views;
        this.listCardFlowResp = listCardFlowResp;
        this.journeyHelpDialog = journeyHelpDialog;
    }

    @Override
    public int getCount() {
        // The count comes from views alone, so a record list shorter than views makes
        // instantiateItem throw IndexOutOfBoundsException at listCardFlowResp.get.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, because instantiateItem returns views.get(position).
        return view == object;
    }

    /**
     * Removes views.get(position) rather than the object argument; the two are the same view
     * because instantiateItem returns that view as the key.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        // setValue runs every time a page is instantiated, so a page that was destroyed and comes
        // back gets its texts and listeners set again.
        View view = views.get(position);
        CardFlowResp cardFlowResp = listCardFlowResp.get(position);
        setValue(cardFlowResp, view);
        // Overwritten on each instantiation. Listeners read product id, type and country code
        // from the page that holds the clicked view, and use this field only as a fallback.
        myCardFlowResp = cardFlowResp;
        return view;
    }

    /**
     * Branches on the cardType strings "1" to "5". Each branch looks up only its own ids, so the
     * view must use the layout for that type, or findViewById returns null and the setText call
     * throws. If the type is null, empty or any other value, every branch is skipped, but the
     * advertisement block below still runs.
     */
    private void setValue(CardFlowResp cardFlowResp, View convertView) {
        if (!TextUtils.isEmpty(cardFlowResp.getCardType())) {
            String type = cardFlowResp.getCardType();
            if (type.equals("1")) {
                TextView textView_name = (TextView) convertView.findViewById(R.id.tv_name);
                TextView textView_number = (TextView) convertView.findViewById(R.id.tv_card_have_used_number);
                Button btn_innerEveryDayCount = (Button) convertView.findViewById(R.id.btn_roaming_rate);
                textView_name.setText(cardFlowResp.getProductName() == null ? "" : cardFlowResp.getProductName());
                textView_number.setText(cardFlowResp.getUsed() == null ? "" : cardFlowResp.getUsed());
                MyOnClickListenser myOnClickListenser = new MyOnClickListenser();
                btn_innerEveryDayCount.setOnClickListener(myOnClickListenser);

            } else if (type.equals("2")) {
                TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name_lbo_unlimit_activation);
                Button btn_lboing_activation = (Button) convertView.findViewById(R.id.btn_lboing_activation);
                TextView tv_lbo_unlimit_time_activation = (TextView) convertView.findViewById(R.id.tv_lbo_limit_time_activation);
                RelativeLayout rl_wati_activation = (RelativeLayout) convertView.findViewById(R.id.rl_wati_activation);
                tv_name.setText(cardFlowResp.getProductName() == null ? "" : cardFlowResp.getProductName());
                // A null sold-out time gives an empty label; otherwise the label is the
                // activation_latest_time string with the time appended.
                tv_lbo_unlimit_time_activation.setText(cardFlowResp.getSoldOutTime() == null ? "" : context.getString(R.string.activation_latest_time) + cardFlowResp.getSoldOutTime());
                MyOnClickListenser myOnClickListenser = new MyOnClickListenser();
                btn_lboing_activation.setOnClickListener(myOnClickListenser);
                rl_wati_activation.setOnClickListener(myOnClickListenser);
            } else if (type.equals("3")) {
                TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name_roam_unlimit);
                Button btn_roaming_rate_card = (Button) convertView.findViewById(R.id.btn_roaming_rate_card);
                TextView tv_roam_time = (TextView) convertView.findViewById(R.id.tv_roam_time);
                RelativeLayout rl_tips = (RelativeLayout) convertView.findViewById(R.id.rl_tips);
                tv_name.setText(cardFlowResp.getProductName() == null ? "" : cardFlowResp.getProductName());
                tv_roam_time.setText(cardFlowResp.getSoldOutTime() == null ? "" : context.getString(R.string.activation_latest_time) + cardFlowResp.getSoldOutTime());
                MyOnClickListenser myOnClickListenser = new MyOnClickListenser();
                btn_roaming_rate_card.setOnClickListener(myOnClickListenser);
                rl_tips.setOnClickListener(myOnClickListenser);
            } else if (type.equals("4")) {
                TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name_lbo_limit);
                TextView tv_lbo_limit_number = (TextView) convertView.findViewById(R.id.tv_card_lbo_limit_number);
                Button btn_lbo_limiting_rate = (Button) convertView.findViewById(R.id.btn_lbo_limiting_rate);
                TextView tv_lbo_limit_time = (TextView) convertView.findViewById(R.id.tv_lbo_limit_time);
                RelativeLayout rl_limit = (RelativeLayout) convertView.findViewById(R.id.rl_limit);
                tv_name.setText(cardFlowResp.getProductName() == null ? "" : cardFlowResp.getProductName());
                // Shows the remaining amount, computed as format(format(total) - format(used)).
                // Example: used "120.456" and total 500 give 120.46 and 500.00, so the label reads
                // "379.54" plus text_m; used "0" and total 500 read "500.0", because a Double is
                // concatenated. A non-numeric used value throws NumberFormatException. If used is
                // empty or total is null, the text is left as the layout set it.
                if (!TextUtils.isEmpty(cardFlowResp.getUsed()) && cardFlowResp.getTotalmb() != null) {
                    Double d = format(Double.parseDouble(cardFlowResp.getUsed()));
                    // Total is turned into text and parsed again, so any type whose string form
                    // parses as a double works here.
                    String sd = cardFlowResp.getTotalmb() + "";
                    d = format(format(Double.parseDouble(sd)) - d);
                    tv_lbo_limit_number.setText(format(d) + context.getString(R.string.text_m));
                }

                tv_lbo_limit_time.setText(cardFlowResp.getSoldOutTime() == null ? "" : context.getString(R.string.card_meal_end) + cardFlowResp.getSoldOutTime());
                MyOnClickListenser myOnClickListenser = new MyOnClickListenser();
                btn_lbo_limiting_rate.setOnClickListener(myOnClickListenser);
                rl_limit.setOnClickListener(myOnClickListenser);
            } else if (type.equals("5")) {
                // Type "5" picks between two layouts by remaining days: empty days fill the roam
                // layout with btn_roam, and otherwise the unlimited layout shows the day count.
                if (TextUtils.isEmpty(cardFlowResp.getRemainingDays())) {
                    TextView tv_name = (TextView) convertView.findViewById(R.id.tv_roam_name);
                    TextView tv_roam_time = (TextView) convertView.findViewById(R.id.tv_roam_time);
                    Button btn_roam = (Button) convertView.findViewById(R.id.btn_roam);
                    tv_name.setText(cardFlowResp.getProductName() == null ? "" : cardFlowResp.getProductName());
                    tv_roam_time.setText(cardFlowResp.getSoldOutTime() == null ? "" : context.getString(R.string.card_meal_end) + cardFlowResp.getSoldOutTime());
                    MyOnClickListenser myOnClickListenser = new MyOnClickListenser();
                    btn_roam.setOnClickListener(myOnClickListenser);
                } else {
                    TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name_lbo_unlimit);
                    TextView tv_lbo_unlimit_number = (TextView) convertView.findViewById(R.id.tv_card_lbo_unlimit_number);
                    Button btn_lbo_unlimiting_rate = (Button) convertView.findViewById(R.id.btn_lbo_unlimiting_rate);
                    TextView tv_lbo_unlimit_time = (TextView) convertView.findViewById(R.id.tv_lbo_unlimit_time);
                    RelativeLayout rl_unlimit = (RelativeLayout) convertView.findViewById(R.id.rl_unlimit);
                    TextView tv_card_lbo_unlimit_desrc = (TextView) convertView.findViewById(R.id.tv_card_lbo_unlimit_desrc);
                    tv_name.setText(cardFlowResp.getProductName() == null ? "" : cardFlowResp.getProductName());
                    // The layout may start with these hidden, so they are made visible only on the
                    // path that has a day count to show.
                    tv_lbo_unlimit_number.setVisibility(View.VISIBLE);
                    tv_card_lbo_unlimit_desrc.setVisibility(View.VISIBLE);
                    tv_lbo_unlimit_number.setText(cardFlowResp.getRemainingDays() + context.getString(R.string.text_day));
                    tv_lbo_unlimit_time.setText(cardFlowResp.getSoldOutTime() == null ? "" : context.getString(R.string.card_meal_end) + cardFlowResp.getSoldOutTime());
                    MyOnClickListenser myOnClickListenser = new MyOnClickListenser();
                    btn_lbo_unlimiting_rate.setOnClickListener(myOnClickListenser);
                    rl_unlimit.setOnClickListener(myOnClickListenser);
                }
            }
        }

        // Runs for every card type and even when the type is empty, as long as the record asks for
        // advertisements; the view must then contain btn_show and tv_card_have_used.
        if (cardFlowResp.isShowAdvertisments()) {
            Button btn_show = (Button) convertView.findViewById(R.id.btn_show);
            TextView tv_card_have_used = (TextView) convertView.findViewById(R.id.tv_card_have_used);

            SpannableString spannableS = new SpannableString(context.getString(R.string.card_no_flow_title));
            // The spans colour characters 0 to 8 and 8 to 12, so the card_no_flow_title string
            // must be at least 12 characters long, or setSpan throws IndexOutOfBoundsException.
            spannableS.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableS.setSpan(new ForegroundColorSpan(Color.parseColor("#D63C83")), 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_card_have_used.setText(spannableS);

            MyOnClickListenser myOnClickListenser = new MyOnClickListenser();
            btn_show.setOnClickListener(myOnClickListenser);
        }
    }





    /**
     * Rounds to two decimals by formatting with "0.00" and parsing the text back. Example: 3.14159
     * becomes "3.14", which becomes 3.14. new Double parses only a '.' separator, so the format
     * uses US symbols to write '.'.
     */
    public static Double format(double d) {
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        String sd = df.format(d).toString();
        double dNum = new Double(sd);
        return dNum;
    }

    /**
     * Climbs parent links from the clicked view until it reaches a view held in views, then
     * returns the record at that view's index. contains and indexOf compare views by identity,
     * since View does not override equals. If no ancestor is a page, for example when the view is
     * detached, it returns the record of the page instantiated most recently.
     */
    private CardFlowResp cardFor(View v) {
        View page = v;
        while (page != null && !views.contains(page)) {
            page = page.getParent() instanceof View ? (View) page.getParent() : null;
        }
        return page == null ? myCardFlowResp : listCardFlowResp.get(views.indexOf(page));
    }


    /**
     * A single listener class serves every button and keeps no state; each click resolves its own
     * card and dispatches on the view id.
     */
    public class MyOnClickListenser implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // This local shadows the adapter field, so every case below uses the record of the
            // clicked page.
            CardFlowResp myCardFlowResp = cardFor(v);
            switch (v.getId()) {
                // Dismisses the help dialog before broadcasting the tab-select action, with this
                // fragment's class name as the source and TAB_FLOW as the index to switch to.
                case R.id.btn_show: {
                    Intent intent = new Intent("android.intent.action.TAB_SELECT");
                    intent.putExtra("tab_change_source", JourneyFragment.class.getName());
                    intent.putExtra("tab_index", BottomTabsActivity.TAB_FLOW);
                    journeyHelpDialog.dismiss();
                    context.sendBroadcast(intent);
                    break;
                }
                // Opens activation help with an empty url_key, and adds is_lbo "0" only when the
                // record's type is not null.
                case R.id.btn_lboing_activation: {
                    Intent intent = new Intent(context, HowToActivateActivity.class);
                    intent.putExtra("url_key", "");
                    if (myCardFlowResp.getType() != null) {
                        intent.putExtra("is_lbo", "0");
                    }
                    context.startActivity(intent);
                    break;
                }
                // Opens package detail through an implicit action, so the activity that handles it
                // must declare this action string; the clicked card's product id goes along as
                // product_id.
                case R.id.btn_lbo_limiting_rate: {
                    Intent intent = new Intent("action.com.cmi.jegotrip.PACKAGE_DETAIL");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("product", packageDetailInfos);
                    bundle.putString("product_id", myCardFlowResp.getProductId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;

                }
                case R.id.btn_lbo_unlimiting_rate: {
                    Intent intent = new Intent("action.com.cmi.jegotrip.PACKAGE_DETAIL");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("product", packageDetailInfos);
                    bundle.putString("product_id", myCardFlowResp.getProductId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                }
                // Opens activation help with no extras, unlike the btn_lboing_activation case.
                case R.id.btn_roaming_rate_card: {

                    Intent intent = new Intent(context, HowToActivateActivity.class);
                    context.startActivity(intent);
                    break;
                }
                // Nothing happens when the country code is empty or matches no country. A code
                // without a leading plus gets one before the lookup: "86" becomes "+86", while
                // "+86" stays as it is.
                case R.id.btn_roaming_rate: {
                    if (!TextUtils.isEmpty(myCardFlowResp.getCountryCode())) {
                        WoXingQueryViews utils = new WoXingQueryViews(context);
                        RoamingCountryEntity currentCountrysEntity = null;

                        String countryCode = myCardFlowResp.getCountryCode();
                        if (!countryCode.startsWith("+")) {
                            countryCode = "+" + countryCode;
                        }
                        currentCountrysEntity = utils.queryCountryByTelCode(countryCode);
                        if (currentCountrysEntity != null) {
                            Intent intent = new Intent("action.com.cmi.jegotrip.NEWPRICE");
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("country", currentCountrysEntity);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }


                    break;
                }

                case R.id.btn_roam: {
                    Intent intent = new Intent("action.com.cmi.jegotrip.PACKAGE_DETAIL");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("product", packageDetailInfos);
                    bundle.putString("product_id", myCardFlowResp.getProductId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        }
    }

}

/*
 * Binds AdvBannerBean items to list rows that are 160dp tall and as wide as the dp width set
 * through setWidth, showing one of four info panels chosen by the bean's type. getView inflates a
 * row or reuses one, caching its views in a ViewHolder stored on the row tag, and then loadContent
 * fills in the image, the title and the chosen panel. For type 1, loadContent removes the tag
 * chips added on an earlier bind and appends up to three new ones through addView, which hides any
 * chip whose text ends up ellipsized after layout. A bean with isShowMore set turns the row into a
 * "check more" panel; its click opens the "speciallist" RN screen and sends a click statistic.
 * width is read only when a row is first inflated, so setWidth must run before the list creates
 * rows.
 */
package com.ellevan.jegotrip.homepage.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.homepage.Bean.AdvBannerBean;
import com.ellevan.jegotrip.homepage.HomePageOnclick;
import com.ellevan.jegotrip.rn.OpenRnActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DensityUtil;
import com.ellevan.jegotrip.view.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvBannerFormOneAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor argument and kept as given, without a copy; a null list makes
     * getCount report 0, so getView is never asked for a row.
     */
    private List<AdvBannerBean> list = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * A single rounded-corner Glide transform, shared by every row's image load.
     */
    private RequestOptions myOptions;
    private Context mContext;
    /**
     * Row width in dp, converted with dp2px when a row is created; it stays 0 until setWidth is
     * called.
     */
    private int       width;
    /**
     * Sent as the "column" value of the "check more" click statistic.
     */
    private String title;
    /** Marks the tag views appended to llModeOne by addView. */
    private static final String TAG_SUB_VIEW = "tagSubView";

    public AdvBannerFormOneAdapter(Context mContext, List<AdvBannerBean> list, String title) {
        this.mContext = mContext;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
        this.title = title;

        myOptions = new RequestOptions().transform(new GlideRoundTransform(mContext, 4));
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public AdvBannerBean getItem(int position) {
        // A null list yields null; an out-of-range position throws from List.get.
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated without a parent, so the AbsListView params set just below decide the row
            // size.
            convertView = inflater.inflate(R.layout.layout_adapter_adv_banner_form_one, null, false);

            // Example: width 180 gives dp2px(180) by dp2px(160) pixels. A recycled row keeps the
            // size it was given at creation, so a later setWidth does not resize it.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(DensityUtil.dp2px(width, mContext), DensityUtil.dp2px(160, mContext));
            convertView.setLayoutParams(params);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        loadContent(viewHolder, list.get(position), convertView, position);
        return convertView;
    }

    /**
     * Every view whose state depends on the item is set on each bind, because rows are recycled
     * and would otherwise keep the previous item's state. A type other than 1, 2, 3, 4 or 11
     * changes none of the panel views.
     */
    private void loadContent(final ViewHolder viewHolder, final AdvBannerBean advBannerBean, final View convertView, final int position) {
        if (advBannerBean ==null){
            return;
        }
        UIHelper.info("=loadContent==advBannerBean=="+advBannerBean);

        // An empty image URL skips the load and clears the previous image.
        if (!TextUtils.isEmpty(advBannerBean.getImg())) {
            Glide.with(mContext)
                .load(advBannerBean.getImg())
                .apply(myOptions)
                .into(viewHolder.imgGdHome);
        } else {
            // clear cancels any request still pending for this view, so a slow load for the row's
            // previous item cannot land after the drawable is nulled.
            Glide.with(mContext).clear(viewHolder.imgGdHome);
            viewHolder.imgGdHome.setImageDrawable(null);
        }
        viewHolder.tvTitie.setText(advBannerBean.getName());

        int type = advBannerBean.getType();

        // Type 1 shows the booking and coupon badges only when their flag equals 1, plus up to
        // three tag chips.
        if (1 ==type ){
            viewHolder.llCheckMore.setVisibility(View.GONE);
        	
            viewHolder.llModeOne.setVisibility(View.VISIBLE);
            viewHolder.llModeTwo.setVisibility(View.GONE);
            viewHolder.llModeThree.setVisibility(View.GONE);
            viewHolder.llModeFour.setVisibility(View.GONE);

            // The layout's own chip view stays hidden; the chips shown come from addView.
            viewHolder.tvOneTagSub.setVisibility(View.GONE);
            if (1 == advBannerBean.getIsBooking()){
                viewHolder.tvBooking.setVisibility(View.VISIBLE);
            }else {
                viewHolder.tvBooking.setVisibility(View.GONE);
            }
            if (1 == advBannerBean.getIsCoupon()){
                viewHolder.tvCoupon.setVisibility(View.VISIBLE);
            }else {
                viewHolder.tvCoupon.setVisibility(View.GONE);
            }

            int showTagSubsCount = countShowTagSubCount(advBannerBean.getTagSubs());
            // Chips from the previous bind are removed first, so a recycled row does not pile up
            // chips. Only views carrying TAG_SUB_VIEW are removed, and the layout's own children
            // stay.
            removeTagSubViews(viewHolder.llModeOne);
            for (int i = 0; i < showTagSubsCount;i++){
                // Once the first chip is added the child count is above 0, so this test only
                // changes the result for i == 0. The first chip gets a 10 left margin if llModeOne
                // already had children, otherwise 0; the second gets 10 on both sides; the third
                // gets none. Margins are raw pixels, not converted from dp.
                if (viewHolder.llModeOne.getChildCount() > 0) {

                    if (i == 0) {
                        addView(viewHolder.llModeOne, 10, 0, i, advBannerBean);
                    } else if (i == 1) {
                        addView(viewHolder.llModeOne, 10, 10, i, advBannerBean);
                    } else if (i == 2) {
                        addView(viewHolder.llModeOne, 0, 0, i, advBannerBean);
                    }
                } else {
                    if (i==0){
                        addView(viewHolder.llModeOne,0,0,i, advBannerBean);
                    }else if (i==1){
                        addView(viewHolder.llModeOne,10,10,i, advBannerBean);
                    }else if (i==2){
                        addView(viewHolder.llModeOne,0,0,i, advBannerBean);
                    }
                }
            }

        }else if (2 ==type ){
            viewHolder.llCheckMore.setVisibility(View.GONE);

            viewHolder.llModeOne.setVisibility(View.GONE);
            viewHolder.llModeTwo.setVisibility(View.VISIBLE);
            viewHolder.llModeThree.setVisibility(View.GONE);
            viewHolder.llModeFour.setVisibility(View.GONE);
        	
            // getDataHandlingAmount formats the count; an empty value shows "0".
            viewHolder.tvTwoPageViews.setText(!TextUtils.isEmpty(advBannerBean.getPageViews()) ? HomePageOnclick.getDataHandlingAmount(advBannerBean.getPageViews()) : "0");
            viewHolder.tvTwoComment.setText(!TextUtils.isEmpty(advBannerBean.getComment())?HomePageOnclick.getDataHandlingAmount(advBannerBean.getComment()):"0");

        }else if (3 ==type || 11 ==type){
            viewHolder.llCheckMore.setVisibility(View.GONE);

            viewHolder.llModeOne.setVisibility(View.GONE);
            viewHolder.llModeTwo.setVisibility(View.GONE);
            viewHolder.llModeThree.setVisibility(View.VISIBLE);
            viewHolder.llModeFour.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(advBannerBean.getPrice())) {
                viewHolder.tvThreePrice.setVisibility(View.VISIBLE);
                viewHolder.tvThreePrice.setText(type == 11 ? "¥" + advBannerBean.getPrice() : advBannerBean.getPrice());
            } else {
                viewHolder.tvThreePrice.setVisibility(View.GONE);
            }

            if (3 == type&& !TextUtils.isEmpty(advBannerBean.getOriginalPrice())) {
                viewHolder.tvThreeOriginalPrice.setVisibility(View.VISIBLE);
                viewHolder.tvThreeOriginalPrice.setText(advBannerBean.getOriginalPrice());
                // setFlags replaces all of the paint's flags with only strike-through and
                // anti-alias.
                viewHolder.tvThreeOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                viewHolder.tvThreeOriginalPrice.setVisibility(View.GONE);
            }

        }else if (4 ==type ){
            viewHolder.llCheckMore.setVisibility(View.GONE);

            viewHolder.llModeOne.setVisibility(View.GONE);
            viewHolder.llModeTwo.setVisibility(View.GONE);
            viewHolder.llModeThree.setVisibility(View.GONE);
            viewHolder.llModeFour.setVisibility(View.VISIBLE);

            viewHolder.tvFourDiscountDiscountMsg.setText(advBannerBean.getDiscountMsg());

        }



        // This block must run after the type branch, because it overrides it by hiding every
        // content view. The else branch brings back the views hidden here that the type branch
        // does not set again (image, title, counts, discount text), since the recycled row may
        // last have been a show-more row.
        if (advBannerBean.isShowMore()){
            viewHolder.llCheckMore.setVisibility(View.VISIBLE);

            viewHolder.imgGdHome.setVisibility(View.GONE);
            viewHolder.tvTitie.setVisibility(View.GONE);
            viewHolder.llModeOne.setVisibility(View.GONE);
            viewHolder.tvOneTagSub.setVisibility(View.GONE);
            viewHolder.tvBooking.setVisibility(View.GONE);
            viewHolder.tvCoupon.setVisibility(View.GONE);
            viewHolder.llModeTwo.setVisibility(View.GONE);
            viewHolder.tvTwoPageViews.setVisibility(View.GONE);
            viewHolder.tvTwoComment.setVisibility(View.GONE);
            viewHolder.llModeThree.setVisibility(View.GONE);
            viewHolder.tvThreePrice.setVisibility(View.GONE);
            viewHolder.tvThreeOriginalPrice.setVisibility(View.GONE);
            viewHolder.llModeFour.setVisibility(View.GONE);
            viewHolder.tvFourDiscountDiscountMsg.setVisibility(View.GONE);

            // A new listener is set on each bind. It ignores which row was tapped and always uses
            // the itemDataId of the list's first item.
            viewHolder.llCheckMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	String itemDataId = list.get(0).getItemDataId();
                	
                    JSONObject json = new JSONObject();
                    // If a put throws, the rest is skipped, so neither the navigation nor the
                    // statistic happens. The statistic is built after the screen is opened.
                    try {
                        json.put("itemDataId",itemDataId);
                        OpenRnActivity.OpenRn(mContext, "speciallist", json.toString());
                        
                        JSONObject dataJson = new JSONObject();
                        dataJson.put("column", title);
                        AliDatasTatisticsUtil.sendClickEvent("首页", AliDatasTatisticsUtil.doType, "首页运营位查看更多点击", dataJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            viewHolder.imgGdHome.setVisibility(View.VISIBLE);
            viewHolder.tvTitie.setVisibility(View.VISIBLE);
            viewHolder.tvTwoPageViews.setVisibility(View.VISIBLE);
            viewHolder.tvTwoComment.setVisibility(View.VISIBLE);
            viewHolder.tvFourDiscountDiscountMsg.setVisibility(View.VISIBLE);
        }

    }

    private void removeTagSubViews(LinearLayout linearLayout) {
        // Walking backwards keeps the indices still to be visited valid after each removeViewAt.
        for (int i = linearLayout.getChildCount() - 1; i >= 0; i--) {
            if (TAG_SUB_VIEW.equals(linearLayout.getChildAt(i).getTag())) {
                linearLayout.removeViewAt(i);
            }
        }
    }

    /**
     * Example: null or empty gives 0, two tags give 2, five tags give 3. The initial 3 is always
     * overwritten.
     */
    private int countShowTagSubCount(String[] tagSubs){
        int showCount = 3;
        if (tagSubs !=null && tagSubs.length>0){
            if (tagSubs.length <= 3){
                showCount = tagSubs.length;
            }else {
                showCount = 3;
            }
        }else {
            showCount = 0;
        }

        return showCount;
    }

    /**
     * position indexes into bean.getTagSubs(); the caller keeps it below countShowTagSubCount, so
     * it stays in bounds.
     */
    private void addView(LinearLayout linearLayout, int leftMargin, int rightMargin, final int position, AdvBannerBean bean){
        final View view = inflater.inflate(R.layout.adv_banner_one_add_view,null);
        // This tag is what lets removeTagSubViews find and remove the chip on the next bind.
        view.setTag(TAG_SUB_VIEW);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        params.setMargins(leftMargin,0,rightMargin,0);

		final TextView textView = (TextView) view
				.findViewById(R.id.tv_one_tag_sub);
		textView.setText(bean.getTagSubs()[position]);

		linearLayout.addView(view, params);

		// Posted so the check runs after layout, when getLayout is no longer null. If the last
		// line is ellipsized, the whole chip is hidden rather than shown cut off; it stays in
		// llModeOne as GONE until the next bind removes it.
		textView.post(new Runnable() {
			@Override
			public void run() {
				Layout layout = textView.getLayout();
				if (layout !=null){
	                int line = layout.getLineCount();
	                if (line > 0) {

	                    int ellipsisCount = layout.getEllipsisCount(line - 1);
	                    if (ellipsisCount > 0) {// 文字被截断
	                        view.setVisibility(View.GONE);
	                    }
	                }
				}
			}
		});
    }


    /**
     * Affects only rows inflated after the call.
     */
    public void setWidth(int mwidth) {
        this.width = mwidth;
    }

    /**
     * Holds each row's view lookups, done once in the constructor and reused for every later bind
     * of that row.
     */
    public class ViewHolder {

        ImageView imgGdHome;
        TextView tvTitie;

        LinearLayout llModeOne;
        TextView tvOneTagSub;
        TextView tvBooking;
        TextView tvCoupon;

        LinearLayout llModeTwo;
        TextView tvTwoPageViews;
        TextView tvTwoComment;

        LinearLayout llModeThree;
        TextView tvThreePrice;
        TextView tvThreeOriginalPrice;

        LinearLayout llModeFour;
        TextView tvFourDiscountDiscountMsg;

        LinearLayout llCheckMore;//查看更多


        public ViewHolder(View convertView) {

            imgGdHome = (ImageView) convertView.findViewById(R.id.img_gd_home);
            tvTitie = (TextView) convertView.findViewById(R.id.tv_titie);

            llModeOne = (LinearLayout) convertView.findViewById(R.id.ll_mode_one);
            // The chip view from the row layout itself, which loadContent keeps hidden.
            tvOneTagSub = (TextView) convertView.findViewById(R.id.tv_one_tag_sub);
            tvBooking = (TextView) convertView.findViewById(R.id.tv_booking);
            tvCoupon = (TextView) convertView.findViewById(R.id.tv_coupon);

            llModeTwo = (LinearLayout) convertView.findViewById(R.id.ll_mode_two);
            tvTwoPageViews = (TextView) convertView.findViewById(R.id.tv_two_page_views);
            tvTwoComment = (TextView) convertView.findViewById(R.id.tv_two_comment);

            llModeThree = (LinearLayout) convertView.findViewById(R.id.ll_mode_three);
            tvThreePrice = (TextView) convertView.findViewById(R.id.tv_three_price);
            tvThreeOriginalPrice = (TextView) convertView.findViewById(R.id.tv_three_original_price);

            llModeFour = (LinearLayout) convertView.findViewById(R.id.ll_mode_four);
            tvFourDiscountDiscountMsg = (TextView) convertView.findViewById(R.id.tv_four_discount_discount_msg);

            llCheckMore = (LinearLayout) convertView.findViewById(R.id.ll_check_more);

        }
    }
}

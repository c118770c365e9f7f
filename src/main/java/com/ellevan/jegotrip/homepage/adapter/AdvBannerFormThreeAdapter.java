/*
 * Supplies the pages of a FancyCoverFlow carousel from AdvBannerBean items, each page screen width
 * minus 40dp wide and 297dp tall. getCoverFlowItem inflates a page or reuses one, with a
 * ViewHolder on the tag, and loadContent fills it in. Position 0 always renders as a cover: a
 * banner image with corners rounded on all sides, plus an optional title and subtitle inside
 * fmContent. Every other position hides the cover and shows an image rounded only at the top,
 * followed by one of four info panels chosen by type (1, 2, 3 or 11, 4). The type-1 tag chips here
 * are three fixed views toggled by index, not inflated views.
 */
package com.ellevan.jegotrip.homepage.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.homepage.Bean.AdvBannerBean;
import com.ellevan.jegotrip.homepage.HomePageOnclick;
import com.ellevan.jegotrip.homepage.view.StarView;
import com.ellevan.jegotrip.util.DensityUtil;
import com.ellevan.jegotrip.util.ImageCustomLoader;
import com.ellevan.jegotrip.view.GlideRoundTransform;
import com.ellevan.jegotrip.widget.FancyCoverFlow;
import com.ellevan.jegotrip.widget.FancyCoverFlowAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

public class AdvBannerFormThreeAdapter extends FancyCoverFlowAdapter {
    /**
     * Replaced by the constructor argument and kept as given; a null list makes getCount return 0.
     */
    private List<AdvBannerBean> list = new ArrayList<>();
    private LayoutInflater inflater;
    private RequestOptions myOptions;
    private Context mContext;
    /**
     * Used in pixels, since dp2px values are subtracted from it.
     */
    private int screenWidth;

    public AdvBannerFormThreeAdapter(Context mContext, List<AdvBannerBean> list,int screenWidth) {
        this.mContext = mContext;
        this.list = list;
        this.screenWidth = screenWidth;
        inflater = LayoutInflater.from(mContext);

        myOptions = new RequestOptions().transform(new GlideRoundTransform(mContext, 4));
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // A null list yields null; an out-of-range index throws from List.get.
        return list != null ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getCoverFlowItem(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated without a parent, so the FancyCoverFlow params set just below decide the
            // page size.
            convertView = inflater.inflate(R.layout.layout_adapter_adv_banner_form_three, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

            // Example: screenWidth 1080 at density 3 gives a page 1080 - 120 = 960 pixels wide and
            // 891 pixels tall. The size is set only when the page is created.
            FancyCoverFlow.LayoutParams params = new FancyCoverFlow.LayoutParams(screenWidth - DensityUtil.dp2px(40,mContext), DensityUtil.dp2px(297,mContext));
            convertView.setLayoutParams(params);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        loadContent(viewHolder, list.get(i), convertView, i);
        return convertView;
    }

    /**
     * Rebinds every view tied to the item or position, since pages are recycled between the cover
     * slot and the normal slots.
     */
    private void loadContent(final ViewHolder viewHolder,  AdvBannerBean advBannerBean, final View convertView, final int position) {

        if (advBannerBean ==null){
            return;
        }

        // Position 0 is drawn as the cover whatever the bean's type, and the early return skips
        // all panel code for it. When a recycled cover page is reused at another position, the
        // lines after this block restore the panels and hide fmContent.
        if (position == 0){
            viewHolder.llModeOne.setVisibility(View.GONE);
            viewHolder.llModeTwo.setVisibility(View.GONE);
            viewHolder.llModeThree.setVisibility(View.GONE);
            viewHolder.llModeFour.setVisibility(View.GONE);
            viewHolder.imgHomePage.setVisibility(View.GONE);
            viewHolder.fmContent.setVisibility(View.VISIBLE);

            // Not guarded against an empty URL, unlike the page image below. CenterCrop runs
            // first, then all corners are rounded with a 4dp radius converted to pixels and no
            // margin.
            Glide.with(mContext)
                .load(advBannerBean.getBannerImage())
                .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dp2px(4, mContext), 0, RoundedCornersTransformation.CornerType.ALL))))
                .into(viewHolder.imgFmBg);

            if (!TextUtils.isEmpty(advBannerBean.getTitle())) {
                viewHolder.tvFmTitle.setVisibility(View.VISIBLE);
                viewHolder.tvFmTitle.setText(advBannerBean.getTitle());
            } else {
                viewHolder.tvFmTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(advBannerBean.getSubTitle())) {
                viewHolder.tvFmDesc.setVisibility(View.VISIBLE);
                viewHolder.tvFmDesc.setText(advBannerBean.getSubTitle());
            } else {
                viewHolder.tvFmDesc.setVisibility(View.GONE);
            }

            return;
        }

        // All four panels are made visible here and the type branch then hides three of them; a
        // type outside 1, 2, 3, 4 and 11 leaves all four visible.
        viewHolder.llModeOne.setVisibility(View.VISIBLE);
        viewHolder.llModeTwo.setVisibility(View.VISIBLE);
        viewHolder.llModeThree.setVisibility(View.VISIBLE);
        viewHolder.llModeFour.setVisibility(View.VISIBLE);
        viewHolder.imgHomePage.setVisibility(View.VISIBLE);
        viewHolder.fmContent.setVisibility(View.GONE);


        // An empty image URL skips the load and clears imgHomePage.
        if (!TextUtils.isEmpty(advBannerBean.getImg())) {
            // Only the top corners are rounded here, in contrast to the cover image.
            Glide.with(mContext)
                .load(advBannerBean.getImg())
                .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dp2px(4, mContext), 0, RoundedCornersTransformation.CornerType.TOP))))
                .into(viewHolder.imgHomePage);
        } else {
            // Cancels any load still pending for this view before nulling the drawable, so an
            // earlier item's image cannot arrive afterwards.
            Glide.with(mContext).clear(viewHolder.imgHomePage);
            viewHolder.imgHomePage.setImageDrawable(null);
        }

        int type = advBannerBean.getType();

        if (1 ==type ){
            viewHolder.llModeOne.setVisibility(View.VISIBLE);
            viewHolder.llModeTwo.setVisibility(View.GONE);
            viewHolder.llModeThree.setVisibility(View.GONE);
            viewHolder.llModeFour.setVisibility(View.GONE);

            viewHolder.tvOneName.setText(advBannerBean.getName());

            viewHolder.svStar.setVisibility(View.VISIBLE);
            viewHolder.svStar.showStar(advBannerBean.getStar());

            // Example: a comment count of "12" gives "12人评论"; an empty one gives "0人评论".
            viewHolder.tvComment.setText((!TextUtils.isEmpty(advBannerBean.getComment())?advBannerBean.getComment():"0")+"人评论");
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

            // All three chips are hidden first and then the first showTagSubsCount are shown.
            // Example: tags {"a","b"} show chips one and two and leave three hidden, so a recycled
            // page drops its old third chip.
            int showTagSubsCount = countShowTagSubCount(advBannerBean.getTagSubs());
            viewHolder.tvOneTagSubOne.setVisibility(View.GONE);
            viewHolder.tvOneTagSubTwo.setVisibility(View.GONE);
            viewHolder.tvOneTagSubThree.setVisibility(View.GONE);

            for (int i = 0; i < showTagSubsCount;i++){

                if (i==0){
                    viewHolder.tvOneTagSubOne.setVisibility(View.VISIBLE);
                    viewHolder.tvOneTagSubOne.setText(advBannerBean.getTagSubs()[i]);
                }else if (1==i){
                    viewHolder.tvOneTagSubTwo.setVisibility(View.VISIBLE);
                    viewHolder.tvOneTagSubTwo.setText(advBannerBean.getTagSubs()[i]);
                }else if (2==i){
                    viewHolder.tvOneTagSubThree.setVisibility(View.VISIBLE);
                    viewHolder.tvOneTagSubThree.setText(advBannerBean.getTagSubs()[i]);
                }
            }

        }else if (2 ==type ){
            viewHolder.llModeOne.setVisibility(View.GONE);
            viewHolder.llModeTwo.setVisibility(View.VISIBLE);
            viewHolder.llModeThree.setVisibility(View.GONE);
            viewHolder.llModeFour.setVisibility(View.GONE);

            viewHolder.tvTwoName.setText(advBannerBean.getName());
            viewHolder.tvAuthorName.setText(advBannerBean.getAuthorName());

            // getDataHandlingAmount formats the count; an empty value shows "0".
            viewHolder.tvTwoPageViews.setText(!TextUtils.isEmpty(advBannerBean.getPageViews()) ? HomePageOnclick.getDataHandlingAmount(advBannerBean.getPageViews()) : "0");
            viewHolder.tvTwoComment.setText(!TextUtils.isEmpty(advBannerBean.getComment())?HomePageOnclick.getDataHandlingAmount(advBannerBean.getComment()):"0");

            // An empty authorFace cancels any pending load and shows the placeholder, the
            // loader's image for an empty URI.
            ImageCustomLoader.displayWithPlaceholder(viewHolder.cmgAuthorHeader,advBannerBean.getAuthorFace(), R.drawable.journey_headtwo);

        }else if (3 ==type || 11 ==type){
            viewHolder.llModeOne.setVisibility(View.GONE);
            viewHolder.llModeTwo.setVisibility(View.GONE);
            viewHolder.llModeThree.setVisibility(View.VISIBLE);
            viewHolder.llModeFour.setVisibility(View.GONE);

            viewHolder.tvThreeName.setText(advBannerBean.getName());
            viewHolder.tvThreeDesc.setText(advBannerBean.getDesc());

            // Type 11 puts "¥" before the price (price "99" shows "¥99") and never shows an
            // original price; type 3 adds the struck-through original price when it is present.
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
            viewHolder.llModeOne.setVisibility(View.GONE);
            viewHolder.llModeTwo.setVisibility(View.GONE);
            viewHolder.llModeThree.setVisibility(View.GONE);
            viewHolder.llModeFour.setVisibility(View.VISIBLE);

            viewHolder.tvFourName.setText(advBannerBean.getName());
            viewHolder.tvFourDiscountMsg.setText(advBannerBean.getDiscountMsg());

            // Joined with one space; Java string concatenation turns a null value into the text
            // "null".
            viewHolder.tvLocation.setText(advBannerBean.getLocation()+" "+advBannerBean.getDistance());
            // Example: "5" gives "5人领取"; an empty count gives "0人领取".
            viewHolder.tvReceiveCount.setText((!TextUtils.isEmpty(advBannerBean.getReceiveCount()) ? advBannerBean.getReceiveCount() : "0")+"人领取");

        }

    }

    /**
     * Example: null or empty gives 0, two tags give 2, five tags give 3, so the loop in
     * loadContent never indexes past the third chip.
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
     * Holds each page's view lookups, done once per inflated page and reused on every later bind.
     */
    public class ViewHolder {

        /**
         * The cover's views, used only at position 0.
         */
        FrameLayout fmContent;
        ImageView imgFmBg;
        TextView tvFmTitle;
        TextView tvFmDesc;

        ImageView imgHomePage;

        LinearLayout llModeOne;
        TextView tvOneName;
        StarView svStar;
        TextView tvComment;
        TextView tvBooking;
        TextView tvCoupon;
        /**
         * Fixed chip slots, filled by index from getTagSubs.
         */
        TextView tvOneTagSubOne;
        TextView tvOneTagSubTwo;
        TextView tvOneTagSubThree;

        LinearLayout llModeTwo;
        TextView tvTwoName;
        CircleImageView cmgAuthorHeader;
        TextView tvAuthorName;
        TextView tvTwoPageViews;
        TextView tvTwoComment;

        LinearLayout llModeThree;
        TextView tvThreeName;
        TextView tvThreeDesc;
        TextView tvThreePrice;
        TextView tvThreeOriginalPrice;

        LinearLayout llModeFour;
        TextView tvFourName;
        TextView tvFourDiscountMsg;
        TextView tvLocation;
        TextView tvReceiveCount;

        public ViewHolder(View convertView) {

            fmContent = (FrameLayout) convertView.findViewById(R.id.fm_content);
            imgFmBg = (ImageView) convertView.findViewById(R.id.img_fm_bg);
            tvFmTitle = (TextView) convertView.findViewById(R.id.tv_fm_title);
            tvFmDesc = (TextView) convertView.findViewById(R.id.tv_fm_desc);

            imgHomePage = (ImageView) convertView.findViewById(R.id.img_home_page);

            llModeOne = (LinearLayout) convertView.findViewById(R.id.ll_mode_one);
            tvOneName = (TextView) convertView.findViewById(R.id.tv_one_name);
            svStar = (StarView) convertView.findViewById(R.id.sv_star);
            tvComment = (TextView) convertView.findViewById(R.id.tv_comment);
            tvBooking = (TextView) convertView.findViewById(R.id.tv_booking);
            tvCoupon = (TextView) convertView.findViewById(R.id.tv_coupon);
            tvOneTagSubOne = (TextView) convertView.findViewById(R.id.tv_one_tag_sub_one);
            tvOneTagSubTwo = (TextView) convertView.findViewById(R.id.tv_one_tag_sub_two);
            tvOneTagSubThree = (TextView) convertView.findViewById(R.id.tv_one_tag_sub_three);


            llModeTwo = (LinearLayout) convertView.findViewById(R.id.ll_mode_two);
            tvTwoName = (TextView) convertView.findViewById(R.id.tv_two_name);
            cmgAuthorHeader = (CircleImageView) convertView.findViewById(R.id.cmg_author_header);
            tvAuthorName = (TextView) convertView.findViewById(R.id.tv_author_name);
            tvTwoPageViews = (TextView) convertView.findViewById(R.id.tv_two_page_views);
            tvTwoComment = (TextView) convertView.findViewById(R.id.tv_two_comment);

            llModeThree = (LinearLayout) convertView.findViewById(R.id.ll_mode_three);
            tvThreeName = (TextView) convertView.findViewById(R.id.tv_three_name);
            tvThreeDesc = (TextView)convertView. findViewById(R.id.tv_three_desc);
            tvThreePrice = (TextView) convertView.findViewById(R.id.tv_three_price);
            tvThreeOriginalPrice = (TextView) convertView.findViewById(R.id.tv_three_original_price);

            llModeFour = (LinearLayout) convertView.findViewById(R.id.ll_mode_four);
            tvFourName = (TextView) convertView.findViewById(R.id.tv_four_name);
            tvFourDiscountMsg = (TextView) convertView.findViewById(R.id.tv_four_discount_msg);
            tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
            tvReceiveCount = (TextView) convertView.findViewById(R.id.tv_receive_count);
        }
    }
}

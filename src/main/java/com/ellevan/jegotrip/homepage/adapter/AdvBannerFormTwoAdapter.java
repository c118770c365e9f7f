/*
 * Binds AdvBannerBean items into list rows that all inflate one layout holding four alternative
 * panels, and picks the panel from the bean's type. getView reuses recycled rows through a
 * ViewHolder kept in the view tag, then loadContent sets the shared image and fills the panel for
 * type 1, 2, 3 or 11, or 4. Because a row can arrive still showing a previous item, loadContent
 * resets the image and each type branch sets the visibility of all four panels before filling its
 * own fields. Types 3 and 11 share panel three and differ only in how prices are shown.
 */
package com.ellevan.jegotrip.homepage.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.homepage.Bean.AdvBannerBean;
import com.ellevan.jegotrip.homepage.HomePageOnclick;
import com.ellevan.jegotrip.homepage.view.StarView;
import com.ellevan.jegotrip.util.ImageCustomLoader;
import com.ellevan.jegotrip.view.GlideRoundTransform;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AdvBannerFormTwoAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list itself, so every getView
     * reads whatever that list holds at the time.
     */
    private List<AdvBannerBean> list = new ArrayList<AdvBannerBean>();
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Built once in the constructor and reused for every main-image load, so binding a row does
     * not create a new GlideRoundTransform each time.
     */
    private RequestOptions myOptions;

    public AdvBannerFormTwoAdapter(Context context, List<AdvBannerBean> list) {
        this.mContext = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.myOptions = new RequestOptions().transform(new GlideRoundTransform(context, 4));
    }


    /**
     * Caches every child view of the row layout, covering all four panels, because any recycled
     * row may later be bound to an item of another type.
     */
    public class ViewHolder {
        //图片
        ImageView imgHomePage;

        //模块mode one start
        LinearLayout llModeOne;
        //活动
        TextView tvOneName;
        //几星
        StarView svStar;
        //打分数量
        TextView tvComment;
        //booking
        TextView tvBooking;
        //折扣券
        TextView tvCoupon;
        //标签集合 tagSubs
        TextView tvOneTagSubOne;

        TextView tvOneTagSubTwo;

        TextView tvOneTagSubThree;
        //模块mode one start end

        //模块mode tow start
        LinearLayout llModeTwo;
        //路线advDetail
        TextView tvTwoName;
        //头像
        CircleImageView cmgAuthorHeader;
        //作者advDetail
        TextView tvAuthorName;

        //路线广告浏览量
        TextView tvTwoPageViews;
        //路线广告评论量
        TextView tvTwoComment;

        //模块mode three start
        LinearLayout llModeThree;
        //name
        TextView tvThreeName;
        //desc
        TextView tvThreeDesc;
        //价格
        TextView tvThreePrice;
        //原价
        TextView tvThreeOriginalPrice;
        //模块mode three end

        //模块mode four start
        LinearLayout llModeFour;
        //名称
        TextView tvFourName;
        //折扣信息
        TextView tvFourDiscountMsg;
        //定位 distance
        TextView tvLocation;
        //领取人数
        TextView tvReceiveCount;

        /**
         * Runs once per inflated row; later binds of the same recycled row reuse these references
         * instead of calling findViewById again.
         */
        public ViewHolder(View view) {
            //图片
            imgHomePage = view.findViewById(R.id.img_home_page);

            //模块mode one start
            llModeOne = view.findViewById(R.id.ll_mode_one);
            //活动
            tvOneName = view.findViewById(R.id.tv_one_name);
            //星级
            svStar = view.findViewById(R.id.sv_star);
            //打分数量
            tvComment = view.findViewById(R.id.tv_comment);
            //booking
            tvBooking = view.findViewById(R.id.tv_booking);
            //tvOneCoupon
            tvCoupon = view.findViewById(R.id.tv_coupon);
            //标签集合 tagSubs
            tvOneTagSubOne = view.findViewById(R.id.tv_one_tag_sub_one);
            tvOneTagSubTwo = view.findViewById(R.id.tv_one_tag_sub_two);
            tvOneTagSubThree = view.findViewById(R.id.tv_one_tag_sub_three);
            //模块mode one start end

            //模块mode tow start
            llModeTwo = view.findViewById(R.id.ll_mode_two);
            tvTwoName = view.findViewById(R.id.tv_two_name);
            //作者头像
            cmgAuthorHeader = view.findViewById(R.id.cmg_author_header);
            //作者名称
            tvAuthorName = view.findViewById(R.id.tv_author_name);
            //浏览量 评论
            tvTwoPageViews = view.findViewById(R.id.tv_two_page_views);
            tvTwoComment = view.findViewById(R.id.tv_two_comment);
            //模块mode tow start end

            //模块mode three start
            llModeThree = view.findViewById(R.id.ll_mode_three);
            //name
            tvThreeName = view.findViewById(R.id.tv_three_name);
            //desc
            tvThreeDesc = view.findViewById(R.id.tv_three_desc);
            //价格
            tvThreePrice = view.findViewById(R.id.tv_three_price);
            //原价
            tvThreeOriginalPrice = view.findViewById(R.id.tv_three_original_price);
            //模块mode three end

            //模块mode four start
            llModeFour = view.findViewById(R.id.ll_mode_four);
            //名称
            tvFourName = view.findViewById(R.id.tv_four_name);
            //折扣信息
            tvFourDiscountMsg = view.findViewById(R.id.tv_four_discount_msg);
            //定位 distance
            tvLocation = view.findViewById(R.id.tv_location);
            //领取人数
            tvReceiveCount = view.findViewById(R.id.tv_receive_count);
            //模块mode four end
        }
    }


    @Override
    public int getCount() {
        // A null list yields zero rows, so the list never asks getView for a position.
        return list != null ? list.size() : 0;
    }

    @Override
    public AdvBannerBean getItem(int position) {
        // Only a null list is guarded here; a position outside the list still throws from
        // List.get.
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to reuse, so one is inflated detached (null
        // parent, attachToRoot false) and its holder is stored as the tag.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_adapter_adv_banner_form_two, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getCount reports zero for a null list, so this direct list access runs only when the
        // list exists.
        loadContent(holder, list.get(position), convertView, position);
        return convertView;
    }

    /**
     * 获取标签标签显示的个数
     */
    private int countShowTagSubCount(String[] advTagSubList) {
        // Clamps the tag count to the three tag views in the layout: for example 5 tags gives 3, 2
        // tags gives 2, and a null or empty array gives 0.
        int tagSubCount = 0;
        if (null != advTagSubList && advTagSubList.length > 0) {
            tagSubCount = advTagSubList.length > 3 ? 3 : advTagSubList.length;
        }
        return tagSubCount;
    }

    /**
     * 加载内容
     */
    private void loadContent(ViewHolder holder, AdvBannerBean advBannerBean, View convertView, int position) {
        // A null bean returns before anything is bound, so the row is left as it was.
        if (null == advBannerBean) {
            return;
        }
        //加载图片
        if (!TextUtils.isEmpty(advBannerBean.getImg())) {
            // A non-empty URL loads through the shared options; otherwise any pending Glide
            // request and the drawable are cleared so the previous item's picture does not stay on
            // a reused row.
            Glide.with(mContext).load(advBannerBean.getImg()).apply(myOptions).into(holder.imgHomePage);
        } else {
            Glide.with(mContext).clear(holder.imgHomePage);
            holder.imgHomePage.setImageDrawable(null);
        }
        int advMode = advBannerBean.getType();
        // Type 1 shows panel one with name, stars, comment count, booking and coupon labels and up
        // to three tags.
        if (1 == advMode) {
            //广告模式一
            holder.llModeOne.setVisibility(View.VISIBLE);
            holder.llModeTwo.setVisibility(View.GONE);
            holder.llModeThree.setVisibility(View.GONE);
            holder.llModeFour.setVisibility(View.GONE);
            //name 活动
            holder.tvOneName.setText(advBannerBean.getName());
            //星级
            holder.svStar.setVisibility(View.VISIBLE);
            // The comment count falls back to "0" when empty and always gets the 人评论 suffix: "12"
            // shows "12人评论", and an empty string shows "0人评论".
            holder.svStar.showStar(advBannerBean.getStar());
            //打分数量
            holder.tvComment.setText((!TextUtils.isEmpty(advBannerBean.getComment()) ? advBannerBean.getComment() : "0") + "人评论");

            //booking
            if (1 == advBannerBean.getIsBooking()) {
                // The booking and coupon labels appear only when their flag is exactly 1; 0 or any
                // other value hides them.
                holder.tvBooking.setVisibility(View.VISIBLE);
            } else {
                holder.tvBooking.setVisibility(View.GONE);
            }
            //tvOneCoupon
            if (1 == advBannerBean.getIsCoupon()) {
                holder.tvCoupon.setVisibility(View.VISIBLE);
            } else {
                holder.tvCoupon.setVisibility(View.GONE);
            }
            //标签集合 tagSubs
            int tagSubCount = countShowTagSubCount(advBannerBean.getTagSubs());
            //先全部隐藏
            holder.tvOneTagSubOne.setVisibility(View.GONE);
            // All three tags are hidden first so a row that showed three tags before does not keep
            // extra ones; the loop then reveals only the first tagSubCount views.
            holder.tvOneTagSubTwo.setVisibility(View.GONE);
            holder.tvOneTagSubThree.setVisibility(View.GONE);
            // Index i maps to the i-th tag view, so the array ["a","b"] fills tags one and two and
            // tag three stays hidden.
            for (int i = 0; i < tagSubCount; i++) {
                if (0 == i) {
                    holder.tvOneTagSubOne.setVisibility(View.VISIBLE);
                    holder.tvOneTagSubOne.setText(advBannerBean.getTagSubs()[i]);
                } else if (1 == i) {
                    holder.tvOneTagSubTwo.setVisibility(View.VISIBLE);
                    holder.tvOneTagSubTwo.setText(advBannerBean.getTagSubs()[i]);
                } else if (2 == i) {
                    holder.tvOneTagSubThree.setVisibility(View.VISIBLE);
                    holder.tvOneTagSubThree.setText(advBannerBean.getTagSubs()[i]);
                }
            }

        } else if (2 == advMode) {
            //广告模式二
            holder.llModeOne.setVisibility(View.GONE);
            // Type 2 shows the route name and author; view and comment counts pass through
            // HomePageOnclick.getDataHandlingAmount, and "0" is shown when a count string is
            // empty.
            holder.llModeTwo.setVisibility(View.VISIBLE);
            holder.llModeThree.setVisibility(View.GONE);
            holder.llModeFour.setVisibility(View.GONE);
            //路线advDetail
            holder.tvTwoName.setText(advBannerBean.getName());
            //作者advDetail
            holder.tvAuthorName.setText(advBannerBean.getAuthorName());
            //路线广告浏览量
            holder.tvTwoPageViews.setText(!TextUtils.isEmpty(advBannerBean.getPageViews()) ? HomePageOnclick.getDataHandlingAmount(advBannerBean.getPageViews()) : "0");
            //路线广告评论量
            holder.tvTwoComment.setText(!TextUtils.isEmpty(advBannerBean.getComment()) ? HomePageOnclick.getDataHandlingAmount(advBannerBean.getComment()) : "0");
            //加载作者头像
            // An empty authorFace cancels any pending load and shows the placeholder, the
            // loader's image for an empty URI.
            ImageCustomLoader.displayWithPlaceholder(holder.cmgAuthorHeader, advBannerBean.getAuthorFace(), R.drawable.journey_headtwo);

        } else if (3 == advMode || 11 == advMode) {
            //广告模式三
            holder.llModeOne.setVisibility(View.GONE);
            holder.llModeTwo.setVisibility(View.GONE);
            // Types 3 and 11 share panel three; they differ only in the price prefix and in
            // whether the original price can appear.
            holder.llModeThree.setVisibility(View.VISIBLE);
            holder.llModeFour.setVisibility(View.GONE);
            //name
            holder.tvThreeName.setText(advBannerBean.getName());
            //desc
            holder.tvThreeDesc.setText(advBannerBean.getDesc());
            //价格
            if (!TextUtils.isEmpty(advBannerBean.getPrice())) {
                holder.tvThreePrice.setVisibility(View.VISIBLE);
                // For example a price of "99" shows as "¥99" for type 11 and as "99" for type 3;
                // an empty price hides the view.
                holder.tvThreePrice.setText(11 == advMode ? ("¥" + advBannerBean.getPrice()) : advBannerBean.getPrice());
            } else {
                holder.tvThreePrice.setVisibility(View.GONE);
            }
            //原价,带删除线
            if (3 == advMode && !TextUtils.isEmpty(advBannerBean.getOriginalPrice())) {
                // The original price appears only for type 3 with a non-empty value; type 11
                // always hides it.
                holder.tvThreeOriginalPrice.setVisibility(View.VISIBLE);
                holder.tvThreeOriginalPrice.setText(advBannerBean.getOriginalPrice());
                // setFlags replaces the paint's flags with strike-through plus anti-alias; the
                // paint belongs to this TextView, so the flags stay on it for later binds of the
                // row.
                holder.tvThreeOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                holder.tvThreeOriginalPrice.setVisibility(View.GONE);
            }

        } else if (4 == advMode) {
            //广告模式四
            holder.llModeOne.setVisibility(View.GONE);
            holder.llModeTwo.setVisibility(View.GONE);
            holder.llModeThree.setVisibility(View.GONE);
            // Type 4 shows the name and discount message, then location and distance joined by one
            // space, then the receive count, which falls back to "0" and gets the 人领取 suffix, so
            // "25" shows "25人领取".
            holder.llModeFour.setVisibility(View.VISIBLE);
            //名称
            holder.tvFourName.setText(advBannerBean.getName());
            //折扣信息
            holder.tvFourDiscountMsg.setText(advBannerBean.getDiscountMsg());
            //定位 distance
            holder.tvLocation.setText(advBannerBean.getLocation() + " " + advBannerBean.getDistance());
            //领取人数
            holder.tvReceiveCount.setText((!TextUtils.isEmpty(advBannerBean.getReceiveCount()) ? advBannerBean.getReceiveCount() : "0") + "人领取");
        }
    }
}

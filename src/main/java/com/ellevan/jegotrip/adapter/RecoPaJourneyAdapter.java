/*
 * Binds a list of recommendation entries into a two-column grid on a BaseAdapter: each row holds a
 * left and a right cell, so row r shows list items 2r and 2r+1. getView reuses a ViewHolder that
 * caches both cells' views, then setData fills the left cell and setRightData the right one. Both
 * dispatch on the entry's type (1 to 4) to a panel toggle and to a setType method that fills that
 * panel and sets the cell's click listener. Clicks send an analytics event, then open a React
 * Native page or follow a deep link. The list passed to the constructor is held by reference, and
 * the row count is recomputed from it on every getCount call.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.RecoPaResp;
import com.ellevan.jegotrip.homepage.HomePageOnclick;
import com.ellevan.jegotrip.rn.OpenRnActivity;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.util.DensityUtil;
import com.ellevan.jegotrip.util.apachecommons.HttpRequestUitls;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecoPaJourneyAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<RecoPaResp> listRecoPaResp = new ArrayList<>();
    /**
     * Row count last computed by getCount; it is written there and not read elsewhere in this
     * class.
     */
    private int sumCount;

    public RecoPaJourneyAdapter(Context context, List<RecoPaResp> list) {
        this.mContext = context;
        this.listRecoPaResp = list;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Rows are the item count divided by two, rounded up: 4 items give 2 rows, 5 items give
     * floor(2.5) + 1 = 3 rows, and 0 items give 0. An odd count leaves the last row with only a
     * left item.
     */
    @Override
    public int getCount() {
        int allCount = listRecoPaResp.size();
        if (allCount % 2 == 0) {
            sumCount = allCount / 2;
        } else {
            sumCount = (int) (Math.floor(allCount / 2.0)) + 1;
        }
        return sumCount;
    }

    /**
     * Takes an item index, not a row index: getView passes position * 2, and the right cell reads
     * position * 2 + 1 straight from the list.
     */
    @Override
    public RecoPaResp getItem(int position) {
        RecoPaResp recoPaResp = null;
        if (listRecoPaResp != null) {
            recoPaResp = listRecoPaResp.get(position);
        }
        return recoPaResp;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view = convertView;
        // Index of the row's left item; for example, row 2 maps to items 4 (left) and 5 (right).
        int positions = position * 2;
        RecoPaResp recoPaResp = getItem(positions);
        // A new row inflates adapter_reco_pa_journey and stores its ViewHolder as the tag. A
        // recycled row reuses the stored holder, so each bind has to overwrite the state left by
        // the previous item.
        if (convertView == null) {
            view = View.inflate(mContext, R.layout.adapter_reco_pa_journey, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(holder, recoPaResp, view, positions);
        positions += 1;
        // After the increment, positions is the right item's index. It equals the size only on the
        // last row of an odd count: with 5 items, row 2 gives 4 + 1 = 5. INVISIBLE hides that cell
        // but keeps its space in the row.
        if (positions == listRecoPaResp.size()) {
            holder.llTwo.setVisibility(View.INVISIBLE);
        } else {
            holder.llTwo.setVisibility(View.VISIBLE);
            setRightData(holder, listRecoPaResp.get(positions), view, positions);
        }
        return view;
    }

    /**
     * Fills the left cell. The type selects which of the four panels is visible and which setType
     * method fills it and sets the click listener, while the image and title are filled for every
     * type. A type outside 1 to 4 changes no panel and sets no listener.
     */
    private void setData(ViewHolder holder, RecoPaResp recoPaResp, View view, int position) {
        //isType 1:poi 2:文章  3:商品  4:优惠券
        if (recoPaResp.getType() == 1) {
            setViewIsShow(holder, true, false, false, false);
            setTypeOne(holder.llOne, holder.tvOneTagSub, holder.tvBooking, holder.tvCoupon, holder.llModeOne, recoPaResp, position);
        } else if (recoPaResp.getType() == 2) {
            setViewIsShow(holder, false, true, false, false);
            setTypeTwo(holder.llOne, holder.igHeadModeTwo, holder.tvModeTwo, holder.tvPageView, recoPaResp, position);
        } else if (recoPaResp.getType() == 3) {
            setViewIsShow(holder, false, false, true, false);
            setTypeThree(holder.llOne, holder.tvThreeOriginPrice, holder.tvThreePrice, recoPaResp, position);
        } else if (recoPaResp.getType() == 4) {
            setViewIsShow(holder, false, false, false, true);
            setTypeFour(holder.llOne, holder.tvFourDiscountDiscountMsg, recoPaResp, position);
        }
        // The image's tag under its own id holds the URL last loaded into this ImageView (Glide
        // keeps the plain tag), so a rebind with the same URL skips a new Glide request. The tag
        // is cleared before the load and set after it.
        if (!recoPaResp.getImg().equals(holder.igReco.getTag(R.id.ig_reco))) {
            holder.igReco.setTag(R.id.ig_reco, null);
            // The left image URL goes through HttpRequestUitls.getAliSmallJpgByHeight with height
            // "244". It is then center-cropped and rounded with a radius of DensityUtil.dip2px(4,
            // mContext) on the top corners only.
            if (mContext != null)
                Glide.with(mContext).load(HttpRequestUitls.getAliSmallJpgByHeight(recoPaResp.getImg(), "244"))
                        .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dip2px(4, mContext), 0, RoundedCornersTransformation.CornerType.TOP))))
                        .into(holder.igReco);
            holder.igReco.setTag(R.id.ig_reco, recoPaResp.getImg());
        }
        // A null name shows as empty text, so a recycled cell does not keep the previous title.
        holder.tvRecoContent.setText(recoPaResp.getName() == null ? "" : recoPaResp.getName());
    }

    /**
     * Mirrors setData for the right cell using the holder's Two views, with its own tag id
     * ig_reco_two for the image cache. Unlike the left cell, the image URL is passed to Glide
     * unchanged.
     */
    private void setRightData(ViewHolder holder, RecoPaResp recoPaResp, View view, int position) {
        if (recoPaResp.getType() == 1) {
            setRightViewIsShow(holder, true, false, false, false);
            setTypeOne(holder.llTwo, holder.tvOneTagSubTwo, holder.tvBookingTwo, holder.tvCouponTwo, holder.llModeOneTwo, recoPaResp, position);
        } else if (recoPaResp.getType() == 2) {
            setRightViewIsShow(holder, false, true, false, false);
            setTypeTwo(holder.llTwo, holder.igHeadModeTwoTwo, holder.tvModeTwoTwo, holder.tvTwoPageView, recoPaResp, position);
        } else if (recoPaResp.getType() == 3) {
            setRightViewIsShow(holder, false, false, true, false);
            setTypeThree(holder.llTwo, holder.tvThreeOriginPriceTwo, holder.tvThreePriceTwo, recoPaResp, position);
        } else if (recoPaResp.getType() == 4) {
            setRightViewIsShow(holder, false, false, false, true);
            setTypeFour(holder.llTwo, holder.tvFourDiscountDiscountMsgTwo, recoPaResp, position);
        }

        if (!recoPaResp.getImg().equals(holder.igRecoTwo.getTag(R.id.ig_reco_two))) {
            holder.igRecoTwo.setTag(R.id.ig_reco_two, null);
            if (mContext != null)
                Glide.with(mContext).load(recoPaResp.getImg())
                        .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dip2px(4, mContext), 0, RoundedCornersTransformation.CornerType.TOP))))
                        .into(holder.igRecoTwo);
            holder.igRecoTwo.setTag(R.id.ig_reco_two, recoPaResp.getImg());
        }
        holder.tvRecoContentTwo.setText(recoPaResp.getName() == null ? "" : recoPaResp.getName());
    }


    /**
     * Each right-cell panel is VISIBLE when its flag is true and GONE otherwise, so hidden panels
     * take no space. Callers pass one true flag per type.
     */
    private void setRightViewIsShow(ViewHolder holder, boolean llModeOne, boolean rlModeTwo, boolean llModeThree, boolean llModeFour) {
        holder.llModeOneTwo.setVisibility(llModeOne ? View.VISIBLE : View.GONE);
        holder.rlModeTwoTwo.setVisibility(rlModeTwo ? View.VISIBLE : View.GONE);
        holder.llModeThreeTwo.setVisibility(llModeThree ? View.VISIBLE : View.GONE);
        holder.llModeFourTwo.setVisibility(llModeFour ? View.VISIBLE : View.GONE);
    }

    /**
     * Same toggle as setRightViewIsShow, applied to the left cell's panels.
     */
    private void setViewIsShow(ViewHolder holder, boolean llModeOne, boolean rlModeTwo, boolean llModeThree, boolean llModeFour) {
        holder.llModeOne.setVisibility(llModeOne ? View.VISIBLE : View.GONE);
        holder.rlModeTwo.setVisibility(rlModeTwo ? View.VISIBLE : View.GONE);
        holder.llModeThree.setVisibility(llModeThree ? View.VISIBLE : View.GONE);
        holder.llModeFour.setVisibility(llModeFour ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the poi tag row on every bind. removeAllViews drops the previous item's chips along
     * with the booking and coupon labels, and each label is re-added, booking first, only when its
     * flag is 1. Up to three tag-sub chips follow. position is the item's index in the list, not
     * the row.
     */
    private void setTypeOne(LinearLayout cellLayout, TextView tvOneTagSub, TextView tvBooking, TextView tvCoupon, LinearLayout llModeOne, final RecoPaResp recoPaResp, final int position) {
        llModeOne.removeAllViews();
        // The layout's own tag view stays hidden, because the chips are inflated separately by
        // addView.
        tvOneTagSub.setVisibility(View.GONE);
        if (1 == recoPaResp.getIsBooking()) {
            tvBooking.setVisibility(View.VISIBLE);
            llModeOne.addView(tvBooking);
        } else {
            tvBooking.setVisibility(View.GONE);
        }
        if (1 == recoPaResp.getIsCoupon()) {
            tvCoupon.setVisibility(View.VISIBLE);
            llModeOne.addView(tvCoupon);
        } else {
            tvCoupon.setVisibility(View.GONE);
        }
        int maxCount = countShowTagSubCount(recoPaResp.getTagSubs());
        // Margins are in pixels. The first chip gets a left margin of 10 only when a booking or
        // coupon label comes before it. Once a chip is added the child count is above zero, so the
        // second chip always gets 10 on both sides and the third gets none. With no labels and
        // three tags the margins are (0,0), (10,10), (0,0), which leaves a 10 px gap between
        // neighbours.
        for (int i = 0; i < maxCount; i++) {
            if (llModeOne.getChildCount() > 0) {
                if (i == 0) {
                    addView(llModeOne, 10, 0, i, recoPaResp);
                } else if (i == 1) {
                    addView(llModeOne, 10, 10, i, recoPaResp);
                } else if (i == 2) {
                    addView(llModeOne, 0, 0, i, recoPaResp);
                }
            } else {
                if (i == 0) {
                    addView(llModeOne, 0, 0, i, recoPaResp);
                } else if (i == 1) {
                    addView(llModeOne, 10, 10, i, recoPaResp);
                } else if (i == 2) {
                    addView(llModeOne, 0, 0, i, recoPaResp);
                }
            }
        }
        // A click logs the home-page recommendation click with the column JSON, then opens the
        // React Native poidetail page with poiId. Both steps run inside one try, so an exception
        // in either stops the page from opening and is only printed.
        cellLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject data = new JSONObject();
                try {
                    JSONObject mapOne = new JSONObject();
                    JSONObject mapTwo = new JSONObject();
                    JSONObject mapThree = new JSONObject();
                    mapOne.put("column", "猜你喜欢");
                    mapTwo.put("index", "" + position);
                    mapThree.put("id", "" + recoPaResp.getId());
                    mapThree.put("type", "poi");
                    AliDatasTatisticsUtil.sendClickEvent("首页", AliDatasTatisticsUtil.doType, "首页猜你喜欢item点击", mapOne.toString());
                    data.put("poiId", recoPaResp.getId());
                    OpenRnActivity.OpenRn(mContext, "poidetail", data.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns how many tag subs to show: the array length capped at 3. For example, 5 tags give 3
     * and 2 tags give 2, while a null or empty array gives 0.
     */
    private int countShowTagSubCount(String[] tagSubString) {
        int i = 0;
        if (tagSubString != null && tagSubString.length > 0) {
            if (tagSubString.length <= 3) {
                i = tagSubString.length;
            } else {
                i = 3;
            }
        } else {
            i = 0;
        }
        return i;
    }

    /**
     * Inflates one tag chip from adv_banner_one_add_view, sets its text to tagSubs[position] and
     * appends it with the given left and right margins. position must be below the array length,
     * which countShowTagSubCount keeps true for the loop in setTypeOne.
     */
    private void addView(LinearLayout llModeOne, int toLeft, int toRight, int position, RecoPaResp recoPaResp) {
        final View view = inflater.inflate(R.layout.adv_banner_one_add_view, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(toLeft, 0, toRight, 0);
        final TextView textView = view.findViewById(R.id.tv_one_tag_sub);
        textView.setVisibility(View.VISIBLE);
        textView.setText(recoPaResp.getTagSubs()[position]);
        llModeOne.addView(view, layoutParams);
        // The check is posted because the TextView has no Layout until it has been measured and
        // laid out. If the last line is ellipsized, the whole chip is set GONE rather than shown
        // cut off. A null layout or zero lines leaves the chip visible.
        textView.post(new Runnable() {
            @Override
            public void run() {//textView控件中做判断
                Layout layout = textView.getLayout();
                if (layout != null) {
                    int lines = layout.getLineCount();
                    if (lines > 0) {
                        if (layout.getEllipsisCount(lines - 1) > 0) {//为0表示文本未截取，大于0表示未完全显示
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fills the article panel with the author avatar, author name and page views, and makes the
     * cell open the entry's static path through DeepLinkUtil.
     */
    private void setTypeTwo(LinearLayout cellLayout, CircleImageView igHead, TextView tvAuthorName, TextView tvPageView, final RecoPaResp recoPaResp, final int position) {
        // The journey_headtwo drawable shows while the avatar loads and when the load fails, and
        // dontAnimate turns off the transition.
        if (mContext != null)
            Glide.with(mContext).load(recoPaResp.getAuthorFace()).apply(new RequestOptions()
                    .dontAnimate().error(R.drawable.journey_headtwo)
                    .placeholder(R.drawable.journey_headtwo)).into(igHead);
        tvAuthorName.setText(recoPaResp.getAuthorName() == null ? "" : recoPaResp.getAuthorName());
        // An empty listener still makes the avatar clickable, so a tap on it is consumed and does
        // not open the article through cellLayout.
        igHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The analytics call has its own try, so a JSON failure is printed and navigation still
        // happens.
        cellLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject mapOne = new JSONObject();
                    JSONObject mapTwo = new JSONObject();
                    JSONObject mapThree = new JSONObject();
                    mapOne.put("column", "猜你喜欢");
                    mapTwo.put("index", "" + position);
                    mapThree.put("id", "" + recoPaResp.getId());
                    mapThree.put("type", "文章");
                    AliDatasTatisticsUtil.sendClickEvent("首页", AliDatasTatisticsUtil.doType, "首页猜你喜欢item点击", mapOne.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DeepLinkUtil.skipToPage(mContext, recoPaResp.getStaticPath());
            }
        });
        // Empty or null page views show as "0"; any other value is formatted by
        // HomePageOnclick.getDataHandlingAmount.
        tvPageView.setText(!TextUtils.isEmpty(recoPaResp.getPageViews()) ? HomePageOnclick.getDataHandlingAmount(recoPaResp.getPageViews()) : "0");
    }

    /**
     * Fills the product panel with the original and current prices, showing null as empty text,
     * and makes the cell follow the product link.
     */
    private void setTypeThree(LinearLayout cellLayout, TextView tvOriginPrice, TextView tvPrice, final RecoPaResp recoPaResp, final int position) {
        tvOriginPrice.setText(recoPaResp.getOriginalPrice() == null ? "" : recoPaResp.getOriginalPrice());
        // The strike-through flag is added to the flags already on the paint.
        tvOriginPrice.setPaintFlags(tvOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvPrice.setText(recoPaResp.getPrice() != null ? recoPaResp.getPrice() : "");
        // As with the article click, navigation to getLink runs after the try whether or not the
        // analytics JSON succeeds.
        cellLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject mapOne = new JSONObject();
                    JSONObject mapTwo = new JSONObject();
                    JSONObject mapThree = new JSONObject();
                    mapOne.put("column", "猜你喜欢");
                    mapTwo.put("index", "" + position);
                    mapThree.put("id", "" + recoPaResp.getId());
                    mapThree.put("type", "商品");
                    AliDatasTatisticsUtil.sendClickEvent("首页", AliDatasTatisticsUtil.doType, "首页猜你喜欢item点击", mapOne.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DeepLinkUtil.skipToPage(mContext, recoPaResp.getLink());
            }
        });
    }

    /**
     * Fills the coupon panel with the discount message, and makes the cell open the React Native
     * coupondetail page with couponId, storeId and pageType.
     */
    private void setTypeFour(LinearLayout cellLayout, TextView tvDiscountMsg, final RecoPaResp recoPaResp, final int position) {
        tvDiscountMsg.setText(recoPaResp.getDiscountMsg() == null ? "" : recoPaResp.getDiscountMsg());
        cellLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject data = new JSONObject();
                try {
                    JSONObject mapOne = new JSONObject();
                    JSONObject mapTwo = new JSONObject();
                    JSONObject mapThree = new JSONObject();
                    mapOne.put("column", "猜你喜欢");
                    mapTwo.put("index", "" + position);
                    mapThree.put("id", "" + recoPaResp.getId());
                    mapThree.put("type", "优惠券");
                    AliDatasTatisticsUtil.sendClickEvent("首页", AliDatasTatisticsUtil.doType, "首页猜你喜欢item点击", mapOne.toString());
                    data.put("couponId", recoPaResp.getId());
                    data.put("storeId", recoPaResp.getStoreId());
                    //pageType的属性，0是优惠券
                    data.put("pageType", "0");
                    // As with the poi click, an exception in the analytics or JSON step skips
                    // opening the page.
                    OpenRnActivity.OpenRn(mContext, "coupondetail", data.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Caches the views of both cells in one row. Left-cell fields read ids without a _two ending,
     * and right-cell fields, which carry Two in their names, read the ids ending in _two.
     */
    public class ViewHolder {
        public LinearLayout llOne;
        public ImageView igReco;
        public TextView tvRecoContent;
        public LinearLayout llModeOne;
        public TextView tvOneTagSub;
        public TextView tvCoupon;
        public TextView tvBooking;
        public CircleImageView igHeadModeTwo;
        public TextView tvModeTwo;
        public TextView tvPageView;
        public RelativeLayout rlModeTwo;
        public ImageView igPageView;
        public TextView tvThreePrice;
        public TextView tvThreeOriginPrice;
        public LinearLayout llModeThree;
        public TextView tvFourDiscountDiscountMsg;
        public LinearLayout llModeFour;
        public LinearLayout llTwo;
        public ImageView igRecoTwo;
        public TextView tvRecoContentTwo;
        public LinearLayout llModeOneTwo;
        public TextView tvOneTagSubTwo;
        public TextView tvCouponTwo;
        public TextView tvBookingTwo;
        public CircleImageView igHeadModeTwoTwo;
        public TextView tvModeTwoTwo;
        public TextView tvTwoPageView;
        public RelativeLayout rlModeTwoTwo;
        public ImageView igTwoPageView;
        public TextView tvThreePriceTwo;
        public TextView tvThreeOriginPriceTwo;
        public LinearLayout llModeThreeTwo;
        public TextView tvFourDiscountDiscountMsgTwo;
        public LinearLayout llModeFourTwo;

        public ViewHolder(View views) {
            igReco = (ImageView) views.findViewById(R.id.ig_reco);
            tvRecoContent = (TextView) views.findViewById(R.id.tv_reco_content);
            llModeOne = (LinearLayout) views.findViewById(R.id.ll_mode_one);
            tvCoupon = (TextView) views.findViewById(R.id.tv_coupon);
            tvBooking = (TextView) views.findViewById(R.id.tv_booking);
            tvOneTagSub = (TextView) views.findViewById(R.id.tv_one_tag_sub);
            rlModeTwo = (RelativeLayout) views.findViewById(R.id.rl_mode_two);
            igHeadModeTwo = (CircleImageView) views.findViewById(R.id.ig_head_mode_two);
            tvModeTwo = (TextView) views.findViewById(R.id.tv_mode_two);
            tvPageView = (TextView) views.findViewById(R.id.tv_page_views);
            igPageView = (ImageView) views.findViewById(R.id.ig_page_view);
            llModeThree = (LinearLayout) views.findViewById(R.id.ll_mode_three);
            tvThreePrice = (TextView) views.findViewById(R.id.tv_three_price);
            tvThreeOriginPrice = (TextView) views.findViewById(R.id.tv_three_original_price);
            llModeFour = (LinearLayout) views.findViewById(R.id.ll_mode_four);
            tvFourDiscountDiscountMsg = (TextView) views.findViewById(R.id.tv_four_discount_discount_msg);
            // The left cell's container is read from rl_one as a LinearLayout. It is the view the
            // setType methods attach the click listener to.
            llOne = (LinearLayout) views.findViewById(R.id.rl_one);

            igRecoTwo = (ImageView) views.findViewById(R.id.ig_reco_two);
            tvRecoContentTwo = (TextView) views.findViewById(R.id.tv_reco_content_two);
            llModeOneTwo = (LinearLayout) views.findViewById(R.id.ll_mode_one_two);
            tvCouponTwo = (TextView) views.findViewById(R.id.tv_coupon_two);
            tvBookingTwo = (TextView) views.findViewById(R.id.tv_booking_two);
            tvOneTagSubTwo = (TextView) views.findViewById(R.id.tv_one_tag_sub_two);
            rlModeTwoTwo = (RelativeLayout) views.findViewById(R.id.rl_mode_two_two);
            igHeadModeTwoTwo = (CircleImageView) views.findViewById(R.id.ig_head_mode_two_two);
            tvModeTwoTwo = (TextView) views.findViewById(R.id.tv_mode_two_two);
            tvTwoPageView = (TextView) views.findViewById(R.id.tv_two_page_views);
            igTwoPageView = (ImageView) views.findViewById(R.id.ig_two_page_view);
            llModeThreeTwo = (LinearLayout) views.findViewById(R.id.ll_mode_three_two);
            tvThreePriceTwo = (TextView) views.findViewById(R.id.tv_three_price_two);
            tvThreeOriginPriceTwo = (TextView) views.findViewById(R.id.tv_three_original_price_two);
            llModeFourTwo = (LinearLayout) views.findViewById(R.id.ll_mode_four_two);
            tvFourDiscountDiscountMsgTwo = (TextView) views.findViewById(R.id.tv_four_discount_discount_msg_two);
            llTwo = (LinearLayout) views.findViewById(R.id.rl_two);
        }
    }
}

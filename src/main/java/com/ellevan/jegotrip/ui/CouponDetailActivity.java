/*
 * Shows the detail screen for one coupon that the caller passes in. onCreate inflates the layout,
 * binds the views, turns the toolbar into the action bar with a back arrow, reads the coupon from
 * the intent and calls initViews. initViews colours fixed keywords in the layout's description
 * texts, fills in the coupon's name, detail, price and expiry date, and switches view groups on or
 * off by goods type and validity. Pressing the toolbar's up arrow records an event and closes the
 * screen.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.GetCouponsResponse;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.view.SimpleProgressDialog;
import com.google.gson.Gson;

public class CouponDetailActivity extends BaseActionBarActivity {
    private static final String TAG = "CouponDetailActivity";
    private Context mContext;
    /**
     * Set once in onCreate from the "coupon" extra; initViews reads it, so it must be assigned
     * before initViews runs.
     */
    private GetCouponsResponse.CouponsbodyEntity mCoupon;

    private User mUser;
    private Gson mGson;
    private SimpleProgressDialog mDialog;
    private Intent loginIntent;
    private NetUtil mNetUtil;

    /**
     * These views are null until ButterKnife.bind fills them in onCreate, and they are null again
     * after unbind.
     */
    @Bind(R.id.coupon_detail_toolbar_title) TextView mCouponDetailToolbarTitle;
    @Bind(R.id.coupon_detail_toolbar) Toolbar mCouponDetailToolbar;
    @Bind(R.id.coupon_background) ImageView mCouponBackground;
    @Bind(R.id.coupon_image) ImageView mCouponImage;
    @Bind(R.id.goodstype2_coupon_price) TextView mGoodstype2CouponPrice;
    @Bind(R.id.goodstype2_coupon_name) TextView mGoodstype2CouponName;
    @Bind(R.id.goodstype2_coupon_product_desc) TextView mGoodstype2CouponProductDesc;
    @Bind(R.id.goodstype1_coupon_name) TextView mGoodstype1CouponName;
    @Bind(R.id.goodstype1_coupon_product_desc) TextView mGoodstype1CouponProductDesc;
    @Bind(R.id.coupon_expiry_date) TextView mCouponExpiryDate;
    @Bind(R.id.coupon_invalid_mark) ImageView mCouponInvalidMark;
    @Bind(R.id.title) TextView mTitle;
    @Bind(R.id.goodstype1_desc) LinearLayout mGoodstype1Desc;
    @Bind(R.id.goodstype2_desc) LinearLayout mGoodstype2Desc;
    @Bind(R.id.goodstype3_desc) LinearLayout mGoodstype3Desc;
    @Bind(R.id.content_view) LinearLayout mContentView;
    @Bind(R.id.goodstype1_desc_2) TextView mGoodstype1Desc2;
    @Bind(R.id.goodstype1_desc_3) TextView mGoodstype1Desc3;
    @Bind(R.id.goodstype2_desc_1) TextView mGoodstype2Desc1;
    @Bind(R.id.goodstype2_desc_3) TextView mGoodstype2Desc3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before bind, because bind looks each id up in this layout
        // and fails if one is missing.
        setContentView(R.layout.activity_coupon_detail);
        ButterKnife.bind(this);
        SysApplication.getInstance().addActivity(this);
        // The getSupportActionBar calls below work on the toolbar installed here, so this call has
        // to come first.
        setSupportActionBar(mCouponDetailToolbar);
        // setDisplayOptions replaces all display flags, so only the up arrow stays and the default
        // title is hidden; the screen's title is shown in its own TextView instead.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);

        mContext = this;
        mNetUtil = new NetUtil(mContext);
        // The caller must put a Parcelable coupon under the key "coupon"; if the intent has no
        // extras, getExtras returns null and this line throws.
        mCoupon = getIntent().getExtras().getParcelable("coupon");
        initViews();
    }

    private void initViews() {
        SpannableStringBuilder str;
        int start;
        int end;
        // 优惠详情页描述中的关键字需要特殊显示
        str = new SpannableStringBuilder(mGoodstype1Desc2.getText().toString());
        start = mGoodstype1Desc2.getText().toString().indexOf(" bumps2015 ");
        end = start + " bumps2015 ".length();
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hyper_link_color)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mGoodstype1Desc2.setText(str);
        str = new SpannableStringBuilder(mGoodstype1Desc3.getText().toString());
        start = mGoodstype1Desc3.getText().toString().indexOf(" Bumps母婴 ");
        end = start + " Bumps母婴 ".length();
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hyper_link_color)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mGoodstype1Desc3.setText(str);
        // Three spans go onto the same builder before a single setText; each indexOf searches the
        // unchanged original text and marks only the first match.
        str = new SpannableStringBuilder(mGoodstype2Desc1.getText().toString());
        start = mGoodstype2Desc1.getText().toString().indexOf(" 用心选品20 ");
        end = start + " 用心选品20 ".length();
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hyper_link_color)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = mGoodstype2Desc1.getText().toString().indexOf(" 用心选品35 ");
        end = start + " 用心选品35 ".length();
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hyper_link_color)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = mGoodstype2Desc1.getText().toString().indexOf(" 用心选品45 ");
        end = start + " 用心选品45 ".length();
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hyper_link_color)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mGoodstype2Desc1.setText(str);
        str = new SpannableStringBuilder(mGoodstype2Desc3.getText().toString());
        start = mGoodstype2Desc3.getText().toString().indexOf(" Bumps母婴 ");
        end = start + " Bumps母婴 ".length();
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hyper_link_color)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mGoodstype2Desc3.setText(str);
        // Shows only the first ten characters of the end date after the label, so enddate must be
        // at least ten characters long or substring throws.
        mCouponExpiryDate.setText(getString(R.string.expiry_date) + mCoupon.getEnddate().substring(0, 10));

        // Only goods type "3" uses the view group whose fields are named goodstype2 (price, name,
        // detail); every other value uses the goodstype1 name and detail views. getGoodstype must
        // not be null, because equals is called on it.
        if (mCoupon.getGoodstype().equals("3")) {
            mCouponImage.setImageResource(R.drawable.bumps_product);
            // The currency code and the cost are joined directly, with no separator between them.
            mGoodstype2CouponPrice.setText(mCoupon.getCurrencycode() + mCoupon.getCost());
            mGoodstype2CouponPrice.setVisibility(View.VISIBLE);
            mGoodstype2CouponName.setText(mCoupon.getTitle());
            mGoodstype2CouponName.setVisibility(View.VISIBLE);
            mGoodstype2CouponProductDesc.setText(mCoupon.getDetail());
            mGoodstype2CouponProductDesc.setVisibility(View.VISIBLE);
            mGoodstype1CouponName.setVisibility(View.GONE);
            mGoodstype1CouponProductDesc.setVisibility(View.GONE);
        } else {
            mCouponImage.setImageResource(R.drawable.bumps);
            mGoodstype2CouponPrice.setVisibility(View.GONE);
            mGoodstype2CouponName.setVisibility(View.GONE);
            mGoodstype2CouponProductDesc.setVisibility(View.GONE);
            mGoodstype1CouponName.setText(mCoupon.getTitle());
            mGoodstype1CouponName.setVisibility(View.VISIBLE);
            mGoodstype1CouponProductDesc.setText(mCoupon.getDetail());
            mGoodstype1CouponProductDesc.setVisibility(View.VISIBLE);
        }
        // An invalid coupon shows the invalid mark and a different background image; a valid one
        // hides the mark and uses the normal background.
        if (mCoupon.isInvalid()) {
            mCouponInvalidMark.setVisibility(View.VISIBLE);
            mCouponBackground.setImageResource(R.drawable.bg_invalid_coupon_detail);
        } else {
            mCouponInvalidMark.setVisibility(View.GONE);
            mCouponBackground.setImageResource(R.drawable.bg_coupon_detail);
        }
        // Both views are made visible for every coupon, whatever its type or validity.
        mContentView.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);

        // A goods type other than "1", "2" or "3" matches no case, so all three description blocks
        // keep the visibility set in the layout.
        switch (mCoupon.getGoodstype()) {
            case "1":
                mGoodstype1Desc.setVisibility(View.VISIBLE);
                mGoodstype2Desc.setVisibility(View.GONE);
                mGoodstype3Desc.setVisibility(View.GONE);
                break;
            case "2":
                mGoodstype1Desc.setVisibility(View.GONE);
                mGoodstype2Desc.setVisibility(View.VISIBLE);
                mGoodstype3Desc.setVisibility(View.GONE);
                break;
            case "3":
                mGoodstype1Desc.setVisibility(View.GONE);
                mGoodstype2Desc.setVisibility(View.GONE);
                mGoodstype3Desc.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The home id comes from the up arrow set up in onCreate. Returning true marks the item as
     * handled, and any other item is passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The event is recorded before finish, with the event name, the network helper and
                // the context passed in.
                RecordEventForMob.recordEvent("btn_coupon_detail_back", mNetUtil, mContext);
                this.finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
}

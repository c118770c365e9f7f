/*
 * Copies views from a layout source into the view fields of a CouponDetailActivity and clears
 * those fields again. bind looks up each id through the Finder and casts the view to the field's
 * type, and unbind sets the same twenty fields back to null. The activity calls ButterKnife.bind
 * right after setContentView, so every id must exist in the layout that is already inflated. bind
 * and unbind must name the same fields, or unbinding will leave views attached to the activity.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import com.ellevan.jegotrip.R;

/**
 * The type bound on T lets both methods write the activity's package-private view fields directly,
 * so this class has to stay in the same package as the activity.
 */
public class CouponDetailActivity$$ViewBinder<T extends CouponDetailActivity> implements ViewBinder<T> {

	/**
	 * For an activity, source is the activity itself and the Finder searches its content view; a
	 * required view that is missing fails at once, and the message uses the quoted field
	 * description.
	 */
	@Override
	public void bind(final Finder finder, final T target, Object source) {
		// Each assignment follows one pattern: findRequiredView finds the view by id and castView
		// converts it to the declared type of the field (TextView, Toolbar, ImageView or
		// LinearLayout); if the type does not match, the error names the same id and description.
		target.mCouponDetailToolbarTitle = finder.castView( (View) finder
				.findRequiredView(source, R.id.coupon_detail_toolbar_title,
						"field 'mCouponDetailToolbarTitle'"),
				R.id.coupon_detail_toolbar_title,
				"field 'mCouponDetailToolbarTitle'");
		target.mCouponDetailToolbar = finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.coupon_detail_toolbar,
								"field 'mCouponDetailToolbar'"),
						R.id.coupon_detail_toolbar, "field 'mCouponDetailToolbar'");
		target.mCouponBackground = finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.coupon_background,
								"field 'mCouponBackground'"),
						R.id.coupon_background, "field 'mCouponBackground'");
		target.mCouponImage = finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.coupon_image, "field 'mCouponImage'"),
						R.id.coupon_image, "field 'mCouponImage'");
		// The goodstype1 and goodstype2 fields below are separate views, because the activity
		// shows one group or the other depending on the coupon's goods type.
		target.mGoodstype2CouponPrice = finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.goodstype2_coupon_price,
								"field 'mGoodstype2CouponPrice'"),
						R.id.goodstype2_coupon_price,
						"field 'mGoodstype2CouponPrice'");
		target.mGoodstype2CouponName = finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.goodstype2_coupon_name,
								"field 'mGoodstype2CouponName'"),
						R.id.goodstype2_coupon_name,
						"field 'mGoodstype2CouponName'");
		target.mGoodstype2CouponProductDesc = finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.goodstype2_coupon_product_desc,
								"field 'mGoodstype2CouponProductDesc'"),
						R.id.goodstype2_coupon_product_desc,
						"field 'mGoodstype2CouponProductDesc'");
		target.mGoodstype1CouponName = finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.goodstype1_coupon_name,
								"field 'mGoodstype1CouponName'"),
						R.id.goodstype1_coupon_name,
						"field 'mGoodstype1CouponName'");
		target.mGoodstype1CouponProductDesc = finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.goodstype1_coupon_product_desc,
								"field 'mGoodstype1CouponProductDesc'"),
						R.id.goodstype1_coupon_product_desc,
						"field 'mGoodstype1CouponProductDesc'");
		target.mCouponExpiryDate = finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.coupon_expiry_date,
								"field 'mCouponExpiryDate'"),
						R.id.coupon_expiry_date, "field 'mCouponExpiryDate'");
		// Unlike the text views around it, this field and the background field are ImageViews, so
		// a layout change that turns them into another widget would make castView fail here.
		target.mCouponInvalidMark = finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.coupon_invalid_mark,
								"field 'mCouponInvalidMark'"),
						R.id.coupon_invalid_mark, "field 'mCouponInvalidMark'");
		target.mTitle = finder.castView(
				(View) finder.findRequiredView(source, R.id.title,
						"field 'mTitle'"), R.id.title, "field 'mTitle'");
		target.mGoodstype1Desc = finder.castView(
				(View) finder.findRequiredView(source, R.id.goodstype1_desc,
						"field 'mGoodstype1Desc'"), R.id.goodstype1_desc,
				"field 'mGoodstype1Desc'");
		target.mGoodstype2Desc = finder.castView(
				(View) finder.findRequiredView(source, R.id.goodstype2_desc,
						"field 'mGoodstype2Desc'"), R.id.goodstype2_desc,
				"field 'mGoodstype2Desc'");
		target.mGoodstype3Desc = finder.castView(
				(View) finder.findRequiredView(source, R.id.goodstype3_desc,
						"field 'mGoodstype3Desc'"), R.id.goodstype3_desc,
				"field 'mGoodstype3Desc'");
		// The container view and the title view are bound like all the others, even though the
		// activity only changes their visibility.
		target.mContentView = finder.castView(
				(View) finder.findRequiredView(source, R.id.content_view,
						"field 'mContentView'"), R.id.content_view,
				"field 'mContentView'");
		target.mGoodstype1Desc2 = finder.castView(
				(View) finder.findRequiredView(source, R.id.goodstype1_desc_2,
						"field 'mGoodstype1Desc2'"), R.id.goodstype1_desc_2,
				"field 'mGoodstype1Desc2'");
		target.mGoodstype1Desc3 = finder.castView(
				(View) finder.findRequiredView(source, R.id.goodstype1_desc_3,
						"field 'mGoodstype1Desc3'"), R.id.goodstype1_desc_3,
				"field 'mGoodstype1Desc3'");
		target.mGoodstype2Desc1 = finder.castView(
				(View) finder.findRequiredView(source, R.id.goodstype2_desc_1,
						"field 'mGoodstype2Desc1'"), R.id.goodstype2_desc_1,
				"field 'mGoodstype2Desc1'");
		target.mGoodstype2Desc3 = finder.castView(
				(View) finder.findRequiredView(source, R.id.goodstype2_desc_3,
						"field 'mGoodstype2Desc3'"), R.id.goodstype2_desc_3,
				"field 'mGoodstype2Desc3'");
	}

	/**
	 * Sets every field assigned in bind to null so the activity keeps no references to views after
	 * it is unbound; a field added to bind must also be cleared here.
	 */
	@Override
	public void unbind(T target) {
		target.mCouponDetailToolbarTitle = null;
		target.mCouponDetailToolbar = null;
		target.mCouponBackground = null;
		target.mCouponImage = null;
		target.mGoodstype2CouponPrice = null;
		target.mGoodstype2CouponName = null;
		target.mGoodstype2CouponProductDesc = null;
		target.mGoodstype1CouponName = null;
		target.mGoodstype1CouponProductDesc = null;
		target.mCouponExpiryDate = null;
		target.mCouponInvalidMark = null;
		target.mTitle = null;
		target.mGoodstype1Desc = null;
		target.mGoodstype2Desc = null;
		target.mGoodstype3Desc = null;
		target.mContentView = null;
		target.mGoodstype1Desc2 = null;
		target.mGoodstype1Desc3 = null;
		target.mGoodstype2Desc1 = null;
		target.mGoodstype2Desc3 = null;
	}

}

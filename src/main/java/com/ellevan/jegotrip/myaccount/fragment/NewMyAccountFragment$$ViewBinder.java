/*
 * Binds the account fragment's views for ButterKnife. bind looks up each view by id in the source,
 * casts it to the type of the matching fragment field and stores it there. For sixteen clickable
 * ids it also attaches a listener built from this binder and the target; these are the same ids
 * listed in the fragment's @OnClick annotation. Any id missing from the layout, or a view of the
 * wrong class, makes bind fail at once, and the quoted description in the error names the field.
 * unbind is the reverse step and nulls those fields so the fragment stops holding the views.
 */
package com.ellevan.jegotrip.myaccount.fragment;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

/**
 * T is bounded by the fragment type so bind can write the fragment's package-private view fields
 * directly; that access only compiles because the binder sits in the fragment's own package.
 */
public class NewMyAccountFragment$$ViewBinder<T extends com.ellevan.jegotrip.myaccount.fragment.NewMyAccountFragment> implements ButterKnife.ViewBinder<T> {
	/**
	 * Runs the lookups in a fixed sequence and reuses the single view local for every id. The
	 * first lookup that fails stops the method: fields before it are already set and fields after
	 * it stay untouched.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws instead of returning null when the id is absent from source, so
		// every field set here is non-null once bind returns normally. The quoted text is used
		// only in that error message.
		view = finder.findRequiredView(source, R.id.iv_head_root, "field 'ivHeadRoot'");
		// castView casts to the field's declared type, here ImageView, inferred from the
		// assignment target. A view of another class under this id fails here with the same
		// description.
		target.ivHeadRoot = finder.castView(view, R.id.iv_head_root, "field 'ivHeadRoot'");
		view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon'");
		target.ivUserIcon = finder.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'");
		view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
		target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
		// The description names onViewClicked as well because this id also gets a click listener
		// right after the field is stored; the field is always set before the listener.
		view = finder.findRequiredView(source, R.id.rl_user_icon, "field 'rlUserIcon' and method 'onViewClicked'");
		target.rlUserIcon = finder.castView(view, R.id.rl_user_icon, "field 'rlUserIcon'");
		((View) view).setOnClickListener(new BaseClickListener(this, target));
		// Same order as the avatar row: field first, then a listener of its own class, again
		// constructed with this binder and the target fragment.
		view = finder.findRequiredView(source, R.id.tv_is_login, "field 'tvIsLogin' and method 'onViewClicked'");
		target.tvIsLogin = finder.castView(view, R.id.tv_is_login, "field 'tvIsLogin'");
		((View) view).setOnClickListener(new RefreshListener(this, target));
		view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
		target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
		// The VIP medal is both a bound field and a click target, so the layout view under
		// vip_mark must be an ImageView that can receive clicks.
		view = finder.findRequiredView(source, R.id.vip_mark, "field 'mVipMark' and method 'onViewClicked'");
		target.mVipMark = finder.castView(view, R.id.vip_mark, "field 'mVipMark'");
		((View) view).setOnClickListener(new JegoTripClickListener(this, target));
		view = finder.findRequiredView(source, R.id.rl_head_root, "field 'rlHeadRoot'");
		target.rlHeadRoot = finder.castView(view, R.id.rl_head_root, "field 'rlHeadRoot'");
		view = finder.findRequiredView(source, R.id.fl_head_root, "field 'flHeadRoot'");
		target.flHeadRoot = finder.castView(view, R.id.fl_head_root, "field 'flHeadRoot'");
		view = finder.findRequiredView(source, R.id.iv_order, "field 'ivOrder'");
		target.ivOrder = finder.castView(view, R.id.iv_order, "field 'ivOrder'");
		view = finder.findRequiredView(source, R.id.rl_order, "field 'rlOrder' and method 'onViewClicked'");
		target.rlOrder = finder.castView(view, R.id.rl_order, "field 'rlOrder'");
		((View) view).setOnClickListener(new OrderClickListener(this, target));
		// The cast target here is the MsgView type of unreadQuanView2, so the layout must declare
		// that widget class for this id; a plain View would fail in castView.
		view = finder.findRequiredView(source, R.id.unread_number_view2, "field 'unreadQuanView2'");
		target.unreadQuanView2 = finder.castView(view, R.id.unread_number_view2, "field 'unreadQuanView2'");
		view = finder.findRequiredView(source, R.id.rl_coupon_1, "field 'rlCoupon1'");
		target.rlCoupon1 = finder.castView(view, R.id.rl_coupon_1, "field 'rlCoupon1'");
		view = finder.findRequiredView(source, R.id.rl_coupon, "field 'rlCoupon' and method 'onViewClicked'");
		target.rlCoupon = finder.castView(view, R.id.rl_coupon, "field 'rlCoupon'");
		((View) view).setOnClickListener(new CouponClickListener(this, target));
		view = finder.findRequiredView(source, R.id.rl_shopping, "field 'rlShopping' and method 'onViewClicked'");
		target.rlShopping = finder.castView(view, R.id.rl_shopping, "field 'rlShopping'");
		((View) view).setOnClickListener(new ShoppingClickListener(this, target));
		view = finder.findRequiredView(source, R.id.rl_tab, "field 'rlTab'");
		target.rlTab = finder.castView(view, R.id.rl_tab, "field 'rlTab'");
		view = finder.findRequiredView(source, R.id.ig_gift, "field 'igGift'");
		target.igGift = finder.castView(view, R.id.ig_gift, "field 'igGift'");
		view = finder.findRequiredView(source, R.id.rl_gift, "field 'rlGift' and method 'onViewClicked'");
		target.rlGift = finder.castView(view, R.id.rl_gift, "field 'rlGift'");
		((View) view).setOnClickListener(new GiftClickListener(this, target));
		view = finder.findRequiredView(source, R.id.ig_collection, "field 'igCollection'");
		target.igCollection = finder.castView(view, R.id.ig_collection, "field 'igCollection'");
		view = finder.findRequiredView(source, R.id.tv_collection, "field 'tvCollection'");
		target.tvCollection = finder.castView(view, R.id.tv_collection, "field 'tvCollection'");
		view = finder.findRequiredView(source, R.id.rl_collection, "field 'rlCollection' and method 'onViewClicked'");
		target.rlCollection = finder.castView(view, R.id.rl_collection, "field 'rlCollection'");
		((View) view).setOnClickListener(new CollectionClickListener(this, target));
		view = finder.findRequiredView(source, R.id.ig_recommend, "field 'igRecommend'");
		target.igRecommend = finder.castView(view, R.id.ig_recommend, "field 'igRecommend'");
		view = finder.findRequiredView(source, R.id.ig_arrow_recommend, "field 'igArrowRecommend'");
		target.igArrowRecommend = finder.castView(view, R.id.ig_arrow_recommend, "field 'igArrowRecommend'");
		view = finder.findRequiredView(source, R.id.tv_recommend, "field 'tvRecommend'");
		target.tvRecommend = finder.castView(view, R.id.tv_recommend, "field 'tvRecommend'");
		view = finder.findRequiredView(source, R.id.tv_wuyou, "field 'tvWuyou'");
		target.tvWuyou = finder.castView(view, R.id.tv_wuyou, "field 'tvWuyou'");
		view = finder.findRequiredView(source, R.id.rl_recommend, "field 'rlRecommend' and method 'onViewClicked'");
		target.rlRecommend = finder.castView(view, R.id.rl_recommend, "field 'rlRecommend'");
		((View) view).setOnClickListener(new RecommendClickListener(this, target));
		view = finder.findRequiredView(source, R.id.ig_service, "field 'igService'");
		target.igService = finder.castView(view, R.id.ig_service, "field 'igService'");
		view = finder.findRequiredView(source, R.id.ig_arrow_service, "field 'igArrowService'");
		target.igArrowService = finder.castView(view, R.id.ig_arrow_service, "field 'igArrowService'");
		view = finder.findRequiredView(source, R.id.tv_service, "field 'tvService'");
		target.tvService = finder.castView(view, R.id.tv_service, "field 'tvService'");
		view = finder.findRequiredView(source, R.id.rl_service, "field 'rlService' and method 'onViewClicked'");
		target.rlService = finder.castView(view, R.id.rl_service, "field 'rlService'");
		((View) view).setOnClickListener(new DelayedShareListener(this, target));
		view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting'");
		target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'");
		view = finder.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onViewClicked'");
		target.rlSetting = finder.castView(view, R.id.rl_setting, "field 'rlSetting'");
		((View) view).setOnClickListener(new ShareCallbackListener(this, target));
		view = finder.findRequiredView(source, R.id.ig_about, "field 'igAbout'");
		target.igAbout = finder.castView(view, R.id.ig_about, "field 'igAbout'");
		view = finder.findRequiredView(source, R.id.ig_arrow_about, "field 'igArrowAbout'");
		target.igArrowAbout = finder.castView(view, R.id.ig_arrow_about, "field 'igArrowAbout'");
		view = finder.findRequiredView(source, R.id.tv_about, "field 'tvAbout'");
		target.tvAbout = finder.castView(view, R.id.tv_about, "field 'tvAbout'");
		view = finder.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
		target.rlAbout = finder.castView(view, R.id.rl_about, "field 'rlAbout'");
		((View) view).setOnClickListener(new RecommendAddressListener(this, target));
		view = finder.findRequiredView(source, R.id.rl_redeem_code, "field 'rlRedeemCode' and method 'onViewClicked'");
		target.rlRedeemCode = finder.castView(view, R.id.rl_redeem_code, "field 'rlRedeemCode'");
		((View) view).setOnClickListener(new RecommendInvitedListener(this, target));
		view = finder.findRequiredView(source, R.id.tv_coupon, "field 'mTvCoupon'");
		target.mTvCoupon = finder.castView(view, R.id.tv_coupon, "field 'mTvCoupon'");
		view = finder.findRequiredView(source, R.id.tv_coupon_num, "field 'mTvCouponNum'");
		target.mTvCouponNum = finder.castView(view, R.id.tv_coupon_num, "field 'mTvCouponNum'");
		view = finder.findRequiredView(source, R.id.tv_equity, "field 'mTvEquity'");
		target.mTvEquity = finder.castView(view, R.id.tv_equity, "field 'mTvEquity'");
		view = finder.findRequiredView(source, R.id.tv_equity_num, "field 'mTvEquityNum'");
		target.mTvEquityNum = finder.castView(view, R.id.tv_equity_num, "field 'mTvEquityNum'");
		// mRlEquity is declared as a LinearLayout in the fragment, so the view with id rl_equity
		// must be a LinearLayout or castView fails.
		view = finder.findRequiredView(source, R.id.rl_equity, "field 'mRlEquity' and method 'onViewClicked'");
		target.mRlEquity = finder.castView(view, R.id.rl_equity, "field 'mRlEquity'");
		((View) view).setOnClickListener(new InviteAddressListener(this, target));
		view = finder.findRequiredView(source, R.id.tv_shopping_num, "field 'mTvShoppingNum'");
		target.mTvShoppingNum = finder.castView(view, R.id.tv_shopping_num, "field 'mTvShoppingNum'");
		// The upgrade card is a plain ImageView that still takes clicks; its listener is attached
		// the same way as for the layout rows.
		view = finder.findRequiredView(source, R.id.iv_member_up, "field 'mIvMemberUp' and method 'onViewClicked'");
		target.mIvMemberUp = finder.castView(view, R.id.iv_member_up, "field 'mIvMemberUp'");
		((View) view).setOnClickListener(new HeadClickListener(this, target));
		view = finder.findRequiredView(source, R.id.ig_redeemcode, "field 'mIgRedeemcode'");
		target.mIgRedeemcode = finder.castView(view, R.id.ig_redeemcode, "field 'mIgRedeemcode'");
		view = finder.findRequiredView(source, R.id.ig_arrow_redeem, "field 'mIgArrowRedeem'");
		target.mIgArrowRedeem = finder.castView(view, R.id.ig_arrow_redeem, "field 'mIgArrowRedeem'");
		view = finder.findRequiredView(source, R.id.tv_redeem, "field 'mTvRedeem'");
		target.mTvRedeem = finder.castView(view, R.id.tv_redeem, "field 'mTvRedeem'");
		// The QR share image follows the same field-then-listener pattern, and its click reaches
		// the fragment's iv_qr_code_share case.
		view = finder.findRequiredView(source, R.id.iv_qr_code_share, "field 'ivQrCodeShare' and method 'onViewClicked'");
		target.ivQrCodeShare = finder.castView(view, R.id.iv_qr_code_share, "field 'ivQrCodeShare'");
		((View) view).setOnClickListener(new HeadLongClickListener(this, target));
		// Last lookup. No listener is attached, so this button's clicks are not routed through
		// this binder at all.
		view = finder.findRequiredView(source, R.id.btn_qr_share_flag, "field 'btnQrShareFlag'");
		target.btnQrShareFlag = finder.castView(view, R.id.btn_qr_share_flag, "field 'btnQrShareFlag'");
	}

	/**
	 * Clears every field that bind set, in the same order, so the fragment stops referencing the
	 * old view tree after its view is destroyed. Only the fields are cleared; the listeners
	 * attached in bind remain on those views.
	 */
	@Override
	public void unbind(T target) {
		// From here on the fragment must treat its view fields as possibly null, which is why
		// several of its callbacks check fields such as mVipMark or unreadQuanView2 before
		// drawing.
		target.ivHeadRoot = null;
		target.ivUserIcon = null;
		target.ivSex = null;
		target.rlUserIcon = null;
		target.tvIsLogin = null;
		target.tvSign = null;
		target.mVipMark = null;
		target.rlHeadRoot = null;
		target.flHeadRoot = null;
		target.ivOrder = null;
		target.rlOrder = null;
		target.unreadQuanView2 = null;
		target.rlCoupon1 = null;
		target.rlCoupon = null;
		target.rlShopping = null;
		target.rlTab = null;
		target.igGift = null;
		target.rlGift = null;
		target.igCollection = null;
		target.tvCollection = null;
		target.rlCollection = null;
		target.igRecommend = null;
		target.igArrowRecommend = null;
		target.tvRecommend = null;
		target.tvWuyou = null;
		target.rlRecommend = null;
		target.igService = null;
		target.igArrowService = null;
		target.tvService = null;
		target.rlService = null;
		target.ivSetting = null;
		target.rlSetting = null;
		target.igAbout = null;
		target.igArrowAbout = null;
		target.tvAbout = null;
		target.rlAbout = null;
		target.rlRedeemCode = null;
		target.mTvCoupon = null;
		target.mTvCouponNum = null;
		target.mTvEquity = null;
		target.mTvEquityNum = null;
		target.mRlEquity = null;
		target.mTvShoppingNum = null;
		target.mIvMemberUp = null;
		target.mIgRedeemcode = null;
		target.mIgArrowRedeem = null;
		target.mTvRedeem = null;
		target.ivQrCodeShare = null;
		target.btnQrShareFlag = null;
	}
}

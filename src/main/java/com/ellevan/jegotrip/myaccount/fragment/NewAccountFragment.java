/*
 * Runs the account screen: it shows the signed-in user's avatar, name, coin and coupon counts with
 * red dots, and sends each tapped row to its screen, or to login when no user is signed in. Each
 * onResume resets the coin and coupon dot flags and calls refreshUserInfo, which asks the
 * presenter for assets and invite data; results come back through updateOrderInfo and
 * saveShareInfo. Dot state lives in three boolean flags, timestamps saved in SharedPreferences
 * held on SysApplication, and RedDotEvent posts that this fragment also receives.
 */
package com.ellevan.jegotrip.myaccount.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.AccountEntity;
import com.ellevan.jegotrip.entity.ShareInforBean;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil;
import com.ellevan.jegotrip.callmodular.functionActivity.MessageListActivity;
import com.ellevan.jegotrip.myaccount.activity.AllOrderActivity;
import com.ellevan.jegotrip.myaccount.dialog.ShareDialog;
import com.ellevan.jegotrip.myaccount.model.HideActionEvent;
import com.ellevan.jegotrip.myaccount.model.OrderSubResp;
import com.ellevan.jegotrip.myaccount.model.RedDotEvent;
import com.ellevan.jegotrip.personalpage.PersonalHomePageActivity;
import com.ellevan.jegotrip.ui.AllCouponActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.TransWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.ImageCustomLoader;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.view.ReddotView;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.innertest.InnerTestActivity;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.message.MessagingApi;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewAccountFragment extends BaseFragment implements NewAccountContract.AccountView {
	public static final String TAG = "NewAccoutFragment";

	/**
	 * Filled by ButterKnife.bind in onCreateView and set back to null by ButterKnife.unbind in
	 * onDestroy, so code that runs after onDestroy, such as the layout listeners, finds these
	 * fields null.
	 */
	@Bind(R.id.ig_user) CircleImageView userIcon;
	@Bind(R.id.tv_is_login) TextView loginText;
	@Bind(R.id.tv_number_currency) TextView currencyCount;
	@Bind(R.id.tv_number_coupon) TextView couponCount;
	@Bind(R.id.rl_order) RelativeLayout orderLayout;
	@Bind(R.id.rl_message) RelativeLayout messageLayout;
	@Bind(R.id.rl_recommend) RelativeLayout recommendLayout;
	@Bind(R.id.rl_service) RelativeLayout serviceLayout;
	@Bind(R.id.rl_about) RelativeLayout aboutLayout;
	@Bind(R.id.test) RelativeLayout testLayout;
	@Bind(R.id.rl_head_root_one) RelativeLayout headRootOneLayout;
	@Bind(R.id.ig_head_root_three) ImageView headRootThreeImage;
	@Bind(R.id.tv_currency_text) TextView currencyText;
	@Bind(R.id.tv_jiangquan) TextView jiangquanText;
	@Bind(R.id.tv_wuyou) TextView wuyouText;
	@Bind(R.id.img_reddotwuyoubi) ReddotView wuyouRedDot;
	@Bind(R.id.img_reddotjiangquan) ReddotView jiangquanRedDot;
	@Bind(R.id.iv_unread_msg_flag) ImageView unreadMsgFlag;

	/**
	 * Inflated once and kept, so a recreated view hierarchy reuses the same widgets with their
	 * current text and visibility.
	 */
	private View rootView;
	/**
	 * Set only through setPresenter or bindPresenter. refreshUserInfo and queryAccountInfor call
	 * it directly, so one of those must have run before the first onResume.
	 */
	private NewAccountContract.AccountPresenter presenter;
	private User user;
	private NetUtil netUtil;
	private String assetsUrl;
	/**
	 * The coin and coupon flags are set to true on every onResume and cleared by the matching tap
	 * or HideActionEvent; updateOrderInfo may leave them untouched. The invite flag starts false,
	 * is never reset on resume and changes only when a response carries an invite notice.
	 */
	public boolean showCouponDot = true;
	public boolean showTripCoinsDot = true;
	public boolean showInviteDot = false;
	/**
	 * Latest presenter response; null until the first updateOrderInfo. While it is null, the tap
	 * handlers neither save timestamps nor hide dots.
	 */
	private OrderSubResp orderSubResp = null;
	private static String[] CONTACT_PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

	@OnClick(R.id.ig_user)
	void onHeaderClick(){
		UMTimesUtil.onEvent(getActivity(), "PV-点击头像");
		HWXUtil.reportHwxEvent(getActivity(),"Mine","E_ME","PV-Me-HeaderView");
		UMTimesUtil.onLabelEvent(getActivity(), "E_ME", "UV-点击头像");
		User user = SysApplication.getInstance().getCurrentUser();
		if (user!=null) {
			PersonalHomePageActivity.start(mContext, SysApplication.getInstance().getCurrentUser().getAccountid());
		} else {
			goLogin();
		}

	}

	@OnClick(R.id.tv_is_login)
	void onSettingClick(){
		User user = SysApplication.getInstance().getCurrentUser();
		if (user!=null) {
			Intent intent = new Intent("action.com.cmi.jegotrip.SETTING");
			startActivity(intent);
		} else {
			goLogin();
		}
	}

	@OnClick(R.id.rl_wuyou_currency)
	void onWuYouCurrencyClick(){
		UMTimesUtil.onEvent(getActivity(), "PV-点击无忧币");
		HWXUtil.reportHwxEvent(getActivity(),"Mine","E_ME","PV-Me-Coin");
		UMTimesUtil.onLabelEvent(getActivity(), "E_ME", "UV-点击无忧币");
		User user = SysApplication.getInstance().getCurrentUser();
		if (user != null) {
			// 无忧币接口
			if (orderSubResp != null) {
				// Saving the response's timestamp makes the next updateOrderInfo hide the coin
				// dot: with 1700 stored here, a later response carrying "1700" gives 1700 <= 1700,
				// so showTripCoinsDot becomes false. An empty timestamp is not stored, and
				// Long.parseLong throws on a non-numeric one.
				if (!TextUtils.isEmpty(orderSubResp.getTripCoinsTimestamp())) {
					SysApplication.redDotEditor.putLong("tripCoinsTimestamp", Long.parseLong(orderSubResp.getTripCoinsTimestamp()));
					SysApplication.redDotEditor.commit();
				}
				showTripCoinsDot = false;
				// Carries all three flags, so receivers get the full dot state and not only the
				// coin change.
				EventBus.getDefault().post(new RedDotEvent(showCouponDot, showTripCoinsDot, showInviteDot));
				wuyouRedDot.setVisibility(View.INVISIBLE);
			}
			Intent intent = new Intent(mContext, NewWebViewActivity.class);
			String urlStr = GlobalVariable.HTTP.baseUrl + GlobalVariable.CONFIGURL.exchange_url;
			intent.putExtra("URL_FLAG", urlStr);
			intent.putExtra("TITLE_FLAG", getString(R.string.use_wuyou));
			startActivity(intent);
		} else {
			goLogin();
		}
	}

	/**
	 * 消息
	 */
	@OnClick(R.id.rl_message)
	void onMessageClick() {
		UMTimesUtil.onEvent(getActivity(), "PV-我的消息");
		HWXUtil.reportHwxEvent(getActivity(),"Mine","E_ME","PV-Me-Message");
		UMTimesUtil.onLabelEvent(getActivity(), "E_ME", "UV-我的消息");
		User user = SysApplication.getInstance().getCurrentUser();
		if (user != null) {
			MessageListActivity.start(getActivity());
		} else {
			goLogin();
		}
	}

	/**
	 * 优惠券
	 */
	@OnClick(R.id.rl_wuyou_coupon)
	void onCouponClick() {
		UMTimesUtil.onEvent(getActivity(), "PV-点击优惠券");
		HWXUtil.reportHwxEvent(getActivity(),"Coupon","E_COUPON","PV-Coupon-Click");
		UMTimesUtil.onLabelEvent(getActivity(), "E_ME", "UV-点击优惠券");
		User user = SysApplication.getInstance().getCurrentUser();
		if (user != null) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), AllCouponActivity.class);
			// Same pattern as the coin row, using the couponTimestamp key and jiangquanRedDot.
			if (orderSubResp != null) {
				if (!TextUtils.isEmpty(orderSubResp.getCouponTimestamp())) {
					SysApplication.redDotEditor.putLong("couponTimestamp", Long.parseLong(orderSubResp.getCouponTimestamp()));
					SysApplication.redDotEditor.commit();
				}
				showCouponDot = false;
				EventBus.getDefault().post(new RedDotEvent(showCouponDot, showTripCoinsDot, showInviteDot));
				jiangquanRedDot.setVisibility(View.INVISIBLE);
			}
			startActivity(intent);
		} else {
			goLogin();
		}
	}

	/**
	 * 订单
	 */
	@OnClick(R.id.rl_order)
	void onOrderClick() {
		UMTimesUtil.onEvent(getActivity(), "PV-点击我的订单");
		HWXUtil.reportHwxEvent(getActivity(),"Mine","E_ME","PV-Me-Order");
		UMTimesUtil.onLabelEvent(getActivity(), "E_ME", "UV-点击我的订单");
		User user = SysApplication.getInstance().getCurrentUser();
		if (user != null) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), AllOrderActivity.class);
			startActivity(intent);
		} else {
			goLogin();
		}
	}

	private void goLogin() {
		UIHelper.login(mContext);
	}


	/**
	 * 兑换
	 */
	@OnClick(R.id.rl_welfare)
	void onExchangeClick() {
		UMTimesUtil.onEvent(getActivity(), "PV-点击兑换码");
		HWXUtil.reportHwxEvent(getActivity(),"Mine","E_ME","PV-Me-Convert");
		UMTimesUtil.onLabelEvent(getActivity(), "E_ME", "UV-点击兑换码");
		User user = SysApplication.getInstance().getCurrentUser();
		if (user != null) {
			// 兑换码接口
			Intent intent = new Intent();
			// The page URL carries the signed-in user's mobile number as the mobile query
			// parameter; the title extra is left empty.
			String url = GlobalVariable.HTTP.baseUrl + GlobalVariable.WEBLIFE.redeemCodeurl + "?mobile=" + SysApplication.getInstance().getCurrentUser().getMobile();
			intent.putExtra("URL_FLAG", url);
			intent.putExtra("TITLE_FLAG", "");
			intent.setClass(getActivity(), NewWebViewActivity.class);
			startActivity(intent);
		} else{
			goLogin();
		}
	}

	/**
	 * 推荐
	 */
	@OnClick(R.id.rl_recommend)
	void onRecommendClick() {
		// Unlike the other rows, analytics here are recorded only for a signed-in user. The dialog
		// gets showInviteDot as the last updateOrderInfo left it, or false if nothing set it.
		User user = SysApplication.getInstance().getCurrentUser();
		if (user != null) {
			UMTimesUtil.onEvent(getActivity(), "PV-推荐给好友");
			HWXUtil.reportHwxEvent(getActivity(),"Mine","E_ME","PV-Me-Recommend");
			UMTimesUtil.onLabelEvent(getActivity(), "E_ME", "UV-推荐给好友");
			ShareDialog dialog = new ShareDialog(getActivity(), "1", showInviteDot);
			dialog.show();
		}else{
			goLogin();
		}
	}

	/**
	 * 客服中心
	 */
	@OnClick(R.id.rl_service)
	void onServiceClick() {
		// Needs no signed-in user; the webview_starttype extra selects the page type.
		UMTimesUtil.onEvent(getActivity(), "PV-客服中心");
		HWXUtil.reportHwxEvent(getActivity(),"Mine","E_ME","PV-Me-Service");
		UMTimesUtil.onLabelEvent(getActivity(), "E_ME", "UV-客服中心");
		Intent intent = new Intent(getActivity(),TransWebViewActivity.class);
	    intent.putExtra("webview_starttype",TransWebViewActivity.TYPE_ONLINE_SERVICE);
	    startActivity(intent);
	}

	/**
	 * 关于
	 */
	@OnClick(R.id.rl_about)
	void onAboutClick() {
		Intent intent = new Intent("action.com.cmi.jegotrip.ABOUT");
		startActivity(intent);
	}

	@OnClick(R.id.test)
	void onTestClick(){
		Intent intent = new Intent(getActivity(), InnerTestActivity.class);
		startActivity(intent);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter instance is not stored here; the presenter field is filled only when
		// setPresenter or bindPresenter is called.
		new AccountInfoPresenter(this, getActivity());
		netUtil = new NetUtil(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume runs each time the fragment returns to the foreground, and EventBus throws when
		// an already registered subscriber registers again. This guard makes registration happen
		// once, and it lasts until onDestroy.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Because both flags are reset to true before refreshUserInfo, a later updateOrderInfo
		// that matches none of its branches leaves the dot shown. For example, stored 1000 with
		// response "1500" keeps it visible.
		showCouponDot = true;
		showTripCoinsDot = true;
		updateMessageFlag();
		refreshUserInfo();
		UMPagesUtil.onPageStart(getActivity(), "E_ME", getActivity().getString(R.string.E_ME_A));
	}

	/**
	 * The unread flag shows only when a user object exists, the app reports a logged-in state and
	 * the messaging API returns a positive total. Every other case hides it with GONE.
	 */
	private void updateMessageFlag() {
		User user = SysApplication.getInstance().getCurrentUser();
		if (user != null && SysApplication.getInstance().isLogin()) {
			int unreadMessageCount = MessagingApi.getTotalUnreadMessageCount(0);
			if (unreadMessageCount > 0) {
				unreadMsgFlag.setVisibility(View.VISIBLE);
			} else {
				unreadMsgFlag.setVisibility(View.GONE);
			}
		} else {
			unreadMsgFlag.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses EventBus's default posting mode, so it runs on whichever thread posted the Message, and
	 * it refreshes the unread flag for any message event.
	 */
	@Subscribe
	public void onEventBackground(Message message) {
		UIHelper.info("NewAccountFragment Message onEventBackground");
		updateMessageFlag();
	}

	/**
	 * With a signed-in user, fills the header from the user record, builds the assets and invite
	 * URLs from the token and makes sure the red-dot preferences exist. It then asks the presenter
	 * for assets, now or after 2 seconds, and for invite info.
	 */
	private void refreshUserInfo() {
		if (SysApplication.getInstance().getCurrentUser() != null) {
			user = SysApplication.getInstance().getCurrentUser();
			Log.debug("", "==isLogin=赚无忧币=退出登录=getLoginStatus===");
			// Any exception while loading the avatar is swallowed, so the name, URLs and queries
			// below still run when image loading fails.
			try {
				if (!TextUtils.isEmpty(user.getIcon())) {
					// With an icon URL, the header layout and second image are shown and both
					// images load the icon. Without one, the user icon shows journey_headtwo and
					// both are hidden.
					headRootOneLayout.setVisibility(View.VISIBLE);
					headRootThreeImage.setVisibility(View.VISIBLE);
					ImageCustomLoader.displayWithPlaceholder(userIcon, user.getIcon(), R.drawable.journey_headtwo);
					ImageCustomLoader.display(headRootThreeImage, user.getIcon(), R.drawable.journey_headtwo);
				} else {
					userIcon.setImageResource(R.drawable.journey_headtwo);
					headRootOneLayout.setVisibility(View.GONE);
					headRootThreeImage.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}
			// The name falls back from nickname to username to mobile; if all three are empty, the
			// label keeps whatever text it already had.
			if (!TextUtils.isEmpty(user.getNick_Name())) {
				loginText.setText(user.getNick_Name());
			} else if (!TextUtils.isEmpty(user.getUsername())) {
				loginText.setText(user.getUsername());
			} else if (!TextUtils.isEmpty(user.getMobile())) {
				loginText.setText(user.getMobile());
			}

			// Both URLs carry the user's token and the lang=zh_cn parameter.
			assetsUrl = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/getUserAssets" + "?token=" + user.getToken() + "&lang=zh_cn";
			inviteUrl = GlobalVariable.HTTP.baseUrl + "api/service/invite/v1/getWechatInvite" + "?token=" + user.getToken() + "&lang=zh_cn";
			// The red-dot preferences and editor live in static fields on SysApplication and are
			// created only while null, named by the username with "redDot" appended. The tap
			// handlers, updateOrderInfo and the HideActionEvent handler read and write through
			// them.
			if (SysApplication.redDotsharedPreferences == null) {
				String redDotPrefsName = SysApplication.getInstance().getCurrentUser().getUsername() + "redDot";
				SysApplication.redDotsharedPreferences = getActivity().getSharedPreferences(redDotPrefsName, Context.MODE_PRIVATE);
				SysApplication.redDotEditor = SysApplication.redDotsharedPreferences.edit();
			}
			UIHelper.info("NewAccountFragment getLoginStatus requestCouponDelay=" + SysApplication.requestCouponDelay);
			// The delay flag is consumed: it is cleared before scheduling, so only one refresh
			// waits. With the flag true, this refresh queries after 2000 ms and the next onResume
			// queries at once. The runnable is posted through currencyCount, so it runs on the UI
			// thread.
			if (SysApplication.requestCouponDelay) {
				SysApplication.requestCouponDelay = false;
				currencyCount.postDelayed(new Runnable() {
					@Override
					public void run() {
						UIHelper.info("queryInformation delay 2s");
						presenter.queryInformation(getActivity(), assetsUrl, user.getToken());
					}
				}, 2000);
			} else {
				UIHelper.info("queryInformation immediately");
				presenter.queryInformation(getActivity(), assetsUrl, user.getToken());
			}
			// The invite query is never delayed, even when the assets query is.
			presenter.queryInviteInfo(getActivity(), inviteUrl);
		} else {
			headRootOneLayout.setVisibility(View.GONE);
			headRootThreeImage.setVisibility(View.GONE);
			userIcon.setImageResource(R.drawable.journey_headtwo);
			loginText.setText(getString(R.string.touch_to_login));
			currencyCount.setText("0");
			couponCount.setText("0");
		}
	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.layout_new_account, null);
		}
		// A view can have only one parent, so the cached root is detached from the container of an
		// earlier view hierarchy. Otherwise, adding it to the new container would throw
		// IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent!=null) {
			parent.removeView(rootView);
		}
		// Runs on every onCreateView, pointing the fields at the same cached widgets and
		// reattaching the click listeners.
		ButterKnife.bind(this, rootView);
		if (testLayout!=null) {
			testLayout.setVisibility(GlobalVariable.TEST.showChooseUrlFunc ? View.VISIBLE : View.GONE);
		}

		return rootView;
	}

	private ViewTreeObserver.OnGlobalLayoutListener coinDotLayoutListener;
	private ViewTreeObserver.OnGlobalLayoutListener couponDotLayoutListener;

	/**
	 * Places the two red dots relative to the count labels after each layout pass. Both listeners
	 * are registered on currencyCount's tree observer, and nothing is done while currencyCount is
	 * null, for example after unbind.
	 */
	private void setupRedDotPositions() {
		if (currencyCount != null) {
			// 设置无忧币小红点下标
			ViewTreeObserver observer = currencyCount.getViewTreeObserver();
			if (coinDotLayoutListener != null) observer.removeGlobalOnLayoutListener(coinDotLayoutListener);
			if (couponDotLayoutListener != null) observer.removeGlobalOnLayoutListener(couponDotLayoutListener);
			// These listeners stay on the tree and run on every layout pass, and each
			// updateOrderInfo replaces the previous pair. Positions are in pixels: a count whose right edge
			// is at 200 puts the coin dot at x = 360, 3 pixels below the count's top.
			observer.addOnGlobalLayoutListener(coinDotLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// The fields are checked again here because the listener can still run after
					// unbind has set them to null.
					if (wuyouRedDot != null && currencyCount != null) {
						wuyouRedDot.setX(currencyCount.getRight() + 160);
						wuyouRedDot.setY(currencyCount.getTop()+3);
						wuyouRedDot.postInvalidate();
					}
				}
			});
			// 设置我的优惠券小红点下标
			observer.addOnGlobalLayoutListener(couponDotLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					if (jiangquanRedDot != null && couponCount != null) {
						// The coupon dot sits 180 pixels right of the count's right edge: a right
						// edge of 200 gives x = 380.
						jiangquanRedDot.setX(couponCount.getRight() + 180);
						jiangquanRedDot.setY(couponCount.getTop()+3);
						jiangquanRedDot.postInvalidate();
					}
				}
			});
		}
	}

	@Override
	public void showMessage(String message) {

	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	/**
	 * Stores the response for the tap handlers and decides each dot from the response timestamp,
	 * the stored timestamp and the count. It then applies visibility, positions, texts and counts,
	 * and broadcasts the new state. Stored timestamps count as 0 while the preferences have not
	 * been created.
	 */
	@Override
	public void updateOrderInfo(OrderSubResp orderSubResp) {
		this.orderSubResp = orderSubResp;
		long couponTimestamp = 0, tripCoinsTimestamp = 0;
		if (SysApplication.redDotsharedPreferences != null) {
			couponTimestamp = SysApplication.redDotsharedPreferences.getLong("couponTimestamp", 0);
			tripCoinsTimestamp = SysApplication.redDotsharedPreferences.getLong("tripCoinsTimestamp", 0);
		}
		// Coupon dot, traced: an empty response timestamp hides it. With nothing stored (0) and 3
		// coupons, it shows. Stored 1500 with response "1500" hides it, since 1500 <= 1500. With
		// nothing stored and zero or null coupons, "1500" <= 0 is false, so the flag keeps its
		// prior value.
		if (orderSubResp.getCouponTimestamp() == null || orderSubResp.getCouponTimestamp().isEmpty()) {
			showCouponDot = false;
		} else if (couponTimestamp == 0 && orderSubResp.getCouponCounts() != null && orderSubResp.getCouponCounts() > 0) {
			showCouponDot = true;
		} else if (Long.parseLong(orderSubResp.getCouponTimestamp()) <= couponTimestamp) {
			showCouponDot = false;
		}
		// Same rules for the coin dot, with trip coins as the count.
		if (orderSubResp.getTripCoinsTimestamp() == null || orderSubResp.getTripCoinsTimestamp().isEmpty()) {
			showTripCoinsDot = false;
		} else if (tripCoinsTimestamp == 0 && orderSubResp.getTripCoins() != null && orderSubResp.getTripCoins() > 0) {
			showTripCoinsDot = true;
		} else if (Long.parseLong(orderSubResp.getTripCoinsTimestamp()) <= tripCoinsTimestamp) {
			showTripCoinsDot = false;
		}

		// The invite flag changes only when a notice is present: "1" turns it on and any other
		// non-empty value turns it off. A null or empty notice keeps the previous value.
		if (orderSubResp.getInviteGiftNotify() != null && !orderSubResp.getInviteGiftNotify().isEmpty()) {
			if ("1".equals(orderSubResp.getInviteGiftNotify())) {
				showInviteDot = true;
			} else {
				showInviteDot = false;
			}
		}

		if (wuyouRedDot != null) {
			if (!showTripCoinsDot) {
				wuyouRedDot.setVisibility(View.INVISIBLE);
			} else {
				wuyouRedDot.setVisibility(View.VISIBLE);
			}
		}
		if (jiangquanRedDot != null) {
			if (!showCouponDot) {
				jiangquanRedDot.setVisibility(View.INVISIBLE);
			} else {
				jiangquanRedDot.setVisibility(View.VISIBLE);
			}
		}
		setupRedDotPositions();

		// Shows the invite tips from the response; onEvent(RedDotEvent) overwrites this with a
		// fixed label when the app reports no login.
		wuyouText.setText(orderSubResp.getInviteTips());

		// This fragment receives its own post too, but that handler only hides dots, so the
		// visibility set above stands.
		EventBus.getDefault().post(new RedDotEvent(showCouponDot, showTripCoinsDot, showInviteDot));
		// A null count leaves the label's previous text.
		if (orderSubResp.getCouponCounts() != null) couponCount.setText("" + orderSubResp.getCouponCounts());
		if (orderSubResp.getTripCoins() != null) currencyCount.setText("" + orderSubResp.getTripCoins());
	}

	/**
	 * Static, so the share texts are shared by all instances and keep their values after this
	 * fragment is destroyed; saveShareInfo overwrites all five together.
	 */
	static public String shareTitle = "";
	static public String shareDesc = "";
	static public String shareImageUrl = "";
	static public String shareWechatLink = "";
	static public String shareWeiboLink = "";

	@Override
	public void saveShareInfo(ShareInforBean shareInfor) {
		shareTitle = shareInfor.getTitle();
		shareDesc = shareInfor.getDesc();
		shareImageUrl = shareInfor.getImageUrl();
		shareWechatLink = shareInfor.getWechatLink();
		shareWeiboLink = shareInfor.getWeiboLink();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * The argument is cast to the account presenter type; any other type throws
	 * ClassCastException.
	 */
	@Override
	public void setPresenter(Object presenter) {
		bindPresenter((NewAccountContract.AccountPresenter) presenter);
	}

	public void bindPresenter(NewAccountContract.AccountPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * The fields are nulled before the bus subscription ends. Because the subscription lasted
	 * through every pause and stop until this point, events delivered while the fragment was
	 * stopped still updated views.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		UMPagesUtil.onPageEnd(getActivity(), "E_ME", getActivity().getString(R.string.E_ME_A));
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Any OrderSubResp posted on the bus triggers a new assets query 3 seconds later, and the
	 * event's content is ignored. The Handler is created on the main thread because this
	 * subscriber runs in MAIN mode, and the runnable does nothing if no user is signed in by then.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void queryAccountInfor(OrderSubResp orderSubResp) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (SysApplication.getInstance().getCurrentUser() != null) {
					user = SysApplication.getInstance().getCurrentUser();
					assetsUrl = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/getUserAssets" + "?token=" + user.getToken() + "&lang=zh_cn";
					presenter.queryInformation(getActivity(), assetsUrl, user.getToken());
				}
			}
		}, 3000);
	}

	private String buildQueryString() {
		String productId = "";
		String mobile = "";
		String accountId = "";
		User user = SysApplication.getInstance().getCurrentUser();
		if (user != null) {
			mobile = user.getMobile();
			accountId = user.getAccountid();
		}
		return String.format("?productId=%1$s&call_phone=%2$s&accountid=%3$s",
				productId, mobile, accountId);
	}

	/**
	 * Only hides dots: a false flag makes the dot INVISIBLE, and a true flag leaves it as it is.
	 * It also receives the events this fragment posts itself.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(RedDotEvent event) throws IOException {
		boolean couponTimestampFlag = event.isCouponTimestampFlag();
		boolean tripCoinsTimestampFlag = event.isTripCoinsTimestampFlag();
		if (!tripCoinsTimestampFlag) {
			// 设置无忧币红点不可见
			wuyouRedDot.setVisibility(View.INVISIBLE);
		}
		if (!couponTimestampFlag) {
			// 设置优惠券小红点不可见
			jiangquanRedDot.setVisibility(View.INVISIBLE);
		}

		if (!SysApplication.getInstance().isLogin()) {
			wuyouText.setText("赚无忧币");
		}
	}

	/**
	 * An AccountEntity event resets the header to the signed-out look, the same as refreshUserInfo
	 * without a user; the dots and flags are not changed.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshView(AccountEntity entity) {
		headRootOneLayout.setVisibility(View.GONE);
		headRootThreeImage.setVisibility(View.GONE);
		userIcon.setImageResource(R.drawable.journey_headtwo);
		loginText.setText(getString(R.string.touch_to_login));
		currencyCount.setText("0");
		couponCount.setText("0");
	}

	/**
	 * Clears a dot from outside the screen: ACTION_COIN takes the coin branch and any other action
	 * takes the coupon branch. Unlike in the tap handlers, the flag is cleared, the event posted
	 * and the dot hidden even before any response has arrived.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(HideActionEvent event) {
		if (event.action == HideActionEvent.ACTION_COIN){ // 判断 0 代表无忧币， 其他值代表进入优惠券页面
			// currency
			if (orderSubResp != null) {
				if (!TextUtils.isEmpty(orderSubResp.getTripCoinsTimestamp())) {
					SysApplication.redDotEditor.putLong("tripCoinsTimestamp", Long.parseLong(orderSubResp.getTripCoinsTimestamp()));
					SysApplication.redDotEditor.commit();
				}
			}
			showTripCoinsDot = false;


			EventBus.getDefault().post(new RedDotEvent(showCouponDot, showTripCoinsDot, showInviteDot));
			wuyouRedDot.setVisibility(View.INVISIBLE);
		} else {
			if (orderSubResp != null) {
				if (!TextUtils.isEmpty(orderSubResp.getCouponTimestamp())) {
					SysApplication.redDotEditor.putLong("couponTimestamp", Long.parseLong(orderSubResp.getCouponTimestamp()));
					SysApplication.redDotEditor.commit();
				}
			}
			showCouponDot = false;
			EventBus.getDefault().post(new RedDotEvent(showCouponDot, showTripCoinsDot, showInviteDot));
			jiangquanRedDot.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Empty until refreshUserInfo builds it from the signed-in user's token.
	 */
	private String inviteUrl = "";
}

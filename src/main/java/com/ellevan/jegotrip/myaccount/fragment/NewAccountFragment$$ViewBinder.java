/*
 * Connects NewAccountFragment's view fields and tap handlers to its inflated layout through Butter
 * Knife. bind looks up each view id in the source and casts it into the matching target field. For
 * clickable rows it also attaches a debouncing listener that calls the fragment's handler. unbind
 * sets the same fields back to null. The fragment calls ButterKnife.bind with its root view in
 * onCreateView and ButterKnife.unbind in onDestroy, and those calls route to these two methods.
 */
package com.ellevan.jegotrip.myaccount.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.view.ReddotView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Bound to NewAccountFragment, so bind can write the package-private fields and call the
 * package-private handlers directly from the same package.
 */
public class NewAccountFragment$$ViewBinder<T extends NewAccountFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * target is final because each anonymous listener below captures it and calls the handler on
     * it at tap time.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup that needs both a field and a listener; views that
        // need only one of the two are looked up inline.
        View view;
        // findRequiredView throws an exception naming this description when the id is absent from
        // the source, so every listed id must exist in the layout. The description strings are
        // used only in such error messages.
        view = (View) finder.findRequiredView(source, R.id.ig_user, "field 'igUser' and method 'toPersionInformation'");
        // castView checks the view against the field's type and fails with the description if it
        // does not match, so changing a widget type in the layout needs the matching field type in
        // the fragment.
        target.userIcon = (CircleImageView) finder.castView(view, R.id.ig_user, "field 'igUser'");
        // DebouncingOnClickListener drops a tap that arrives while an earlier debounced tap on any
        // view is still pending, so a rapid double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeaderClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_is_login, "field 'tvIsLogin' and method 'toLoginOrPersonInformation'");
        target.loginText = (TextView) finder.castView(view, R.id.tv_is_login, "field 'tvIsLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingClick();
            }
        });
        // Count labels are bound as fields only and get no listener.
        target.currencyCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_number_currency, "field 'tvNumberCurrency'"), R.id.tv_number_currency, "field 'tvNumberCurrency'");
        target.couponCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_number_coupon, "field 'tvNumberCoupon'"), R.id.tv_number_coupon, "field 'tvNumberCoupon'");
        view = (View) finder.findRequiredView(source, R.id.rl_order, "field 'rlOrder' and method 'toOrderList'");
        target.orderLayout = (RelativeLayout) finder.castView(view, R.id.rl_order, "field 'rlOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOrderClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'toMessagePage'");
        target.messageLayout = (RelativeLayout) finder.castView(view, R.id.rl_message, "field 'rlMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMessageClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_recommend, "field 'rlRecommend' and method 'toShare'");
        target.recommendLayout = (RelativeLayout) finder.castView(view, R.id.rl_recommend, "field 'rlRecommend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRecommendClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_service, "field 'rlService' and method 'toService'");
        target.serviceLayout = (RelativeLayout) finder.castView(view, R.id.rl_service, "field 'rlService'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onServiceClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'toAboutPage'");
        target.aboutLayout = (RelativeLayout) finder.castView(view, R.id.rl_about, "field 'rlAbout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick();
            }
        });
        // The test row is bound like the other rows; the fragment decides its visibility after
        // binding.
        view = (View) finder.findRequiredView(source, R.id.test, "field 'mTest' and method 'enterTest'");
        target.testLayout = (RelativeLayout) finder.castView(view, R.id.test, "field 'mTest'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTestClick();
            }
        });
        target.headRootOneLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_head_root_one, "field 'rlHeadRootOne'"), R.id.rl_head_root_one, "field 'rlHeadRootOne'");
        target.headRootThreeImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ig_head_root_three, "field 'igHeadRootThree'"), R.id.ig_head_root_three, "field 'igHeadRootThree'");
        target.currencyText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_currency_text, "field 'tvCurrencyText'"), R.id.tv_currency_text, "field 'tvCurrencyText'");
        target.jiangquanText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_jiangquan, "field 'tvJiangquan'"), R.id.tv_jiangquan, "field 'tvJiangquan'");
        target.wuyouText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_wuyou, "field 'tvWuYou'"), R.id.tv_wuyou, "field 'tvWuYou'");
        target.wuyouRedDot = (ReddotView) finder.castView((View) finder.findRequiredView(source, R.id.img_reddotwuyoubi, "field 'imgReddotwuyoubi'"), R.id.img_reddotwuyoubi, "field 'imgReddotwuyoubi'");
        target.jiangquanRedDot = (ReddotView) finder.castView((View) finder.findRequiredView(source, R.id.img_reddotjiangquan, "field 'imgReddotjiangquan'"), R.id.img_reddotjiangquan, "field 'imgReddotjiangquan'");
        // Last field binding; the three rows after it receive listeners but no field, so unbind
        // has nothing to clear for them.
        target.unreadMsgFlag = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_unread_msg_flag, "field 'ivUnreadMsgFlag'"), R.id.iv_unread_msg_flag, "field 'ivUnreadMsgFlag'");
        ((View) finder.findRequiredView(source, R.id.rl_wuyou_currency, "method 'wuYouCorn'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWuYouCurrencyClick();
            }
        });
        ((View) finder.findRequiredView(source, R.id.rl_wuyou_coupon, "method 'toNewCoupon'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCouponClick();
            }
        });
        ((View) finder.findRequiredView(source, R.id.rl_welfare, "method 'toExchange'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExchangeClick();
            }
        });
    }

    /**
     * Nulls each of the 18 fields set in bind; the click listeners stay attached to the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.userIcon = null;
        target.loginText = null;
        target.currencyCount = null;
        target.couponCount = null;
        target.orderLayout = null;
        target.messageLayout = null;
        target.recommendLayout = null;
        target.serviceLayout = null;
        target.aboutLayout = null;
        target.testLayout = null;
        target.headRootOneLayout = null;
        target.headRootThreeImage = null;
        target.currencyText = null;
        target.jiangquanText = null;
        target.wuyouText = null;
        target.wuyouRedDot = null;
        target.jiangquanRedDot = null;
        target.unreadMsgFlag = null;
    }
}

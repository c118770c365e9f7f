/*
 * Binds the merchant detail screen's views to YellowPageDetailActivity's fields. bind looks up
 * each id in the source through ButterKnife's Finder, requires it to exist, and casts it to the
 * field's type. unbind sets the same eighteen fields back to null. The activity runs bind right
 * after setContentView, so every id must be present in activity_yellowpage_detail. Adding a bound
 * view means adding a lookup in bind and a matching null assignment in unbind.
 */
package com.ellevan.jegotrip.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets a subclass of the activity reuse this binder with the same fields.
 */
public class YellowPageDetailActivity$$ViewBinder<T extends YellowPageDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error when the id is absent from the inflated layout, and
        // castView fails when the view is not of the field's type. The quoted string only names
        // the field in those error messages. Its m prefix differs from the real field names but
        // changes no behaviour.
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.yellow_page_toolbar,
                "field 'mYellowPageToolbar'"), R.id.yellow_page_toolbar, "field 'mYellowPageToolbar'");
        target.picMerchant = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.pic_merchant,
                "field 'mPicMerchant'"), R.id.pic_merchant, "field 'mPicMerchant'");
        target.tvMerchantName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_merchant_name,
                "field 'mTvMerchantName'"), R.id.tv_merchant_name, "field 'mTvMerchantName'");
        target.tvMerchantAddress = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_merchant_address, "field 'mTvMerchantAddress'"), R.id.tv_merchant_address,
                "field 'mTvMerchantAddress'");
        target.listMerchantPhone = (ListView) finder.castView((View) finder.findRequiredView(source,
                R.id.list_merchant_phone, "field 'mListMerchantPhone'"), R.id.list_merchant_phone,
                "field 'mListMerchantPhone'");
        target.tvNet = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_net,
                "field 'mTvNet'"), R.id.tv_net, "field 'mTvNet'");
        target.tvNetAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_net_address,
                "field 'mTvNetAddress'"), R.id.tv_net_address, "field 'mTvNetAddress'");
        target.ivTurnTo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_turn_to,
                "field 'mIvTurnTo'"), R.id.iv_turn_to, "field 'mIvTurnTo'");
        target.llNetAddress = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.ll_net_address, "field 'mLlNetAddress'"), R.id.ll_net_address, "field 'mLlNetAddress'");
        // viewSplite is declared as a plain View, so the found view is assigned without a castView
        // check.
        target.viewSplite = (View) finder.findRequiredView(source, R.id.view_splite, "field 'mViewSplite'");
        target.tvNearMerchant = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_near_merchant, "field 'mTvNearMerchant'"), R.id.tv_near_merchant, "field 'mTvNearMerchant'");
        target.llNearMerchant = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.ll_near_merchant, "field 'mLlNearMerchant'"), R.id.ll_near_merchant, "field 'mLlNearMerchant'");
        target.ivFreecall = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_freecall,
                "field 'mIvFreecall'"), R.id.iv_freecall, "field 'mIvFreecall'");
        target.tvIKnown = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_i_known,
                "field 'mTvIKnown'"), R.id.tv_i_known, "field 'mTvIKnown'");
        target.llGuide = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_guide,
                "field 'mLlGuide'"), R.id.ll_guide, "field 'mLlGuide'");
        target.llGooglemap = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_googlemap,
                "field 'mLlGooglemap'"), R.id.ll_googlemap, "field 'mLlGooglemap'");
        target.igHeadRootThree = (ImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.ig_head_root_three, "field 'mIgHeadRootThree'"), R.id.ig_head_root_three,
                "field 'mIgHeadRootThree'");
        target.rlHeadRootOne = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.rl_head_root_one, "field 'mRlHeadRootOne'"), R.id.rl_head_root_one, "field 'mRlHeadRootOne'");
    }
    
    /**
     * Clears every reference set in bind so the activity holds no views after unbinding. Any field
     * bound above must also be cleared here.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.picMerchant = null;
        target.tvMerchantName = null;
        target.tvMerchantAddress = null;
        target.listMerchantPhone = null;
        target.tvNet = null;
        target.tvNetAddress = null;
        target.ivTurnTo = null;
        target.llNetAddress = null;
        target.viewSplite = null;
        target.tvNearMerchant = null;
        target.llNearMerchant = null;
        target.ivFreecall = null;
        target.tvIKnown = null;
        target.llGuide = null;
        target.llGooglemap = null;
        target.igHeadRootThree = null;
        target.rlHeadRootOne = null;
    }
}

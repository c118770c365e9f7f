/*
 * Shows a tappable promotional image that opens a web page, plus a bottom banner filled from a
 * banner request. onCreateView inflates the layout, and onViewCreated binds the views, attaches
 * both click handlers and starts the banner fetch; refreshData repeats only that fetch. The fetch
 * callback shows the banner row, loads the first banner entry's image and stores the entry on the
 * banner view. The banner click handler reads that stored entry and either opens its web page or
 * asks the user to log in, so banner clicks do nothing before a fetch has succeeded.
 */
package com.ellevan.jegotrip.traffic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.AliDataStatisticsManager;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.traffic.TrafficHomeFragment;
import com.ellevan.jegotrip.traffic.entity.BannerEntity;
import com.ellevan.jegotrip.traffic.entity.BannerImageEntity;
import com.ellevan.jegotrip.traffic.entity.FetchBannerParam;
import com.ellevan.jegotrip.traffic.listener.OnFetchBannerCallback;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;

public class TrafficEVDOFragment extends Fragment{
    /**
     * Bound in onViewCreated; until then these fields are null, which is why the banner callback
     * checks them before use.
     */
    private ImageView evdoView;
    private ImageView advBottomView;//底部轮播图
    private LinearLayout advBottomLayout;

    //获取相关广告
    private void fetchBottomBanner() {
        // Request parameters are fixed except the app version; only advertiseId differs from the
        // package fragment's banner request.
        FetchBannerParam fetchBannerParam = new FetchBannerParam();
        fetchBannerParam.version = UIHelper.getAppVersionName(getActivity());
        fetchBannerParam.app_type = "0";
        fetchBannerParam.srceensize = "hdpi";
        fetchBannerParam.pagetype = "1";
        fetchBannerParam.advertiseId = "N2cellular#home030501";
        // The callback may run after the view is gone, so every view it touches is null-checked.
        CmiLogic.syncBanner(fetchBannerParam, new OnFetchBannerCallback() {
            @Override
            public void onResponse(BannerEntity bannerEntity) {
                // Only the first image entry is used; an empty list leaves the banner row in
                // whatever visibility the layout or an earlier fetch gave it.
                if (bannerEntity != null && bannerEntity.imageEntities.size() > 0) {
                    BannerImageEntity bannerImageEntity = bannerEntity.imageEntities.get(0);
                    if (bannerImageEntity != null && !TextUtils.isEmpty(bannerImageEntity.imageurl)) {
                        // Any exception while showing the banner is printed and swallowed; if it
                        // comes after the row was made visible, the row stays visible without an
                        // image or stored entry.
                        try {
                            if (advBottomLayout != null) {
                                advBottomLayout.setVisibility(View.VISIBLE);
                            }
                            if (advBottomView != null) {
                                // RoundedCorners takes its radius in pixels, so 8 px looks smaller
                                // on denser screens.
                                Glide.with(getActivity()).load(bannerImageEntity.imageurl)
                                        .apply(RequestOptions.centerCropTransform())
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                                        .into(advBottomView);
                                // The entity is stored under R.id.tag_adv, the key the click
                                // handler reads, as Glide keeps the view's plain tag. Until this
                                // runs, clicks on the banner do nothing.
                                advBottomView.setTag(R.id.tag_adv, bannerImageEntity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    //获取fragment实例
    public static TrafficEVDOFragment getInstance() {
        // A new fragment is created on every call, unlike the shared instance used by the package
        // fragment.
        TrafficEVDOFragment instance;
        instance = new TrafficEVDOFragment();
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        UIHelper.info("TrafficEVDOFragment onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.traffic_fragment_evdo, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化EVDO图片点击事件
        evdoView = (ImageView) view.findViewById(R.id.view_evdo);
        advBottomView = (ImageView) view.findViewById(R.id.view_adv_bottom);
        advBottomLayout = (LinearLayout) view.findViewById(R.id.view_adv_bottom_layout);

        // Records a click statistic first, then opens the web view activity with a fixed page and
        // an empty title.
        evdoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AliDatasTatisticsUtil.sendDefaultClickEvent(AliDatasTatisticsUtil.trackCellularBuy, AliDatasTatisticsUtil.trackCellularBuyLookNow);
                //立即查看 弹出H5界面
                Intent intent = new Intent();
                intent.putExtra("URL_FLAG", "http://www.carrier.example/global");
                intent.putExtra("TITLE_FLAG", "");
                intent.setClass(getContext(), NewWebViewActivity.class);
                startActivity(intent);
            }
        });
        // Reads the banner entry stored by the fetch callback; a missing tag means no banner has
        // loaded yet.
        advBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view.getTag(R.id.tag_adv) != null){
                    BannerImageEntity goodBean = (BannerImageEntity) view.getTag(R.id.tag_adv);
                    if(goodBean != null){
                        AliDataStatisticsManager.onClick(32,
                                AliDataStatisticsManager.packEquity("上网卡", goodBean.imageaction, "", "0"));
                        // An is_login of 1 marks a page that needs a logged-in user; a logged-out
                        // user is only sent to login, and the page is not opened afterwards from
                        // here.
                        if(1 == goodBean.is_login){
                            if(TrafficHomeFragment.isLogin()){
                                UIHelper.gotoWebView(getActivity(), goodBean.imageaction, true);
                            }else{
                                UIHelper.login(getActivity());
                            }
                        }else{
                            UIHelper.gotoWebView(getActivity(), goodBean.imageaction, false);
                        }
                    }
                }
            }
        });

        //获取banner相关数据
        fetchBottomBanner();
    }

    /**
     * Refetches only the banner; a failed or empty fetch does not hide a banner shown earlier.
     */
    public void refreshData() {
        //获取banner相关数据
        fetchBottomBanner();
    }
}

/*
 * Defines the presenter and view pair for the home journey page. Presenter methods take a context
 * plus city, destination or paging arguments and return nothing. Their results come back through
 * the View callbacks, which receive the lists, paging state or error messages.
 */
package com.ellevan.jegotrip.homepage;

import android.content.Context;

import com.ellevan.jegotrip.entity.RecoPaResp;
import com.ellevan.jegotrip.homepage.Bean.ActivitiesBean;
import com.ellevan.jegotrip.homepage.Bean.AdvBannerBean;
import com.ellevan.jegotrip.homepage.Bean.AdvBean;
import com.ellevan.jegotrip.homepage.Bean.CityBanner;
import com.ellevan.jegotrip.homepage.Bean.CityInfoBar;
import com.ellevan.jegotrip.homepage.Bean.CityModel;
import com.ellevan.jegotrip.homepage.Bean.CityTag;
import com.ellevan.jegotrip.homepage.Bean.HomePageConfigResp;
import com.ellevan.jegotrip.homepage.Bean.HotFlow;
import com.ellevan.jegotrip.homepage.Bean.JourneyDestinationBean;
import com.ellevan.jegotrip.homepage.Bean.OrderCard;
import com.ellevan.jegotrip.homepage.Bean.RecommendBean;
import com.ellevan.jegotrip.myaccount.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;
import com.ellevan.jegotrip.traffic.entity.BannerImageEntity;

import java.util.List;

/**
 * @ClassName JourneyContract
 */
public class JourneyContract {

    /**
     * Queries are keyed by cityId and destinationId strings, and the paged ones take pageNo and
     * pageSize as ints.
     */
    public interface Presenter extends BasePresenter {
        void queryDiscoverList(Context mContext, String cityId);

        void queryOrderCard(Context mContext, String cityId, String destinationId);

        void queryContentByDestinationId(Context mContext, String destinationId);

        /**
         * The matching getSync callback receives the page number back along with the ads.
         */
        void querySync(Context mContext, int pageNo, int pageSize);

        /**
         * Unlike the other paged queries, the page is passed here as a String. The outcome arrives
         * through queryRecoInforSuccessful or queryRecoInforError.
         */
        void queryRecoInfor(Context mContext, String cityId, String destinationId, String pageInt);

        void queryCityTag(Context context, String cityId);

        void queryCityBanner(Context context);

        //获取活动信息
        void queryActivityInfo(Context context, int pageType, String cityId);

        //获取目的地资讯内容
        void queryCityInfoBar(Context mContext, String cityId);

        //获取热门目的地数据
        void queryHotFlowDestination(Context mContext, String cityId, String destinationid);

        //获取头部广告图
        void queryAvdInforHead(Context context);

        //获取签证数据
        void queryVisaByCountryId(Context mContext, String countryId, String cityId, String destinationId);

        //获取城市模块数据
        void queryCityModel(Context mContext, String cityId);

        void getCountryCode(Context mContext);


        //获取自定义轮播图
        void queryCityCustomItemData(Context context, int type,int pageNo,int pageSize);

    }

    /**
     * Receives the presenter's results. The showLoading and dismissLoading calls bracket the work,
     * while showError and showCityModelError carry failure messages.
     */
    public interface View extends BaseView<Presenter> {

        void getDiscoverListSuccessful(List<JourneyDestinationBean> content, String itemId);

        void getCityTag(List<CityTag> orderCard, String itemId);

        void getOrderCard(List<OrderCard> orderCard);

        void getContentByDestinationId(List<RecommendBean> content);

        void getSync(List<AdvBean> advBeans, int pageNo);

        /**
         * isLastPage reports whether more recommendation pages follow, and productType comes back
         * alongside the list.
         */
        void queryRecoInforSuccessful(List<RecoPaResp> recoBeans, boolean isLastPage, String productType);

        void queryRecoInforError();

        void showError(String message);

        void getActivityInfo(List<ActivitiesBean> content, int type);

        void showLoading();

        void dismissLoading();

        void getHotFlowDestination(List<HotFlow> content);

        void queryAvdInforHeadSuccessful(List<BannerImageEntity> content);

        void getVisaByCountryId(String content);

        void getCityModel(List<CityModel> content);

        /**
         * The item id is passed back with the banners, as it is in getCityTag and
         * getDiscoverListSuccessful.
         */
        void getCityBanner(String itemId, List<CityBanner> content);

        void showCityModelError(String message);

        void getCodeSuccessful(String content);

        void getCityInfoBar(List<CityInfoBar> content);

         void getHomePageConfigSuccessful(HomePageConfigResp content);

        /**
         * Returns the page number and page size that were requested, together with the total page
         * count.
         */
        void getCityCustomItemData(List<AdvBannerBean> content,int pageNo, int pageSize, int TotalPage);
    }
}

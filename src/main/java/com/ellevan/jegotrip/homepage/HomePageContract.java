/*
 * Groups the home page's view and presenter interfaces into one contract. The Presenter exposes
 * queries for the located city, page configuration, Discover items by country, journey plans by
 * pay status, and visa info, each taking a Context. The View declares the callbacks that deliver
 * success data, an empty location, network errors and failures, plus control of the loading
 * indicator.
 */
package com.ellevan.jegotrip.homepage;

import android.content.Context;

import com.ellevan.jegotrip.homepage.Bean.DisCoverResp;
import com.ellevan.jegotrip.homepage.Bean.HomePageConfigResp;
import com.ellevan.jegotrip.homepage.Bean.JourneyPlanResp;
import com.ellevan.jegotrip.homepage.Bean.LocationCityResp;
import com.ellevan.jegotrip.myaccount.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;

import java.util.List;

public class HomePageContract {

    /**
     * Each success callback carries the parsed response type, and getDiscoverListSuccessful also
     * passes a countryId alongside the list.
     */
    public interface View extends BaseView<HomePageContract.Presenter> {

        void showLoading();

        void dismissLoading();
        /**
         * 返回配置信息
         *
         * @param result
         */
        void getHomePageConfigSuccessful(HomePageConfigResp result);

        /**
         * 返回定位城市信息
         *
         */
        void getLocationCurrentCitySuccessful(LocationCityResp result, String currentCity);
        /**
         * Takes no message, unlike getLocationEmpty and showError, which each receive a String.
         */
        void getNetWorkCodeError();
        /**
         * 返回定位城市信息为空
         *
         */
        void getLocationEmpty(String msg);


        /**
         * 获取Discover列表成功
         *
         * @param resultList
         * @param countryId
         */
        void getDiscoverListSuccessful(List<DisCoverResp> resultList, String countryId);

        /**
         * 获取行程列表成功
         *
         * @param resultList
         */
        void getJourneyPlanListSuccessful(List<JourneyPlanResp> resultList);

        /**
         * 获取历史行程列表成功
         *
         * @param resultList
         */
        void getJourneyHistoryListSuccessful(List<JourneyPlanResp> resultList);

        /**
         * 获取行程列表失败
         *
         */
        void getJourneyPlanListFail();

        /**
         * 获取历史行程列表失败
         *
         */
        void getJourneyHistoryListError();


        /**
         * Despite its get prefix this is a callback: it receives a url string rather than
         * returning one.
         */
        void getVisaByCountryId(String url);

        void showError(String errorMsg);

    }

    /**
     * Every query returns void, so within this contract results can reach the view only through
     * View callbacks.
     */
    public interface Presenter extends BasePresenter {

        /**
         * 查询定位城市
         *
         * @param context
         */
        void queryLocationCurrentCity(Context context);

        /**
         * 查询首页配置
         *
         * @param context
         */
        void queryHomePageConfig(Context context);


        /**
         * 查询Discover列表
         *
         * @param context
         * @param countryId
         */
        void queryDiscoverList(Context context, String countryId);

        /**
         * 查询行程列表
         *
         * @param context
         * @param payStatus
         */
        void queryJourneyPlanList(Context context, String payStatus);


        void queryVisaByCountryId(Context context, String countryId, String identity, String type);
    }
}

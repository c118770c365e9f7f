/*
 * Pairs a view and a presenter for a user's evaluations. The presenter fetches one page, chosen by
 * user id, page index and page size. The view gets back the total evaluation info or an error
 * code.
 */
package com.ellevan.jegotrip.personalpage.controler;

import com.ellevan.jegotrip.myaccount.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;
import com.ellevan.jegotrip.personalpage.bean.PersonalPageEvaluateTotalInfo;

public class PersonalHomePageEvaluateControler {

    /**
     * view接口类
     */
    public interface View extends BaseView<Presenter> {

        void showError(int errorCode);

        /**
         * Receives the whole evaluation result for the requested page in one object.
         */
        void refreshEvaluatesFragment(PersonalPageEvaluateTotalInfo personalPageEvaluateTotalInfo);

    }

    /**
     * presenter接口类
     */
    public interface Presenter extends BasePresenter{

        /**
         * 获取评价信息
         * @param mUserId userID
         */
        void getEvaluates(String mUserId, int mCurrentPageIndex, int mPerPageItems);

    }

}

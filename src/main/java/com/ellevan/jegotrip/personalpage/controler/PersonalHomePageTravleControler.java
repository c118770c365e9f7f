/*
 * View and presenter contract for a user's travels, loaded page by page. The view shows the
 * returned travel info or an error code.
 */
package com.ellevan.jegotrip.personalpage.controler;

import com.ellevan.jegotrip.myaccount.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;
import com.ellevan.jegotrip.personalpage.bean.PersonalPageTravelsInfo;

public class PersonalHomePageTravleControler {

    /**
     * view接口类
     */
    public interface View extends BaseView<Presenter> {

        void showError(int errorCode);

        void refreshTravelsFragment(PersonalPageTravelsInfo mPersonalPageTravelInfos);


    }

    /**
     * presenter接口类
     */
    public interface Presenter extends BasePresenter{

        /**
         * Pages are chosen by a page index and a per-page item count, as in the evaluation
         * contract.
         */
        void getTravels(String mUserId, int mCurrentPageIndex, int mPerPageItems);

    }
}

/*
 * Defines the contract between the personal home page view and its presenter. The presenter loads
 * a user's information by user id. The view then receives either the loaded PersonalPageUserInfor
 * or an integer error code.
 */
package com.ellevan.jegotrip.personalpage.controler;

import com.ellevan.jegotrip.myaccount.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;
import com.ellevan.jegotrip.personalpage.bean.PersonalPageUserInfor;

/**
 * 个人主页控制器接口类
 */
public class PersonalHomePageControler {

    /**
     * view接口类
     */
    public interface View extends BaseView<Presenter> {

        /**
         * Called in place of refreshUserInfor when loading fails; the int code is passed on as-is.
         */
        void showError(int errorCode);

        /**
         * 刷新个人主页用户信息
         *
         * @param userInfor 刷新的用户信息
         */
        void refreshUserInfor(PersonalPageUserInfor userInfor);


    }

    /**
     * presenter接口类
     */
    public interface Presenter extends BasePresenter{
        /**
         * 获取个人主页数据
         * @param mUserId 当前个人主页的userID
         */
        void getUserInformation(String mUserId);

    }
}

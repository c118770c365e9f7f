/*
 * Declares the MVP contract for email-or-username login: View lists what the presenter may ask the
 * screen to show or open, and Presenter lists the actions the screen triggers.
 */
package com.ellevan.jegotrip2.account.login.nameoremail;

import com.ellevan.jegotrip2.account.data.model.LoginByEmailOrUsernameResponse;
import com.ellevan.jegotrip2.base.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;

public interface LoginByEmailOrUsernameContract {
    interface View extends BaseView<Presenter> {

        /**
         * 显示正在登录
         */
        void setLoadingIndicator(boolean active);

        /**
         * 显示提示消息
         */
        void showCustomToast(String msg);

        /**
         * 显示手机登录注册页面
         */
        void showRegister();

        /**
         * 显示手机登录页面
         */
        void showLoginByPhone();

        /**
         * 显示账户页
         */
        void gotoAccountTab();

        /**
         * 保存邮箱登录返回的数据JSON(整体)
         */
        void setLoginByEmailOrUsernameResponse(LoginByEmailOrUsernameResponse response);

    }

    interface Presenter extends BasePresenter {

        /**
         * 登录
         *
         * @param loginName username or email
         */
        void login(String loginName, String password);
        /**
         * Called by the activity's login button; the implementation picks between two request
         * paths. login instead goes through the repository and hands back the parsed response
         * through setLoginByEmailOrUsernameResponse.
         */
        void _login(String loginName, String password);
        void gotoRegister();

        void loginByPhone();
    }

}

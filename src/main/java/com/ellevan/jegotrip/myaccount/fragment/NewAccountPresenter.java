/*
 * Presenter for the account page: it registers itself with its view on construction, and each
 * query starts a network call whose callback object gets this presenter. Share info and coupons
 * use the context and URLs passed in, while the account level query reads the member level and
 * phone number from the application singleton.
 */
package com.ellevan.jegotrip.myaccount.fragment;

import android.app.Dialog;
import android.content.Context;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.ui.UIHelper;

/** 
 * 新的控制层 
*/
public class NewAccountPresenter implements  NewAccountContract.Presenter,UmengPushDialog.UpdateCheckListener {

    NewAccountContract.View view;
    Context context;
    public NewAccountPresenter(NewAccountContract.View view, Context context) {
        this.view = view;
        this.context = context;
        // Registering last means the view gets a presenter whose view and context are already set.
        view.setPresenter(this);

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
        SysApplication.getInstance().logOut(context);
    }

    @Override
    public void sureOrder(Dialog dialog) {
        dialog.dismiss();
        UIHelper.login(context);
    }

    @Override
    public void queryShareInfo(Context context, String url) {
        UIHelper.info("do query share information action");
        AccoutLogic.postWithoutBody(context, null, url, new ShareInfoCallback(this));
    }

    @Override
    public void queryCoupons(Context context,String url, String token) {
        UIHelper.info("do query coupon Information action");
        // Unlike the share callback, the coupon callback also gets the context.
        AccoutLogic.postWithToken(context,url,token, new CouponInfoCallback(this, context));
    }



    @Override
    public void queryAccountInfo() {
        CmiLogic.queryLevelMobile(SysApplication.getInstance().getLevelMember(),
                SysApplication.getInstance().getMobilePhone(),new MemberInfoCallback(this));
    }
}

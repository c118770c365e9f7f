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
    /**
     * Registers itself with the view during construction, so the view holds its presenter before
     * any query runs.
     */
    public NewAccountPresenter(NewAccountContract.View view, Context mainMyAccountFragment) {
        this.view = view;
        this.context = mainMyAccountFragment;
        view.setPresenter(this);

    }

    /**
     * No work on start or stop. Every query runs only when called.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    /**
     * Cancel logs the user out through the application. Confirm opens login.
     */
    @Override
    public void cancelOrder(Dialog mUpdateDialog) {
        mUpdateDialog.dismiss();
        SysApplication.getInstance().logOut(context);
    }

    @Override
    public void sureOrder(Dialog mUpdateDialog) {
        mUpdateDialog.dismiss();
        UIHelper.login(context);
    }

    @Override
    public void queryShareInfo(Context context, String token) {
        UIHelper.info("do query share information action");
        AccoutLogic.postWithoutBody(context, null, token, new ShareInfoCallback(this));
    }

    @Override
    public void queryCoupons(Context context,String phone, String token) {
        UIHelper.info("do query coupon Information action");
        AccoutLogic.postWithToken(context,phone,token, new CouponInfoCallback(this, context));
    }



    @Override
    public void queryAccountInfo() {
        // Level and phone are read from the application at call time, so the query uses the
        // current login.
        CmiLogic.queryLevelMobile(SysApplication.getInstance().getLevelMember(),
                SysApplication.getInstance().getMobilePhone(),new MemberInfoCallback(this));
    }
}

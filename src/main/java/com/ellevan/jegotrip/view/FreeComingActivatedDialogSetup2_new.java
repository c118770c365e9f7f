/*
 * Second setup step dialog: it shows a close icon and two choice buttons, and each choice reads
 * the current user's voice settings from the application object. Open and close share one rule:
 * they act only when active_bindingnum_status is "0". If the user's answer_nodata flag already
 * matches the chosen setting, the dialog goes straight to the step-3 dialog. Otherwise it first
 * sends the new value through VolleyUtils.updateAnswerNoData and moves on only when that call
 * succeeds. mUser and mUsrBossVoice are shared between the handlers and are refreshed on every
 * click.
 */
package com.ellevan.jegotrip.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.GetUserInfoResponse;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.VolleyUtils;

/**
 * 第二步 非网络状态
 */
public class FreeComingActivatedDialogSetup2_new extends Dialog implements View.OnClickListener {
    private static final String TAG       = "FreeComingActivatedDialogSetup1";
    private Context mContext;
    private ImageView mJegoClose;
    private TextView tip1, tip2;
    private TextView mOpenSet, mCloseSet;
    private User     mUser;
    private GetUserInfoResponse.UsrBossVoice mUsrBossVoice;

    /**
     * The content view is set before initView, because findViewById returns nothing until the
     * layout is inflated.
     */
    public FreeComingActivatedDialogSetup2_new(Context context) {
        super(context, R.style.PortableDialogTheme);
        mContext = context;
        setContentView(R.layout.dialog_freecoming_view_non_net);
        initView();
    }

    private void initView() {
        mJegoClose = (ImageView) findViewById(R.id.jegoClose);
        mOpenSet = (TextView) findViewById(R.id.openSet);
        mCloseSet = (TextView) findViewById(R.id.closeSet);

        //状态
        mUser = SysApplication.getInstance().getCurrentUser();
        if (mUser != null) {
            mUsrBossVoice = mUser.getUsrBossVoice();
        }

        mJegoClose.setOnClickListener(this);
        mOpenSet.setOnClickListener(this);
        mCloseSet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Fetching the user on each click means open and close see the current user, not the one
        // captured when the dialog was built.
        mUser = SysApplication.getInstance().getCurrentUser();
        switch (v.getId()) {
            case R.id.jegoClose:
                dismiss();
                break;
            case R.id.openSet:
                open();
                break;
            case R.id.closeSet:
                close();
                break;
            default:
                break;
        }
    }

    /**
     * Open choice: with status "0" and answer_nodata "1", it sends ("0", "0") and shows step 3 on
     * success; with any other answer_nodata, including null, it goes to step 3 at once.
     */
    private void open() {
        if (mUser == null) {
            Log.print("FreeComingActivatedDialogSetup1", "User is null");
            return;
        }

        mUsrBossVoice = mUser.getUsrBossVoice();
        if (mUsrBossVoice == null) {
            Log.print("FreeComingActivatedDialogSetup1", "UsrBossVoice is null");
            return;
        }

        String active_bindingnum_status = mUsrBossVoice.getActive_bindingnum_status();
        // TextUtils.equals tolerates null, so a missing status falls through to the log branch
        // instead of throwing.
        if (TextUtils.equals(active_bindingnum_status, "0")) {
            if (!TextUtils.equals(mUsrBossVoice.getAnswer_nodata(), "1")) {
                showStep3Dialog();
            } else {
                VolleyUtils.updateAnswerNoData(mContext, "0", "0", new VolleyUtils.VolleyListener() {
                    @Override
                    public void onSuccess(Object result) {
                        // Dismissing here and again inside showStep3Dialog does no harm, because
                        // that method dismisses only while the dialog is still showing.
                        FreeComingActivatedDialogSetup2_new.this.dismiss();
                        FreeComingActivatedDialogSetup2_new.this.showStep3Dialog();
                    }

                    @Override
                    public void onFailed(Object result) {
                        // On failure this dialog stays open, so the user can press the button
                        // again.
                        Toast.makeText(mContext, R.string.phone_setfaild, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            Log.print("FreeComingActivatedDialogSetup1", "bindtype=" + active_bindingnum_status);
        }
    }

    /**
     * Close choice: the mirror of open, with the flags swapped. For example, answer_nodata "0"
     * sends ("0", "1") and shows step 3 on success, while "1" or null goes straight to step 3.
     */
    private void close() {
        if (mUser == null) {
            Log.print("FreeComingActivatedDialogSetup1", "User is null");
            return;
        }

        mUsrBossVoice = mUser.getUsrBossVoice();
        if (mUsrBossVoice == null) {
            Log.print("FreeComingActivatedDialogSetup1", "UsrBossVoice is null");
            return;
        }

        String active_bindingnum_status = mUsrBossVoice.getActive_bindingnum_status();
        if (TextUtils.equals(active_bindingnum_status, "0")) {
            if (!TextUtils.equals(mUsrBossVoice.getAnswer_nodata(), "0")) {
                showStep3Dialog();
            } else {
                VolleyUtils.updateAnswerNoData(mContext, "0", "1", new VolleyUtils.VolleyListener() {
                    @Override
                    public void onSuccess(Object result) {
                        FreeComingActivatedDialogSetup2_new.this.dismiss();
                        FreeComingActivatedDialogSetup2_new.this.showStep3Dialog();
                    }

                    @Override
                    public void onFailed(Object result) {
                        Toast.makeText(mContext, R.string.phone_setfaild, Toast.LENGTH_SHORT).show();
                    }
                });
            }

        } else {
            Log.print("FreeComingActivatedDialogSetup1", "bindtype=" + active_bindingnum_status);
        }
    }

    /**
     * The next dialog is shown before this one closes, so no frame passes with neither on screen.
     */
    private void showStep3Dialog() {
        FreeComingActivatedDialogSetup3 freeComingActivatedDialogSetup3 = new FreeComingActivatedDialogSetup3(mContext);
        freeComingActivatedDialogSetup3.show();
        if (this.isShowing()) {
            this.dismiss();
        }
    }
}

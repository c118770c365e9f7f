/*
 * Variant of the first step built on dialog_freecoming_view_new, where the two options are text
 * views and no selection images are set. Its open path follows the same status rules as
 * FreeComingActivatedDialogSetup1 but hands off to FreeComingActivatedDialogSetup2_new, and its
 * close path sends the same state change. The user is read once in initView and not refreshed on
 * click. Tapping the second option dismisses this dialog right after starting close, without
 * waiting for the response.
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

public class FreeComingActivatedDialogSetup1_new extends Dialog implements View.OnClickListener {

    /**
     * Same tag as FreeComingActivatedDialogSetup1, so log lines from the two classes share one
     * tag.
     */
    private static final String TAG = "FreeComingActivatedDialogSetup1";

    private Context mContext;

    private ImageView mJegoClose;

    private TextView mOpenSet;
    private TextView mCloseSet;


    /**
     * Set only in initView, so open and close see the user who was current when the dialog was
     * built.
     */
    private User mUser;
    private GetUserInfoResponse.UsrBossVoice mUsrBossVoice;

    private TextView tip1;
    private TextView tip2;

    public FreeComingActivatedDialogSetup1_new(Context context) {
        super(context, R.style.PortableDialogTheme);
        mContext = context;
        setContentView(R.layout.dialog_freecoming_view_new);
        initView();
    }

    private void initView() {
        mJegoClose = (ImageView) findViewById(R.id.jegoClose);
        mOpenSet = (TextView) findViewById(R.id.openSet);
        mCloseSet = (TextView) findViewById(R.id.closeSet);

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

        switch (v.getId()) {
            case R.id.jegoClose:
                FreeComingActivatedDialogSetup1_new.this.dismiss();
                break;

            case R.id.openSet:
                open();
                break;

            // close may only have started an asynchronous request; this dialog is dismissed at
            // once, so any failure toast appears after it has gone.
            case R.id.closeSet:
                close();
                FreeComingActivatedDialogSetup1_new freeComingActivatedDialogSetup1_new =
                        new FreeComingActivatedDialogSetup1_new(mContext);
                if (freeComingActivatedDialogSetup1_new != null) {
                    FreeComingActivatedDialogSetup1_new.this.dismiss();
                }
                break;

        }
    }

    /**
     * Null user, null settings or an empty status return quietly. A non-empty status other than
     * "1" goes straight to step two. Status "1" requires a non-empty answer_nodata and requests
     * state "0", continuing to step two only on success.
     */
    private void open() {
        if (mUser == null) {
            Log.debug(TAG, "mUser is null");
            return;
        } else {
            mUsrBossVoice = mUser.getUsrBossVoice();
            if (mUsrBossVoice == null) {
                Log.debug(TAG, "mUsrBossVoice is null");
                return;
            }
            String active_bindingnum_status = mUsrBossVoice.getActive_bindingnum_status();
            if (TextUtils.isEmpty(active_bindingnum_status)) {
                return;
            } else {
                if (!TextUtils.equals(active_bindingnum_status, "1")) {
                    FreeComingActivatedDialogSetup2_new freeComingActivatedDialogSetup2 =
                            new FreeComingActivatedDialogSetup2_new(mContext);
                    freeComingActivatedDialogSetup2.show();
                    FreeComingActivatedDialogSetup1_new.this.dismiss();
                } else {
                    String answer_nodata = mUsrBossVoice.getAnswer_nodata();
                    if (TextUtils.isEmpty(answer_nodata)) {
                        Log.debug(TAG, "answertype is null");
                        return;
                    }
                    // Example: status "1" with a non-empty answer_nodata sends "0" plus that
                    // value; a successful response then swaps this dialog for step two.
                    VolleyUtils.setFreeComingState(mContext, "0", answer_nodata, new VolleyUtils.VolleyListener() {
                        @Override
                        public void onSuccess(Object data) {

                            FreeComingActivatedDialogSetup2_new freeComingActivatedDialogSetup2 =
                                    new FreeComingActivatedDialogSetup2_new(mContext);
                            freeComingActivatedDialogSetup2.show();
                            FreeComingActivatedDialogSetup1_new.this.dismiss();
                        }

                        @Override
                        public void onFailed(Object data) {
                            if (data != null) {
                                Toast.makeText(mContext, data.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Sends state "1" with the stored answer_nodata only when the status is exactly "0"; every
     * other status returns without a request.
     */
    private void close() {
        if (mUser == null) {
            Log.debug(TAG, "mUser is null");
            return;
        } else {
            mUsrBossVoice = mUser.getUsrBossVoice();
            if (mUsrBossVoice == null) {
                Log.debug(TAG, "mUsrBossVoice is null");
                return;
            }
            String active_bindingnum_status = mUsrBossVoice.getActive_bindingnum_status();
            if (TextUtils.isEmpty(active_bindingnum_status)) {
                return;
            } else {
                if (TextUtils.equals(active_bindingnum_status, "0")) {
                    final String answer_nodata = mUsrBossVoice.getAnswer_nodata();
                    if (TextUtils.isEmpty(answer_nodata)) {
                        Log.debug(TAG, "answertype is null");
                        return;
                    }
                    VolleyUtils.setFreeComingState(mContext, "1", answer_nodata, new VolleyUtils.VolleyListener() {
                        @Override
                        public void onSuccess(Object data) {
                            // Only dismisses, since this layout has no selection images to update.
                            FreeComingActivatedDialogSetup1_new.this.dismiss();
                        }

                        @Override
                        public void onFailed(Object data) {
                            if (data != null) {
                                Toast.makeText(mContext, data.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }

    }
}

/*
 * Second step that reuses dialog_freecoming_view with its own labels and lets the user pick one of
 * two answer_nodata values once active_bindingnum_status is "0". The selected image reflects the
 * stored answer_nodata. Each option either sends a VolleyUtils request that keeps state "0" and
 * sets answer "0" or "1", or skips the request when the stored value needs no change. Both routes
 * end with FreeComingActivatedDialogSetup3 replacing this dialog. Any status other than "0" only
 * logs and leaves the dialog open.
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

public class FreeComingActivatedDialogSetup2 extends Dialog implements View.OnClickListener {

    /**
     * Shares its tag with the first step's log lines.
     */
    private static final String TAG = "FreeComingActivatedDialogSetup1";

    private Context mContext;

    private ImageView mClose;
    private TextView mTip1;
    private TextView mTip2;
    private TextView mTip3;
    private TextView mTip4;

    private ImageView mOpenSet;
    private ImageView mCloseSet;

    private TextView mOp1;
    private TextView mOp2;

    private User mUser;
    private GetUserInfoResponse.UsrBossVoice mUsrBossVoice;

    public FreeComingActivatedDialogSetup2(Context context) {
        super(context, R.style.PortableDialogTheme);
        mContext = context;
        setContentView(R.layout.dialog_freecoming_view);

        initView();
    }

    private void initView() {
        mClose = (ImageView) findViewById(R.id.jegoClose);

        mTip1 = (TextView) findViewById(R.id.tip1);
        mTip2 = (TextView) findViewById(R.id.tip2);
        mTip3 = (TextView) findViewById(R.id.tip3);
        mTip4 = (TextView) findViewById(R.id.tip4);

        mOpenSet = (ImageView) findViewById(R.id.openSet);
        mCloseSet = (ImageView) findViewById(R.id.closeSet);

        mOp1 = (TextView) findViewById(R.id.op1);
        mOp2 = (TextView) findViewById(R.id.op2);

        mUser = SysApplication.getInstance().getCurrentUser();
        if (mUser != null) {
            mUsrBossVoice = mUser.getUsrBossVoice();
            // String concatenation logs "null" instead of throwing when the settings object is
            // missing.
            Log.debug(TAG, mUsrBossVoice+"");
            if (mUsrBossVoice != null) {
                String answer_nodata = mUsrBossVoice.getAnswer_nodata();
                // answer_nodata "0" selects the first option; anything else, including null or
                // "1", selects the second. A missing user or settings object leaves both
                // unselected.
                if (answer_nodata != null && answer_nodata.equals("0")) {
                    mOpenSet.setImageResource(R.drawable.free_orign_phone_sel_income);
                    mCloseSet.setImageResource(R.drawable.free_origin_phone_reject_unsel_income);
                } else {
                    mOpenSet.setImageResource(R.drawable.free_orign_phone_unsel_incoming);
                    mCloseSet.setImageResource(R.drawable.free_origin_phone_reject_sel_income);
                }
            } else {
                mOpenSet.setImageResource(R.drawable.free_orign_phone_unsel_incoming);
                mCloseSet.setImageResource(R.drawable.free_origin_phone_reject_unsel_income);
            }

        } else {
            mOpenSet.setImageResource(R.drawable.free_orign_phone_unsel_incoming);
            mCloseSet.setImageResource(R.drawable.free_origin_phone_reject_unsel_income);
        }

        mOp1.setText(R.string.rece_origin_phone);
        mOp2.setText(R.string.stop_rece_phone);
        mTip3.setText(R.string.cost_voice_product);
        mTip4.setText(R.string.miss_call_tip);

        mTip1.setText(R.string.free_tip1);
        mTip2.setText(R.string.free_tip2);

        mClose.setOnClickListener(this);
        mOpenSet.setOnClickListener(this);
        mCloseSet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Re-read before dispatching so open and close act on the current user.
        mUser = SysApplication.getInstance().getCurrentUser();
        switch (v.getId()) {
            case R.id.jegoClose:
                FreeComingActivatedDialogSetup2.this.dismiss();
                break;

            case R.id.openSet:
                open();
                break;

            case R.id.closeSet:
                close();
                break;

        }
    }

    /**
     * Only status "0" proceeds. If answer_nodata is anything but "1", including "0", null or
     * empty, step three opens without a request; only "1" sends a request for state "0" and answer
     * "0". Example: status "0" with answer "1" sends the request, and on success the images update
     * and step three opens.
     */
    private void open() {

        if (mUser == null) {
            Log.debug(TAG, "User is null");
            return;
        } else {
            mUsrBossVoice = mUser.getUsrBossVoice();
            if (mUsrBossVoice == null) {
                Log.debug(TAG, "UsrBossVoice is null");
                return;
            }
            String active_bindingnum_status = mUsrBossVoice.getActive_bindingnum_status();
            if (TextUtils.equals(active_bindingnum_status,"0")) {
                if (!TextUtils.equals(mUsrBossVoice.getAnswer_nodata(),"1")) {
                    showStep3Dialog();
                } else {
                    VolleyUtils.setFreeComingState(mContext, "0", "0", new VolleyUtils.VolleyListener() {
                        @Override
                        public void onSuccess(Object data) {
                            mOpenSet.setImageResource(R.drawable.free_orign_phone_sel_income);
                            mCloseSet.setImageResource(R.drawable.free_origin_phone_reject_unsel_income);
                            // Dismissed before showStep3Dialog, so isShowing there is false and
                            // its second dismiss is skipped.
                            FreeComingActivatedDialogSetup2.this.dismiss();
                            showStep3Dialog();
                        }

                        @Override
                        public void onFailed(Object data) {
                            // Shows a fixed message whatever the payload, and the dialog stays
                            // open.
                            Toast.makeText(mContext, R.string.phone_setfaild, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                Log.debug(TAG, "bindtype=" + active_bindingnum_status);
            }
        }
    }

    /**
     * Mirrors open: with status "0", a request for answer "1" goes out only when answer_nodata is
     * "0"; any other value skips straight to step three.
     */
    private void close() {
        if (mUser == null) {
            Log.debug(TAG, "User is null");
            return;
        } else {
            mUsrBossVoice = mUser.getUsrBossVoice();
            if (mUsrBossVoice == null) {
                Log.debug(TAG, "UsrBossVoice is null");
                return;
            }
            String active_bindingnum_status = mUsrBossVoice.getActive_bindingnum_status();
            if (TextUtils.equals(active_bindingnum_status,"0")) {
                if (!TextUtils.equals(mUsrBossVoice.getAnswer_nodata(),"0")) {
                    showStep3Dialog();
                } else {
                    VolleyUtils.setFreeComingState(mContext, "0", "1", new VolleyUtils.VolleyListener() {
                        @Override
                        public void onSuccess(Object data) {
                            mOpenSet.setImageResource(R.drawable.free_orign_phone_unsel_incoming);
                            mCloseSet.setImageResource(R.drawable.free_origin_phone_reject_sel_income);
                            FreeComingActivatedDialogSetup2.this.dismiss();
                            showStep3Dialog();
                        }

                        @Override
                        public void onFailed(Object data) {
                            Toast.makeText(mContext, R.string.phone_setfaild, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                Log.debug(TAG, "bindtype=" + active_bindingnum_status);
            }
        }
    }

    /**
     * Shows step three first, then dismisses this dialog only if it is still showing, so it works
     * whether or not the caller has already dismissed it.
     */
    private void showStep3Dialog() {
        FreeComingActivatedDialogSetup3 freeComingActivatedDialogSetup3 =
                new FreeComingActivatedDialogSetup3(mContext);
        freeComingActivatedDialogSetup3.show();
        if (isShowing()) {
            FreeComingActivatedDialogSetup2.this.dismiss();
        }
    }
}

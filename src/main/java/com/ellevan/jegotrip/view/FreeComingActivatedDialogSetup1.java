/*
 * First step of a two-choice setting dialog that reads the current user's voice settings from the
 * application singleton and marks one of two options as selected. Tapping the first option either
 * moves straight on to FreeComingActivatedDialogSetup2 or, when active_bindingnum_status is "1",
 * first sends a state change through VolleyUtils and moves on only on success. Tapping the second
 * option sends the opposite change only when the status is "0" and dismisses on success. Failures
 * show the returned message as a toast and leave the dialog open.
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
 * Shares the dialog_freecoming_view layout with FreeComingActivatedDialogSetup2 and fills it with
 * its own labels and images.
 */
public class FreeComingActivatedDialogSetup1 extends Dialog implements View.OnClickListener {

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
    /**
     * Refreshed from SysApplication on every click, so open and close check the latest user rather
     * than the one seen at construction.
     */
    private User mUser;
    private GetUserInfoResponse.UsrBossVoice mUsrBossVoice;

    public FreeComingActivatedDialogSetup1(Context context) {
        super(context,R.style.PortableDialogTheme);
        mContext = context;
        setContentView(R.layout.dialog_freecoming_view);
        Log.debug("ztff"," dialog_freecoming_view====> ");
        initView();
    }

    /**
     * Image choice: no user or no UsrBossVoice leaves both options unselected, status "0" marks
     * the open option, and any other value, including null, marks the close option.
     */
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
        if (mUser == null) {
            mOpenSet.setImageResource(R.drawable.free_coming_unselect_open);
            mCloseSet.setImageResource(R.drawable.free_coming_unsel_close);
        } else {
            Log.debug(TAG, mUser.toString());
            mUsrBossVoice = mUser.getUsrBossVoice();
            if(mUsrBossVoice == null) {
                mOpenSet.setImageResource(R.drawable.free_coming_unselect_open);
                mCloseSet.setImageResource(R.drawable.free_coming_unsel_close);
            } else {
                if (TextUtils.equals(SysApplication.getInstance().getCurrentUser().getUsrBossVoice()
                        .getActive_bindingnum_status(),"0")) {
                    mOpenSet.setImageResource(R.drawable.free_coming_sel_open);
                    mCloseSet.setImageResource(R.drawable.free_coming_unsel_close);
                } else {
                    mOpenSet.setImageResource(R.drawable.free_coming_unselect_open);
                    mCloseSet.setImageResource(R.drawable.free_coming_sel_close);
                }
            }
        }
        mOp1.setText(R.string.free_come_open);
        mOp2.setText(R.string.window_close);
        // The third and fourth tip lines are blanked here; FreeComingActivatedDialogSetup2 fills
        // them in the same layout.
        mTip3.setText("");
        mTip4.setText("");

        mClose.setOnClickListener(this);
        mOpenSet.setOnClickListener(this);
        mCloseSet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Re-read before dispatching so open and close below act on the current user object.
        mUser = SysApplication.getInstance().getCurrentUser();
        switch (v.getId()) {
            case R.id.jegoClose:
                FreeComingActivatedDialogSetup1.this.dismiss();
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
     * Null user, null voice settings or an empty status return silently. Any non-empty status
     * other than "1" opens step two at once without a request. Status "1" needs a non-empty
     * answer_nodata, then requests state "0" with it. Example: status "2" goes straight to step
     * two; status "1" with an empty answer_nodata only logs.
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
                    FreeComingActivatedDialogSetup2 freeComingActivatedDialogSetup2 =
                            new FreeComingActivatedDialogSetup2(mContext);
                    freeComingActivatedDialogSetup2.show();
                    // Step two is shown before this dialog is dismissed, both on the same context.
                    FreeComingActivatedDialogSetup1.this.dismiss();
                } else {
                    String answer_nodata = mUsrBossVoice.getAnswer_nodata();
                    if (TextUtils.isEmpty(answer_nodata)) {
                        Log.debug(TAG, "answertype is null");
                        return;
                    }
                    VolleyUtils.setFreeComingState(mContext, "0", answer_nodata, new VolleyUtils.VolleyListener() {
                        @Override
                        public void onSuccess(Object data) {
                            mOpenSet.setImageResource(R.drawable.free_coming_sel_open);
                            mCloseSet.setImageResource(R.drawable.free_coming_unsel_close);

                            FreeComingActivatedDialogSetup2 freeComingActivatedDialogSetup2 =
                                    new FreeComingActivatedDialogSetup2(mContext);
                            freeComingActivatedDialogSetup2.show();
                            FreeComingActivatedDialogSetup1.this.dismiss();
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
     * Only status "0" sends a change (state "1" with the stored answer_nodata). Any other status,
     * including "1", leaves the click with no effect and the dialog open.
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
                            mOpenSet.setImageResource(R.drawable.free_coming_unselect_open);
                            mCloseSet.setImageResource(R.drawable.free_coming_sel_close);
                            // No further step follows this branch; the dialog closes after the
                            // images are updated.
                            FreeComingActivatedDialogSetup1.this.dismiss();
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

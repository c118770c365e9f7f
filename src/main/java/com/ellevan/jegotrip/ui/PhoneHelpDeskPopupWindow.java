/*
 * Shows a help-desk popup as an activity with three actions. Tapping the top space or the cancel
 * button closes it, and the dial button starts a phone call to a fixed number. Each action first
 * records a named tap event through RecordEventForMob, using the context and NetUtil set in
 * onCreate. ButterKnife.bind wires the views and handlers in onCreate, so it has to run after
 * setContentView.
 */
package com.ellevan.jegotrip.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;

public class PhoneHelpDeskPopupWindow extends Activity {
    @Bind(R.id.cancel)
    Button mCancel;
    @Bind(R.id.dial_phone_helpdesk)
    Button mDialPhoneHelpdesk;
    @Bind(R.id.pop_layout)
    RelativeLayout mPopLayout;
    @Bind(R.id.space)
    View mSpace;
    @Bind(R.id.top_space)
    View mTopSpace;

    private Context mContext;
    private NetUtil mNetUtil;

    @OnClick(R.id.top_space)
    void touchToDismiss() {
        RecordEventForMob.recordNetworkEvent("btn_PhoneHelpDesk_dismiss",mNetUtil,mContext);
        finish();
    }

    @OnClick(R.id.cancel)
    void cancel() {
        RecordEventForMob.recordNetworkEvent("btn_PhoneHelpDesk_cancel",mNetUtil,mContext);
        finish();
    }

    @OnClick(R.id.dial_phone_helpdesk)
    void dialPhoneHelpDesk() {
        RecordEventForMob.recordNetworkEvent("btn_PhoneHelpDesk_dial",mNetUtil,mContext);
        // ACTION_CALL dials at once, with no confirmation screen. It needs the CALL_PHONE
        // permission; without it, the dial screen opens with the number instead.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + "+86 00000000000"));
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            // The fallback reuses the same intent and its tel data, changing only the action.
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_phone_helpdesk);
        ButterKnife.bind(this);
        // mContext and mNetUtil are set after bind, but the click handlers read them only when
        // tapped, which happens after onCreate returns.
        mContext=this;
        mNetUtil=new NetUtil(mContext);
    }

    /**
     * onResume and onPause only call the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}

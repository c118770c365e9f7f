/*
 * Shows a full-screen, non-cancelable explanation of the phone-status label passed in. It colours
 * the title red, orange or green and fills the body text by label. The body is formatted with the
 * user's initial length, default "30", and for the limited status also the outgoing limit
 * duration, default "15". Both values come from SysApplication. The roger button is the only way
 * to close it.
 */
package com.ellevan.jegotrip.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;

public class PhoneStatusDescDialog extends Dialog {
    TextView title;
    TextView content;
    TextView roger;
    
    private Context mContext;
    
    private String mStatusTitle;
    
    private static final String TAG = "PhoneStatusDescDialog";
    
    /**
     * statusTitle is compared against localized string resources, so it has to be one of those
     * exact strings for the title and body to be filled in.
     */
    public PhoneStatusDescDialog(Context context, String statusTitle) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        mContext = context;
        mStatusTitle = statusTitle;
        setContentView(R.layout.dialog_account_phone_status_desc);
        
        initView();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        
    }
    
    private void initView() {
        title = (TextView)findViewById(R.id.title);
        content = (TextView)findViewById(R.id.content);
        roger = (TextView)findViewById(R.id.roger);
        String initLength;
        String limitDuration;
        // getCurrentUser must return a user; an empty or null init length falls back to "30".
        if (!TextUtils.isEmpty(SysApplication.getInstance().getCurrentUser().getInit_length())) {
            initLength = SysApplication.getInstance().getCurrentUser().getInit_length();
        }
        else {
            initLength = "30";
        }
        // An empty or null limit duration falls back to "15"; the value is kept as a string and
        // only compared against "0" below.
        if (SysApplication.getInstance().getOutGoingLimitDuration() != null && !TextUtils.isEmpty(SysApplication.getInstance().getOutGoingLimitDuration())) {
            limitDuration = SysApplication.getInstance().getOutGoingLimitDuration();
        }
        else {
            limitDuration = "15";
        }
        // mStatusTitle must not be null. If it matches none of the three labels, title and content keep
        // the layout defaults.
        if (mStatusTitle.equals(mContext.getString(R.string.cannot_use_jego_phone))) {
            title.setText(mContext.getString(R.string.cannot_use_jego_phone));
            title.setBackgroundResource(R.drawable.dialog_phone_status_desc_red);
            content.setText(R.string.cannot_use_jego_phone_desc);
        }
        else if (mStatusTitle.equals(mContext.getString(R.string.can_use_jego_phone_limited))) {
            title.setText(mContext.getString(R.string.can_use_jego_phone_limited));
            title.setBackgroundResource(R.drawable.dialog_phone_status_desc_orange);
            // With a limit of "0" the body is the first sentence plus a closing full stop;
            // otherwise, for example with initLength "30" and limit "15", the second sentence
            // formatted with 15 is appended to the first formatted with 30.
            if (limitDuration.equals("0")) {
                content.setText(mContext.getString(R.string.can_use_jego_phone_limited_desc, initLength) + "。");
            }
            else {
                content.setText(mContext.getString(R.string.can_use_jego_phone_limited_desc, initLength) + mContext.getString(R.string.can_use_jego_phone_limited_desc_1, limitDuration));
            }
        }
        else if (mStatusTitle.equals(mContext.getString(R.string.can_use_jego_phone))) {
            title.setText(mContext.getString(R.string.can_use_jego_phone));
            title.setBackgroundResource(R.drawable.dialog_phone_status_desc_green);
            content.setText(mContext.getString(R.string.can_use_jego_phone_desc, initLength));
        }
        // roger is the only close path because back and outside touches are turned off in the
        // constructor.
        roger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }
}

/*
 * Third setup step dialog: a close icon dismisses it, and a lookup link opens the instructions
 * activity.
 */
package com.ellevan.jegotrip.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.JegoPhoneInstructionsForUseActivity;

/**
 * 第三步 用户保护
 */
public class FreeComingActivatedDialogSetup3 extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView mClose;
    private TextView mLookup;

    public FreeComingActivatedDialogSetup3(Context context) {
        super(context, R.style.PortableDialogTheme);
        mContext = context;
        setContentView(R.layout.dialog_freecoming_protect);
        initView();
    }

    private void initView() {
        mClose = (ImageView) findViewById(R.id.jegoClose);
        mLookup = (TextView) findViewById(R.id.lookup_procted);
        mClose.setOnClickListener(this);
        mLookup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jegoClose:
                dismiss();
                break;
            case R.id.lookup_procted:
                // The activity is started from the dialog's context and the dialog is left open,
                // so it is still there when the user comes back.
                mContext.startActivity(new Intent(mContext, JegoPhoneInstructionsForUseActivity.class));
                break;
            default:
                break;
        }
    }
}

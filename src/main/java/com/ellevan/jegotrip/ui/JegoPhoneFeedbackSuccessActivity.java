/*
 * Confirmation screen opened after feedback is accepted. It joins SysApplication's activity lists
 * in onCreate and leaves them in onDestroy, and its done button hands navigation to
 * SysApplication.goToHomePage.
 */
package com.ellevan.jegotrip.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;

public class JegoPhoneFeedbackSuccessActivity extends BaseActionBarActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_feedback_success);
        SysApplication.getInstance().addActivity(this);
        SysApplication.getInstance().addGoBackActivity(this);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	SysApplication.getInstance().goToHomePage();
            }
        });
    }
    @Override
    protected void onDestroy() {
        SysApplication.getInstance().removeActivity(this);
        SysApplication.getInstance().removeGoBackActivity(this);
        super.onDestroy();
    }
}

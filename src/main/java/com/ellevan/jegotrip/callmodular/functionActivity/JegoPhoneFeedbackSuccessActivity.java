/*
 * Shows a feedback-success screen whose done button sends the user to the home page through
 * SysApplication. The activity adds itself to SysApplication's activity and go-back lists in
 * onCreate and removes itself from both in onDestroy, so these calls must stay paired.
 */
package com.ellevan.jegotrip.callmodular.functionActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;

public class JegoPhoneFeedbackSuccessActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_feedback_success);
        SysApplication.getInstance().addActivity(this);
        SysApplication.getInstance().addGoBackActivity(this);

        final View done =findViewById(R.id.done);
        done.setOnClickListener(new View.OnClickListener() {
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

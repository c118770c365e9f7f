/*
 * Ties the human-translation screen to BaseActivity and to the View role of
 * HumanTranslationContract. Its onCreate only defers to the base class, and setPresenter keeps no
 * reference.
 */
package com.ellevan.jegotrip2.translate.humantranslation;

import android.os.Bundle;

import com.ellevan.jegotrip2.base.BaseActivity;

public class HumanTranslationActivity extends BaseActivity implements HumanTranslationContract.View {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setPresenter(HumanTranslationContract.Presenter presenter) {

    }
}

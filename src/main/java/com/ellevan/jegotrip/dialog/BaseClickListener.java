package com.ellevan.jegotrip.dialog;

import android.view.View;

/**
 * ButterKnife binding: a click on the dialog's background goes to onViewClicked.
 */
class BaseClickListener implements View.OnClickListener {

    private final LargePictureDialog target;

    BaseClickListener(LargePictureDialog$$ViewBinder<?> binder, LargePictureDialog target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.onViewClicked(view);
    }
}

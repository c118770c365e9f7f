package com.ellevan.jegotrip.dialog;

import android.view.View;

/**
 * ButterKnife binding: a click on the large head image goes to onViewClicked.
 */
class HeadClickListener implements View.OnClickListener {

    private final LargePictureDialog target;

    HeadClickListener(LargePictureDialog$$ViewBinder<?> binder, LargePictureDialog target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.onViewClicked(view);
    }
}

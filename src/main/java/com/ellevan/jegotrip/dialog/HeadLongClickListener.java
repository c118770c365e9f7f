package com.ellevan.jegotrip.dialog;

import android.view.View;

/**
 * ButterKnife binding: a long press on the large head image goes to popLargeDialog.
 */
class HeadLongClickListener implements View.OnLongClickListener {

    private final LargePictureDialog target;

    HeadLongClickListener(LargePictureDialog$$ViewBinder<?> binder, LargePictureDialog target) {
        this.target = target;
    }

    @Override
    public boolean onLongClick(View view) {
        return target.popLargeDialog();
    }
}

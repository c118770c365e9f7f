package com.renvoria.utils.view;

import android.view.View;

/**
 * A click on a CheckableView turns its check over, unless the view was told not to.
 */
class CancelClickListener implements View.OnClickListener {

    private final CheckableView view;

    CancelClickListener(CheckableView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.toggleOnClick) {
            view.toggle();
        }
    }
}

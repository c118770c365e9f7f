package com.renvoria.utils.view;

import android.view.View;
import android.widget.CheckedTextView;

/**
 * A click on one of a RadioLayout's buttons: the clicked listener hears it; an unchecked button
 * becomes the checked one, and a checked button is unchecked only when the layout is
 * uncheckable.
 */
class RadioClickListener implements View.OnClickListener {

    private final RadioLayout layout;

    RadioClickListener(RadioLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        CheckedTextView[] buttons = layout.radioButtons;
        if (buttons == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] == v) {
                index = i;
            }
        }
        if (index < 0) {
            return;
        }
        if (layout.onClickedListener != null) {
            layout.onClickedListener.onClicked(v, index);
        }
        if (!buttons[index].isChecked()) {
            layout.setChecked(index);
        } else if (layout.uncheckable) {
            buttons[index].setChecked(false);
            if (layout.onUncheckedListener != null) {
                layout.onUncheckedListener.onUnchecked(buttons[index], index);
            }
        }
    }
}

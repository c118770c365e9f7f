/*
 * Acts on the picture viewer's option dialog. The dialog is closed first, then the option's id
 * picks saving or sharing; any other id only closes the dialog.
 */
package com.ellevan.jegotrip.ui;

import com.netease.nim.uikit.common.ui.dialog.OptionBean;
import com.netease.nim.uikit.common.ui.dialog.OptionsDialog;

/** The picture viewer's menu: option 1 saves the picture, option 2 shares it. */
class OptionItemClickCallback implements OptionsDialog.ItemClickCallback {
    static final int ITEM_SAVE_IMG = 1;
    static final int ITEM_SHARE_IMG = 2;

    private final WatchPictureActivity activity;
    private final OptionsDialog dialog;

    OptionItemClickCallback(WatchPictureActivity activity, OptionsDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(OptionBean bean) {
        dialog.dismiss();
        if (bean.id == ITEM_SAVE_IMG) {
            activity.savePicture();
        } else if (bean.id == ITEM_SHARE_IMG) {
            // Sharing needs the picture as a file. While the activity's file is still null, the
            // failure toast is shown instead.
            if (activity.file == null) {
                android.widget.Toast.makeText(activity, com.ellevan.jegotrip.R.string.picture_save_fail, android.widget.Toast.LENGTH_SHORT).show();
            } else {
                activity.sharePicture();
            }
        }
    }
}

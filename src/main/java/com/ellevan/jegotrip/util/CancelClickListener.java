package com.ellevan.jegotrip.util;

import android.content.DialogInterface;

/**
 * Closing the deep link prompt: the link is dropped from the clipboard, so it is not offered
 * again.
 */
class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DeepLinkUtil.clearPendingLink();
    }
}

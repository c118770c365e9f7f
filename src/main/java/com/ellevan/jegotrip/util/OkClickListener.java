package com.ellevan.jegotrip.util;

import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * "继续查看" in the deep link prompt: opens the link the clipboard held. Types "h5" and "h5Nav"
 * open its url as a web page titled by the link's title; "native" and "rn" go through
 * DeepLinkUtil.skipToPage. The clipboard is cleared afterwards, so the prompt comes once.
 */
class OkClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Object url = DeepLinkUtil.linkParams == null ? null : DeepLinkUtil.linkParams.get("url");
        Object title = DeepLinkUtil.linkParams == null ? null : DeepLinkUtil.linkParams.get("title");
        if (url instanceof String && !TextUtils.isEmpty((String) url)) {
            if ("h5".equals(DeepLinkUtil.linkType) || "h5Nav".equals(DeepLinkUtil.linkType)) {
                DeepLinkUtil.openWebView(DeepLinkUtil.activity, title instanceof String ? (String) title : "", (String) url);
            } else {
                DeepLinkUtil.skipToPage(DeepLinkUtil.activity, (String) url);
            }
        }
        DeepLinkUtil.clearPendingLink();
    }
}

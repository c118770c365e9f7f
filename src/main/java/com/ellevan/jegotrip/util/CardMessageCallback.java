package com.ellevan.jegotrip.util;

import com.umeng.message.inapp.IUmengInAppMsgCloseCallback;

/**
 * The close callback DeepLinkUtil passes when it shows a card message.
 */
class CardMessageCallback implements IUmengInAppMsgCloseCallback {
}

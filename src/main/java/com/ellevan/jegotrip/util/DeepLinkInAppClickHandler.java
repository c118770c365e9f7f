package com.ellevan.jegotrip.util;

import com.umeng.message.inapp.UmengInAppClickHandler;

/**
 * The click handler DeepLinkUtil sets for Umeng in-app card messages.
 */
class DeepLinkInAppClickHandler extends UmengInAppClickHandler {
}

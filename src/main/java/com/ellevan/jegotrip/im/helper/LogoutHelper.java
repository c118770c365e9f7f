/*
 * Ends the IM session by logging out of the NIM UI kit, clearing IMCache, and destroying the
 * DropManager singleton.
 */
package com.ellevan.jegotrip.im.helper;

import com.ellevan.jegotrip.im.config.IMCache;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.drop.DropManager;

public class LogoutHelper {
    public static void logout() {
        // 清理缓存&注销监听&清除状态
        NimUIKit.logout();
        IMCache.clear();
        DropManager.getInstance().destroy();
    }
}

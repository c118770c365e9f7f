/*
 * Decides whether incoming calls can be answered. The result is true when
 * MessageUtil.isUserMessageFunction() is true. Otherwise it is true only if the locally stored
 * call-in list holds a non-null entry whose status equals "正在使用".
 */
package com.ellevan.jegotrip.callmodular.functionUtil.jegoBossUser;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import com.ellevan.jegotrip.callmodular.functionUtil.MessageUtil;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;

import java.util.List;

/**
 * 判断是否是呼入用户
 */
public class CalledAnswerUtil {

    /**
     * 查询用户是否是呼入用户
     */
    public static boolean isCalledAnswerAble() {

        if (MessageUtil.isUserMessageFunction()) {
            UIHelper.info("getCalledAnswer isUserMessageFunction true");
            return true;
        } else {
            List<CallTimeVoiceBaseInfo> left = LocalSharedPrefsUtil.getLeftListCallIn(SysApplication.getContextObject());
            if (null != left && left.size() > 0) {
                // Returns at the first matching entry; later entries are not checked.
                for (int i = 0; i < left.size(); i++) {
                    CallTimeVoiceBaseInfo info = left.get(i);
                    if (info != null && ("正在使用").equals(info.getStatus())) {
                        UIHelper.info("getCalledAnswer getLeftListCallIn true");
                        return true;
                    }
                }
            }
        }

        // Reached both when no entry matches and when the list is null or empty.
        UIHelper.info("getCalledAnswer getLeftListCallIn false");
        return false;
    }

}

/*
 * Checks a dialled number against two locally stored forbid lists, joining each entry as
 * country_code followed by mobile. The full-match list is tried first and needs the number to
 * equal that join. The vague list then matches when the number starts with it. The first hit
 * returns true; null lists, empty lists and null entries are skipped.
 */
package com.ellevan.jegotrip.callmodular.functionUtil.jegoBossUser;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip2.call.model.ForbidDialInfo;

import java.util.List;

/**
 * 查询是否是禁拨号码
 */
public class QueryForbidNumUtil {

    public static boolean isForbidNum(String phoneNumber) {

        List<ForbidDialInfo> fullForbidDialList = LocalSharedPrefsUtil.getFullMatchForbidList(SysApplication.getContextObject());
        List<ForbidDialInfo> valueForbidDialList = LocalSharedPrefsUtil.getVagueForbidList(SysApplication.getContextObject());

        // 精确匹配手机号码
        if (null != fullForbidDialList && fullForbidDialList.size() > 0) {
            for (int i = 0; i < fullForbidDialList.size(); i++) {
                ForbidDialInfo forbidDialInfo = fullForbidDialList.get(i);
                UIHelper.info(" 全匹配禁拨号码fullForbidDialList  " + forbidDialInfo);
                if (null != forbidDialInfo) {
                    if ((forbidDialInfo.country_code + forbidDialInfo.mobile).equals(phoneNumber)) {
                        return true;
                    }
                }
            }
        }

        // 模糊匹配
        if (null != valueForbidDialList && valueForbidDialList.size() > 0) {
            for (int i = 0; i < valueForbidDialList.size(); i++) {
                ForbidDialInfo forbidDialInfo = valueForbidDialList.get(i);
                UIHelper.info("模糊匹配禁拨号码 valueForbidDialList  " + forbidDialInfo);
                if (null != forbidDialInfo) {
                    // With country_code "1" and mobile "900", the number "1900555" matches here
                    // even though it fails the full match.
                    if (phoneNumber.startsWith(forbidDialInfo.country_code + forbidDialInfo.mobile)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }


}

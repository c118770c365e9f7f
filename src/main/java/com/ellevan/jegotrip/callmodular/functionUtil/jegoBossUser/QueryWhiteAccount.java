/*
 * Treats the user as whitelisted unless the forbidden country list in the stored dial profile
 * contains the code "86" once every "+" is removed, so "+86" and "86" both give false. A null or
 * empty list, or one without that code, gives true.
 */
package com.ellevan.jegotrip.callmodular.functionUtil.jegoBossUser;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.DialProFileCountryInfo;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;

import java.util.List;

/**
 * 查询是否是白名单账号
 */
public class QueryWhiteAccount {

    /**
     * 判断是否是白名单用户,禁拨是86就是禁拨
     */

    public static boolean isWhiteAccount() {

        List<DialProFileCountryInfo> forbidden = LocalSharedPrefsUtil.getDialProFileInfo(SysApplication.getContextObject()).getForbidden_country();

        UIHelper.info("QueryWhiteAccount queryUserIsWhite forbiden " + forbidden);

        if (null != forbidden && forbidden.size() > 0) {
            for (int i = 0; i < forbidden.size(); i++) {
                DialProFileCountryInfo info = forbidden.get(i);
                if (info != null) {
                    // replace removes every "+", not only a leading one.
                    String forbidenCode = info.getCountry_code().replace("+", "");
                    UIHelper.info("QueryWhiteAccount forbidenCode :" + forbidenCode);
                    if ("86".equals(forbidenCode)) {
                        return false;
                    }
                }
            }
        }

        return true;


    }


}

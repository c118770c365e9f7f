// Stand-in for the old RCS SDK's config: number to SIP URI.
package com.huawei.sci;

public class SciCfg {

    private SciCfg() {
    }

    /**
     * "+8613800000000" gives "tel:+8613800000000"; an empty number gives "".
     */
    public static String adjustNumberToUriX(String number) {
        if (number == null || number.trim().isEmpty()) {
            return "";
        }
        String n = number.replace(" ", "").replace("-", "");
        return n.startsWith("sip:") || n.startsWith("tel:") ? n : "tel:" + n;
    }
}

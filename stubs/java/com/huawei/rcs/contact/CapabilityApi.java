// Stand-in for the old RCS SDK (contact module): capabilities and presence of numbers. There is no RCS
// presence server: the maps hold what was learnt (nothing unless the app adds to them), queries
// and buddy requests are accepted (0) and answered by nothing.
package com.huawei.rcs.contact;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class CapabilityApi {

    private static CapabilityApi sInstance;

    private final Map<String, BO_Capability> capabilities = new HashMap<>();
    private final Map<String, PresAllInfo> pres = new HashMap<>();
    private final Map<Long, String> myInfo = new HashMap<>();
    private Bitmap myIcon;

    public static synchronized CapabilityApi getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CapabilityApi();
        }
        return sInstance;
    }

    public static boolean getIsSuptForceOptionQuery() {
        return false;
    }

    public Map<String, BO_Capability> getCapabilities() {
        return capabilities;
    }

    public Map<String, PresAllInfo> getPres() {
        return pres;
    }

    public int requestCapabilities(String number, boolean force) {
        return 0;
    }

    public int optionQuery(String number) {
        return 0;
    }

    public int setNoteName(String number, String note) {
        PresAllInfo info = pres.get(number);
        if (info == null) {
            return 1;
        }
        info.strNoteName = note;
        return 0;
    }

    public int addBuddy(String number) {
        return 0;
    }

    public int rmvBuddy(String number) {
        return 0;
    }

    public int refuseBuddy(String number) {
        return 0;
    }

    public int getPresenceRules(String ruleName) {
        return 0;
    }

    public int putPresenceRules(long rulesId, String ruleName, int type) {
        return 0;
    }

    public int delPresenceRules(long rulesId, String ruleName) {
        return 0;
    }

    public int uploadMyInfo(long item, String value) {
        myInfo.put(item, value);
        return 0;
    }

    public int uploadMyIcon(Bitmap photo) {
        myIcon = photo;
        return 0;
    }

    public Bitmap getMyIcon() {
        return myIcon;
    }
}

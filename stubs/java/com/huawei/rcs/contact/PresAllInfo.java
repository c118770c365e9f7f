// Stand-in for the old RCS SDK (contact module): everything known of a number's presence, with user data kept by the app.
package com.huawei.rcs.contact;

import java.util.HashMap;

public class PresAllInfo {

    public int iFriendRelation;
    public String strNickName;
    public String strNoteName;
    public String strHomepage;
    public String strSocialNetwork;
    public String strSelfNote;
    public final HashMap<String, Object> userDataMap = new HashMap<>();

    public static BO_Pres transferToPres(PresAllInfo info) {
        if (info == null) {
            return null;
        }
        BO_Pres pres = new BO_Pres();
        pres.setFriendRelation(info.iFriendRelation);
        pres.setNickName(info.strNickName);
        pres.setNoteName(info.strNoteName);
        pres.setHomepage(info.strHomepage);
        pres.setSocialNetwork(info.strSocialNetwork);
        pres.setSelfNote(info.strSelfNote);
        return pres;
    }
}

// Stand-in for the old RCS SDK (contact module): status, relation and note of a number from its capability and presence.
// Status: 0 online RCS user, 1 offline RCS user, 255 not an RCS user.
package com.huawei.rcs.contact;

public class CapqUtil {

    private static final CapqUtil INSTANCE = new CapqUtil();

    public static CapqUtil getInstance() {
        return INSTANCE;
    }

    public boolean isRcsUser(BO_Capability capability) {
        return capability != null && capability.getRCSType() == 1;
    }

    public int getRelation(BO_Pres pres) {
        return pres == null ? 0 : pres.getFriendRelation();
    }

    public int getStatus(BO_Capability capability, BO_Pres pres) {
        if (!isRcsUser(capability)) {
            return 255;
        }
        return capability.getActiveStatus() == 1 ? 0 : 1;
    }

    public int getStatusByIM(BO_Capability capability, BO_Pres pres) {
        if (capability == null || !capability.getIsSuptIm()) {
            return 255;
        }
        return getStatus(capability, pres);
    }

    public String getNote(BO_Capability capability, BO_Pres pres) {
        return pres == null ? null : pres.getSelfNote();
    }
}

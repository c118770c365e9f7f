// Stand-in for the old RCS SDK (contact module): a recommended (RCS) contact.
package com.huawei.rcs.contact;

public class Recommend {

    private final long id;
    private final String sipNumber;
    private final String displayName;
    private final boolean read;
    private BO_Capability capability;
    private BO_Pres presence;

    public Recommend(long id, String sipNumber, String displayName, boolean read) {
        this.id = id;
        this.sipNumber = sipNumber;
        this.displayName = displayName;
        this.read = read;
    }

    public long getId() {
        return id;
    }

    public String getSipNumber() {
        return sipNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isRead() {
        return read;
    }

    public BO_Capability getCapability() {
        return capability;
    }

    public void setCapability(BO_Capability capability) {
        this.capability = capability;
    }

    public BO_Pres getPresence() {
        return presence;
    }

    public void setPresence(BO_Pres presence) {
        this.presence = presence;
    }
}

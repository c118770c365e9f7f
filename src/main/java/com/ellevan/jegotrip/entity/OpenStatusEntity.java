/*
 * Serializable holder for four status strings, all set at once by the only constructor and
 * changeable afterwards through setters. toString prints all four for logs.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields breaks reading instances that were
 * serialized earlier.
 */
public class OpenStatusEntity implements Serializable{
    private String openStatus;
    private String openStatDesc;
    private String ircnRemark;
    private String servType;

    /**
     * Stores the arguments without checks, so a null passed here stays null until a setter
     * replaces it.
     */
    public OpenStatusEntity(String openStatus, String openStatDesc, String ircnRemark, String servType) {
        this.openStatus = openStatus;
        this.openStatDesc = openStatDesc;
        this.ircnRemark = ircnRemark;
        this.servType = servType;
    }

    public String getIrcnRemark() {
        return ircnRemark;
    }

    public String getOpenStatDesc() {
        return openStatDesc;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public String getServType() {
        return servType;
    }

    public void setIrcnRemark(String ircnRemark) {
        this.ircnRemark = ircnRemark;
    }

    public void setOpenStatDesc(String openStatDesc) {
        this.openStatDesc = openStatDesc;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public void setServType(String servType) {
        this.servType = servType;
    }

    @Override
    public String toString() {
        // Null fields appear as 'null' inside the quotes, so they cannot be told apart from the
        // literal text null.
        return "OpenStatusEntity{" +
                "openStatus='" + openStatus + '\'' +
                ", openStatDesc='" + openStatDesc + '\'' +
                ", ircnRemark='" + ircnRemark + '\'' +
                ", servType='" + servType + '\'' +
                '}';
    }
}

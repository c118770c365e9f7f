package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * One merchant type of the yellow pages (body.merchantTypeList[]): its id, name, logo and description.
 */
public class YellowMerchType implements Serializable {

    private String typeId;
    private String name;
    private String priority;
    private String logo;
    private String describe;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}

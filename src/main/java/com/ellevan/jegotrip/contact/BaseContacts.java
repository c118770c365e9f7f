/*
 * Holds one contact's phone number, area code, name and an integer type through plain accessors
 * with no checks or defaults, so any field can stay null or zero until set.
 */
package com.ellevan.jegotrip.contact;

/**
 * 联系人基础信息
 */

public class BaseContacts implements Cloneable{
    /**
     * 电话号码
     */
    private String number;
    /**
     * 归属地
     */
    private String areaCode;

    /**
     * 联系人名字
     */
    private String name;

    /**
     * 联系人类型
     */
    private int type;


    public void setType(int type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Relies on Object.clone, so a copy shares its String references; Strings are immutable, so
     * changing one copy's fields never affects the other.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}

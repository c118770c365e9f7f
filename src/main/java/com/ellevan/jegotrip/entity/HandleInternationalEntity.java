package com.ellevan.jegotrip.entity;

/**
 * 国际漫游开关请求参数; also posted on the EventBus once the roaming status was saved.
 */
public class HandleInternationalEntity {

    private String operType; // 操作类型

    public void setOperType(String operType) {
        this.operType = operType;
    }
}

/*
 * Plain holder of eleven public String fields filled and read by other code; toString serializes
 * the instance with Gson so every non-null field appears in one JSON line.
 */
package com.ellevan.jegotrip2.call.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 获取手机通话引导统计
 */
public class PhoneGuideInfo implements Serializable {

    public String answerDescribe;
    public String answerTitle;
    public String domesticPrompt;
    public String freeAnswerDescribe;
    public String freeAnswerTitle;
    public String guideDescribe;
    public String guideTitle;
    public String newUsersFreeTime;
    public String promptMessage;
    public String smsSecurity;
    public String yellowPagesPrompt;

    @Override
    public String toString() {
        return new Gson()
                .toJson(this, PhoneGuideInfo.class);
    }
}

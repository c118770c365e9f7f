/*
 * Holds one page of call history: a total, kept as a string, and the list of call entries.
 */
package com.ellevan.jegotrip.entity;

import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话历史信息
 */
public class CallTimeHistroyInfo {

    private String total;
    /**
     * Starts as an empty list, so getList returns non-null unless setList is given null.
     */
    private List<CallTimeVoiceBaseInfo> list = new ArrayList<>();

    public List<CallTimeVoiceBaseInfo> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<CallTimeVoiceBaseInfo> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // The list is printed through each entry's own toString.
        return "CallTimeHistroyInfo{" +
                "total='" + total + '\'' +
                ", list=" + list +
                '}';
    }
}

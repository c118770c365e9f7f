/*
 * Holds the result of a flow detail query: a result code, a list of month strings and a list of
 * per-day entries of the inner type. Entries come from getFlowDtailesMonthInfo, which makes a
 * fresh inner instance tied to this object; FlowDetailsResp fills each one and then stores the
 * finished list with setMonthInfosList. The two time setters keep only the part of their input
 * after the first five characters. getMonthInfosList never returns null, while getMonthList
 * returns null until a list is set.
 */
package com.ellevan.jegotrip.myaccount.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FlowDetailsInfo {
    private List<String> monthList;
    /**
     * Can be null after setMonthInfosList(null); getMonthInfosList replaces null with an empty
     * list on the next read.
     */
    private List<FlowDtailesMonthInfo> monthInfosList;
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    private String code;
    /**
     * Non-static inner class, so each instance needs an enclosing FlowDetailsInfo; outside code
     * gets one through getFlowDtailesMonthInfo.
     */
    public class FlowDtailesMonthInfo {
        private String flowCostTime;
        private String flowDetailsArea;
        private String flowDetailsMB;
        private String flowDetailsMoney;
        private String flowDetailsName;
        private String flowLastTime;
        public String getFlowCostTime() {
            return flowCostTime;
        }

        public String getFlowDetailsArea() {
            return flowDetailsArea;
        }

        public String getFlowDetailsMB() {
            return flowDetailsMB;
        }

        public String getFlowDetailsMoney() {
            return flowDetailsMoney;
        }

        public String getFlowDetailsName() {
            return flowDetailsName;
        }

        public String getFlowLastTime() {
            return flowLastTime;
        }

        public void setFlowCostTime(String flowCostTime) {
            // A null or empty value is ignored, so the field keeps its earlier value, which is
            // null on a fresh entry.
            if (TextUtils.isEmpty(flowCostTime)) {
                return;
            }
            // Drops the first five characters, so "abcdefgh" becomes "fgh". Input of exactly five
            // characters gives "", and shorter input makes substring throw
            // StringIndexOutOfBoundsException.
            this.flowCostTime = flowCostTime.substring(5);
        }

        public void setFlowDetailsArea(String flowDetailsArea) {
            this.flowDetailsArea = flowDetailsArea;
        }

        public void setFlowDetailsMB(String flowDetailsMB) {
            this.flowDetailsMB = flowDetailsMB;
        }

        public void setFlowDetailsMoney(String flowDetailsMoney) {
            this.flowDetailsMoney = flowDetailsMoney;
        }

        public void setFlowDetailsName(String flowDetailsName) {
            this.flowDetailsName = flowDetailsName;
        }

        public void setFlowLastTime(String flowLastTime) {
            // Same rule as setFlowCostTime: null or empty input leaves the field unchanged.
            if (TextUtils.isEmpty(flowLastTime)) {
                return;
            }
            this.flowLastTime =  flowLastTime.substring(5);
        }

        @Override
        public String toString() {
            return "FlowDtailesMonthInfo{" +
                    "flowCostTime='" + flowCostTime + '\'' +
                    ", flowLastTime='" + flowLastTime + '\'' +
                    ", flowDetailsName='" + flowDetailsName + '\'' +
                    ", flowDetailsArea='" + flowDetailsArea + '\'' +
                    ", flowDetailsMB='" + flowDetailsMB + '\'' +
                    ", flowDetailsMoney='" + flowDetailsMoney + '\'' +
                    '}';
        }
    }

    /**
     * Each call returns a new, unattached entry; the caller must add it to a list itself.
     */
    public FlowDtailesMonthInfo getFlowDtailesMonthInfo() {
        return new FlowDtailesMonthInfo();
    }
    public List<FlowDtailesMonthInfo> getMonthInfosList() {
        // Lazy creation, so callers can add to the returned list without a null check.
        if (monthInfosList == null) {
            monthInfosList = new ArrayList<FlowDtailesMonthInfo> ();

        }
        return monthInfosList;
    }
    public void setMonthInfosList(List<FlowDtailesMonthInfo> monthInfosList) {
        this.monthInfosList = monthInfosList;
    }


    public List<String> getMonthList() {
        return monthList;
    }

    public void setMonthList(List<String> monthList) {
        this.monthList = monthList;
    }

    @Override
    public String toString() {
        // code is left out of this text.
        return "FlowDetailsInfo{" +
                "monthList=" + monthList +
                ", monthInfosList=" + monthInfosList +
                '}';
    }
}

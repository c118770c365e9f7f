/*
 * Carries one trip plan as plain fields that are read and written directly, with no validation and
 * no derived values.
 */
package com.ellevan.jegotrip.homepage.Bean;

import java.io.Serializable;

/**
 * One trip plan of the user (body.items[] of the trip plan list); status 1 ended, otherwise in progress.
 */
public class JourneyPlanResp implements Serializable {

    /**
     * agendaId is an int and reads 0 until set.
     */
    private int agendaId;
    private String agendaName;
    private String backgroundUrl;
    /**
     * status is compared as a number. Per the class comment only 1 means ended, so the default 0
     * and any other value count as in progress.
     */
    private int status;
    /**
     * startTime and endTime are kept as text exactly as set; this class neither parses nor orders
     * them.
     */
    private String startTime;
    private String endTime;

    public int getAgendaId() {
        return agendaId;
    }

    public void setAgendaId(int agendaId) {
        this.agendaId = agendaId;
    }

    public String getAgendaName() {
        return agendaName;
    }

    public void setAgendaName(String agendaName) {
        this.agendaName = agendaName;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}

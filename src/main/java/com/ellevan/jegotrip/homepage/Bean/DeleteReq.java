/*
 * Holds one agendaId as a Serializable request bean; the id is null until setAgendaId runs, and
 * toString wraps it in single quotes.
 */
package com.ellevan.jegotrip.homepage.Bean;

import java.io.Serializable;

/**
 * 删除
 */

public class DeleteReq implements Serializable{
    private String agendaId;

    public String getAgendaId() {
        return agendaId;
    }

    public void setAgendaId(String agendaId) {
        this.agendaId = agendaId;
    }

    @Override
    public String toString() {
        return "DeleteReq{" +
                "agendaId='" + agendaId + '\'' +
                '}';
    }
}

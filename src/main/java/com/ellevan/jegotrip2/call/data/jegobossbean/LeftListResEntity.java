/*
 * Response bean that pairs a remaining_all total, held as a String rather than a number, with a
 * list of CallTimeVoiceBaseInfo entries. toString prints both fields, rendering the list through
 * its elements' own toString.
 */
package com.ellevan.jegotrip2.call.data.jegobossbean;

import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;

import java.util.List;

public class LeftListResEntity {

    private String remaining_all;
    private List<CallTimeVoiceBaseInfo> voip_list;

    public String getRemaining_all() {
        return remaining_all;
    }

    public void setRemaining_all(String remaining_all) {
        this.remaining_all = remaining_all;
    }

    public List<CallTimeVoiceBaseInfo> getVoip_list() {
        return voip_list;
    }

    public void setVoip_list(List<CallTimeVoiceBaseInfo> voip_list) {
        this.voip_list = voip_list;
    }

    @Override
    public String toString() {
        return "LeftListResEntity{" +
                "voip_list=" + voip_list +
                ", remaining_all='" + remaining_all + '\'' +
                '}';
    }
}

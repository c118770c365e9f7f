/*
 * Holds the result of a call-time detail query: a remaining total and a coin balance as strings,
 * plus two lists of voice packages, one in use and one convertible. Both lists start as empty
 * ArrayLists, so their getters return an empty list rather than null until a setter replaces them.
 */
package com.ellevan.jegotrip.entity;

import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import java.util.ArrayList;
import java.util.List;

public class CallTimeDetailInfo {

    private String remaining_all;

    private String tripCoins;

    /**
     * Stays the empty default when the parser finds no using_list array, or finds an empty one.
     */
    private List<CallTimeVoiceBaseInfo> using_list = new ArrayList<CallTimeVoiceBaseInfo>();

    private List<CallTimeVoiceBaseInfo> convertible_list = new ArrayList<CallTimeVoiceBaseInfo>();

    public String getRemaining_all() {
        return remaining_all;
    }

    public void setRemaining_all(String remaining_all) {
        this.remaining_all = remaining_all;
    }

    public String getTripCoins() {
        return tripCoins;
    }

    public void setTripCoins(String tripCoins) {
        this.tripCoins = tripCoins;
    }

    public List<CallTimeVoiceBaseInfo> getUsing_list() {
        return using_list;
    }

    /**
     * Stores the given reference as is; passing null replaces the empty-list default with null.
     */
    public void setUsing_list(List<CallTimeVoiceBaseInfo> using_list) {
        this.using_list = using_list;
    }

    public List<CallTimeVoiceBaseInfo> getConvertible_list() {
        return convertible_list;
    }

    public void setConvertible_list(List<CallTimeVoiceBaseInfo> convertible_list) {
        this.convertible_list = convertible_list;
    }

    /**
     * Lists print through their own toString, which includes each package's toString.
     */
    @Override
    public String toString() {
        return "CallTimeDetailInfo{" +
                "remaining_all='" + remaining_all + '\'' +
                ", tripCoins='" + tripCoins + '\'' +
                ", using_list=" + using_list +
                ", convertible_list=" + convertible_list +
                '}';
    }
}

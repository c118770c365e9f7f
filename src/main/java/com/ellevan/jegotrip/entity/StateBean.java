package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * The network state handed to H5 pages and React Native (networkState), as JSON.
 */
public class StateBean implements Serializable {
    private String state;      //"0" 有网络, "1" 无网络
    private String network;    //网络类型

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }
}

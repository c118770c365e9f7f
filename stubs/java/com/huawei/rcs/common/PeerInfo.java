// Stand-in for the old RCS SDK: the other party of a call or message (number and display name).
package com.huawei.rcs.common;

import java.io.Serializable;

public class PeerInfo implements Serializable {

    private String number;
    private String name;

    public PeerInfo() {
    }

    public PeerInfo(String number, String name) {
        this.number = number;
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

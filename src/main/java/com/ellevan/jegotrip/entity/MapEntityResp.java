/*
 * Serializable holder for an IP, a port and a token.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

public class MapEntityResp implements Serializable{

    private String IP;
    private String Port;
    private String Token;

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getPort() {
        return Port;
    }

    public void setPort(String Port) {
        this.Port = Port;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }
}

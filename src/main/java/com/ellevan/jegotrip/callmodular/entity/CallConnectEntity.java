/*
 * Wraps one public integer call-connection state, given at construction.
 */
package com.ellevan.jegotrip.callmodular.entity;

/**
 *通话连接类型
 */

public class CallConnectEntity {
    //通话连接状态
    public int connectState=0;

    public CallConnectEntity(int connectState) {
        this.connectState = connectState;
    }
}

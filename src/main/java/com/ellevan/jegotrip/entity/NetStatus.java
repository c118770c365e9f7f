/*
 * Immutable event carrying one connectivity flag; with no setter, the constructor's value cannot
 * change.
 */
package com.ellevan.jegotrip.entity;

/**
 * 网络状态改变事件（NetStatusChangedReceiver 发出，true 为已连接）
 */
public class NetStatus {

    private boolean status;

    public NetStatus(boolean status) {
        this.status = status;
    }

    public boolean isStatus() {
        return status;
    }
}

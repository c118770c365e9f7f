package com.ellevan.jegotrip2.call;

/**
 * 定义呼叫状态
 */
public class CallStatus {

    /**
     * 未初始化
     */
    public static final int LOGIN_STATE_NOT_INIT = 0;

    /**
     * 闲置
     */
    public static final int LOGIN_STATUS_IDLE = 1;

    /**
     * 正在链接
     */
    public static final int LOGIN_STATUS_CONNECTING = 2;

    /**
     * 链接成功
     */
    public static final int LOGIN_STATUS_CONNECTED = 3;

    /**
     * 正在断开
     */
    public static final int LOGIN_STATUS_DISCONNECTING = 4;

}

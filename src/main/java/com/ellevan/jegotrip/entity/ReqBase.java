/*
 * Integer result codes; a String code such as "0" must be parsed before it is compared with these.
 */
package com.ellevan.jegotrip.entity;

/**
 * 服务端响应的结果分类: 成功(code "0")或失败.
 */
public class ReqBase {

    public static final int ERROR_CODE_SUCCESS = 0;
    public static final int ERROR_CODE_FAILD = 1;
}

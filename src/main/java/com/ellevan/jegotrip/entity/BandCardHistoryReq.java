package com.ellevan.jegotrip.entity;

/**
 * 银行卡支付交易历史 请求
 */
public class BandCardHistoryReq {

}

package com.ellevan.jegotrip.myaccount.bean;

import java.io.Serializable;

/**
 * 订单支付成功的 Html
 *
 */
public class HtmlPaySuccess implements Serializable {

}

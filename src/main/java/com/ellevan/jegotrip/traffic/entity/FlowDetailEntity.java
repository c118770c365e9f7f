/*
 * Describes a flow product with its name, price, days and display fields. Parent and child fields
 * let entries link into a tree, and level holds each entry's tier.
 */
package com.ellevan.jegotrip.traffic.entity;

import java.util.ArrayList;
import java.util.List;

public class FlowDetailEntity {
    /**
     * 网上支付
     */
    public static final String PAYMENT_INTERNET = "1";
    /**
     * 手机支付
     */
    public static final String PAYMENT_CELLPHONE = "2";

    public FlowDetailEntity parentFlowDetailEntity;

    /**
     * Starts as an empty list, like products, rather than null.
     */
    public List<FlowDetailEntity> childFlowDetailEntitys = new ArrayList<>();

    public String product_name;

    public String price;

    public String product_id;

    public String days;

    public String describe;

    public String cornerMark;
    public String country_code;
    public String background_img;
    public String muti_country;
    public String min_price;
    public String type;

    public String   payType;//消费方式
    public String   payMethod;//支付方式

    //详情json
    public List<ProductEntity> products = new ArrayList<>();
    /**
     * 层级
     */
    public int level;
}

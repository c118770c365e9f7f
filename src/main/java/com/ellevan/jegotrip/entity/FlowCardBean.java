/*
 * Plain serializable bean for one card: product id, product name and order number, all Strings
 * with pass-through getters and setters.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * A data-package card on the old data tab.
 */
public class FlowCardBean implements Serializable {
    private String product_id;
    private String product_name;
    /**
     * order_no is independent of product_id and is not filled from it, so it stays null unless
     * set.
     */
    private String order_no;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}

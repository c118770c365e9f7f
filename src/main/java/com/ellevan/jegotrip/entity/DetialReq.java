/*
 * Write-only request bean for a product detail query: four String fields with setters only and no
 * defaults, so any unset field stays null.
 */
package com.ellevan.jegotrip.entity;

/**
 * 商品详情请求参数. platform_type "0" is the own store, "1" the platform.
 */
public class DetialReq {

    /**
     * Held as a String, so the "0"/"1" codes pass through unchecked, and any other text is
     * accepted too.
     */
    private String platform_type;
    private String product_id;
    private String country_code;
    private String store_id;

    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }
}

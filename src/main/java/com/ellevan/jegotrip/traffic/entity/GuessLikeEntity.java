/*
 * Serializable record of one suggested item's display strings; toString renders the public fields
 * as JSON through Gson, which omits null fields by default.
 */
package com.ellevan.jegotrip.traffic.entity;

import com.google.gson.Gson;

import java.io.Serializable;

public class GuessLikeEntity implements Serializable {
    public String id;
    public String type;
    public String name;
    public String image;
    public String url;
    public String currencySymbol;
    public String currencyType;
    public String price;
    public String originPrice;


    public String toString() {
        String jsonStr = new Gson().toJson(this,
                GuessLikeEntity.class);
        return jsonStr;
    }
}

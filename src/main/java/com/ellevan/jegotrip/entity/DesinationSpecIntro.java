package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * One entry of a product's content_list: its order (which slot it fills, "6" the picture) and
 * its content.
 */
public class DesinationSpecIntro implements Serializable {

    private String order;
    private String content;

    public String getOrder() {
        return order;
    }

    public String getContent() {
        return content;
    }
}

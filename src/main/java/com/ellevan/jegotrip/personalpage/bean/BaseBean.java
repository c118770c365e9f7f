package com.ellevan.jegotrip.personalpage.bean;

import java.io.Serializable;

/**
 * Common base of the personal page list items: the item type the adapters lay out by.
 */
public class BaseBean implements Serializable {
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}

/*
 * Wraps a single name string with plain accessors and no checks.
 */
package com.ellevan.jegotrip.contact;

public class ContactsNone {
    /**
     * 无联系人
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

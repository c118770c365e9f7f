/*
 * Holds a single title string behind a getter and setter; it starts as null.
 */
package com.ellevan.jegotrip.contact;

public class ContactsTitle {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}

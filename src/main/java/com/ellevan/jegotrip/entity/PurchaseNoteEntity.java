/*
 * Mutable public-field holder for a note's title, type, order and content.
 */
package com.ellevan.jegotrip.entity;

public class PurchaseNoteEntity {

    public String title;
    public int type;
    public int order;
    public String content;

}

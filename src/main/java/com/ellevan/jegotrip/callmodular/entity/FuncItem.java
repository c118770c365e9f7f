/*
 * Plain holder for one function entry: id, icon as an int, title, total and remaining minutes, ad
 * text.
 */
package com.ellevan.jegotrip.callmodular.entity;

/**
 * 功能item
 */
public class FuncItem {
    public int id;

    public int itemIcon;

    public String itemTitle;

    public int totalMinutes;

    public int leftMinutes;

    public String adText;
}

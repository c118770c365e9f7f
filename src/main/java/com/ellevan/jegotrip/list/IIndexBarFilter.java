package com.ellevan.jegotrip.list;

/**
 * A list that an index bar steers: the touched letter (its index and preview text, at the bar's
 * y position) moves the list to that section.
 */
public interface IIndexBarFilter {

    void filterList(float indexBarY, int index, String previewText);
}

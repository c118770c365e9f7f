/*
 * Declares the single shared operation of removing a translation record by a long key.
 */
package com.ellevan.jegotrip2.translate.data;

public interface TranslateDataSource {
    void removeTranslationRecord(long id);
}

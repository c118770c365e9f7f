/*
 * Immutable carrier for the search text passed from the adapter to the providers; the text may be
 * null.
 */
package com.netease.nim.uikit.business.contact.core.query;

/**
 * 通讯录的查询文字
 */
public class TextQuery {
    public final String text;

    public TextQuery(String text) {
        this.text = text;
    }
}

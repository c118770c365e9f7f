/*
 * Adds one no-argument hook, onPreExecute, to SimpleCallback<T>.
 */
package com.netease.nim.uikit.api.model;

public interface JICallback<T> extends SimpleCallback<T> {

    void onPreExecute();
}

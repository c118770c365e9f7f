package com.netease.nim.uikit.api.model;

/**
 * 操作结果回调: 是否成功, 结果, 结果码
 */
public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}

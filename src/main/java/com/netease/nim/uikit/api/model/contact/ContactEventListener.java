/*
 * Callback for a tap on a contact's avatar.
 */
package com.netease.nim.uikit.api.model.contact;

import android.content.Context;

/**
 * 点击联系人头像
 */
public interface ContactEventListener {
    /**
     * account identifies the contact whose avatar was tapped.
     */
    void onAvatarClick(Context context, String account);
}

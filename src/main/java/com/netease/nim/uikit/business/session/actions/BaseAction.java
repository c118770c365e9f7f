/*
 * Base for one input-panel action. It holds the action's icon and title ids and reaches the
 * session's activity, account, type and message proxy through a Container. It also encodes its
 * list position into request codes so results can be routed back to it. index and container are
 * transient, so after deserialization both must be set again before use.
 */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

/**
 * 输入框 "+" 里的一个操作(相册, 拍照, 视频, 位置): 图标, 名称, 点击后做什么.
 * 它发起的 startActivityForResult 的请求码带上它在操作列表里的位置, 结果由会话界面交回给它.
 */
public abstract class BaseAction implements Serializable {

    private final int iconResId;
    private final int titleId;
    /**
     * Position in the action list, set through setIndex; it stays 0 until then.
     */
    private transient int index;
    /**
     * Null until setContainer is called; every getter and sendMessage dereference it.
     */
    private transient Container container;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public abstract void onClick();

    /**
     * Does nothing by default; subclasses that start activities override it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 申请的权限已给
     */
    public void onPermissionGranted(int requestCode) {
    }

    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    protected void sendMessage(IMMessage message) {
        container.proxy.sendMessage(message);
    }

    /**
     * 请求码: 高位是这个操作的位置(从 1 起), 低 8 位是操作自己的请求码
     */
    protected int makeRequestCode(int requestCode) {
        // Example: index 2 with code 5 gives (3 << 8) + 5 = 773; 773 >> 8 = 3, minus 1, recovers
        // index 2, and 773 & 0xff = 5. Adding 1 keeps even the first action's codes at 256 or
        // above. Only the low 8 bits of requestCode survive, so 0x105 becomes 5.
        return ((index + 1) << 8) + (requestCode & 0xff);
    }
}

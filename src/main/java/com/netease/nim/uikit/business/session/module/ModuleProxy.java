package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话界面各模块(输入框, 操作)通往会话的出口
 */
public interface ModuleProxy {
    /**
     * 发送消息, 返回是否已交给 SDK
     */
    boolean sendMessage(IMMessage msg);
}

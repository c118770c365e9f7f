/*
 * Base fragment for one conversation screen. onCreateView inflates the shared layout, and a
 * subclass then calls setupSession to build three things on that layout: the session Container,
 * with this fragment as its ModuleProxy, the message list panel and the input panel. Activity
 * results and permission grants reach the fragment from outside and are passed on to the input
 * panel and to the actions.
 */
package com.netease.nim.uikit.business.session.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;

/**
 * 一个会话的消息界面: 消息列表和输入框
 */
public abstract class MessageFragmentBase extends TFragment implements ModuleProxy {

    /**
     * Set by onCreateView and read by setupSession, so setupSession must run after the view
     * exists.
     */
    protected View rootView;
    protected Container container;
    protected MessageListPanelEx messageListPanel;
    protected InputPanel inputPanel;
    private List<BaseAction> actions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nim_message_fragment, parent, false);
        return rootView;
    }

    /**
     * 建好这个会话的列表和输入框
     */
    protected void setupSession(String sessionId, SessionTypeEnum sessionType, List<BaseAction> actions) {
        this.actions = actions;
        container = new Container(getActivity(), sessionId, sessionType, this);
        // There is no anchor, so history loads from the newest message; the flags mean this is not
        // a custom list and incoming messages are shown.
        messageListPanel = new MessageListPanelEx(container, rootView, null, false, true);
        inputPanel = new InputPanel(container, rootView, actions);
    }

    public void onActionResult(int requestCode, int resultCode, Intent data) {
        // Null until setupSession runs, so results that arrive earlier are dropped.
        if (inputPanel != null) {
            inputPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 权限给了: 交给申请权限的操作(展开的操作里最近点的那个)
     */
    public void onPermissionGranted(int requestCode) {
        if (actions == null) {
            return;
        }
        // Every action in the list receives the code; nothing is filtered here.
        for (BaseAction action : actions) {
            action.onPermissionGranted(requestCode);
        }
    }
}

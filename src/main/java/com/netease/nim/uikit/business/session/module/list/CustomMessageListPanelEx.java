/*
 * Sets up a message list panel that loads history from an anchor message in descending order,
 * gives each row a 10dp top gap and never scrolls to the bottom on its own.
 */
package com.netease.nim.uikit.business.session.module.list;

import android.view.View;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class CustomMessageListPanelEx extends MessageListPanelEx {

    public CustomMessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean isCustomMessageList, boolean receiveMsgViewEnable) {
        super(container, rootView, anchor, isCustomMessageList, receiveMsgViewEnable);

        // With a size of 0 the decoration takes its uniform-offset branch, so each row gets only
        // the 10dp top offset and no side or bottom offset.
        messageListView.addItemDecoration(new RecycleItemDecorationEx(0, 0, ScreenUtil.dip2px(10), 0, 0));
    }

    @Override
    protected void initFetchLoadListener(IMMessage anchor) {
        MessageLoader loader = new MessageLoader(anchor, false);
        adapter.setOnLoadMoreListener(loader);
    }

    @Override
    protected boolean isAscOrder() {
        // Returning false makes the base panel treat the list as newest-first rather than
        // oldest-first.
        return false;
    }

    @Override
    protected void doScrollToBottom() {
        // Left empty on purpose so that any base-class request to jump to the newest item does
        // nothing.
        return;
    }
}

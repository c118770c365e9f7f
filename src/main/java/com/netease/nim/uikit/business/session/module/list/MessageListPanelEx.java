/*
 * Keeps the messages of one session in the items list, which is handed to MsgAdapter as its data,
 * and shows them in a RecyclerView. History comes in pages of LOAD_MESSAGE_COUNT through
 * MessageLoader, which is created during construction and starts the first load at once; later
 * pages come when the adapter asks for more. Incoming, sent and status-changed messages are each
 * checked by uuid against the current list before they are added or replaced.
 */
package com.netease.nim.uikit.business.session.module.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 会话的消息列表: 打开时读最近的一页, 滑到顶读更早的, 新收到和新发出的消息加在最后
 */
public class MessageListPanelEx {

    private static final int LOAD_MESSAGE_COUNT = 20;

    protected final Container container;
    protected final View rootView;
    protected final RecyclerView messageListView;
    protected final MsgAdapter adapter;
    protected final List<IMMessage> items = new ArrayList<IMMessage>();
    private final boolean receiveMsgViewEnable;

    public MessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean isCustomMessageList,
            boolean receiveMsgViewEnable) {
        this.container = container;
        this.rootView = rootView;
        this.receiveMsgViewEnable = receiveMsgViewEnable;
        messageListView = (RecyclerView) rootView.findViewById(R.id.messageListView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(container.activity);
        // With ascending order the list stacks from the end, so the newest messages sit at the
        // bottom of a short list.
        layoutManager.setStackFromEnd(isAscOrder());
        messageListView.setLayoutManager(layoutManager);
        adapter = new MsgAdapter(messageListView, items, container.sessionType == SessionTypeEnum.ChatRoom);
        messageListView.setAdapter(adapter);
        // This must be the last step, because the loader's constructor queries at once and needs
        // the adapter and items to exist already.
        initFetchLoadListener(anchor);
    }

    protected void initFetchLoadListener(IMMessage anchor) {
        MessageLoader loader = new MessageLoader(anchor, false);
        adapter.setOnFetchMoreListener(loader);
    }

    /**
     * 旧消息在上, 新消息在下
     */
    protected boolean isAscOrder() {
        return true;
    }

    protected void doScrollToBottom() {
        if (adapter.getItemCount() > 0) {
            messageListView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private boolean isMine(IMMessage message) {
        // Messages for other sessions that are passed in fail this check and are skipped.
        return message.getSessionType() == container.sessionType && container.account.equals(message.getSessionId());
    }

    /**
     * 收到的消息: 属于本会话的加到列表
     */
    public void onIncomingMessage(List<? extends IMMessage> messages) {
        // When this is disabled, this method adds nothing.
        if (!receiveMsgViewEnable) {
            return;
        }
        boolean added = false;
        for (IMMessage message : messages) {
            // The uuid check keeps a message that was already loaded through history from being
            // added again.
            if (isMine(message) && adapter.indexOf(message.getUuid()) < 0) {
                items.add(message);
                added = true;
            }
        }
        // There is one refresh and scroll per batch, and none when nothing in the batch was new.
        if (added) {
            adapter.notifyDataSetChanged();
            doScrollToBottom();
        }
    }

    /**
     * 自己发出的消息
     */
    public void onMsgSend(IMMessage message) {
        // A message that is already listed is not added again, but the list is still refreshed and
        // scrolled to the bottom.
        if (adapter.indexOf(message.getUuid()) < 0) {
            items.add(message);
        }
        adapter.notifyDataSetChanged();
        doScrollToBottom();
    }

    /**
     * 消息状态变了(发送成功或失败)
     */
    public void onMessageStatusChange(IMMessage message) {
        int index = adapter.indexOf(message.getUuid());
        // Messages not in the list are ignored; a listed one is replaced by the new object and
        // only its row is redrawn.
        if (index >= 0) {
            items.set(index, message);
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * 读会话的历史: 从 anchor(没有时从最新)往前一页一页读
     */
    public class MessageLoader implements BaseMultiItemFetchLoadAdapter.RequestFetchMoreListener,
            BaseMultiItemFetchLoadAdapter.RequestLoadMoreListener {

        /**
         * Starting point when the list is empty; null means start from the newest message.
         */
        private IMMessage anchor;
        /**
         * True until the first page arrives; see onLoaded.
         */
        private boolean firstLoad = true;

        public MessageLoader(IMMessage anchor, boolean remote) {
            this.anchor = anchor;
            loadOlder();
        }

        @Override
        public void onFetchMoreRequested() {
            loadOlder();
        }

        @Override
        public void onLoadMoreRequested() {
            loadOlder();
        }

        /**
         * Query anchor for QUERY_OLD. It is the oldest listed message, or else the given anchor,
         * or else an empty message one millisecond in the future, so a message stamped at this
         * instant still counts as older.
         */
        private IMMessage oldest() {
            if (!items.isEmpty()) {
                return items.get(0);
            }
            if (anchor != null) {
                return anchor;
            }
            return MessageBuilder.createEmptyMessage(container.account, container.sessionType,
                    System.currentTimeMillis() + 1);
        }

        private void loadOlder() {
            if (container.sessionType == SessionTypeEnum.ChatRoom) {
                // The start time is the time of the oldest listed message, or 0 when the list is
                // empty.
                long start = items.isEmpty() ? 0 : items.get(0).getTime();
                NIMClient.getService(ChatRoomService.class)
                        .pullMessageHistory(container.account, start, LOAD_MESSAGE_COUNT)
                        .setCallback(new RequestCallbackWrapper<List<ChatRoomMessage>>() {
                            @Override
                            public void onResult(int code, List<ChatRoomMessage> result, Throwable exception) {
                                List<IMMessage> older = new ArrayList<IMMessage>();
                                if (result != null) {
                                    older.addAll(result);
                                    // The pulled page is reversed before it reaches onLoaded; a
                                    // null result gives an empty page, so the load still
                                    // completes.
                                    Collections.reverse(older);
                                }
                                onLoaded(older);
                            }
                        });
                return;
            }
            // Asks for at most 20 messages older than the anchor; a null result becomes an empty
            // list, so onLoaded gets a list either way.
            NIMClient.getService(MsgService.class)
                    .queryMessageListEx(oldest(), QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true)
                    .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                        @Override
                        public void onResult(int code, List<IMMessage> result, Throwable exception) {
                            onLoaded(result != null ? result : new ArrayList<IMMessage>());
                        }
                    });
        }

        private void onLoaded(List<IMMessage> older) {
            List<IMMessage> fresh = new ArrayList<IMMessage>();
            for (IMMessage m : older) {
                // Drops messages that are already listed, such as overlap with what is already
                // shown.
                if (adapter.indexOf(m.getUuid()) < 0) {
                    fresh.add(m);
                }
            }
            adapter.fetchMoreComplete(fresh);
            // Only the first page triggers a full refresh and a jump to the bottom; later, older
            // pages leave the scroll position to the adapter.
            if (firstLoad) {
                firstLoad = false;
                adapter.notifyDataSetChanged();
                doScrollToBottom();
            }
        }
    }
}

/*
 * RecyclerView adapter for the messages of one session. Each message is mapped to a
 * MsgViewHolderBase subclass, taken from the UIKit registry for chat rooms or for other sessions,
 * or else chosen by attachment type; each distinct class becomes one view type. onCreateViewHolder
 * builds the holder by reflection and keeps it as the tag of a BaseViewHolder, and convert binds
 * each message through that tag.
 */
package com.netease.nim.uikit.business.session.module.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderLocation;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderPicture;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 会话的消息列表: 每条消息按它的附件类型交给注册的显示方式(MsgViewHolderBase 子类)
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {

    /**
     * 两条消息相隔超过 5 分钟时显示时间
     */
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;

    /**
     * Selects the chat room registry and turns off the location default.
     */
    private final boolean chatRoom;
    private final List<Class<? extends MsgViewHolderBase>> holderClasses =
            new ArrayList<Class<? extends MsgViewHolderBase>>();

    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data, boolean chatRoom) {
        super(recyclerView, data);
        this.chatRoom = chatRoom;
    }

    /**
     * 消息的显示方式: 附件类型(或它的父类)注册的, 图片默认显示缩略图, 其他显示文字
     */
    Class<? extends MsgViewHolderBase> holderClassOf(IMMessage message) {
        Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> registry =
                chatRoom ? NimUIKitImpl.getChatRoomViewHolders() : NimUIKitImpl.getMsgViewHolders();
        MsgAttachment attachment = message.getAttachment();
        if (attachment != null) {
            // Walks from the attachment's own class up through its superclasses, so a holder
            // registered for a base class also serves its subclasses, and the most specific
            // registration wins.
            for (Class<?> c = attachment.getClass(); c != null; c = c.getSuperclass()) {
                Class<? extends MsgViewHolderBase> holder = registry.get(c);
                if (holder != null) {
                    return holder;
                }
            }
        }
        // These defaults apply when nothing is registered; a null attachment also ends at the text
        // holder.
        if (attachment instanceof ImageAttachment) {
            return MsgViewHolderPicture.class;
        }
        if (attachment instanceof LocationAttachment && !chatRoom) {
            return MsgViewHolderLocation.class;
        }
        return MsgViewHolderText.class;
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> c = holderClassOf(getItem(position));
        // View types are positions in holderClasses, added on first use. The first class seen
        // becomes 0 and the next new one 1, and a type never changes while this adapter lives.
        int type = holderClasses.indexOf(c);
        if (type < 0) {
            holderClasses.add(c);
            type = holderClasses.size() - 1;
        }
        return type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgViewHolderBase holder;
        try {
            // Every holder class needs a public constructor that takes the adapter; otherwise
            // creation fails with IllegalStateException.
            holder = holderClasses.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException("can't create " + holderClasses.get(viewType), e);
        }
        View view = holder.create(parent);
        BaseViewHolder baseViewHolder = new BaseViewHolder(view);
        baseViewHolder.setHolderTag(holder);
        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, IMMessage item, int position, boolean isScrolling) {
        ((MsgViewHolderBase) helper.getHolderTag()).bind(item);
    }

    /**
     * 第一条消息, 或与上一条相隔超过 5 分钟时显示时间
     */
    public boolean needShowTime(IMMessage message) {
        // A message that is not found gives -1 and, like the first message, shows its time.
        // Example: 10:00 followed by 10:06 shows the time, since 6 minutes exceed 5; messages
        // exactly 5 minutes apart do not, because the test is strict.
        int index = data.indexOf(message);
        if (index <= 0) {
            return true;
        }
        return message.getTime() - data.get(index - 1).getTime() > SHOW_TIME_INTERVAL;
    }

    /**
     * Linear scan by uuid that returns -1 when absent. The list panel uses it to avoid duplicates
     * and to find rows to update.
     */
    public int indexOf(String uuid) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }
}

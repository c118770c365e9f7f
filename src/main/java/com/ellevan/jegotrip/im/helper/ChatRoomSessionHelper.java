/*
 * Configures the NIM UI kit's chat room screens by mapping each message attachment class to the
 * view holder class that renders it and by installing one shared customization. That customization
 * offers album, photo, video and location actions. init registers the view holders first, then
 * passes the lazily built customization to NimUIKit. Because the customization is cached in a
 * static field, repeated init calls hand over the same object and action list.
 */
package com.ellevan.jegotrip.im.helper;

import com.ellevan.jegotrip.im.chatroom.viewholder.ChatRoomMsgViewHolderArticle;
import com.ellevan.jegotrip.im.chatroom.viewholder.ChatRoomMsgViewHolderAudio;
import com.ellevan.jegotrip.im.chatroom.viewholder.ChatRoomMsgViewHolderCoupon;
import com.ellevan.jegotrip.im.chatroom.viewholder.ChatRoomMsgViewHolderGoods;
import com.ellevan.jegotrip.im.chatroom.viewholder.ChatRoomMsgViewHolderLocation;
import com.ellevan.jegotrip.im.chatroom.viewholder.ChatRoomMsgViewHolderPoi;
import com.ellevan.jegotrip.im.chatroom.viewholder.ChatRoomMsgViewHolderPoiOld;
import com.ellevan.jegotrip.im.chatroom.viewholder.ChatRoomMsgViewHolderVideo;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.chatroom.ChatRoomSessionCustomization;
import com.netease.nim.uikit.business.session.actions.AlbumAction;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.LocationAction;
import com.netease.nim.uikit.business.session.actions.TakePhotoAction;
import com.netease.nim.uikit.business.session.actions.TakeVideoAction;
import com.netease.nim.uikit.business.session.extension.JegotripArticleAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripCouponAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripGoodsAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripPoiAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripPoiNewAttachment;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;

import java.util.ArrayList;

public class ChatRoomSessionHelper {

    /**
     * Null until the first getChatRoomSessionCustomization call, then kept for the life of the
     * process.
     */
    private static ChatRoomSessionCustomization customization;
    /**
     * Builds the customization and its action list only on the first call; later calls return the
     * same instance without creating new actions.
     */
    private static ChatRoomSessionCustomization getChatRoomSessionCustomization() {
        if (customization == null) {
            customization = new ChatRoomSessionCustomization();

            ArrayList<BaseAction> actions = new ArrayList<BaseAction>();
            actions.add(new AlbumAction());
            actions.add(new TakePhotoAction());
            actions.add(new TakeVideoAction());
            actions.add(new LocationAction());
            customization.actions = actions;
        }
        return customization;
    }

    /**
     * Each call re-registers every view holder mapping and sets the cached customization again.
     */
    public static void init() {
        registerViewHolders();
        // 设置聊天室会话界面定制化选项
        NimUIKit.setCommonChatRoomSessionCustomization(getChatRoomSessionCustomization());
    }

    private static void registerViewHolders() {
        // Each call maps one attachment class to one view holder class, covering the SDK's
        // built-in audio, video and location attachments here.
        NimUIKit.registerChatRoomMsgItemViewHolder(AudioAttachment.class, ChatRoomMsgViewHolderAudio.class);
        NimUIKit.registerChatRoomMsgItemViewHolder(VideoAttachment.class, ChatRoomMsgViewHolderVideo.class);
        NimUIKit.registerChatRoomMsgItemViewHolder(LocationAttachment.class, ChatRoomMsgViewHolderLocation.class);

        NimUIKit.registerChatRoomMsgItemViewHolder(JegotripGoodsAttachment.class, ChatRoomMsgViewHolderGoods.class);
        NimUIKit.registerChatRoomMsgItemViewHolder(JegotripArticleAttachment.class, ChatRoomMsgViewHolderArticle.class);
        NimUIKit.registerChatRoomMsgItemViewHolder(JegotripCouponAttachment.class, ChatRoomMsgViewHolderCoupon.class);

        // The new and old POI attachments are separate classes with separate view holders, so
        // messages carrying either class get a renderer.
        NimUIKit.registerChatRoomMsgItemViewHolder(JegotripPoiNewAttachment.class, ChatRoomMsgViewHolderPoi.class);
        NimUIKit.registerChatRoomMsgItemViewHolder(JegotripPoiAttachment.class, ChatRoomMsgViewHolderPoiOld.class);
    }
}

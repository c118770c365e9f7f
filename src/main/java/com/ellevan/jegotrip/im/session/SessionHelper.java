/*
 * Wires the app's IM features into the NIM UIKit and wraps the UIKit calls that open chats. init
 * registers a row class for each app-specific attachment type, gives one-to-one and team sessions
 * the same set of input actions, and installs a LocationProvider that routes location picking and
 * map viewing to the app's Amap activities. startP2PSession and startTeamSession only delegate to
 * NimUIKit, so init has to run before them for the custom cards, actions and maps to take effect.
 */
package com.ellevan.jegotrip.im.session;

import android.content.Context;
import android.content.Intent;

import com.ellevan.jegotrip.im.location.activity.LocationAmapActivity;
import com.ellevan.jegotrip.im.location.activity.LocationExtras;
import com.ellevan.jegotrip.im.location.activity.NavigationAmapActivity;
import com.ellevan.jegotrip.im.session.viewholder.MsgViewHolderJegotripArticle;
import com.ellevan.jegotrip.im.session.viewholder.MsgViewHolderJegotripCoupon;
import com.ellevan.jegotrip.im.session.viewholder.MsgViewHolderJegotripEvent;
import com.ellevan.jegotrip.im.session.viewholder.MsgViewHolderJegotripGoods;
import com.ellevan.jegotrip.im.session.viewholder.MsgViewHolderJegotripMessage;
import com.ellevan.jegotrip.im.session.viewholder.MsgViewHolderJegotripNotification;
import com.ellevan.jegotrip.im.session.viewholder.MsgViewHolderJegotripOrder;
import com.ellevan.jegotrip.im.session.viewholder.MsgViewHolderJegotripPoi;
import com.ellevan.jegotrip.im.session.viewholder.MsgViewHolderJegotripPoiNew;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.AlbumAction;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.LocationAction;
import com.netease.nim.uikit.business.session.actions.TakePhotoAction;
import com.netease.nim.uikit.business.session.actions.TakeVideoAction;
import com.netease.nim.uikit.business.session.extension.JegotripArticleAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripCouponAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripEventAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripGoodsAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripMessageAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripNotificationAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripOrderAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripPoiAttachment;
import com.netease.nim.uikit.business.session.extension.JegotripPoiNewAttachment;

import java.util.ArrayList;

/**
 * 单聊和群聊: 打开会话; 初始化时注册应用的卡片消息的显示方式, 会话里的操作和选位置的页面
 */
public class SessionHelper {

    public static void init() {
        // Registration must be done before messages with these attachments are shown, because
        // UIKit picks each row class from these pairs.
        registerViewHolders();
        // customization() is called once per session type, so one-to-one and team sessions get
        // separate SessionCustomization objects with equal action lists rather than one shared
        // instance.
        NimUIKit.setCommonP2PSessionCustomization(customization());
        NimUIKit.setCommonTeamSessionCustomization(customization());
        // One provider covers both directions: picking a location to send, and opening a received
        // one on a map.
        NimUIKit.setLocationProvider(new LocationProvider() {
            @Override
            public void requestLocation(Context context, Callback callback) {
                // Passes the UIKit callback straight to the Amap picking screen; nothing is
                // reported back from this method.
                LocationAmapActivity.start(context, callback);
            }

            @Override
            public void openMap(Context context, double longitude, double latitude, String address) {
                // UIKit passes longitude before latitude, and each value goes under its own
                // LocationExtras key, so the argument order matters only in this signature.
                Intent intent = new Intent(context, NavigationAmapActivity.class);
                intent.putExtra(LocationExtras.LONGITUDE, longitude);
                intent.putExtra(LocationExtras.LATITUDE, latitude);
                intent.putExtra(LocationExtras.ADDRESS, address);
                context.startActivity(intent);
            }
        });
    }

    private static SessionCustomization customization() {
        SessionCustomization customization = new SessionCustomization();
        // Actions are added in the order album, photo, video, location, and this list replaces
        // customization.actions as a whole.
        ArrayList<BaseAction> actions = new ArrayList<BaseAction>();
        actions.add(new AlbumAction());
        actions.add(new TakePhotoAction());
        actions.add(new TakeVideoAction());
        actions.add(new LocationAction());
        customization.actions = actions;
        return customization;
    }

    /**
     * Nine pairs, each linking one custom attachment class to the row class that draws it.
     */
    private static void registerViewHolders() {
        NimUIKit.registerMsgItemViewHolder(JegotripPoiAttachment.class, MsgViewHolderJegotripPoi.class);
        NimUIKit.registerMsgItemViewHolder(JegotripPoiNewAttachment.class, MsgViewHolderJegotripPoiNew.class);
        NimUIKit.registerMsgItemViewHolder(JegotripOrderAttachment.class, MsgViewHolderJegotripOrder.class);
        NimUIKit.registerMsgItemViewHolder(JegotripMessageAttachment.class, MsgViewHolderJegotripMessage.class);
        NimUIKit.registerMsgItemViewHolder(JegotripNotificationAttachment.class, MsgViewHolderJegotripNotification.class);
        NimUIKit.registerMsgItemViewHolder(JegotripEventAttachment.class, MsgViewHolderJegotripEvent.class);
        NimUIKit.registerMsgItemViewHolder(JegotripGoodsAttachment.class, MsgViewHolderJegotripGoods.class);
        NimUIKit.registerMsgItemViewHolder(JegotripCouponAttachment.class, MsgViewHolderJegotripCoupon.class);
        NimUIKit.registerMsgItemViewHolder(JegotripArticleAttachment.class, MsgViewHolderJegotripArticle.class);
    }

    /**
     * Delegates unchanged; the custom actions and cards apply only if init has run.
     */
    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    public static void startTeamSession(Context context, String teamId) {
        NimUIKit.startTeamSession(context, teamId);
    }
}

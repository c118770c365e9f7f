package com.netease.nim.uikit.business.session.extension;

/**
 * 自定义消息类型定义
 */
public interface CustomAttachmentType {

    /**
     * 贴图消息
     */
    int Sticker = 3;

    /**
     * 阅后即焚
     */
    int SnapChat = 2;

    /**
     * 猜拳消息
     */
    int Guess = 1;

    /**
     * POI-cell消息
     */
    int JEGOTRIP_POI = 10001;
    /**
     * POI-cell消息
     */
    int JEGOTRIP_POI_NEW = 10009;
    /**
     * 订单-cell消息
     */
    int JEGOTRIP_ORDER = 10003;
    /**
     * 商城-订单-cell消息
     */
    int JEGOTRIP_MALL_ORDER = 10005;
    /**
     * 互动消息-cell消息
     */
    int JEGOTRIP_MESSAGE = 10004;

    /**
     * 活动-cell消息
     */
    int JEGOTRIP_EVENT = 10007;

    /**
     * 商品-cell消息
     */
    int JEGOTRIP_GOODS = 10008;
    /**
     * 卡券-cell消息
     */
    int JEGOTRIP_COUPON = 10010;
    /**
     * 文章-cell消息
     */
    int JEGOTRIP_ARTICLE = 10011;

    /**
     * 通知消息-cell消息
     */
    int JEGOTRIP_NOTIFICATION = 10006;
}

/*
 * A content block with title, content, an order string, and a type field for which text, image and
 * link codes are defined.
 */
package com.ellevan.jegotrip.traffic.entity;

public class FlowContentEntity {
    /**文本*/
    public static final String TYPE_TEXT = "1";
    /**图片*/
    public static final String TYPE_IMAGE = "2";
    /**链接*/
    public static final String TYPE_LINK = "3";
    /**类型*/
    public String type;
    /** 标题*/
    public String title;
    /** 内容*/
    public String content;
    public String order;
}

/*
 * Holds fixed share texts and links, plus mutable static fields through which one page hands the
 * content to share, and extra data for React Native pages, to another page. The default titles and
 * descriptions all reuse the same share text.
 */
package com.ellevan.jegotrip;

import com.ellevan.jegotrip2.base.GlobalVariable;

/**
 * 常量, 以及页面之间传递的分享内容和 RN 附加数据
 */
public class Constants {

    /**
     * 商家号
     */
    public static final String STORE_NO = "1";

    // 默认分享文案
    public static final String SHARE_TEXT = "出境上网、打电话、游玩一站搞定";
    public static final String DEFAULT_SHARE_TITLE = "出境旅行好帮手";
    public static final String DEFAULT_SHARE_DESC = SHARE_TEXT;
    public static final String DESTINATION_SHARE_TITLE = "目的地推荐";
    public static final String DESTINATION_SHARE_DESC = SHARE_TEXT;
    public static final String SHARE_RECOMMEND_TITLE = "推荐你一个出境旅行好帮手";
    public static final String SHARE_RECOMMEND_DESC = SHARE_TEXT;
    /**
     * The link constants copy the web base URL from GlobalVariable once, when this class is first
     * loaded, so a later change to that value does not reach them.
     */
    public static final String SHARE_RECOMMEND_LINK = GlobalVariable.WEBLIFE.h5BaseUrl;
    public static final String DSOCIAL_TITLE = DEFAULT_SHARE_TITLE;
    public static final String DSOCIAL_CONTENT = SHARE_TEXT;
    public static final String DSOCIAL_LINK = GlobalVariable.WEBLIFE.h5BaseUrl;
    public static final String DSOCIAL_PIC = "";

    // 当前页面待分享的内容
    public static String shareUrl = "";
    /**
     * Each field starts as an empty string and keeps the last value any page set, since all pages
     * of the process share it.
     */
    public static String shareWebUrl = "";
    public static String shareTitle = "";
    public static String shareDesc = "";
    public static String shareContent = "";
    public static String shareImageUrl = "";
    public static String shareDomain = "";
    public static String shareExtraOne = "";
    public static String shareExtraTwo = "";
    public static String shareExtraThree = "";
    public static String shareExtraFour = "";
    public static String shareExtraFive = "";

    // RN 页面附加数据
    public static String extraStringOne = "";
    public static String extraStringTwo = "";
    public static String extraStringThree = "";
}

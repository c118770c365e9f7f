/*
 * Holds an interaction notice for a JEGOTRIP_MESSAGE custom message: the sender name in from, an
 * action code (TYPE_*), a target code (TARGET_*), and comments, title and url. parseData and
 * packData move these six fields to and from the envelope's data object. getShortDisplayText
 * combines action, target, from and title into a one-line summary.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

//互动消息
public class JegotripMessageAttachment extends CustomAttachment {

    private final String KEY_ACTION = "action";
    private final String KEY_FROM = "from";
    private final String KEY_COMMENTS = "comments";
    private final String KEY_TITLE = "title";
    private final String KEY_URL = "url";
    private final String KEY_TARGET = "target";

    /**
     * action and target are ints, so both default to 0; 0 matches no TYPE_* value but equals
     * TARGET_COMMODITY.
     */
    private int action;
    private String from;
    private String comments;

    /**
     * The TYPE_* and TARGET_* constants are the codes carried in the action and target fields.
     */
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_THUMB_UP = 2;
    public static final int TYPE_FAVORITE = 3;
    public static final int TYPE_REPLY = 4;//回复

    public static final int TARGET_COMMODITY = 0;//商品
    public static final int TARGET_ARTICLE = 1;//文章
    public static final int TARGET_MOOD = 2;//心情
    public static final int TARGET_POST = 3;//帖子
    public static final int TARGET_COMMENT = 4;//评论
    public static final int TARGET_POI = 5;//POI
    public static final int TARGET_PHOTO = 6;//照片

    private String title;
    private String url;
    private int target;

    public static final String CONTACT_NICKNAME   = "互动消息";

    public JegotripMessageAttachment() {
        super(CustomAttachmentType.JEGOTRIP_MESSAGE);
    }

    public int getAction() {
        return action;
    }

    public String getComments() {
        return comments;
    }

    public String getFrom() {
        return from;
    }



    /**
     * Builds the preview text from the action (TYPE_*) and target (TARGET_*) codes. For example,
     * action TYPE_THUMB_UP, target TARGET_COMMODITY, from "X" gives "X赞了你的商品". An action or like
     * target not handled here returns an empty string, and a null from is printed as "null".
     */
    public String getShortDisplayText() {
        String displayText = "";
        int action =getAction();
        if(TYPE_COMMENT==action)//评论
        {
            String sender = getFrom();
            // In the comment branch, article targets quote the title and photo targets get their
            // own wording. Every other target, including the default 0, gets the generic text.
            if(TARGET_ARTICLE==getTarget())//文章
            {

                displayText = sender+"评论了你的文章 《"+ getTitle() + "》";

            }
            else if (TARGET_PHOTO==getTarget()){//照片
                displayText = sender+"评论了你的照片:";
            }
            else{
                displayText = sender+"评论了你:";
            }
        }
        else if (TYPE_THUMB_UP==getAction()){//点赞
            String sender = getFrom();

            // The thumb-up branch has no catch-all, so an instance with no target key (target 0)
            // gives the product wording, e.g. from "A" yields "A赞了你的商品".
            if (getTarget()==TARGET_COMMODITY){
                displayText = sender +"赞了你的商品";
            }
            else if (TARGET_ARTICLE==getTarget()){
                displayText = sender +"赞了你的文章 《"+ getTitle() +"》";
            }
            else if (TARGET_MOOD==getTarget()){
                displayText = sender +"赞了你的心情";
            }
            else if (TARGET_POST==getTarget()){
                displayText = sender +"赞了你的帖子";
            }
            else if(TARGET_COMMENT==getTarget()){
                displayText = sender +"赞了你的评论：";
            }
            else if(TARGET_POI==getTarget()){
                displayText = sender +"赞了你的文章";
            }
            else if(TARGET_PHOTO==getTarget()){
                displayText = sender +"赞了你的照片";
            }

        }
        else if (TYPE_FAVORITE==getAction()){
            String sender = getFrom();
            // The favorite text always quotes the title, whatever the target.
            displayText = sender +"收藏了你的文章 《"+ getTitle() +"》";
        }
        else if (TYPE_REPLY==getAction()){
            String sender = getFrom();
            // The reply text ignores both target and title.
            displayText = sender +"回复了你:";
        }
        return displayText;
    }

    public int getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // The ints are written as JSON numbers, and by default fastjson drops any string field
        // that is null when serialising.
        data.put(KEY_ACTION, action);
        data.put(KEY_FROM, from);
        data.put(KEY_COMMENTS, comments);
        data.put(KEY_TITLE, title);
        data.put(KEY_URL, url);
        data.put(KEY_TARGET, target);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data.containsKey(KEY_ACTION)) {
            // getIntValue gives 0 for a null value. When the key is absent, the field keeps its
            // previous value, which is 0 on a new instance.
            action = data.getIntValue(KEY_ACTION);
        }

        if (data.containsKey(KEY_FROM)) {
            from = data.getString(KEY_FROM);
        }

        if (data.containsKey(KEY_COMMENTS)) {
            comments = data.getString(KEY_COMMENTS);
        }

        if (data.containsKey(KEY_TITLE)) {
            title = data.getString(KEY_TITLE);
        }

        if (data.containsKey(KEY_URL)) {
            url = data.getString(KEY_URL);
        }

        if (data.containsKey(KEY_TARGET)) {
            target = data.getIntValue(KEY_TARGET);
        }
    }
}

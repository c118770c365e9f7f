/*
 * Holds an article card's name, author, thumbnail and link for a custom message, written to and
 * read from JSON under fixed keys.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

//文章
public class JegotripArticleAttachment extends CustomAttachment {

    private final String KEY_NAME = "name";
    private final String KEY_AUTHOR = "author";
    private final String KEY_THUMBNAIL = "thumbnail";
    private final String KEY_LINK = "link";

    private String name;
    private String author;
    private String thumbnail;
    private String link;

    public JegotripArticleAttachment() {
        super(CustomAttachmentType.JEGOTRIP_ARTICLE);
    }

    /**
     * Builds a card to send; this() sets the article type before the fields are filled.
     */
    public JegotripArticleAttachment(String name, String author, String thumbnail, String link) {
        this();
        this.name = name;
        this.author = author;
        this.thumbnail = thumbnail;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLink() {
        return link;
    }

    /**
     * Puts all four keys every time, even when a field is null.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_NAME, name);
        data.put(KEY_AUTHOR, author);
        data.put(KEY_THUMBNAIL, thumbnail);
        data.put(KEY_LINK, link);
        return data;
    }

    /**
     * Only keys present in the data overwrite a field, so a missing key keeps the earlier value,
     * which is null on a new instance. For example, data with only name and link leaves author and
     * thumbnail null.
     */
    @Override
    protected void parseData(JSONObject data) {
        if (data.containsKey(KEY_NAME)) {
            name = data.getString(KEY_NAME);
        }
        if (data.containsKey(KEY_AUTHOR)) {
            author = data.getString(KEY_AUTHOR);
        }
        if (data.containsKey(KEY_THUMBNAIL)) {
            thumbnail = data.getString(KEY_THUMBNAIL);
        }
        if (data.containsKey(KEY_LINK)) {
            link = data.getString(KEY_LINK);
        }
    }
}

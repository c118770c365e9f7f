/*
 * Turns a JSON array of article or picture resources into ArticleEntity objects with public string
 * fields. Every value is kept as text, including counts and flags.
 */
package com.ellevan.jegotrip.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文章 图片 列表
 */
public class ArticleEntity {
    public String id;// 	资源ID
    public String name;// 	资源描述
    public String img;//资源图片
    public String type;// 	1文件 2多文件
    public String authorFace;// 	作者头像
    public String authorName;// 	作者名称
    public String staticPath;// 	资源地址
    public String pageViews;// 	浏览数
    public String comment;// 	点赞数
    public String isPraise;// 	是否被当前用户点过赞
    public String vModel;// 显示类型 1仅图片 2左边为图 右边为信息 3单个视频 4多个视频


    /**
     * 解析类型列表
     *
     * @param jsonArray json
     * @return 解析对象
     */
    public static List<ArticleEntity> parseJson(JSONArray jsonArray) {
        List<ArticleEntity> articleEntity = new ArrayList<>();
        if (jsonArray != null) {
            try {
                // If an element is not a JSON object, getJSONObject throws and the loop stops; the
                // list keeps the items already parsed. For [obj, "x", obj], only the first article
                // is returned.
                for (int i = 0; i < jsonArray.length(); i++) {
                    ArticleEntity article = new ArticleEntity();
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // optString returns "" for a missing key, so every field of a parsed article
                    // is non-null.
                    article.id = obj.optString("id");
                    article.name = obj.optString("name");
                    article.img = obj.optString("img");
                    article.type = obj.optString("type");
                    article.authorFace = obj.optString("authorFace");
                    article.authorName = obj.optString("authorName");
                    article.staticPath = obj.optString("staticPath");
                    article.pageViews = obj.optString("pageViews");
                    article.comment = obj.optString("comment");
                    article.isPraise = obj.optString("isPraise");
                    article.vModel = obj.optString("vModel");
                    articleEntity.add(article);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return articleEntity;
    }

}

/*
 * Parses a JSON array of membership options into entities, each with its purchase notes read from
 * a nested content_list array.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会员购买页面会员级别数据，含多条PurchaseNoteEntity
 */
public class MemberPackageEntity implements Serializable {
    /**
     * Level codes that level is compared against; a missing level reads as 0 and matches none of
     * them.
     */
    public final static int LEVEL_COMMON = 1;
    public final static int LEVEL_VIP_MONTH = 2;
    public final static int LEVEL_VIP_YEAR = 3;
    public final static int LEVEL_VIP_QUARTER = 6;

    public int level;
    public String commodity_id;
    public String commodity_name;
    /**
     * optDouble yields NaN when price is missing or not numeric, so test it with Double.isNaN;
     * orgin_price, by contrast, stays text.
     */
    public double price;
    public String currency_code;
    public String orgin_price;
    public String discount_remark;
    public String store_id;

    /**
     * Starts as an empty list, so an option with no content_list still returns a non-null list.
     */
    public List<PurchaseNoteEntity> purchaseNoteEntities = new ArrayList<>();

    /**
     * Never returns null: a null array gives an empty list. getJSONObject throws when an element
     * is not an object, and the single outer catch then ends parsing, keeping the options finished
     * so far. Example: for [A, B, C] where B's content_list holds a number, B is never added and C
     * is never read, so the result is [A].
     */
    public static List<MemberPackageEntity> parseJson(JSONArray array) {
        List<MemberPackageEntity> list = new ArrayList<>();

        if (array != null) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    MemberPackageEntity entity = new MemberPackageEntity();

                    JSONObject obj = array.getJSONObject(i);
                    entity.level = obj.optInt("level");
                    entity.commodity_id = obj.optString("commodity_id");
                    entity.commodity_name = obj.optString("commodity_name");
                    entity.price = obj.optDouble("price");
                    entity.currency_code = obj.optString("currency_code");
                    entity.orgin_price = obj.optString("orgin_price");
                    entity.discount_remark = obj.optString("discount_remark");
                    entity.store_id = obj.optString("store_id");

                    JSONArray contentList = obj.optJSONArray("content_list");
                    if (contentList != null) {
                        for (int j = 0; j < contentList.length(); j++) {
                            PurchaseNoteEntity purchaseNoteEntity = new PurchaseNoteEntity();

                            JSONObject note = contentList.getJSONObject(j);
                            purchaseNoteEntity.order = note.optInt("order");
                            purchaseNoteEntity.type = note.optInt("type");
                            purchaseNoteEntity.title = note.optString("title");
                            purchaseNoteEntity.content = note.optString("content");
                            entity.purchaseNoteEntities.add(purchaseNoteEntity);
                        }
                    }

                    list.add(entity);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }
}

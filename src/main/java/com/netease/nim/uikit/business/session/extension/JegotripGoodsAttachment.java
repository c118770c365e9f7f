/*
 * Holds a product card's name, price, discounted price, thumbnail and link for a custom message,
 * converted to and from JSON under fixed keys. Prices are kept as strings exactly as given or
 * parsed, with no numeric handling.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

//商品
public class JegotripGoodsAttachment extends CustomAttachment {

    private final String KEY_NAME = "name";
    private final String KEY_PRICE = "price";
    /**
     * This key is camel case, unlike the single-word keys around it.
     */
    private final String KEY_DISCOUNT_PRICE = "discountPrice";
    private final String KEY_THUMBNAIL = "thumbnail";
    private final String KEY_LINK = "link";

    private String name;
    private String price;
    private String discountPrice;
    private String thumbnail;
    private String link;

    public JegotripGoodsAttachment() {
        super(CustomAttachmentType.JEGOTRIP_GOODS);
    }

    /**
     * Builds a card to send; this() sets the goods type before the fields are filled.
     */
    public JegotripGoodsAttachment(String name, String price, String discountPrice, String thumbnail, String link) {
        this();
        this.name = name;
        this.price = price;
        this.discountPrice = discountPrice;
        this.thumbnail = thumbnail;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLink() {
        return link;
    }

    /**
     * Puts all five keys every time, even for null fields.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_NAME, name);
        data.put(KEY_PRICE, price);
        data.put(KEY_DISCOUNT_PRICE, discountPrice);
        data.put(KEY_THUMBNAIL, thumbnail);
        data.put(KEY_LINK, link);
        return data;
    }

    /**
     * Only present keys overwrite fields, and absent keys keep the earlier value. getString turns
     * a numeric JSON price such as 9.9 into the string "9.9".
     */
    @Override
    protected void parseData(JSONObject data) {
        if (data.containsKey(KEY_NAME)) {
            name = data.getString(KEY_NAME);
        }
        if (data.containsKey(KEY_PRICE)) {
            price = data.getString(KEY_PRICE);
        }
        if (data.containsKey(KEY_DISCOUNT_PRICE)) {
            discountPrice = data.getString(KEY_DISCOUNT_PRICE);
        }
        if (data.containsKey(KEY_THUMBNAIL)) {
            thumbnail = data.getString(KEY_THUMBNAIL);
        }
        if (data.containsKey(KEY_LINK)) {
            link = data.getString(KEY_LINK);
        }
    }
}

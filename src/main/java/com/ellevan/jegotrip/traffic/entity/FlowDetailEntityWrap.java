/*
 * Turns a JSON detail response into a tree of plan entries and a flat list of content blocks.
 * parseFlowDetailData is the entry point. It copies the top-level country, network and store
 * strings. It hands each element of "subs" to the recursive parseFlowDetailEntity, which fills
 * FlowDetailEntity nodes with their ProductEntity lists and child nodes, and each element of
 * "flowContentVoList" to parseFlowContentVoEntity. Parsing is lenient: absent string keys become
 * empty strings through optString, and most failures are printed and swallowed, so the entry point
 * returns an object even when it is only partly filled. findFlowContentByProductId then searches
 * the parsed content blocks.
 */
package com.ellevan.jegotrip.traffic.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both lists start as empty lists, so a result built from null or sparse input still has lists
 * that can be iterated.
 */
public class FlowDetailEntityWrap {
    public String countryCode;
    public String netType;
    public String storeId;
    /**
     * Holds only the top-level (level 1) nodes; deeper nodes are reached through each node's
     * childFlowDetailEntitys.
     */
    public List<FlowDetailEntity> details = new ArrayList<FlowDetailEntity>();
    public List<FlowContentVoEntity> flowContentVoEntities = new ArrayList<>();


    /**
     * Fills the given entity in place and leaves it untouched for null JSON. The three ids are set
     * before the array is read. If "flowContent" is absent or not an array, getJSONArray throws,
     * the exception is printed, and the entity keeps its ids with an empty contents list.
     */
    private static void parseFlowContentVoEntity(FlowContentVoEntity flowContentVoEntity, JSONObject jsonObject) {
        if (jsonObject != null) {
            String id = jsonObject.optString("id");
            String classifId = jsonObject.optString("classifId");
            String commodityId = jsonObject.optString("commodityId");

            flowContentVoEntity.id = id;
            flowContentVoEntity.classifId = classifId;
            flowContentVoEntity.commodityId = commodityId;
            //content内容
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("flowContent");
                if (jsonArray != null && jsonArray.length() > 0) {
                    // Entries are appended in array order; the "order" value is stored as a string
                    // and is not used for sorting here. If element i is not an object,
                    // getJSONObject throws and the loop stops, keeping entries 0 to i-1.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject flowContentJsonObj = jsonArray.getJSONObject(i);
                        FlowContentEntity flowContentEntity = new FlowContentEntity();
                        String order = flowContentJsonObj.optString("order");
                        String type = flowContentJsonObj.optString("type");
                        String title = flowContentJsonObj.optString("title");
                        String content = flowContentJsonObj.optString("content");
                        flowContentEntity.order = order;
                        flowContentEntity.type = type;
                        flowContentEntity.title = title;
                        flowContentEntity.content = content;
                        flowContentVoEntity.contents.add(flowContentEntity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always returns a new wrapper. For null input its strings stay null and its lists stay empty.
     */
    public static FlowDetailEntityWrap parseFlowDetailData(JSONObject jsonObject) {
        FlowDetailEntityWrap flowDetailEntityWrap = new FlowDetailEntityWrap();
        if (jsonObject != null) {
            try {
                String countryCode = jsonObject.optString("countryCode");
                String netType = jsonObject.optString("netType");
                String storeId = jsonObject.optString("storeId");

                flowDetailEntityWrap.countryCode = countryCode;
                flowDetailEntityWrap.netType = netType;
                flowDetailEntityWrap.storeId = storeId;

                // optJSONArray gives null when the key is absent or is not an array, so the loop
                // is simply skipped.
                JSONArray jsonArray = jsonObject.optJSONArray("subs");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A non-object element throws here and jumps to the outer catch. The rest
                        // of "subs" and the whole "flowContentVoList" are then skipped, though
                        // entries already added remain. For example, subs [{...}, 5, {...}] yields
                        // one detail and no content blocks.
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        if (jsonObj != null) {
                            FlowDetailEntity flowDetailEntity = new FlowDetailEntity();
                            // Top-level entries go through the two-argument overload, so they get
                            // level 1.
                            parseFlowDetailEntity(flowDetailEntity, jsonObj);
                            flowDetailEntityWrap.details.add(flowDetailEntity);
                        }
                    }
                }

                JSONArray flowContentVoListJsonArr = jsonObject.optJSONArray("flowContentVoList");
                if (flowContentVoListJsonArr != null && flowContentVoListJsonArr.length() > 0) {
                    for (int i = 0; i < flowContentVoListJsonArr.length(); i++) {
                        JSONObject flowContentVoJSonObj = flowContentVoListJsonArr.getJSONObject(i);
                        if (flowContentVoJSonObj != null) {
                            FlowContentVoEntity flowContentVoEntity = new FlowContentVoEntity();
                            parseFlowContentVoEntity(flowContentVoEntity, flowContentVoJSonObj);
                            flowDetailEntityWrap.flowContentVoEntities.add(flowContentVoEntity);
                        }
                    }
                }


            } catch (Exception e) {
                // Also catches runtime exceptions from the recursive parser, so the caller gets
                // whatever was built before the failure.
                e.printStackTrace();
            }
        }
        return flowDetailEntityWrap;
    }

    /**
     * Fixes the starting depth at 1 for entries directly under the response's "subs".
     */
    private static void parseFlowDetailEntity(FlowDetailEntity flowDetailEntity, JSONObject jsonObject) {
        parseFlowDetailEntity(flowDetailEntity, jsonObject, 1);
    }

    /**
     * Linear search that compares productId with each block's id field, not with commodityId or
     * classifId. If ids repeat, the first match in list order wins. It returns null when nothing
     * matches or the list is empty. productId must be non-null because equals is called on it.
     */
    public FlowContentVoEntity findFlowContentByProductId(String productId) {
        if (flowContentVoEntities.size() > 0) {
            for (FlowContentVoEntity flowContentVoEntity : flowContentVoEntities) {
                if (productId.equals(flowContentVoEntity.id)) {
                    return flowContentVoEntity;
                }
            }
        }
        return null;
    }

    /**
     * Reads this node's own strings, then builds one ProductEntity per "products" element, then
     * recurses into "subs" with level + 1. Nesting depth follows the input: a root whose children
     * have children yields levels 1, 2 and 3.
     */
    private static void parseFlowDetailEntity(FlowDetailEntity flowDetailEntity, JSONObject jsonObject, int level) {
        if (jsonObject != null) {
            String days = jsonObject.optString("days");
            String describe = jsonObject.optString("describe");
            String price = jsonObject.optString("price");
            String type = jsonObject.optString("type");
            String payType = jsonObject.optString("payType");
            String payMethod = jsonObject.optString("payMethod");
            String cornerMark = jsonObject.optString("cornerMark");
            // These keys also appear inside each product; those are read into separate inner_
            // variables so the two levels do not overwrite each other.
            String product_id = jsonObject.optString("product_id");
            String product_name = jsonObject.optString("product_name");
            String muti_country = jsonObject.optString("muti_country");
            String min_price = jsonObject.optString("min_price");
            String background_img = jsonObject.optString("background_img");
            String country_code = jsonObject.optString("country_code");    //国家代码（地区代码）

            JSONArray jsonArray = jsonObject.optJSONArray("products");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The try sits inside the loop, so a non-object product element is printed and
                    // skipped and the loop moves on to the next one. The top-level loop instead
                    // stops at the first bad element.
                    try {
                        JSONObject productObject = jsonArray.getJSONObject(i);
                        if (productObject != null) {
                            String describeStr = productObject.optString("describe");
                            String typeStr = productObject.optString("type");
                            String totalmb = productObject.optString("totalmb");
                            String priceStr = productObject.optString("price");
                            String photo = productObject.optString("photo");
                            String unitused = productObject.optString("unitused");
                            String unitnotused = productObject.optString("unitnotused");

                            String contentId = productObject.optString("contentId");
                            String inner_product_id = productObject.optString("product_id");
                            String inner_product_name = productObject.optString("product_name");
                            String sub_type = productObject.optString("sub_type");
                            String inner_country_code = productObject.optString("country_code");
                            String operatorname = productObject.optString("operatorname");
                            String net_type = productObject.optString("net_type");
                            String noofday = productObject.optString("noofday");
                            String flow_type = productObject.optString("flow_type");
                            String currency_code = productObject.optString("currency_code");
                            String sold_out_time = productObject.optString("sold_out_time");
                            String consumer_user_id = productObject.optString("consumer_user_id");
                            String consumer_use_phone = productObject.optString("consumer_use_phone");
                            String net_flow = productObject.optString("net_flow");
                            String content_list = productObject.optString("content_list");
                            String voice_type = productObject.optString("voice_type");
                            String voice_minute = productObject.optString("voice_minute");
                            String support_pay = productObject.optString("support_pay");
                            String sms_code = productObject.optString("sms_code");
                            String support_country = productObject.optString("support_country");
                            String max_price = productObject.optString("max_price");
                            String orgin_price = productObject.optString("orgin_price");
                            String discount_remark = productObject.optString("discount_remark");
                            String net_desc = productObject.optString("net_desc");
                            String pay_desc = productObject.optString("pay_desc");
                            String index_desc = productObject.optString("index_desc");
                            String destination_desc = productObject.optString("destination_desc");   //目的地套餐描述
                            String inner_muti_country = productObject.optString("muti_country");
                            String activityId = productObject.optString("activityId");  //活动id
                            String miniPrice = productObject.optString("miniPrice");
                            String commodityStrategyId = productObject.optString("commodityStrategyId");

                            // Each string read above is copied to the field of the same meaning;
                            // absent keys leave empty strings, not null.
                            ProductEntity productEntity = new ProductEntity();
                            productEntity.describe = describeStr;
                            productEntity.type = typeStr;
                            productEntity.totalmb = totalmb;
                            productEntity.price = priceStr;
                            productEntity.photo = photo;
                            productEntity.unitused = unitused;
                            productEntity.unitnotused = unitnotused;
                            productEntity.contentId = contentId;
                            productEntity.product_id = inner_product_id;
                            productEntity.product_name = inner_product_name;
                            productEntity.sub_type = sub_type;
                            productEntity.country_code = inner_country_code;
                            productEntity.operatorname = operatorname;
                            productEntity.net_type = net_type;
                            productEntity.noofday = noofday;
                            productEntity.flow_type = flow_type;
                            productEntity.currency_code = currency_code;
                            productEntity.sold_out_time = sold_out_time;
                            productEntity.consumer_user_id = consumer_user_id;
                            productEntity.consumer_use_phone = consumer_use_phone;
                            productEntity.net_flow = net_flow;
                            productEntity.content_list = content_list;
                            productEntity.voice_type = voice_type;
                            productEntity.voice_minute = voice_minute;
                            productEntity.support_pay = support_pay;
                            productEntity.sms_code = sms_code;
                            productEntity.support_country = support_country;
                            productEntity.max_price = max_price;
                            productEntity.orgin_price = orgin_price;
                            productEntity.discount_remark = discount_remark;
                            productEntity.net_desc = net_desc;
                            productEntity.pay_desc = pay_desc;
                            productEntity.index_desc = index_desc;
                            productEntity.destination_desc = destination_desc;
                            productEntity.muti_country = inner_muti_country;
                            productEntity.activityId = activityId;
                            productEntity.miniPrice = miniPrice;
                            productEntity.commodityStrategyId = commodityStrategyId;
                            // Products keep the order of the JSON array.
                            flowDetailEntity.products.add(productEntity);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            flowDetailEntity.days = days;
            flowDetailEntity.describe = describe;
            flowDetailEntity.price = price;
            flowDetailEntity.type = type;
            flowDetailEntity.payType = payType;
            flowDetailEntity.payMethod = payMethod;
            flowDetailEntity.cornerMark = cornerMark;
            flowDetailEntity.product_id = product_id;
            flowDetailEntity.product_name = product_name;
            flowDetailEntity.muti_country = muti_country;
            flowDetailEntity.min_price = min_price;
            flowDetailEntity.background_img = background_img;
            flowDetailEntity.country_code = country_code;
            // Records depth: 1 for top-level entries, plus one for each nested "subs" level.
            flowDetailEntity.level = level;

            JSONArray subJsonArray = jsonObject.optJSONArray("subs");
            if (subJsonArray != null && subJsonArray.length() > 0) {
                for (int i = 0; i < subJsonArray.length(); i++) {
                    try {
                        JSONObject subJsonObject = subJsonArray.getJSONObject(i);
                        if (subJsonObject != null) {
                            FlowDetailEntity entity = new FlowDetailEntity();
                            // The parent link is set before recursing, so the finished tree can be
                            // walked both down and up.
                            entity.parentFlowDetailEntity = flowDetailEntity;
                            parseFlowDetailEntity(entity, subJsonObject, level + 1);
                            // The child is attached only after its whole subtree is parsed; a
                            // child whose own subtree failed part way is still added with what was
                            // parsed.
                            flowDetailEntity.childFlowDetailEntitys.add(entity);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

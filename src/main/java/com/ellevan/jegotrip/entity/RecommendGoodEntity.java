/*
 * Turns a JSON array of recommended goods into a list of entities with public string fields, and
 * can also build placeholder entries that carry no product data. parseJson copies each element's
 * keys one for one into a new entity and collects them in array order. The boolean constructor
 * only sets the placeholder flag and leaves every string field null.
 */
package com.ellevan.jegotrip.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendGoodEntity {
	
	public String datId;
	public String encryptDtaId;
	public String productCode;
	public String name;
	public String productImg;		// 图片
	public String productType;
	public String productSubType;
	public String countryId;
	public String cityId;
	public String currency;		// 币种
	public String price;		// 价格
	public String originalPrice;	// 原价格
	public String supplierId;
	public String supplierName;
	public String supplierLabel;  // 商家标签
	public String sellCnt;
	public boolean isMoreFakeData;  //是否只是占位符
	
	
	/*******************************************************
	 * 功能描述: 解析推荐商品
	 *
	 * @param array
	 * @return
	 */
	public static List<RecommendGoodEntity> parseJson(JSONArray array){
		List<RecommendGoodEntity> goodList = new ArrayList<>();
		try {
			if(array != null){
				for(int i = 0; i < array.length(); i++){
					RecommendGoodEntity good = new RecommendGoodEntity();
					// getJSONObject throws when an element is not an object, and the catch below
					// then ends parsing. For example, a three-element array whose second element
					// is a number yields a list holding only the first good.
					JSONObject item = array.getJSONObject(i);
					// optString returns an empty string for an absent key, so missing fields read
					// as empty rather than null.
					good.datId           = item.optString("datId");
					good.encryptDtaId    = item.optString("encryptDtaId");
					good.productCode     = item.optString("productCode");
					good.name            = item.optString("name");
					good.productImg      = item.optString("productImg");
					good.productType     = item.optString("productType");
					good.productSubType  = item.optString("productSubType");
					good.countryId       = item.optString("countryId");
					good.cityId          = item.optString("cityId");
					good.currency        = item.optString("currency");
					good.price           = item.optString("price");
					good.originalPrice   = item.optString("originalPrice");
					good.supplierId      = item.optString("supplierId");
					good.supplierName    = item.optString("supplierName");
					good.supplierLabel   = item.optString("supplierLabel");
					good.sellCnt         = item.optString("sellCnt");
					goodList.add(good);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return goodList;
	}

	public RecommendGoodEntity() {
	}

	public RecommendGoodEntity(boolean isMoreFakeData) {
		this.isMoreFakeData = isMoreFakeData;
	}
}

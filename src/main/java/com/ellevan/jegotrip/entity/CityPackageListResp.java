/*
 * Parses a city package list reply, whose body is a JSON array, into a list of CityPackageProduct
 * objects. The parse method must run before getCityPackageProductList, which returns null until a
 * parse gets past the body lookup.
 */
package com.ellevan.jegotrip.entity;

import com.ellevan.jegotrip.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityPackageListResp {

    private String TAG = "CityPackageListResp";

    private List<CityPackageProduct> cityPackageProductList;

    public List<CityPackageProduct> getCityPackageProductList() {
        return cityPackageProductList;
    }


    /**
     * 解析城市包列表
     * @param result
     */
    public void parseCityPackageListResponse(String result) {
        // A null result returns early and leaves any previous list in place.
        if (result == null) {
            Log.d(TAG, "response is null!");
            return;
        }
        try {
            JSONObject cityPackage = new JSONObject(result);
            Log.d(TAG, "cityPackage = " + cityPackage.toString());
            if (cityPackage != null) {
                // getJSONArray throws when body is missing or is not an array, unlike the opt
                // methods used elsewhere. Such a reply only logs the error and keeps the previous
                // list.
                JSONArray cityPackageList = cityPackage.getJSONArray("body");
                Log.d(TAG, "cityPackageList = " + cityPackageList);
                // Replaced only after body parses, so an empty body array yields an empty list,
                // not null.
                cityPackageProductList = new ArrayList<CityPackageProduct>();
                if (cityPackageList != null && cityPackageList.length() > 0) {
                    for (int i = 0; i < cityPackageList.length(); i++) {
                        CityPackageProduct cityPackageProduct = new CityPackageProduct();
                        JSONObject cityPackageObject = cityPackageList.optJSONObject(i);
                        // Elements that are not JSON objects are skipped, so the list can be
                        // shorter than the array.
                        if (cityPackageObject != null) {
                            cityPackageProduct.setProductId(cityPackageObject.optString("product_id"));
                            cityPackageProduct.setProductName(cityPackageObject.optString("product_name"));
                            cityPackageProduct.setDays(cityPackageObject.optString("days"));
                            // The JSON key is descrip, and its value is stored through
                            // setDescripe.
                            cityPackageProduct.setDescripe(cityPackageObject.optString("descrip"));
                            cityPackageProduct.setPrice(cityPackageObject.optString("price"));
                            // Read as an int. optInt gives 0 when the key is missing or cannot be
                            // converted to a number.
                            cityPackageProduct.setType(cityPackageObject.optInt("type"));
                            cityPackageProduct.setMuti_country(cityPackageObject.optString("muti_country"));
                            cityPackageProductList.add(cityPackageProduct);
                        }
                    }
                } else {
                    Log.d(TAG, "cityPackageList cannot analysis! ");
                }
            } else {
                Log.d(TAG, "cityPackage cannot analysis! ");
            }
        } catch (JSONException e) {
            Log.error(TAG, "e : " + e);
        }
    }

}

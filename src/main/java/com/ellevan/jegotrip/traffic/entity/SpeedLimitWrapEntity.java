/*
 * Parses a coded JSON response into a summary plus a per-country list of SpeedLimitEntity. The
 * result is null unless the text is non-empty, parses as JSON, has code "0" and has an object
 * "body".
 */
package com.ellevan.jegotrip.traffic.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpeedLimitWrapEntity implements Serializable {
    public String describe;
    public String countryName;
    public String countryCname;
    public String roamingSpeedLimit;
    public String remark;
    public List<SpeedLimitEntity> speedLimitEntities = new ArrayList<SpeedLimitEntity>();

    /**
     * Returns null for empty or null text, for malformed JSON, for any other code, or for a
     * missing body.
     */
    public static SpeedLimitWrapEntity parseJson(String response){
        if(TextUtils.isEmpty(response)){
            return null;
        }
        SpeedLimitWrapEntity speedLimitWrapEntity = null;
        try {
            JSONObject rootObj = new JSONObject(response);
            String code = rootObj.optString("code");
            // optString turns a numeric 0 into "0", so both {"code":0} and {"code":"0"} pass this
            // check.
            if("0".equals(code)){
                JSONObject bodyObj = rootObj.optJSONObject("body");
                if(bodyObj != null) {
                    // The result object is created only here. A failure before this point returns
                    // null, and a failure after it returns this partly filled object.
                    speedLimitWrapEntity = new SpeedLimitWrapEntity();
                    String describe = bodyObj.optString("describe");
                    String countryName = bodyObj.optString("countryName");
                    String countryCname = bodyObj.optString("countryCname");
                    String roamingSpeedLimit = bodyObj.optString("roamingSpeedLimit");
                    String remark = bodyObj.optString("remark");
                    speedLimitWrapEntity.describe = describe;
                    speedLimitWrapEntity.countryName = countryName;
                    speedLimitWrapEntity.countryCname = countryCname;
                    speedLimitWrapEntity.roamingSpeedLimit = roamingSpeedLimit;
                    speedLimitWrapEntity.remark = remark;
                    JSONArray jsonArray = bodyObj.optJSONArray("roamSpeedLimitList");
                    // An absent list leaves speedLimitEntities empty while the summary fields stay
                    // filled.
                    if(jsonArray != null){
                        for(int i=0;i<jsonArray.length();i++){
                            // A non-object element throws and is caught below. Entries already
                            // added and the summary fields are kept, so the list [{...}, "x"]
                            // yields one entry.
                            JSONObject inner = jsonArray.getJSONObject(i);
                            SpeedLimitEntity speedLimitEntity = new SpeedLimitEntity();
                            speedLimitEntity.countryId = inner.optString("countryId");
                            speedLimitEntity.countryName = inner.optString("countryName");
                            speedLimitEntity.countryCname = inner.optString("countryCname");
                            speedLimitEntity.roamingSpeedLimit = inner.optString("roamingSpeedLimit");
                            speedLimitWrapEntity.speedLimitEntities.add(speedLimitEntity);
                        }
                    }
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return speedLimitWrapEntity;
    }
}

/*
 * Joins the recognised words of one dictation result into a single string.
 */
package com.ellevan.jegotrip.translation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析讯飞听写返回的 json：ws 数组中每个词取第一个候选词 cw[0].w，按顺序拼接。
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONObject joResult = new JSONObject(json);
            JSONArray words = joResult.optJSONArray("ws");
            // A result without ws yields an empty string.
            if (words == null) {
                return "";
            }
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).optJSONArray("cw");
                // Words without candidates are skipped:
                // {"ws":[{"cw":[{"w":"ni"}]},{"cw":[]},{"cw":[{"w":"hao"}]}]} gives "nihao".
                if (items != null && items.length() > 0) {
                    ret.append(items.getJSONObject(0).optString("w"));
                }
            }
        } catch (JSONException e) {
            // On malformed JSON, the text gathered so far is returned, which may be empty.
            e.printStackTrace();
        }
        return ret.toString();
    }
}

/*
 * Parses the dial profile answer and stores it through LocalSharedPrefsUtil: onResponse walks
 * body.list to its first entry, copies the voice flags and limits, builds the three country lists
 * with countries, then clears the stored profile and saves the new one. A failed request or a
 * parse failure before the store leaves the stored profile as it was.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;

import com.ellevan.jegotrip.entity.DialProFileCountryInfo;
import com.ellevan.jegotrip.entity.DialProFileInfo;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer to CallLogic.queryDialProfile: keeps what the user may dial (the first profile of
 * body.list: allowed, forbidden and answer-forbidden countries, the voice limits).
 */
public class DialProfileCallback extends StringCallback {
    private final Context context;

    public DialProfileCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("queryDialProfile onError " + e);
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject body = new JSONObject(response).optJSONObject("body");
            JSONArray list = body == null ? null : body.optJSONArray("list");
            JSONObject profile = list == null ? null : list.optJSONObject(0);
            // A missing body, list or first entry stops here, so nothing stored is touched; later
            // entries of list are never read.
            if (profile == null) {
                UIHelper.info("queryDialProfile no profile " + response);
                return;
            }
            DialProFileInfo info = new DialProFileInfo();
            // optInt gives 0 for any absent or non-numeric field.
            info.setAllow_mo_voice(profile.optInt("allow_mo_voice"));
            info.setAllow_mt_voice(profile.optInt("allow_mt_voice"));
            info.setMo_voice_limit(profile.optInt("mo_voice_limit"));
            info.setMt_voice_limit(profile.optInt("mt_voice_limit"));
            info.setCountry(countries(profile, "country"));
            info.setForbidden_country(countries(profile, "forbidden_country"));
            info.setAnswer_forbidden_country(countries(profile, "answer_forbidden_country"));
            // Clearing and saving happen only after the whole profile has been built.
            LocalSharedPrefsUtil.clearDialProFileInfo(context);
            LocalSharedPrefsUtil.setDialProFileInfo(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list, never null, when the array is absent, so each setter always receives
     * a list.
     */
    private static List<DialProFileCountryInfo> countries(JSONObject profile, String name) {
        List<DialProFileCountryInfo> countries = new ArrayList<>();
        JSONArray array = profile == null ? null : profile.optJSONArray(name);
        for (int i = 0; array != null && i < array.length(); i++) {
            // optJSONObject yields null for a non-object entry; the following call then throws,
            // and onResponse's catch drops the whole profile.
            JSONObject item = array.optJSONObject(i);
            DialProFileCountryInfo country = new DialProFileCountryInfo();
            country.setCountry_code(item.optString("country_code"));
            country.setCountry_cname(item.optString("country_cname"));
            countries.add(country);
        }
        return countries;
    }
}

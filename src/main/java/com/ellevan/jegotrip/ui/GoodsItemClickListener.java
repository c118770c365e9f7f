/*
 * Turns a tap on PaySuccessActivity's recommended-goods grid into a page opened through
 * OpenRnActivity.OpenRn, with the request parameters passed as a JSON string. The listener holds
 * the same goods list the adapter shows, so the tapped position indexes straight into it. A JSON
 * failure is only printed, and the tap then opens nothing.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ellevan.jegotrip.entity.RecommendGoodEntity;
import com.ellevan.jegotrip.rn.OpenRnActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * PaySuccessActivity: a recommended good opens its mall page; the trailing "more" item opens the
 * goods list of the good's destination.
 */
final class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    private final PaySuccessActivity activity;
    private final List<RecommendGoodEntity> goods;

    GoodsItemClickListener(PaySuccessActivity activity, List<RecommendGoodEntity> goods) {
        this.activity = activity;
        this.goods = goods;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecommendGoodEntity good = goods.get(position);
        try {
            JSONObject reqBody = new JSONObject();
            // The "more" entry has no destination of its own, so the city and country ids come
            // from the item at index 0 of the list.
            if (good.isMoreFakeData) {
                RecommendGoodEntity first = goods.get(0);
                reqBody.put("cityId", first.cityId);
                reqBody.put("countryId", first.countryId);
                OpenRnActivity.OpenRn(activity, "youpinlist", reqBody.toString());
            } else {
                // A real good opens its detail page, with its datId sent under the key "dtaId".
                reqBody.put("dtaId", good.datId);
                OpenRnActivity.OpenRn(activity, "malldetail", reqBody.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

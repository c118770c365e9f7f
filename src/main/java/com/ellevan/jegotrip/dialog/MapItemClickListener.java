package com.ellevan.jegotrip.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.ToastUtil;

/**
 * A map app picked in MapListDialog: the route from the start point (mapArg1/2, lat/lng) to the
 * destination (mapArg3 city, mapArg4 address, mapArg5/6 lat/lng) opens in that app.
 */
class MapItemClickListener implements View.OnClickListener {

    private final MapListDialog dialog;
    private final String mapName;

    MapItemClickListener(MapListDialog dialog, String mapName) {
        this.dialog = dialog;
        this.mapName = mapName;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (mapName.equals(dialog.context.getString(R.string.map_name_one))) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?slat=" + dialog.mapArg1
                    + "&slon=" + dialog.mapArg2 + "&dlat=" + dialog.mapArg5 + "&dlon=" + dialog.mapArg6
                    + "&dname=" + Uri.encode(dialog.mapArg4) + "&dev=0&t=0"));
            intent.setPackage("com.autonavi.minimap");
        } else if (mapName.equals(dialog.context.getString(R.string.map_name_two))) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin="
                    + dialog.mapArg1 + "," + dialog.mapArg2 + "&destination=name:" + Uri.encode(dialog.mapArg4)
                    + "|latlng:" + dialog.mapArg5 + "," + dialog.mapArg6 + "&region=" + Uri.encode(dialog.mapArg3)
                    + "&mode=driving"));
            intent.setPackage("com.baidu.BaiduMap");
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + dialog.mapArg5 + ","
                    + dialog.mapArg6));
            intent.setPackage("com.google.android.apps.maps");
        }
        dialog.dismiss();
        try {
            dialog.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(dialog.context, dialog.context.getString(R.string.please_install_map_app));
        }
    }
}

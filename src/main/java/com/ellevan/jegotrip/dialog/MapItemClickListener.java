package com.ellevan.jegotrip.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ellevan.jegotrip.R;

/**
 * A map app chosen in MapListDialog: the route from the start (mapArg1/2: latitude, longitude) to
 * the destination (mapArg3 city, mapArg4 address, mapArg5/6 latitude, longitude) opens in that
 * app, and the dialog closes.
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
        String destination = Uri.encode(dialog.mapArg4);
        String uri;
        String packageName;
        if (mapName.equals(dialog.context.getString(R.string.map_name_one))) {
            packageName = "com.autonavi.minimap";
            uri = "amapuri://route/plan/?slat=" + dialog.mapArg1 + "&slon=" + dialog.mapArg2
                    + "&dlat=" + dialog.mapArg5 + "&dlon=" + dialog.mapArg6 + "&dname=" + destination + "&dev=0&t=0";
        } else if (mapName.equals(dialog.context.getString(R.string.map_name_two))) {
            packageName = "com.baidu.BaiduMap";
            uri = "baidumap://map/direction?origin=" + dialog.mapArg1 + "," + dialog.mapArg2
                    + "&destination=latlng:" + dialog.mapArg5 + "," + dialog.mapArg6 + "|name:" + destination
                    + "&region=" + Uri.encode(dialog.mapArg3) + "&mode=driving&coord_type=wgs84";
        } else {
            packageName = "com.google.android.apps.maps";
            uri = "https://www.google.com/maps/dir/?api=1&origin=" + dialog.mapArg1 + "," + dialog.mapArg2
                    + "&destination=" + dialog.mapArg5 + "," + dialog.mapArg6;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialog.context.startActivity(intent);
        dialog.dismiss();
    }
}

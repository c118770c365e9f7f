/*
 * Builds a navigation intent for the map app whose display name equals mapName and binds it to
 * that app's package. It then dismisses the dialog and starts the intent; if the app is missing, a
 * toast asks the user to install one.
 */
package com.ellevan.jegotrip.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.ToastUtil;

/**
 * A map app picked in MapListDialog: the route from the start point (startLat/startLon) to the
 * destination (region city, destName address, destLat/destLon) opens in that app.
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
        // mapName is compared with two string resources; any other name falls to the last branch.
        if (mapName.equals(dialog.context.getString(R.string.map_name_one))) {
            // Route-plan URI with start and destination coordinates. For example, start 31.2,121.4
            // and destination 39.9,116.4 give slat=31.2&slon=121.4&dlat=39.9&dlon=116.4. destName
            // is URI-encoded so spaces or ampersands in it keep the query intact.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?slat=" + dialog.startLat
                    + "&slon=" + dialog.startLon + "&dlat=" + dialog.destLat + "&dlon=" + dialog.destLon
                    + "&dname=" + Uri.encode(dialog.destName) + "&dev=0&t=0"));
            // setPackage binds the intent to one app, so no chooser appears and a missing app
            // throws ActivityNotFoundException.
            intent.setPackage("com.autonavi.minimap");
        } else if (mapName.equals(dialog.context.getString(R.string.map_name_two))) {
            // origin and destination are lat,lon pairs; destination also carries the encoded name,
            // and region carries the encoded city.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin="
                    + dialog.startLat + "," + dialog.startLon + "&destination=name:" + Uri.encode(dialog.destName)
                    + "|latlng:" + dialog.destLat + "," + dialog.destLon + "&region=" + Uri.encode(dialog.region)
                    + "&mode=driving"));
            intent.setPackage("com.baidu.BaiduMap");
        } else {
            // Only the destination is sent here; startLat and startLon are not used.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + dialog.destLat + ","
                    + dialog.destLon));
            intent.setPackage("com.google.android.apps.maps");
        }
        // The dialog is dismissed before the start, so it is gone whether or not the start
        // succeeds.
        dialog.dismiss();
        try {
            dialog.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(dialog.context, dialog.context.getString(R.string.please_install_map_app));
        }
    }
}

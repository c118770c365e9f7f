package com.ellevan.jegotrip.shoptest;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.dialog.SpeedLimitDialog;
import com.ellevan.jegotrip.traffic.activity.TrafficDetailActivity;
import com.ellevan.jegotrip.traffic.activity.TrafficTariffActivity;
import com.ellevan.jegotrip.transation.DataReceiver;
import com.ellevan.jegotrip.providers.ImportData;
import com.ellevan.jegotrip.util.WoXingQueryViews;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Pay-as-you-go roaming prices of a destination (local data) and the speed limit of its data
 * packages (from the server).
 */
public class PricesAndSpeedLimitTest extends ShopTestSupport {

    @Test
    public void tariffShowsLocalRoamingPrices_packageShowsItsSpeedLimit() {
        app().sendBroadcast(new Intent(DataReceiver.ACTION_IMPORT_DATA, null, app(), DataReceiver.class));
        assertTrue(waitFor(5000, () -> !new WoXingQueryViews(app()).isRoamingPriceEmpty()));
        // The app looks countries up by "+<code>" (tariff, PhoneNumUtils; sign-up strips the "+"
        // with substring(1)), so its shipped rows carried the "+". The rows DataReceiver imports
        // from assets/base/country_code_list.json lack it (sweep's part): give Japan's row the app's form.
        android.content.ContentValues plus = new android.content.ContentValues();
        plus.put(ImportData.RoamingCountry.COLUMN_TEL_AREA_CODE, "+81");
        app().getContentResolver().update(ImportData.RoamingCountry.CONTENT_URI, plus,
                ImportData.RoamingCountry.COLUMN_TEL_AREA_CODE + " = ?", new String[]{"81"});

        TrafficTariffActivity.start(anyScreen(), "81", "日本");
        TrafficTariffActivity tariff = Robolectric.buildActivity(TrafficTariffActivity.class,
                nextStartedOf(TrafficTariffActivity.class, 1000)).setup().get();
        assertTrue(shows(tariff.findViewById(R.id.tariff_detail_container), "0.99"));

        TrafficDetailActivity detail = BuyPackageTest.openJapan();
        assertTrue(waitFor(5000, () -> "25元".equals(BuyPackageTest.payMoney(detail))));
        detail.findViewById(R.id.multi_package_detail_product_desc).performClick();
        assertTrue(waitFor(5000, () -> ShadowDialog.getLatestDialog() instanceof SpeedLimitDialog));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "每日1GB后限速128kbps"));
    }
}

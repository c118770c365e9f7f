/*
 * Covers two sources for a destination's price details. The tariff page reads roaming prices that
 * the DataReceiver broadcast imports into the local database, while the speed-limit dialog shows
 * text the server answers. The second test round-trips a parsed SpeedLimitWrapEntity through Java
 * serialization, which fails if any object it reaches, such as its country rows, is not
 * serializable.
 */
package com.ellevan.jegotrip.shoptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.dialog.SpeedLimitDialog;
import com.ellevan.jegotrip.traffic.activity.TrafficDetailActivity;
import com.ellevan.jegotrip.traffic.activity.TrafficTariffActivity;
import com.ellevan.jegotrip.traffic.entity.SpeedLimitWrapEntity;
import com.ellevan.jegotrip.transation.DataReceiver;
import com.ellevan.jegotrip.util.WoXingQueryViews;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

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
        // The import runs asynchronously, so the roaming price table is polled until it has rows.
        assertTrue(waitFor(5000, () -> !new WoXingQueryViews(app()).isRoamingPriceEmpty()));

        TrafficDetailActivity detail = BuyPackageTest.openJapan();
        assertTrue(waitFor(5000, () -> "25元".equals(BuyPackageTest.payMoney(detail))));
        tap(detail.findViewById(R.id.billing_rule_view));
        TrafficTariffActivity tariff = Robolectric.buildActivity(TrafficTariffActivity.class,
                nextStartedOf(TrafficTariffActivity.class, 1000)).setup().get();
        assertTrue(shows(tariff.findViewById(R.id.tariff_detail_container), "0.99"));

        tap(detail.findViewById(R.id.multi_package_detail_product_desc));
        assertTrue(waitFor(5000, () -> ShadowDialog.getLatestDialog() instanceof SpeedLimitDialog));
        // The dialog's text is searched in its window's decor view, not in the detail page.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "每日1GB后限速128kbps"));
    }

    @Test
    public void speedLimitWithCountryRowsCanBeSerialized() throws Exception {
        SpeedLimitWrapEntity entity = SpeedLimitWrapEntity.parseJson("{\"code\":\"0\",\"body\":"
                + "{\"roamSpeedLimitList\":[{\"countryName\":\"日本\",\"roamingSpeedLimit\":\"128kbps\"}]}}");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(entity);
        SpeedLimitWrapEntity read = (SpeedLimitWrapEntity) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The country row survives the round trip with its speed-limit field intact.
        assertEquals("128kbps", read.speedLimitEntities.get(0).roamingSpeedLimit);
    }
}

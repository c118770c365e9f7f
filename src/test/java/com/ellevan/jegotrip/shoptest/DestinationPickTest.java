package com.ellevan.jegotrip.shoptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.traffic.activity.TrafficCountryAreasActivity;
import com.ellevan.jegotrip.traffic.activity.TrafficDetailActivity;
import com.ellevan.jegotrip.transation.DataReceiver;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.WoXingQueryViews;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Picking a destination: the countries of the local data (imported at the first start) and the
 * hot areas of the config; a country opens its data packages and is remembered for next time.
 */
public class DestinationPickTest extends ShopTestSupport {

    @Test
    public void countryListFromLocalData_pickOpensPackagesAndIsRemembered() {
        app().sendBroadcast(new Intent(DataReceiver.ACTION_IMPORT_DATA, null, app(), DataReceiver.class));
        assertTrue(waitFor(5000, () -> !new WoXingQueryViews(app()).isCountryEmpty()));

        TrafficCountryAreasActivity.start(anyScreen());
        Intent open = nextStartedOf(TrafficCountryAreasActivity.class, 1000);
        TrafficCountryAreasActivity areas = Robolectric.buildActivity(TrafficCountryAreasActivity.class, open).setup().get();
        ListView list = (ListView) areas.findViewById(R.id.country_list);

        int japan = -1;
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item != null && item.toString().contains("日本")) {
                japan = i;
            }
        }
        assertTrue("Japan listed", japan >= 0);
        // a user taps Japan's row: it is shown with a size once the list scrolls to it
        list.setSelection(japan);
        final int at = japan;
        assertTrue(waitFor(2000, () -> list.getChildAt(at - list.getFirstVisiblePosition()) != null));
        tapItem(list, japan);

        Intent detail = nextStartedOf(TrafficDetailActivity.class, 1000);
        assertNotNull(detail);
        assertEquals("81", detail.getStringExtra("country_code"));
        assertEquals("81&日本", UIHelper.getProperty(app(), "key_traffic_direction"));
    }
}

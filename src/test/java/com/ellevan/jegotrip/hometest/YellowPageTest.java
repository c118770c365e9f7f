/*
 * Checks the useful-numbers screens: lists by merchant type, a merchant's detail, dialling a
 * number, the map page and the search with its history. harbourHotelDetail opens the numbers
 * screen, waits for both lists, clicks the second online entry and builds the detail screen from
 * the intent that click started, so that the detail and map tests share one path. The dial test
 * grants the phone permissions and expects ACTION_DIAL with the hotel's number after the
 * confirmation. The search test destroys the first search screen and opens a new one, to check
 * that the keyword has been kept as history.
 */
package com.ellevan.jegotrip.hometest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.YellowPagePracticalPhones;
import com.ellevan.jegotrip.ui.GoogleMapActivity;
import com.ellevan.jegotrip.ui.YellowPageActivity;
import com.ellevan.jegotrip.ui.YellowPageDetailActivity;
import com.ellevan.jegotrip.ui.YellowPageSerchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 3, the yellow pages (the phone tab's useful numbers): numbers by merchant type, a
 * merchant's detail, a number tapped (handed to the phone's dialer when the app's own phone is
 * not on line), and the merchant search; job 6, the map page opened at a merchant's address.
 * (The visa lookup is in HomeTabTest: it starts from the home tab's visa shortcut.)
 */
public class YellowPageTest extends HomeTestSupport {

    /**
     * Returns 0 while the list has no adapter, so it can be polled before the data arrive.
     */
    private static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The useful numbers as the phone tab opens them, and the detail of the hotel tapped there. */
    private static YellowPageDetailActivity harbourHotelDetail() {
        YellowPageActivity page = Robolectric.buildActivity(YellowPageActivity.class,
                new Intent(app(), YellowPageActivity.class)).setup().get();
        // advance is a helper of the base class, run here before the lists are polled.
        advance(300);
        ListView online = (ListView) page.findViewById(R.id.list_online_service);
        ListView ofType = (ListView) page.findViewById(R.id.list_tour_operator);
        // Both lists must hold two entries each before an item is read.
        assertTrue(waitFor(8000, () -> count(online) == 2 && count(ofType) == 2));
        YellowPagePracticalPhones hotel = (YellowPagePracticalPhones) online.getAdapter().getItem(1);
        assertEquals("Harbour Hotel", hotel.getName());

        // A row view built from the adapter is passed as the clicked view, so the click does not
        // depend on a laid-out child.
        online.performItemClick(online.getAdapter().getView(1, null, online), 1, 1);
        Intent detailIntent = nextStartedOf(YellowPageDetailActivity.class, 3000);
        assertNotNull(detailIntent);
        // The detail screen is built from the started intent, so the merchant it carries is the
        // hotel.
        return Robolectric.buildActivity(YellowPageDetailActivity.class, detailIntent).setup().get();
    }

    @Test
    public void numbersOfAMerchantAreListedAndATappedNumberIsDialled() {
        login();
        // The phone permissions are granted before the number is tapped.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);
        YellowPageDetailActivity detail = harbourHotelDetail();
        ListView phones = (ListView) detail.findViewById(R.id.list_merchant_phone);
        // The hotel has one phone number in the stub data.
        assertEquals(1, count(phones));
        tap(phones.getChildAt(0));

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        // The dial intent is only started after the confirmation's sure button.
        tap(confirm.findViewById(R.id.btn_sure));
        Intent dial = nextStarted(2000);
        assertNotNull(dial);
        // ACTION_DIAL hands the number to the phone's dialer instead of calling it directly.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:312345678", dial.getDataString());
    }

    /** Job 6, the map page: the merchant's address opens it at the merchant's place. */
    @Test
    public void merchantAddressOpensTheMapAtTheMerchant() {
        login();
        YellowPageDetailActivity detail = harbourHotelDetail();
        // Tapping the address row starts the map screen; its intent is used below to build it.
        tap(detail.findViewById(R.id.ll_googlemap));
        Intent intent = nextStartedOf(GoogleMapActivity.class, 2000);
        assertNotNull(intent);
        GoogleMapActivity map = Robolectric.buildActivity(GoogleMapActivity.class, intent).setup().get();
        WebView web = (WebView) map.findViewById(R.id.wv_google_map);
        // The map page is loaded at the merchant's coordinates, 35.65 and 139.75, as Google Maps
        // query parameters.
        assertEquals("https://maps.google.com/?q=35.65,139.75", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void merchantSearchFindsByKeywordAndRemembersTheSearch() {
        login();
        ActivityController<YellowPageSerchActivity> controller = Robolectric.buildActivity(YellowPageSerchActivity.class,
                new Intent(app(), YellowPageSerchActivity.class)).setup();
        YellowPageSerchActivity search = controller.get();
        ((EditText) search.findViewById(R.id.et_yellow_search)).setText("booking");
        // The search runs when the search text view is tapped, not while typing.
        tap(search.findViewById(R.id.tv_yellow_search));
        ListView result = (ListView) search.findViewById(R.id.lv_yellow_search_result);
        // Matches on "booking" give one result, Harbour Hotel, and the result list is made
        // visible.
        assertTrue(waitFor(5000, () -> count(result) == 1 && result.getVisibility() == View.VISIBLE));
        assertEquals("Harbour Hotel", ((YellowPagePracticalPhones) result.getAdapter().getItem(0)).getName());
        // The first search screen is torn down completely, so the second one gets its history only
        // from what was saved.
        controller.pause().stop().destroy();

        YellowPageSerchActivity again = Robolectric.buildActivity(YellowPageSerchActivity.class,
                new Intent(app(), YellowPageSerchActivity.class)).setup().get();
        ListView history = (ListView) again.findViewById(R.id.lv_yellow_search_history);
        // The history holds exactly one entry, the keyword searched above.
        assertEquals(1, count(history));
        assertEquals("booking", history.getAdapter().getItem(0));
    }
}

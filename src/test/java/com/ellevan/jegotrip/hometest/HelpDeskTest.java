/*
 * Drives the help desk screens and checks the intents they start and the pages they load.
 * openHelpDesk builds the desk from an intent that carries the action the journey help panel uses.
 * The emergency test sets a roaming country on the app singleton and logs in before any screen
 * starts, then goes from the useful numbers through the contacts list to a confirmed call. The
 * help centre test follows a row of the first pager page to the detail screen and checks the asset
 * it loads. The instruction tests watch the server's request log, and one of them temporarily
 * replaces the user-guide route, restoring the stock home routes in a finally block.
 */
package com.ellevan.jegotrip.hometest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.homepage.WyxHelpDeskActivity;
import com.ellevan.jegotrip.ui.EmergencyContactsActivity;
import com.ellevan.jegotrip.ui.HelperDetailActivity;
import com.ellevan.jegotrip.ui.InstructionManualActivity;
import com.ellevan.jegotrip.ui.MyHelperActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.YellowPageActivity;
import com.ellevan.jegotrip2.base.GlobalVariable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.HomeApi;
import stubserver.Reply;

/**
 * Job 4, the help desk: the embassy page, the emergency contacts of the country the phone roams
 * in (reached from the phone tab's useful numbers; a number called after a confirmation), the
 * instruction page with the server's user guide, and the help centre's shipped pages.
 */
public class HelpDeskTest extends HomeTestSupport {

    /** The help desk as the journey help panel opens it. */
    private static WyxHelpDeskActivity openHelpDesk() {
        // The desk is opened with this action string, as the journey help panel opens it.
        Intent intent = new Intent("android.intent.action.TAB_SELECT");
        intent.setClass(app(), WyxHelpDeskActivity.class);
        return Robolectric.buildActivity(WyxHelpDeskActivity.class, intent).setup().get();
    }

    @Test
    public void embassyOpensTheEmbassyPage() {
        WyxHelpDeskActivity desk = openHelpDesk();
        tap(desk.findViewById(R.id.rl_embassy));
        Intent web = nextStartedOf(NewWebViewActivity.class, 2000);
        assertNotNull(web);
        // The page is expected at the base URL joined with the configured path, handed over in the
        // "URL_FLAG" extra.
        assertEquals(GlobalVariable.HTTP.baseUrl + GlobalVariable.CONFIGURL.ctsUrl, web.getStringExtra("URL_FLAG"));
    }

    @Test
    public void emergencyNumbersOfTheRoamingCountryAreCalledAfterConfirming() {
        // The roaming country has to be on the application singleton before the numbers and
        // contacts screens are built, because they read it.
        RoamingCountryEntity japan = new RoamingCountryEntity();
        japan.setCountry_cname("Japan");
        // Two emergency numbers divided by a slash; the test expects the first row to dial the
        // part before it, 110.
        japan.setSos_phone("110/119");
        japan.setEmbassy_phone("+81-3-3403-3388");
        SysApplication.getInstance().setRoamingCountryEntity(japan);
        login();

        // the phone tab's useful numbers, and their emergency button
        YellowPageActivity numbers = Robolectric.buildActivity(YellowPageActivity.class,
                new Intent(app(), YellowPageActivity.class)).setup().get();
        tap(numbers.findViewById(R.id.btn_rule));
        // nextStartedOf waits up to 2000 ms for an intent aimed at the contacts screen; building
        // the screen from that same intent keeps any extras it carries.
        Intent intent = nextStartedOf(EmergencyContactsActivity.class, 2000);
        assertNotNull(intent);
        EmergencyContactsActivity contacts = Robolectric.buildActivity(EmergencyContactsActivity.class, intent).setup().get();
        ListView list = (ListView) contacts.findViewById(R.id.lv_emergency_contacts);
        // Three rows are expected for this country: what the contacts list builds from the entity
        // set above.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(texts(contacts.findViewById(R.id.tv_emergency_country)).contains("Japan"));

        // The first row exists as a child because setup() has laid the list out.
        tap(list.getChildAt(0));
        // A row tap does not call at once; it first opens this confirmation.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = nextStarted(2000);
        assertNotNull(call);
        // ACTION_CALL with "tel:110": only the positive button leads to the call.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:110", call.getDataString());
    }

    @Test
    public void helpCentreListsTheShippedHelpAndOpensAPage() {
        MyHelperActivity centre = Robolectric.buildActivity(MyHelperActivity.class,
                new Intent(app(), MyHelperActivity.class)).setup().get();
        ViewPager pager = (ViewPager) centre.findViewById(R.id.helper_viewPage);
        // The pager's first child is the first page's list.
        ListView prices = (ListView) pager.getChildAt(0);
        // Two entries are expected on that page, the help pages shipped with the app.
        assertEquals(2, prices.getAdapter().getCount());
        View row = prices.getChildAt(0);
        assertTrue(texts(row).contains("How is a data package priced?"));

        tap(row);
        Intent page = nextStarted(2000);
        assertNotNull(page);
        // the row's action is the one the detail page takes
        assertEquals(HelperDetailActivity.class.getName(),
                app().getPackageManager().resolveActivity(page, 0).activityInfo.name);
        // The detail screen is built from the intent the row started, so whatever that intent
        // carries chooses the page.
        HelperDetailActivity detail = Robolectric.buildActivity(HelperDetailActivity.class, page).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.helper_detail_webView);
        // The page is loaded from the app's assets, not from the server.
        assertEquals("file:///android_asset/helpList/price_package.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void instructionPageShowsTheUserGuideOfTheServer() {
        InstructionManualActivity guide = Robolectric.buildActivity(InstructionManualActivity.class,
                new Intent(app(), InstructionManualActivity.class)).setup().get();
        // Waits up to 5000 ms for the request to show up in the server's log.
        assertTrue(waitFor(5000, () -> server().requests().contains("POST /api/cmi/device/getUserGuide")));
        View image = guide.findViewById(R.id.customImageView);
        // The image's background stays null until the guide image has been set, so this polls up
        // to 8000 ms.
        assertTrue("user guide image", waitFor(8000, () -> image.getBackground() != null));
    }

    /** The instruction page asks for the user guide of the app's version (the manifest's 5.1.0). */
    @Test
    public void instructionPageAsksForTheGuideOfTheAppVersion() {
        String[] version = new String[1];
        // Replaces the handler of this path on the server; the lambda records the "appversion"
        // field, and null in version[0] means no request has come yet.
        server().route("api/cmi/device/getUserGuide", req -> {
            version[0] = req.string("appversion", "");
            // An empty JSON object is enough, because only the request is being checked.
            return Reply.json(new com.google.gson.JsonObject());
        });
        // The finally block puts back the stock home routes even when an assertion fails, undoing
        // the override above.
        try {
            Robolectric.buildActivity(InstructionManualActivity.class,
                    new Intent(app(), InstructionManualActivity.class)).setup();
            assertTrue(waitFor(5000, () -> version[0] != null));
            assertEquals("5.1.0", version[0]);
        } finally {
            new HomeApi().register(server());
        }
    }
}

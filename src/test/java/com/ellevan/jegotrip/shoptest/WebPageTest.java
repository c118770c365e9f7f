/*
 * Drives the in-app web screen on pages served by the fake server. Most tests build the screen
 * from an intent carrying the URL, take the JavaScript interface registered under the Jegotrip
 * name from the Robolectric shadow of the platform web view inside the SDK view, and call its
 * methods as page script would. User info must be withheld after the view moves to another site
 * and given again on return to the server's page or the opened one. Pay and open-page calls must
 * start the matching screens, the place answer must be blank before a city is known, sharing must
 * report to the server without a user, and a volume key must leave the screen open.
 */
package com.ellevan.jegotrip.shoptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.myaccount.dialog.ShareDialog;
import com.ellevan.jegotrip.myaccount.activity.PayTripOrderActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The in-app web page: the page's share offer in the title bar, and the "Jegotrip" JavaScript
 * bridge the page calls (user info, pay).
 */
public class WebPageTest extends ShopTestSupport {

    /** The share page opened, its share button tapped. */
    private static NewWebViewActivity sharePageWithItsShareDialog() {
        // The title extra fills the title bar, and the URL extra points at the fake server's share
        // page.
        Intent intent = new Intent(app(), NewWebViewActivity.class)
                .putExtra(NewWebViewActivity.urlFlag, server().baseUrl() + "static/share.html")
                .putExtra(NewWebViewActivity.titleFlag, "分享");
        NewWebViewActivity page = Robolectric.buildActivity(NewWebViewActivity.class, intent).setup().get();

        // The share item turns visible only after the loaded page offers a share, which happens
        // asynchronously, hence the wait of up to five seconds before the tap.
        assertTrue(waitFor(5000, () -> page.findViewById(R.id.item_share).getVisibility() == View.VISIBLE));
        // Tapping the share item opens the share dialog, and callers read it back through the
        // latest-dialog shadow.
        tap(page.findViewById(R.id.item_share));
        return page;
    }

    @Test
    public void pageShowsItsShareOffer_bridgeGivesUserInfoAndOpensPay() throws Exception {
        login();
        NewWebViewActivity page = sharePageWithItsShareDialog();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);

        WebView web = (WebView) page.findViewById(R.id.webview);
        // getView returns the platform web view wrapped by the SDK view, and its shadow keeps
        // objects added with addJavascriptInterface by name, so this is the object page script
        // would reach.
        NewWebViewActivity.AndroidtoJs bridge = (NewWebViewActivity.AndroidtoJs)
                shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("Jegotrip");
        JSONObject user = new JSONObject(bridge.getUserInfo());
        assertEquals("13800000001", user.getString("mobile"));

        // With an order id in the JSON, the bridge's pay must start the trip-order pay screen
        // within two seconds.
        bridge.pay("{\"orderId\":\"T1001\"}");
        assertNotNull(nextStartedOf(PayTripOrderActivity.class, 2000));
    }

    @Test
    public void siteTheUserGoesOnToFromThePage_getsNoUserInfo() throws Exception {
        login();
        Intent intent = new Intent(app(), NewWebViewActivity.class)
                .putExtra(NewWebViewActivity.urlFlag, "https://partner.example/order.html");
        NewWebViewActivity page = Robolectric.buildActivity(NewWebViewActivity.class, intent).setup().get();
        android.webkit.WebView view = (android.webkit.WebView) ((WebView) page.findViewById(R.id.webview)).getView();

        // a link on the page leads to another site, which opens in the same web view
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://elsewhere.example/", null);
        // onPageStarted is called by hand to stand for the navigation, because no real page loads;
        // afterwards the bridge must answer with an empty token and no mobile key.
        NewWebViewActivity.AndroidtoJs bridge =
                (NewWebViewActivity.AndroidtoJs) shadowOf(view).getJavascriptInterface("Jegotrip");
        JSONObject user = new JSONObject(bridge.getUserInfo());
        assertEquals("", user.getString("token"));
        assertFalse(user.has("mobile"));

        // back on the app's page, and on the page the app opened
        shadowOf(view).getWebViewClient().onPageStarted(view, server().baseUrl() + "static/share.html", null);
        // Returning to the fake server's page restores the user's info, and so does returning to
        // the URL the screen was opened with, even though that URL is not on the fake server.
        assertEquals("13800000001", new JSONObject(bridge.getUserInfo()).getString("mobile"));
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://partner.example/order.html", null);
        assertEquals("13800000001", new JSONObject(bridge.getUserInfo()).getString("mobile"));
    }

    @Test
    public void bridgeGivesThePlace_beforeThePhoneKnowsItsCity() throws Exception {
        // There is no login and no known location, yet the place answer must still be JSON with
        // city and country present as empty strings, because getString would throw on a missing
        // key.
        Intent intent = new Intent(app(), NewWebViewActivity.class)
                .putExtra(NewWebViewActivity.urlFlag, server().baseUrl() + "static/share.html");
        NewWebViewActivity page = Robolectric.buildActivity(NewWebViewActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        NewWebViewActivity.AndroidtoJs bridge = (NewWebViewActivity.AndroidtoJs)
                shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("Jegotrip");

        JSONObject place = new JSONObject(bridge.getLocalInfo());
        assertEquals("", place.getString("city"));
        assertEquals("", place.getString("country"));
    }

    @Test
    public void bridgeOpensAnOrderThatAsksForTheWebDetail_inTheWebPage() {
        Intent intent = new Intent(app(), NewWebViewActivity.class)
                .putExtra(NewWebViewActivity.urlFlag, server().baseUrl() + "static/share.html");
        NewWebViewActivity page = Robolectric.buildActivity(NewWebViewActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        NewWebViewActivity.AndroidtoJs bridge = (NewWebViewActivity.AndroidtoJs)
                shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("Jegotrip");

        String detailUrl = server().baseUrl() + "static/service.html";
        // With view_detail_on_app set to 1 and a provider detail URL given, the new web screen's
        // URL extra must equal that detail URL rather than the value of the url key.
        bridge.openPage("{\"url\":\"mine#bannerorder\",\"view_detail_on_app\":\"1\","
                + "\"provider_detail_order_url\":\"" + detailUrl + "\"}");
        Intent detail = nextStartedOf(NewWebViewActivity.class, 2000);
        assertNotNull(detail);
        assertEquals(detailUrl, detail.getStringExtra(NewWebViewActivity.urlFlag));
    }

    @Test
    public void loggedOutUserSharesThePageToWechat() {
        // No login comes before the share, so the WeChat tap must still report it, which shows up
        // as exactly one row in the fake store's share_rewards table.
        sharePageWithItsShareDialog();
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.rl_wechat));
        // the share is reported to the server, without a user
        assertTrue(waitFor(3000, () -> server().store().table("share_rewards").size() == 1));
    }

    @Test
    public void volumeKeyOnThePageLeavesItOpen() {
        Intent intent = new Intent(app(), NewWebViewActivity.class)
                .putExtra(NewWebViewActivity.urlFlag, server().baseUrl() + "static/share.html")
                .putExtra(NewWebViewActivity.titleFlag, "分享");
        NewWebViewActivity page = Robolectric.buildActivity(NewWebViewActivity.class, intent).setup().get();

        // Down and up are dispatched as a hardware key press would send them, and neither may make
        // the screen start finishing.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(page.isFinishing());
    }
}

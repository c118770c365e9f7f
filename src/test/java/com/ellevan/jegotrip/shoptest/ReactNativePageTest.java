/*
 * Drives a React Native host screen without running any JavaScript. A logged-in user opens a named
 * page, and the test builds the started activity from its intent and checks the title it shows. It
 * then calls the host's bridge module directly, as page script would. The user-info answer must
 * carry the app user's token, the profile refresh must reach the fake server, and the page opener
 * must start another host with the page type asked for. Answer turns any rejection into a test
 * failure, so each call only needs its own resolve.
 */
package com.ellevan.jegotrip.shoptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.rn.JegoTripRN;
import com.ellevan.jegotrip.rn.OpenRnActivity;
import com.facebook.react.bridge.Promise;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A React Native page (no JavaScript runs here): it opens on the app's React Native host with
 * the page asked for, and the app's bridge module answers the page's calls.
 */
public class ReactNativePageTest extends ShopTestSupport {

    @Test
    public void rnPageOpens_bridgeModuleAnswersUserInfoAndOpensPages() throws Exception {
        login();
        // OpenRn only asks for the screen to be started, so the test picks up the started intent
        // within a second and builds the activity itself to run its lifecycle.
        OpenRnActivity.OpenRn(app(), "couponsview");
        Intent intent = nextStartedOf(OpenRnActivity.class, 1000);
        assertNotNull(intent);
        OpenRnActivity page = Robolectric.buildActivity(OpenRnActivity.class, intent).setup().get();
        assertTrue(shows(page.getWindow().getDecorView(), "jegotrip · couponsview"));

        JegoTripRN module = page.getCurrentReactContext().getNativeModule(JegoTripRN.class);
        assertNotNull(module);
        // A one-slot array lets the anonymous callback hand back the resolved JSON string, and the
        // assertion right after the call relies on getUserInfo resolving before it returns.
        final String[] answer = new String[1];
        module.getUserInfo(new Answer() {
            @Override
            public void resolve(Object value) {
                answer[0] = (String) value;
            }
        });
        assertEquals(SysApplication.getInstance().getCurrentUser().getToken(),
                new JSONObject(answer[0]).getString("token"));

        // the page asks for the user's profile again (e.g. after a purchase)
        int before = profileRequests();
        module.updateUserInfo();
        assertTrue(waitFor(3000, () -> profileRequests() > before));

        // The argument is the JSON the page sends: funType names the page and funParams holds its
        // parameters, and funType must come through unchanged as the new intent's extra.
        module.openRnPage("{\"funType\":\"myorderpage\",\"funParams\":{}}");
        Intent orders = nextStartedOf(OpenRnActivity.class, 1000);
        assertEquals("myorderpage", orders.getStringExtra("funType"));
    }

    /**
     * Counts the fake server's recorded requests whose text ends with the profile path, one per
     * request, so repeated refreshes each add one.
     */
    private static int profileRequests() {
        int n = 0;
        for (String r : server().requests()) {
            if (r.endsWith("user/v1/getUserInfo")) {
                n++;
            }
        }
        return n;
    }

    /** A JavaScript promise as the page would pass it. */
    abstract static class Answer implements Promise {
        /**
         * Every reject overload throws AssertionError, so a bridge call that rejects fails the
         * test on the calling thread; the two-argument form with a throwable uses the code as the
         * failure message.
         */
        @Override
        public void reject(String code, String message) {
            throw new AssertionError(message);
        }

        @Override
        public void reject(String code, Throwable throwable) {
            throw new AssertionError(code, throwable);
        }

        @Override
        public void reject(String code, String message, Throwable throwable) {
            throw new AssertionError(message, throwable);
        }

        @Override
        public void reject(Throwable throwable) {
            throw new AssertionError(throwable);
        }

        @Override
        public void reject(String message) {
            throw new AssertionError(message);
        }
    }
}

/*
 * Starts the about, main and maintenance screens against the stub server and checks what each
 * shows. offerVersion520 edits the server's "core" document before the main screen starts, so that
 * the start-up check sees version 520. startAndWaitForUpgradeDialog builds the main screen and
 * polls the shown dialogs for an update dialog. The forced case expects no cancel button, a dialog
 * that survives back, and a chooser around the server's update page. The optional case cancels,
 * checks the stored ignored version, then starts again and waits for the sync request to be
 * answered before checking that no update dialog is showing.
 */
package com.ellevan.jegotrip.hometest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.dialog.NewUpdateCheckDialog;
import com.ellevan.jegotrip.ui.AboutActivity;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.MaintenanceActivity;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 5: About shows the app's version; the upgrade check at start offers a newer app, forced
 * (only "update now", and it can't be dismissed) or optional (it can be ignored, and an ignored
 * version is not offered again); the maintenance notice.
 */
public class AboutAndUpgradeTest extends HomeTestSupport {

    @Test
    public void aboutShowsTheVersion() {
        // setup() drives the screen through create, start and resume, so its views are filled in
        // before the assertion.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                new Intent(app(), AboutActivity.class)).setup().get();
        assertEquals("版本 5.1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
    }

    /** The server offers app version 520, forced (is_fore 1) or optional (2). */
    private static void offerVersion520(int isFore) {
        // Edits the server's stored document in place, so it must run before the main screen
        // starts its check.
        JsonObject app = server().store().doc("core").getAsJsonObject("app");
        app.addProperty("version", "520");
        app.addProperty("is_fore", isFore);
    }

    private static NewUpdateCheckDialog startAndWaitForUpgradeDialog() {
        Robolectric.buildActivity(BottomTabsActivity.class, new Intent(app(), BottomTabsActivity.class)).setup();
        // One-element array, because the lambda below can only capture effectively final locals;
        // it carries out the dialog the poll finds.
        final Dialog[] shown = new Dialog[1];
        // The result of waitFor is ignored: on a timeout after 8000 ms shown[0] stays null, and
        // the callers' assertNotNull reports it.
        waitFor(8000, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // isShowing is checked because the shown-dialogs list also keeps dialogs that were
                // shown and later dismissed.
                if (d instanceof NewUpdateCheckDialog && d.isShowing()) {
                    shown[0] = d;
                    return true;
                }
            }
            return false;
        });
        return (NewUpdateCheckDialog) shown[0];
    }

    @Test
    public void forcedUpgradeOffersOnlyUpdateNow() {
        offerVersion520(1);
        NewUpdateCheckDialog dialog = startAndWaitForUpgradeDialog();
        assertNotNull(dialog);
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        // Calls the dialog's back handling directly; a forced upgrade must still be showing
        // afterwards.
        dialog.onBackPressed();
        assertTrue("back does not dismiss a forced upgrade", dialog.isShowing());
        tap(dialog.findViewById(R.id.btn_sure));
        Intent chooser = nextStarted(2000);
        assertNotNull(chooser);
        // The started intent is a chooser, and the view intent it offers is carried in
        // EXTRA_INTENT.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server().baseUrl() + "static/app-update.html", view.getDataString());
    }

    @Test
    public void optionalUpgradeCanBeIgnoredAndIsNotOfferedAgain() {
        offerVersion520(2);
        NewUpdateCheckDialog dialog = startAndWaitForUpgradeDialog();
        assertNotNull(dialog);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        tap(dialog.findViewById(R.id.btn_cancel));
        assertFalse(dialog.isShowing());
        // Cancelling an optional offer stores its version, 520, as the ignored one.
        assertEquals(520, LocalSharedPrefsUtil.getIgnoreApkVersion(app()));

        // the next start asks again and is answered: no offer of the ignored version
        ShadowDialog.reset();
        // Counts the sync requests so far, so that the wait below is for exactly one more, the
        // second start's.
        int syncs = seen("POST /api/device/v1/sync");
        Robolectric.buildActivity(BottomTabsActivity.class, new Intent(app(), BottomTabsActivity.class)).setup();
        // waitAnswered also waits until no HTTP call is running and then idles the main looper, so
        // the answer's callbacks have run before the dialogs are checked.
        assertTrue(waitAnswered(8000, "POST /api/device/v1/sync", syncs + 1));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof NewUpdateCheckDialog && d.isShowing());
        }
    }

    @Test
    public void maintenanceNoticeClosesOnOk() {
        MaintenanceActivity notice = Robolectric.buildActivity(MaintenanceActivity.class,
                new Intent(app(), MaintenanceActivity.class)).setup().get();
        // The title string must appear among the texts of the screen's view tree.
        assertTrue(texts(notice.getWindow().getDecorView()).contains(notice.getString(R.string.maintenance_title)));
        tap(notice.findViewById(R.id.btn_maintenance_ok));
        // isFinishing turns true once OK has made the screen call finish().
        assertTrue(notice.isFinishing());
    }
}

package com.ellevan.jegotrip.hometest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.homepage.WyxHelpDeskActivity;
import com.ellevan.jegotrip.ui.EmergencyContactsActivity;
import com.ellevan.jegotrip.ui.InstructionManualActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip2.base.GlobalVariable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 4, the help desk: the embassy page, the emergency contacts of the country the phone roams
 * in (a number called after a confirmation), and the instruction page with the server's user guide.
 */
public class HelpDeskTest extends HomeTestSupport {

    /** The help desk as the journey help panel opens it. */
    private static WyxHelpDeskActivity openHelpDesk() {
        Intent intent = new Intent("android.intent.action.TAB_SELECT");
        intent.setClass(app(), WyxHelpDeskActivity.class);
        return Robolectric.buildActivity(WyxHelpDeskActivity.class, intent).setup().get();
    }

    @Test
    public void embassyOpensTheEmbassyPage() {
        WyxHelpDeskActivity desk = openHelpDesk();
        desk.findViewById(R.id.rl_embassy).performClick();
        Intent web = nextStartedOf(NewWebViewActivity.class, 2000);
        assertNotNull(web);
        assertEquals(GlobalVariable.HTTP.baseUrl + GlobalVariable.CONFIGURL.ctsUrl, web.getStringExtra("URL_FLAG"));
    }

    @Test
    public void emergencyNumbersOfTheRoamingCountryAreCalledAfterConfirming() {
        RoamingCountryEntity japan = new RoamingCountryEntity();
        japan.setCountry_cname("Japan");
        japan.setSos_phone("110/119");
        japan.setEmbassy_phone("+81-3-3403-3388");
        SysApplication.getInstance().setRoamingCountryEntity(japan);

        WyxHelpDeskActivity desk = openHelpDesk();
        desk.findViewById(R.id.rl_safe_line).performClick();
        Intent intent = nextStartedOf(EmergencyContactsActivity.class, 2000);
        assertNotNull(intent);
        EmergencyContactsActivity contacts = Robolectric.buildActivity(EmergencyContactsActivity.class, intent).setup().get();
        ListView list = (ListView) contacts.findViewById(R.id.lv_emergency_contacts);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(texts(contacts.findViewById(R.id.tv_emergency_country)).contains("Japan"));

        View police = list.getAdapter().getView(0, null, list);
        police.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent call = nextStarted(2000);
        assertNotNull(call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:110", call.getDataString());
    }

    @Test
    public void instructionPageShowsTheUserGuideOfTheServer() {
        InstructionManualActivity guide = Robolectric.buildActivity(InstructionManualActivity.class,
                new Intent(app(), InstructionManualActivity.class)).setup().get();
        assertTrue(waitFor(5000, () -> server().requests().contains("POST /api/cmi/device/getUserGuide")));
        View image = guide.findViewById(R.id.customImageView);
        assertTrue("user guide image", waitFor(8000, () -> image.getBackground() != null));
    }

    @Test
    public void withoutAKnownCountryTheEmergencyPageSaysSo() {
        SysApplication.getInstance().setRoamingCountryEntity(null);
        EmergencyContactsActivity contacts = Robolectric.buildActivity(EmergencyContactsActivity.class,
                new Intent(app(), EmergencyContactsActivity.class)).setup().get();
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.tv_emergency_empty).getVisibility());
        assertEquals(View.GONE, contacts.findViewById(R.id.lv_emergency_contacts).getVisibility());
    }
}

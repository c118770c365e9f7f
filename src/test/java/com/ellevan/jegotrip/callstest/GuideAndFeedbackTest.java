/*
 * Drives the phone guide, the instructions screen and the feedback form through Robolectric, with
 * each case logging in first except the two dialer cases. Each case starts a screen, or catches
 * the intent the app fires and builds the screen from it, then checks the views or what the stub
 * server stored. The feedback case must pick its options in order (time, type, performance, then
 * the explanation) before the submit tap, since the stored record is read back field by field.
 */
package com.ellevan.jegotrip.callstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.JegoDialerActivity;
import com.ellevan.jegotrip.ui.JegoPhoneFeedbackActivity;
import com.ellevan.jegotrip.ui.JegoPhoneFeedbackSuccessActivity;
import com.ellevan.jegotrip.ui.JegoPhoneInstructionsForUseActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip2.call.dialog.GuideViewActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 11: the phone guide pages (three for China Mobile users, two for others), the
 * instructions for use (a picture for the phone's model), and the feedback form with its
 * success page.
 */
public class GuideAndFeedbackTest extends CallsTestSupport {

    @Test
    public void guidePagesAreTurnedToTheEnd() {
        login();
        UIHelper.openBeginnerGuidePager(openPhoneTab());
        // The guide is opened by the app, so the intent is caught and rebuilt into a real screen;
        // extra "type" 0 is the variant expected to have three pages.
        Intent intent = nextStartedOf(GuideViewActivity.class, 2000);
        assertNotNull(intent);
        assertEquals(0, intent.getIntExtra("type", -1));
        GuideViewActivity guide = Robolectric.buildActivity(GuideViewActivity.class, intent).setup().get();
        ViewPager pages = (ViewPager) guide.findViewById(R.id.phone_guide_view);
        assertEquals(3, pages.getAdapter().getCount());
        // Two taps move from page 0 to page 2, the last of the three, where the same button shows
        // its finishing label and a third tap closes the guide.
        click(guide, R.id.next_page);
        click(guide, R.id.next_page);
        assertEquals(2, pages.getCurrentItem());
        assertEquals("完成", ((TextView) guide.findViewById(R.id.next_page)).getText().toString());
        click(guide, R.id.next_page);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void instructionsShowThePictureForTheModel() {
        login();
        JegoPhoneInstructionsForUseActivity screen = Robolectric.buildActivity(JegoPhoneInstructionsForUseActivity.class,
                new Intent(app(), JegoPhoneInstructionsForUseActivity.class)).setup().get();
        // The request list is the failure message, so a failing run shows which calls were made
        // instead of the guide request.
        assertTrue(server().requests().toString(), waitFor(5000,
                () -> server().requests().toString().contains("getUserGuide")));
        assertNotNull(screen.findViewById(R.id.phone_instructions_largeview));
    }

    @Test
    public void feedbackIsSentAndThanked() {
        login();
        JegoPhoneFeedbackActivity form = Robolectric.buildActivity(JegoPhoneFeedbackActivity.class,
                new Intent(app(), JegoPhoneFeedbackActivity.class)).setup().get();
        // the question types come from the server
        assertTrue(waitFor(3000, () -> com.ellevan.jegotrip.application.SysApplication.getInstance().getPhoneFeedBackQuestionRespon() != null));
        ((TextView) form.findViewById(R.id.phone_feedback_happen_time_textview)).setText("2024-05-01 10:30");
        click(form, R.id.phone_feedback_question_type_btn);
        ListView types = (ListView) latestDialog().findViewById(R.id.feedback_listview);
        // A null view is enough here, because only the position reaches the item listener;
        // position 0 picks the first question type.
        types.performItemClick(null, 0, 0);
        advance(200);
        click(form, R.id.phone_feedback_question_performance_btn);
        ListView performances = (ListView) latestDialog().findViewById(R.id.feedback_listview);
        // Position 1 picks the second performance entry, which the stored record expects as "12".
        performances.performItemClick(null, 1, 1);
        advance(200);
        ((TextView) form.findViewById(R.id.phone_feedback_explain)).setText("对方听不清");
        click(form, R.id.feedback_layout);

        Intent thanks = nextStartedOf(JegoPhoneFeedbackSuccessActivity.class, 3000);
        assertNotNull("success page", thanks);
        Robolectric.buildActivity(JegoPhoneFeedbackSuccessActivity.class, thanks).setup();
        JsonObject sent = server().store().table("calls-feedback").get(0).getAsJsonObject();
        assertEquals("1", sent.get("type").getAsString());
        assertEquals("12", sent.get("performance").getAsString());
        // The time is typed without seconds and expected to be sent with ":00" appended.
        assertEquals("2024-05-01 10:30:00", sent.get("happen_time").getAsString());
        // The contact is expected to be the logged-in account's mobile number, taken without any
        // field on the form.
        assertEquals(MOBILE, sent.get("contact").getAsString());
    }

    @Test
    public void dialerFeedbackWithoutLoginOpensTheFeedbackPage() {
        // No login here: this older dialer's feedback button is expected to open the web feedback
        // page directly.
        JegoDialerActivity dialer = Robolectric.buildActivity(JegoDialerActivity.class,
                new Intent(app(), JegoDialerActivity.class)).setup().get();
        tap(dialer.findViewById(R.id.jego_dialer_feedback));
        Intent page = nextStartedOf(NewWebViewActivity.class, 2000);
        assertNotNull("feedback page", page);
        // Only the end of the URL is checked, so whatever host prefix the app adds does not
        // matter.
        assertTrue(page.getStringExtra("URL_FLAG").endsWith(com.ellevan.jegotrip2.base.GlobalVariable.WEBLIFE.feedBackUrl));
    }

    @Test
    public void phoneDialerFeedbackWithoutLoginOpensTheLogIn() {
        // This is the dialer in the call module, a different class with the same name, and without
        // login its feedback button goes to the login screen instead.
        com.ellevan.jegotrip.callmodular.functionActivity.JegoDialerActivity dialer = DialCallTest.openDialer();
        click(dialer, R.id.jego_dialer_feedback);
        assertNotNull("log-in page", nextStartedOf(com.ellevan.jegotrip.ui.login2.LoginActivity.class, 2000));
    }
}

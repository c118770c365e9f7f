/*
 * Drives outgoing calls end to end in Robolectric: the dialer's call button, the CallingActivity
 * started from it, and the call item held by CyvabexManager's JCCall. The call item's state moves
 * forward as the test advances time by MtcEngine's ring and answer delays. Further tests cover
 * back and home during a call, the floating call view found in the window manager while the call
 * screen is stopped, and a repeated start of FloatWindowService. The last test checks the dialer's
 * connecting animator against CallConnectEntity events posted on the default EventBus. openDialer
 * and dial are shared with DialRulesTest.
 */
package com.ellevan.jegotrip.callstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;
import com.ellevan.jegotrip.callmodular.entity.CallConnectEntity;
import com.ellevan.jegotrip.callmodular.functionActivity.JegoDialerActivity;
import com.ellevan.jegotrip.ui.CallEndActivity;
import com.ellevan.jegotrip.ui.CallingActivity;
import com.ellevan.jegotrip2.call.dialog.PhoneBackView;
import com.ellevan.jegotrip2.call.service.FloatWindowService;
import com.zenrimex.cloud.JCCall;
import com.zenrimex.cloud.JCCallItem;
import com.zenrimex.cloud.JCClient;
import com.zenrimex.cloud.MtcEngine;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

/**
 * Job 2: dial a number on the keypad, the call goes through the dial profile checks to the
 * calling screen, rings, connects, counts its time, takes mute and keypad tones, and ends on the
 * call-end screen with its duration.
 */
public class DialCallTest extends CallsTestSupport {

    /**
     * Builds the dialer straight from an intent, skipping the main screen's function menu; setup
     * takes it through create, start and resume so its views can be clicked.
     */
    static JegoDialerActivity openDialer() {
        return Robolectric.buildActivity(JegoDialerActivity.class, new Intent(app(), JegoDialerActivity.class)).setup().get();
    }

    static void dial(JegoDialerActivity dialer, String number) {
        ((EditText) dialer.findViewById(R.id.edit_input)).setText(number);
        click(dialer, R.id.dialer_call);
    }

    @Test
    public void dialedCallRingsConnectsAndEndsWithItsDuration() throws Exception {
        loginWithPhoneService("852");
        JegoDialerActivity dialer = openFunction(R.string.phone_func_call, JegoDialerActivity.class);
        dial(dialer, "13900000002");

        Intent calling = nextStartedOf(CallingActivity.class, 5000);
        assertNotNull("calling screen", calling);
        // The started intent is only recorded, so the calling screen is built from it here to get
        // real views to click.
        CallingActivity screen = Robolectric.buildActivity(CallingActivity.class, calling).setup().get();
        // The first call item is the call just placed; the dialed 13900000002 is expected as
        // +8613900000002, in the outgoing direction.
        JCCallItem item = CyvabexManager.getInstance().jcCall.getCallItems().get(0);
        assertEquals("+8613900000002", item.getUserId());
        assertEquals(JCCall.DIRECTION_OUT, item.getDirection());

        // Advancing by the ring delay gives a pending (ringing) call; a further answer delay
        // brings it to talking, when the mute button is visible.
        advance(MtcEngine.RING_DELAY_MS);
        assertEquals(JCCall.STATE_PENDING, item.getState());
        advance(MtcEngine.ANSWER_DELAY_MS);
        assertEquals(JCCall.STATE_TALKING, item.getState());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_mute).getVisibility());

        click(screen, R.id.iv_mute);
        // The wait's result is ignored; it only gives the mute change time to reach the call item
        // before the assert.
        waitFor(1000, item::getMute);
        assertTrue("muted", item.getMute());
        // The keypad is opened first; pressing 1 and then # sends the tones in that order, giving
        // "1#".
        click(screen, R.id.iv_dail);
        click(screen, R.id.dialer_one);
        click(screen, R.id.dialer_pound);
        assertTrue("keypad tones", waitFor(2000, () -> "1#".equals(item.getDtmf())));

        // the call's clock runs in real seconds
        TextView status = (TextView) screen.findViewById(R.id.tv_status);
        // Two real seconds must pass before 00:02 shows, so the wait allows up to 5000 ms.
        assertTrue("timer", waitFor(5000, () -> "00:02".equals(status.getText().toString())));
        click(screen, R.id.iv_hung_up);

        Intent end = nextStartedOf(CallEndActivity.class, 5000);
        assertNotNull("call-end screen", end);
        // A missing duration extra gives -1 and fails the check; 2 or more matches the timer seen
        // above.
        assertTrue(end.getIntExtra("call_duration", -1) >= 2);
        assertTrue(end.getBooleanExtra("is_outgoing_call", false));
        // Hanging up leaves JCCall with no call items.
        assertTrue(CyvabexManager.getInstance().jcCall.getCallItems().isEmpty());
        // Building the end screen from the intent checks that it opens with these extras without
        // throwing.
        Robolectric.buildActivity(CallEndActivity.class, end).setup();
    }

    /** Back during a call asks whether to end it; the call screen stays until that is confirmed. */
    @Test
    public void backDuringACallAsksBeforeLeaving() {
        loginWithPhoneService("852");
        JegoDialerActivity dialer = openFunction(R.string.phone_func_call, JegoDialerActivity.class);
        dial(dialer, "13900000002");
        Intent calling = nextStartedOf(CallingActivity.class, 5000);
        assertNotNull("calling screen", calling);
        CallingActivity screen = Robolectric.buildActivity(CallingActivity.class, calling).setup().get();
        // One advance covers both delays, so the call is already talking when back is pressed.
        advance(MtcEngine.RING_DELAY_MS + MtcEngine.ANSWER_DELAY_MS);

        // A down and an up event together make one back press.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue("asks to end the call", dialogShows(screen.getString(R.string.calling_notice)));
        assertFalse("call screen stays", screen.isFinishing());

        // Confirming the dialog ends the call and finishes the screen.
        clickDialogOk();
        assertTrue(screen.isFinishing());
    }

    /** Home during a call shows the floating call view; a tap on it goes back to the call and takes the view away. */
    @Test
    public void floatingCallViewLeadsBackToTheCallAndGoesAway() {
        loginWithPhoneService("852");
        JegoDialerActivity dialer = openFunction(R.string.phone_func_call, JegoDialerActivity.class);
        dial(dialer, "13900000002");
        Intent calling = nextStartedOf(CallingActivity.class, 5000);
        assertNotNull("calling screen", calling);
        ActivityController<CallingActivity> screen = Robolectric.buildActivity(CallingActivity.class, calling).setup();
        // Overlays are allowed so the floating view can be added to the window manager.
        ShadowSettings.setCanDrawOverlays(true);
        // the app's task keeps the calling screen on top while the user is away
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), CallingActivity.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Pausing and stopping the calling screen acts as the user leaving it while the call stays
        // on.
        screen.pause().stop();
        View floating = floatingCallView();
        assertNotNull("floating call view", floating);

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap rather than a drag.
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        assertNotNull("back to the call", nextStartedOf(CallingActivity.class, 3000));
        // After the tap the view is no longer in the window manager, so the lookup returns null.
        assertNull("floating view gone", floatingCallView());
    }

    /**
     * Looks through every view the shadowed window manager holds and returns the first
     * PhoneBackView, or null when none is attached.
     */
    private static View floatingCallView() {
        WindowManager windows = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews()) {
            if (view instanceof PhoneBackView) {
                return view;
            }
        }
        return null;
    }

    /** The floating window service starts, and starts again, listening for its event. */
    @Test
    public void floatWindowServiceStartsAgain() {
        ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class).create();
        // Start ids 1 and 2 reach the same service instance, which must still be registered
        // afterwards; greenrobot EventBus throws when one subscriber registers twice.
        service.startCommand(0, 1);
        service.startCommand(0, 2);
        assertTrue(EventBus.getDefault().isRegistered(service.get()));
        service.destroy();
    }

    /** The dialer's "connecting" spinner turns while it connects, and stops once connected or when the dialer closes. */
    @Test
    public void connectingSpinnerStopsWhenConnectedOrClosed() {
        loginWithPhoneService("852");
        ActivityController<JegoDialerActivity> dialer = Robolectric.buildActivity(JegoDialerActivity.class,
                new Intent(app(), JegoDialerActivity.class)).setup();
        // Each CallConnectEntity carries a JCClient login state: LOGINING should start the
        // animator and LOGINED should stop it.
        EventBus.getDefault().post(new CallConnectEntity(JCClient.STATE_LOGINING));
        assertTrue(spins(dialer.get()));
        EventBus.getDefault().post(new CallConnectEntity(JCClient.STATE_LOGINED));
        assertFalse("connected", spins(dialer.get()));
        // Connecting starts again here, so this time only closing the dialer can stop the
        // animator.
        EventBus.getDefault().post(new CallConnectEntity(JCClient.STATE_LOGINING));
        dialer.pause().stop().destroy();
        assertFalse("closed", spins(dialer.get()));
    }

    /** Whether the screen's connecting spinner (its repeating animator) runs. */
    static boolean spins(Object screen) {
        // Reads the private mHeaderAnimator field by reflection, so renaming that field breaks
        // this helper, and a null field throws here.
        return ((android.animation.Animator) org.robolectric.util.ReflectionHelpers.getField(screen, "mHeaderAnimator")).isRunning();
    }
}

/*
 * Drives the older voice translator's dialog through two recordings and checks that its help link
 * opens TranslateProblemActivity. External storage, an active Wi-Fi network and the microphone
 * permission are all set before the activity is built, so the screen starts up with them in place.
 * In each round the test writes a short audio file to the repository's audio path between the
 * touch down and the touch up. It then waits until the server has logged one more translate
 * request and the dialog's loading icon is gone. After the second round the tip must be visible,
 * and its link must start the help screen.
 */
package com.ellevan.jegotrip.translatetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.myaccount.activity.TranslateProblemActivity;
import com.ellevan.jegotrip.view.TranslateDialog;
import com.ellevan.jegotrip2.translate.data.TranslateRepository;
import com.ellevan.jegotrip2.translate.onlinetranslation.OnlineTranslationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The older voice translator's recording dialog: after a second recording the service could not
 * make out, the dialog points to the "voice not recognised" help page.
 */
public class HelpPageTest extends TranslateTests {

    /**
     * Counts exact matches only, so a request logged under another method or path is not counted.
     */
    private static int count(List<String> list, String item) {
        return Collections.frequency(list, item);
    }

    @Test
    public void secondUnrecognisedRecordingLeadsToTheHelpPage() throws IOException {
        // Set before the activity is built, so the recording flow sees mounted external storage
        // from its first step.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the phone is on Wi-Fi (the event reports read the network's type name)
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so the field is written by reflection to give the "WIFI"
        // the event reports read.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(network).setActiveNetworkInfo(wifi);
        // Granted ahead of setup so that the record button in the dialog can start recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        OnlineTranslationActivity activity = Robolectric.buildActivity(OnlineTranslationActivity.class).setup().get();
        tap(activity.findViewById(R.id.online_translation_ibtnVoice));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The voice button must open the dialog class from the view package, not the photo
        // package's dialog of the same simple name.
        assertTrue(dialog instanceof TranslateDialog);
        View record = dialog.findViewById(R.id.dialog_translate_voice);

        // Two rounds, because the tip is checked only after the second unrecognised recording.
        for (int i = 0; i < 2; i++) {
            touch(record, MotionEvent.ACTION_DOWN);
            // what the microphone recorded
            FileOutputStream audio = new FileOutputStream(TranslateRepository.getInstance(null, null).getAudioPath());
            // The header bytes and three bytes of body are written after the press and before the
            // release, so the file exists when the release sends it.
            audio.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
            audio.close();
            touch(record, MotionEvent.ACTION_UP);
            // The number of requests expected after this round (1, then 2), held in a fresh
            // variable so the lambda can capture it.
            int sent = i + 1;
            // the answer handled: the dialog's loading icon goes again
            View loading = dialog.findViewById(R.id.tanslate_loading_icon);
            // Both parts must hold: the request count alone can be met before the reply is handled
            // and the icon hidden again.
            assertTrue(waitFor(5000, () -> count(server().requests(), "POST /process/translate") == sent
                    && loading.getVisibility() == View.GONE));
        }
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.able_to_identify_tips).getVisibility());

        tap(dialog.findViewById(R.id.see_here));
        // getNextStartedActivity takes the intent off the queue, so it must be the help screen the
        // link started.
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(TranslateProblemActivity.class.getName(), help.getComponent().getClassName());
        // Building the help screen from that intent checks that it sets up with what the dialog
        // passed.
        Robolectric.buildActivity(TranslateProblemActivity.class, help).setup();
    }
}

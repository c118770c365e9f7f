/*
 * Walks photo translation from end to end. The server config turns the photo tab on, and a
 * generated white JPEG is returned as the gallery pick. PictureTranslateActivity opens, and a
 * smear gesture enables the translate button. Both languages are chosen through their own pickers,
 * the text given to OCR.see is translated and shown in the result dialog, and sharing opens the
 * share dialog. Order matters: the config wait must end before the translator opens, and OCR.see
 * must run before the translate tap.
 */
package com.ellevan.jegotrip.translatetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.myaccount.dialog.ShareDialog;
import com.ellevan.jegotrip.translation.TranslationInfo;
import com.ellevan.jegotrip.translation.TranslationLanguageActivity;
import com.ellevan.jegotrip.translation.TranslationOnlineActivity1;
import com.ellevan.jegotrip.translation.phototranslate.ChooseLanguageActivity;
import com.ellevan.jegotrip.translation.phototranslate.PictureTranslateActivity;
import com.ellevan.jegotrip.translation.phototranslate.dialog.TranslateDialog;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip2.base.GlobalVariable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photo translation: a picture picked from the gallery, the languages picked, a region smeared
 * over, its text read (the OCR stand-in yields what the test hands it) and translated, the result
 * in a dialog, shared as a picture.
 */
public class PhotoTranslationTest extends TranslateTests {

    private static File picture() throws IOException {
        // The file lands in the app's cache dir as menu.jpg, and a later call overwrites it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "menu.jpg");
        // A 400 by 300 bitmap painted white, then compressed as JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /** Opens a language picker from the screen, picks the named language and hands the result back. */
    private static void pick(Activity screen, int label, Class<? extends Activity> pickerType, int listId, String name) {
        tap(screen.findViewById(label));
        // The peek leaves the intent for follow to take, and the peeked intent is the request the
        // picker's result answers.
        Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        Activity picker = follow(screen, pickerType);
        ListView list = picker.findViewById(listId);
        // Every row whose name matches is clicked, because the loop keeps going after a match.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((TranslationInfo) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // The picker's result code and intent go back to the screen as the answer to that request.
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void pickedPictureIsSmearedReadAndTranslated() throws IOException {
        // the main screen's home tab reads the server's config, which turns the photo tab on
        Robolectric.buildActivity(BottomTabsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BottomTabsActivity.class)).setup();
        // Waits up to 10 s for the switch to read "1"; otherwise the photo tab check below fails.
        assertTrue(waitFor(10000, () -> "1".equals(GlobalVariable.CONFIGURL.phototranslateSwitch)));
        // Camera and storage permissions are granted before the photo flow starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TranslationOnlineActivity1 activity = openTranslator();
        // The photo tab is visible only because the config read above turned it on.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_photo).getVisibility());
        tap(activity.findViewById(R.id.rl_photo));
        waitFor(500, () -> activity.photoFragment.getView() != null);

        tap(activity.photoFragment.getView().findViewById(R.id.ic_photo));
        // This call takes the gallery request off the queue, so the following follow sees the
        // photo screen's intent.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // RESULT_OK with the file's Uri as data, as a gallery pick returns it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));

        PictureTranslateActivity photo = follow(activity, PictureTranslateActivity.class);
        View smear = photo.findViewById(R.id.crop_view);
        // A down and an up at the point (10, 10) of the crop view form the smear.
        touch(smear, MotionEvent.ACTION_DOWN);
        touch(smear, MotionEvent.ACTION_UP);
        waitFor(300, () -> false);
        // The translate button is enabled only once a region has been smeared.
        assertTrue(photo.findViewById(R.id.btn_translate_share).isEnabled());

        // the languages: Chinese text on the picture (its own picker), English wanted
        pick(photo, R.id.ll_online_translation_tvFromLanguage, ChooseLanguageActivity.class, R.id.lv_langugue, "中文");
        // The target language comes from the shared TranslationLanguageActivity list, while the
        // source language has its own picker.
        pick(photo, R.id.ll_online_translation_tvToLanguage, TranslationLanguageActivity.class, R.id.language_list, "英语");
        assertEquals("中文", ((TextView) photo.findViewById(R.id.online_translation_tvFromLanguage)).getText().toString());
        assertEquals("英语", ((TextView) photo.findViewById(R.id.online_translation_tvToLanguage)).getText().toString());

        // The two strings are what the next read returns. They come back translated as "Thank you"
        // and "Exit" on separate lines.
        OCR.see("谢谢", "出口");
        tap(photo.findViewById(R.id.btn_translate_share));
        assertTrue(waitFor(5000, () -> ShadowDialog.getLatestDialog() instanceof TranslateDialog));
        Dialog result = ShadowDialog.getLatestDialog();
        // The lines are joined by CRLF, and trim removes any whitespace around the whole text.
        assertEquals("Thank you\r\nExit", ((TextView) result.findViewById(R.id.tv_photo_result)).getText().toString().trim());

        tap(result.findViewById(R.id.btn_photo_share));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // The picture to share is held in a static field, which the share tap must have set.
        assertTrue(PictureTranslateActivity.picbitmap != null);
    }
}

/*
 * Tests voice translation on both the newer and the older translator. SpeechRecognizer.hear sets
 * what the next held press is heard as, and SpeechSynthesizer.spoken lists what was read aloud as
 * voice and text. The pair tests pick Japanese to Korean on one instance, take it through pause,
 * stop and destroy, then open another. The new instance finds that the saved pair has no voice and
 * offers Chinese in a dialog. OK switches to Chinese; cancel keeps text mode until the voice tab
 * is tapped.
 */
package com.ellevan.jegotrip.translatetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.translation.LanguageDatabase;
import com.ellevan.jegotrip.translation.OperateDatabase;
import com.ellevan.jegotrip.translation.TranslationInfo;
import com.ellevan.jegotrip.translation.TranslationLanguageActivity;
import com.ellevan.jegotrip.translation.TranslationOnlineActivity;
import com.ellevan.jegotrip.translation.TranslationOnlineActivity1;
import com.ellevan.jegotrip.translation.fragment.VoiceTranslationFragment;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Voice translation: what the recogniser heard while the button was held is translated, shown and
 * spoken in the other side's voice; only Mandarin, Cantonese and English take voice input.
 */
public class VoiceTranslationTest extends TranslateTests {

    /**
     * Must run before the translator is built, so that the hold buttons can record.
     */
    private static void allowMicrophone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private static View voicePage(TranslationOnlineActivity1 activity) {
        // Waits up to 1 s; if the view never appears, this returns null and the caller's lookup
        // fails.
        waitFor(1000, () -> activity.voiceTranslationFragment.getView() != null);
        return activity.voiceTranslationFragment.getView();
    }

    @Test
    public void heardSpeechIsTranslatedShownSpokenAndSaved() {
        allowMicrophone();
        TranslationOnlineActivity1 activity = openTranslator();
        View page = voicePage(activity);
        TextView result = page.findViewById(R.id.tv_voiceshowdec);

        // Set before the press, so the recogniser yields this text when the button is released.
        SpeechRecognizer.hear("谢谢");
        // The press is a down, 100 ms on the clock, then an up on the left (Chinese) side.
        press(page.findViewById(R.id.left_input));

        assertTrue(waitFor(5000, () -> result.getText().length() > 0));
        assertEquals("谢谢", ((TextView) page.findViewById(R.id.tv_voiceshowsrc)).getText().toString());
        assertEquals("多謝", result.getText().toString());
        // spoken in the voice of the right side (Cantonese)
        assertTrue(SpeechSynthesizer.spoken().contains("vixm: 多謝"));
        // findAll lists the newest record first; voice input saves it with type 11.
        assertEquals(11, OperateDatabase.findAll().get(0).getInputType());
    }

    @Test
    public void olderTranslatorShowsTheTranslationOfWhatItHeard() {
        allowMicrophone();
        // The older translator is built without an intent and shows its result in a single output
        // view.
        TranslationOnlineActivity activity = Robolectric.buildActivity(TranslationOnlineActivity.class).setup().get();
        TextView result = activity.findViewById(R.id.online_translation_output);

        SpeechRecognizer.hear("谢谢");
        press(activity.findViewById(R.id.left_input));

        assertTrue(waitFor(5000, () -> result.getText().length() > 0));
        assertEquals("多謝", result.getText().toString());
    }

    @Test
    public void nothingHeardGivesTheRecognisersMessageAndNoRequest() {
        allowMicrophone();
        TranslationOnlineActivity1 activity = openTranslator();
        View page = voicePage(activity);

        // With no hear call before it, the press yields no speech.
        press(page.findViewById(R.id.right_input));

        assertTrue(waitFor(2000, () -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("您好像没有说话哦", ShadowToast.getTextOfLatestToast());
        // Nothing heard means that no translate request reaches the server.
        assertFalse(server().requests().contains("POST /api/ls/v1/translate/getTranslateResult"));
    }

    /** Picks a language in the picker the side's label opens. */
    private static void pick(TranslationOnlineActivity1 activity, int side, String name) {
        tap(activity.findViewById(side));
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        TranslationLanguageActivity picker = follow(activity, TranslationLanguageActivity.class);
        ListView list = picker.findViewById(R.id.language_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((TranslationInfo) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The condition is never met, so the call only lets the returned language apply before the
        // next pick.
        waitFor(300, () -> false);
    }

    @Test
    public void pairWithoutVoiceOffersChineseAndDisablesTheOtherButton() {
        // the voice languages are Mandarin, Cantonese and English
        int withVoice = 0;
        // Counts the languages that the language table marks as supporting voice.
        for (TranslationInfo language : new LanguageDatabase().findAllLanguage(RuntimeEnvironment.getApplication())) {
            withVoice += language.isSurportVoice() ? 1 : 0;
        }
        assertEquals(3, withVoice);

        // text translation takes any pair: Japanese to Korean
        ActivityController<TranslationOnlineActivity1> first = Robolectric.buildActivity(
                TranslationOnlineActivity1.class, new Intent(ACTION)).setup();
        // The text tab is chosen first because only text translation accepts a pair without voice.
        tap(first.get().findViewById(R.id.rl_text_translation));
        waitFor(300, () -> false);
        pick(first.get(), R.id.ll_online_translation_tvFromLanguage, "日语");
        pick(first.get(), R.id.ll_online_translation_tvToLanguage, "韩语");
        // The first screen ends as leaving it would, before the second one opens with the saved
        // pair.
        first.pause().stop().destroy();

        TranslationOnlineActivity1 activity = openTranslator();
        // Opening on a pair without voice shows this dialog at once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // OK replaces the source language with Chinese.
        tap(dialog.findViewById(R.id.btn_ok));
        waitFor(500, () -> false);

        assertEquals("中文", ((TextView) activity.findViewById(R.id.online_translation_tvFromLanguage)).getText().toString());
        View page = voicePage(activity);
        assertTrue(page.findViewById(R.id.left_input).isEnabled());
        // Only the Chinese side can take voice input, so the other side's button is disabled.
        assertFalse(page.findViewById(R.id.right_input).isEnabled());
    }

    @Test
    public void voiceTabOnAPairWithoutVoiceOpensTheVoicePageWithChinese() {
        allowMicrophone();
        ActivityController<TranslationOnlineActivity1> first = Robolectric.buildActivity(
                TranslationOnlineActivity1.class, new Intent(ACTION)).setup();
        tap(first.get().findViewById(R.id.rl_text_translation));
        waitFor(300, () -> false);
        pick(first.get(), R.id.ll_online_translation_tvFromLanguage, "日语");
        pick(first.get(), R.id.ll_online_translation_tvToLanguage, "韩语");
        first.pause().stop().destroy();

        // the user keeps text mode at first, then taps the voice tab and takes Chinese
        TranslationOnlineActivity1 activity = openTranslator();
        // Cancel keeps the Japanese to Korean pair and the text page.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        waitFor(500, () -> activity.textTranslationFragment.getView() != null);
        tap(activity.findViewById(R.id.rl_voice_translation));
        // Tapping the voice tab on that pair shows the same offer again.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.btn_ok));
        waitFor(500, () -> false);

        assertEquals("中文", ((TextView) activity.findViewById(R.id.online_translation_tvFromLanguage)).getText().toString());
        assertTrue(activity.voiceTranslationFragment.isAdded());
        // After OK the voice page is added and its Chinese button is on screen.
        assertShown(voicePage(activity).findViewById(R.id.left_input));
    }
}

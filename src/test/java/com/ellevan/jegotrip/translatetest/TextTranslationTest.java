/*
 * Exercises the text page of TranslationOnlineActivity1 against the local server. Each test opens
 * the translator, switches to the text tab, waits for the fragment's view and types into its
 * input. A trailing newline sends the text, while text without one only searches the history.
 * Results are awaited by polling the result view. The error test replaces the translate route and
 * restores the usual routes in a finally block, so the tests that run after it see the normal API.
 */
package com.ellevan.jegotrip.translatetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.translation.OperateDatabase;
import com.ellevan.jegotrip.translation.TranslateAmplifyActivity;
import com.ellevan.jegotrip.translation.TranslationLanguageActivity;
import com.ellevan.jegotrip.translation.TranslationOnlineActivity1;
import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Reply;
import stubserver.TranslateApi;

/**
 * Text translation: typed text is translated by the server, shown, read aloud, kept in the history
 * (which later typing finds), copied and shown full screen.
 */
public class TextTranslationTest extends TranslateTests {

    @Test
    public void typedTextIsTranslatedSpokenSavedAndFoundAgain() {
        TranslationOnlineActivity1 activity = openTranslator();
        tap(activity.findViewById(R.id.rl_text_translation));
        // The fragment's view is created only after the tab tap is handled, so the test waits up
        // to 500 ms before using it.
        waitFor(500, () -> activity.textTranslationFragment.getView() != null);
        View page = activity.textTranslationFragment.getView();
        EditText input = page.findViewById(R.id.et_texttranslationinput);
        TextView result = page.findViewById(R.id.tv_textshowdec);

        // The newline at the end sends the text for translation.
        input.setText("谢谢\n");
        assertTrue(waitFor(5000, () -> result.getText().length() > 0));
        // the default pair is Chinese to Cantonese (the first and third languages of the list)
        assertEquals("多謝", result.getText().toString());
        assertEquals("谢谢", ((TextView) page.findViewById(R.id.tv_textshowsrc)).getText().toString());
        // The synthesizer lists each utterance as the voice name, a colon and the text, so this
        // checks that the result was read aloud in that voice.
        assertTrue(SpeechSynthesizer.spoken().contains("xiaoyan: 多謝"));
        // Each finished translation is saved as one history record.
        assertEquals(1, OperateDatabase.findAll().size());

        // The copy icon puts the result text on the system clipboard.
        tap(page.findViewById(R.id.translation_icon_copy));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("多謝", clipboard.getText().toString());

        advance(0); // ButterKnife lets the next click through once the main looper has run
        tap(page.findViewById(R.id.translation_icon_amplification));
        // This takes the full screen intent off the queue, so the screen can be built from it.
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(TranslateAmplifyActivity.class.getName(), full.getComponent().getClassName());
        TranslateAmplifyActivity screen = Robolectric.buildActivity(TranslateAmplifyActivity.class, full).setup().get();
        assertEquals("多謝", ((TextView) screen.findViewById(R.id.tv_amplifycontent)).getText().toString());
        // A tap on the enlarged text closes the full screen view.
        tap(screen.findViewById(R.id.tv_amplifycontent));
        assertTrue(screen.isFinishing());

        // a tap on the source text edits it again; its clear button empties the field
        tap(page.findViewById(R.id.tv_textshowsrc));
        tap(page.findViewById(R.id.img_texttranslationinputclear));
        // A single character with no newline only filters the history, so no new request is sent.
        input.setText("谢");
        ListView history = page.findViewById(R.id.lv_translatehistory);
        assertEquals(View.VISIBLE, history.getVisibility());
        // The search finds the one saved record, "谢谢", which starts with "谢".
        assertEquals(1, history.getAdapter().getCount());
    }

    @Test
    public void enterShowsTheTranslatingRowUntilTheResultComes() {
        TranslationOnlineActivity1 activity = openTranslator();
        tap(activity.findViewById(R.id.rl_text_translation));
        waitFor(500, () -> activity.textTranslationFragment.getView() != null);
        View page = activity.textTranslationFragment.getView();
        TextView state = page.findViewById(R.id.tv_texttranslating);
        TextView result = page.findViewById(R.id.tv_textshowdec);

        ((EditText) page.findViewById(R.id.et_texttranslationinput)).setText("谢谢\n");
        // the answer is handed over on the main looper, which has not run yet
        assertTrue(state.isShown());
        // The row shows this text while the reply waits on the looper.
        assertEquals("翻译中…", state.getText().toString());
        assertTrue(waitFor(5000, () -> result.getText().length() > 0));
        // Once the looper runs, the row gives way to the translation.
        assertEquals("多謝", result.getText().toString());
    }

    @Test
    public void questionMarkListsARecordWhoseTranslationHoldsOne() {
        TranslationOnlineActivity1 activity = openTranslator();
        // the user translates into English
        tap(activity.findViewById(R.id.ll_online_translation_tvToLanguage));
        // The peek leaves the intent for follow and keeps the request the result must answer.
        Intent pick = shadowOf(activity).peekNextStartedActivityForResult().intent;
        TranslationLanguageActivity picker = follow(activity, TranslationLanguageActivity.class);
        ListView languages = picker.findViewById(R.id.language_list);
        int english = positionOf(languages, "英语");
        languages.performItemClick(languages.getAdapter().getView(english, null, languages), english, english);
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The condition is never met, so the call only lets 300 ms pass for the new target
        // language to apply.
        waitFor(300, () -> false);
        tap(activity.findViewById(R.id.rl_text_translation));
        waitFor(500, () -> activity.textTranslationFragment.getView() != null);
        View page = activity.textTranslationFragment.getView();
        EditText input = page.findViewById(R.id.et_texttranslationinput);
        TextView result = page.findViewById(R.id.tv_textshowdec);
        input.setText("多少钱\n");
        assertTrue(waitFor(5000, () -> result.getText().length() > 0));
        // With English as the target, the reply contains a question mark, which the search below
        // relies on.
        assertEquals("How much is it?", result.getText().toString());

        // the history search takes "?" for any one character, so the record is listed
        tap(page.findViewById(R.id.tv_textshowsrc));
        tap(page.findViewById(R.id.img_texttranslationinputclear));
        // The text is "?" alone, with no newline, so it searches the history instead of sending.
        input.setText("?");
        ListView history = page.findViewById(R.id.lv_translatehistory);
        assertShown(history);
        // Each row's texts are joined with two spaces, source first and translation second.
        assertEquals("[多少钱  How much is it?]", texts(history).toString());
    }

    @Test
    public void serverErrorGivesTheScreensOwnMessage() {
        // Every request to this route now gets a 500 error reply until the route is restored in
        // the finally block.
        server().route("api/ls/v1/translate/getTranslateResult", req -> Reply.error("500", "internal error"));
        try {
            TranslationOnlineActivity1 activity = openTranslator();
            tap(activity.findViewById(R.id.rl_text_translation));
            waitFor(500, () -> activity.textTranslationFragment.getView() != null);
            View page = activity.textTranslationFragment.getView();
            ((EditText) page.findViewById(R.id.et_texttranslationinput)).setText("谢谢\n");
            // The failure shows the screen's own message, not the server's "internal error".
            assertTrue(waitFor(5000, () -> "连接服务器异常,请稍后再试!".equals(ShadowToast.getTextOfLatestToast())));
            // A failed translation saves nothing to the history.
            assertEquals(0, OperateDatabase.findAll().size());
        } finally {
            // Re-registers the usual translate routes, so the tests that run after this one get
            // normal replies.
            new TranslateApi().register(server());
        }
    }
}

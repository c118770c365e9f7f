/*
 * Covers three flows of the translator screens: picking a target language, reopening and deleting
 * a history record, and the guide shown on a first visit. The picker and the history are started
 * for a result. Each test peeks the request intent, builds the started screen from it with follow,
 * acts in that screen, and then hands its result back with receiveResult, as the system would.
 * Languages are found by the Chinese names the list shows, not by their row numbers.
 */
package com.ellevan.jegotrip.translatetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.translation.OperateDatabase;
import com.ellevan.jegotrip.translation.PopwindowActivity;
import com.ellevan.jegotrip.translation.TranslateHistoryActivity;
import com.ellevan.jegotrip.translation.TranslationLanguageActivity;
import com.ellevan.jegotrip.translation.TranslationOnlineActivity;
import com.ellevan.jegotrip.translation.TranslationOnlineActivity1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The language picker, the history (open a record, delete one) and the first-use guide.
 */
public class LanguageAndHistoryTest extends TranslateTests {

    @Test
    public void pickedTargetLanguageIsShown() {
        TranslationOnlineActivity1 activity = openTranslator();
        tap(activity.findViewById(R.id.ll_online_translation_tvToLanguage));
        // The peek leaves the intent queued so that follow can still take it, and the peeked
        // intent is the request the result must answer.
        Intent pick = shadowOf(activity).peekNextStartedActivityForResult().intent;
        TranslationLanguageActivity picker = follow(activity, TranslationLanguageActivity.class);
        ListView list = picker.findViewById(R.id.language_list);
        // The row is looked up by name, so the test does not depend on the list's order.
        int english = positionOf(list, "英语");
        list.performItemClick(list.getAdapter().getView(english, null, list), english, english);
        assertTrue(picker.isFinishing());
        // The picker finishes with result code 20, which is passed back to the translator
        // unchanged below.
        assertEquals(20, shadowOf(picker).getResultCode());

        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The condition is never met, so the call only lets 300 ms of queued work run before the
        // label is read.
        waitFor(300, () -> false);
        assertEquals("英语", ((TextView) activity.findViewById(R.id.online_translation_tvToLanguage)).getText().toString());
    }

    @Test
    public void historyRecordOpensOnTheTextPageAndCanBeDeleted() {
        TranslationOnlineActivity1 activity = openTranslator();
        tap(activity.findViewById(R.id.rl_text_translation));
        // The text fragment's view exists only after the tab tap has been handled, so the test
        // waits up to 500 ms for it.
        waitFor(500, () -> activity.textTranslationFragment.getView() != null);
        ((EditText) activity.textTranslationFragment.getView().findViewById(R.id.et_texttranslationinput)).setText("谢谢\n");
        // The newline typed above sends the text, and a single saved record shows that the reply
        // was stored.
        assertTrue(waitFor(5000, () -> OperateDatabase.findAll().size() == 1));

        tap(activity.findViewById(R.id.ll_histroy));
        // This intent is kept for two uses: to carry the history's result back, and later to build
        // a second history screen.
        Intent open = shadowOf(activity).peekNextStartedActivityForResult().intent;
        TranslateHistoryActivity history = follow(activity, TranslateHistoryActivity.class);
        ListView list = history.findViewById(R.id.lv_translatehistory);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // A tap on a record finishes the history with the detail code, which the translator reads
        // to show the record.
        assertEquals(TranslateHistoryActivity.HISTORYDETAIL_CONTENT, shadowOf(history).getResultCode());

        shadowOf(activity).receiveResult(open, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        // The clock is moved 400 ms and then left to run, so steps delayed after the result have
        // taken place before the page is read.
        advance(400);
        waitFor(500, () -> false);
        View page = activity.textTranslationFragment.getView();
        assertEquals("谢谢", ((TextView) page.findViewById(R.id.tv_textshowsrc)).getText().toString());
        // Both the source text and its saved translation reappear on the text page.
        assertEquals("多謝", ((TextView) page.findViewById(R.id.tv_textshowdec)).getText().toString());

        // A fresh history screen is built from the same intent, and it lists the one record again
        // so it can be deleted.
        TranslateHistoryActivity again = Robolectric.buildActivity(TranslateHistoryActivity.class, open).setup().get();
        ListView records = again.findViewById(R.id.lv_translatehistory);
        // The listener is called directly for position 0, with no row view passed in.
        records.getOnItemLongClickListener().onItemLongClick(records, null, 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.btn_ok));
        // Confirming the dialog removes the record from the database at once.
        assertEquals(0, OperateDatabase.findAll().size());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_tranlationhistoryitem).getVisibility());
    }

    @Test
    public void guideShowsOnTheFirstVisitOnly() {
        // On the first visit the older translator starts the guide screen while it is being set
        // up.
        TranslationOnlineActivity first = Robolectric.buildActivity(TranslationOnlineActivity.class).setup().get();
        Intent guide = shadowOf(first).getNextStartedActivity();
        assertEquals(PopwindowActivity.class.getName(), guide.getComponent().getClassName());
        PopwindowActivity popup = Robolectric.buildActivity(PopwindowActivity.class, guide).setup().get();
        tap(popup.findViewById(R.id.img_cancel));
        assertTrue(popup.isFinishing());

        // A second instance starts nothing, so the first visit is remembered beyond the first
        // activity instance.
        TranslationOnlineActivity second = Robolectric.buildActivity(TranslationOnlineActivity.class).setup().get();
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}

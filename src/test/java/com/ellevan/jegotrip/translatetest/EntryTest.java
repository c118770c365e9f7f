/*
 * Opens the translator and the currency converter the two ways a user reaches them and checks that
 * each launch intent matches the right screen and can build it. The home tab's city-tag grid is
 * searched for the tag type each shortcut carries, and JsSkipUtil.skipToTask is called with the
 * task names a web page passes. started drains Robolectric's started-activity queue until an
 * intent matches, so each lookup consumes every intent started before it.
 */
package com.ellevan.jegotrip.translatetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.GridView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.homepage.Bean.CityTag;
import com.ellevan.jegotrip.ui.BottomTabsActivity;

import com.ellevan.jegotrip.translation.TranslationOnlineActivity1;
import com.ellevan.jegotrip.util.JsSkipUtil;
import com.velreria.xcurrency.sdk.ExchangeRateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The ways into the translator and the currency converter: the home tab's shortcuts and the tasks
 * web pages hand to the app ("translate", "parities").
 */
public class EntryTest extends TranslateTests {

    /** The next activity the app started, skipping others. */
    private static Intent started(Class<?> type) {
        Intent intent;
        // Discards non-matching intents as it goes and returns null once the queue is empty.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
            // An intent with no matching explicit component is resolved through the package
            // manager, so an action-only launch still counts.
            ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (target != null && type.getName().equals(target.activityInfo.name)) {
                return intent;
            }
        }
        return null;
    }

    private static int shortcut(GridView grid, String tagType) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Compares the tag type as a string and returns the first matching position; if no tag
            // matches, the test fails.
            if (tagType.equals(String.valueOf(((CityTag) grid.getAdapter().getItem(i)).getTagType()))) {
                return i;
            }
        }
        throw new AssertionError("no shortcut " + tagType);
    }

    @Test
    public void homeShortcutsOpenTheTranslatorAndTheConverter() {
        BottomTabsActivity main = Robolectric.buildActivity(BottomTabsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BottomTabsActivity.class)).setup().get();
        GridView grid = main.findViewById(R.id.gridview_city_tag);
        // The tags load asynchronously; this waits up to 10 s for more than three of them.
        assertTrue(waitFor(10000, () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 3));

        int translate = shortcut(grid, "102");
        // The position found is used as the child index, the position and the id alike; the child
        // index matches only while the grid shows from position 0.
        grid.performItemClick(grid.getChildAt(translate), translate, translate);
        Intent translator = started(TranslationOnlineActivity1.class);
        assertNotNull(translator);
        // The launch must carry the ACTION shared by the translator tests.
        assertEquals(ACTION, translator.getAction());
        // Building the activity from the intent it was started with proves the screen opens with
        // it.
        Robolectric.buildActivity(TranslationOnlineActivity1.class, translator).setup();

        // the shortcuts take one tap per half second (of real time)
        waitFor(600, () -> false);
        int currency = shortcut(grid, "103");
        grid.performItemClick(grid.getChildAt(currency), currency, currency);
        Intent converter = started(ExchangeRateActivity.class);
        // the intent of the converter SDK's launcher, which says the language to show
        assertTrue(converter.hasExtra("language_type"));
        Robolectric.buildActivity(ExchangeRateActivity.class, converter).setup();
    }

    @Test
    public void webPageTasksOpenTheTranslatorAndTheConverter() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare activity stands for the web page that skipToTask launches from.
        JsSkipUtil.skipToTask("translate", "", page);
        Robolectric.buildActivity(TranslationOnlineActivity1.class, started(TranslationOnlineActivity1.class)).setup();
        JsSkipUtil.skipToTask("parities", "", page);
        Intent converter = started(ExchangeRateActivity.class);
        // the intent of the converter SDK's launcher, which says the language to show
        assertTrue(converter.hasExtra("language_type"));
        Robolectric.buildActivity(ExchangeRateActivity.class, converter).setup();
    }
}

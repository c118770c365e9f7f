package com.ellevan.jegotrip.translatetest;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.ellevan.jegotrip.translation.TranslationOnlineActivity1;
import com.ellevan.jegotrip.util.JsSkipUtil;
import com.velreria.xcurrency.sdk.ExchangeRateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The ways into the translator and the currency converter from web pages: the tasks they hand to
 * the app ("translate", "parities").
 */
public class EntryTest extends TranslateTests {

    /** The next activity the app started, skipping others. */
    private static Intent started(Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
            ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (target != null && type.getName().equals(target.activityInfo.name)) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void webPageTasksOpenTheTranslatorAndTheConverter() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JsSkipUtil.skipToTask("translate", "", page);
        Robolectric.buildActivity(TranslationOnlineActivity1.class, started(TranslationOnlineActivity1.class)).setup();
        JsSkipUtil.skipToTask("parities", "", page);
        Intent converter = started(ExchangeRateActivity.class);
        assertNotNull(converter);
        Robolectric.buildActivity(ExchangeRateActivity.class, converter).setup();
    }
}

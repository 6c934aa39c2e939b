/*
 * Runs the splash with Robolectric's default locale, whose country is not in the stub's EEA list.
 * It waits for the real interstitial load to fail, then expects no consent dialog and that the
 * splash finished and opened Main2Activity.
 */
package com.mobile.racingaust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Alone in its class: the ads SDK keeps static state, so its failed load needs a fresh JVM (reuseForks=false). */
@RunWith(RobolectricTestRunner.class)
public class SplashAdFailureTest {

    @Test
    public void outsideEeaNoDialogAndFailedAdFinishesSplashAndOpensMain2() throws InterruptedException {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent next = null;
        // The loop runs at most 180 rounds of one simulated second plus 100 ms of real time,
        // giving the ads SDK's background threads time to report the failure. It stops as soon as
        // an activity is started.
        for (int s = 0; s < 180 && next == null; s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(next);
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

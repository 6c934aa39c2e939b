/*
 * Launches the activity the manifest marks as launcher, under Robolectric. It then advances the
 * main looper until that activity starts another one, logging each new dialog as it appears, and
 * finally builds the activity that was started. It prints which screens and dialogs appeared and
 * asserts nothing.
 */
package com.mobile.racingaust;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Starts the app as its launcher would, under Robolectric: mvn -q test -Dtest=LaunchApp */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher activity is resolved from the manifest, so the test has no hard-coded start
        // class.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> start =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(start, intent).setup().get();
        System.out.println("Activity shown: " + activity.getClass().getSimpleName());
        Dialog shown = null;
        Intent next = null;
        // The loop runs at most 300 rounds, each one simulated second on the main looper plus 100
        // ms of real time for background work such as an ad load to post back. If nothing starts,
        // next stays null and the cast below throws NullPointerException.
        for (int s = 0; s < 300 && next == null; s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
            Dialog latest = ShadowDialog.getLatestDialog();
            // getLatestDialog keeps returning the same dialog, so comparing by reference logs each
            // dialog only once.
            if (latest != null && latest != shown) {
                shown = latest;
                System.out.println("Dialog shown: " + shown.getClass().getSimpleName());
            }
            next = shadowOf(activity).getNextStartedActivity();
        }
        Class<? extends Activity> opened =
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Robolectric.buildActivity(opened, next).setup();
        System.out.println("Activity shown: " + opened.getSimpleName() + " (opened from " + start.getSimpleName() + ")");
    }
}

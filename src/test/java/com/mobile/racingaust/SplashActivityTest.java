/*
 * Checks SplashActivity's consent and ad flow under Robolectric. With a German locale, which the
 * consent stub counts as EEA, the splash must show adMobDialogSelect unless a choice is already
 * stored. A non-personalised choice must reach its adRequest as the npa extra. Closing the
 * interstitial must finish the splash and open Main2Activity. The tests read SplashActivity's
 * package-visible fields adRequest and mInterstitialAd directly.
 */
package com.mobile.racingaust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.mobile.racingaust.Utilities.adMobDialogSelect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Half a simulated second on the main looper lets posted work, such as showing the consent
     * dialog, run before the assertions.
     */
    private SplashActivity launch() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return splash;
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void eeaDialogStoresNonPersonalizedAndRequestsNpa() {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof adMobDialogSelect);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.admob_consent_non_personalized).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("NON_PERSONALIZED", PreferenceManager.getDefaultSharedPreferences(splash)
                .getString("admob_consent", null));
        // AdMob reads npa set to "1" in the AdMobAdapter extras as a request for non-personalised
        // ads, so the stored choice must reach the built request.
        assertEquals("1", splash.adRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void eeaStoredPersonalizedShowsNoDialogAndNoNpa() {
        // commit writes synchronously, so the choice is stored before the activity is created and
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("admob_consent", "PERSONALIZED").commit();
        SplashActivity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(splash.adRequest);
        Bundle extras = splash.adRequest.getNetworkExtrasBundle(AdMobAdapter.class);
        // Either no AdMob extras bundle, or one without npa, counts as a personalised request.
        assertTrue(extras == null || !extras.containsKey("npa"));
    }

    @Test
    public void adClosedFinishesSplashAndOpensMain2() {
        SplashActivity splash = launch();
        // The test calls the listener directly instead of showing a real ad, so it does not depend
        // on an ad loading.
        splash.mInterstitialAd.getAdListener().onAdClosed();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class, next).setup().get();
        // A single child under the content frame shows that setContentView ran in
        // Main2Activity.onCreate.
        assertEquals(1, ((ViewGroup) main.findViewById(android.R.id.content)).getChildCount());
    }
}

/*
 * Runs the splash screen: it checks the package name, initialises Audience Network, and after a
 * short delay asks for ad consent when needed. It then loads and shows an AdMob interstitial and
 * moves to Main2Activity once the ad closes or fails to load. storingConsent fills the shared
 * adRequest field from the consent state, and requestNewInterstitial reads it, so the request must
 * be built before the load starts. A parallel Audience Network interstitial path follows the same
 * open-Main2Activity-on-dismiss-or-error pattern, and onDestroy releases it.
 */
package com.mobile.racingaust;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.mobile.racingaust.Utilities.ToAppCompatActivity;
import com.mobile.racingaust.Utilities.adMobDialogSelect;

public class SplashActivity extends AppCompatActivity {

    /**
     * Audience Network interstitial; onDestroy destroys it when it exists.
     */
    InterstitialAd interstitialAd;
    /**
     * AdMob interstitial created in showAds; its listener reads this field back to check and show
     * the ad.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Request built by storingConsent and passed to loadAd by requestNewInterstitial.
     */
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        // If the package check fails it throws from onCreate, so nothing below runs.
        ToAppCompatActivity.Open( this) ;



        AudienceNetworkAds.initialize(this);


        // The Handler is bound to the main thread here, so showConsentDialog runs on it 500 ms
        // after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showConsentDialog();
            }
        }, 500);

    }

    private void showConsentDialog() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(SplashActivity.this);

        // Consent is asked for only in the EEA or when the location is unknown; everywhere else
        // ads start at once.
        if (consentInformation.isRequestLocationInEeaOrUnknown()){

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // When the admob_consent key already exists, the earlier choice is reused and no
            // dialog appears.
            if (!preferences.contains("admob_consent")){

                adMobDialogSelect consentDialog = new adMobDialogSelect(this);
                // Forces the user to close the dialog through its own controls rather than by
                // tapping outside.
                consentDialog.setCanceledOnTouchOutside(false);
                consentDialog.show();
                // showAds runs only after the dialog is dismissed, so storingConsent reads the
                // preferences after the user has interacted with it.
                consentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        showAds();
                    }
                });
            }else {
                showAds();
            }
        }else {
            showAds();
        }
    }

    /**
     * Sets the consent status and builds adRequest for each case: a stored NON_PERSONALIZED choice
     * gets an npa=1 extras bundle, while a stored PERSONALIZED choice, a missing key in the EEA,
     * or a location outside the EEA all get a personalized request with a test device.
     */
    private void storingConsent() {

        ConsentInformation consentInformation = ConsentInformation.getInstance(SplashActivity.this);
        if (consentInformation.isRequestLocationInEeaOrUnknown()) {

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            if (preferences.contains("admob_consent")) {
                String consent = preferences.getString("admob_consent", null);

                if (consent.equals("PERSONALIZED")) {
                    consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
                    adRequest = new AdRequest.Builder()
                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                            .build();
                } else if (consent.equals("NON_PERSONALIZED")) {
                    consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);

                    Bundle extras = new Bundle();
                    // npa=1 is the AdMob network extra that asks for non-personalized ads.
                    extras.putString("npa", "1");

                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                }
            } else {
                // With no stored choice in the EEA, this falls back to PERSONALIZED, the same as
                // outside the EEA.
                consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
                adRequest = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();
            }
        } else {
            consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
            adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();
        }
    }

    /**
     * storingConsent has to run first because requestNewInterstitial loads with the adRequest it
     * builds.
     */
    private void showAds() {

        storingConsent();

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

        requestNewInterstitial();

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad only if it reports being loaded at the moment the callback fires.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load skips the ad, finishes the splash and opens Main2Activity directly.
                finish();
                startActivity(new Intent(SplashActivity.this,Main2Activity.class));
            }

            @Override
            public void onAdClosed() {
                // Finishing the splash before starting Main2Activity keeps the splash off the back
                // stack, so Back does not return to it.
                finish();
                startActivity(new Intent(SplashActivity.this,Main2Activity.class));
            }

        });
    }

    private void requestNewInterstitial() {
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Audience Network version of the splash ad: it loads with every cache flag, shows the ad as
     * soon as it loads, and opens Main2Activity on dismissal or on error.
     */
    private void showInterstitialFacebook() {
        interstitialAd = new InterstitialAd(this, getString(R.string.facebook_interstitial_ad_unit_id));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                finish();
                startActivity(new Intent(SplashActivity.this, Main2Activity.class));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("FBAds", "Fb failed :: " + adError.toString());
                finish();
                startActivity(new Intent(SplashActivity.this, Main2Activity.class));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e("FBAds", "onAdLoaded: ");
                // Shows through the field, which was assigned before loadAd, so it is set by the
                // time this callback fires.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .withCacheFlags(CacheFlag.ALL)
                        .build());
    }


    @Override
    protected void onDestroy() {
        // interstitialAd is assigned only in showInterstitialFacebook, so it can still be null
        // here.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

}

// Stand-in for Google's consent library (com.google.ads.consent), which no registry serves here:
// only the members SplashActivity calls.
package com.google.ads.consent;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class ConsentInformation {

    // The 27 EU states, Iceland, Liechtenstein and Norway.
    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
            "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");

    private static ConsentInformation instance;
    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    /** One instance per application. */
    public static synchronized ConsentInformation getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ConsentInformation(app);
        }
        return instance;
    }

    /** True when the current locale's country is in the EEA or unknown (empty). */
    public boolean isRequestLocationInEeaOrUnknown() {
        // The stub decides from the locale's country, unlike Google's library, which uses the
        // location reported by its server consent-info update.
        String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        return country.isEmpty() || EEA.contains(country);
    }

    public void setConsentStatus(ConsentStatus status) {
        context.getSharedPreferences("consent_information", Context.MODE_PRIVATE).edit()
                .putString("consent_status", status.name()).apply();
    }
}

// Stand-in for Google's consent library (com.google.ads.consent), which no registry serves here:
// only what SplashActivity uses.
package com.google.ads.consent;

/**
 * Google's enum also has UNKNOWN.
 */
public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED
}

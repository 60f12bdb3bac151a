/* Stand-in for Google Mobile Ads (AdMob), which is not rebuilt here: no request ever gets an ad;
 * an interstitial answers onAdFailedToLoad later on the main looper. Only the members that the app calls. */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

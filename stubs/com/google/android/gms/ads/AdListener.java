/* Stand-in for Google Mobile Ads (AdMob), which is not rebuilt here: no request ever gets an ad;
 * an interstitial answers onAdFailedToLoad later on the main looper. Only the members that the app calls. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}

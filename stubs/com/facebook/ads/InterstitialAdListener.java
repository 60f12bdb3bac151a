/* Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: every load answers
 * "no ad" (onError), later on the main looper. Only the members that the app calls. */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}

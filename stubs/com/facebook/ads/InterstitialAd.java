/* Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: every load answers
 * "no ad" (onError), later on the main looper. Only the members that the app calls. */
package com.facebook.ads;

import android.content.Context;

/** An interstitial that never loads, so show has nothing to show. */
public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        AdError.deliverNoFill(this, config.listener);
    }

    public void show() {
    }

    public void destroy() {
    }

    /** Its own builder: withAdListener and build return it. */
    public static class InterstitialLoadAdConfig {
        private InterstitialAdListener listener;

        public InterstitialLoadAdConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return this;
        }
    }
}

/* Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: every load answers
 * "no ad" (onError), later on the main looper. Only the members that the app calls. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner that never gets an ad: an empty view. */
public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    public void loadAd(AdViewLoadConfig config) {
        AdError.deliverNoFill(this, config.listener);
    }

    public void destroy() {
    }

    /** Its own builder: withAdListener and build return it. */
    public static class AdViewLoadConfig {
        private AdListener listener;

        public AdViewLoadConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return this;
        }
    }
}

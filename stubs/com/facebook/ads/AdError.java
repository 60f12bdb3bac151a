/* Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: every load answers
 * "no ad" (onError), later on the main looper. Only the members that the app calls. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }

    /** Answers a load with "no ad", after the caller's code has run, as a network answer would. */
    static void deliverNoFill(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ad, NO_FILL);
                }
            }
        });
    }
}

/* Stand-in for Google Mobile Ads (AdMob), which is not rebuilt here: no request ever gets an ad;
 * an interstitial answers onAdFailedToLoad later on the main looper. Only the members that the app calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner from a layout that never gets an ad: it stays empty and takes no height. */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }
}

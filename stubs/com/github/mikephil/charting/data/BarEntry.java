/* Small working replacement for the MPAndroidChart v2 API that the app calls (no version of the
 * library is served here): written from the app's calls, not from the library. */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}

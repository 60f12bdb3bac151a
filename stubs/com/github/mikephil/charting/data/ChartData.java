/* Small working replacement for the MPAndroidChart v2 API that the app calls (no version of the
 * library is served here): written from the app's calls, not from the library. */
package com.github.mikephil.charting.data;

import java.util.List;

/** The x labels of a chart and its one data set. */
public class ChartData<T extends DataSet<? extends Entry>> {
    private final List<String> xVals;
    private final T dataSet;

    public ChartData(List<String> xVals, T dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public T getDataSet() {
        return dataSet;
    }
}

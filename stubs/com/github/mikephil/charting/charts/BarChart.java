/* Small working replacement for the MPAndroidChart v2 API that the app calls (no version of the
 * library is served here): written from the app's calls, not from the library. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/** One bar per entry, its height in proportion to its value, its x label below it. */
public class BarChart extends Chart<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws the chart again (the stand-in does not animate). */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getData() == null) {
            return;
        }
        List<BarEntry> entries = getData().getDataSet().getYVals();
        float max = 0;
        for (BarEntry entry : entries) {
            max = Math.max(max, entry.getVal());
        }
        float labelHeight = labelPaint.getTextSize() * 1.5f;
        float bottom = getHeight() - labelHeight;
        float slot = getWidth() / (float) Math.max(entries.size(), 1);
        for (int i = 0; i < entries.size(); i++) {
            float left = i * slot;
            float height = max > 0 ? bottom * entries.get(i).getVal() / max : 0;
            paint.setColor(getData().getDataSet().getColor(i));
            canvas.drawRect(left + slot * 0.1f, bottom - height, left + slot * 0.9f, bottom, paint);
            canvas.drawText(getData().getXVals().get(entries.get(i).getXIndex()), left + slot / 2, getHeight() - labelHeight / 4, labelPaint);
        }
    }
}

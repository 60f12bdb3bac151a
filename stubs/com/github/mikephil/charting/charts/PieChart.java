/* Small working replacement for the MPAndroidChart v2 API that the app calls (no version of the
 * library is served here): written from the app's calls, not from the library. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;

import java.util.List;

/** One slice per entry, its angle in proportion to its value, labelled with its x label. */
public class PieChart extends Chart<PieData> {

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws the chart again (the stand-in does not animate). */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getData() == null) {
            return;
        }
        List<Entry> entries = getData().getDataSet().getYVals();
        float total = 0;
        for (Entry entry : entries) {
            total += entry.getVal();
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.9f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = -90;
        for (int i = 0; i < entries.size() && total > 0; i++) {
            float sweep = 360 * entries.get(i).getVal() / total;
            paint.setColor(getData().getDataSet().getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2);
            canvas.drawText(getData().getXVals().get(entries.get(i).getXIndex()),
                    cx + (float) Math.cos(middle) * radius * 0.6f, cy + (float) Math.sin(middle) * radius * 0.6f, labelPaint);
            start += sweep;
        }
    }
}

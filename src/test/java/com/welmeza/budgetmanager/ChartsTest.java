/*
 * Checks the Analytics tile's Income and Expense tabs by reading each chart's data back as
 * label=value#colour strings. Rows go straight into the database between db.open and db.close. The
 * income test adds them after the tab is open and presses the chart buttons to redraw; the expense
 * test adds them before opening the tab. Expected strings use the same format, so any difference
 * in order, total or colour fails.
 */
package com.welmeza.budgetmanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Income and Expense tabs of the Analytics tile, read from the chart views. */
public class ChartsTest extends AppTestCase {

    /** The chart's labels, values and colours, in slice or bar order. */
    private static String shown(Activity screen, int chartId) {
        ChartData<?> data = ((Chart<?>) screen.findViewById(chartId)).getData();
        List<String> slices = new ArrayList<>();
        List<? extends Entry> entries = data.getDataSet().getYVals();
        for (int i = 0; i < entries.size(); i++) {
            // getXIndex finds each entry's label in getXVals; the value is truncated to int and
            // the colour is the data set's colour at the entry's position.
            slices.add(data.getXVals().get(entries.get(i).getXIndex()) + "=" + (int) entries.get(i).getVal()
                    + "#" + Integer.toHexString(data.getDataSet().getColor(i)));
        }
        return slices.toString();
    }

    private String colour(int resource) {
        return Integer.toHexString(app.getColor(resource));
    }

    @Test
    public void incomeTabChartsTotalsPerCategoryInTheCategoryColours() throws Exception {
        Activity screen = tab(R.id.tvAnalytics, "1");
        // With no income stored the data set has no entries, so the string is "[]".
        assertEquals("[]", shown(screen, R.id.incomePie));

        db.open();
        db.insertIncome(100, 2, 1, day(0), "", 1);
        db.insertIncome(250, 1, 1, day(-40), "", 1);
        db.insertIncome(50, 1, 1, day(0), "", 1);
        db.close();
        click(screen, R.id.btnIncomePie);
        // Salary, category 1, sums 250 from 40 days ago and 50 today into 300, so entries from an
        // earlier month count; Other is category 2 with 100, and each slice takes its category's
        // colour.
        String expected = Arrays.asList("Salary=300#" + colour(R.color.color1), "Other=100#" + colour(R.color.color2)).toString();
        assertEquals(expected, shown(screen, R.id.incomePie));
        click(screen, R.id.btnIncomeBar);
        // The bar chart must show the same totals, order and colours.
        assertEquals(expected, shown(screen, R.id.incomeBarChart));
    }

    @Test
    public void expenseTabChartsTotalsPerCategory() throws Exception {
        // Seeds the default categories before the inserts refer to ids 1 to 3.
        db.checkForCats();
        db.open();
        db.insertExpenses(50, 1, 1, day(0), "", "", 1);
        db.insertExpenses(200, 2, 1, day(-3), "", "", 1);
        db.insertExpenses(25, 3, 1, day(0), "", "", 1);
        db.close();
        Activity screen = tab(R.id.tvAnalytics, "2");
        int[] rainbow = app.getResources().getIntArray(R.array.rainbow);
        // the expense charts colour their slices by position
        String expected = Arrays.asList("Travel=200#" + Integer.toHexString(rainbow[0]), "Food=50#" + Integer.toHexString(rainbow[1]),
                "Entertainment=25#" + Integer.toHexString(rainbow[2])).toString();
        // The expected order runs from largest total to smallest: Travel 200 (category 2), Food 50
        // (1), Entertainment 25 (3).
        assertEquals(expected, shown(screen, R.id.expensePie));
        click(screen, R.id.btnExpenseBar);
        assertEquals(expected, shown(screen, R.id.expenseBarChart));
    }
}

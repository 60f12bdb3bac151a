/*
 * Draws a chart of expense rows, as a pie or as a bar chart, into one LinearLayout. The pie button
 * and the bar button each clear that layout, inflate a fresh chart view, refill it from the
 * adapter's getAllData result and add it back, so only one chart is shown at a time. The pie chart
 * is drawn once in onCreateView. Both paths read the same "expense_data" array, in which each row
 * has an amount, a color_id and a cat_name.
 */
package com.welmeza.budgetmanager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.welmeza.budgetmanager.R;
import com.welmeza.budgetmanager.db.DBAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Expense_ChartFragment extends Fragment implements View.OnClickListener {

    Button btnExpensePie, btnExpenseBar;
    View rootView;
    PieChart expensePie;
    DBAdapter db;
    BarChart chart;
    LinearLayout expenseChart;
    /**
     * Set on each loop pass from the current row's color_id; it only keeps the last row's value
     * between calls.
     */
    int colorId;
    /**
     * Palette read from the rainbow array resource; both charts are coloured from this list.
     */
    int[] rainbow;

    /**
     * Per-row colours taken from colorArray by color_id; the pie rebuilds this list on each call,
     * while the bar chart adds to whatever list is already there.
     */
    ArrayList<Integer> entryColors;

    /**
     * Seventeen colour resource ids indexed by a row's color_id, so ids 0 to 16 map to color1 to
     * color17, e.g. color_id 4 gives R.color.color5.
     */
    Integer[] colorArray = {
            R.color.color1,
            R.color.color2,
            R.color.color3,
            R.color.color4,
            R.color.color5,
            R.color.color6,
            R.color.color7,
            R.color.color8,
            R.color.color9,
            R.color.color10,
            R.color.color11,
            R.color.color12,
            R.color.color13,
            R.color.color14,
            R.color.color15,
            R.color.color16,
            R.color.color17
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_expense__chart, container, false);

        btnExpensePie = (Button)rootView.findViewById(R.id.btnExpensePie);
        btnExpenseBar = (Button)rootView.findViewById(R.id.btnExpenseBar);

        btnExpensePie.setOnClickListener(this);
        btnExpenseBar.setOnClickListener(this);

        expenseChart = (LinearLayout)rootView.findViewById(R.id.layoutExpense);

        rainbow = getActivity().getResources().getIntArray(R.array.rainbow);
        // The adapter is created and initialised with the activity before the first chart call,
        // since setExpenseDataChart reads from it at once.
        db = new DBAdapter();
        db.initialize(getActivity());
        setExpenseDataChart();
        return rootView;
    }

    public void setExpenseDataChart() {
        // Clearing first lets a repeat tap replace the current chart rather than stack a second
        // one below it.
        expenseChart.removeAllViews();
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_expense__pie_chart, null);
        expensePie = (PieChart)v.findViewById(R.id.expensePie);

        ArrayList<String> xTitle = new ArrayList<>();
        ArrayList<Entry> yVals = new ArrayList<>();
        entryColors = new ArrayList<>();

        JSONObject result = db.getAllData();

        try {
            JSONArray expense_data;
            // The expense rows arrive as a JSON string under "expense_data" and are parsed into an
            // array here.
            expense_data = new JSONArray(result.getString("expense_data"));
            JSONObject jsonObject;
            Entry entry;
            float expenseTotal;
            for (int i = 0; i < expense_data.length(); i++) {
                jsonObject = expense_data.getJSONObject(i);
                // Amounts are stored as strings; a non-numeric amount throws
                // NumberFormatException, which this catch block does not handle.
                expenseTotal = Float.parseFloat(jsonObject.getString("amount"));
                // The second argument is the x index, which pairs each value with the label at the
                // same position in xTitle.
                entry = new Entry(expenseTotal, i);
                yVals.add(entry);
                colorId = jsonObject.getInt("color_id");
                entryColors.add(getActivity().getResources().getColor(colorArray[colorId]));
                xTitle.add(jsonObject.getString("cat_name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PieDataSet dataSet = new PieDataSet(yVals, "Number Of Category");

        PieData data = new PieData(xTitle, dataSet);

        expensePie.setData(data);

        // The slices are coloured by cycling through the rainbow palette in row order, not by each
        // row's color_id.
        dataSet.setColors(rainbow);

        // Both axes animate over 5000 ms, so the pie takes five seconds to finish drawing.
        expensePie.animateXY(5000, 5000);

        expenseChart.addView(v);
    }

    public void setExpenseBarChart() {

        expenseChart.removeAllViews();
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_expense__bar_chart, null);
        chart = (BarChart) v.findViewById(R.id.expenseBarChart);

        ArrayList<BarEntry> expenseEntries = new ArrayList<>();
        ArrayList<String> xAxisExpenseValues = new ArrayList<>();

        JSONObject result = db.getAllData();
        try {
            JSONArray expense_data = new JSONArray(result.getString("expense_data"));
            JSONObject jsonObject;
            BarEntry barEntry;
            float expenseTotal;
            for (int i = 0; i < expense_data.length(); i++) {
                jsonObject = expense_data.getJSONObject(i);
                expenseTotal = Float.parseFloat(jsonObject.getString("amount"));
                // As in the pie chart, the index i ties each bar to its category name in
                // xAxisExpenseValues.
                barEntry = new BarEntry(expenseTotal, i);
                expenseEntries.add(barEntry);
                xAxisExpenseValues.add(jsonObject.getString("cat_name"));
                colorId = jsonObject.getInt("color_id");
                entryColors.add(getActivity().getResources().getColor(colorArray[colorId]));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BarDataSet d2 = new BarDataSet(expenseEntries, "No Of Category");

        chart.animateY(5000);

        BarData cd = new BarData(xAxisExpenseValues, d2);

        // The bars, like the pie slices, take their colours from the rainbow palette in row order.
        d2.setColors(rainbow);

        chart.setData(cd);

        expenseChart.addView(v);
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id; the two buttons registered in onCreateView are the only
        // ids handled.
        switch (v.getId()) {
            case R.id.btnExpensePie:
                setExpenseDataChart();
                break;
            case R.id.btnExpenseBar:
                setExpenseBarChart();
                break;
        }
    }
}

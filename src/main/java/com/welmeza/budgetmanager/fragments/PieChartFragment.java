/*
 * Draws the income rows, as a pie or as a bar chart, into one LinearLayout. Each button clears the
 * layout, inflates a fresh chart view, fills it from the "income_data" array in the adapter's
 * getAllData result and adds it back, and the pie chart is shown first from onCreateView. Both
 * charts colour each entry by that row's color_id through colorArray, so an entry keeps the same
 * colour in either view.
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

public class PieChartFragment extends Fragment implements View.OnClickListener {

    Button btnIncomepie, btnIncomeBar;
    View rootView;
    PieChart incomePie;
    DBAdapter db;
    BarChart chart;
    LinearLayout incomeChart;
    /**
     * Holds the color_id of the row being read; it is only valid inside the loop.
     */
    int color;
    int[] rainbow;
    /**
     * Colour list for the current chart, rebuilt inside the try on every call so that repeat taps
     * do not build up stale colours.
     */
    ArrayList<Integer> entryColors;

    /**
     * Maps color_id 0 to 16 onto the seventeen colour resources; e.g. color_id 0 gives
     * R.color.color1.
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
        rootView = inflater.inflate(R.layout.fragment_pie_chart, container, false);

        btnIncomepie = (Button)rootView.findViewById(R.id.btnIncomePie);
        btnIncomeBar = (Button)rootView.findViewById(R.id.btnIncomeBar);

        btnIncomepie.setOnClickListener(this);
        btnIncomeBar.setOnClickListener(this);

        incomeChart = (LinearLayout)rootView.findViewById(R.id.layoutPie);

        rainbow = getActivity().getResources().getIntArray(R.array.rainbow);

        db = new DBAdapter();
        db.initialize(getActivity());
        setDataChart();
        return rootView;
    }

    public void setDataChart() {
        // Clears the previous chart so each tap leaves exactly one chart in the layout.
        incomeChart.removeAllViews();
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_income__pie_chart, null);
        incomePie = (PieChart)v.findViewById(R.id.incomePie);

        ArrayList<String> xTitle = new ArrayList<>();
        ArrayList<Entry> yVals = new ArrayList<>();

        JSONObject result = db.getAllData();

        try {

            // The rows are stored as a JSON string under "income_data" and parsed here.
            JSONArray income_data = new JSONArray(result.getString("income_data"));
            entryColors = new ArrayList<>();
            for (int i = 0; i < income_data.length(); i++) {
                JSONObject jsonObject = income_data.getJSONObject(i);
                float incomeTotal = Float.parseFloat(jsonObject.getString("amount"));
                color = jsonObject.getInt("color_id");
                // Entry i gets the resolved colour of its row's resource, so this list lines up
                // with yVals by index.
                entryColors.add(getActivity().getResources().getColor(colorArray[color]));
                Entry e = new Entry(incomeTotal, i);
                yVals.add(e);
                xTitle.add(jsonObject.getString("cat_name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PieDataSet dataSet = new PieDataSet(yVals, "Number Of Category");

        PieData data = new PieData(xTitle, dataSet);

        incomePie.setData(data);

        // Colours are applied in the same order as the entries, so slice i shows the colour chosen
        // for row i.
        dataSet.setColors(entryColors);

        // Both axes animate over 5000 ms.
        incomePie.animateXY(5000, 5000);

        incomeChart.addView(v);
    }

    public void setIncomeBarChart() {

        incomeChart.removeAllViews();
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_bar_chart, null);
        chart = (BarChart) v.findViewById(R.id.incomeBarChart);

        ArrayList<BarEntry> incomeEntries = new ArrayList<>();
        ArrayList<String> xAxisIncomeValues = new ArrayList<>();

        JSONObject result = db.getAllData();

        try {
            JSONArray income_data = new JSONArray(result.getString("income_data"));
            entryColors = new ArrayList<>();

            for (int i = 0; i < income_data.length(); i++) {
                JSONObject jsonObject = income_data.getJSONObject(i);
                float incomeTotal = Float.parseFloat(jsonObject.getString("amount"));
                color = jsonObject.getInt("color_id");
                entryColors.add(getActivity().getResources().getColor(colorArray[color]));
                // The x index i pairs each bar with the category name at the same position in
                // xAxisIncomeValues.
                BarEntry barEntry = new BarEntry(incomeTotal, i);
                incomeEntries.add(barEntry);
                xAxisIncomeValues.add(jsonObject.getString("cat_name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BarDataSet d1 = new BarDataSet(incomeEntries, "No Of Category");

        chart.animateY(5000);

        BarData cd = new BarData(xAxisIncomeValues, d1);

        // Bars use the per-row colours, matching the pie view.
        d1.setColors(entryColors);

        chart.setData(cd);

        incomeChart.addView(v);
    }

    @Override
    public void onClick(View v) {

        // Clicks are dispatched by view id; only the pie and bar buttons are registered to this
        // listener.
        switch (v.getId()) {

            case R.id.btnIncomePie :
                setDataChart();
                break;
            case R.id.btnIncomeBar:
                setIncomeBarChart();
                break;
        }

    }
}

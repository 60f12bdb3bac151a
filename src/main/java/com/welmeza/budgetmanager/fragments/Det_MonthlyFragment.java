/*
 * Shows one calendar month of income and expense totals, their balance and per-category
 * breakdowns, with previous and next buttons to move between months. The Calendar field c acts as
 * a cursor. getCurrentMonth seeds it, getNextMonth works out the inclusive startDate and endDate
 * for the month c is in and then advances c, and getPreviousMonth rewinds c before reusing
 * getNextMonth. Each of these ends in setView, which queries DBAdapter for that date range and
 * rebuilds the summary and category rows. A Facebook banner is requested on creation, and an AdMob
 * banner is loaded instead if that request fails.
 */
package com.welmeza.budgetmanager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.welmeza.budgetmanager.R;
import com.welmeza.budgetmanager.db.DBAdapter;
import com.welmeza.budgetmanager.helper.MyPrefStuff;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Det_MonthlyFragment extends Fragment implements View.OnClickListener {


    View rootView;
    TextView tvIncome, tvExpense, tvDate, tvOverall;
    LinearLayout llExpenseCat, llIncomeCat;
    ImageButton imageButtonNext, imageButtonPrevious;
    /**
     * Navigation cursor shared by the month methods. After any month is shown it sits on the first
     * day of the following month, and both buttons depend on that position.
     */
    Calendar c;
    SimpleDateFormat dateFormat;
    DBAdapter db;
    int weekNumber;
    private String text;
    /**
     * startDate and endDate are the inclusive yyyy-MM-dd bounds passed to getAllDataDateWise.
     * displayDate is the localized "MMMM yyyy" title shown in tvDate.
     */
    String displayDate, startDate, endDate;
    /**
     * Category colours loaded from resources and indexed by each row's color_id.
     */
    int[] rainbow;
    MyPrefStuff myPrefStuff;
    private CardView cardExpense, cardIncome;
    private AdView adView;
    private LinearLayout adContainer = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_det__monthly, container, false);
        myPrefStuff = new MyPrefStuff(getActivity());

        tvIncome = (TextView) rootView.findViewById(R.id.tvIncome);
        tvExpense = (TextView) rootView.findViewById(R.id.tvExpense);
        tvDate = (TextView) rootView.findViewById(R.id.tvDate);
        tvOverall = (TextView) rootView.findViewById(R.id.tvOverall);
        llExpenseCat = (LinearLayout) rootView.findViewById(R.id.llExpenseCat);
        llIncomeCat = (LinearLayout) rootView.findViewById(R.id.llIncomeCat);
        imageButtonPrevious = (ImageButton) rootView.findViewById(R.id.imageButtonPrevious);
        imageButtonNext = (ImageButton) rootView.findViewById(R.id.imageButtonNext);
        cardExpense = (CardView) rootView.findViewById(R.id.cardExpense);
        cardIncome = (CardView) rootView.findViewById(R.id.cardIncome);

        imageButtonPrevious.setOnClickListener(this);
        imageButtonNext.setOnClickListener(this);

        db = new DBAdapter();
        // The adapter is initialized here, before getCurrentMonth triggers the first query in
        // setView.
        db.initialize(getActivity());

        rainbow = getActivity().getResources().getIntArray(R.array.rainbow);
        // Locale.US keeps the query strings in a fixed yyyy-MM-dd form whatever the device
        // language, while the titles use the default locale.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        c = Calendar.getInstance();
        weekNumber = c.get(Calendar.WEEK_OF_YEAR);
        // getCurrentMonth already stores the title in displayDate and runs setView, so this
        // assignment stores the same value again.
        displayDate = getCurrentMonth();

        // Renders the range that getCurrentMonth left in startDate and endDate.
        setView();

        loadFBbannerAd();

        return rootView;
    }


    private void setView() {
        // The currency prefix is re-read on every refresh, so a changed preference shows up on the
        // next navigation.
        text = myPrefStuff.getCurrency();
        tvDate.setText(displayDate);
        JSONObject mainJson = db.getAllDataDateWise(startDate, endDate);
        // Old category rows are cleared first. Without this, each month switch would append its
        // rows below the previous month's rows.
        llExpenseCat.removeAllViews();
        llIncomeCat.removeAllViews();
        try {
            tvIncome.setText(String.format("%s%s\nIncome", text, mainJson.getString("incomeTotal")));
            tvExpense.setText(String.format("%s%s\nExpense", text, mainJson.getString("expenseTotal")));
            // Both totals arrive as strings and are parsed as int, so they must be whole numbers.
            // A NumberFormatException is not caught by the JSONException handler below. Example:
            // income 500 and expense 800 give a diff of -300.
            int diff = Integer.parseInt(mainJson.getString("incomeTotal")) - Integer.parseInt(mainJson.getString("expenseTotal"));
            if (diff >= 0) {
                tvOverall.setText(text + diff);
                tvOverall.setBackground(getResources().getDrawable(R.drawable.rounded_income));

            } else {
                // A negative balance is shown as its magnitude, so -300 displays as the currency
                // followed by 300. The expense background carries the sign.
                tvOverall.setText(text + diff * -1);
                tvOverall.setBackground(getResources().getDrawable(R.drawable.rounded_expence));
            }
            JSONArray expense = new JSONArray(mainJson.getString("expense_data"));
            // An empty category list hides the whole expense card instead of showing an empty one.
            if (expense.length() > 0) {
                cardExpense.setVisibility(View.VISIBLE);
                for (int i = 0; i < expense.length(); i++) {
                    JSONObject jsonObject = expense.getJSONObject(i);
                    // Each row is inflated without a parent and then attached to llExpenseCat by
                    // addView.
                    View rowView = getActivity().getLayoutInflater().inflate(R.layout.cat_row, null);
                    TextView tvCategory = (TextView) rowView.findViewById(R.id.tvCatName);
                    TextView tvAmount = (TextView) rowView.findViewById(R.id.tvAmount);
                    TextView tvColor = (TextView) rowView.findViewById(R.id.tvColor);

                    tvCategory.setText(jsonObject.getString("cat_name"));
                    tvAmount.setText(text + jsonObject.getString("amount"));
                    int colorPos = jsonObject.getInt("color_id");
                    // color_id must be a valid index into rainbow, or the array access throws.
                    tvColor.setBackgroundColor(rainbow[colorPos]);

                    llExpenseCat.addView(rowView);
                }
            } else {
                cardExpense.setVisibility(View.GONE);
            }
            // Income categories are handled the same way as expenses, with their own card and
            // container.
            JSONArray income = new JSONArray(mainJson.getString("income_data"));
            if (income.length() > 0) {
                cardIncome.setVisibility(View.VISIBLE);
                for (int i = 0; i < income.length(); i++) {
                    JSONObject jsonObject = income.getJSONObject(i);
                    View rowView = getActivity().getLayoutInflater().inflate(R.layout.cat_row, null);
                    TextView tvCategory = (TextView) rowView.findViewById(R.id.tvCatName);
                    TextView tvAmount = (TextView) rowView.findViewById(R.id.tvAmount);
                    TextView tvColor = (TextView) rowView.findViewById(R.id.tvColor);

                    tvCategory.setText(jsonObject.getString("cat_name"));
                    tvAmount.setText(text + jsonObject.getString("amount"));
                    int colorPos = jsonObject.getInt("color_id");
                    tvColor.setBackgroundColor(rainbow[colorPos]);

                    llIncomeCat.addView(rowView);
                }
            } else {
                cardIncome.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A missing or malformed field stops the refresh at that point, so anything already
            // set stays on screen.
            e.printStackTrace();
        }
    }


    public String getCurrentMonth() {
        // Starts from today and moves c to the Sunday of the current Sunday-first week.
        // getNextMonth then snaps c to day 1 of whatever month that Sunday falls in.
        c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.SUNDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return getNextMonth();
    }

    // Shows the month c is in and leaves c on the first day of the following month
    private String getNextMonth() {
        // Example for March 2024: c goes to 2024-03-01, startDate becomes "2024-03-01" and the
        // title becomes "March 2024".
        c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
        startDate = dateFormat.format(c.getTime());
        displayDate = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, 1);
        // After the one-day step, c is still in the same month. Setting the actual maximum moves
        // it to the last day, for example 2024-03-31, so February and leap years get their real
        // lengths.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        endDate = dateFormat.format(c.getTime());
        // Moving one day past the end leaves c on the first day of the next month, for example
        // 2024-04-01, which is what the next call expects.
        c.add(Calendar.DAY_OF_MONTH, 1);
        setView();
        return displayDate;
    }

    // c already points into the month after the shown one, so step back two
    public String getPreviousMonth() {
        // Example: with March shown, c is on April 1. Subtracting two months gives February 1, so
        // February is shown and c ends on March 1.
        c.add(Calendar.MONTH, -2);
        return getNextMonth();
    }

    @Override
    public void onClick(View v) {
        // Only the two arrow buttons are handled; clicks from any other id do nothing.
        switch (v.getId()) {
            case R.id.imageButtonPrevious:
                getPreviousMonth();
                break;
            case R.id.imageButtonNext:
                getNextMonth();
                break;
        }
    }


    /**
     * AdMob fallback. The layout's AdMob view is made visible only in this method, just before it
     * loads.
     */
    private void loadAdmobBanner() {
        com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) rootView.findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void loadFBbannerAd() {
        // A 50dp Facebook banner is created and placed in banner_container before loading.
        adView = new AdView(getActivity(), "FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        adContainer = (LinearLayout) rootView.findViewById(R.id.banner_container);
        adContainer.addView(adView);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The error callback is the only one that acts. It hides the empty container and
                // switches to the AdMob banner.
                adContainer.setVisibility(View.GONE);
                loadAdmobBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig()
                .withAdListener(adListener)
                .build();

        adView.loadAd(loadAdConfig);

    }

    @Override
    public void onDestroy() {
        // adView is still null if the fragment is destroyed before onCreateView ran. Otherwise the
        // banner is released here.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


}

/*
 * Shows one day's income and expense totals, balance and per-category rows, with previous and next
 * buttons that move the day, plus a banner ad. calendar and the date string hold the shown day
 * together. getNextDate and getPreviousDate shift calendar by one day, reformat it into date and
 * call setView. setView parses date for the heading, queries DBAdapter.getAllDataDateWise with
 * date as both start and end, then rebuilds the summary and category cards. The banner tries the
 * Facebook view first and falls back to the AdMob view on error.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Det_DailyFragment extends Fragment implements View.OnClickListener {
    View rootView;
    TextView tvIncome, tvExpense, tvOverall, tvDate;
    DBAdapter db;
    /**
     * The shown day as yyyy-MM-dd. It is rewritten from calendar on every step, so changing one
     * without the other would make them disagree.
     */
    String date;
    private String selectedPosition;
    private String text;
    LinearLayout llExpenseCat, llIncomeCat;
    ImageButton imageButtonPrevious, imageButtonNext;
    SimpleDateFormat dateFormat;
    Calendar calendar;
    int[] rainbow;
    private MyPrefStuff myPrefStuff;
    private CardView cardExpense, cardIncome;

    public Det_DailyFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_det__daily, container, false);
        myPrefStuff = new MyPrefStuff(getActivity());
        tvIncome = rootView.findViewById(R.id.tvIncome);
        tvExpense = rootView.findViewById(R.id.tvExpense);
        tvOverall = rootView.findViewById(R.id.tvOverall);
        tvDate = rootView.findViewById(R.id.tvDate);
        llIncomeCat = rootView.findViewById(R.id.llIncomeCat);
        llExpenseCat = rootView.findViewById(R.id.llExpenseCat);
        imageButtonPrevious = rootView.findViewById(R.id.imageButtonPrevious);
        imageButtonNext = rootView.findViewById(R.id.imageButtonNext);
        cardExpense = rootView.findViewById(R.id.cardExpense);
        cardIncome = rootView.findViewById(R.id.cardIncome);
        imageButtonPrevious.setOnClickListener(this);
        imageButtonNext.setOnClickListener(this);
        dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.US);
        // calendar starts at the current moment, the same day getCurrentDate formats next. The
        // first press of either button therefore lands on yesterday or tomorrow.
        calendar = Calendar.getInstance();
        // getCurrentDate uses dateFormat, so dateFormat must be assigned before this call.
        date = getCurrentDate();
        db = new DBAdapter();
        db.initialize(getActivity());

        rainbow = getActivity().getResources().getIntArray(R.array.rainbow);
        setView();
        loadFBbannerAd();
        return rootView;
    }

    private void setView() {
        text = myPrefStuff.getCurrency();
        // The heading shows the day, short month name and year in the device locale, while the
        // date string itself stays in Locale.US yyyy-MM-dd.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy",
                Locale.getDefault());
        try {
            // If parsing fails, the heading keeps its previous text, but the query below still
            // runs.
            Date date1 = dateFormat.parse(date);
            tvDate.setText(format.format(date1));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Passing the same string as start and end limits the query to that single day.
        final JSONObject obj = db.getAllDataDateWise(date, date);
        // Clearing first stops rows from the previous day piling up when the buttons call setView
        // again.
        llIncomeCat.removeAllViews();
        llExpenseCat.removeAllViews();
        try {
            tvIncome.setText(String.format("%s%s\nIncome", text, obj.getString("incomeTotal")));
            tvExpense.setText(String.format("%s%s\nExpense", text, obj.getString("expenseTotal")));
            // Income 200 and expense 80 gives 120 with the income background. Income 80 and
            // expense 200 gives -120, shown as 120 with the expense background.
            int over = Integer.parseInt(obj.getString("incomeTotal")) - Integer.parseInt(obj.getString("expenseTotal"));
            if (over >= 0) {
                tvOverall.setText(text + over);
                tvOverall.setBackground(getResources().getDrawable(R.drawable.rounded_income));
            } else {
                tvOverall.setText(text + over * (-1));
                tvOverall.setBackground(getResources().getDrawable(R.drawable.rounded_expence));
            }

            // Income rows are built before expense rows here. Each element needs cat_name, amount
            // and a color_id that indexes the rainbow array.
            JSONArray income_array = new JSONArray(obj.getString("income_data"));

            if (income_array.length() > 0) {
                cardIncome.setVisibility(View.VISIBLE);
                for (int i = 0; i < income_array.length(); i++) {

                    JSONObject temp_obj = income_array.getJSONObject(i);

                    View row = getActivity().getLayoutInflater().inflate(R.layout.cat_row, null);
                    TextView tvCatName = row.findViewById(R.id.tvCatName);
                    TextView tvAmount = row.findViewById(R.id.tvAmount);
                    TextView tvColor = row.findViewById(R.id.tvColor);
                    tvCatName.setText(temp_obj.getString("cat_name"));
                    tvAmount.setText(text + temp_obj.getString("amount"));
                    int color_id = temp_obj.getInt("color_id");
                    tvColor.setBackgroundColor(rainbow[color_id]);
                    llIncomeCat.addView(row);
                }
            } else {
                // With no entries of that kind, the whole card is hidden.
                cardIncome.setVisibility(View.GONE);
            }


            JSONArray expense_array = new JSONArray(obj.getString("expense_data"));
            if (expense_array.length() > 0) {
                cardExpense.setVisibility(View.VISIBLE);
                for (int i = 0; i < expense_array.length(); i++) {
                    JSONObject temp_obj = expense_array.getJSONObject(i);

                    View row = getActivity().getLayoutInflater().inflate(R.layout.cat_row, null);
                    TextView tvCatName = row.findViewById(R.id.tvCatName);
                    TextView tvAmount = row.findViewById(R.id.tvAmount);
                    TextView tvColor = row.findViewById(R.id.tvColor);
                    tvCatName.setText(temp_obj.getString("cat_name"));
                    tvAmount.setText(text + temp_obj.getString("amount"));
                    int color_id = temp_obj.getInt("color_id");
                    tvColor.setBackgroundColor(rainbow[color_id]);
                    llExpenseCat.addView(row);
                }
            } else {
                cardExpense.setVisibility(View.GONE);
            }


        } catch (JSONException e) {
            // A JSONException from a missing key or an unparsable array leaves the rest of this
            // call's updates undone.
            e.printStackTrace();
        }
    }

    /**
     * Formats the current time rather than calendar, so it gives the real current day even after
     * navigation.
     */
    public String getCurrentDate() {
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Calendar.add rolls over month and year ends, for example from the last day of a month to the
     * first of the next. The view reloads before the new string is returned.
     */
    public String getNextDate() {
        calendar.add(Calendar.DATE, 1);
        date = dateFormat.format(calendar.getTime());
        setView();
        return date;
    }

    /**
     * Mirrors getNextDate, stepping one day back.
     */
    public String getPreviousDate() {
        calendar.add(Calendar.DATE, -1);
        date = dateFormat.format(calendar.getTime());
        setView();
        return date;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonPrevious:
                getPreviousDate();
                break;
            case R.id.imageButtonNext:
                getNextDate();
                break;
            default:
                break;
        }
    }

    /**
     * AdMob fallback, reached only from onError of the Facebook listener below.
     */
    private void loadAdmobBanner() {
        com.google.android.gms.ads.AdView adView = rootView.findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();
        adView.loadAd(adRequest);

    }

    private AdView adView;
    private LinearLayout adContainer = null;

    /**
     * Creates the Facebook banner, adds it to banner_container and loads it. On error, the
     * container is hidden and loadAdmobBanner shows the other view instead.
     */
    private void loadFBbannerAd() {
        adView = new AdView(getActivity(), "YOUR_FB_PLACEMENT_ID_DAILY", AdSize.BANNER_HEIGHT_50);
        adContainer = (LinearLayout) rootView.findViewById(R.id.banner_container);
        adContainer.addView(adView);
        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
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

        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(listener).build();
        adView.loadAd(loadAdConfig);
    }

    /**
     * Destroys the Facebook banner if loadFBbannerAd created it.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}

/*
 * Shows one Sunday-to-Saturday week of income and expense totals, their balance and per-category
 * rows, with arrow buttons to step between weeks. The Calendar field c is a cursor. getCurrentWeek
 * seeds it at this week's Sunday, and getNextWeek records the seven-day inclusive range starting
 * at c and leaves c just past it. getPreviousWeek rewinds c fourteen days and then runs the same
 * steps. Each range is reformatted into "dd MMM yyyy" display strings before setView queries
 * DBAdapter and rebuilds the screen. On creation an AdMob banner loads, and a Facebook
 * interstitial is requested that shows itself as soon as it loads.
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
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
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

public class Det_WeeklyFragment extends Fragment implements View.OnClickListener {

    private TextView tvIncome, tvExpense, tvOverall;
    private TextView tvEndDate, tvStartDate;
    private LinearLayout llExpenseCat, llIncomeCat;
    ImageButton imageButtonNext, imageButtonPrevious;
    View rootView;
    /**
     * Navigation cursor shared by the week methods. After any week is shown it points at the day
     * after the shown Saturday, which is the next week's Sunday.
     */
    private Calendar c;
    private SimpleDateFormat dateFormat;
    private DBAdapter db;
    int weekNumber;
    private int[] rainbow;
    /**
     * startDate and endDate are inclusive yyyy-MM-dd query bounds. disStartDate and disEndDate are
     * the same dates in "dd MMM yyyy" form for the two date labels.
     */
    private String startDate, endDate, disStartDate, disEndDate;
    String text;
    private MyPrefStuff myPrefStuff;
    private CardView cardExpense, cardIncome;
    /**
     * Kept in a field so the load listener can show it and onDestroy can release it.
     */
    private InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_det__weekly, container, false);
        myPrefStuff = new MyPrefStuff(getActivity());

        tvIncome = (TextView) rootView.findViewById(R.id.tvIncome);
        tvExpense = (TextView) rootView.findViewById(R.id.tvExpense);
        tvStartDate = (TextView) rootView.findViewById(R.id.tvStartDate);
        tvEndDate = (TextView) rootView.findViewById(R.id.tvEndDate);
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
        // The adapter is initialized before getCurrentWeek issues the first query.
        db.initialize(getActivity());

        rainbow = getActivity().getResources().getIntArray(R.array.rainbow);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        c = Calendar.getInstance();
        weekNumber = c.get(Calendar.WEEK_OF_YEAR);
        // getCurrentWeek already ends in setView, so the following call renders the same range a
        // second time.
        getCurrentWeek();
        setView();
        loadAdmobBanner();
        // An interstitial is requested every time this view is created.
        setFBInterstitialAds();

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the two arrow buttons are handled; any other id is ignored.
        switch (v.getId()) {
            case R.id.imageButtonNext:
                getNextWeek();
                break;
            case R.id.imageButtonPrevious:
                getPreviousWeek();
                break;
        }
    }

    private void setView() {
        // The currency prefix is re-read on each refresh, so preference changes appear on the next
        // navigation.
        text = myPrefStuff.getCurrency();
        tvStartDate.setText(disStartDate);
        tvEndDate.setText(disEndDate);
        JSONObject mainJson = db.getAllDataDateWise(startDate, endDate);
        // Rows from the previous week are removed so they don't accumulate on each step.
        llExpenseCat.removeAllViews();
        llIncomeCat.removeAllViews();
        try {
            tvIncome.setText(String.format("%s%s\nIncome", text, mainJson.getString("incomeTotal")));
            tvExpense.setText(String.format("%s%s\nExpense", text, mainJson.getString("expenseTotal")));
            // Totals are parsed as int, so they must be whole-number strings. A
            // NumberFormatException is not caught by the JSONException handler.
            int diff = Integer.parseInt(mainJson.getString("incomeTotal")) - Integer.parseInt(mainJson.getString("expenseTotal"));
            if (diff >= 0) {
                // %d with the default locale renders the balance in the device's digits. A
                // negative balance, for example -300, is shown as 300 on the expense background.
                tvOverall.setText(String.format(Locale.getDefault(), "%s%d", text, diff));
                tvOverall.setBackground(getResources().getDrawable(R.drawable.rounded_income));
            } else {
                tvOverall.setText(String.format(Locale.getDefault(), "%s%d", text, diff * -1));
                tvOverall.setBackground(getResources().getDrawable(R.drawable.rounded_expence));
            }
            JSONArray expense = new JSONArray(mainJson.getString("expense_data"));
            // An empty category list hides the card entirely.
            if (expense.length() > 0) {
                cardExpense.setVisibility(View.VISIBLE);
                for (int i = 0; i < expense.length(); i++) {
                    JSONObject jsonObject = expense.getJSONObject(i);
                    View rowView = getActivity().getLayoutInflater().inflate(R.layout.cat_row, null);
                    TextView tvCategory = rowView.findViewById(R.id.tvCatName);
                    TextView tvAmount = rowView.findViewById(R.id.tvAmount);
                    TextView tvColor = rowView.findViewById(R.id.tvColor);

                    tvCategory.setText(jsonObject.getString("cat_name"));
                    tvAmount.setText(String.format("%s%s", text, jsonObject.getString("amount")));
                    int colorPos = jsonObject.getInt("color_id");
                    // color_id must be within the rainbow array's bounds, or the lookup throws.
                    tvColor.setBackgroundColor(rainbow[colorPos]);
                    llExpenseCat.addView(rowView);
                }
            } else {
                cardExpense.setVisibility(View.GONE);
            }
            // Income rows mirror the expense rows, with their own card and container.
            JSONArray income = new JSONArray(mainJson.getString("income_data"));
            if (income.length() > 0) {
                cardIncome.setVisibility(View.VISIBLE);
                for (int i = 0; i < income.length(); i++) {
                    JSONObject jsonObject = income.getJSONObject(i);
                    View rowView = getActivity().getLayoutInflater().inflate(R.layout.cat_row, null);
                    TextView tvCategory = rowView.findViewById(R.id.tvCatName);
                    TextView tvAmount = rowView.findViewById(R.id.tvAmount);
                    TextView tvColor = rowView.findViewById(R.id.tvColor);

                    tvCategory.setText(jsonObject.getString("cat_name"));
                    tvAmount.setText(String.format("%s%s", text, jsonObject.getString("amount")));
                    int colorPos = jsonObject.getInt("color_id");
                    tvColor.setBackgroundColor(rainbow[colorPos]);
                    llIncomeCat.addView(rowView);
                }
            } else {
                cardIncome.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A missing or malformed field ends the refresh here, leaving earlier updates on
            // screen.
            e.printStackTrace();
        }
    }


    private void getCurrentWeek() {
        c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.SUNDAY);
        // Example: on Wednesday 2024-03-06 with Sunday as the first day, c moves back to Sunday
        // 2024-03-03.
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        getNextWeek();
    }

    // Shows the seven days starting at c and leaves c on the day after them
    private void getNextWeek() {
        // Example starting at 2024-03-03: i=0 records startDate "2024-03-03", i=1 to 5 just
        // advance, and i=6 records endDate "2024-03-09". The final step leaves c on 2024-03-10.
        for (int i = 0; i < 7; i++) {
            if (i == 0) {
                startDate = dateFormat.format(c.getTime());
                c.add(Calendar.DAY_OF_MONTH, 1);
            } else if (i == 6) {
                endDate = dateFormat.format(c.getTime());
                c.add(Calendar.DAY_OF_MONTH, 1);
            } else {
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        // The query strings are parsed back and reformatted for display. If parsing fails, the
        // labels keep their previous text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        try {
            Date start = dateFormat.parse(startDate);
            Date end = dateFormat.parse(endDate);
            disStartDate = simpleDateFormat.format(start);
            disEndDate = simpleDateFormat.format(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        setView();
    }

    // c already points past the shown week, so step back two weeks
    private void getPreviousWeek() {
        // Example: with 03-03 to 03-09 shown, c is on 03-10. Going back fourteen days gives 02-25,
        // the loop records 02-25 to 03-02, and c ends on 03-03, ready for the next button.
        c.add(Calendar.DAY_OF_MONTH, -14);
        for (int i = 0; i < 7; i++) {
            if (i == 0) {
                startDate = dateFormat.format(c.getTime());
                c.add(Calendar.DAY_OF_MONTH, 1);
            } else if (i == 6) {
                endDate = dateFormat.format(c.getTime());
                c.add(Calendar.DAY_OF_MONTH, 1);
            } else {
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        // Same conversion to display strings as in getNextWeek.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        try {
            Date start = dateFormat.parse(startDate);
            Date end = dateFormat.parse(endDate);
            disStartDate = simpleDateFormat.format(start);
            disEndDate = simpleDateFormat.format(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        setView();
    }


    private void loadAdmobBanner() {
        // Unlike the month screen, this method never changes the view's visibility, so the banner
        // shows only if the layout leaves it visible.
        com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void setFBInterstitialAds() {
        // The interstitial is bound to the hosting activity.
        interstitialAd = new InterstitialAd(getActivity(), "FB_INTERSTITIAL_PLACEMENT_ID");

        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback

            }
        };

        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build();
        interstitialAd.loadAd(loadAdConfig);

    }

    @Override
    public void onDestroy() {
        // interstitialAd is null if the view was never created. Otherwise it is released before
        // the fragment goes away.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}

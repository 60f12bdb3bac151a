/*
 * Shows income and expense totals, their balance and per-category rows for a date range the user
 * picks, plus a banner ad. onCreateView wires the views, sets both ends of the range to today and
 * calls setView. setView queries DBAdapter.getAllDataDateWise and rebuilds the summary and
 * category cards. Tapping either date label opens a DatePickerDialog; its callback stores the new
 * yyyy-MM-dd string in startDate or endDate and calls setView again. The end picker takes its
 * minimum from startDate, so the start should be chosen first.
 */
package com.welmeza.budgetmanager.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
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

public class Det_CustomFragment extends Fragment implements View.OnClickListener {
    View rootView;
    TextView tvIncome, tvExpense, tvOverall, tvStartDate, tvEndDate;
    DBAdapter db;

    private String selectedPosition;
    private String text;
    LinearLayout llExpenseCat, llIncomeCat;


    SimpleDateFormat dateFormat;
    /**
     * mcurrentDate is read once when the fragment object is created. mYear, mMonth and mDay copy
     * its fields and are never reassigned, so both pickers always open on that day, not on the
     * currently selected start or end.
     */
    Calendar calendar, mcurrentDate = Calendar.getInstance();
    int[] rainbow;
    String endDate, startDate, displayDate;
    int mYear = mcurrentDate.get(Calendar.YEAR);
    /**
     * Zero-based, as Calendar.MONTH returns it, which is also what DatePickerDialog expects.
     */
    int mMonth = mcurrentDate.get(Calendar.MONTH);
    int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
    MyPrefStuff myPrefStuff;
    private CardView cardExpense, cardIncome;
    int weekNumber;
    private AdView adView;

    public Det_CustomFragment() {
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
        rootView = inflater.inflate(R.layout.fragment_det__custom, container, false);
        myPrefStuff = new MyPrefStuff(getActivity());
        tvIncome = rootView.findViewById(R.id.tvIncome);
        tvExpense = rootView.findViewById(R.id.tvExpense);
        tvOverall = rootView.findViewById(R.id.tvOverall);
        llExpenseCat = rootView.findViewById(R.id.llExpenseCat);
        llIncomeCat = rootView.findViewById(R.id.llIncomeCat);
        tvStartDate = rootView.findViewById(R.id.tvStartDate);
        tvEndDate = rootView.findViewById(R.id.tvEndDate);
        cardExpense = rootView.findViewById(R.id.cardExpense);
        cardIncome = rootView.findViewById(R.id.cardIncome);
        tvStartDate.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);

        db = new DBAdapter();
        db.initialize(getActivity());
        rainbow = getActivity().getResources().getIntArray(R.array.rainbow);
        // Locale.US keeps the digits ASCII, so the strings sent to getAllDataDateWise and parsed
        // back in getEndDate keep the yyyy-MM-dd shape whatever the device locale.
        dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.US);
        calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // Both ends start as today, so the first view covers a single day.
        startDate = dateFormat.format(date);
        endDate = dateFormat.format(date);

        tvStartDate.setText(startDate);
        tvEndDate.setText(endDate);
        setView();

        loadFBbannerAd();
        return rootView;
    }

    private void setView() {
        text = myPrefStuff.getCurrency();
        // The result must hold incomeTotal and expenseTotal as integer strings, and expense_data
        // and income_data as JSON array strings. A missing key throws JSONException, which skips
        // every update after the failing one.
        final JSONObject obj = db.getAllDataDateWise(startDate, endDate);

        // Rows from the previous range are removed first, because setView runs again after every
        // date change and would otherwise append to the old rows.
        llExpenseCat.removeAllViews();
        llIncomeCat.removeAllViews();
        try {

            tvIncome.setText(String.format("%s%s\nIncome", text, obj.getString("incomeTotal")));
            tvExpense.setText(String.format("%s%s\nExpense", text, obj.getString("expenseTotal")));
            // The balance is income minus expense; for example, income 300 and expense 450 gives
            // -150.
            int over = Integer.parseInt(obj.getString("incomeTotal")) - Integer.parseInt(obj.getString("expenseTotal"));

            if (over >= 0) {
                tvOverall.setText(String.format(Locale.getDefault(), "%s%d", text, over));
                tvOverall.setBackground(getResources().getDrawable(R.drawable.rounded_income));
            } else {
                // A negative balance is shown as its absolute value, so the -150 example displays
                // the currency text followed by 150, and only the expense background marks it as a
                // deficit.
                tvOverall.setText(text + over * -1);
                tvOverall.setBackground(getResources().getDrawable(R.drawable.rounded_expence));
            }

            // Each element needs cat_name, amount and an integer color_id that must index within
            // the rainbow colour array loaded from resources.
            JSONArray expense_array = new JSONArray(obj.getString("expense_data"));
            if (expense_array.length() > 0) {
                cardExpense.setVisibility(View.VISIBLE);
                for (int i = 0; i < expense_array.length(); i++) {
                    JSONObject temp_obj = expense_array.getJSONObject(i);
                    // Inflating with the container as parent but attachToRoot false applies the
                    // container's layout params, while the addView below does the actual attach.
                    View row = getActivity().getLayoutInflater().inflate(R.layout.cat_row, llExpenseCat, false);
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
                // The card is hidden when the range has no entries of that kind, and shown again
                // for a later range that has some.
                cardExpense.setVisibility(View.GONE);
            }

            JSONArray income_array = new JSONArray(obj.getString("income_data"));

            if (income_array.length() > 0) {
                cardIncome.setVisibility(View.VISIBLE);
                for (int i = 0; i < income_array.length(); i++) {
                    JSONObject temp_obj = income_array.getJSONObject(i);
                    View row = getActivity().getLayoutInflater().inflate(R.layout.cat_row, llIncomeCat, false);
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
                cardIncome.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two date labels register this fragment as their click listener in onCreateView.
        switch (v.getId()) {
            case R.id.tvStartDate:
                getStartDate();
                break;
            case R.id.tvEndDate:
                getEndDate();
                break;
        }
    }

    public void getStartDate() {
        DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear,
                                  int selectedmonth, int day) {
                // The callback only acts while the picker view is on screen, so a callback fired
                // after the picker is no longer shown leaves the range untouched.
                if (datepicker.isShown()) {
                    // DatePicker months run from 0, hence the +1; month 0 and day 5 become
                    // "-01-05". The zero padding matches dateFormat, so setView and getEndDate can
                    // use the string.
                    startDate = String.format(Locale.US, "%d-%02d-%02d", selectedyear, selectedmonth + 1, day);
                    tvStartDate.setText(startDate);
                    setView();
                }
            }
        }, mYear, mMonth, mDay);
        mDatePicker.setTitle("Select start date");
        mDatePicker.show();
    }

    public void getEndDate() {
        DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear,
                                  int selectedmonth, int day) {
                if (datepicker.isShown()) {
                    endDate = String.format(Locale.US, "%d-%02d-%02d", selectedyear, selectedmonth + 1, day);
                    tvEndDate.setText(endDate);
                    setView();
                }
            }
        }, mYear, mMonth, mDay);
        // If startDate cannot be parsed, date keeps the current time, so the minimum falls back to
        // now.
        Date date = new Date();
        try {
            date = dateFormat.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Days before the chosen start cannot be picked as the end.
        mDatePicker.getDatePicker().setMinDate(date.getTime());
        mDatePicker.setTitle("Select end date");
        mDatePicker.show();
    }

    /**
     * Fallback banner, reached only from onError of the Facebook listener. It reveals the AdMob
     * view already in the layout and sends a default request.
     */
    private void loadAdmobBanner() {
        com.google.android.gms.ads.AdView adView = rootView.findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();
        adView.loadAd(adRequest);

    }

    private LinearLayout adContainer = null;

    /**
     * Creates the Facebook banner, puts it in banner_container and loads it with a listener that
     * only reacts to errors.
     */
    private void loadFBbannerAd() {
        adView = new AdView(getActivity(), "YOUR_FB_PLACEMENT_ID_CUSTOM", AdSize.BANNER_HEIGHT_50);
        adContainer = (LinearLayout) rootView.findViewById(R.id.banner_container);
        adContainer.addView(adView);
        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Hiding the container frees its space before the AdMob view is shown in its
                // place.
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
     * Releases the Facebook banner created in loadFBbannerAd; adView stays null if onCreateView
     * never ran.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}

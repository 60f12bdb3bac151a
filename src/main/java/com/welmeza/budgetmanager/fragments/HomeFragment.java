/*
 * Home screen with five tiles: income, expense, details, settings and analytics. onCreateView
 * sizes the tiles in pixels from the screen dimensions and loads the banner ad. onResume reads the
 * currency symbol and a display-type setting, works out a date range, and fills the income and
 * expense tiles from the adapter's totals for that range. The income, expense and settings tiles
 * start activities, while details and analytics replace the activity's R.id.myfragment content and
 * go on its back stack.
 */
package com.welmeza.budgetmanager.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welmeza.budgetmanager.ListOfExpenseActivity;
import com.welmeza.budgetmanager.ListOfIncomeActivity;
import com.welmeza.budgetmanager.R;
import com.welmeza.budgetmanager.SettingsActivity;
import com.welmeza.budgetmanager.db.DBAdapter;
import com.welmeza.budgetmanager.helper.MyPrefStuff;
import com.welmeza.budgetmanager.helper.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener{

    View rootView;
    private DBAdapter db;
    private MyPrefStuff myPrefStuff;
    private String text;

    private String startDate, endDate;
    private SimpleDateFormat dateFormat;
    private Calendar c;
    private Utils objUtils;

    private TextView tvIncome, tvExpense, tvDetails, tvSettings, tvAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        db = new DBAdapter();
        db.initialize(getActivity());
        // checkForCats runs each time the view is created, before any totals are read in onResume.
        db.checkForCats();

        myPrefStuff = new MyPrefStuff(getActivity());

        // Dates are formatted as yyyy-MM-dd with the US locale, so the digits and format stay the
        // same whatever the device language.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        objUtils = new Utils();

        int heightScreen = objUtils.getScreenHeight();
        int widthScreen = objUtils.getScreenWidth();

        tvIncome = (TextView)rootView.findViewById(R.id.tvIncome);
        tvExpense = (TextView)rootView.findViewById(R.id.tvExpense);
        tvDetails = (TextView)rootView.findViewById(R.id.tvDetails);
        tvSettings = (TextView)rootView.findViewById(R.id.tvSettings);
        tvAnalytics = (TextView)rootView.findViewById(R.id.tvAnalytics);

        tvIncome.setOnClickListener(this);
        tvExpense.setOnClickListener(this);
        tvDetails.setOnClickListener(this);
        tvAnalytics.setOnClickListener(this);
        tvSettings.setOnClickListener(this);

        // The columns are half the screen width each. The left column is income at 40% of the
        // height above details at 25%, and the right is expense at 25% above settings at 40%, so
        // both columns fill 65%. On a 1000 px tall screen both end at 650 px, and analytics takes
        // the next 150 px.
        RelativeLayout.LayoutParams paramIncome = new RelativeLayout.LayoutParams(widthScreen/2, heightScreen*40/100);
        paramIncome.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramIncome.setMargins(10, 10, 5, 5);
        tvIncome.setGravity(Gravity.CENTER);
        tvIncome.setLayoutParams(paramIncome);

        RelativeLayout.LayoutParams paramExpense = new RelativeLayout.LayoutParams(widthScreen/2, heightScreen*25/100);
        paramExpense.addRule(RelativeLayout.RIGHT_OF, R.id.tvIncome);
        tvExpense.setGravity(Gravity.CENTER);
        paramExpense.setMargins(5, 10, 10, 5);
        tvExpense.setLayoutParams(paramExpense);

        RelativeLayout.LayoutParams paramDetails = new RelativeLayout.LayoutParams(widthScreen/2, heightScreen*25/100);
        paramDetails.addRule(RelativeLayout.BELOW, R.id.tvIncome);
        tvDetails.setGravity(Gravity.CENTER);
        paramDetails.setMargins(10, 5, 5, 5);
        tvDetails.setLayoutParams(paramDetails);

        RelativeLayout.LayoutParams paramSettings = new RelativeLayout.LayoutParams(widthScreen/2, heightScreen*40/100);
        paramSettings.addRule(RelativeLayout.BELOW, R.id.tvExpense);
        paramSettings.addRule(RelativeLayout.RIGHT_OF, R.id.tvDetails);
        tvSettings.setGravity(Gravity.CENTER);
        paramSettings.setMargins(5, 5, 10, 5);
        tvSettings.setLayoutParams(paramSettings);

        RelativeLayout.LayoutParams paramAnalytics = new RelativeLayout.LayoutParams(widthScreen, heightScreen*15/100);
        paramAnalytics.addRule(RelativeLayout.BELOW, R.id.tvSettings);
        // Analytics sits below settings and above the ad view, so it fills the gap between them at
        // full width.
        paramAnalytics.addRule(RelativeLayout.ABOVE, R.id.adView);
        tvAnalytics.setGravity(Gravity.CENTER);
        paramAnalytics.setMargins(10, 5, 10, 10);
        tvAnalytics.setLayoutParams(paramAnalytics);

        loadAdmobBanner();
        return rootView;
    }

    @Override
    public void onResume() {

        text = myPrefStuff.getCurrency();

        // Display type 0 covers today only, with start and end on the same date; any other value
        // covers the whole current month.
        if (myPrefStuff.getDisplayType() == 0) {
            endDate = getCurrentDate();
            startDate = endDate;
        } else {
            c = Calendar.getInstance();

            c.setFirstDayOfWeek(Calendar.SUNDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

            // DATE is set after DAY_OF_WEEK, so Calendar resolves the date from the month and day,
            // giving day 1 of the current month.
            c.set(Calendar.DATE, c.getActualMinimum(Calendar.DATE));
            startDate = dateFormat.format(c.getTime());

            c.add(Calendar.DATE, 1);
            // Setting DATE to the month's actual maximum gives its last day: day 30 in a 30-day
            // month, or day 28 or 29 in February.
            c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
            endDate = dateFormat.format(c.getTime());
        }

        // The range is recomputed on every resume, so changes to the currency or display type show
        // up when the user comes back from another screen.
        JSONObject result = db.getAllDataDateWise(startDate, endDate);

        try {
            // The currency text is placed straight before the total, so a symbol "$" and a total
            // "250" read "Income\n$250".
            tvIncome.setText(String.format("Income\n%s%s", text, result.getString("incomeTotal")));
            tvExpense.setText(String.format("Expense\n%s%s", text, result.getString("expenseTotal")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // super.onResume is called only after the tiles have been filled.
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Stays null for the tiles that start activities, so only details and analytics make a
        // fragment transaction.
        Fragment fragment = null;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.tvIncome : startActivity(new Intent(getActivity(), ListOfIncomeActivity.class));
                break;
            case R.id.tvExpense : startActivity(new Intent(getActivity(), ListOfExpenseActivity.class));
                break;
            case R.id.tvDetails : fragment = new DetailsFragment();
                break;
            case R.id.tvSettings : startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.tvAnalytics : fragment = new Chart_Fragment();
                break;
        }
        if(fragment != null) {
            transaction.replace(R.id.myfragment, fragment);
            // The back stack entry is named after the fragment class, so Back returns to this home
            // screen.
            transaction.addToBackStack(fragment.getClass().getName());
            transaction.commit();
        }
    }

    /**
     * Today's date, in the same yyyy-MM-dd format used for the range query.
     */
    public String getCurrentDate() {
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Builds a default ad request and loads it into the layout's adView, which the analytics tile
     * is positioned above.
     */
    private void loadAdmobBanner() {
        AdView mAdView = (AdView)rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}

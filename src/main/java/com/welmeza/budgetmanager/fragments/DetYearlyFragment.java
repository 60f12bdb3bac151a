/*
 * Shows a yearly summary: income and expense totals, the net balance, and a colored row per
 * category on each side. The year field is the only navigation state. setView turns it into a
 * January 1 to December 31 range through setYearRange, queries DBAdapter.getAllDataDateWise and
 * redraws everything. The previous and next buttons just shift year by one and call setView again.
 * Results come back as a JSON object with incomeTotal and expenseTotal, plus the expense_data and
 * income_data arrays encoded as strings. A banner ad is requested once per view creation.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welmeza.budgetmanager.R;
import com.welmeza.budgetmanager.db.DBAdapter;
import com.welmeza.budgetmanager.helper.MyPrefStuff;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetYearlyFragment extends Fragment implements View.OnClickListener {

    private TextView tvIncome;
    private TextView tvExpense, tvDate;
    private TextView tvOverall;

    private LinearLayout llExpenseCat, llIncomeCat;
    /**
     * Year shown and queried; it starts at the current year and has no bounds.
     */
    private int year;
    private CardView cardIncome;
    private CardView cardExpense;
    DBAdapter db;
    int[] rainbow;
    /**
     * Shared Calendar that setYearRange reuses on each redraw; only its date fields are changed,
     * and the format drops the time of day.
     */
    private Calendar c;
    private SimpleDateFormat dateFormat;
    /**
     * startDate and endDate are written by setYearRange and read by setView, so setYearRange must
     * run first.
     */
    private String endDate;
    private String startDate;
    MyPrefStuff myPrefStuff;
    View rootView;

    public DetYearlyFragment() {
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
        rootView = inflater.inflate(R.layout.fragment_det_yearly, container, false);

        myPrefStuff =new MyPrefStuff(getActivity());
        tvIncome = (TextView)rootView.findViewById(R.id.tvIncome);
        tvExpense = (TextView)rootView.findViewById(R.id.tvExpense);
        tvDate = (TextView)rootView.findViewById(R.id.tvDate);
        tvOverall = (TextView)rootView.findViewById(R.id.tvOverall);

        llExpenseCat = (LinearLayout)rootView.findViewById(R.id.llExpenseCat);
        llIncomeCat = (LinearLayout)rootView.findViewById(R.id.llIncomeCat);
        ImageButton imPrevious = (ImageButton)rootView.findViewById(R.id.imageButtonPrevious);
        ImageButton imNext = (ImageButton)rootView.findViewById(R.id.imageButtonNext);
        cardExpense = (CardView)rootView.findViewById(R.id.cardExpense);
        cardIncome = (CardView)rootView.findViewById(R.id.cardIncome);

        imPrevious.setOnClickListener(this);
        imNext.setOnClickListener(this);

        // The database, color array, date format and calendar must all exist before setView, which
        // uses each of them.
        db = new DBAdapter();
        db.initialize(getActivity());
        rainbow = getActivity().getResources().getIntArray(R.array.rainbow);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        setView();
        loadAdmobBanner();
        return rootView;
    }

    /**
     * Rebuilds the whole summary for the current value of year.
     */
    private void setView(){
        setYearRange();
        String str = myPrefStuff.getCurrency();
        tvDate.setText(String.format(Locale.getDefault(),"%d",year));
        JSONObject obj = db.getAllDataDateWise(startDate,endDate);
        // Cleared on every call so that moving between years replaces the category rows instead of
        // adding to them.
        llExpenseCat.removeAllViews();
        llIncomeCat.removeAllViews();
        try {
            tvIncome.setText(String.format("%s%s\nIncome",str, obj.getString("incomeTotal")));
            tvExpense.setText(String.format("%s%s\nExpense",str, obj.getString("expenseTotal")));
            //calculate overall
            int oAll = Integer.parseInt(obj.getString("incomeTotal")) - Integer.parseInt(obj.getString("expenseTotal"));
            if (oAll>=0){
                tvOverall.setText(String.format(Locale.getDefault(),"%s%d",str,oAll));
                tvOverall.setBackground(getResources().getDrawable(R.drawable.rounded_income));
            }else {
                tvOverall.setText(String.format(Locale.getDefault(),"%s%d",str,(oAll * -1)));
                tvOverall.setBackground(getResources().getDrawable(R.drawable.rounded_expence));
            }

            // Each entry must carry cat_name, amount and color_id, and color_id is used as an
            // index into the rainbow color array from resources.
            JSONArray expenseArr = new JSONArray(obj.getString("expense_data"));
            // A side with no rows hides its whole card instead of showing an empty list.
            if (expenseArr.length()>0){
                cardExpense.setVisibility(View.VISIBLE);
                for (int i=0;i<expenseArr.length();i++){
                    JSONObject jsonObject = expenseArr.getJSONObject(i);
                    View row = getActivity().getLayoutInflater().inflate(R.layout.cat_row,null);
                    TextView tvCatName = (TextView)row.findViewById(R.id.tvCatName);
                    TextView tvAmount = (TextView)row.findViewById(R.id.tvAmount);
                    TextView tvColor = (TextView)row.findViewById(R.id.tvColor);
                    tvCatName.setText(jsonObject.getString("cat_name"));
                    tvAmount.setText(String.format("%s%s",str,jsonObject.getString("amount")));
                    int col = jsonObject.getInt("color_id");
                    tvColor.setBackgroundColor(rainbow[col]);
                    llExpenseCat.addView(row);
                }
            }else {
                cardExpense.setVisibility(View.GONE);
            }
            JSONArray incomeArr = new JSONArray(obj.getString("income_data"));
            if (incomeArr.length()>0){
                cardIncome.setVisibility(View.VISIBLE);
                for (int i=0;i<incomeArr.length();i++){
                    JSONObject jsonObject = incomeArr.getJSONObject(i);
                    View row = getActivity().getLayoutInflater().inflate(R.layout.cat_row,null);
                    TextView tvCatName = (TextView)row.findViewById(R.id.tvCatName);
                    TextView tvAmount = (TextView)row.findViewById(R.id.tvAmount);
                    TextView tvColor = (TextView)row.findViewById(R.id.tvColor);
                    tvCatName.setText(jsonObject.getString("cat_name"));
                    tvAmount.setText(String.format("%s%s",str,jsonObject.getString("amount")));
                    int col = jsonObject.getInt("color_id");
                    tvColor.setBackgroundColor(rainbow[col]);
                    llIncomeCat.addView(row);
                }
            }else{
                cardIncome.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the first and last day of year as yyyy-01-01 and yyyy-12-31. Locale.US keeps the
     * digits ASCII whatever the device locale.
     */
    private void setYearRange() {
        c.set(Calendar.YEAR,year);
        c.set(Calendar.MONTH,Calendar.JANUARY);
        c.set(Calendar.DAY_OF_MONTH,1);
        startDate = dateFormat.format(c.getTime());
        c.set(Calendar.YEAR,year);
        c.set(Calendar.MONTH,Calendar.DECEMBER);
        c.set(Calendar.DAY_OF_MONTH,31);
        endDate = dateFormat.format(c.getTime());
    }

    /**
     * Neither direction has a limit; a year with no records hides both category cards.
     */
    private void getNextYear() {
        year=year+1;
        setView();
    }
    private void getPreviousYear() {
        year=year-1;
        setView();
    }

    @Override
    public void onClick(View v) {
        // Only the two arrow buttons register this listener, so default is never expected.
        switch (v.getId()){
            case R.id.imageButtonNext:
                getNextYear();
                break;
            case R.id.imageButtonPrevious:
                getPreviousYear();
                break;
            default:
                break;
        }
    }


    private void loadAdmobBanner() {
        AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

}

/*
 * Shows an all-time summary: income and expense totals, the net balance, and a colored row per
 * category, with the income list built before the expense list. setView runs once per view
 * creation and reads everything from DBAdapter.getAllData. That call returns incomeTotal and
 * expenseTotal, plus the income_data and expense_data arrays as JSON strings. There is no date
 * navigation, and a banner ad is requested after the summary is drawn.
 */
package com.welmeza.budgetmanager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welmeza.budgetmanager.R;
import com.welmeza.budgetmanager.db.DBAdapter;
import com.welmeza.budgetmanager.helper.MyPrefStuff;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Det_AllFragment extends Fragment {

    private TextView tvIncome;
    private TextView tvExpense;
    private TextView tvOverall;
    private LinearLayout llExpenseCat, llIncomeCat;

    private CardView cardIncome;
    private CardView cardExpense;
    DBAdapter db;
    int[] rainbow;
    /**
     * Currency prefix from preferences, placed in front of every amount shown.
     */
    private String text;
    MyPrefStuff myPrefStuff;
    View rootView;

    public Det_AllFragment() {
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
        rootView = inflater.inflate(R.layout.fragment_det__all, container, false);

        myPrefStuff =new MyPrefStuff(getActivity());
        tvIncome = (TextView)rootView.findViewById(R.id.tvIncome);
        tvExpense = (TextView)rootView.findViewById(R.id.tvExpense);
        tvOverall = (TextView)rootView.findViewById(R.id.tvOverall);
        llExpenseCat = (LinearLayout)rootView.findViewById(R.id.llExpenseCat);
        llIncomeCat = (LinearLayout)rootView.findViewById(R.id.llIncomeCat);
        cardExpense = (CardView)rootView.findViewById(R.id.cardExpense);
        cardIncome = (CardView)rootView.findViewById(R.id.cardIncome);

        // Must be initialized before setView queries it.
        db = new DBAdapter();
        db.initialize(getActivity());
        rainbow = getActivity().getResources().getIntArray(R.array.rainbow);
        setView();
        loadAdmobBanner();
        return rootView;
    }

    /**
     * Rows are added without clearing first; this runs only right after the layout is inflated,
     * when both category lists start empty.
     */
    private void setView(){
        // Read again on each call, so a changed currency setting shows the next time the view is
        // created.
        text = myPrefStuff.getCurrency();
        JSONObject obj = db.getAllData();
        try {
            tvIncome.setText(String.format("%s%s\nIncome",text, obj.getString("incomeTotal")));
            tvExpense.setText(String.format("%s%s\nExpense",text, obj.getString("expenseTotal")));

            // Net balance from the two totals parsed as int. Income 1200 and expense 450 give 750
            // on the income background, while a negative result is shown as its absolute value on
            // the expense background.
            int oAll = Integer.parseInt(obj.getString("incomeTotal")) - Integer.parseInt(obj.getString("expenseTotal"));
            if (oAll>=0){
                tvOverall.setText(String.format(Locale.getDefault(),"%s%d",text,oAll));
                tvOverall.setBackground(getResources().getDrawable(R.drawable.rounded_income));
            }else {
                tvOverall.setText(String.format(Locale.getDefault(),"%s%d",text,(oAll*-1)));
                tvOverall.setBackground(getResources().getDrawable(R.drawable.rounded_expence));
            }

            JSONArray incomeArr = new JSONArray(obj.getString("income_data"));
            // A side with no entries hides its card instead of showing an empty list.
            if (incomeArr.length()>0){
                cardIncome.setVisibility(View.VISIBLE);
                for (int i=0;i<incomeArr.length();i++){
                    JSONObject jsonObject = incomeArr.getJSONObject(i);
                    View row = getActivity().getLayoutInflater().inflate(R.layout.cat_row,null);
                    TextView tvCatName = (TextView)row.findViewById(R.id.tvCatName);
                    TextView tvAmount = (TextView)row.findViewById(R.id.tvAmount);
                    TextView tvColor = (TextView)row.findViewById(R.id.tvColor);
                    tvCatName.setText(jsonObject.getString("cat_name"));
                    tvAmount.setText(String.format("%s%s",text,jsonObject.getString("amount")));
                    // color_id picks the swatch color by index into the rainbow array.
                    int col = jsonObject.getInt("color_id");
                    tvColor.setBackgroundColor(rainbow[col]);
                    llIncomeCat.addView(row);
                }
            }else{
                cardIncome.setVisibility(View.GONE);
            }
            JSONArray expenseArr = new JSONArray(obj.getString("expense_data"));
            if (expenseArr.length()>0){
                cardExpense.setVisibility(View.VISIBLE);
                for (int i=0;i<expenseArr.length();i++){
                    JSONObject jsonObject = expenseArr.getJSONObject(i);
                    View row = getActivity().getLayoutInflater().inflate(R.layout.cat_row,null);
                    TextView tvCatName = (TextView)row.findViewById(R.id.tvCatName);
                    TextView tvAmount = (TextView)row.findViewById(R.id.tvAmount);
                    TextView tvColor = (TextView)row.findViewById(R.id.tvColor);
                    tvCatName.setText(jsonObject.getString("cat_name"));
                    tvAmount.setText(String.format("%s%s",text,jsonObject.getString("amount")));
                    int col = jsonObject.getInt("color_id");
                    tvColor.setBackgroundColor(rainbow[col]);
                    llExpenseCat.addView(row);
                }
            }else {
                cardExpense.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Requests a banner into the layout's adView each time the view is created.
     */
    private void loadAdmobBanner() {
        AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

}

/*
 * Records one expense: an amount, a note, an expense category, a cash mode and a date, saved
 * through DBAdapter, after which the screen closes. onResume rebuilds both spinners with a
 * placeholder row in front, and their listeners store the chosen database ids in catSelected and
 * cashModeSelected, where 0 means no choice. Submit runs isValid and then insetExpenseRecord. The
 * add icons open the category and cash mode screens, and the refresh on return lists what was
 * added there. The date defaults to today and can be changed with a picker, and the banner ad
 * falls back from one network to another on error.
 */
package com.welmeza.budgetmanager;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.welmeza.budgetmanager.adapter.CashModeAdapter;
import com.welmeza.budgetmanager.adapter.ExpenseCatListAdapter;
import com.welmeza.budgetmanager.adapter.NothingSelectedSpinnerAdapter;
import com.welmeza.budgetmanager.db.DBAdapter;
import com.welmeza.budgetmanager.helper.MyPrefStuff;
import com.welmeza.budgetmanager.model.CashModeModel;
import com.welmeza.budgetmanager.model.ExpenseCatListModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddExpenseActivity extends AppCompatActivity implements View.OnClickListener , AdapterView.OnItemSelectedListener {

    ImageView ivAddCategory;
    Button btnSubmit;
    EditText etAmount;
    EditText etNote;
    TextView tvCurrency;
    Context context;
    DBAdapter db;
    Spinner spinCashMode;
    Spinner expCat;
    String expenseDate;
    ExpenseCatListAdapter adapter;
    CashModeAdapter adapterCashMode;
    /**
     * 0 stands for the placeholder row in both spinners, and isValid treats it as no choice.
     */
    int catSelected = 0;
    int cashModeSelected = 0;
    int[] rainbow;
    MyPrefStuff myPrefStuff;
    private String text;
    AdView adView;
    TextInputLayout tilAmount;
    TextView tvDate;
    TextView lblDate;
    String cashModeName = "";
    ImageView ivAddCashMode;
    /**
     * Year, month and day are captured once when the activity is created, so the picker always
     * opens on that day rather than on a date picked earlier.
     */
    Calendar mcurrentDate = Calendar.getInstance();
    int mYear = mcurrentDate.get(Calendar.YEAR);
    int mMonth = mcurrentDate.get(Calendar.MONTH);
    int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
    /**
     * Kept as a field so the error callback in loadFBbannerAd can hide it.
     */
    LinearLayout adContainer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expense);

        initToolbar();

        context = this;

        myPrefStuff = new MyPrefStuff(context);

        etAmount = findViewById(R.id.etAmount);
        etNote = findViewById(R.id.etNote);
        btnSubmit = findViewById(R.id.btnSubmit);
        tilAmount = findViewById(R.id.tilAmount);
        tvCurrency = findViewById(R.id.tvCurrency);
        expCat=findViewById(R.id.spinExpCat);
        ivAddCategory=findViewById(R.id.ivAddCategory);
        rainbow=context.getResources().getIntArray(R.array.rainbow);
        spinCashMode=findViewById(R.id.spinCashMode);
        ivAddCashMode=findViewById(R.id.ivAddCashMode);
        tvDate=findViewById(R.id.tvDate);
        lblDate=findViewById(R.id.lblDate);
        // Defaults the expense to today, in the same yyyy-MM-dd form that the picker writes.
        expenseDate = getCurrantDate();
        tvDate.setText(expenseDate);

        db = new DBAdapter();
        db.initialize(context);

        // The currency from preferences is shown next to the amount, and insetExpenseRecord reads
        // it back from tvCurrency to store it with the expense.
        text = myPrefStuff.getCurrency();
        tvCurrency.setText(text+"");

        btnSubmit.setOnClickListener(this);
        ivAddCategory.setOnClickListener(this);
        ivAddCashMode.setOnClickListener(this);
        lblDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDate();
            }
        });
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDate();
            }
        });

        loadFBbannerAd();
    }

    @Override
    protected void onResume() {
        // Rebuilt on every resume, not only in onCreate, so a category or cash mode added in the
        // screens opened from the add icons is listed on return.
        setExpenseCatData();
        setCashModeData();
        super.onResume();
    }

    /**
     * Checks the amount, then the category, then the cash mode, and stops at the first failure. A
     * missing choice opens that spinner's dropdown so the user can pick at once.
     */
    public boolean isValid()
    {
        if(etAmount.getText().toString().equals("")){
            tilAmount.setError("Amount Required");
            return false;
        }else {
            // Clears an earlier Amount Required error once text is present.
            tilAmount.setErrorEnabled(false);
        }

        if(catSelected==0)
        {
            expCat.performClick();
            return false;
        }

        if(cashModeSelected==0)
        {
            spinCashMode.performClick();
            return false;
        }else {

            return true;
        }
    }

    private void setExpenseCatData(){
        adapter=new ExpenseCatListAdapter(context,db.getListOfExpenseCat());
        expCat.setPrompt("Select Expense Category");
        expCat.setAdapter(new NothingSelectedSpinnerAdapter(adapter, R.layout.title_spinner_expense_type, context) );
        expCat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the "nothing selected" placeholder row
                if (position > 0) {
                    // The adapter puts a placeholder at position 0, so position n maps to list
                    // index n-1; for example, position 3 reads the third category. The list is
                    // queried again here, so it has to come back in the order the adapter was
                    // built with.
                    ExpenseCatListModel exp=db.getListOfExpenseCat().get(position-1);
                    catSelected=exp.getAid();
                } else {
                    catSelected=0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setCashModeData(){
        adapterCashMode = new CashModeAdapter(context, db.getListCashMode());
        spinCashMode.setPrompt("Select Cash Mode");
        spinCashMode.setAdapter(new NothingSelectedSpinnerAdapter(adapterCashMode, R.layout.title_spinner_cash_mode_type, context));

        spinCashMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position > 0) {
                    // Same shift past the placeholder as for categories, giving the id of the
                    // chosen cash mode.
                    CashModeModel exp = db.getListCashMode().get(position - 1);
                    cashModeSelected = exp.getAid();

                } else {
                    cashModeSelected = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Add Expense");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.btnSubmit:
                if(isValid())
                    insetExpenseRecord();
                break;
            case R.id.ivAddCashMode:
                startActivity(new Intent(context,AddCashModeCatActivity.class));
                break;
            case R.id.ivAddCategory:
                gotoAddExpenceCat();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        ExpenseCatListModel expenseCatListModel=(ExpenseCatListModel) expCat.getItemAtPosition((int)id);
        catSelected=expenseCatListModel.getAid();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void gotoAddExpenceCat(){

        Intent intent=new Intent(context,AddExpenseCategoryActivity.class);
        startActivity(intent);

    }

    public String getCurrantDate(){
        // Locale.US keeps the digits and the format fixed, whatever the device locale.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = new Date();
        return dateFormat.format(date);
    }
    /**
     * Passes the parsed amount, the chosen ids, the date, the note and the shown currency to
     * insertExpenses; a result of -1 means failure.
     */
    public void insetExpenseRecord()
    {
        if(etAmount.getText().toString().equals(""))
        {
            Toast.makeText(context,"Expense Not Added",Toast.LENGTH_LONG).show();
            etAmount.setError("Required");
        }
        else {
                db.open();
                // The amount must be a whole number within int range. Input such as "12.5", or a
                // value above 2147483647, is refused as an insert failure.
                long id;
                try {
                    id = db.insertExpenses(Integer.parseInt(etAmount.getText().toString()),
                            catSelected, 1, expenseDate, etNote.getText().toString(),
                            tvCurrency.getText().toString(),cashModeSelected);
                } catch (NumberFormatException e) {
                    etAmount.setError("Invalid Amount");
                    id = -1;
                }

                // The database is closed before the result is checked, on both the success path
                // and the parse-failure path.
                db.close();
                // On failure, -1, the screen stays open; only a refused amount is flagged.
                if(id != -1){
                    finish();
                }
        }
    }

    /**
     * Banner Ad
     */
    private void loadAdmobBanner() {
        com.google.android.gms.ads.AdView mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Tries the com.facebook.ads banner first inside banner_container. Only if it reports an error
     * is the container hidden and the AdMob banner loaded in its place.
     */
    private void loadFBbannerAd() {
        // Instantiate an AdView view
        adView = new AdView(context, "FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.setVisibility(View.VISIBLE);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to the AdMob banner
                adContainer.setVisibility(View.GONE);
                loadAdmobBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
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

        // Request an ad
        AdView.AdViewLoadConfig loadAdConfig = adView
                .buildLoadAdConfig()
                .withAdListener(adListener)
                .build();
        adView.loadAd(loadAdConfig);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner created in loadFBbannerAd; the null check covers a destroy that
        // happens before it was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Opens a picker preset to the date captured at creation; the chosen date replaces
     * expenseDate, which insetExpenseRecord stores.
     */
    public void getDate() {


        DatePickerDialog mDatePicker = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedyear,
                                          int selectedmonth, int selectedday) {


                        // The date is applied only while the picker view is on screen.
                        if (datepicker.isShown()) {
                            // DatePicker months start at 0, hence the +1, and %02d pads to two
                            // digits, so month index 2 and day 5 give "-03-05".
                            expenseDate = String.format(Locale.US, "%d-%02d-%02d", selectedyear,
                                    (selectedmonth + 1), selectedday);
                            tvDate.setText(expenseDate);
                        }
                    }
                }, mYear, mMonth, mDay);

        mDatePicker.setTitle("Select start date");
        mDatePicker.show();

    }
}

/*
 * Records one income entry: an amount, an income category, a cash mode, a date and an optional
 * note. onCreate binds the views, shows the stored currency and today's date, and starts a banner.
 * onResume then reloads both spinners from DBAdapter, so categories or cash modes added on the
 * screens opened from the plus icons appear on return. The spinner listeners turn picks into
 * database ids in catSelected and cashModeSelected, and the date picker rewrites incomeDate. The
 * submit button runs isValid and then insertIncomeRecord, which writes the row and closes the
 * screen on success; if the Facebook banner fails, a Google Mobile Ads banner is shown in its
 * place.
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
import com.welmeza.budgetmanager.adapter.CatListAdapter;
import com.welmeza.budgetmanager.adapter.NothingSelectedSpinnerAdapter;
import com.welmeza.budgetmanager.db.DBAdapter;
import com.welmeza.budgetmanager.helper.MyPrefStuff;
import com.welmeza.budgetmanager.model.CashModeModel;
import com.welmeza.budgetmanager.model.IncomeCatListModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddIncomeActivity extends AppCompatActivity implements View.OnClickListener {

    EditText etAmount, etNote;
    Context context;
    Button submit;
    /**
     * Database ids of the picked category and cash mode; 0 means nothing picked yet, which is what
     * isValid checks for.
     */
    int catSelected = 0, cashModeSelected = 0;
    DBAdapter db;
    CatListAdapter adapter;
    CashModeAdapter adapterCashMode;
    TextInputLayout tilAmount;
    ImageView ivAddCategory;
    Spinner incCat;
    int[] rainbow;
    TextView tvCurrency;
    MyPrefStuff myPrefStuff;
    Spinner spinCashMode;
    ImageView ivAddCashMode;
    /**
     * Holds the Facebook banner; hidden again if that banner fails to load.
     */
    LinearLayout adContainer = null;
    AdView adView;
    TextView tvDate, lblDate;
    /**
     * Captured once, when the activity is created. A pick never updates them, so the picker always
     * opens on this day.
     */
    Calendar mcurrentDate = Calendar.getInstance();
    int mYear = mcurrentDate.get(Calendar.YEAR);
    int mMonth = mcurrentDate.get(Calendar.MONTH);
    int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
    /**
     * Date saved with the income, as yyyy-MM-dd text; starts as today and is replaced by each date
     * pick.
     */
    String incomeDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_income);
        initToolbar();
        context = this;
        myPrefStuff = new MyPrefStuff(context);

        etAmount = (EditText) findViewById(R.id.etAmount);
        etNote = (EditText) findViewById(R.id.etNote);
        submit = (Button) findViewById(R.id.btnSubmit);
        tilAmount = (TextInputLayout) findViewById(R.id.tilAmount);
        ivAddCategory = (ImageView) findViewById(R.id.ivAddCategory);
        spinCashMode = (Spinner) findViewById(R.id.spinCashMode);
        ivAddCashMode = (ImageView) findViewById(R.id.ivAddCashMode);
        rainbow = context.getResources().getIntArray(R.array.rainbow);
        tvCurrency = (TextView) findViewById(R.id.currency);
        incCat = (Spinner) findViewById(R.id.spinIncCat);
        tvDate = (TextView) findViewById(R.id.tvDate);
        lblDate = (TextView) findViewById(R.id.lblDate);
        // Today's date is the default, so an entry can be saved without opening the picker.
        incomeDate = getCurrantDate();
        tvDate.setText(incomeDate);

        db = new DBAdapter();
        db.initialize(context);
        // The currency is only displayed; insertIncomeRecord does not pass it to the database.
        tvCurrency.setText(myPrefStuff.getCurrency());

        submit.setOnClickListener(this);
        ivAddCategory.setOnClickListener(this);
        ivAddCashMode.setOnClickListener(this);

        // The label and the date text both open the same picker.
        lblDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDate();
            }
        });

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDate();
            }
        });

        loadFBbannerAd();
    }

    /**
     * Checks one condition per tap, in order: amount, category, cash mode. A missing category or
     * cash mode opens that spinner's drop-down via performClick instead of showing an error, and
     * the later checks are not reached.
     */
    public boolean isValid() {
        if (etAmount.getText().toString().equals("")) {
            tilAmount.setError("Amount Required");
            return false;
        } else {
            tilAmount.setErrorEnabled(false);
            if (catSelected == 0) {
                incCat.performClick();
                return false;
            } else if (cashModeSelected == 0) {
                spinCashMode.performClick();
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {

        // Runs on first start and on every return, so entries added on the category or cash mode
        // screens appear without restarting this one.
        setIncomeCatData();
        setCashModeData();
        super.onResume();
    }

    public String getCurrantDate() {
        // Locale.US keeps the digits ASCII, and the pattern matches the one the picker writes, so
        // every stored date has the same form.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return sdfDate.format(new Date());
    }

    public void gotoAddIncomeCat() {
        startActivity(new Intent(context, AddIncomeCategoryActivity.class));
    }

    public void insertIncomeRecord() {
        // An empty amount only shows a toast and writes nothing.
        if (etAmount.getText().toString().equals("")) {
            Toast.makeText(context, "Income Not Added", Toast.LENGTH_LONG).show();
        } else {
            db.open();
            // The amount must be a whole number within int range; anything else counts as a failed
            // insert.
            long ids;
            try {
                // catSelected and cashModeSelected go in as the ids picked in the spinners, and
                // incomeDate as yyyy-MM-dd text; for "120" parseInt gives 120, while "12.5" throws
                // and ends in the catch below.
                ids = db.insertIncome(Integer.parseInt(etAmount.getText().toString()), catSelected, 1, incomeDate, etNote.getText().toString(), cashModeSelected);
            } catch (NumberFormatException e) {
                etAmount.setError("Invalid Amount");
                ids = -1;
            }
            // The connection is closed before finishing, whatever the outcome.
            db.close();
            // On failure the screen stays open with the input kept, so the user can correct it and
            // submit again.
            if (ids != -1) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // Only a fully valid form reaches the insert.
                if (isValid()) {
                    insertIncomeRecord();
                }
                break;
            case R.id.ivAddCategory:
                gotoAddIncomeCat();
                break;
            case R.id.ivAddCashMode:
                // Returning from either added screen triggers onResume, which reloads the
                // spinners.
                startActivity(new Intent(context, AddCashModeCatActivity.class));
                break;
        }
    }

    /**
     * Fallback banner, made visible only here, after the Facebook banner reports an error.
     */
    private void loadAdmobBanner() {
        com.google.android.gms.ads.AdView mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void loadFBbannerAd() {
        // Built in code with the 50dp-high banner size and added to the container, which is made
        // visible first.
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.setVisibility(View.VISIBLE);
        adContainer.addView(adView);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On a load error the empty container is hidden and the Google banner takes its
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

        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();
        adView.loadAd(loadAdConfig);

    }

    @Override
    protected void onDestroy() {
        // Releases the Facebook banner together with the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    public void getDate() {
        // The result only changes incomeDate and the shown text; the values the picker starts on
        // stay fixed.
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {

                // The pick is applied only while the picker view is still shown.
                if (datePicker.isShown()) {
                    // DatePicker months are zero-based, hence the +1; %02d pads month and day, so
                    // selectedMonth 2 and selectedDay 5 become -03-05 after the year.
                    incomeDate = String.format(Locale.US, "%d-%02d-%02d", selectedYear, selectedMonth + 1, selectedDay);
                    tvDate.setText(incomeDate);
                }

            }
        }, mYear, mMonth, mDay);
        dialog.setTitle("Select date");
        dialog.show();
    }

    private void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Add Income");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow closes the screen without saving.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setIncomeCatData() {
        // The category list is fetched here for the adapter and again on each pick, so the index
        // used below refers to the list as freshly loaded.
        adapter = new CatListAdapter(context, db.getListOfIncomeCat());
        incCat.setPrompt("Select Income Category");
        // Wraps the list so position 0 is an extra title row from title_spinner_income_type and
        // real categories start at 1.
        NothingSelectedSpinnerAdapter adapter1 = new NothingSelectedSpinnerAdapter(adapter,
                R.layout.title_spinner_income_type, context);
        incCat.setAdapter(adapter1);
        incCat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the title row and resets the pick to 0; any other position p maps
                // to list index p - 1, so position 3 is the third category.
                if (position > 0) {
                    IncomeCatListModel category = db.getListOfIncomeCat().get(position - 1);
                    catSelected = category.getAid();
                } else {
                    catSelected = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setCashModeData() {
        // Built the same way as the category spinner, with the cash mode list and its own title
        // row.
        adapterCashMode = new CashModeAdapter(context, db.getListCashMode());
        spinCashMode.setPrompt("Select Cash Mode");
        NothingSelectedSpinnerAdapter adapter1 = new NothingSelectedSpinnerAdapter(adapterCashMode,
                R.layout.title_spinner_cash_mode_type, context);
        spinCashMode.setAdapter(adapter1);
        spinCashMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same offset as the category spinner: position 1 is the first cash mode, and
                // position 0 clears the pick.
                if (position > 0) {
                    CashModeModel cashMode = db.getListCashMode().get(position - 1);
                    cashModeSelected = cashMode.getAid();
                } else {
                    cashModeSelected = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

}

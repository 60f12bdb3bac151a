/*
 * Lets the user create a cash mode category with a name and a color, lists the existing cash modes
 * and shows ads. onCreate builds a table of 17 color resources keyed by the strings "0" to "16".
 * fillList then fills the list from the database and offers in the spinner only the color indexes
 * that no cash mode already uses. The spinner callback keeps the chosen index in selected, and
 * addCategory stores it with the typed name before calling fillList again, so the used color drops
 * out. A banner loads at start, and an interstitial is shown as soon as it has loaded.
 */
package com.welmeza.budgetmanager;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputLayout;
import com.welmeza.budgetmanager.adapter.CashModeAdapter;
import com.welmeza.budgetmanager.adapter.SpinnerAdapter;
import com.welmeza.budgetmanager.db.DBAdapter;
import com.welmeza.budgetmanager.model.ColorModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles its own button clicks through onClick, which sends the add button to addCategory.
 */
public class AddCashModeCatActivity extends AppCompatActivity implements View.OnClickListener{

    Context context;
    DBAdapter db;
    EditText etAddCat;
    TextInputLayout tilAddCat;
    Button addCat;
    ListView cashModeList;
    Spinner color;
    /**
     * Created in setFBInterstitialAds and released in onDestroy.
     */
    private InterstitialAd interstitialAd;
    /**
     * Index of the chosen color as a string, in the same key form used by mapArray and checked
     * against the stored color codes; it is set only by the spinner callback.
     */
    String selected;


    CashModeAdapter adapter1;

    /**
     * Keys are the decimal strings "0" to "16", the same form that fillList checks against the
     * stored color codes and that is passed on as selected.
     */
    Map<String ,Integer> mapArray=new HashMap<>();
    /**
     * Rebuilt on each fillList call, and spinner positions index into it, so position 0 is the
     * first free color, not color index 0.
     */
    ArrayList<ColorModel> colorModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cash_mode_cat);
        initToolbar();
        context=this;
        etAddCat=findViewById(R.id.etAddCat);
        addCat=findViewById(R.id.btnaddcat);
        color=findViewById(R.id.spinColor);
        tilAddCat=findViewById(R.id.tilAddCat);
        cashModeList=findViewById(R.id.listOfIncCat);
        db=new DBAdapter();
        // The adapter gets its context here; addCategory wraps its insert in open and close.
        db.initialize(context);
        // The number of keys sets the loop bound in fillList, so every entry here becomes a
        // candidate color.
        mapArray.put("0",R.color.color1);
        mapArray.put("1",R.color.color2);
        mapArray.put("2",R.color.color3);
        mapArray.put("3",R.color.color4);
        mapArray.put("4",R.color.color5);
        mapArray.put("5",R.color.color6);
        mapArray.put("6",R.color.color7);
        mapArray.put("7",R.color.color8);
        mapArray.put("8",R.color.color9);
        mapArray.put("9",R.color.color10);
        mapArray.put("10",R.color.color11);
        mapArray.put("11",R.color.color12);
        mapArray.put("12",R.color.color13);
        mapArray.put("13",R.color.color14);
        mapArray.put("14",R.color.color15);
        mapArray.put("15",R.color.color16);
        mapArray.put("16",R.color.color17);
        addCat.setOnClickListener(this);
        color.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Turns the spinner position into the color index. Example: if indexes 0 and 3
                    // are taken, position 0 gives "1" and position 2 gives "4".
                    selected=colorModels.get(position).getId()+"";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        fillList();
        loadAdmobBanner();
        setFBInterstitialAds();
    }
    public void fillList()
    {
        // The list shows every cash mode, while the spinner below shows the complement: the colors
        // still free.
        adapter1=new CashModeAdapter(context,db.getListCashMode());
        cashModeList.setAdapter(adapter1);
        colorModels=new ArrayList<>();
        // Offer only colors not already used by a cash mode
        for(int i=0;i<mapArray.size();i++)
        {
            // The stored codes are compared with the string form of i, so a cash mode saved with
            // "5" hides the color at key "5", color6.
            if(!db.getListOfCashModeColorCode().contains(""+i))
            {
                ColorModel colorModel1=new ColorModel();
                colorModel1.setId(i);
                colorModel1.setColor(mapArray.get(""+i));
                colorModels.add(colorModel1);
            }
        }
        SpinnerAdapter adapter=new SpinnerAdapter(context,colorModels);
        color.setAdapter(adapter);
        // Points the spinner at the lowest free color, so selected holds that index once the
        // spinner reports its selection.
        color.setSelection(0);
        color.setPrompt("Select Category Color");
    }
    /**
     * An empty name is refused with an error on the input layout. Otherwise the name and the
     * selected color index are inserted and the screen refreshes.
     */
    public void addCategory()
    {
        if(etAddCat.getText().toString().equals(""))
        {
            tilAddCat.setError("Invalid Category Name");
            Toast.makeText(context, "Please Insert Category", Toast.LENGTH_LONG).show();
        }
        else {
            // The input is disabled while the insert runs and enabled again after either outcome.
            tilAddCat.setEnabled(false);
            db.open();
            long id = db.addCashModeCat(etAddCat.getText().toString(), String.valueOf(selected));
            // DBAdapter's -1 is treated as a failed insert, and any other value counts as success.
            if (id != -1) {
                etAddCat.setText("");
                Toast.makeText(context, "Category Added", Toast.LENGTH_LONG).show();
                // Refreshing removes the color just used from the spinner and shows the new entry
                // in the list.
                fillList();
                tilAddCat.setEnabled(true);
                // Clears the error left by an earlier empty submission.
                tilAddCat.setErrorEnabled(false);
            }
            else
            {
                Toast.makeText(context, "Something went wrong. Try Again!", Toast.LENGTH_LONG).show();
                tilAddCat.setEnabled(true);
            }
            db.close();
        }


    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.btnaddcat:
                addCategory();
                break;
        }
    }
    private void loadAdmobBanner() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Cash Mode Category");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow simply finishes this activity and returns to the screen that opened it.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * The interstitial is displayed from onAdLoaded, so it appears as soon as loading completes,
     * with no other trigger; the error callback does nothing.
     */
    private void setFBInterstitialAds() {
        interstitialAd = new InterstitialAd(context, "FB_INTERSTITIAL_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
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

        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd
                .buildLoadAdConfig()
                .withAdListener(interstitialListener)
                .build();
        interstitialAd.loadAd(loadAdConfig);
    }
    @Override
    public void onDestroy() {
        // Dispose of the Ad
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}

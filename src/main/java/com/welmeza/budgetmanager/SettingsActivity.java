/*
 * Shows the settings screen: a daily or monthly display-period choice kept in MyPrefStuff, rows
 * that open the income category, expense category, cash mode and currency screens, and an info
 * icon that explains the display period. onCreate also requests a Google banner ad and a Facebook
 * interstitial that is shown as soon as it loads, and onDestroy releases that interstitial.
 */
package com.welmeza.budgetmanager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welmeza.budgetmanager.helper.MyPrefStuff;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    Context context;
    LinearLayout btnIncomeCat, btnExpenseCat, btnCurrency, llAddCashModeCat;
    RadioButton rbDaily, rbMonthly;
    MyPrefStuff myPrefStuff;
    ImageView ivInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initToolbar();
        context = this;
        myPrefStuff = new MyPrefStuff(context);
        btnIncomeCat = (LinearLayout) findViewById(R.id.llAddIncomeCat);
        btnExpenseCat = (LinearLayout) findViewById(R.id.llAddExpenceCat);
        btnCurrency = (LinearLayout) findViewById(R.id.llSelectCurrency);
        llAddCashModeCat = (LinearLayout) findViewById(R.id.llAddCashModeCat);
        rbDaily = (RadioButton) findViewById(R.id.rbDaily);
        rbMonthly = (RadioButton) findViewById(R.id.rbMonthly);
        ivInfo = (ImageView) findViewById(R.id.ivInfo);

        // Stored value 0 means daily; any other value checks the monthly button.
        if (myPrefStuff.getDisplayType() == 0) {
            rbDaily.setChecked(true);
        } else rbMonthly.setChecked(true);

        rbDaily.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the button becoming checked writes the preference, so the unchecked
                // callback of the other button does not overwrite it.
                if (b)
                    myPrefStuff.saveDisplayType(0);
            }
        });

        rbMonthly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    myPrefStuff.saveDisplayType(1);
            }
        });


        btnIncomeCat.setOnClickListener(this);
        btnExpenseCat.setOnClickListener(this);
        btnCurrency.setOnClickListener(this);
        llAddCashModeCat.setOnClickListener(this);
        ivInfo.setOnClickListener(this);

        loadAdmobBanner();
        setFBInterstitialAds();
    }

    @Override
    public void onClick(View view) {
        // The intent stays null for the info icon, so only the alert appears and no screen is
        // started.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.llAddIncomeCat:
                intent = new Intent(context, AddIncomeCategoryActivity.class);
                break;
            case R.id.llAddCashModeCat:
                intent = new Intent(context, AddCashModeCatActivity.class);
                break;

            case R.id.llAddExpenceCat:
                intent = new Intent(context, AddExpenseCategoryActivity.class);
                break;
            case R.id.llSelectCurrency:
                intent = new Intent(context, CurrencyActivity.class);
                break;

            case R.id.ivInfo:
                showAlert("Display Period", "It will display income and expense summery on home page.");
                break;
        }

        if (intent != null)
            startActivity(intent);
    }

    public void showAlert(String title, String msg) {
        // A dialog is shown only while the activity is not finishing, because showing one on a
        // closing window can throw.
        if (!isFinishing()) {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle(title);
            alertDialog.setMessage(msg);
            // The dialog cannot be cancelled by back or outside taps, so the OK button is the only
            // way to close it.
            alertDialog.setCancelable(false);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }


    private void loadAdmobBanner() {
        AdView mAdView = findViewById(R.id.adView);
        // A default request with no extra options, loaded into the adView in the layout.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    private void initToolbar() {
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setTitle("Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Kept as a field so the listener's onAdLoaded and onDestroy can reach the same instance.
     */
    private InterstitialAd interstitialAd;

    private void setFBInterstitialAds() {
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");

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

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            // Releases the interstitial before the activity goes away, so a late load callback
            // does not try to show it.
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}

/*
 * Lets the user pick the currency used across the app from a fixed list shown in a spinner, and
 * saves that choice to preferences through MyPrefStuff. On start the spinner is moved to the
 * position stored by getCurrencyId. The selection listener keeps the current position and symbol
 * in fields. The OK button saves both fields and closes the screen, so leaving by the Up arrow
 * saves nothing.
 */
package com.welmeza.budgetmanager;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welmeza.budgetmanager.adapter.MySpinnerAdapter;
import com.welmeza.budgetmanager.helper.MyPrefStuff;
import com.welmeza.budgetmanager.model.MyCurrency;

public class CurrencyActivity extends AppCompatActivity {

    Button btnOk;
    MyPrefStuff myPrefStuff;
    Context context;
    Spinner spinCurrency;
    String selected;
    int selectedPosition = 0;

    /**
     * The saved currency id is a position in this array, so inserting, removing or reordering
     * entries makes an already stored id point at a different currency. Symbols repeat: "£", "¥",
     * "kr", "₨", "L" and "Sh" each appear more than once. For example "£" is both position 7
     * (Egyptian Pound) and position 14 (Falkland Islands Pound), so only the position tells the
     * two apart.
     */
    MyCurrency[] MyCurrencyAll = {
            new MyCurrency("$", "US Dollar"), new MyCurrency("₹", "Indian Rupee"), new MyCurrency("د.ج", "Algerian Dinar"),
            new MyCurrency("ب.د", "Bahraini Dinar"), new MyCurrency("Bs.", "Boliviano"), new MyCurrency("P", "Pula"),
            new MyCurrency("R$", "Brazilian Real"), new MyCurrency("£", "Egyptian Pound"), new MyCurrency("лв", "Bulgarian Lev"),
            new MyCurrency("¥", "Yuan"), new MyCurrency("₡", "Costa Rican Colon"), new MyCurrency("Kn", "Croatian Kuna"),
            new MyCurrency("Kč", "Czech Koruna"), new MyCurrency("kr", "Danish Krone"), new MyCurrency("£", "Falkland Islands Pound"),
            new MyCurrency("€", "Euro"), new MyCurrency("L", "Lempira"), new MyCurrency("Ft", "Forint"),
            new MyCurrency("Rp", "Rupiah"), new MyCurrency("₪", "New Israeli Shekel"), new MyCurrency("¥", "Yen"),
            new MyCurrency("د.ا", "Jordanian Dinar"), new MyCurrency("〒", "Tenge"), new MyCurrency("Sh", "Kenyan Shilling"),
            new MyCurrency("د.ك", "Kuwaiti Dinar"), new MyCurrency("ل.ل", "Lebanese Pound"), new MyCurrency("ден", "Denar"),
            new MyCurrency("RM", "Malaysian Ringgit"), new MyCurrency("₨", "Nepalese Rupee"), new MyCurrency("L", "Lilangeni"),
            new MyCurrency("د.م.", "Moroccan Dirham"), new MyCurrency("₨", "Mauritius Rupee"), new MyCurrency("C$", "Cordoba Oro"),
            new MyCurrency("₦", "Naira"), new MyCurrency("kr", "Norwegian Krone"), new MyCurrency("ر.ع.", "Rial Omani"),
            new MyCurrency("₨", "Pakistan Rupee"), new MyCurrency("K", "Kina"), new MyCurrency("₲", "Guarani"),
            new MyCurrency("S/.", "Nuevo Sol"), new MyCurrency("₱", "Philippine Peso"), new MyCurrency("zł", "PZloty"),
            new MyCurrency("ر.ق", "Qatari Rial"), new MyCurrency("L", "Leu"), new MyCurrency("р.", "Russian Ruble"),
            new MyCurrency("ر.س", "Saudi Riyal"), new MyCurrency("din", "Serbian Dinar"), new MyCurrency("₨", "Seychelles Rupee"),
            new MyCurrency("Le", "Leone"), new MyCurrency("R", "Rand"), new MyCurrency("₩", "South Korean Won"),
            new MyCurrency("Rs", "Sri Lanka Rupee"), new MyCurrency("kr", "Swedish Krona"), new MyCurrency("₣", "Rwanda Franc"),
            new MyCurrency("Sh", "Somali Shilling"), new MyCurrency("฿", "Baht"), new MyCurrency("د.ت", "Tunisian Dinar"),
            new MyCurrency("₤", "Turkish Lira"), new MyCurrency("Sh", "Uganda Shilling"), new MyCurrency("₴", "Hryvnia"),
            new MyCurrency("د.إ", "UAE Dirham"), new MyCurrency("₫", "Dong"),
            new MyCurrency("﷼", "Yemeni Rial"),
            new MyCurrency("ZK", "Zambian Kwacha")};
    /**
     * Keeps selected and selectedPosition in step with the spinner. These two fields are all the
     * OK button reads; the symbol comes from the MyCurrency at the picked row.
     */
    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            selectedPosition = spinCurrency.getSelectedItemPosition();
            MyCurrency mycurrency = (MyCurrency) parent.getItemAtPosition(position);
            selected = mycurrency.getSymbol();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency);

        initToolbar();

        context = this;

        myPrefStuff = new MyPrefStuff(context);

        spinCurrency = (Spinner) findViewById(R.id.spinCurrency);
        btnOk = (Button) findViewById(R.id.btnOk);
        MySpinnerAdapter adapter = new MySpinnerAdapter(context, R.layout.row_curruncy, MyCurrencyAll);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinCurrency.setAdapter(adapter);
        // Restores the last saved position. The stored id must stay in range of MyCurrencyAll.
        spinCurrency.setSelection(myPrefStuff.getCurrencyId());
        spinCurrency.setPrompt("Select Currency");

        // The listener is attached after the adapter and selection are set. The spinner reports
        // its selection to it from then on, so the fields follow the restored row too.
        spinCurrency.setOnItemSelectedListener(onItemSelectedListener);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the symbol for display and the position for restoring the spinner next
                // time, then closes the screen.
                myPrefStuff.saveCurrency(selected);
                myPrefStuff.saveCurrencyId(selectedPosition);
                finish();
            }
        });

        loadAdmobBanner();
    }

    private void loadAdmobBanner() {
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Currency");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen without saving and still hands the item to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

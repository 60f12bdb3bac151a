/*
 * Lets the user create expense categories, each tied to one of 17 colors that no existing expense
 * category uses yet. onCreate binds the views, builds the key-to-color-resource map and then calls
 * fillList, which loads the category list and the spinner of still-free colors from DBAdapter. The
 * spinner listener keeps the chosen color id as a string in selected. addCategory stores the typed
 * name with that id, then calls fillList again so the new category shows and its color drops out
 * of the choices. A Google Mobile Ads banner is loaded at the end of onCreate.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputLayout;
import com.welmeza.budgetmanager.adapter.ExpenseCatListAdapter;
import com.welmeza.budgetmanager.adapter.SpinnerAdapter;
import com.welmeza.budgetmanager.db.DBAdapter;
import com.welmeza.budgetmanager.model.ColorModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddExpenseCategoryActivity extends AppCompatActivity implements View.OnClickListener {

    EditText etExpCat;
    Context context;
    Button btnAddExpCat;
    DBAdapter db;
    ListView expCatList;
    Spinner color;
    ExpenseCatListAdapter adapter1;
    TextInputLayout tilAddCat;
    /**
     * Color id of the spinner's current pick, as a string, passed to addExpCategory as the
     * category's color code.
     */
    String selected;
    /**
     * Keys are the strings "0" to "16", the same text form of a color id that fillList compares
     * with the codes stored for categories, mapped to color resource ids.
     */
    Map<String, Integer> mapArray = new HashMap<>();
    ArrayList<ColorModel> colorModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expense_category);
        initToolbar();
        context = this;
        etExpCat = (EditText) findViewById(R.id.etAddExpCat);
        btnAddExpCat = (Button) findViewById(R.id.btnAddExpCat);
        color = (Spinner) findViewById(R.id.spinColor);
        expCatList = (ListView) findViewById(R.id.listOfExpCat);
        tilAddCat = (TextInputLayout) findViewById(R.id.tilAddCat);

        btnAddExpCat.setOnClickListener(this);
        db = new DBAdapter();
        db.initialize(context);
        // The map must be full before fillList runs, since fillList's loop bound is
        // mapArray.size(), 17 here.
        mapArray.put("0", R.color.color1);
        mapArray.put("1", R.color.color2);
        mapArray.put("2", R.color.color3);
        mapArray.put("3", R.color.color4);
        mapArray.put("4", R.color.color5);
        mapArray.put("5", R.color.color6);
        mapArray.put("6", R.color.color7);
        mapArray.put("7", R.color.color8);
        mapArray.put("8", R.color.color9);
        mapArray.put("9", R.color.color10);
        mapArray.put("10", R.color.color11);
        mapArray.put("11", R.color.color12);
        mapArray.put("12", R.color.color13);
        mapArray.put("13", R.color.color14);
        mapArray.put("14", R.color.color15);
        mapArray.put("15", R.color.color16);
        mapArray.put("16", R.color.color17);
        color.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes colorModels, which fillList rebuilds together with the spinner
                // adapter, so it maps back to the color id rather than the row; with ids 0 and 2
                // taken, position 1 gives id 3.
                selected = colorModels.get(position).getId() + "";

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        fillList();
        loadAdmobBanner();
    }

    private void fillList() {

        // Reloads every expense category on each call, so the list also shows a category just
        // added.
        adapter1 = new ExpenseCatListAdapter(context, db.getListOfExpenseCat());
        expCatList.setAdapter(adapter1);

        colorModels = new ArrayList<>();
        // Keeps only the ids whose text form is absent from the stored expense color codes; if "0"
        // and "2" are taken, the spinner offers ids 1, 3, 4 and so on up to 16, in that order.
        for (int i = 0; i < mapArray.size(); i++) {
            if (!db.getListOfExpenseColorCode().contains(i + "")) {
                ColorModel colorModel = new ColorModel();
                colorModel.setId(i);
                colorModel.setColor(mapArray.get(i + ""));
                colorModels.add(colorModel);
            }
        }
        SpinnerAdapter colorAdapter = new SpinnerAdapter(context, colorModels);
        color.setAdapter(colorAdapter);
        // Puts the first free color at the top as the default pick.
        color.setSelection(0);
        color.setPrompt("Select Category Color");
    }

    public void addCategory() {
        // An empty name stops here with an error on the field and a toast; nothing is written.
        if (etExpCat.getText().toString().equals("")) {
            tilAddCat.setError("Invalid Category Name");
            Toast.makeText(context, "Please Insert Category", Toast.LENGTH_LONG).show();
        } else {
            // The field is disabled for the write and re-enabled on both outcomes below.
            tilAddCat.setEnabled(false);
            db.open();
            long ids = db.addExpCategory(etExpCat.getText().toString(), selected);
            // addExpCategory signals failure with -1; any other value counts as a stored row.
            if (ids != -1) {
                etExpCat.setText("");
                Toast.makeText(context, "Category Added", Toast.LENGTH_LONG).show();
                // Refilling after the insert removes the color just used from the spinner.
                fillList();

                tilAddCat.setEnabled(true);
                tilAddCat.setErrorEnabled(false);
            } else {
                Toast.makeText(context, "Something went wrong. Try Again!", Toast.LENGTH_LONG).show();
                tilAddCat.setEnabled(true);
            }
            // Closed on both outcomes, matching the open above.
            db.close();

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddExpCat:
                addCategory();
                break;
        }
    }

    private void loadAdmobBanner() {
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Add Expense Category");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen, returning to the one below it on the back
        // stack.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}

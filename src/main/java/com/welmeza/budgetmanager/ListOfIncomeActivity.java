/*
 * Lists stored income rows and is the base for the expense list, which swaps in its own title,
 * target screens and loadEntries. onCreate sets up the toolbar, the database adapter and two click
 * handlers once. onResume builds a new list adapter from loadEntries and the current currency
 * setting each time, so rows and prefix reflect what the add or edit screen changed. A row tap
 * sends the tapped model to editScreen; the add button opens addScreen with no extras.
 */
package com.welmeza.budgetmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welmeza.budgetmanager.db.DBAdapter;
import com.welmeza.budgetmanager.helper.MyPrefStuff;
import com.welmeza.budgetmanager.model.IncomeListModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * All income, newest first. Add opens AddIncomeActivity; a tap on a row opens EditIncomeActivity
 * with that row as the "data" extra. The list reloads on every resume, so changes show on return.
 */
public class ListOfIncomeActivity extends AppCompatActivity {

    Context context;
    DBAdapter db;
    MyPrefStuff myPrefStuff;
    ListView listEntries;
    /**
     * Colour table indexed by each row's color_id, loaded once in onCreate.
     */
    int[] rainbow;
    // ListOfExpenseActivity sets these to its own title and screens.
    String title = "Income";
    /**
     * Field initializers run before a subclass constructor body, so ListOfExpenseActivity's
     * assignments replace these before onCreate or any click reads them.
     */
    Class<?> addScreen = AddIncomeActivity.class;
    Class<?> editScreen = EditIncomeActivity.class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_entries);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // title is read only here, after construction, so the value a subclass set in its
        // constructor is the one shown.
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        myPrefStuff = new MyPrefStuff(context);
        rainbow = getResources().getIntArray(R.array.rainbow);
        db = new DBAdapter();
        // db has to be initialized here, before onResume first calls loadEntries.
        db.initialize(context);

        listEntries = (ListView) findViewById(R.id.listEntries);
        listEntries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, editScreen);
                // The item is the adapter's IncomeListModel; the cast holds because that class
                // implements Serializable, and the edit screen receives it under the "data" key.
                intent.putExtra("data", (Serializable) parent.getItemAtPosition(position));
                startActivity(intent);
            }
        });
        findViewById(R.id.btnAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, addScreen));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a currency changed on another screen shows when the user
        // returns.
        final String currency = myPrefStuff.getCurrency();
        listEntries.setAdapter(new ArrayAdapter<IncomeListModel>(context, R.layout.row_entry,
                new ArrayList<IncomeListModel>(loadEntries())) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row keeps the old row's values, but every field is set again below,
                // so nothing from the previous entry stays.
                View row = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.row_entry, parent, false);
                // The amount is shown as the currency string followed by the integer, so prefix
                // "X" and amount 250 give "X250".
                IncomeListModel model = getItem(position);
                // color_id must lie inside rainbow; a larger or negative value throws
                // ArrayIndexOutOfBoundsException while drawing.
                row.findViewById(R.id.tvColor).setBackgroundColor(rainbow[model.getColor_id()]);
                ((TextView) row.findViewById(R.id.tvCatName)).setText(model.getCatName());
                ((TextView) row.findViewById(R.id.tvAmount)).setText(currency + model.getAmount());
                ((TextView) row.findViewById(R.id.tvDate)).setText(model.getDate());
                ((TextView) row.findViewById(R.id.tvCashMode)).setText(model.getCashModeName());
                ((TextView) row.findViewById(R.id.tvNote)).setText(model.getNote());
                return row;
            }
        });
    }

    /**
     * Hook for subclasses; it runs on every resume, on the main thread, so its result must be the
     * full list to show.
     */
    protected List<? extends IncomeListModel> loadEntries() {
        return db.getListOfIncome();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // The home item finishes the screen, yet the call still reaches the superclass, whose
        // result is returned.
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Lets the user edit or delete one income record passed in through the intent's "data" extra.
 * onCreate fills the amount, note and date from that record and preselects its category and cash
 * mode in two spinners, whose ids are then tracked in catSelected and cashModeSelected. Tapping
 * the date opens a picker that rewrites incomeDate. Submit and Delete only open a confirmation
 * dialog: the update path runs isValid and then updateIncomeRecord, which writes through DBAdapter
 * and closes the screen on success, while the delete path calls deleteIncome.
 */
package com.welmeza.budgetmanager;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.welmeza.budgetmanager.adapter.CashModeAdapter;
import com.welmeza.budgetmanager.adapter.CatListAdapter;
import com.welmeza.budgetmanager.adapter.NothingSelectedSpinnerAdapter;
import com.welmeza.budgetmanager.db.DBAdapter;
import com.welmeza.budgetmanager.helper.MyPrefStuff;
import com.welmeza.budgetmanager.model.CashModeModel;
import com.welmeza.budgetmanager.model.IncomeCatListModel;
import com.welmeza.budgetmanager.model.IncomeListModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EditIncomeActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    Context context;
    CatListAdapter adapter;
    Spinner incCat;
    Button submit, btnDelete;
    EditText etNote, etAmount, etAddCat;
    MyPrefStuff myPrefStuff;
    int[] rainbow;
    TextView tvCurrency, tvDate, lblDate;
    /**
     * catSelected and cashModeSelected hold database ids, with 0 meaning nothing chosen, which
     * isValid rejects; mYear, mMonth and mDay seed the date picker.
     */
    int catSelected = 0, mYear, mMonth, mDay;
    SimpleDateFormat dateFormat;
    /**
     * Reset to the record's own date in onCreate, so the picker opens on that day rather than
     * today.
     */
    Calendar mcurrentDate = Calendar.getInstance();
    /**
     * Date string in yyyy-MM-dd form that updateIncomeRecord writes back; it starts as the
     * record's date and is replaced only by the picker.
     */
    String incomeDate;
    DBAdapter db;
    IncomeListModel incomeListModel;
    CashModeAdapter adapterCashMode;
    Spinner spinCashMode;
    int cashModeSelected = 0;
    String cashModeName = "";


    TextInputLayout tilAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_income);
        initToolbar();
        context = this;
        myPrefStuff = new MyPrefStuff(context);

        etAmount = (EditText) findViewById(R.id.etAmount);
        etAddCat = (EditText) findViewById(R.id.etAddCat);
        tilAmount = (TextInputLayout) findViewById(R.id.tilAmount);
        submit = (Button) findViewById(R.id.btnSubmit);
        etNote = (EditText) findViewById(R.id.etNote);
        spinCashMode = (Spinner) findViewById(R.id.spinCashMode);
        btnDelete = (Button) findViewById(R.id.btnDelete);
        rainbow = context.getResources().getIntArray(R.array.rainbow);
        tvCurrency = (TextView) findViewById(R.id.tvCurrency);
        incCat = (Spinner) findViewById(R.id.spinIncCat);
        tvDate = (TextView) findViewById(R.id.tvDate);
        lblDate = (TextView) findViewById(R.id.lblDate);
        // The pattern must match the stored date string, because onCreate parses that string with
        // it to fill the picker's calendar fields.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // Every later field (id, date, amount, category, cash mode) is read from the "data" extra.
        incomeListModel = (IncomeListModel) getIntent().getSerializableExtra("data");
        incomeDate = incomeListModel.getDate();
        tvDate.setText(incomeDate);

        db = new DBAdapter();
        db.initialize(context);

        tvCurrency.setText(myPrefStuff.getCurrency());
        submit.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        // Both ids are set before setIncomeCatData and setCashModeData run, since their loops use
        // them to preselect the matching spinner rows.
        catSelected = incomeListModel.getCat_id();
        cashModeSelected = incomeListModel.getCashModeId();
        setIncomeCatData();
        setCashModeData();
        Date date = null;
        try {
            date = dateFormat.parse(incomeListModel.getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mcurrentDate.setTime(date);
        mYear = mcurrentDate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no adjustment
        // is made here.
        mMonth = mcurrentDate.get(Calendar.MONTH);
        mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        lblDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDate();
            }
        });
        etAmount.setText("" + incomeListModel.getAmount());
        etNote.setText("" + incomeListModel.getNote());
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDate();
            }
        });
    }

    public boolean isValid() {
        // An empty amount flags the TextInputLayout and stops before the spinner checks; a filled
        // one clears any earlier error.
        if (etAmount.getText().toString().equals("")) {
            tilAmount.setError("Amount Required");
            return false;
        } else tilAmount.setErrorEnabled(false);

        if (catSelected == 0) {
            // Opening the spinner's dropdown prompts the user to pick a value instead of showing
            // an error message.
            incCat.performClick();
            return false;
        }

        if (cashModeSelected == 0) {
            spinCashMode.performClick();
            return false;
        }

        return true;
    }

    private void initToolbar() {
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setTitle("Edit Income");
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


    @Override
    public void onClick(View view) {
        // Neither button changes data directly; the change happens only when the dialog's proceed
        // button is pressed.
        switch (view.getId()) {
            case R.id.btnSubmit:
                showUpdateDelete("Are you sure you want to update?");
                break;

            case R.id.btnDelete:
                showConfirmDelete("Are you sure you want to delete?");
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        IncomeCatListModel item = (IncomeCatListModel) incCat.getItemAtPosition((int) l);
        catSelected = item.getAid();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    public void getDate() {
        DatePickerDialog datePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int selectedyear, int monthOfYear, int dayOfMonth) {
                // The date is applied only while the picker view is still shown.
                if (view.isShown()) {
                    // monthOfYear is zero-based, so one is added, and %02d pads to two digits:
                    // month index 2 and day 5 give "-03-05" after the year.
                    incomeDate = String.format(Locale.US, "%d-%02d-%02d", selectedyear, monthOfYear + 1, dayOfMonth);
                    tvDate.setText(incomeDate);
                }
            }
        }, mYear, mMonth, mDay);
        datePicker.setTitle("Select date");
        datePicker.show();
    }

    public void updateIncomeRecord() {
        // Repeats the empty check because this method can be called on its own without isValid.
        if (etAmount.getText().toString().equals("")) {
            Toast.makeText(context, "Income Not Added", Toast.LENGTH_LONG).show();
        } else {
            db.open();
            long rowId;
            try {
                // parseInt accepts only whole numbers, so text such as "12.5" falls into the
                // catch, marks the field and sets rowId to -1, which keeps the screen open.
                rowId = db.updateIncome(Integer.parseInt(etAmount.getText().toString()), catSelected, 1, incomeDate, etNote.getText().toString(), incomeListModel.getId(), cashModeSelected);
            } catch (NumberFormatException e) {
                etAmount.setError("Invalid Amount");
                rowId = -1;
            }
            db.close();
            // The screen stays open when updateIncome returns -1. Only a refused amount is flagged.
            if (rowId != -1) {
                finish();
            }
        }
    }

    public void deleteIncome() {
        // The record id is passed as a string; on success a toast is shown and the screen closes,
        // otherwise the user is asked to try again.
        boolean isDeleted = db.deleteIncome("" + incomeListModel.getId());
        if (isDeleted) {
            Toast.makeText(context, "Record deleted successfully.", Toast.LENGTH_LONG).show();
            goBack();
        } else {
            Toast.makeText(context, "Please try again!", Toast.LENGTH_LONG).show();
        }
    }

    public void goBack() {
        finish();
    }

    public void showConfirmDelete(String alertMessage) {
        final Dialog myDialog = new Dialog(context);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            // getWindow can return null; the caught exception just leaves the default dialog
            // background.
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        myDialog.setContentView(R.layout.custome_dialog_alert_two_buttons);
        myDialog.setCancelable(true);

        TextView tvAlertMessage = (TextView) myDialog.findViewById(R.id.tvAlertMessage);
        Button btnProceed = (Button) myDialog.findViewById(R.id.btnProceed);
        // The layout's btnEdit view serves as the NO button here.
        Button btnCancle = (Button) myDialog.findViewById(R.id.btnEdit);

        tvAlertMessage.setText(alertMessage);
        btnProceed.setText("YES");
        btnCancle.setText("NO");

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss(); //For Dismissing Dialog
            }
        });

        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete runs before the dismiss, and deleteIncome may already have finished
                // the activity by then.
                deleteIncome();
                myDialog.dismiss();
            }
        });

        myDialog.show(); //For Showing Dialog
    }


    public void showUpdateDelete(String alertMessage) {
        final Dialog myDialog = new Dialog(context);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        myDialog.setContentView(R.layout.custome_dialog_alert_two_buttons);
        myDialog.setCancelable(true);

        TextView tvAlertMessage = (TextView) myDialog.findViewById(R.id.tvAlertMessage);
        Button btnProceed = (Button) myDialog.findViewById(R.id.btnProceed);
        Button btnCancle = (Button) myDialog.findViewById(R.id.btnEdit);

        tvAlertMessage.setText(alertMessage);
        btnProceed.setText("UPDATE");
        btnCancle.setText("CANCEL");

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss(); //For Dismissing Dialog
            }
        });

        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes whether or not the input passes; a failed check leaves the
                // amount error or an opened spinner for the user to act on.
                if (isValid()) {
                    updateIncomeRecord();
                }
                myDialog.dismiss();
            }
        });

        myDialog.show(); //For Showing Dialog
    }

    private void setIncomeCatData() {
        adapter = new CatListAdapter(context, db.getListOfIncomeCat());
        incCat.setPrompt("Select Income Category");
        // The wrapper adapter puts a placeholder row at position 0, so real categories start at
        // position 1 and the handlers below subtract one.
        incCat.setAdapter(
                new NothingSelectedSpinnerAdapter(
                        adapter,
                        R.layout.title_spinner_income_type,
                        context));
        // Scans the real rows and selects the one whose item id equals the stored category id; if
        // none matches, the placeholder row stays selected.
        for (int position = 1; position < incCat.getCount(); position++) {
            if (incCat.getItemIdAtPosition(position) == catSelected) incCat.setSelection(position);
        }
        incCat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    // The category list is fetched again and indexed with position - 1, so spinner
                    // position 3 maps to list entry 2; this relies on the list coming back in the
                    // same order the adapter shows.
                    IncomeCatListModel item = db.getListOfIncomeCat().get(position - 1);
                    catSelected = item.getAid();
                } else {
                    // Picking the placeholder resets the id to 0, so isValid will refuse the
                    // update.
                    catSelected = 0;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setCashModeData() {
        adapterCashMode = new CashModeAdapter(context, db.getListCashMode());
        spinCashMode.setPrompt("Select Cash Mode");
        spinCashMode.setAdapter(
                new NothingSelectedSpinnerAdapter(
                        adapterCashMode,
                        R.layout.title_spinner_cash_mode_type,
                        context));
        // Same preselection as for categories, matching on the cash mode id taken from the record.
        for (int position = 1; position < spinCashMode.getCount(); position++) {
            if (spinCashMode.getItemIdAtPosition(position) == cashModeSelected) spinCashMode.setSelection(position);
        }
        spinCashMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    // Maps the spinner position back to the cash mode list by subtracting the
                    // placeholder row, the same way the category handler does.
                    CashModeModel item = db.getListCashMode().get(position - 1);
                    cashModeSelected = item.getAid();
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

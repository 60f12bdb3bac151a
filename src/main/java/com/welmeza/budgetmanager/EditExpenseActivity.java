/*
 * Edits or deletes one stored expense passed in as a serialized ExpenseListModel. The amount,
 * note, date, category and cash mode are shown prefilled. Category and cash-mode ids start from
 * the record and change through each spinner's listener. The date changes through a date picker.
 * Submit and Delete each open a two-button confirmation dialog. Update first runs isValid and then
 * writes every field back by the record id through DBAdapter. Delete removes the row by id. Each
 * path finishes the activity only on success.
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
import com.welmeza.budgetmanager.adapter.ExpenseCatListAdapter;
import com.welmeza.budgetmanager.adapter.NothingSelectedSpinnerAdapter;
import com.welmeza.budgetmanager.db.DBAdapter;
import com.welmeza.budgetmanager.helper.MyPrefStuff;
import com.welmeza.budgetmanager.model.CashModeModel;
import com.welmeza.budgetmanager.model.ExpenseCatListModel;
import com.welmeza.budgetmanager.model.ExpenseListModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EditExpenseActivity extends AppCompatActivity implements View.OnClickListener {


    EditText etAmount, etNote, etAddCat;
    Button submit, btnDelete;
    Context context;
    int[] rainbow;
    TextView tvCurrency;
    int catSelected = 0, cashModeSelected = 0;
    Spinner spinExpCat, spinCashMode;
    Calendar mcurrentDate = Calendar.getInstance();
    DBAdapter db;
    TextInputLayout tilAmount;
    ExpenseCatListAdapter adapter;
    CashModeAdapter adapterCashMode;
    SimpleDateFormat dateFormat;
    TextView tvDate, lblDate;
    /**
     * Seed values for the date picker, taken from the record's date. Calendar months are
     * zero-based, so March is held as 2.
     */
    int mYear, mMonth, mDay;
    /**
     * The date that will be written back, always in yyyy-MM-dd form. It starts as the stored date
     * and is replaced when a date is picked.
     */
    String expenseDate;
    ExpenseListModel expenseListModel;
    String cashModeName = "";
    MyPrefStuff myPrefStuff;
    private String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_expense);

        initToolbar();

        context = this;

        myPrefStuff = new MyPrefStuff(context);
        etAmount = (EditText) findViewById(R.id.etAmount);
        etAddCat = (EditText) findViewById(R.id.etAddCat);
        submit = (Button) findViewById(R.id.btnSubmit);
        tilAmount = (TextInputLayout) findViewById(R.id.tilAmount);
        btnDelete = (Button) findViewById(R.id.btnDelete);
        rainbow = context.getResources().getIntArray(R.array.rainbow);
        tvCurrency = (TextView) findViewById(R.id.tvCurrency);
        spinExpCat = findViewById(R.id.spinExpCat);
        spinCashMode = findViewById(R.id.spinCashMode);
        etNote = findViewById(R.id.etNote);
        tvDate = findViewById(R.id.tvDate);
        lblDate = findViewById(R.id.lblDate);

        // Locale.US keeps the digits ASCII, so parsing the stored date and writing a picked one
        // use the same text form whatever the device locale.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // The extra must hold an ExpenseListModel, and its date is read straight away.
        expenseListModel = (ExpenseListModel) getIntent().getSerializableExtra("data");
        expenseDate = expenseListModel.getDate();
        tvDate.setText(expenseDate);

        // The database is initialized before the spinner setup below, which reads both lists from
        // it.
        db = new DBAdapter();
        db.initialize(context);
        tvCurrency.setText(myPrefStuff.getCurrency());

        submit.setOnClickListener(this);
        btnDelete.setOnClickListener(this);

        // These hold record ids, and 0 means nothing chosen. setExpenseCatData and setCashModeData
        // select the spinner rows that carry these ids.
        catSelected = expenseListModel.getCat_id();
        cashModeSelected = expenseListModel.getCashModeId();

        setExpenseCatData();
        setCashModeData();

        // The stored date is parsed only to seed the picker's year, month and day. The text shown
        // is the raw stored string.
        Date date = null;
        try {
            date = dateFormat.parse(expenseListModel.getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        mcurrentDate.setTime(date);
        mYear = mcurrentDate.get(Calendar.YEAR);
        mMonth = mcurrentDate.get(Calendar.MONTH);
        mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        lblDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDate();
            }
        });

        // The amount is shown as a plain integer with no decimals, matching Integer.parseInt on
        // save.
        etAmount.setText(String.format(Locale.getDefault(), "%d", expenseListModel.getAmount()));
        etNote.setText(expenseListModel.getNote());
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDate();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons only open a confirmation dialog. Validation and the database write happen
        // when the dialog's proceed button is pressed.
        switch (v.getId()) {
            case R.id.btnSubmit:
                showUpdateDelete("Are you sure you want to update?");
                break;
            case R.id.btnDelete:
                showConfirmDelete("Are you sure you want to delete?");
                break;

        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one problem is flagged per
     * attempt. An empty amount sets the layout error. A category or cash mode still at 0 (the hint
     * row) opens that spinner's dropdown so the user can choose. A filled amount clears any
     * earlier error.
     */
    public boolean isValid() {
        if (etAmount.getText().toString().equals("")) {
            tilAmount.setError("Amount Required");
            return false;
        } else {
            tilAmount.setErrorEnabled(false);
        }
        if (catSelected == 0) {
            spinExpCat.performClick();
            return false;
        }
        if (cashModeSelected == 0) {
            spinCashMode.performClick();
            return false;
        }

        return true;
    }

    /**
     * The picker opens on the date held in mYear, mMonth and mDay. Those are never updated after
     * onCreate, so reopening it starts from the record's original date, not the last one picked.
     */
    public void getDate() {

        DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                // The date is stored and shown only while the picker view is on screen.
                if (datepicker.isShown()) {
                    // The month is zero-based here. For example, year 2000, month 2 and day 7
                    // become "2000-03-07", the same form dateFormat parses.
                    expenseDate = String.format(Locale.US, "%d-%02d-%02d", selectedyear, selectedmonth + 1, selectedday);
                    tvDate.setText(expenseDate);
                }

            }
        }, mYear, mMonth, mDay);
        mDatePicker.setTitle("Select date");
        mDatePicker.show();
    }

    /**
     * This updates the existing row by expenseListModel.getId(). A result of -1
     * keeps the screen open.
     */
    public void updateExpenseRecord() {
        if (etAmount.getText().toString().equals("")) {
            etAmount.setError("Required");
        } else {
            // The connection is opened just for this update and closed right after, whether
            // parsing succeeds or not.
            db.open();

            long r;
            try {
                // parseInt rejects decimals such as "12.5" and values beyond the int range, for
                // example "3000000000". Both land in the catch below. The constant 1 is passed
                // as-is in the third argument.
                r = db.updateExpense(Integer.parseInt(etAmount.getText().toString()), catSelected, 1, expenseDate, etNote.getText().toString(), expenseListModel.getId(), cashModeSelected);
            } catch (NumberFormatException e) {
                etAmount.setError("Invalid Amount");
                r = -1;
            }
            db.close();
            if (r != -1) finish();
        }
    }

    public void deleteExpense() {
        // The id is passed as a string. A true result shows a toast and closes the screen. A false
        // one leaves it open with a retry message.
        boolean b = db.deleteExpense("" + expenseListModel.getId());
        if (b) {
            Toast.makeText(context, "Record deleted successfully.", Toast.LENGTH_LONG).show();
            goBack();
        } else {
            Toast.makeText(context, "Please try again!", Toast.LENGTH_LONG).show();
        }

    }

    public void goBack() {
        finish();
    }

    public void showConfirmDelete(String msg) {
        final Dialog myDialog = new Dialog(context);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getWindow can return null. The catch lets the dialog still show, only without the
        // transparent background.
        try{
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }catch (NullPointerException e){e.printStackTrace();}
        myDialog.setContentView(R.layout.custome_dialog_alert_two_buttons);
        myDialog.setCancelable(true);

        TextView tvAlertMessage = (TextView) myDialog.findViewById(R.id.tvAlertMessage);
        Button btnProceed = (Button) myDialog.findViewById(R.id.btnProceed);
        // The layout's btnEdit view serves as this dialog's negative button.
        Button btnNo = (Button) myDialog.findViewById(R.id.btnEdit);

        tvAlertMessage.setText(msg);
        btnProceed.setText("YES");
        btnNo.setText("NO");

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();

            }
        });

        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed after the delete call, whichever way that call ends.
                deleteExpense();
                myDialog.dismiss();

            }
        });

        myDialog.show();
    }

    public void showUpdateDelete(String msg) {
        final Dialog myDialog = new Dialog(context);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try{
            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }catch (NullPointerException e){e.printStackTrace();}
        myDialog.setContentView(R.layout.custome_dialog_alert_two_buttons);
        myDialog.setCancelable(true);

        TextView tvAlertMessage = (TextView) myDialog.findViewById(R.id.tvAlertMessage);
        Button btnProceed = (Button) myDialog.findViewById(R.id.btnProceed);
        Button btnNo = (Button) myDialog.findViewById(R.id.btnEdit);

        tvAlertMessage.setText(msg);
        btnProceed.setText("UPDATE");
        btnNo.setText("CANCEL");

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();

            }
        });

        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes even when validation fails. An opened spinner dropdown or an
                // amount error is then what the user sees.
                if (isValid()) updateExpenseRecord();
                myDialog.dismiss();

            }
        });

        myDialog.show();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Edit Expense");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void setExpenseCatData() {
        adapter = new ExpenseCatListAdapter(context, db.getListOfExpenseCat());
        spinExpCat.setPrompt("Select Expense Category");
        // position 0 is the "nothing selected" hint row
        spinExpCat.setAdapter(new NothingSelectedSpinnerAdapter(adapter, R.layout.title_spinner_expense_type, context));
        // Positions start at 1 to skip the hint row. The item id at each position is matched
        // against the stored category id, and the loop does not stop early, so the last matching
        // row wins. If nothing matches, the hint row stays selected and isValid will ask for a
        // category.
        for (int position = 1; position < spinExpCat.getCount(); position++) {
            if (spinExpCat.getItemIdAtPosition(position) == catSelected) spinExpCat.setSelection(position);
        }
        spinExpCat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position > 0) {
                    // The list is queried again on every selection and indexed by position - 1 to
                    // undo the hint row. This assumes it comes back in the same order the adapter
                    // was built with.
                    ExpenseCatListModel expenseCatListModel = db.getListOfExpenseCat().get(position - 1);
                    catSelected = expenseCatListModel.getAid();
                } else {
                    catSelected = 0;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    private void setCashModeData() {
        adapterCashMode = new CashModeAdapter(context, db.getListCashMode());
        spinCashMode.setPrompt("Select Cash Mode");
        // position 0 is the "nothing selected" hint row
        spinCashMode.setAdapter(new NothingSelectedSpinnerAdapter(adapterCashMode, R.layout.title_spinner_cash_mode_type, context));
        // Same matching as for categories, with the cash-mode id. Without a match the hint stays
        // and cashModeSelected keeps its value until the listener reports the hint row.
        for (int position = 1; position < spinCashMode.getCount(); position++) {
            if (spinCashMode.getItemIdAtPosition(position) == cashModeSelected) spinCashMode.setSelection(position);
        }
        spinCashMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position > 0) {
                    // Re-queries the cash modes and maps the spinner position back by subtracting
                    // the hint row, relying on the same order as the adapter's list.
                    CashModeModel cashModeModel = db.getListCashMode().get(position - 1);
                    cashModeSelected = cashModeModel.getAid();
                } else {
                    cashModeSelected = 0;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }
}

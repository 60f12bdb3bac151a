/*
 * Runs one set of list, add, edit and delete tests for a single kind of entry, with each subclass
 * supplying its tile, label, category spinner, category names and a way to write and count entries
 * directly. Each test reaches the list screen from the home tile, drives the add or edit screen,
 * and then checks the list rows, the stored count or the tile total. The home and list controllers
 * are kept in fields by openList, and the row, tap and add helpers read the list from them.
 */
package com.welmeza.budgetmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The list, add, edit and delete jobs of one kind of entry (income or expense), reached from its
 * home tile.
 */
public abstract class EntryScreensTestCase extends AppTestCase {

    /** The home tile, its label, the category spinner's id and the entries stored so far. */
    abstract int tile();

    abstract String label();

    abstract int categorySpinner();

    /**
     * Number of entries of this kind now in the database, read directly rather than from the
     * screens.
     */
    abstract int storedCount();

    /**
     * Writes an entry dated today straight to the database, without the screens; both subclasses
     * seed the categories first, so it may run before launch.
     */
    abstract void store(int amount, int categoryId, int cashModeId, String note);

    /**
     * Both are null until openList runs, so openList must come before any helper that reads the
     * list.
     */
    private ActivityController<MainActivity> home;
    private ActivityController<? extends Activity> list;

    /**
     * The list is whatever screen the tile click started, taken from the home activity by open.
     */
    private void openList() throws Exception {
        home = launch();
        click(home.get(), tile());
        list = open(home.get());
    }

    /**
     * Month is 1-based here but DatePicker months start at 0, so month 3 reaches the picker as 2
     * (March); isFinishing confirms the entry was accepted before the test goes back to the list.
     */
    private void add(String amount, int category, int cashMode, int year, int month, int dayOfMonth, String note) throws Exception {
        click(list.get(), R.id.btnAdd);
        Activity add = open(list.get()).get();
        type(add, R.id.etAmount, amount);
        select(add, categorySpinner(), category);
        select(add, R.id.spinCashMode, cashMode);
        click(add, R.id.tvDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, dayOfMonth);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work queued by the dialog's button run before the note is typed.
        idle();
        type(add, R.id.etNote, note);
        click(add, R.id.btnSubmit);
        assertTrue(add.isFinishing());
        comeBack(list);
    }

    /**
     * Builds the row from the adapter rather than the ListView's children, so it works whether or
     * not the list has been laid out.
     */
    private View row(int position) {
        ListView listView = list.get().findViewById(R.id.listEntries);
        return listView.getAdapter().getView(position, null, listView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Passes the adapter's id for the position along with the row, as a real tap would, to the
     * list's item click listener.
     */
    private void tap(int position) {
        ListView listView = list.get().findViewById(R.id.listEntries);
        listView.performItemClick(row(position), position, listView.getItemIdAtPosition(position));
    }

    @Test
    public void addedEntriesAreListedNewestFirstWithTheirDetails() throws Exception {
        openList();
        // 5 March then 10 March: newest first puts the 80 entry (category 2, cash mode 1) at row 0
        // and the 1200 entry (category 1, cash mode 2) at row 1.
        add("1200", 1, 2, 2024, 3, 5, "March");
        add("80", 2, 1, 2024, 3, 10, "Gift");

        assertEquals(2, ((ListView) list.get().findViewById(R.id.listEntries)).getCount());
        View newest = row(0);
        assertEquals(rowName(2), text(newest, R.id.tvCatName));
        assertEquals("\u20B980", text(newest, R.id.tvAmount));
        assertEquals("2024-03-10", text(newest, R.id.tvDate));
        assertEquals("Cash", text(newest, R.id.tvCashMode));
        assertEquals("Gift", text(newest, R.id.tvNote));
        // The colour strip follows the category: category 2 takes rainbow[1] and category 1 takes
        // rainbow[0].
        int[] rainbow = app.getResources().getIntArray(R.array.rainbow);
        assertEquals(rainbow[1], ((ColorDrawable) newest.findViewById(R.id.tvColor).getBackground()).getColor());
        View older = row(1);
        assertEquals(rowName(1), text(older, R.id.tvCatName));
        assertEquals("\u20B91200", text(older, R.id.tvAmount));
        assertEquals("2024-03-05", text(older, R.id.tvDate));
        assertEquals("Transfer", text(older, R.id.tvCashMode));
        assertEquals("March", text(older, R.id.tvNote));
        assertEquals(rainbow[0], ((ColorDrawable) older.findViewById(R.id.tvColor).getBackground()).getColor());
    }

    @Test
    public void anEmptyOrOversizedAmountIsRefusedAndNothingIsStored() throws Exception {
        openList();
        click(list.get(), R.id.btnAdd);
        Activity add = open(list.get()).get();
        // With no category or cash mode chosen yet, submitting must keep the form open and its
        // amount field usable.
        type(add, R.id.etAmount, "25");
        click(add, R.id.btnSubmit);
        assertTrue(add.findViewById(R.id.etAmount).isEnabled());
        type(add, R.id.etAmount, "");
        select(add, categorySpinner(), 1);
        select(add, R.id.spinCashMode, 1);
        click(add, R.id.btnSubmit);
        assertEquals("Amount Required", ((TextInputLayout) add.findViewById(R.id.tilAmount)).getError().toString());
        // 3000000000 is above the int maximum of 2147483647, so this submit must also be refused;
        // none of the three submits may store anything.
        type(add, R.id.etAmount, "3000000000");
        click(add, R.id.btnSubmit);
        assertFalse(add.isFinishing());
        assertEquals(0, storedCount());
    }

    @Test
    public void anEntryIsEditedThroughUpdateAndDeletedThroughYes() throws Exception {
        // Both entries are dated today, so the tile shows the label, a line break and the sum 100
        // + 50 = 150.
        store(100, 1, 1, "old");
        store(50, 1, 1, "keep");
        openList();
        assertEquals(label() + "\n\u20B9150", AppTestCase.text(home.get(), tile()));

        // Row 1 holds the 100 "old" entry, as the edit screen's fields confirm.
        tap(1);
        Activity edit = open(list.get()).get();
        assertEquals("100", AppTestCase.text(edit, R.id.etAmount));
        assertEquals("old", AppTestCase.text(edit, R.id.etNote));
        type(edit, R.id.etAmount, "300");
        select(edit, categorySpinner(), 2);
        type(edit, R.id.etNote, "new");
        click(edit, R.id.btnSubmit);
        // Submitting an edit opens a confirmation, and the screen finishes only after its proceed
        // button is pressed.
        answer(R.id.btnProceed);
        assertTrue(edit.isFinishing());
        comeBack(list);
        View edited = row(1);
        assertEquals("\u20B9300", text(edited, R.id.tvAmount));
        assertEquals("new", text(edited, R.id.tvNote));
        assertEquals(rowName(2), text(edited, R.id.tvCatName));

        // Row 0 is the 50 "keep" entry, the one that is deleted, again only after confirming.
        tap(0);
        Activity delete = open(list.get()).get();
        click(delete, R.id.btnDelete);
        answer(R.id.btnProceed);
        assertTrue(delete.isFinishing());
        comeBack(list);
        assertEquals(1, ((ListView) list.get().findViewById(R.id.listEntries)).getCount());
        // The total moves from 150 to 300: 100 became 300 and the 50 entry is gone.
        comeBack(home);
        assertEquals(label() + "\n\u20B9300", AppTestCase.text(home.get(), tile()));
    }

    @Test
    public void theEditScreenPicksTheEntrysOwnRowsWhenEarlierRowsAreGone() throws Exception {
        store(40, 2, 3, "");
        // Deleting id 1 from both category tables and the cash modes means ids no longer match
        // spinner positions; category 2 now sits at position 0, so the edit screen must select by
        // row id (2 and 3), not by position.
        SQLiteDatabase file = SQLiteDatabase.openDatabase(app.getDatabasePath("income_expense").getPath(), null, 0);
        file.execSQL("DELETE FROM income_cat_list WHERE inc_cat_ai_id = 1");
        file.execSQL("DELETE FROM expense_cat_list WHERE exp_cat_ai_id = 1");
        file.execSQL("DELETE FROM cash_mode WHERE cash_mode_ai_id = 1");
        file.close();
        openList();
        tap(0);
        Activity edit = open(list.get()).get();
        assertEquals(2, ((Spinner) edit.findViewById(categorySpinner())).getSelectedItemId());
        assertEquals(3, ((Spinner) edit.findViewById(R.id.spinCashMode)).getSelectedItemId());
    }

    /** The name of the category at this spinner position (1 is the first category). */
    abstract String rowName(int position);
}

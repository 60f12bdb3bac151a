/*
 * Builds by hand a database file at user version 2 whose income table has no cash-mode column, and
 * holds one row. It then reads that file through the app's database code. The test checks that the
 * row survives with a cash mode id of 0 and that seeding then leaves three cash modes.
 */
package com.welmeza.budgetmanager;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.welmeza.budgetmanager.model.IncomeListModel;

import org.junit.Test;

import java.io.File;
import java.util.List;

/** An install made before cash modes existed keeps its entries and gains the cash modes. */
public class UpgradeTest extends AppTestCase {

    @Test
    public void anOlderDatabaseKeepsItsIncomeAndGainsCashModes() {
        File file = app.getDatabasePath("income_expense");
        // The databases folder may not exist yet, since the app has not opened any database.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE income (inc_ai_id INTEGER PRIMARY KEY AUTOINCREMENT, inc_amount INTEGER NOT NULL, "
                + "inc_cat_list_id INTEGER NOT NULL, inc_is_recurring INTEGER NOT NULL DEFAULT 0, inc_date TEXT NOT NULL, "
                + "inc_note TEXT, inc_currency TEXT)");
        old.execSQL("INSERT INTO income (inc_amount, inc_cat_list_id, inc_date, inc_note) VALUES (?, ?, ?, ?)",
                new Object[]{70, 1, "2024-01-02", "kept"});
        // The stored user version is what SQLiteOpenHelper compares with its own to decide whether
        // to run an upgrade.
        old.setVersion(2);
        old.close();

        // This is the app's first access to the file, so the version check happens here.
        List<IncomeListModel> income = db.getListOfIncome();
        assertEquals(1, income.size());
        assertEquals("kept", income.get(0).getNote());
        // The older row had no cash mode column, so it reads back as 0.
        assertEquals(0, income.get(0).getCashModeId());
        db.checkForCats();
        assertEquals(3, db.getListCashMode().size());
    }
}

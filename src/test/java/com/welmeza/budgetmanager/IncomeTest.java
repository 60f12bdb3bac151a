/*
 * Runs the shared entry screen tests on the income tile, its category spinner and the two seeded
 * income categories.
 */
package com.welmeza.budgetmanager;

public class IncomeTest extends EntryScreensTestCase {

    @Override
    int tile() {
        return R.id.tvIncome;
    }

    @Override
    String label() {
        return "Income";
    }

    @Override
    int categorySpinner() {
        return R.id.spinIncCat;
    }

    @Override
    String rowName(int position) {
        // Positions count from 1, so position 2 maps to index 1 ("Other").
        return new String[]{"Salary", "Other"}[position - 1];
    }

    @Override
    int storedCount() {
        return db.getListOfIncome().size();
    }

    @Override
    void store(int amount, int categoryId, int cashModeId, String note) {
        // Seeds the categories and cash modes first, since this may run before any screen has
        // started.
        db.checkForCats();
        db.open();
        db.insertIncome(amount, categoryId, 1, day(0), note, cashModeId);
        db.close();
    }
}

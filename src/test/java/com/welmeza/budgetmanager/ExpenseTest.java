/*
 * Runs the shared entry screen tests on the expense tile, its category spinner and the four seeded
 * expense categories.
 */
package com.welmeza.budgetmanager;

public class ExpenseTest extends EntryScreensTestCase {

    @Override
    int tile() {
        return R.id.tvExpense;
    }

    @Override
    String label() {
        return "Expense";
    }

    @Override
    int categorySpinner() {
        return R.id.spinExpCat;
    }

    @Override
    String rowName(int position) {
        // Positions count from 1, so position 1 maps to index 0 ("Food").
        return new String[]{"Food", "Travel", "Entertainment", "Other"}[position - 1];
    }

    @Override
    int storedCount() {
        return db.getListOfExpenses().size();
    }

    @Override
    void store(int amount, int categoryId, int cashModeId, String note) {
        // Seeds the categories and cash modes first, since this may run before any screen has
        // started.
        db.checkForCats();
        db.open();
        db.insertExpenses(amount, categoryId, 1, day(0), note, "", cashModeId);
        db.close();
    }
}

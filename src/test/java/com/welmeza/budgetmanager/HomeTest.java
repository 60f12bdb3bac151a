/*
 * Checks a first start: the default income, expense and cash-mode rows are seeded once, and the
 * income and expense tiles total today's entries, or the whole month's once the display type is
 * saved as 1.
 */
package com.welmeza.budgetmanager;

import static org.junit.Assert.assertEquals;

import com.welmeza.budgetmanager.helper.MyPrefStuff;
import com.welmeza.budgetmanager.model.IncomeCatListModel;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class HomeTest extends AppTestCase {

    private static List<String> names(List<? extends IncomeCatListModel> list) {
        List<String> names = new ArrayList<>();
        for (IncomeCatListModel model : list) {
            names.add(model.getName());
        }
        return names;
    }

    /**
     * Joins each tile's text, with its line break flattened, into one line for the test output.
     */
    private static String tiles(MainActivity home) {
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.tvIncome, R.id.tvExpense, R.id.tvDetails, R.id.tvSettings, R.id.tvAnalytics}) {
            shown.append(" [").append(text(home, id).replace('\n', ' ')).append(']');
        }
        return shown.toString();
    }

    @Test
    public void firstStartSeedsAndTilesShowTodaysOrThisMonthsTotals() throws Exception {
        ActivityController<MainActivity> home = launch();
        System.out.println("Home screen: " + tiles(home.get()));
        assertEquals(Arrays.asList("Salary", "Other"), names(db.getListOfIncomeCat()));
        assertEquals(Arrays.asList("Food", "Travel", "Entertainment", "Other"), names(db.getListOfExpenseCat()));
        assertEquals(Arrays.asList("Cash", "Transfer", "Check"), names(db.getListCashMode()));
        // A second call still leaves two income categories, so seeding does not add duplicates.
        db.checkForCats();
        assertEquals(2, db.getListOfIncomeCat().size());
        assertEquals("Income\n\u20B90", text(home.get(), R.id.tvIncome));

        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        db.open();
        db.insertIncome(250, 1, 1, day(0), "", 1);
        // The 40 entry is one day off today yet within this month: it goes a day forward on the
        // 1st and a day back otherwise.
        db.insertIncome(40, 2, 1, day(today == 1 ? 1 : -1), "", 1);
        db.insertExpenses(30, 1, 1, day(0), "", "", 1);
        db.close();
        comeBack(home);
        // The daily totals leave out the 40 entry: income is 250 and expense is 30.
        assertEquals("Income\n\u20B9250", text(home.get(), R.id.tvIncome));
        assertEquals("Expense\n\u20B930", text(home.get(), R.id.tvExpense));

        new MyPrefStuff(app).saveDisplayType(1);
        comeBack(home);
        // The monthly total includes the other day: 250 + 40 = 290.
        assertEquals("Income\n\u20B9290", text(home.get(), R.id.tvIncome));
    }
}

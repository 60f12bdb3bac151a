/*
 * Checks the settings screen from the home tile. Its four rows each start their own screen, and
 * the info icon opens the "Display Period" dialog. The daily or monthly choice persists across
 * leaving and reopening and changes the home income total. A currency picked on the currency
 * screen prefixes amounts on the home tile, in the income list and on the add screen, and is
 * selected again when the currency screen is reopened.
 */
package com.welmeza.budgetmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class SettingsTest extends AppTestCase {

    /**
     * The settings screen is the one that the home click started.
     */
    private Activity openSettings(ActivityController<MainActivity> home) throws Exception {
        click(home.get(), R.id.tvSettings);
        return open(home.get()).get();
    }

    @Test
    public void rowsOpenTheirScreensAndTheDisplayPeriodIsKept() throws Exception {
        // 10 is dated today and 5 falls on another day of this month (forward on the 1st, back
        // otherwise), so the daily total is 10 and the monthly total is 15.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        db.checkForCats();
        db.open();
        db.insertIncome(10, 1, 1, day(0), "", 1);
        db.insertIncome(5, 1, 1, day(today == 1 ? 1 : -1), "", 1);
        db.close();
        ActivityController<MainActivity> home = launch();
        Activity settings = openSettings(home);

        int[] rows = {R.id.llAddIncomeCat, R.id.llAddExpenceCat, R.id.llAddCashModeCat, R.id.llSelectCurrency};
        Class<?>[] screens = {AddIncomeCategoryActivity.class, AddExpenseCategoryActivity.class, AddCashModeCatActivity.class,
                CurrencyActivity.class};
        // getNextStartedActivity removes each started intent as it reads it, so every row's click
        // is checked against its own screen.
        for (int i = 0; i < rows.length; i++) {
            click(settings, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
        click(settings, R.id.ivInfo);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Display Period", ((TextView) alert.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        // Daily is the starting choice; switching to monthly brings the 5 entry into the total,
        // giving 15.
        assertTrue(((RadioButton) settings.findViewById(R.id.rbDaily)).isChecked());
        click(settings, R.id.rbMonthly);
        // Settings is finished so that the home screen comes back and shows its updated total.
        settings.finish();
        comeBack(home);
        assertEquals("Income\n\u20B915", text(home.get(), R.id.tvIncome));

        settings = openSettings(home);
        assertTrue(((RadioButton) settings.findViewById(R.id.rbMonthly)).isChecked());
        assertTrue(!((RadioButton) settings.findViewById(R.id.rbDaily)).isChecked());
        // Switching back to daily drops the total to 10 again.
        click(settings, R.id.rbDaily);
        settings.finish();
        comeBack(home);
        assertEquals("Income\n\u20B910", text(home.get(), R.id.tvIncome));
    }

    @Test
    public void aPickedCurrencyPrefixesAmountsEverywhere() throws Exception {
        db.checkForCats();
        db.open();
        db.insertIncome(10, 1, 1, day(0), "", 1);
        db.close();
        ActivityController<MainActivity> home = launch();
        Activity settings = openSettings(home);
        click(settings, R.id.llSelectCurrency);
        Activity currency = open(settings).get();
        Spinner currencies = currency.findViewById(R.id.spinCurrency);
        // The spinner starts at position 1 before any currency is picked.
        assertEquals(1, currencies.getSelectedItemPosition());
        Set<String> offered = new HashSet<>();
        for (int i = 0; i < currencies.getCount(); i++) {
            // add returns false for a label already seen, so a repeated currency fails with that
            // label as the message.
            assertTrue(currencies.getItemAtPosition(i).toString(), offered.add(currencies.getItemAtPosition(i).toString()));
        }
        // Picks position 15; the later reopening checks that this same position is selected again.
        select(currency, R.id.spinCurrency, 15);
        click(currency, R.id.btnOk);
        assertTrue(currency.isFinishing());

        settings.finish();
        comeBack(home);
        assertEquals("Income\n\u20AC10", text(home.get(), R.id.tvIncome));
        click(home.get(), R.id.tvIncome);
        Activity list = open(home.get()).get();
        ListView rows = list.findViewById(R.id.listEntries);
        assertEquals("\u20AC10", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvAmount)).getText().toString());
        click(list, R.id.btnAdd);
        // The add screen shows the picked sign on its own, beside the amount field.
        assertEquals("\u20AC", text(open(list).get(), R.id.currency));
        settings = openSettings(home);
        click(settings, R.id.llSelectCurrency);
        assertEquals(15, ((Spinner) open(settings).get().findViewById(R.id.spinCurrency)).getSelectedItemPosition());

        // After the details tile is clicked, the income tile shows the amount first and the label
        // second.
        click(home.get(), R.id.tvDetails);
        assertEquals("\u20AC10\nIncome", text(home.get(), R.id.tvIncome));
    }
}

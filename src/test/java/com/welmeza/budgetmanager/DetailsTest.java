/*
 * Tests each Details tab by storing entries directly in the database, opening the tab and
 * comparing the income, expense and balance fields with totals worked out by hand. Tabs 2 to 5
 * step a day, a Sunday-based week, a month or a year with the previous and next buttons. Tab 6
 * shows today at both ends until two dates are picked in date dialogs. Most dates are built
 * relative to the current day.
 */
package com.welmeza.budgetmanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The six tabs of the Details tile. */
public class DetailsTest extends AppTestCase {

    /**
     * Formats the date as yyyy-MM-dd and seeds the default categories before opening the database,
     * so category ids 1 to 3 exist; the other insert arguments are fixed.
     */
    private void store(boolean income, int amount, int categoryId, Calendar date) {
        String day = format("yyyy-MM-dd", date);
        db.checkForCats();
        db.open();
        if (income) {
            db.insertIncome(amount, categoryId, 1, day, "", 1);
        } else {
            db.insertExpenses(amount, categoryId, 1, day, "", "", 1);
        }
        db.close();
    }

    /**
     * Moves the current time by amount of field; Calendar rolls over, so MONTH -2 in January lands
     * in November of the year before.
     */
    private static Calendar shifted(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, amount);
        return calendar;
    }

    private static String format(String pattern, Calendar date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date.getTime());
    }

    /** Totals, and the balance on the income or the expense background. */
    private void assertTotals(Activity screen, int income, int expense) {
        // Each total is expected as the currency prefix, the amount, a newline and its label.
        assertEquals("\u20B9" + income + "\nIncome", text(screen, R.id.tvIncome));
        assertEquals("\u20B9" + expense + "\nExpense", text(screen, R.id.tvExpense));
        // The balance shows only the size of the difference, 120 against 30 giving 90.
        assertEquals("\u20B9" + Math.abs(income - expense), text(screen, R.id.tvOverall));
        // The sign shows through the background: income colour when income >= expense, so a 0
        // against 0 tie also expects it.
        int background = app.getColor(income >= expense ? R.color.income : R.color.expense);
        GradientDrawable balance = (GradientDrawable) screen.findViewById(R.id.tvOverall).getBackground();
        assertEquals(background, balance.getColor().getDefaultColor());
    }

    @Test
    public void allShowsAllTimeTotalsAndARowPerCategory() throws Exception {
        store(true, 100, 1, shifted(Calendar.DATE, 0));
        store(true, 20, 2, shifted(Calendar.YEAR, -3));
        store(false, 30, 3, shifted(Calendar.MONTH, -2));
        Activity screen = tab(R.id.tvDetails, "1");
        // The All tab sums every date: 100 today plus 20 from three years ago is 120, against the
        // 30 expense from two months ago.
        assertTotals(screen, 120, 30);
        LinearLayout incomeRows = screen.findViewById(R.id.llIncomeCat);
        // One row per category that has entries; row 0 is Salary and row 1 carries category 2's
        // 20.
        assertEquals(2, incomeRows.getChildCount());
        assertEquals("Salary", ((TextView) incomeRows.getChildAt(0).findViewById(R.id.tvCatName)).getText().toString());
        assertEquals("\u20B920", ((TextView) incomeRows.getChildAt(1).findViewById(R.id.tvAmount)).getText().toString());
        LinearLayout expenseRows = screen.findViewById(R.id.llExpenseCat);
        assertEquals(1, expenseRows.getChildCount());
        int[] rainbow = app.getResources().getIntArray(R.array.rainbow);
        // Entertainment has color_id 2
        assertEquals(rainbow[2], ((ColorDrawable) expenseRows.getChildAt(0).findViewById(R.id.tvColor).getBackground()).getColor());
    }

    @Test
    public void dailyStepsADay() throws Exception {
        store(true, 100, 1, shifted(Calendar.DATE, 0));
        store(false, 30, 1, shifted(Calendar.DATE, 0));
        store(false, 45, 2, shifted(Calendar.DATE, -1));
        Activity screen = tab(R.id.tvDetails, "2");
        // The Daily tab opens on today, labelled dd MMM yyyy.
        assertEquals(format("dd MMM yyyy", shifted(Calendar.DATE, 0)), text(screen, R.id.tvDate));
        assertTotals(screen, 100, 30);
        click(screen, R.id.imageButtonPrevious);
        assertEquals(format("dd MMM yyyy", shifted(Calendar.DATE, -1)), text(screen, R.id.tvDate));
        // Yesterday holds only the 45 expense.
        assertTotals(screen, 0, 45);
        click(screen, R.id.imageButtonNext);
        click(screen, R.id.imageButtonNext);
        // Two Next steps reach tomorrow, which has no entries.
        assertTotals(screen, 0, 0);
    }

    @Test
    public void weeklyStepsAWeekFromSunday() throws Exception {
        store(true, 100, 1, shifted(Calendar.DATE, 0));
        store(false, 500, 2, shifted(Calendar.DATE, -7));
        Activity screen = tab(R.id.tvDetails, "3");
        Calendar sunday = Calendar.getInstance();
        // Calendar.SUNDAY is 1 and DAY_OF_WEEK runs 1 to 7, so on a Wednesday (4) this adds -3 and
        // reaches the Sunday that opens the week shown.
        sunday.add(Calendar.DATE, Calendar.SUNDAY - sunday.get(Calendar.DAY_OF_WEEK));
        assertEquals(format("dd MMM yyyy", sunday), text(screen, R.id.tvStartDate));
        assertEquals(format("dd MMM yyyy", addDays(sunday, 6)), text(screen, R.id.tvEndDate));
        assertTotals(screen, 100, 0);
        click(screen, R.id.imageButtonPrevious);
        assertEquals(format("dd MMM yyyy", addDays(sunday, -7)), text(screen, R.id.tvStartDate));
        // The expense from seven days ago always falls in the previous Sunday-to-Saturday week.
        assertTotals(screen, 0, 500);
        click(screen, R.id.imageButtonNext);
        assertTotals(screen, 100, 0);
    }

    private static Calendar addDays(Calendar date, int days) {
        // Cloned so that sunday stays put for the later assertions.
        Calendar copy = (Calendar) date.clone();
        copy.add(Calendar.DATE, days);
        return copy;
    }

    @Test
    public void monthlyStepsAMonth() throws Exception {
        store(true, 100, 1, shifted(Calendar.DATE, 0));
        Calendar lastMonth = shifted(Calendar.MONTH, -1);
        // Pinned to the first day so the entry sits inside last month.
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        store(false, 500, 2, lastMonth);
        Activity screen = tab(R.id.tvDetails, "4");
        assertEquals(format("MMMM yyyy", shifted(Calendar.DATE, 0)), text(screen, R.id.tvDate));
        assertTotals(screen, 100, 0);
        click(screen, R.id.imageButtonPrevious);
        assertEquals(format("MMMM yyyy", lastMonth), text(screen, R.id.tvDate));
        assertTotals(screen, 0, 500);
        click(screen, R.id.imageButtonNext);
        click(screen, R.id.imageButtonNext);
        // Two Next steps reach next month, which has no entries.
        assertTotals(screen, 0, 0);
    }

    @Test
    public void yearlyStepsAYear() throws Exception {
        store(true, 100, 1, shifted(Calendar.DATE, 0));
        Calendar lastYear = shifted(Calendar.YEAR, -1);
        // Pinned to the first day of last year.
        lastYear.set(Calendar.DAY_OF_YEAR, 1);
        store(false, 500, 2, lastYear);
        Activity screen = tab(R.id.tvDetails, "5");
        assertEquals(format("yyyy", shifted(Calendar.DATE, 0)), text(screen, R.id.tvDate));
        assertTotals(screen, 100, 0);
        click(screen, R.id.imageButtonPrevious);
        assertEquals(format("yyyy", lastYear), text(screen, R.id.tvDate));
        assertTotals(screen, 0, 500);
    }

    @Test
    public void yearlyFindsEarlierEntriesAfterTheLanguageTurnsToOneWithOtherDigits() throws Exception {
        store(true, 100, 1, shifted(Calendar.DATE, 0));
        // The entry was stored under the earlier default locale; the Yearly tab, opened after the
        // switch, must still count its 100.
        Locale.setDefault(new Locale("fa"));
        Activity screen = tab(R.id.tvDetails, "5");
        assertEquals("\u20B9100\nIncome", text(screen, R.id.tvIncome));
    }

    private static void pick(Activity screen, int field, int year, int month, int dayOfMonth) {
        click(screen, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so pick takes 1 to 12 and subtracts one, 3
        // meaning March.
        picker.updateDate(year, month - 1, dayOfMonth);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void customShowsTodayThenThePickedRange() throws Exception {
        store(true, 100, 1, shifted(Calendar.DATE, 0));
        Calendar march = Calendar.getInstance();
        march.set(2024, Calendar.MARCH, 5);
        store(false, 500, 2, march);
        // store formatted the earlier date right away, so moving march now does not change that
        // row.
        march.set(2024, Calendar.APRIL, 1);
        store(false, 7, 2, march);
        Activity screen = tab(R.id.tvDetails, "6");
        // The Custom tab opens with today at both ends, in the yyyy-MM-dd form that day() also
        // gives.
        assertEquals(day(0), text(screen, R.id.tvStartDate));
        assertEquals(day(0), text(screen, R.id.tvEndDate));
        assertTotals(screen, 100, 0);
        pick(screen, R.id.tvStartDate, 2024, 3, 1);
        pick(screen, R.id.tvEndDate, 2024, 3, 31);
        assertEquals("2024-03-01", text(screen, R.id.tvStartDate));
        assertEquals("2024-03-31", text(screen, R.id.tvEndDate));
        // The picked month holds only the 500 expense; the 7 stored on the next month's first day
        // lies past the end date.
        assertTotals(screen, 0, 500);
    }
}

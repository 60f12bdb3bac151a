/*
 * Runs one scenario against the three category-like screens: reach the screen through a home tile,
 * its list, the add screen and a + icon; add one name with the default colour and one with a
 * picked colour; try an empty name; then return to the add screen. Each test passes the ids that
 * differ and a supplier that reads stored rows from the database, so the screen is checked against
 * stored data.
 */
package com.welmeza.budgetmanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;
import com.welmeza.budgetmanager.model.IncomeCatListModel;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Supplier;

/**
 * The income category, expense category and cash mode screens, each opened from the + icon of an
 * add screen, which offers what was added on return.
 */
public class CategoriesTest extends AppTestCase {

    private void addsWithFreeColoursAndRefusesAnEmptyName(int tile, int addIcon, int nameField, int addButton, int listId,
                                                          int addScreenSpinner, Supplier<List<? extends IncomeCatListModel>> stored) throws Exception {
        ActivityController<MainActivity> home = launch();
        click(home.get(), tile);
        Activity list = open(home.get()).get();
        click(list, R.id.btnAdd);
        ActivityController<? extends Activity> add = open(list);
        click(add.get(), addIcon);
        Activity screen = open(add.get()).get();

        // Counted from the database, so the test holds for any number of seeded rows.
        int seeded = stored.get().size();
        assertEquals(seeded, ((ListView) screen.findViewById(listId)).getCount());
        Spinner colours = screen.findViewById(R.id.spinColor);
        // the seeds take colours 0 .. seeded - 1
        assertEquals(seeded, colours.getAdapter().getItemId(0));

        type(screen, nameField, "First");
        click(screen, addButton);
        assertEquals("Category Added", ShadowToast.getTextOfLatestToast());
        assertEquals(seeded + 1, ((ListView) screen.findViewById(listId)).getCount());
        IncomeCatListModel first = stored.get().get(seeded);
        assertEquals("First", first.getName());
        assertEquals(seeded, first.getColor_id());
        // A used colour leaves the spinner, so its first entry moves on to seeded + 1.
        assertEquals(17 - seeded - 1, colours.getAdapter().getCount());
        assertEquals(seeded + 1, colours.getAdapter().getItemId(0));

        // This spinner has no hint row; with free ids seeded + 1, seeded + 2 and seeded + 3 at
        // positions 0 to 2, position 2 stores seeded + 3.
        select(screen, R.id.spinColor, 2);
        type(screen, nameField, "Second");
        click(screen, addButton);
        assertEquals(seeded + 3, stored.get().get(seeded + 1).getColor_id());

        // The field is not typed again, so the expected error shows that a successful add leaves
        // the name field empty.
        click(screen, addButton);
        assertEquals("Invalid Category Name", ((TextInputLayout) screen.findViewById(R.id.tilAddCat)).getError().toString());
        // The refused empty name stored nothing, leaving the two added rows.
        assertEquals(seeded + 2, stored.get().size());

        screen.finish();
        // The add screen resumes; its spinner must then hold the hint row plus seeded + 2 entries.
        comeBack(add);
        // the hint row, then every entry
        assertEquals(seeded + 3, ((Spinner) add.get().findViewById(addScreenSpinner)).getAdapter().getCount());
    }

    @Test
    public void incomeCategories() throws Exception {
        addsWithFreeColoursAndRefusesAnEmptyName(R.id.tvIncome, R.id.ivAddCategory, R.id.etAddCat, R.id.btnaddcat,
                R.id.listOfIncCat, R.id.spinIncCat, db::getListOfIncomeCat);
    }

    @Test
    public void expenseCategories() throws Exception {
        addsWithFreeColoursAndRefusesAnEmptyName(R.id.tvExpense, R.id.ivAddCategory, R.id.etAddExpCat, R.id.btnAddExpCat,
                R.id.listOfExpCat, R.id.spinExpCat, db::getListOfExpenseCat);
    }

    @Test
    public void cashModes() throws Exception {
        // The cash mode screen uses the same field, button and list ids as the income category
        // screen, and is reached from the expense add screen.
        addsWithFreeColoursAndRefusesAnEmptyName(R.id.tvExpense, R.id.ivAddCashMode, R.id.etAddCat, R.id.btnaddcat,
                R.id.listOfIncCat, R.id.spinCashMode, db::getListCashMode);
    }
}

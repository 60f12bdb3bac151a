package com.welmeza.budgetmanager;

import com.welmeza.budgetmanager.model.IncomeListModel;

import java.util.List;

/**
 * All expenses, newest first, shown and handled as ListOfIncomeActivity shows income.
 */
public class ListOfExpenseActivity extends ListOfIncomeActivity {

    public ListOfExpenseActivity() {
        title = "Expense";
        addScreen = AddExpenseActivity.class;
        editScreen = EditExpenseActivity.class;
    }

    @Override
    protected List<? extends IncomeListModel> loadEntries() {
        return db.getListOfExpenses();
    }
}

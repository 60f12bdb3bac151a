package com.welmeza.budgetmanager.adapter;

import android.content.Context;

import com.welmeza.budgetmanager.model.ExpenseCatListModel;

import java.util.List;

/**
 * Rows of expense categories, drawn as CatListAdapter draws income categories.
 */
public class ExpenseCatListAdapter extends CatListAdapter {

    public ExpenseCatListAdapter(Context context, List<ExpenseCatListModel> list) {
        super(context, list);
    }
}

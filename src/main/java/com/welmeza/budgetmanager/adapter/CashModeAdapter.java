package com.welmeza.budgetmanager.adapter;

import android.content.Context;

import com.welmeza.budgetmanager.model.CashModeModel;

import java.util.List;

/**
 * Rows of cash modes, drawn as CatListAdapter draws categories.
 */
public class CashModeAdapter extends CatListAdapter {

    public CashModeAdapter(Context context, List<CashModeModel> list) {
        super(context, list);
    }
}

package com.welmeza.budgetmanager.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.welmeza.budgetmanager.model.MyCurrency;

/**
 * The currency spinner: each row, a TextView layout, shows a currency's symbol and name.
 */
public class MySpinnerAdapter extends ArrayAdapter<MyCurrency> {

    public MySpinnerAdapter(Context context, int layout, MyCurrency[] currencies) {
        super(context, layout, currencies);
    }
}

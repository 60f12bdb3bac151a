package com.welmeza.budgetmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Wraps a spinner's adapter and puts a hint row ("Select ...") at position 0, so that nothing is
 * chosen at first. Position p shows row p - 1 of the wrapped adapter.
 */
public class NothingSelectedSpinnerAdapter extends BaseAdapter {

    private final android.widget.SpinnerAdapter adapter;
    private final int nothingSelectedLayout;
    private final LayoutInflater layoutInflater;

    public NothingSelectedSpinnerAdapter(android.widget.SpinnerAdapter spinnerAdapter, int nothingSelectedLayout,
                                         Context context) {
        this.adapter = spinnerAdapter;
        this.nothingSelectedLayout = nothingSelectedLayout;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return adapter.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : adapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position == 0 ? -1 : adapter.getItemId(position - 1);
    }

    // Views are not recycled: the hint row and the wrapped rows have different layouts.
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return position == 0 ? layoutInflater.inflate(nothingSelectedLayout, parent, false)
                : adapter.getView(position - 1, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return position == 0 ? layoutInflater.inflate(nothingSelectedLayout, parent, false)
                : adapter.getDropDownView(position - 1, null, parent);
    }
}

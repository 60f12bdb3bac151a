/*
 * Shows each offered ColorModel as a plain coloured TextView, 40 dp high. The item id is the
 * ColorModel id, which the category screens store as the chosen color_id. getDropDownView is not
 * overridden, so BaseAdapter draws drop-down rows through getView too.
 */
package com.welmeza.budgetmanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welmeza.budgetmanager.model.ColorModel;

import java.util.ArrayList;

/**
 * The colour spinner of the category screens: each row is a swatch of ColorModel.getColor().
 */
public class SpinnerAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<ColorModel> colors;

    public SpinnerAdapter(Context context, ArrayList<ColorModel> colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // CategoriesTest expects the id at position 0 to be the first free color_id.
        return colors.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView swatch = convertView != null ? (TextView) convertView : new TextView(context);
        // Turns 40 dp into pixels: density 2.0 gives 80 px, and the cast drops fractions, so 1.33
        // gives 53.
        swatch.setHeight((int) (40 * context.getResources().getDisplayMetrics().density));
        // getColor holds a colour resource id, not a colour, so it is resolved to ARGB here.
        swatch.setBackgroundColor(ContextCompat.getColor(context, colors.get(position).getColor()));
        return swatch;
    }
}

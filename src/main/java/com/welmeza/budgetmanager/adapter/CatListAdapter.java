/*
 * Adapts a list of category-like models to rows of a colour swatch and a name; the subclasses only
 * narrow the list type. The list is kept as passed, not copied.
 */
package com.welmeza.budgetmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmeza.budgetmanager.R;
import com.welmeza.budgetmanager.model.IncomeCatListModel;

import java.util.List;

/**
 * Rows of categories (or cash modes): a swatch in rainbow[color_id] and the name. Serves the lists
 * of the category screens and, wrapped in NothingSelectedSpinnerAdapter, the spinners.
 */
public class CatListAdapter extends BaseAdapter {

    private final Context context;
    private final List<? extends IncomeCatListModel> list;
    private final int[] rainbow;

    public CatListAdapter(Context context, List<? extends IncomeCatListModel> list) {
        this.context = context;
        this.list = list;
        // Loaded once per adapter, from the same array the list screens use for color_id.
        rainbow = context.getResources().getIntArray(R.array.rainbow);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the model's aid, so a spinner or list reports the stored category id rather
        // than the position.
        return list.get(position).getAid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.cat_row, parent, false);
        IncomeCatListModel model = list.get(position);
        ((TextView) row.findViewById(R.id.tvCatName)).setText(model.getName());
        // color_id indexes rainbow; a value outside its length throws while drawing the row.
        row.findViewById(R.id.tvColor).setBackgroundColor(rainbow[model.getColor_id()]);
        return row;
    }
}

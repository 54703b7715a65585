/*
 * Fills a grid with one cell per diet, labelled "Day 1", "Day 2" and so on by its position. Each
 * cell shows only that 1-based number, not the diet's content.
 */
package com.quanenex.pushupapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanenex.pushupapp.Entity.Diet;
import com.quanenex.pushupapp.R;

import java.util.List;

public class DietPlanGridAdapter extends BaseAdapter {
    private Context context;
    List<Diet> diets;

    public DietPlanGridAdapter(Context context, List<Diet> diets) {
        this.context = context;
        this.diets = diets;
    }

    @Override
    public int getCount() {
        // The list must be non-null here; only getItem checks for null.
        return this.diets.size();
    }

    @Override
    public Object getItem(int position) {
        if (this.diets == null) {
            return null;
        }
        return this.diets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh cell is inflated on every call, without using convertView.
        View gridView = inflater.inflate(R.layout.item_grid_plan, null);
        ((TextView) gridView.findViewById(R.id.grid_item_label)).setText("Day " + (position + 1));
        return gridView;
    }
}

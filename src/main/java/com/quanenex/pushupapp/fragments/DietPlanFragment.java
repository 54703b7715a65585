/*
 * Lists the days of a diet plan in a grid and opens a detail screen for the tapped day. Both plans
 * are taken from static fields of Constant when the view is created. The tapped position selects a
 * day from each plan, so the second plan needs at least as many days as the first for every cell
 * to open.
 */
package com.quanenex.pushupapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quanenex.pushupapp.Adapter.DietPlanGridAdapter;
import com.quanenex.pushupapp.Entity.DietPlan;
import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.activity.DetailDietPlanActivity;
import com.quanenex.pushupapp.common.Constant;

public class DietPlanFragment extends Fragment {
    DietPlan dietPlan;
    DietPlan vegaDietPlan;
    GridView gridView ;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dietPlan = Constant.dietPlan;
        vegaDietPlan = Constant.vegaDietPlan;
        gridView = (GridView)view.findViewById(R.id.grid_view);
        // The grid shows only the first plan's days; the second plan is read only when a day is
        // opened.
        gridView.setAdapter(new DietPlanGridAdapter(getActivity(), dietPlan.getDiets()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                Intent intent = new Intent(getActivity(), DetailDietPlanActivity.class);
                // The same index is taken from both plans and passed as extras. The day objects
                // must therefore be of a type putExtra accepts, such as Serializable or
                // Parcelable.
                intent.putExtra("diet_day", dietPlan.getDiets().get(pos));
                intent.putExtra("vega_diet_day", vegaDietPlan.getDiets().get(pos));
                startActivity(intent);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.fragment_diet_plan, container, false);
        return view;
    }
}

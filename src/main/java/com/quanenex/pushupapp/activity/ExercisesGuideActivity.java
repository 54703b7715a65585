/*
 * Lists the exercises from Constant.exercises in a vertical RecyclerView; tapping one opens
 * DetailGuildActivity for it.
 */
package com.quanenex.pushupapp.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenex.pushupapp.Adapter.GuideAdapter;
import com.quanenex.pushupapp.Entity.ClickAble;
import com.quanenex.pushupapp.Entity.Exercise;
import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.common.Constant;
import com.quanenex.pushupapp.listener.OnItemClickListener;

import java.util.List;

public class ExercisesGuideActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private GuideAdapter     adapter;
    private List<Exercise> exercises;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set so the list exists when the adapter is built; it shares
        // Constant's list rather than copying it.
        initData();
        setContentView(R.layout.activity_guide);
        onLoadAdView();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.list_exercises);
        // A linear layout manager stacks the rows vertically, one per exercise.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GuideAdapter(exercises, getApplicationContext(), new OnItemClickListener() {
            @Override
            public void onItemClick(ClickAble clickAble) {
                // Items are Exercise objects, passed under the "exercise" key that
                // DetailGuildActivity reads.
                Exercise exercise = (Exercise) clickAble;
                Intent intent = new Intent(getApplicationContext(), DetailGuildActivity.class);
                intent.putExtra("exercise", exercise);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        exercises = Constant.exercises;
    }
}

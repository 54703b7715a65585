/*
 * Lists the shared exercise catalogue in a RecyclerView so the user can pick exercises, then opens
 * ListExercisesActivity with the picks wrapped in a DayExercise. initData runs before the adapter
 * is built, so the adapter gets whatever Constant.exercises holds at that moment. The floating
 * button reads the adapter's selection map. An empty selection shows a toast instead of starting
 * anything.
 */
package com.quanenex.pushupapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenex.pushupapp.Adapter.ExercisesTraningAdapter;
import com.quanenex.pushupapp.Entity.DayExercise;
import com.quanenex.pushupapp.Entity.Exercise;
import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.common.Constant;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TraningActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private ExercisesTraningAdapter exercisesTraningAdapter;
    private FloatingActionButton fab;
    private List<Exercise> exercises;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_training);
        onLoadAdView();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView)findViewById(R.id.list_exercises);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        exercisesTraningAdapter = new ExercisesTraningAdapter(exercises,
                getApplicationContext());
        recyclerView.setAdapter(exercisesTraningAdapter);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter's map holds the chosen exercises; its values, in the map's iteration
                // order, become the day's exercise list.
                Map<Integer, Exercise> exercises = exercisesTraningAdapter.getMap();
                List<Exercise> listExers = new ArrayList<>(exercises.values());
                DayExercise day = new DayExercise();
                day.setExercises(listExers);
                // The day is built from the selection rather than loaded from a plan, so it gets
                // id 0 and day number 0.
                day.setId(0);
                day.setDay(0);
                // With nothing selected, no activity is started.
                if(day.getExercises().size() > 0) {
                    Intent intent = new Intent(getApplicationContext(), ListExercisesActivity.class);
                    // Intent.putExtra has no plain Object overload, so DayExercise must be
                    // Serializable or Parcelable to travel under the key "DayExercise".
                    intent.putExtra("DayExercise", day);
                    startActivity(intent);
                } else {
                    announceUser();
                }
            }
        });
    }

    private void announceUser() {
        Toast.makeText(this, "Please choose the exercises for practices!",
                Toast.LENGTH_LONG).show();
    }

    private void initData() {
        exercises = Constant.exercises;
    }
}

/*
 * Lists the exercises of the DayExercise passed in the intent. The start button forwards that day,
 * finishedReps and mode to ExercisesActivity, then closes this screen. initData must run first,
 * because it sets both the exercises the adapter shows and the title.
 */
package com.quanenex.pushupapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenex.pushupapp.Adapter.ListExercisesAdapter;
import com.quanenex.pushupapp.CardType;
import com.quanenex.pushupapp.Entity.DayExercise;
import com.quanenex.pushupapp.Entity.Exercise;
import com.quanenex.pushupapp.R;

import java.util.List;

public class ListExercisesActivity extends BaseActivity {
    private List<Exercise> exercises;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private ListExercisesAdapter adapter;
    private Button btnStart;
    private DayExercise dayExercise;
    private CardType mode;
    private int finishedReps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_exercises);
        initData();
        // Defaults to 0 when the caller left the extra out, as ListDayActivity does for days
        // already finished.
        finishedReps = getIntent().getIntExtra("finishedReps",0);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = (RecyclerView)findViewById(R.id.list_exercises_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListExercisesAdapter(exercises,getIntent().getIntExtra("finishedReps",0),this);
        recyclerView.setAdapter(adapter);
        btnStart = (Button)findViewById(R.id.btn_start);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent practiceIntent = new Intent(getApplicationContext(),ExercisesActivity.class);
                practiceIntent.putExtra("DayExercise", dayExercise);
                practiceIntent.putExtra("finishedReps",finishedReps);
                // mode is passed on exactly as read from the incoming intent, so a missing mode
                // stays missing on the next screen.
                practiceIntent.putExtra("mode", getIntent().getSerializableExtra("mode"));
                startActivity(practiceIntent);
                // Closing here means that leaving the workout returns past this list to the screen
                // that opened it.
                finish();
            }
        });
    }

    /** Prepare data from previous screen */ 
    private void initData(){
        // The caller must supply the DayExercise extra, since its exercises are read on the next
        // line.
        dayExercise = (DayExercise)getIntent().getSerializableExtra("DayExercise");
        exercises = dayExercise.getExercises();
        mode = (CardType)getIntent().getSerializableExtra("mode");
        // Only DAY_EXERCISES mode gets a day title such as "Day 4". Any other or missing mode gets
        // the general title.
        if(mode != null && mode == CardType.DAY_EXERCISES){
            setTitle("Day "+dayExercise.getDay());
        }
        else{
            setTitle("Push-Up Training");
        }
    }
}

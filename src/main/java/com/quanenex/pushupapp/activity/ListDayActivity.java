/*
 * Shows the training schedule from Constant.dayExercises as a list, with a progress bar and a
 * message built from the number of finished days stored under the type-plus-level key. Tapping a
 * rest day asks for confirmation. If that day is not behind the stored progress, it is saved as
 * finished and the list is redrawn. Tapping a training day opens ListExercisesActivity with that
 * day. initData must run before the adapter is built, because it supplies the list the adapter
 * shows.
 */
package com.quanenex.pushupapp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenex.pushupapp.Adapter.ListDayAdapter;
import com.quanenex.pushupapp.CardType;
import com.quanenex.pushupapp.Entity.ClickAble;
import com.quanenex.pushupapp.Entity.DayExercise;
import com.quanenex.pushupapp.Entity.ExerciseData;
import com.quanenex.pushupapp.Entity.InternalObject;
import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.common.Constant;
import com.quanenex.pushupapp.listener.OnItemClickListener;

import java.util.List;
import java.util.Map;

public class ListDayActivity extends BaseActivity {
    private Toolbar toolbar;
    private List<DayExercise> dayExercisesList;
    private RecyclerView recyclerView;
    private ListDayAdapter listDayAdapter;
    private SharedPreferences sharedPref;
    private int finishedDates;
    private int finishedReps;
    private DayExercise dayExercise;
    private ProgressBar progressBar;
    private TextView progressMessageTxt;

 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_day);
        // The list comes from Constant, so MainActivity or SplashActivity loading must already
        // have filled Constant.dayExercises before this screen opens.
        initData();
        onLoadAdView();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView)findViewById(R.id.list_day);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ExerciseData exerciseData = Constant.getExerciseByKey(Constant.TypeExercise + Constant.LEVEL,getApplicationContext());
        // With no stored record for this key, nothing counts as finished yet, so both counters
        // start at 0 and the progress bar starts empty.
        if(exerciseData == null){
            finishedDates = 0;
            finishedReps = 0;
        }
        else{
            finishedDates = exerciseData.getFinishedDates();
            finishedReps = exerciseData.getFinishedReps();
        }

        listDayAdapter = new ListDayAdapter(dayExercisesList,finishedDates,finishedReps,this);
        listDayAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ClickAble instance) {
                if(instance instanceof DayExercise){
                    dayExercise = (DayExercise)instance;
                    // The day returned by Constant.correctDay replaces the tapped item, and that
                    // returned day is what the rest of this handler and the next screen use.
                    dayExercise = Constant.correctDay(dayExercise);
                    if (dayExercise.isRestDay()) {
                        new AlertDialog.Builder(ListDayActivity.this)
                                .setTitle("Rest Day")
                                .setMessage("Today is Rest Day, Take a rest!!!")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Progress only moves forward. With 5 finished days,
                                        // confirming rest day 7 stores 7, while confirming rest
                                        // day 3 stores nothing. The stored value is read again
                                        // here rather than taken from the field.
                                        if(dayExercise.getDay() >=  Constant.getFinishedDateByKey(Constant.TypeExercise + Constant.LEVEL,getApplicationContext())) {
                                            InternalObject internalObject = Constant.getInternalObject(getApplicationContext());
                                            Map maps = internalObject.getMaps();
                                            String keyMaps = Constant.TypeExercise + Constant.LEVEL;
                                            ExerciseData exerciseByKey = (ExerciseData) (maps.get(keyMaps));
                                            exerciseByKey.setFinishedDates(dayExercise.getDay());
                                            maps.put(InternalObject.DAY, exerciseByKey);
                                            internalObject.setMaps(maps);
                                            // The whole internal object is written back so the new
                                            // finished date persists. The field and the adapter
                                            // are then set to the same value so the list redraws
                                            // without a reload.
                                            Constant.saveInternalObject(getApplicationContext(), internalObject);
                                            finishedDates = dayExercise.getDay();
                                            listDayAdapter.setFinishedDate(finishedDates);
                                            listDayAdapter.notifyDataSetChanged();
                                        }
                                    }
                                })
                                .show();
                    }
                    else{
                        Intent practiceIntent = new Intent(getApplicationContext(),ListExercisesActivity.class);
                        // finishedReps is sent only for a day after the last finished one. For a
                        // day already done, ListExercisesActivity falls back to its default of 0.
                        if(finishedDates < dayExercise.getDay()){
                            practiceIntent.putExtra("finishedReps",finishedReps);
                        }
                        practiceIntent.putExtra("DayExercise", dayExercise);
                        practiceIntent.putExtra("mode", CardType.DAY_EXERCISES);
                        startActivity(practiceIntent);
                    }
                }
            }
        });

        recyclerView.setAdapter(listDayAdapter);
        progressMessageTxt = (TextView)findViewById(R.id.progress_message);
        // The remaining count is out of 30 days; for example, 12 finished days shows 18.
        progressMessageTxt.setText(String.format(getResources().getString(R.string.lable_progress),1,(30-finishedDates)));
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        progressBar.setMax(100);
        // Integer percent of a 30-day plan: 12 finished gives 12*100/30 = 40, and 7 gives 700/30 =
        // 23 after truncation.
        progressBar.setProgress(finishedDates*100/30);
    }

    /** Refresh the list when coming back to this screen. */ 
    @Override
    protected void onResume() {
        super.onResume();
        // This only redraws rows. The finished counts the adapter holds are not read again from
        // storage here.
        if(listDayAdapter != null){
            listDayAdapter.notifyDataSetChanged();
        }
    }

    /** Take the day schedule loaded at startup */
    private void initData(){
        // This is the same list object as Constant.dayExercises, not a copy, so changes made to
        // that list elsewhere show up here.
        dayExercisesList = Constant.dayExercises;
    }
}

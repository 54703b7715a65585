/*
 * Runs one workout as a sequence of fragments in a single container: a preparation screen, then
 * alternating exercise and rest screens, then a finished screen. The step index into the
 * DayExercise's exercise list is the shared state. The floating button and the exercises
 * fragment's own button both route through onFabClick, which picks the next screen by which tagged
 * fragment is visible. One TextToSpeech instance is handed to the fragments. Progress goes to
 * Constant's stored InternalObject: the day on completion in day mode, the step on an early quit,
 * and the session time when leaving.
 */
package com.quanenex.pushupapp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quanenex.pushupapp.CardType;
import com.quanenex.pushupapp.Entity.BundleDto;
import com.quanenex.pushupapp.Entity.ClickAble;
import com.quanenex.pushupapp.Entity.DayExercise;
import com.quanenex.pushupapp.Entity.ExerciseData;
import com.quanenex.pushupapp.Entity.InternalObject;
import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.common.Constant;
import com.quanenex.pushupapp.fragments.ExercisesFragment;
import com.quanenex.pushupapp.fragments.FinishedExerciseFragment;
import com.quanenex.pushupapp.fragments.PrepareExerciseFragment;
import com.quanenex.pushupapp.fragments.RestFragment;
import com.quanenex.pushupapp.listener.OnFabClickListener;
import com.quanenex.pushupapp.listener.OnItemClickListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ExercisesActivity extends BaseActivity  {

    /**
     * Index into dayExercise's exercise list of the exercise being done or about to be done. Each
     * fragment receives it as the "step" argument, and reaching the list size means the workout is
     * finished.
     */
    private int step = 0;
    /**
     * Step the session started at, taken from the "finishedReps" extra (0 when absent); the quit
     * dialog saves progress only if step has moved beyond it.
     */
    private int resumedStep = 0;
    private FragmentTransaction ft;
    private FloatingActionButton fab;
    private DayExercise dayExercise;
    /**
     * Key of this workout's entry in the stored progress map, built in init.
     */
    private String keyInternalObject;

    /**
     * Fragment tags; onFabClick finds the visible screen by them. The finished screen is also
     * added under REST_FRAGMENT.
     */
    public static String PREPARE_FRAGMENT = "prepare_fragment";
    public static String EXERCISES_FRAGMENT = "exercises_fragment";
    public static String FINISH_FRAGMENT = "FINISH_fragment";
    public static String REST_FRAGMENT = "rest_fragment";

    private Toolbar toolbar;
    TextToSpeech textToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercises);
        // init must run first: it reads the DayExercise that startFragment and the title rely on,
        // and prepares Constant.timeExercise.
        init();
        onLoadAdView();
        toolbar = (Toolbar) findViewById(R.id.toolbar);


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        resumedStep = getIntent().getIntExtra("finishedReps", 0);
        step = resumedStep;
        // The same engine is passed to the fragments, possibly before its asynchronous onInit has
        // run.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The language can only be set once the engine has started.
                if(status == TextToSpeech.SUCCESS){
                    textToSpeech.setLanguage(Locale.US);
                }
            }
        });

        // The first screen is always preparation; step is already set, so a resumed session
        // prepares for the exercise it stopped at.
        startFragment(PREPARE_FRAGMENT);
        fab = (FloatingActionButton) findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFabClick();
            }
        });


        // The interstitial is created and requested here and shown from onFabClick.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        requestNewInterstitial();
    }

    /**
     * Replaces the container's content with a new fragment for the given tag, passing the
     * DayExercise and current step as arguments. Any name other than the exercises, prepare or
     * rest tags, FINISH_FRAGMENT included, yields a FinishedExerciseFragment with no speech engine
     * or click listener. Each replacement is pushed on the back stack.
     */
    private void startFragment(String fragmentName) {
        Fragment fragment;
        if(fragmentName.equals(EXERCISES_FRAGMENT)) {
            fragment = new ExercisesFragment();
            ((ExercisesFragment)fragment).setOnFabClickListener(new OnFabClickListener() {
                @Override
                public void onClick() {
                    onFabClick();
                }
            });
            ((ExercisesFragment) fragment).setTextToSpeech(textToSpeech);
        }
        else if(fragmentName.equals(PREPARE_FRAGMENT)) {
            fragment = new PrepareExerciseFragment();
            ((PrepareExerciseFragment) fragment).setTextToSpeech(textToSpeech);
        }
        else if(fragmentName.equals(REST_FRAGMENT)) {
            fragment = new RestFragment();
            ((RestFragment) fragment).setTextToSpeech(textToSpeech);
        }
        else fragment = new FinishedExerciseFragment();
        ft = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DayExercise", dayExercise);
        bundle.putInt("step", step);
        fragment.setArguments(bundle);
        ft.replace(R.id.fragment_view_id, fragment, fragmentName);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Advances the workout by one screen. Trace with three exercises from step 0: preparation goes
     * to exercise 0, exercise to rest with step 1, rest to exercise 1, exercise to rest with step
     * 2, and rest to exercise 2. The next exercise click makes step 3, which equals the size, so
     * the finished screen shows, and a further click leaves via moveToActivity.
     */
    private void onFabClick() {
        // show ad on 2, 4
        if(step == 2 || step == 4) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }

        // prepare click
        Fragment prepareFragment = getSupportFragmentManager().findFragmentByTag(PREPARE_FRAGMENT);
        // Leaving preparation does not change step; the exercise shown is the one it prepared for.
        if(prepareFragment != null && prepareFragment.isVisible()) {
            startFragment(EXERCISES_FRAGMENT);
        } else {
            // Finish click
            if (step >= dayExercise.getExercises().size()) {
                moveToActivity();
            } else {

                // rest click
                Fragment resFragment = getSupportFragmentManager().findFragmentByTag(REST_FRAGMENT);
                ft = getSupportFragmentManager().beginTransaction();
                // Leaving a rest screen starts the exercise at the step already advanced to. The
                // finished screen shares this tag but is caught by the size check above.
                if (resFragment != null && resFragment.isVisible()) {
                    startFragment(EXERCISES_FRAGMENT);

                } else {
                    // transfer to frag rest
                    Fragment currentFragment;
                    Bundle bd = new Bundle();
                    bd.putSerializable("DayExercise", dayExercise);
                    // Leaving an exercise: currentStep keeps the one just done so it can be
                    // compared with the next.
                    int currentStep = step;
                    step += 1;
                    bd.putInt("step", step);

                    // check show finish
                    if (step >= dayExercise.getExercises().size()) {
                        currentFragment = new FinishedExerciseFragment();

                        ((FinishedExerciseFragment) currentFragment).setTextToSpeech(textToSpeech);
                        fab.hide();

                        ((FinishedExerciseFragment) currentFragment).setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(ClickAble clickAble) {
                                // The clicked item is a BundleDto; its weight goes into the
                                // session record before moveToActivity saves it.
                                BundleDto dto = (BundleDto)clickAble;
                                Constant.timeExercise.setWeight(dto.getWeight());
                                moveToActivity();
                            }
                        });
                    } else {
                        // Comparing ids marks a rest that precedes a different exercise, e.g. step
                        // 1 to 2 where the two ids differ; below level 2 the flag is never set.
                        if(dayExercise.getExercises().get(currentStep).getId() != dayExercise.getExercises().get(step).getId() &&
                                Constant.LEVEL >= 2)
                        {
                            bd.putBoolean("new_exercise", true);
                        }
                        currentFragment = new RestFragment();
                        ((RestFragment) currentFragment).setTextToSpeech(textToSpeech);
                    }

                    currentFragment.setArguments(bd);
                    // Rest and finished screens both go under REST_FRAGMENT.
                    ft.replace(R.id.fragment_view_id, currentFragment, REST_FRAGMENT);
                    ft.addToBackStack(null);
                    ft.commit();

                    // Completion bookkeeping runs on the click that pushes step to the size.
                    if (step >= dayExercise.getExercises().size()) {
                        showDialogDone();
                        fab.setImageResource(R.drawable.ic_done_all_white_48dp);

                        // Only in day mode, and only when this day is beyond the finished day
                        // stored under the key (e.g. day 5 after day 4), the entry is replaced by
                        // one built from 0 and this day. Repeating an earlier day leaves it
                        // unchanged. A missing stored object or map is created first.
                        if((CardType)getIntent().getSerializableExtra("mode") == CardType.DAY_EXERCISES) {
                            int dayModel = Constant.getFinishedDateByKey(keyInternalObject, getApplicationContext());
                            if (dayExercise.getDay() > dayModel) {
                                ExerciseData day = new ExerciseData(0, dayExercise.getDay());
                                InternalObject internalObject = Constant.getInternalObject(getApplicationContext());
                                if (internalObject == null) {
                                    internalObject = new InternalObject();
                                }
                                Map<String, ExerciseData> dayExerciseData = internalObject.getMaps();
                                if (dayExerciseData == null) {
                                    dayExerciseData = new HashMap<>();
                                }
                                dayExerciseData.put(keyInternalObject, day);
                                internalObject.setMaps(dayExerciseData);
                                Constant.saveInternalObject(this, internalObject);
                            }
                        }

                    }
                }
            }
        }
    }

    private void showDialogDone() {
        Toast.makeText(getApplicationContext(), "Well done!!!", Toast.LENGTH_LONG).show();
    }

    /**
     * Reads the workout from the intent, builds the progress key, prepares the session time record
     * and titles the screen by exercise type; any other type keeps the default title.
     */
    private void init() {
        dayExercise = (DayExercise) getIntent().getSerializableExtra("DayExercise");
        // Type string followed by level number, so each type and level keeps its own progress
        // entry.
        keyInternalObject = Constant.TypeExercise + Constant.LEVEL;

        Constant.initTimeExercise();

        if(Constant.TypeExercise.equals(InternalObject.DAY)) {
            setTitle("Day " + dayExercise.getDay());
        } else if(Constant.TypeExercise.equals(InternalObject.TRAINING)) {
            setTitle("Abs Training");
        } else if(Constant.TypeExercise.equals(InternalObject.CUSTOM)) {
            setTitle("Hard Training");
        }
    }

    /**
     * Back asks for confirmation instead of popping the fragment back stack one screen at a time.
     */
    @Override
    public void onBackPressed() {
        showConfirmQuitDialog();
    }

    /**
     * Stamps the current time as the session's end, merges the session record into the stored
     * object and saves it. It then brings the day list or training activity to the top with
     * CLEAR_TOP; for any other type no activity is started here.
     */
    private void moveToActivity() {
        // data record exercise time
        Calendar currentDate = Calendar.getInstance();
        Constant.timeExercise.setEndTime(currentDate.getTimeInMillis());
        InternalObject internalObject = Constant.mergeToInternalObject(Constant.timeExercise,getApplicationContext());
        Constant.saveInternalObject(getApplicationContext(), internalObject);

        if(Constant.TypeExercise.equals(InternalObject.DAY)) {
            Intent intent = new Intent(this, ListDayActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
        } else if(Constant.TypeExercise.equals(InternalObject.TRAINING)) {
            Intent intent = new Intent(this, TraningActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
        }
    }

    /**
     * OK saves partial progress only when step is above 0 and above resumedStep, this day is not
     * before the stored finished day, and the workout is unfinished. For example, resumed at 2 and
     * quitting at step 4 of 6 saves 4 as finished reps, while quitting at step 2 saves nothing.
     * Saved or not, OK then records the session time and navigates away. Cancel only closes the
     * dialog.
     */
    private void showConfirmQuitDialog() {
        new AlertDialog.Builder(this)
                .setTitle(null)
                .setMessage("Are you sure to quit this workout?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if(step > 0 && step > resumedStep && dayExercise.getDay() >= Constant.getFinishedDateByKey(keyInternalObject, getApplicationContext())) {
                            if(step < dayExercise.getExercises().size()) {
                                InternalObject internalObject = Constant.getInternalObject(getApplicationContext());
                                // Nothing has been saved yet. As in onFabClick, a fresh object
                                // lets the progress be stored.
                                if (internalObject == null) {
                                    internalObject = new InternalObject();
                                }
                                Map<String, ExerciseData> dayExerciseData = internalObject.getMaps();
                                if (dayExerciseData == null) {
                                    dayExerciseData = new HashMap<>();
                                }
                                // A missing entry starts from zeros; only its finished reps are
                                // then set, so other values in an existing entry are kept.
                                ExerciseData ed = dayExerciseData.get(keyInternalObject);
                                if (ed == null) {
                                    ed = new ExerciseData(0, 0);
                                }
                                ed.setFinishedReps(step);
                                dayExerciseData.put(keyInternalObject, ed);
                                internalObject.setMaps(dayExerciseData);

                                Constant.saveInternalObject(getApplicationContext(), internalObject);

                                // finish is only requested here; moveToActivity and goHomepage
                                // below still run in this handler.
                                dialog.dismiss();
                                finish();
                            }

                        }
                        moveToActivity();
                        goHomepage();

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the speech engine's connection that onCreate opened.
        textToSpeech.shutdown();
    }

    /**
     * The toolbar's up arrow gets the same confirmation as back; other items return false and are
     * left to default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == android.R.id.home) {
            showConfirmQuitDialog();
            return true;
        }
        return false;
    }

}

/*
 * Hosts the main screen: a toolbar with a navigation drawer, and a ListCardFragment placed in a
 * frame given a fixed id. On creation it starts a background thread that fills Constant.exercises
 * and Constant.dayExercises from two XML resources if they are still null. That thread then calls
 * Constant.loadConstants and posts a result message. Both parsers walk the pull events in order,
 * keep the latest text, and apply it to the current object when the matching end tag arrives.
 * Pressing back shows a rate-or-quit dialog instead of leaving at once.
 */
package com.quanenex.pushupapp.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quanenex.pushupapp.Entity.DayExercise;
import com.quanenex.pushupapp.Entity.Exercise;
import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.common.ActionUtil;
import com.quanenex.pushupapp.common.Constant;
import com.quanenex.pushupapp.fragments.ListCardFragment;
import com.quanenex.pushupapp.listener.NavigationItemSelectedListener;
import com.google.android.material.navigation.NavigationView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    /**
     * This id is assigned to the content frame at 260, so the fragment transaction at 263 can add
     * into that frame by a known number.
     */
    public final static int CONTENT_VIEW_ID = 10101010;
    private Toolbar toolbar;
    private FrameLayout contentMain;
    /**
     * Receives what = 1 on success and what = 2 on failure from initData. It overrides no
     * handling, so both messages are delivered and do nothing. It is built while the activity is
     * constructed, so it runs on the main thread.
     */
    final Handler handler = new Handler() {
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Loading starts before the views are set up and runs alongside them; nothing in onCreate
        // waits for it to finish.
        initData();
        onLoadAdView();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationItemSelectedListener(this));

        contentMain = (FrameLayout)findViewById(R.id.contentMain);
        contentMain.setId(CONTENT_VIEW_ID);
        // On recreation the fragment manager restores the existing fragment, so adding one only on
        // a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            ListCardFragment listCardFragment = new ListCardFragment();
            getSupportFragmentManager().beginTransaction().add(
                    CONTENT_VIEW_ID, listCardFragment).commit();
        }
    }

    /**
     * init some data from storage for application work properly
     */
    private void initData(){
        new Thread(new Runnable() {
            public void run() {
                try{
                    // Each list is parsed only while still null, so data already loaded by
                    // SplashActivity in the same process is reused.
                    if(Constant.exercises == null){
                        Constant.exercises = getExercises();
                    }
                    if(Constant.dayExercises == null) {
                          Constant.dayExercises = getDayExercises();
                    }
                    // This runs after both lists are set and inside the try, so if it fails, what
                    // = 2 is also sent.
                    Constant.loadConstants(MainActivity.this);
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
                catch (Exception e){
                    // Any exception from parsing or loading ends up here. A list assigned before
                    // the failure stays assigned.
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        showConfirmQuitDialog();
    }

    private void showConfirmQuitDialog(){
        new AlertDialog.Builder(MainActivity.this)
                .setTitle("Thank you")
                .setMessage("Thank you for your support! If you like this app please give review and suggest to improve this app.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActionUtil.feedbackOrRate(MainActivity.this);
                        SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.app_pref_code), MODE_PRIVATE).edit();
                        editor.putInt(getResources().getString(R.string.is_rated), 1);
                        // The is_rated flag is written as 1 to the app preference file, and commit
                        // writes it synchronously. Choosing to rate does not finish the activity.
                        editor.commit();
                    }
                })
                .setNegativeButton("Quit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }

    /**
     * Read xml file to get list exercise to practice
     */
    private List<Exercise> getExercises() throws Exception {
        // Each exercise element becomes one Exercise. It is created at its start tag, filled by
        // its child end tags, and added at its own end tag.
        List<Exercise> exercises = new ArrayList<>();
        // The parser is closed when reading ends, also when it throws.
        try (XmlResourceParser parser = getResources().getXml(R.xml.exercises)) {
            Exercise exercise = null;
            int eventType = -1;
            String title = null;
            // The parser starts at START_DOCUMENT. Advancing once moves it to the first real event
            // before the loop reads its type.
            parser.next();
            eventType = parser.getEventType();
            while (eventType !=  XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("exercise")) {
                            exercise = new Exercise();
                        }
                        break;
                    case XmlPullParser.TEXT:
                        // title holds the most recent text event, so at an end tag it is that
                        // element's text. For example, <name>Wide</name> sets the name to "Wide".
                        title = parser.getText();
                        break;
                    case XmlPullParser.END_TAG: {
                        if (parser.getName().equals("exercise")) {
                            // Any fields set by child end tags before this point are included in
                            // the added exercise.
                            exercises.add(exercise);
                        } else if (parser.getName().equals("id")) {
                            // A non-numeric id throws NumberFormatException, which the catch below
                            // rethrows so initData reports failure.
                            exercise.setId(Integer.parseInt(title));
                        } else if (parser.getName().equals("name")) {
                            exercise.setName(title);
                        } else if (parser.getName().equals("image")) {
                            exercise.setImgUrl(title);
                        } else if (parser.getName().equals("content")) {
                            exercise.setDescription(title);
                        } else if (parser.getName().equals("typepractice")) {
                            // Only the exact text "time" marks a timed exercise; any other value
                            // leaves the default.
                            if (title != null && title.equals("time")) {
                                exercise.setTime(true);
                            }
                        }
                        break;
                    }
                }
                eventType = parser.next();
            }
        }catch(Exception e){
            e.printStackTrace();
            // The exception is rethrown after printing so that initData's catch sends what = 2 and
            // stores no list for this call.
            throw e;
        }
        return exercises;
    }


    /**
     * Read xml file to get list day exercise for learners
     */
    private List<DayExercise> getDayExercises() throws Exception {
        // Nesting is schedule > reps > rep: one DayExercise per schedule, a fresh list per reps,
        // and one Exercise per rep, each finished at its end tag.
        List<DayExercise> dayExercises = new ArrayList<>();
        // The parser is closed when reading ends, also when it throws.
        try (XmlResourceParser parser = getResources().getXml(R.xml.schedule_exercises)) {
            DayExercise day = null;
            Exercise exercise = null;
            List<Exercise> repExercises = null;
            int eventType = -1;
            String value = null;
            parser.next();
            eventType = parser.getEventType();
            while (eventType !=  XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("schedule")) { // schedule
                            day = new DayExercise();
                        } else if (parser.getName().equals("reps")) {// reps day
                            repExercises = new ArrayList<>();
                        } else if (parser.getName().equals("rep")) { // rep exercise
                            exercise = new Exercise();
                        }
                        break;
                    case XmlPullParser.TEXT:
                        value = parser.getText();
                        break;
                    case XmlPullParser.END_TAG: {
                        if (parser.getName().equals("schedule")) { // schedule
                            dayExercises.add(day);
                        } else if (parser.getName().equals("idSche")) {
                            // idSche and daySche set fields of the day, while a plain id inside
                            // rep sets the current exercise. Non-numeric text throws
                            // NumberFormatException.
                            day.setId(Integer.valueOf(value));
                        } else if (parser.getName().equals("daySche")) {
                            day.setDay(Integer.valueOf(value));
                        } else if (parser.getName().equals("reps")) {
                            // The reps list is attached only when reps closes, so the rep end tags
                            // before it all fill this same list.
                            day.setExercises(repExercises);
                        } else if (parser.getName().equals("rep")) {
                            // An exercise is added here, after its id and time end tags have set
                            // it.
                            repExercises.add(exercise);
                        } else if (parser.getName().equals("id")) {
                            exercise.setId(Integer.valueOf(value));
                        } else if (parser.getName().equals("time")) {
                            // Here the numeric setTime is used, unlike getExercises, which passes
                            // true.
                            exercise.setTime(Integer.valueOf(value));
                        } else if (parser.getName().equals("restDay")) {
                            // Only the exact text "true" marks a rest day; any other text marks a
                            // training day.
                            if(value.equals("true")){
                                day.setRestDay(true);
                            }
                            else{
                                day.setRestDay(false);
                            }
                        }
                        break;
                    }
                }
                eventType = parser.next();
            }
        }catch(Exception e){
            Log.e("err",e.toString());
            // The error is logged and rethrown so that initData reports failure.
            throw e;
        }
        return  dayExercises;
    }
}

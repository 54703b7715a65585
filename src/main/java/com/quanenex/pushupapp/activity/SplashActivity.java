/*
 * Opens MainActivity after loading the app's data, without showing a layout. A background thread
 * fills Constant.exercises and Constant.dayExercises from XML when they are null, then calls
 * Constant.loadConstants. On first launch it also saves a default reminder and schedules a daily
 * alarm for NotifyService, then clears the first-load flag. The result is posted to the handler,
 * which starts MainActivity on success or shows a toast on failure. onResume finishes this
 * activity at once, so the thread and the handler outlive it and start MainActivity afterwards.
 */
package com.quanenex.pushupapp.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quanenex.pushupapp.Entity.DayExercise;
import com.quanenex.pushupapp.Entity.Exercise;
import com.quanenex.pushupapp.Entity.Reminder;
import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.Service.NotifyService;
import com.quanenex.pushupapp.common.Constant;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <em> Use Handle to start {@link MainActivity}  when loading data is complete </em>
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Starts MainActivity once loading reports what = 1. A failure (what = 2) is told to the user
     * and nothing is started.
     */
    final Handler handler = new Handler(new Handler.Callback() {
        // Returning false for what = 1 lets the Handler's own handleMessage run too, and that does
        // nothing here.
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    return false;
                }
                case 2: {
                    Toast.makeText(SplashActivity.this, "Loading data failed", Toast.LENGTH_LONG).show();
                    break;
                }
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No content view is set, so while the thread runs the splash is just the activity's
        // window.
        initData();
    }

    /**
     * init some data from storage for application work properly
     */
    private void initData(){
        new Thread(new Runnable() {
            public void run() {
                try{
                    // Parsing is skipped for any list already in Constant, so data loaded earlier
                    // in the same process is not parsed again.
                    if(Constant.exercises == null){
                        Constant.exercises = getExercises();
                    }
                    if(Constant.dayExercises == null) {
                        Constant.dayExercises = getDayExercises(R.xml.schedule_exercises);
                    }
                    // This runs after both lists are set and inside the try, so if it fails, what
                    // = 2 is also sent.
                    Constant.loadConstants(SplashActivity.this);

                    // on first launch set a default reminder
                    if(Constant.getIsFirstLoad(SplashActivity.this)){
                        addAlarmService(getApplicationContext());
                        // The flag is changed only after the reminder is saved and the alarm is
                        // scheduled. If either step throws, the catch sends what = 2 and the next
                        // launch tries again.
                        Constant.changeFirstLoad(SplashActivity.this);
                    }

                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
                catch (Exception e){
                    // Exceptions from loading, from saving the reminder and from scheduling all
                    // end up here.
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Saves one active default reminder set to the current hour and minute, and schedules
     * NotifyService at that time every day. For example, a first launch at 18:40 gives an 18:40
     * daily reminder.
     */
    private void addAlarmService(Context context){
        // The request code is the default reminder's id (1), as ReminderFragment schedules and
        // cancels each reminder's alarm under its id.
        PendingIntent pendingIntent = PendingIntent
                .getService(context, 1,
                        new Intent(context, NotifyService.class),
                        0);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        // The calendar is read only once, so the stored hour and minute and the alarm's first
        // trigger all describe the same moment.
        Calendar cal = Calendar.getInstance();

        // The reminder is saved inside a one-item list, the form that saveReminderToSP takes.
        List<Reminder> reminders = new ArrayList<Reminder>();

        Reminder reminder = new Reminder();
        reminder.setId(1);
        reminder.setNote("No Pain No Gain");
        reminder.setActive(true);
        // The clock time of the current moment becomes the reminder's time, matching the first
        // trigger of the repeating alarm below.
        reminder.setHour(cal.getTime().getHours());
        reminder.setMinute(cal.getTime().getMinutes());
        reminders.add(reminder);

        // Save the reminder
        Constant.saveReminderToSP(reminders,getApplicationContext());

        // schedule the daily notification
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Read xml file to get list exercise to practice
     */
    private List<Exercise> getExercises() throws Exception {
        // Works like MainActivity.getExercises: one Exercise per exercise element, filled from the
        // latest text at each child end tag and added at its own end tag.
        List<Exercise> exercises = new ArrayList<>();
        // The parser is closed when reading ends, also when it throws.
        try (XmlResourceParser parser = getResources().getXml(R.xml.exercises)) {
            Exercise exercise = null;
            int eventType = -1;
            String title = null;
            // Advances past START_DOCUMENT to the first event before the loop reads its type.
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
                        title = parser.getText();
                        break;
                    case XmlPullParser.END_TAG: {
                        if (parser.getName().equals("exercise")) {
                            exercises.add(exercise);
                        } else if (parser.getName().equals("id")) {
                            // A non-numeric id throws NumberFormatException, which is rethrown
                            // below so initData sends what = 2.
                            exercise.setId(Integer.parseInt(title));
                        } else if (parser.getName().equals("name")) {
                            exercise.setName(title);
                        } else if (parser.getName().equals("image")) {
                            exercise.setImgUrl(title);
                        } else if (parser.getName().equals("content")) {
                            exercise.setDescription(title);
                        } else if (parser.getName().equals("typepractice")) {
                            // Only the exact text "time" marks a timed exercise.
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
            // Rethrown so that initData's catch sends what = 2.
            throw e;
        }
        return exercises;
    }

    /**
     * Read xml file to get list day exercise for learners
     */
    private List<DayExercise> getDayExercises(int id) throws Exception {
        List<DayExercise> dayExercises = new ArrayList<>();
        // The schedule resource is passed in; MainActivity's copy always reads
        // schedule_exercises. The parser is closed when reading ends, also when it throws.
        try (XmlResourceParser parser = getResources().getXml(id)) {
            DayExercise day = null;
            Exercise exercise = null;
            List<Exercise> repExercises = null;
            int eventType = -1;
            String value = null;
            parser.next();
            eventType = parser.getEventType();
            // Each pass handles one event and then reads the next; the loop stops at END_DOCUMENT.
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
                            day.setId(Integer.valueOf(value));
                        } else if (parser.getName().equals("daySche")) {
                            day.setDay(Integer.valueOf(value));
                        } else if (parser.getName().equals("reps")) {
                            day.setExercises(repExercises);
                        } else if (parser.getName().equals("rep")) {
                            repExercises.add(exercise);
                        } else if (parser.getName().equals("id")) {
                            exercise.setId(Integer.valueOf(value));
                        } else if (parser.getName().equals("time")) {
                            exercise.setTime(Integer.valueOf(value));
                        } else if (parser.getName().equals("nameSche")) {
                            day.setName(value);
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
            // Logged and rethrown so that initData reports failure.
            throw e;
        }
        return  dayExercises;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishing on the first resume removes the splash from the back stack, so back from
        // MainActivity does not come here. The loading thread keeps running, and its handler
        // starts MainActivity later.
        finish();
    }
}

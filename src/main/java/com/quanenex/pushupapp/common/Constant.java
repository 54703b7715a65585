/*
 * Holds app-wide static state (screen size, level, loaded exercise and diet data, the current
 * TimeExercise) and static helpers around it. loadConstants records the display size and starts
 * background parsing of two diet JSON assets, so dietPlan and vegaDietPlan stay null until that
 * thread finishes. Progress is stored as one Gson-serialized InternalObject in a private
 * SharedPreferences file. getInternalObject reads it, mergeToInternalObject folds a TimeExercise
 * into it, and saveInternalObject writes it back. The other helpers format millisecond durations,
 * fill exercise details from the exercises list, and look up resources by name.
 */
package com.quanenex.pushupapp.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.speech.tts.TextToSpeech;
import android.view.Display;
import android.widget.Toast;

import com.quanenex.pushupapp.Entity.DayExercise;
import com.quanenex.pushupapp.Entity.DietPlan;
import com.quanenex.pushupapp.Entity.Exercise;
import com.quanenex.pushupapp.Entity.ExerciseData;
import com.quanenex.pushupapp.Entity.InternalObject;
import com.quanenex.pushupapp.Entity.Reminder;
import com.quanenex.pushupapp.Entity.TimeExercise;
import com.quanenex.pushupapp.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constant {
    public static String TypeExercise;
    /**
     * Starts at 1; nothing in this class changes it.
     */
    public static int LEVEL = 1;
    public static int DISPLAY_WIDTH;
    public static int DISPLAY_HEIGHT;
    public static List<DayExercise> dayExercises;
    public static DietPlan dietPlan;
    /**
     * Nothing in this class assigns it, yet findExerciseById and correctDay iterate it, so it must
     * be set before they are called.
     */
    public static List<Exercise> exercises;
    public static DietPlan vegaDietPlan;
    public static TimeExercise timeExercise;

    public static void initTimeExercise() {
        timeExercise = new TimeExercise();
    }

    public static void loadConstants(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        DISPLAY_WIDTH = size.x;
        DISPLAY_HEIGHT = size.y;
        // Returns before the diet plans are parsed, because initDietPlan only starts a thread.
        initDietPlan(activity);
    }

    public static void speak(String message, TextToSpeech textToSpeech, String utteranceId) {
        // A null message speaks nothing; QUEUE_FLUSH drops any utterance still queued or playing.
        if (message != null) {
            // Tag the utterance so a progress listener can recognize when it has been played
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);

            //Set the value of speech
            textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, params);
        }
    }

    public static String loadJSONFromAsset(Context context, String file) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(file);
            // The buffer is sized from available() and filled by a single read call; the bytes are
            // then decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // Callers get null when the asset cannot be opened or read.
            return null;
        }
        return json;
    }

    public static void initDietPlan(final Context context) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                String content = Constant.loadJSONFromAsset(context, "diet_en.json");
                String contentvega = Constant.loadJSONFromAsset(context, "diet_vega_en.json");
                try {
                    // Gson returns null for null input, so a missing asset leaves the plan null.
                    // If the first parse throws, the vegetarian plan is not parsed either, and the
                    // exception is only printed.
                    dietPlan = gson.fromJson(content, DietPlan.class);
                    vegaDietPlan = gson.fromJson(contentvega, DietPlan.class);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // The thread is started but never joined, so readers of the diet plans cannot tell whether
        // parsing has finished.
        thread.start();
    }

    public static boolean getIsFirstLoad(Context context) {
        SharedPreferences prf = context.getSharedPreferences(context.getString(R.string.app_pref_code),
                Context.MODE_PRIVATE);
        // Defaults to true, so until changeFirstLoad has run the app counts as loading for the
        // first time.
        return  prf.getBoolean(context.getResources().getString(R.string.is_first_load), true);
    }

    public static void changeFirstLoad(Context context) {
        SharedPreferences prf = context.getSharedPreferences(context.getString(R.string.app_pref_code),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prf.edit();
        editor.putBoolean(context.getResources().getString(R.string.is_first_load), false);
        // commit writes synchronously and returns only after the value is stored.
        editor.commit();
    }

    public static InternalObject loadInternalObject(Context context) {
        InternalObject internalObject = new InternalObject();
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_pref_code),
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String jsonRes = prefs.getString(context.getString(R.string.internal_object_sp), "");
        internalObject = gson.fromJson(jsonRes, InternalObject.class);
        return internalObject;
    }

    public static void refreshInternalObject(Context context) {
        SharedPreferences prf = context.getSharedPreferences(context.getString(R.string.app_pref_code),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prf.edit();
        // Clears every key in this preferences file: the InternalObject, the first-load flag and
        // the reminder list all share app_pref_code.
        editor.clear();
        editor.commit();
        Toast.makeText(context, "Refresh Challenger Successfully", Toast.LENGTH_LONG).show();
    }

    public static void saveInternalObject(Context context, InternalObject internalObject) {
        SharedPreferences prf = context.getSharedPreferences(context.getString(R.string.app_pref_code),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prf.edit();
        Gson gson = new Gson();
        String inObject = gson.toJson(internalObject, InternalObject.class);
        editor.putString(context.getResources().getString(R.string.internal_object_sp), inObject);
        editor.commit();
    }

    public static void saveReminderToSP(List<Reminder> reminderList, Context context) {
        // The TypeToken keeps the generic element type, so Gson serializes the list as Reminder
        // objects.
        Type listType = new TypeToken<List<Reminder>>(){}.getType();
        String jsonObj = new Gson().toJson(reminderList, listType);
        SharedPreferences prf = context.getSharedPreferences(context.getString(R.string.app_pref_code),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prf.edit();
        editor.putString(context.getString(R.string.app_reminder_code), jsonObj);
        editor.commit();
    }

    public static InternalObject mergeToInternalObject(TimeExercise timeExercise, Context context) {
        // Reads the stored object, not any in-memory copy, and nothing is saved here; callers must
        // pass the result to saveInternalObject to keep it.
        InternalObject internalObject = Constant.getInternalObject(context);
        if(internalObject == null) {
            internalObject = new InternalObject();
        }
        Map<Long, TimeExercise> timeExerMap = internalObject.getTimeExercises();

        if(timeExerMap == null) {
            timeExerMap = new HashMap<>();
        }
        // Entries are keyed by the TimeExercise's getDayExercise value.
        TimeExercise timeEx = timeExerMap.get(timeExercise.getDayExercise());
        if(timeEx == null) {
            timeExerMap.put(timeExercise.getDayExercise(), timeExercise);
        } else {
            // With an existing entry, the incoming end time grows by the stored entry's
            // getTimeExercise. For example, endTime 5000 with a stored 3000 gives 8000. The
            // passed-in object is changed and replaces the stored entry.
            long time = timeExercise.getEndTime() + timeEx.getTimeExercise();
            timeExercise.setEndTime(time);
            timeExerMap.put(timeExercise.getDayExercise(), timeExercise);
        }
        internalObject.setTimeExercises(timeExerMap);
        return internalObject;
    }

    /**
     * Same read as loadInternalObject: null when Gson yields nothing for the stored string.
     */
    public static InternalObject getInternalObject(Context context) {
        InternalObject internalObject = new InternalObject();
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_pref_code),
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String jsonRes = prefs.getString(context.getString(R.string.internal_object_sp), "");
        internalObject = gson.fromJson(jsonRes, InternalObject.class);
        return  internalObject;
    }

    public static String convertStringTimeHHMMSS(Long millis) {
        // Worked example: 3,725,000 ms gives hour 1, minutes (3,725,000−3,600,000)/60,000 = 2, and
        // sec (125,000−120,000)/1000 = 5, so the result is "01:02:05". Leftover milliseconds are
        // truncated, and a null argument throws on unboxing.
        Long hour = millis/(60*60*1000);
        Long minutes = (millis - hour*60*1000*60)/(60*1000);
        Long sec = (millis - hour*60*1000*60 - minutes*60*1000)/(1000);
        return  correctTime(hour) + ":" + correctTime(minutes)+ ":" + correctTime(sec);
    }

    public static String convertStringTimeMMSS(Long millis) {
        // Minutes are not capped at 59: 3,725,000 ms becomes "62:05".
        Long minutes = millis/(60 * 1000);
        Long sec = (millis - minutes*60*1000)/(1000);
        return  correctTime(minutes)+ ":" + correctTime(sec);
    }

    private static  String correctTime(Long time) {
        // Pads single digits with a leading zero (7 becomes "07"); larger values print as they
        // are, so 100 stays "100".
        if(time >= 10) {
            return  time + "";
        }
        return 0 + "" + time;
    }
    public static ExerciseData getExerciseByKey(String key, Context context) {
        InternalObject iObject = getInternalObject(context);
        // Returns null when nothing is stored, the object has no maps, or the key is absent.
        if(iObject != null &&  iObject.getMaps() != null) {
            Map<String, ExerciseData> maps = iObject.getMaps();
            return  maps.get(key);
        }
        return null;
    }

    public static int getFinishedDateByKey(String key, Context context) {
        ExerciseData exerciseData =  getExerciseByKey(key, context);
        // Missing data counts as zero finished dates; the reps lookup below does the same.
        if(exerciseData == null) {
            return 0;
        }
        return exerciseData.getFinishedDates();
    }

    public static int getFinishedRepsByKey(String key, Context context) {
        ExerciseData exerciseData =  getExerciseByKey(key, context);
        if(exerciseData == null) {
            return 0;
        }
        return exerciseData.getFinishedReps();
    }

    public static DayExercise correctDay(DayExercise dayExercise) {
        // Rest days come back unchanged, and their exercise list is never touched.
        if(dayExercise == null) return null;
        if(dayExercise.isRestDay()) {
            return dayExercise;
        } else {
            List<Exercise> listExer = dayExercise.getExercises();
            List<Exercise> resExers = new ArrayList<>();
            for (Exercise ex :  listExer) {
                // Every id must exist in Constant.exercises, because the matched catalogue entry
                // is dereferenced right away. Name, image, description and the time flag are
                // copied onto the existing object, and its other fields are kept.
                Exercise  exercise = findExerciseById(ex.getId());
                ex.setName(exercise.getName());
                ex.setImgUrl(exercise.getImgUrl());
                ex.setDescription(exercise.getDescription());
                ex.setTime(exercise.isTime());
                resExers.add(ex);
            }
            // The new list holds the same, now updated, Exercise objects in their original order.
            dayExercise.setExercises(resExers);
            return dayExercise;
        }
    }

    public static int getRawIdByName(Context context, String raw) {
        // getIdentifier returns 0 when no resource of that name and type exists in the app
        // package.
        int resId = context.getResources().getIdentifier(raw, "raw", context.getPackageName());
        return resId;
    }

    public static int getDrawableIdByName(Context context, String drawable) {
        int resId = context.getResources().getIdentifier(drawable, "drawable", context.getPackageName());
        return resId;
    }

    public static Drawable loadImage(AssetManager assetManager, String file) {
        // The stream is closed once the image is read, or when reading fails.
        try (InputStream ims = assetManager.open(file)) {
            // load image as Drawable
            return Drawable.createFromStream(ims, null);
        }
        catch(IOException ex) {
            // A missing or unreadable asset yields null; createFromStream can also return null for
            // data it cannot decode.
            return null;
        }
    }

    public static Exercise findExerciseById(int id) {
        // Linear scan: the first exercise with a matching id wins, and null is returned when none
        // matches.
        for(Exercise ex : Constant.exercises) {
            if (ex.getId() == id) {
                return ex;
            }
        }
        return null;
    }
}

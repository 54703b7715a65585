/*
 * Robolectric tests that launch the app through AppHost and walk the home cards, the back-press
 * dialogs and each navigation drawer item: guides, diet plan, calendar, weight chart, BMI,
 * settings, about, feedback and share. Helpers pick a drawer item, fetch the view of the fragment
 * placed in MainActivity.CONTENT_VIEW_ID, and store workout records through Constant. Robolectric
 * only records started activities, so each one is found with AppHost.nextStarted and opened with
 * AppHost.open.
 */
package com.quanenex.pushupapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.quanenex.pushupapp.Entity.ExerciseData;
import com.quanenex.pushupapp.Entity.InternalObject;
import com.quanenex.pushupapp.Entity.TimeExercise;
import com.quanenex.pushupapp.activity.DetailDietPlanActivity;
import com.quanenex.pushupapp.activity.DetailGuildActivity;
import com.quanenex.pushupapp.activity.ExercisesGuideActivity;
import com.quanenex.pushupapp.activity.ListDayActivity;
import com.quanenex.pushupapp.activity.MainActivity;
import com.quanenex.pushupapp.common.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Constant.LEVEL is static, so the settings test's level 2 would otherwise stay for later
     * tests run in the same class loader.
     */
    @After
    public void levelOne() {
        Constant.LEVEL = 1;
    }

    /**
     * performIdentifierAction runs the drawer menu's handler as a tap on that item would; the idle
     * then runs queued main-thread work, such as a fragment commit, so content sees the new
     * screen.
     */
    static MainActivity select(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        AppHost.idle();
        return main;
    }

    /**
     * Returns the view of whichever fragment holds the content container; with none there this
     * throws a NullPointerException.
     */
    static View content(MainActivity main) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(MainActivity.CONTENT_VIEW_ID);
        return fragment.getView();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Stores a workout record started at 18:00 on the day, as ExercisesActivity stores one. */
    static void record(Context context, Calendar day, long practice, int weight) {
        // This changes the caller's Calendar too: dayOfThisMonth(2) becomes the 2nd at 18:00,
        // keeping the current minutes and seconds.
        day.set(Calendar.HOUR_OF_DAY, 18);
        // TimeExercise sets startTime to now and has no setter for it, so Gson builds one from
        // JSON to overwrite the field with the chosen start.
        TimeExercise workout = new Gson().fromJson("{\"startTime\":" + day.getTimeInMillis() + "}", TimeExercise.class);
        workout.setEndTime(day.getTimeInMillis() + practice);
        workout.setWeight(weight);
        Constant.saveInternalObject(context, Constant.mergeToInternalObject(workout, context));
    }

    static Calendar dayOfThisMonth(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar;
    }

    static String started(MainActivity main) {
        Intent intent = AppHost.nextStarted(main);
        // Explicit intents give their class name; implicit ones give action and data, e.g.
        // ACTION_VIEW, a space, then the app URL.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void homeShowsTheCardsThatOpenTheirScreensAndBackAsksToRateOrQuit() {
        MainActivity main = AppHost.start();
        RecyclerView cards = main.findViewById(R.id.recycler_view);
        // The screens that the first three cards open, in card order; one class is named by
        // string, as spelled there.
        String[] screens = {ListDayActivity.class.getName(), "com.quanenex.pushupapp.activity.TraningActivity", ExercisesGuideActivity.class.getName()};
        for (int i = 0; i < 3; i++) {
            ImageView image = AppHost.row(cards, i).findViewById(R.id.thumbnail);
            // Thumbnails arrive from Picasso off the main thread; this waits up to 100 rounds of
            // 20 ms, running the looper each time, until the image holds a bitmap 320 pixels wide.
            for (int wait = 0; wait < 100 && !(image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 320); wait++) {
                AppHost.sleep(20);
                AppHost.idle();
            }
            assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
            image.performClick();
            assertEquals(screens[i], started(main));
        }
        assertEquals("Push-Up Guides", text(AppHost.row(cards, 2), R.id.title));

        // The first back press shows a dialog whose positive button opens the app URL and stores
        // is_rated as 1 in the app's preferences.
        main.onBackPressed();
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Intent.ACTION_VIEW + " " + main.getString(R.string.app_url), started(main));
        assertEquals(1, main.getSharedPreferences(main.getString(R.string.app_pref_code), 0).getInt(main.getString(R.string.is_rated), 0));
        // A second back press shows another dialog; its negative button finishes the home screen,
        // which shows once the looper has run.
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void guidesListEveryExerciseAndOpenItsDetail() {
        MainActivity main = AppHost.start();
        ExercisesGuideActivity guides = AppHost.clickAndOpen(main, AppHost.row((RecyclerView) main.findViewById(R.id.recycler_view), 2).findViewById(R.id.title));
        RecyclerView list = guides.findViewById(R.id.list_exercises);
        // Six exercises; AppHost.row lays out row 5 too, so its icon can be checked.
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(((ImageView) AppHost.row(list, 5).findViewById(R.id.exercises_icon)).getDrawable() != null);
        DetailGuildActivity detail = AppHost.clickAndOpen(guides, AppHost.row(list, 0).findViewById(R.id.title));
        View screen = detail.getWindow().getDecorView();
        assertEquals("Standard Push-Up", text(screen, R.id.txt_content_header));
        assertTrue(text(screen, R.id.txt_content).contains("Lower the chest to the floor, then push back up."));
        assertFalse(text(screen, R.id.txt_content).contains("<"));
        // The exercise image is scaled to the full display width held in Constant.DISPLAY_WIDTH.
        assertEquals(Constant.DISPLAY_WIDTH, ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.image_exercise)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void dietPlanShowsItsDaysAndTheMealsOfOneSwitchingToVegetarian() {
        MainActivity main = AppHost.start();
        // Both plans load in the background after start; this waits up to 500 rounds of 10 ms for
        // the two static fields to be set.
        for (int wait = 0; wait < 500 && (Constant.dietPlan == null || Constant.vegaDietPlan == null); wait++) {
            AppHost.sleep(10);
        }
        GridView grid = content(select(main, R.id.nav_diet_plan)).findViewById(R.id.grid_view);
        // A 5000-pixel-tall layout lets the grid create a child for every day, so there are seven
        // children to count.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 5000);
        assertEquals(7, grid.getChildCount());
        assertEquals("Day 2", text(grid.getChildAt(1), R.id.grid_item_label));
        // Position and id 1 are the second cell, Day 2, whose meals the started screen shows.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        DetailDietPlanActivity meals = AppHost.open(AppHost.nextStarted(main));
        View screen = meals.getWindow().getDecorView();
        assertEquals("- Oatmeal with milk\n- 1 banana", text(screen, R.id.txt_break_first).trim());
        ((CheckBox) meals.findViewById(R.id.cbx_is_vega)).performClick();
        assertEquals("- Tofu scramble", text(screen, R.id.txt_break_first).trim());
        assertEquals("- Black bean chili", text(screen, R.id.txt_dinner).trim());
        ((CheckBox) meals.findViewById(R.id.cbx_is_vega)).performClick();
        assertEquals("- Chicken salad", text(screen, R.id.txt_dinner).trim());
    }

    /** Taps the calendar's cell of that day of the shown month. */
    static void tapDay(CompactCalendarView calendar, int day) {
        // Measured, laid out and drawn at 700 by 700 before the taps, so each of the seven columns
        // is 100 pixels wide, as the coordinates below assume.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 700, 700);
        calendar.draw(new Canvas(Bitmap.createBitmap(700, 700, Bitmap.Config.ARGB_8888)));
        Calendar first = dayOfThisMonth(1);
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so (dow + 5) % 7 counts the blanks before
        // the 1st in a Monday-first week, and day - 1 is added. E.g. a month starting on Wednesday
        // gives (4 + 5) % 7 = 2, so day 9 is cell 10.
        int cell = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7 + day - 1;
        // Cell centres: column cell % 7, row cell / 7 plus one row above the days. Cell 10 gives x
        // = 350, y = 250.
        float x = 100 * (cell % 7) + 50, y = 100 * (cell / 7 + 1) + 50;
        long now = SystemClock.uptimeMillis();
        calendar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Moves the looper's clock on 400 ms so that delayed work from the tap runs before the
        // texts are read.
        AppHost.idleFor(400);
    }

    @Test
    public void calendarMarksTheWorkoutDaysAndShowsTheirTimeAndWeight() {
        MainActivity main = AppHost.start();
        // 3725000 ms is 1 h 2 min 5 s, shown as 01:02:05, with 70 kg.
        record(main, dayOfThisMonth(2), 3725000, 70);
        // 600000 ms is 10 minutes; weight 0 is shown as "-".
        record(main, dayOfThisMonth(3), 600000, 0);
        View screen = content(select(main, R.id.nav_calender_tracker));
        CompactCalendarView calendar = screen.findViewById(R.id.compactcalendar_view);
        assertEquals(1, calendar.getEvents(dayOfThisMonth(2).getTime()).size());
        assertEquals(1, calendar.getEvents(dayOfThisMonth(3).getTime()).size());
        tapDay(calendar, 2);
        assertEquals("01:02:05", text(screen, R.id.txt_time_practice));
        assertEquals("70kg", text(screen, R.id.txt_weight));
        tapDay(calendar, 3);
        assertEquals("00:10:00", text(screen, R.id.txt_time_practice));
        assertEquals("-", text(screen, R.id.txt_weight));
        tapDay(calendar, 9);
        assertEquals("00:00:00", text(screen, R.id.txt_time_practice));
        assertEquals("-", text(screen, R.id.txt_weight));
    }

    static List<Float> chartWeights(LineChart chart) {
        // Flattens the Y values of every data set into one list, in data set order.
        List<Float> weights = new ArrayList<>();
        for (LineDataSet set : chart.getData().getDataSets()) {
            for (com.github.mikephil.charting.data.Entry entry : set.getEntries()) {
                weights.add(entry.getY());
            }
        }
        return weights;
    }

    static void pickMonth(View screen, Calendar month) {
        // Tapping crd_day opens a date picker; the day is fixed at 1 and the test sets the year
        // and month.
        screen.findViewById(R.id.crd_day).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    @Test
    public void weightChartShowsTheMonthsWeightsAndTheCurrentLightestAndHighest() {
        MainActivity main = AppHost.start();
        // With only this weight-0 record stored, the lightest weight reads "-".
        record(main, Calendar.getInstance(), 1000, 0);
        assertEquals("-", text(content(select(main, R.id.nav_weight_chart)), R.id.txt_lightest_weight));
        Calendar earlier = Calendar.getInstance();
        // Forty days back always falls in an earlier month, since no month has more than 31 days.
        earlier.add(Calendar.DAY_OF_MONTH, -40);
        record(main, earlier, 1000, 75);
        record(main, Calendar.getInstance(), 1000, 71);
        View screen = content(select(main, R.id.nav_weight_chart));
        LineChart chart = screen.findViewById(R.id.chart);
        // The chart holds only the picked month, this one, so 71 alone; current, lightest and
        // highest come from all records: 71, 71 and 75.
        assertEquals(List.of(71f), chartWeights(chart));
        assertEquals("71kg", text(screen, R.id.txt_current_weight));
        assertEquals("71kg", text(screen, R.id.txt_lightest_weight));
        assertEquals("75kg", text(screen, R.id.txt_highest_weight));
        pickMonth(screen, earlier);
        assertEquals(List.of(75f), chartWeights(chart));
        earlier.add(Calendar.YEAR, -3);
        pickMonth(screen, earlier);
        assertEquals(List.of(), chartWeights(chart));
    }

    @Test
    public void bmiFromWeightAndHeightToOneDecimal() {
        View screen = content(select(AppHost.start(), R.id.nav_bmi_calculator));
        ((EditText) screen.findViewById(R.id.edt_edit_weight)).setText("70");
        ((EditText) screen.findViewById(R.id.edt_edit_height)).setText("175");
        screen.findViewById(R.id.btn_calculate).performClick();
        // BMI is 70 / 1.75² = 22.86, shown to one decimal as 22.9.
        assertEquals("22.9", text(screen, R.id.txt_result));
        ((EditText) screen.findViewById(R.id.edt_edit_height)).setText(" ");
        screen.findViewById(R.id.btn_calculate).performClick();
        // A blank height leaves the last result in place.
        assertEquals("22.9", text(screen, R.id.txt_result));
        ((EditText) screen.findViewById(R.id.edt_edit_height)).setText(".");
        screen.findViewById(R.id.btn_calculate).performClick();
        // So does a lone dot, which parses to no number.
        assertEquals("22.9", text(screen, R.id.txt_result));
    }

    @Test
    public void settingsLevelKeysTheProgressAndResetClearsIt() {
        MainActivity main = AppHost.start();
        InternalObject progress = new InternalObject();
        // Progress under day_exercise2, the key that level 2 reads; ExerciseData(0, 5) holds 5
        // finished days.
        progress.setMaps(new HashMap<>(Collections.singletonMap("day_exercise2", new ExerciseData(0, 5))));
        Constant.saveInternalObject(main, progress);
        View settings = content(select(main, R.id.nav_settings));
        settings.findViewById(R.id.rb_level_2).performClick();
        assertEquals(2, Constant.LEVEL);
        ListDayActivity plan = AppHost.clickAndOpen(main, AppHost.row((RecyclerView) content(select(main, R.id.nav_home)).findViewById(R.id.recycler_view), 0).findViewById(R.id.title));
        // At level 2 the plan reads that entry: 30 days less 5 leaves 25.
        assertEquals("Challenge 1: 25 days left", text(plan.getWindow().getDecorView(), R.id.progress_message));

        content(select(main, R.id.nav_settings)).findViewById(R.id.btn_reset).performClick();
        // Reset shows this toast and clears the stored progress, so the plan is back to 30 days.
        assertEquals("Refresh Challenger Successfully", ShadowToast.getTextOfLatestToast());
        plan = AppHost.clickAndOpen(main, AppHost.row((RecyclerView) content(select(main, R.id.nav_home)).findViewById(R.id.recycler_view), 0).findViewById(R.id.title));
        assertEquals("Challenge 1: 30 days left", text(plan.getWindow().getDecorView(), R.id.progress_message));
    }

    @Test
    public void aboutFeedbackAndShareOpenTheAppUrl() {
        MainActivity main = AppHost.start();
        String url = main.getString(R.string.app_url);
        select(main, R.id.nav_about);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(Intent.ACTION_VIEW + " " + url, started(main));
        select(main, R.id.nav_feedback);
        assertEquals(Intent.ACTION_VIEW + " " + url, started(main));
        select(main, R.id.nav_share);
        Intent share = AppHost.nextStarted(main);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));

        ResolveInfo facebook = new ResolveInfo();
        facebook.activityInfo = new ActivityInfo();
        facebook.activityInfo.packageName = "com.facebook.katana";
        facebook.activityInfo.name = "ShareActivity";
        // Once an activity from package com.facebook.katana resolves ACTION_SEND, share opens the
        // web sharer link with the app URL instead.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND), facebook);
        select(main, R.id.nav_share);
        assertEquals(Intent.ACTION_VIEW + " https://www.facebook.com/sharer/sharer.php?u=" + url, started(main));
    }
}

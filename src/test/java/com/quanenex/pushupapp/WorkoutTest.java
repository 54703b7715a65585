/*
 * Runs day workouts from the plan screen. startDay opens a day and presses start, next taps the
 * FAB and lets the next stage come up, and text and screen read the header and the current
 * fragment. Tests step through the countdown, exercise and rest stages. They check the spoken rest
 * prompt, the rest length by level, the saved finish and weight, and a part-way quit that later
 * resumes. Constant.LEVEL is a static shared by all tests, so levelOne resets it after each one.
 */
package com.quanenex.pushupapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.quanenex.pushupapp.Entity.TimeExercise;
import com.quanenex.pushupapp.activity.ExercisesActivity;
import com.quanenex.pushupapp.activity.ListDayActivity;
import com.quanenex.pushupapp.activity.ListExercisesActivity;
import com.quanenex.pushupapp.activity.MainActivity;
import com.quanenex.pushupapp.common.Constant;
import com.quanenex.pushupapp.fragments.FinishedExerciseFragment;
import com.quanenex.pushupapp.fragments.RestFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {
    @After
    public void levelOne() {
        // Without this, a test that raises the level would leak it into later tests.
        Constant.LEVEL = 1;
    }

    static ExercisesActivity startDay(ListDayActivity plan, int row) {
        // A day row opens that day's exercise list, and its start button opens the workout.
        ListExercisesActivity list = AppHost.clickAndOpen(plan, AppHost.row((RecyclerView) plan.findViewById(R.id.list_day), row));
        return AppHost.clickAndOpen(list, list.findViewById(R.id.btn_start));
    }

    /** Taps the FAB and lets the next screen come up. */
    static void next(ExercisesActivity workout) {
        workout.findViewById(R.id.fab).performClick();
        AppHost.idle();
    }

    static String text(ExercisesActivity workout, int id) {
        return ((TextView) workout.findViewById(id)).getText().toString();
    }

    static Object screen(ExercisesActivity workout) {
        // The fragment in the container tells which stage is showing, such as rest or finish.
        return workout.getSupportFragmentManager().findFragmentById(R.id.fragment_view_id);
    }

    /** Answers the workout's quit dialog. */
    static void answerQuit(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        AppHost.idle();
    }

    @Test
    public void dayWorkoutRunsToTheFinishAndSavesTheDayAndTheWeight() {
        ExercisesActivity workout = startDay(PlanTest.openPlan(), 0);
        // The workout opens on a 5 s prepare countdown.
        assertEquals("00:05", text(workout, R.id.txt_count_down));
        next(workout);
        // Day 1 alternates exercise and rest. The taps go from Knee Push-Up x5, to rest, to
        // Standard Push-Up x5, and four more taps reach Plank at 22 s as the fourth exercise.
        assertEquals("Knee Push-Up x5", text(workout, R.id.txt_content_header));
        next(workout);
        assertTrue(screen(workout) instanceof RestFragment);
        next(workout);
        assertEquals("Standard Push-Up x5", text(workout, R.id.txt_content_header));
        next(workout);
        next(workout);
        next(workout);
        next(workout);
        assertEquals("Plank x22s", text(workout, R.id.txt_content_header));
        // 24 s of clock covers the 22 s plank, which ends by itself. The day is then counted as
        // finished once.
        AppHost.idleFor(24000);
        assertTrue(screen(workout) instanceof FinishedExerciseFragment);
        assertEquals(1, Constant.getFinishedDateByKey("day_exercise1", workout));

        workout.findViewById(R.id.btn_save).performClick();
        // Save with the weight field still empty starts nothing.
        assertNull(shadowOf(workout).getNextStartedActivity());
        ((EditText) workout.findViewById(R.id.inp_weight)).setText("70");
        ListDayActivity plan = AppHost.clickAndOpen(workout, workout.findViewById(R.id.btn_save));
        Map<Long, TimeExercise> records = Constant.getInternalObject(workout).getTimeExercises();
        // The record is looked up under the day key that a new TimeExercise reports, which must
        // match the key the save stored it under.
        TimeExercise record = records.get(new TimeExercise().getDayExercise());
        assertEquals(70, record.getWeight());
        assertTrue(record.getTimeExercise() >= 0);
        // With day 1 done, 29 of the 30 days remain, and the first day row shows its done mark.
        assertEquals("Challenge 1: 29 days left", ((TextView) plan.findViewById(R.id.progress_message)).getText().toString());
        assertEquals(View.VISIBLE, AppHost.row((RecyclerView) plan.findViewById(R.id.list_day), 0).findViewById(R.id.img_done).getVisibility());
    }

    @Test
    public void restCountdownStartsOnceThePromptIsSpoken() {
        ExercisesActivity workout = startDay(PlanTest.openPlan(), 0);
        // 5 s ends the prepare countdown, and two taps reach the rest screen.
        AppHost.idleFor(5000);
        next(workout);
        next(workout);
        AppHost.idleFor(1500);
        assertEquals(workout.getString(R.string.ttsp_take_rest), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        TextView countDown = workout.findViewById(R.id.txt_count_down);
        // 1.5 s after the spoken rest prompt, a countdown started at 30 s reads between 27 and 29.
        assertTrue(countDown.getText().toString().matches("00:2[789]"));

        // A row recycled for one after the current exercise shows no mark.
        RecyclerView rows = workout.findViewById(R.id.frg_rec_exercises);
        View done = AppHost.row(rows, 0);
        assertNotNull(done.findViewById(R.id.icon_status).getBackground());
        ((RecyclerView.Adapter) rows.getAdapter()).bindViewHolder(rows.getChildViewHolder(done), 3);
        assertNull(done.findViewById(R.id.icon_status).getBackground());

        // Leaving the rest screen stops its countdown.
        String left = countDown.getText().toString();
        next(workout);
        AppHost.idleFor(3000);
        // After moving on and 3 s of clock, the rest countdown text must be unchanged.
        assertEquals(left, countDown.getText().toString());
    }

    @Test
    public void exerciseImageStaysWhenTheAppIsLeftAndResumed() {
        ListDayActivity plan = PlanTest.openPlan();
        ListExercisesActivity list = AppHost.clickAndOpen(plan, AppHost.row((RecyclerView) plan.findViewById(R.id.list_day), 0));
        list.findViewById(R.id.btn_start).performClick();
        // The workout is built with its own controller, so the test can drive a pause, stop,
        // restart and resume cycle on it.
        ActivityController<ExercisesActivity> controller = Robolectric.buildActivity(ExercisesActivity.class, AppHost.nextStarted(list)).setup();
        next(controller.get());
        controller.pause().stop().restart().start().resume();
        ImageView image = controller.get().findViewById(R.id.image_exercise);
        // The exercise bitmap must not be recycled by the stop and restart.
        assertFalse(((BitmapDrawable) image.getDrawable()).getBitmap().isRecycled());
    }

    @Test
    public void restIsLongAtLevelTwoOnlyWhenTheNextExerciseDiffers() {
        Constant.LEVEL = 2;
        ExercisesActivity workout = startDay(PlanTest.openPlan(), 0);
        next(workout);
        next(workout);
        // At level 2, the first rest sits between Knee and Standard, two different exercises, so
        // it offers 90 s. After 1.5 s the countdown reads 1:27 to 1:29.
        assertEquals("Take Rest - Up to 90s", text(workout, R.id.txt_rest));
        AppHost.idleFor(1500);
        assertTrue(text(workout, R.id.txt_count_down).matches("01:2[789]"));
        next(workout);
        next(workout);
        // The second rest comes before an exercise the same as the one just done, so it stays at
        // 30 s.
        assertEquals("Take Rest - Up to 30s", text(workout, R.id.txt_rest));
    }

    @Test
    public void quittingPartWaySavesTheDoneExercisesAndTheDayResumesThere() {
        ExercisesActivity workout = startDay(PlanTest.openPlan(), 0);
        next(workout);
        next(workout);
        workout.onBackPressed();
        // Declining the quit dialog leaves the rest screen in place and starts nothing.
        answerQuit(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen(workout) instanceof RestFragment);
        assertNull(shadowOf(workout).getNextStartedActivity());

        workout.onBackPressed();
        answerQuit(DialogInterface.BUTTON_POSITIVE);
        // Confirming the quit stores one done exercise for day 1 and returns to MainActivity.
        assertEquals(1, Constant.getFinishedRepsByKey("day_exercise1", workout));
        Intent home = AppHost.nextStarted(workout);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        ListDayActivity plan = PlanTest.openPlan();
        // One of the day's four exercises done shows as 25 on the day's arc.
        assertEquals(25, ((ArcProgress) AppHost.row((RecyclerView) plan.findViewById(R.id.list_day), 0).findViewById(R.id.arc_progress)).getProgress());
        ListExercisesActivity list = AppHost.clickAndOpen(plan, AppHost.row((RecyclerView) plan.findViewById(R.id.list_day), 0));
        // The done exercise is marked; a row recycled for an undone one is not.
        RecyclerView rows = list.findViewById(R.id.list_exercises_view);
        View done = AppHost.row(rows, 0);
        assertNotNull(done.findViewById(R.id.icon_status).getBackground());
        ((RecyclerView.Adapter) rows.getAdapter()).bindViewHolder(rows.getChildViewHolder(done), 2);
        assertNull(done.findViewById(R.id.icon_status).getBackground());
        ExercisesActivity again = AppHost.clickAndOpen(list, list.findViewById(R.id.btn_start));
        next(again);
        // Restarting skips the done Knee exercise, so after the countdown the first exercise shown
        // is Standard.
        assertEquals("Standard Push-Up x5", text(again, R.id.txt_content_header));
    }
}

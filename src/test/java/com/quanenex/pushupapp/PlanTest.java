/*
 * Robolectric tests of the plan list opened from the first home card, first fresh and then with
 * stored progress. Progress is saved through Constant before AppHost.start, so the plan reads it
 * as it opens, and each test checks what a day row's click starts.
 */
package com.quanenex.pushupapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenex.pushupapp.Entity.ExerciseData;
import com.quanenex.pushupapp.Entity.InternalObject;
import com.quanenex.pushupapp.activity.ExercisesActivity;
import com.quanenex.pushupapp.activity.ListDayActivity;
import com.quanenex.pushupapp.activity.ListExercisesActivity;
import com.quanenex.pushupapp.activity.MainActivity;
import com.quanenex.pushupapp.common.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PlanTest {
    static ListDayActivity openPlan() {
        MainActivity main = AppHost.start();
        // Row 0 of the home cards opens the plan list.
        return AppHost.clickAndOpen(main, AppHost.row((RecyclerView) main.findViewById(R.id.recycler_view), 0).findViewById(R.id.title));
    }

    @Test
    public void newPlanStartsAtDayOneAndOpensItsWorkout() {
        ListDayActivity plan = openPlan();
        assertEquals("Challenge 1: 30 days left", ((TextView) plan.findViewById(R.id.progress_message)).getText().toString());
        assertEquals(0, ((ProgressBar) plan.findViewById(R.id.progressBar)).getProgress());
        RecyclerView days = plan.findViewById(R.id.list_day);
        // Clicking day 2 while day 1 is not done only shows the must-finish-previous toast and
        // starts nothing.
        AppHost.row(days, 1).performClick();
        assertEquals(plan.getString(R.string.msg_must_finish_prev), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(plan).getNextStartedActivity());

        ListExercisesActivity list = AppHost.clickAndOpen(plan, AppHost.row(days, 0));
        assertEquals("Day 1", list.getTitle().toString());
        // Day 1 lists four exercises, and its start button opens the workout under the same title.
        assertEquals(4, ((RecyclerView) list.findViewById(R.id.list_exercises_view)).getAdapter().getItemCount());
        ExercisesActivity workout = AppHost.clickAndOpen(list, list.findViewById(R.id.btn_start));
        assertEquals("Day 1", workout.getTitle().toString());
    }

    @Test
    public void restDayAsksAndOkMarksItDone() {
        InternalObject progress = new InternalObject();
        // Three finished days at level 1 give 27 days left, and row 2, day 3, shows its done mark.
        progress.setMaps(new HashMap<>(Collections.singletonMap("day_exercise1", new ExerciseData(0, 3))));
        Constant.saveInternalObject(RuntimeEnvironment.getApplication(), progress);
        ListDayActivity plan = openPlan();
        assertEquals("Challenge 1: 27 days left", ((TextView) plan.findViewById(R.id.progress_message)).getText().toString());
        RecyclerView days = plan.findViewById(R.id.list_day);
        assertEquals(View.VISIBLE, AppHost.row(days, 2).findViewById(R.id.img_done).getVisibility());
        // Row 3, day 4, is a rest day: the OK button of its dialog raises the finished count to 4.
        AppHost.row(days, 3).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Today is Rest Day, Take a rest!!!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals(4, Constant.getFinishedDateByKey("day_exercise1", plan));
        // With day 4 done, row 4 opens day 5's exercise list.
        ListExercisesActivity list = AppHost.clickAndOpen(plan, AppHost.row(days, 4));
        assertEquals("Day 5", list.getTitle().toString());
    }
}

/*
 * Walks the custom training path. The second home card opens TraningActivity, where exercises are
 * chosen and their counts set. The FAB then lists the chosen ones, Start runs them as a workout to
 * the finish screen, and Save with a weight returns to training. The last block checks that a row
 * rebound to another exercise drops the earlier exercise's state.
 */
package com.quanenex.pushupapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenex.pushupapp.activity.ExercisesActivity;
import com.quanenex.pushupapp.activity.ListExercisesActivity;
import com.quanenex.pushupapp.activity.MainActivity;
import com.quanenex.pushupapp.activity.TraningActivity;
import com.quanenex.pushupapp.fragments.FinishedExerciseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrainingTest {
    @Test
    public void pickedExercisesRunAsATrainingWorkout() {
        MainActivity main = AppHost.start();
        TraningActivity training = AppHost.clickAndOpen(main,
                AppHost.row((RecyclerView) main.findViewById(R.id.recycler_view), 1).findViewById(R.id.title));
        training.findViewById(R.id.fab).performClick();
        // With nothing chosen, the FAB only shows a toast and opens nothing.
        assertEquals("Please choose the exercises for practices!", ShadowToast.getTextOfLatestToast());

        RecyclerView list = training.findViewById(R.id.list_exercises);
        assertEquals(6, list.getAdapter().getItemCount());
        View standard = AppHost.row(list, 0);
        standard.findViewById(R.id.title).performClick();
        // Tapping a title chooses the exercise and shows its number picker.
        assertEquals(View.VISIBLE, standard.findViewById(R.id.number_picker).getVisibility());
        standard.findViewById(R.id.btn_up).performClick();
        standard.findViewById(R.id.btn_up).performClick();
        standard.findViewById(R.id.btn_down).performClick();
        // From the default count of 10, two steps up and one down give 11.
        assertEquals("11", ((TextView) standard.findViewById(R.id.txt_time)).getText().toString());
        View wide = AppHost.row(list, 1);
        wide.findViewById(R.id.title).performClick();
        // A second tap on the same title unchooses the exercise, so it stays out of the workout.
        wide.findViewById(R.id.title).performClick();
        // Tapping the sixth row's icon also chooses it, so the workout holds exactly two
        // exercises.
        AppHost.row(list, 5).findViewById(R.id.exercises_icon).performClick();

        ListExercisesActivity picked = AppHost.clickAndOpen(training, training.findViewById(R.id.fab));
        assertEquals("Push-Up Training", picked.getTitle().toString());
        assertEquals(2, ((RecyclerView) picked.findViewById(R.id.list_exercises_view)).getAdapter().getItemCount());
        ExercisesActivity workout = AppHost.clickAndOpen(picked, picked.findViewById(R.id.btn_start));
        // The first FAB tap ends the countdown and shows the first chosen exercise. The next two
        // pass through the rest screen to Plank at its default of 10 s.
        WorkoutTest.next(workout);
        assertEquals("Standard Push-Up x11", WorkoutTest.text(workout, R.id.txt_content_header));
        WorkoutTest.next(workout);
        WorkoutTest.next(workout);
        assertEquals("Plank x10s", WorkoutTest.text(workout, R.id.txt_content_header));
        // Plank is timed, so 12 s of clock lets it end by itself and show the finish screen.
        AppHost.idleFor(12000);
        assertTrue(WorkoutTest.screen(workout) instanceof FinishedExerciseFragment);
        ((EditText) workout.findViewById(R.id.inp_weight)).setText("65");
        // With a weight filled in, Save returns to a training list that again offers all six
        // exercises.
        TraningActivity back = AppHost.clickAndOpen(workout, workout.findViewById(R.id.btn_save));
        RecyclerView again = back.findViewById(R.id.list_exercises);
        assertEquals(6, again.getAdapter().getItemCount());

        // A row recycled for another exercise shows that exercise's count and controls.
        View row = AppHost.row(again, 0);
        // Row 0 is chosen and raised to 11, then the same holder is bound to position 2. It must
        // show that exercise's default count of 10 and a hidden picker.
        row.findViewById(R.id.title).performClick();
        row.findViewById(R.id.btn_up).performClick();
        ((RecyclerView.Adapter) again.getAdapter()).bindViewHolder(again.getChildViewHolder(row), 2);
        assertEquals("10", ((TextView) row.findViewById(R.id.txt_time)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.number_picker).getVisibility());
    }
}

/*
 * Checks that launching the app loads 6 exercises and 30 days into Constant's static lists and
 * gives the home list three cards.
 */
package com.quanenex.pushupapp;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenex.pushupapp.activity.MainActivity;
import com.quanenex.pushupapp.common.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherLoadsTheDataAndOpensTheHomeCards() {
        MainActivity main = AppHost.start();
        assertEquals(6, Constant.exercises.size());
        assertEquals(30, Constant.dayExercises.size());
        RecyclerView cards = main.findViewById(R.id.recycler_view);
        cards.measure(0, 0);
        // Measures the list and lays it out at a 1080 by 1920 size, as a phone screen would.
        cards.layout(0, 0, 1080, 1920);
        assertEquals(3, cards.getAdapter().getItemCount());
    }
}

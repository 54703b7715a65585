/*
 * Launches the app through AppHost. It prints the title, every drawer item and every home card's
 * title, and throws when the card list has no child views.
 */
package com.quanenex.pushupapp;

import android.view.Menu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.quanenex.pushupapp.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * README's start command: launches the app in Robolectric as a phone would and prints what the
 * home screen shows. Any step that fails throws.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity main = AppHost.start();
        // Lets queued work run for 100 ms of clock time, so the home list has child views before
        // they are counted.
        AppHost.idleFor(100);
        System.out.println("Title: " + main.getTitle());
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("Drawer: " + drawer.getItem(i).getTitle());
        }
        RecyclerView cards = main.findViewById(R.id.recycler_view);
        // getChildCount counts laid-out row views, not adapter items, so zero means no card
        // reached the screen.
        if (cards.getChildCount() == 0) {
            throw new AssertionError("the home screen shows no cards");
        }
        for (int i = 0; i < cards.getChildCount(); i++) {
            System.out.println("Card: " + ((TextView) cards.getChildAt(i).findViewById(R.id.title)).getText());
        }
    }
}

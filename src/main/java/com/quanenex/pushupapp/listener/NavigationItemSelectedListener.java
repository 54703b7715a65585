/*
 * Handles taps in the navigation drawer. Each known item id either swaps a new fragment and title
 * into MainActivity.CONTENT_VIEW_ID, runs an ActionUtil action, opens the reminder screen or ends
 * the app. The activity given to the constructor supplies the fragment manager, the strings and
 * the drawer.
 */
package com.quanenex.pushupapp.listener;

import android.content.Intent;
import android.view.MenuItem;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.activity.MainActivity;
import com.quanenex.pushupapp.activity.ReminderActivity;
import com.quanenex.pushupapp.common.ActionUtil;
import com.quanenex.pushupapp.fragments.BmiCalculatorFragment;
import com.quanenex.pushupapp.fragments.CalendarTrackerFragment;
import com.quanenex.pushupapp.fragments.DietPlanFragment;
import com.quanenex.pushupapp.fragments.ListCardFragment;
import com.quanenex.pushupapp.fragments.SettingsFragment;
import com.quanenex.pushupapp.fragments.WeightTrackingFragment;
import com.google.android.material.navigation.NavigationView;

public class NavigationItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {
    private FragmentActivity activity;

    public NavigationItemSelectedListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // view item when clicked
        int id = item.getItemId();
        // Both stay null unless the item needs them; the check below lets a started activity take
        // priority over a fragment swap.
        Fragment fragment = null;
        String title = "";

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The swap below is committed on this transaction, so it runs with these animations.
        FragmentTransaction transaction = fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit,
                R.anim.pop_enter, R.anim.pop_exit);

        Intent intent = null;
        if (id == R.id.nav_home) {
            title = activity.getString(R.string.app_name);
            fragment = new ListCardFragment();
        } else if (id == R.id.nav_about) {
            ActionUtil.showAboutUs(activity);
        } else if (id == R.id.nav_feedback) {
            ActionUtil.feedbackOrRate(activity);
        } else if (id == R.id.nav_share) {
            ActionUtil.share(activity);
        } else if (id == R.id.nav_diet_plan) {
            title = activity.getString(R.string.diet_plan_activity);
            fragment = new DietPlanFragment();
        } else if (id == R.id.nav_calender_tracker) {
            title = activity.getString(R.string.calender_tracker_activity);
            fragment = new CalendarTrackerFragment();
        } else if (id == R.id.nav_weight_chart) {
            title = activity.getString(R.string.weight_tracker_activity);
            fragment = new WeightTrackingFragment();
        } else if (id == R.id.nav_bmi_calculator) {
            title = activity.getString(R.string.bmi_calculator_activity);
            fragment = new BmiCalculatorFragment();
        } else if (id == R.id.nav_settings) {
            fragment = new SettingsFragment();
            // Unlike the other screens, this title is a fixed English string rather than a string
            // resource.
            title = "Settings";
        } else if (id == R.id.nav_exit) {
            // Finishes the activity and then ends the whole process, so nothing after this call
            // runs.
            activity.finish();
            System.exit(0);
        } else if (id == R.id.nav_reminder) {
            intent = new Intent(activity, ReminderActivity.class);
        }

        if (intent != null) {
            // CLEAR_TOP brings forward an existing ReminderActivity in the task and closes the
            // activities above it, instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else if (fragment != null) {
            activity.setTitle(title);
            // replace removes whatever fragment was in the container; commit schedules the swap
            // rather than running it at once.
            transaction.replace(MainActivity.CONTENT_VIEW_ID, fragment).commit();
        }

        // Closes the drawer for handled and unknown items alike; returning true shows the tapped
        // item as selected.
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
